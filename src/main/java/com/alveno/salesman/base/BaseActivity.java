/*
 * Common base for activities. setContentView binds ButterKnife and wires the back button, and the
 * initToolbar overloads set up the title bar views found by id, skipping any the layout lacks.
 * setEmptyAndErrorView builds centred text views for lists. Every lookup goes through
 * findViewById, so subclasses must call setContentView(int) before initToolbar. The activity
 * itself listens to the right icon and text and hands each click to onClickEvent.
 */
package com.alveno.salesman.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.salesman.R;
import com.alveno.salesman.utils.DialogUtils;
import com.alveno.salesman.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: binds ButterKnife views, drives the shared title bar (finish,
 * tv_title, img_center, fl_right with img_right and tv_rightText; any may be absent) and sends
 * clicks given to "this" to onClickEvent.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The same object getContext() returns, kept as a field for subclasses and inner classes.
     */
    protected Context context = this;
    /** A support Toolbar, for a subclass whose layout has one. */
    protected Toolbar toolbar;
    /**
     * Both views stay null until setEmptyAndErrorView runs.
     */
    protected View emptyView;
    protected View errorView;

    public abstract void onClickEvent(View v);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binds after the layout is inflated, because ButterKnife looks views up in it. Only this
        // overload is overridden, so setContentView(View) would leave fields unbound and the back
        // button unwired.
        ButterKnife.bind(this);
        View back = findViewById(R.id.finish);
        if (back != null) {
            // Its own listener, so subclasses overriding onClick keep the back button.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity(v);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Every click sent to this listener, from the right icon, the right text or a subclass's
        // own views, ends in onClickEvent.
        onClickEvent(v);
    }

    /**
     * The title bar's back button.
     */
    public void finishActivity(View view) {
        // The listener set in setContentView calls this method, so a subclass overrides it to
        // change what the back button does.
        finish();
    }

    public Context getContext() {
        return this;
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * A message the user confirms in a dialog.
     */
    protected void showMessage(String msg) {
        // Empty title and one button. The callback ignores the result, so closing the dialog only
        // dismisses it.
        DialogUtils.showSingleButtonDialog(this, "", msg, "确定", new DialogUtils.ConfirmCallback() {
            @Override
            public void onResult(boolean isCancel) {
            }
        });
    }

    /**
     * Title, back button (icon 0 hides it) and right icon (0 hides it; clicks go to onClickEvent).
     */
    protected void initToolbar(String title, int leftIconRes, int rightIconRes) {
        initToolbar(title, null, leftIconRes, rightIconRes);
    }

    /**
     * As above, with a right text (empty hides it; clicks go to onClickEvent).
     */
    protected void initToolbar(String title, String rightText, int leftIconRes, int rightIconRes) {
        initToolbarTitle(title);
        // A zero id hides the back button. A non-zero id only makes it visible; the id itself is
        // never applied to the view.
        setLeftIconVisibility(leftIconRes == 0 ? View.GONE : View.VISIBLE);
        ImageView rightIcon = (ImageView) findViewById(R.id.img_right);
        if (rightIcon != null) {
            // The listener is attached only with a non-zero id. A listener set by an earlier call
            // stays on a hidden icon.
            rightIcon.setVisibility(rightIconRes == 0 ? View.GONE : View.VISIBLE);
            if (rightIconRes != 0) {
                rightIcon.setImageResource(rightIconRes);
                rightIcon.setOnClickListener(this);
            }
        }
        TextView rightTextView = (TextView) findViewById(R.id.tv_rightText);
        if (rightTextView != null) {
            // Null and empty both hide the text. The three-argument overload passes null, so it
            // always hides the right text.
            rightTextView.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(rightText)) {
                rightTextView.setText(rightText);
                rightTextView.setOnClickListener(this);
            }
        }
        View right = findViewById(R.id.fl_right);
        // The container is only ever made visible here, never hidden. With rightIconRes 0 and
        // rightText null, fl_right keeps the visibility the layout or an earlier call gave it.
        if (right != null && (rightIconRes != 0 || !TextUtils.isEmpty(rightText))) {
            right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As above, with the title bar's background colour.
     */
    protected void initToolbar(String title, String rightText, int leftIconRes, int rightIconRes, int bgColor) {
        initToolbar(title, rightText, leftIconRes, rightIconRes);
        View titleView = findViewById(R.id.tv_title);
        // Colours the title's parent, taken as the bar itself. The instanceof check skips a title
        // whose parent is not a View.
        if (titleView != null && titleView.getParent() instanceof View) {
            ((View) titleView.getParent()).setBackgroundColor(bgColor);
        }
    }

    /**
     * Sets the title text only; the back button keeps its visibility.
     */
    protected void initToolbarTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setLeftIconVisibility(int visibility) {
        View back = findViewById(R.id.finish);
        if (back != null) {
            back.setVisibility(visibility);
        }
    }

    /**
     * Fills emptyView and errorView for the list's adapter.
     */
    protected void setEmptyAndErrorView(View list) {
        // Both views are built with the list's context and attached to no parent. Each call makes
        // new views and replaces the fields.
        emptyView = createStateView(list.getContext(), "暂无数据");
        errorView = createStateView(list.getContext(), "加载失败");
    }

    /**
     * Package-private and static, so BaseFragment builds the same views. MATCH_PARENT params make
     * the text fill whatever space it is given.
     */
    static View createStateView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The plain versionName, "" when unknown.
     */
    protected String getAppVersionName() {
        // Flags 0 asks for no extra package data. The exception only comes if this app's own
        // package is not found.
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
