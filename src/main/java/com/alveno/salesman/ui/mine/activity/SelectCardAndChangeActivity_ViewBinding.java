/*
 * Connects SelectCardAndChangeActivity's annotated fields to views in a given root view and routes
 * clicks on the change button and on the card row to its onClick. The constructor looks each view
 * up by id and fails if a view is absent or of the wrong type. It keeps the two clickable views so
 * that unbind can detach their listeners. unbind nulls every field it set, removes both listeners
 * and drops the target; a second call throws.
 */
package com.alveno.salesman.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;

public class SelectCardAndChangeActivity_ViewBinding<T extends SelectCardAndChangeActivity> implements Unbinder {
  protected T target;

  private View viewBtnChangeBandCard;

  private View viewBankCardInfo;

  @UiThread
  public SelectCardAndChangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", TextView.class);
    target.bandCardNum = Utils.findRequiredViewAsType(source, R.id.bandCard_num, "field 'bandCardNum'", TextView.class);
    // The button and the card row are both fields and click sources. Each is found once, cast, and
    // stored so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_changeBandCard, "field 'btnChangeBandCard' and method 'onClick'");
    target.btnChangeBandCard = Utils.castView(view, R.id.btn_changeBandCard, "field 'btnChangeBandCard'", Button.class);
    viewBtnChangeBandCard = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // single onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_bankCardInfo, "field 'lBankCardInfo' and method 'onClick'");
    target.lBankCardInfo = Utils.castView(view, R.id.l_bankCardInfo, "field 'lBankCardInfo'", LinearLayout.class);
    viewBankCardInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_bank_icon = Utils.findRequiredViewAsType(source, R.id.img_bank_icon, "field 'img_bank_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardName = null;
    target.bandCardNum = null;
    target.btnChangeBandCard = null;
    target.lBankCardInfo = null;
    target.img_bank_icon = null;

    viewBtnChangeBandCard.setOnClickListener(null);
    viewBtnChangeBandCard = null;
    viewBankCardInfo.setOnClickListener(null);
    viewBankCardInfo = null;

    this.target = null;
  }
}
