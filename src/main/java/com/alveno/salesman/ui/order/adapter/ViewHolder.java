/*
 * Holds one inflated list row and caches its child views by id, so getView in SimpleListAdapter
 * can reuse rows. The holder is stored as the root view's tag, and obtain reads it back when the
 * list passes in a recycled view. The setter and loader methods find a child through findView and
 * return the holder for chaining.
 */
package com.alveno.salesman.ui.order.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.salesman.utils.ImageLoader;
import com.alveno.salesman.utils.ImageLoaderHelper;

public class ViewHolder {

    /**
     * Lookup cache from view id to child view, filled lazily by findView.
     */
    private final SparseArray<View> views;
    private View root;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<View>();
        // Inflated with the parent for layout params but not attached; the ListView attaches the
        // returned root.
        this.root = LayoutInflater.from(context).inflate(layoutId, parent, false);

        //关联viewholder
        root.setTag(this);
    }


    /**
     * A null view yields a fresh holder with a newly inflated row; any other view must have been
     * made by this class, since its tag is cast to ViewHolder.
     */
    public static ViewHolder obtain(Context context, View view, ViewGroup parent, int layout, int position) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder(context, parent, layout, position);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        View v = views.get(resId);
        if (v == null) {
            v = root.findViewById(resId);
            views.put(resId, v);

        }

        return (T) v;
    }

    public View getRootView() {
        return root;
    }

    //--------------------更友好更流程的api

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    /**
     * checked must not be null, because it is unboxed into setChecked's boolean.
     */
    public ViewHolder setChecked(int viewId, Boolean checked) {
        CheckBox checkBox = findView(viewId);
        checkBox.setChecked(checked);
        return this;

    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageRes(int viewId, int resId) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = findView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder loadImage(Context context, int viewId, String url) {
        if (!url.startsWith("http")) {
            url = ImageLoader.getImageUrl(url);
        }
        ImageLoaderHelper.getInstance(context).display((ImageView) findView(viewId), url);
        return this;
    }

    //监听事件的扩充
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener  listener){

        findView(viewId).setOnClickListener(listener);
        return this;
    }

}
