/*
 * Binds FirstPageFragment's fields to views under a layout root through ButterKnife and connects
 * three clickable views to onViewClicked. The location text is both a field and a click source, so
 * one lookup serves both: findRequiredView, then castView. The other views are either plain field
 * lookups, typed or untyped, or click-only views held in this class's private fields. unbind nulls
 * every assigned field, detaches the three listeners and clears the target, and throws if called a
 * second time.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class FirstPageFragment_ViewBinding implements Unbinder {
  private FirstPageFragment target;

  private View tvLocationView;

  private View rlMessageView;

  private View llSearchView;

  public FirstPageFragment_ViewBinding(final FirstPageFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if source has no view with this id. The description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    // castView checks the found view's type and raises an error naming the field if it is not a
    // TextView.
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    tvLocationView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the re-enable task
    // posted for the handled click runs on the main thread. A fast double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStvMessageNum = Utils.findRequiredViewAsType(source, R.id.stv_message_num, "field 'mStvMessageNum'", ShapeTextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mFirstClassifyRecycle = Utils.findRequiredViewAsType(source, R.id.first_classify_recycle, "field 'mFirstClassifyRecycle'", RecyclerView.class);
    target.mCbAllClassify = Utils.findRequiredViewAsType(source, R.id.cb_all_classify, "field 'mCbAllClassify'", CheckBox.class);
    target.mRvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'mRvRecommendGoods'", RecyclerView.class);
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartLayout'", SmartRefreshLayout.class);
    target.mIvGoTop = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'mIvGoTop'", ImageView.class);
    // Untyped lookups return a plain View, so these two fields need no cast.
    target.vAllClassify = Utils.findRequiredView(source, R.id.v_all_classify, "field 'vAllClassify'");
    target.v_middle_ten_line = Utils.findRequiredView(source, R.id.v_middle_ten_line, "field 'v_middle_ten_line'");
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // For click-only views the reference lives here, not in the fragment, so that unbind can still
    // reach the view to detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirstPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocation = null;
    target.mStvMessageNum = null;
    target.mBanner = null;
    target.mFirstClassifyRecycle = null;
    target.mCbAllClassify = null;
    target.mRvRecommendGoods = null;
    target.mSmartLayout = null;
    target.mIvGoTop = null;
    target.vAllClassify = null;
    target.v_middle_ten_line = null;
    target.appBar = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners, and through
    // them the fragment.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
