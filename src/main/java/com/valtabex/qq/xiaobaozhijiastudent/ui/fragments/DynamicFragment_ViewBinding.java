/*
 * Wires DynamicFragment to its layout through ButterKnife. The constructor looks up three required
 * views, assigns them into the fragment's fields, and attaches debounced click listeners to the
 * release and message buttons, both of which call onViewClicked. unbind undoes this by nulling the
 * fields and listeners. It may run only once; a second call throws IllegalStateException.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.flyco.tablayout.SlidingTabLayout;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  private View ivReleaseView;

  private View ivMessageView;

  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    target.mStvMessageNum = Utils.findRequiredViewAsType(source, R.id.stv_message_num, "field 'mStvMessageNum'", ShapeTextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    // The view is kept in this class's own field so unbind can detach its listener; no fragment
    // field refers to it.
    view = Utils.findRequiredView(source, R.id.iv_release, "method 'onViewClicked'");
    ivReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicFragment target = this.target;
    // target is cleared first, so a repeated unbind fails fast instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStvMessageNum = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    ivReleaseView.setOnClickListener(null);
    ivReleaseView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
  }
}
