/*
 * Connects the real-name verification screen's layout to its activity. The constructor looks up
 * each required view by id and stores it in the activity's fields. On five clickable views it
 * installs a debouncing listener that forwards to onClickEvent, and it keeps those five views so
 * unbind can detach the listeners later. The constructor must run once after the layout is
 * inflated. unbind reverses every assignment and may run only once.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.PersonalItemView;

public class PersonalCertificateActivity_ViewBinding<T extends PersonalCertificateActivity>
        implements Unbinder {
    /**
     * The activity whose fields are filled. It is set back to null by unbind, which is how a
     * second unbind call is detected.
     */
    protected T target;
    /**
     * These are the views that received click listeners here, kept so that unbind can remove each
     * listener. The get-code and submit views are kept only here, with no matching activity field.
     */
    private View chooseBankCardView;
    private View bankCardCityView;
    private View bankCardInfoView;
    private View getCodeView;
    private View submitView;

    @UiThread
    public PersonalCertificateActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType fails with an exception naming the field if the id is
        // absent or the view has another type, so a layout change surfaces at bind time rather
        // than as a null later.
        target.recycle_authentic = Utils.findRequiredViewAsType(source,
                R.id.recyce_authentic, "field 'recycle_authentic'", RecyclerView.class);
        target.personItem_name = Utils.findRequiredViewAsType(source,
                R.id.PersonItem_name, "field 'personItem_name'", PersonalItemView.class);
        target.PersonItem_getCode = Utils.findRequiredViewAsType(source,
                R.id.PersonItem_getCode, "field 'PersonItem_getCode'", PersonalItemView.class);
        target.personItem_IdCardNumber = Utils.findRequiredViewAsType(source,
                R.id.PersonItem_cardNumber, "field 'personItem_IdCardNumber'", PersonalItemView.class);
        target.personItem_phone = Utils.findRequiredViewAsType(source,
                R.id.PersonItem_phone, "field 'personItem_phone'", PersonalItemView.class);
        target.personItem_bankCardNumb = Utils.findRequiredViewAsType(source,
                R.id.PersonItem_bankCardNumber, "field 'personItem_bankCardNumb'", PersonalItemView.class);

        // This view is both a field and a click target. It is found once as a plain View, cast for
        // the field, then given the listener; the description names both uses so an error reports
        // them.
        View view = Utils.findRequiredView(source,
                R.id.personItem_chooseBankCard, "field 'personItem_chooseBankCard' and method 'onClickEvent'");
        target.personItem_chooseBankCard = Utils.castView(view,
                R.id.personItem_chooseBankCard, "field 'personItem_chooseBankCard'", PersonalItemView.class);

        chooseBankCardView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // reset, so a fast double tap calls onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same onClickEvent, so the handler must tell them
                // apart by the view it receives.
                target.onClickEvent(v);
            }
        });

        view=Utils.findRequiredView(source,
                R.id.PersonItem_bankCardCity, "field 'PersonItem_bankCardCity' and method 'onClickEvent'");
                target.PersonItem_bankCardCity = Utils.castView(view,
                        R.id.PersonItem_bankCardCity, "field 'PersonItem_bankCardCity'", PersonalItemView.class);
                bankCardCityView = view;
                        view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                target.onClickEvent(v);
                            }
                        });

                view=Utils.findRequiredView(source,
                        R.id.PersonItem_bankCardInfo, "field 'PersonItem_bankCardInfo' and method 'onClickEvent'");
                        target.PersonItem_bankCardInfo = Utils.castView(view,
                                R.id.PersonItem_bankCardInfo, "field 'PersonItem_bankCardInfo'", PersonalItemView.class);
                        bankCardInfoView = view;
                                view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.onClickEvent(v);
                                    }
                                });

                        // The get-code and submit buttons are only click targets, not activity
                        // fields, so the found view is used without a cast.
                        view = Utils.findRequiredView(source, R.id.btn_type1_getCode, "method 'onClickEvent'");
                        getCodeView = view;
                        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_submit_authentic, "method 'onClickEvent'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run, and a repeat call
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycle_authentic = null;
        target.personItem_name = null;
        target.PersonItem_getCode = null;
        target.personItem_IdCardNumber = null;
        target.personItem_phone = null;
        target.personItem_bankCardNumb = null;
        target.personItem_chooseBankCard = null;
        target.PersonItem_bankCardCity = null;
        target.PersonItem_bankCardInfo = null;

        // Each anonymous listener captured target, so removing the listeners drops the views'
        // references to the activity along with the nulled fields.
        chooseBankCardView.setOnClickListener(null);
        chooseBankCardView = null;
        bankCardCityView.setOnClickListener(null);
        bankCardCityView = null;
        bankCardInfoView.setOnClickListener(null);
        bankCardInfoView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
