/*
 * Binds the views of the MineFragment layout onto the fragment's fields and sends clicks from ten
 * views to one handler, target.onViewClicked, which tells them apart by the clicked view. The
 * constructor looks up six views the fragment reads and ten clickable views. It keeps each
 * clickable view in a field so unbind can later detach its listener. unbind reverses all of this
 * and may run only once per binding.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * This and the following View fields hold a clickable view only so unbind can remove its
   * listener and drop the reference.
   */
  private View rlIconView;

  private View ivSetView;

  private View rlAllOrderView;

  private View llWaitPayView;

  private View llGoingView;

  private View llBackMoneyView;

  private View tvMyDynamicView;

  private View tvMyAddressView;

  private View tvMyCustomServiceView;

  private View stvExitLoginView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserSchool = Utils.findRequiredViewAsType(source, R.id.tv_user_school, "field 'mTvUserSchool'", TextView.class);
    target.mStvWaitNum = Utils.findRequiredViewAsType(source, R.id.stv_wait_num, "field 'mStvWaitNum'", ShapeTextView.class);
    target.mStvGoingNum = Utils.findRequiredViewAsType(source, R.id.stv_going_num, "field 'mStvGoingNum'", ShapeTextView.class);
    target.mStvSaleNum = Utils.findRequiredViewAsType(source, R.id.stv_sale_num, "field 'mStvSaleNum'", ShapeTextView.class);
    // The same local is reused for each clickable view, and its listener is installed right after
    // the lookup.
    view = Utils.findRequiredView(source, R.id.rl_icon, "method 'onViewClicked'");
    rlIconView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap reaches onViewClicked once. Every listener here forwards the actual clicked view
    // so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_order, "method 'onViewClicked'");
    rlAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_pay, "method 'onViewClicked'");
    llWaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_going, "method 'onViewClicked'");
    llGoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_money, "method 'onViewClicked'");
    llBackMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_dynamic, "method 'onViewClicked'");
    tvMyDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_address, "method 'onViewClicked'");
    tvMyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_custom_service, "method 'onViewClicked'");
    tvMyCustomServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The exit-login view goes through the same shared handler as the others, so onViewClicked
    // must handle its id too.
    view = Utils.findRequiredView(source, R.id.stv_exit_login, "method 'onViewClicked'");
    stvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently repeating, because this.target is nulled just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled the fragment must not touch its bound views, since its fields no
    // longer hold them.
    target.mIvHeadIcon = null;
    target.mTvUserName = null;
    target.mTvUserSchool = null;
    target.mStvWaitNum = null;
    target.mStvGoingNum = null;
    target.mStvSaleNum = null;

    // Each listener is removed before its field is cleared, which drops the anonymous listener's
    // reference to the fragment.
    rlIconView.setOnClickListener(null);
    rlIconView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    rlAllOrderView.setOnClickListener(null);
    rlAllOrderView = null;
    llWaitPayView.setOnClickListener(null);
    llWaitPayView = null;
    llGoingView.setOnClickListener(null);
    llGoingView = null;
    llBackMoneyView.setOnClickListener(null);
    llBackMoneyView = null;
    tvMyDynamicView.setOnClickListener(null);
    tvMyDynamicView = null;
    tvMyAddressView.setOnClickListener(null);
    tvMyAddressView = null;
    tvMyCustomServiceView.setOnClickListener(null);
    tvMyCustomServiceView = null;
    stvExitLoginView.setOnClickListener(null);
    stvExitLoginView = null;
  }
}
