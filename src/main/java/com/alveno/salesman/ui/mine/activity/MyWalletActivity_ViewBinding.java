/*
 * Connects MyWalletActivity's views and clicks. The constructor looks up each required view in
 * source, assigns the activity's fields, and sets a debouncing listener on six views, each of
 * which forwards to onMyClickListener. Those views are kept in private fields so that unbind can
 * remove the listeners, null out the activity's fields and then clear target. A second unbind
 * throws IllegalStateException.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.PersonalItemView;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
    protected T target;

    /**
     * Holds each clickable view so unbind can detach its listener, including tv_rightText and
     * tv_wallet_commonQuestion, which have no field on the activity.
     */
    private View walletMoneyView;
    private View cashDepositView;
    private View totalMoneyView;
    private View withDrawView;
    private View rightTextView;
    private View commonQuestionView;

    @UiThread
    public MyWalletActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // description string names the field in that error.
        target.recycle_wallet = Utils.findRequiredViewAsType(source, R.id.recycle_wallet, "field 'recycle_wallet'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_wallet_money, "field 'tv_wallet_money' and method 'onMyClickListener'");
        target.tv_wallet_money = Utils.castView(view, R.id.tv_wallet_money, "field 'tv_wallet_money'", TextView.class);
        walletMoneyView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its reset runs on
        // the main thread, so a quick double tap gives one onMyClickListener call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyClickListener(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_wallet_cashDeposit, "field 'tv_wallet_cashDeposit' and method 'onMyClickListener'");
        target.tv_wallet_cashDeposit = Utils.castView(view, R.id.tv_wallet_cashDeposit, "field 'tv_wallet_cashDeposit'", PersonalItemView.class);
        cashDepositView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyClickListener(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_wallet_totleMoney, "field 'tv_wallet_totleMoney' and method 'onMyClickListener'");
        target.tv_wallet_totleMoney = Utils.castView(view, R.id.tv_wallet_totleMoney, "field 'tv_wallet_totleMoney'", PersonalItemView.class);
        totalMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyClickListener(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_wallet_withDraw, "field 'tvWalletWithDraw' and method 'onMyClickListener'");
        target.tvWalletWithDraw = Utils.castView(view, R.id.tv_wallet_withDraw, "field 'tvWalletWithDraw'", TextView.class);
        withDrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyClickListener(v);
            }
        });

        // The view is looked up only to attach the listener. The activity has no field for it, so
        // the message names just the method.
        view = Utils.findRequiredView(source, R.id.tv_rightText, "method 'onMyClickListener'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyClickListener(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_wallet_commonQuestion, "method 'onMyClickListener'");
        commonQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyClickListener(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Refuses a second unbind once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releases the activity's references to its views so they can be collected with the
        // layout.
        target.recycle_wallet = null;
        target.tv_wallet_money = null;
        target.tv_wallet_cashDeposit = null;
        target.tv_wallet_totleMoney = null;
        target.tvWalletWithDraw = null;

        walletMoneyView.setOnClickListener(null);
        walletMoneyView = null;
        cashDepositView.setOnClickListener(null);
        cashDepositView = null;
        totalMoneyView.setOnClickListener(null);
        totalMoneyView = null;
        withDrawView.setOnClickListener(null);
        withDrawView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        commonQuestionView.setOnClickListener(null);
        commonQuestionView = null;

        // Cleared last, because the null check above relies on it to detect repeated unbinds.
        this.target = null;
    }
}
