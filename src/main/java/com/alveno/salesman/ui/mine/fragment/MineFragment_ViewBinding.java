/*
 * Connects MineFragment to its inflated layout. The constructor looks up six views into the
 * fragment's fields and gives twelve views click listeners that all forward to onMineClick. The
 * twelve clickable views are kept in private fields so unbind can detach their listeners. unbind
 * clears the fragment fields, the listeners and target, and a second call throws.
 */
package com.alveno.salesman.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alveno.salesman.R;
import com.alveno.salesman.widget.PersonalItemView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the other eleven view
   * fields below.
   */
  private View viewIsShowTicheng;

  private View viewRenzheng;

  private View viewWallet;

  private View viewHeaderLayout;

  private View viewSetting;

  private View viewPersonAuthentic;

  private View viewTicheng;

  private View viewYeji;

  private View viewAboutUs;

  private View viewDownload;

  private View viewShare;

  private View viewJoinUs;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup. findRequiredView throws if an id is absent from source, naming the
    // field or method in the message, so a layout missing any of these ids fails here rather than
    // on first use.
    View view;
    target.tv_mine_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    // This view is both a bound field and a click target, so it is looked up once, cast to
    // TextView for the field, and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.mine_item_isShow_ticheng, "field 'mine_item_isShow_ticheng' and method 'onMineClick'");
    target.mine_item_isShow_ticheng = Utils.castView(view, R.id.mine_item_isShow_ticheng, "field 'mine_item_isShow_ticheng'", TextView.class);
    viewIsShowTicheng = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the main thread
    // re-enables it, so a quick double tap reaches onMineClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    // Display-only views get no listener.
    target.tv_mine_auth_type = Utils.findRequiredViewAsType(source, R.id.tv_mine_auth_type, "field 'tv_mine_auth_type'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_item_renzheng, "field 'mine_item_renzheng' and method 'onMineClick'");
    target.mine_item_renzheng = Utils.castView(view, R.id.mine_item_renzheng, "field 'mine_item_renzheng'", PersonalItemView.class);
    viewRenzheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_item_wallet, "field 'mine_item_wallet' and method 'onMineClick'");
    target.mine_item_wallet = Utils.castView(view, R.id.mine_item_wallet, "field 'mine_item_wallet'", PersonalItemView.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    target.mine_header = Utils.findRequiredViewAsType(source, R.id.mine_header, "field 'mine_header'", ImageView.class);
    // From here on the views are click targets only, with no matching field in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_item_header_Layout, "method 'onMineClick'");
    viewHeaderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onMineClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personAuthentic, "method 'onMineClick'");
    viewPersonAuthentic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_item_ticheng, "method 'onMineClick'");
    viewTicheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_item_yeji, "method 'onMineClick'");
    viewYeji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_item_about_us, "method 'onMineClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_item_download, "method 'onMineClick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_item_share, "method 'onMineClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_item_join_us, "method 'onMineClick'");
    viewJoinUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMineClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run, since target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields drops its references to the view tree; fragment code that
    // touches them afterwards gets null.
    target.tv_mine_name = null;
    target.mine_item_isShow_ticheng = null;
    target.tv_mine_auth_type = null;
    target.mine_item_renzheng = null;
    target.mine_item_wallet = null;
    target.mine_header = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    viewIsShowTicheng.setOnClickListener(null);
    viewIsShowTicheng = null;
    viewRenzheng.setOnClickListener(null);
    viewRenzheng = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewHeaderLayout.setOnClickListener(null);
    viewHeaderLayout = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewPersonAuthentic.setOnClickListener(null);
    viewPersonAuthentic = null;
    viewTicheng.setOnClickListener(null);
    viewTicheng = null;
    viewYeji.setOnClickListener(null);
    viewYeji = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewJoinUs.setOnClickListener(null);
    viewJoinUs = null;

    // Setting target to null last marks this binding as cleared for the check above.
    this.target = null;
  }
}
