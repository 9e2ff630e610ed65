/*
 * Connects the bind-card button to SelectCardAndBandActivity: it fills the bandCard field and
 * routes debounced clicks to onClick. unbind nulls the field, removes the listener and marks the
 * binding cleared, and it throws if called again.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class SelectCardAndBandActivity_ViewBinding<T extends SelectCardAndBandActivity>
        implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the listener after the activity field is cleared.
     */
    private View bandCardView;

    @UiThread
    public SelectCardAndBandActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The button is looked up once as a View and then cast for the field, so a missing id or a
        // non-Button fails here with both uses named.
        View view = Utils.findRequiredView(source, R.id.bandCard, "field 'bandCard' and method 'onClick'");
        target.bandCard = Utils.castView(view, R.id.bandCard, "field 'bandCard'", Button.class);
        bandCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This forwards to onClick, not onClickEvent, matching the activity's @OnClick
                // method.
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so the repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.bandCard = null;

        // Removing the listener drops its captured reference to the activity.
        bandCardView.setOnClickListener(null);
        bandCardView = null;

        this.target = null;
    }
}
