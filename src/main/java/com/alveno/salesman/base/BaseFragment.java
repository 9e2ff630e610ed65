/*
 * Base for fragments. onAttach keeps the hosting activity, onCreateView takes the subclass's view
 * and binds ButterKnife to it, and onActivityCreated calls loadData and then clears isFirstLoad.
 * The title helpers search rootView, so they only work after onCreateView. The list state views
 * come from BaseActivity.createStateView.
 */
package com.alveno.salesman.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alveno.salesman.R;
import com.alveno.salesman.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Base of the tab fragments: binds ButterKnife views on the view from createView and calls
 * loadData once the activity is created.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Activity activity;
    /** True until loadData has run for the first time. */
    protected boolean isFirstLoad = true;
    protected View emptyView;
    protected View errorView;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from getActivity, not the context argument. Nothing clears it on detach.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        // Binds to the returned view, so createView must return the layout that holds every bound
        // id.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // May run again when the fragment's view is rebuilt. isFirstLoad is true only during the
        // first run, so subclasses can tell the first load from reloads.
        loadData();
        isFirstLoad = false;
    }

    public void showToast(String msg) {
        // Uses getActivity at call time, not the cached activity field.
        ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * Fills emptyView and errorView for the list's adapter.
     */
    protected void setEmptyAndErrorView(View list) {
        emptyView = BaseActivity.createStateView(list.getContext(), "暂无数据");
        errorView = BaseActivity.createStateView(list.getContext(), "加载失败");
    }

    /**
     * Sets the title bar's title; returns its view, or null when the layout has none.
     */
    protected TextView setTitleText(String title) {
        // rootView must already be set, so call this only after onCreateView. A layout without
        // tv_title returns null.
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        return titleView;
    }

    /**
     * A title with a drawable on its right that reacts to clicks.
     */
    protected TextView setTitleWithAction(String title, int drawableRes, View.OnClickListener listener) {
        TextView titleView = setTitleText(title);
        if (titleView != null) {
            // Sets all four compound drawables at once: the right slot gets drawableRes, and left,
            // top and bottom are cleared.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
            titleView.setOnClickListener(listener);
        }
        return titleView;
    }
}
