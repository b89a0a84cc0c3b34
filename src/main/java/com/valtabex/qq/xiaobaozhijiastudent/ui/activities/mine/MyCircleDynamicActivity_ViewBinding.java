/*
 * Connects MyCircleDynamicActivity to its layout and to its back-button handler. The constructor
 * finds each view by id under the given root, stores it in the matching activity field, and links
 * the back button to onViewClicked. unbind undoes this by clearing those fields and the click
 * listener. unbind works only once: a second call finds target null and throws
 * IllegalStateException. The one-argument constructor uses the window's decor view as the root, so
 * it needs the activity's content view to be set already.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.ui.widgets.MutilRadioGroup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCircleDynamicActivity_ViewBinding implements Unbinder {
  private MyCircleDynamicActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View ivBackView;

  public MyCircleDynamicActivity_ViewBinding(MyCircleDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCircleDynamicActivity_ViewBinding(final MyCircleDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvMyCircle = Utils.findRequiredViewAsType(source, R.id.rv_my_circle, "field 'mRvMyCircle'", RecyclerView.class);
    target.mLlAllOrderPrompt = Utils.findRequiredViewAsType(source, R.id.ll_all_order_prompt, "field 'mLlAllOrderPrompt'", LinearLayout.class);
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartLayout'", SmartRefreshLayout.class);
    target.mStvPassNum = Utils.findRequiredViewAsType(source, R.id.stv_pass_num, "field 'mStvPassNum'", ShapeTextView.class);
    target.mStvPassIndicator = Utils.findRequiredViewAsType(source, R.id.stv_pass_indicator, "field 'mStvPassIndicator'", ShapeTextView.class);
    target.mStvReviewNum = Utils.findRequiredViewAsType(source, R.id.stv_review_num, "field 'mStvReviewNum'", ShapeTextView.class);
    target.mStvReviewIndicator = Utils.findRequiredViewAsType(source, R.id.stv_review_indicator, "field 'mStvReviewIndicator'", ShapeTextView.class);
    target.mStvNoPassNum = Utils.findRequiredViewAsType(source, R.id.stv_no_pass_num, "field 'mStvNoPassNum'", ShapeTextView.class);
    target.mStvNoPassIndicator = Utils.findRequiredViewAsType(source, R.id.stv_no_pass_indicator, "field 'mStvNoPassIndicator'", ShapeTextView.class);
    target.mRgMutil = Utils.findRequiredViewAsType(source, R.id.rg_mutil, "field 'mRgMutil'", MutilRadioGroup.class);
    target.vConfig = Utils.findRequiredView(source, R.id.v_config, "field 'vConfig'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops a repeat tap that arrives too soon after the first, so finish
    // is not triggered repeatedly by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyCircleDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the null check
    // instead of touching released views.
    this.target = null;

    target.mTvTitle = null;
    target.mRvMyCircle = null;
    target.mLlAllOrderPrompt = null;
    target.mSmartLayout = null;
    target.mStvPassNum = null;
    target.mStvPassIndicator = null;
    target.mStvReviewNum = null;
    target.mStvReviewIndicator = null;
    target.mStvNoPassNum = null;
    target.mStvNoPassIndicator = null;
    target.mRgMutil = null;
    target.vConfig = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
