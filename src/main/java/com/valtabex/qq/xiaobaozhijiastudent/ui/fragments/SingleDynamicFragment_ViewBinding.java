/*
 * Binds the three views SingleDynamicFragment reads, found by id in source, onto its fields, and
 * clears them in unbind. unbind may run once, after which the fragment must not use those fields.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingleDynamicFragment_ViewBinding implements Unbinder {
  private SingleDynamicFragment target;

  @UiThread
  public SingleDynamicFragment_ViewBinding(SingleDynamicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mRvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRvDynamic'", RecyclerView.class);
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartLayout'", SmartRefreshLayout.class);
    target.llAllOrderPrompt = Utils.findRequiredViewAsType(source, R.id.ll_all_order_prompt, "field 'llAllOrderPrompt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleDynamicFragment target = this.target;
    // A repeated unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDynamic = null;
    target.mSmartLayout = null;
    target.llAllOrderPrompt = null;
  }
}
