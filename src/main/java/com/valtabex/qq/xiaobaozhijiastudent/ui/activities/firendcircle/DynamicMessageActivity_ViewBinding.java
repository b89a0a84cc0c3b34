/*
 * Binds DynamicMessageActivity's annotated fields to views found by id under a root view and
 * routes clicks from tv_right and iv_back to onViewClicked through debouncing listeners. The
 * constructor must run before the activity reads those fields. unbind clears the fields and
 * listeners and may be called only once; a second call throws IllegalStateException.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicMessageActivity_ViewBinding implements Unbinder {
  private DynamicMessageActivity target;

  private View tvRightView;

  private View ivBackView;

  @UiThread
  public DynamicMessageActivity_ViewBinding(DynamicMessageActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicMessageActivity_ViewBinding(final DynamicMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_right is both a bound field and a click source, so the view is looked up once, cast for
    // the field and kept in tvRightView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvDynamicMessage = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_message, "field 'mRvDynamicMessage'", RecyclerView.class);
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartLayout'", SmartRefreshLayout.class);
    // iv_back has no field, only a click listener, so just the view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so the check above catches any repeat call.
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRvDynamicMessage = null;
    target.mSmartLayout = null;

    // Removing the listeners drops the references the views hold back to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
