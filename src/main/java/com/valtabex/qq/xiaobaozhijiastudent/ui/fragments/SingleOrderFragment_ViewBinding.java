/*
 * Binds SingleOrderFragment's list and refresh layout by looking up their ids in the inflated
 * view, failing with the field name if a view is missing or has the wrong type. unbind nulls both
 * fields and the target, so a second unbind throws.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingleOrderFragment_ViewBinding implements Unbinder {
  private SingleOrderFragment target;

  @UiThread
  public SingleOrderFragment_ViewBinding(SingleOrderFragment target, View source) {
    this.target = target;

    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SingleOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrder = null;
    target.mSmartLayout = null;
  }
}
