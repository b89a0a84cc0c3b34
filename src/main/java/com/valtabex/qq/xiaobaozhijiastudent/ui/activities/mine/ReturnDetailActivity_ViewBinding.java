/*
 * Binds ReturnDetailActivity's ten view fields from a root view and attaches its back-button
 * click. The constructor fills each field by id and fails if a view is missing or has another
 * type. Only the back view is kept here, so unbind can remove its listener after clearing the
 * fields. After unbind the target is null, and any repeat call throws.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

public class ReturnDetailActivity_ViewBinding implements Unbinder {
  private ReturnDetailActivity target;

  private View view7f09015d;

  public ReturnDetailActivity_ViewBinding(ReturnDetailActivity target) {
    // The one-argument form searches the window's whole decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public ReturnDetailActivity_ViewBinding(final ReturnDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if its id is absent or the view is not the declared
    // type.
    target.mTvReturnStatus = Utils.findRequiredViewAsType(source, R.id.tv_return_status, "field 'mTvReturnStatus'", TextView.class);
    target.mTvReturnOtherStatus = Utils.findRequiredViewAsType(source, R.id.tv_return_other_status, "field 'mTvReturnOtherStatus'", TextView.class);
    target.mRvReturnList = Utils.findRequiredViewAsType(source, R.id.rv_return_list, "field 'mRvReturnList'", RecyclerView.class);
    target.mTvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'mTvReturnMoney'", TextView.class);
    target.mTvReturnAccount = Utils.findRequiredViewAsType(source, R.id.tv_return_account, "field 'mTvReturnAccount'", TextView.class);
    target.mTvReturnReason = Utils.findRequiredViewAsType(source, R.id.tv_return_reason, "field 'mTvReturnReason'", TextView.class);
    target.mTvReturnOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_return_order_number, "field 'mTvReturnOrderNumber'", TextView.class);
    target.mRvReturnGoods = Utils.findRequiredViewAsType(source, R.id.rv_return_goods, "field 'mRvReturnGoods'", RecyclerView.class);
    target.mTvDeliveryMoney = Utils.findRequiredViewAsType(source, R.id.tv_delivery_money, "field 'mTvDeliveryMoney'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09015d = view;
    // Forwards taps that pass the debounce filter to onViewClicked, which takes no view argument,
    // so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReturnDetailActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReturnStatus = null;
    target.mTvReturnOtherStatus = null;
    target.mRvReturnList = null;
    target.mTvReturnMoney = null;
    target.mTvReturnAccount = null;
    target.mTvReturnReason = null;
    target.mTvReturnOrderNumber = null;
    target.mRvReturnGoods = null;
    target.mTvDeliveryMoney = null;
    target.mTvTotalMoney = null;

    // Detaching the listener drops the back view's reference to the activity through the
    // forwarding callback.
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
  }
}
