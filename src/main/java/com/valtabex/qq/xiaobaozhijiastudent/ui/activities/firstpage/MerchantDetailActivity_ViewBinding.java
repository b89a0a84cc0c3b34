/*
 * Binds the views of a MerchantDetailActivity to its fields and routes clicks on seven of those
 * views to the activity's onViewClicked(View). The constructor looks up every view under a source
 * view, casts it into the matching field and attaches a debouncing click listener where one is
 * needed. Each clickable view is also kept in a view7f… field of this object so that unbind() can
 * later detach its listener. unbind() may run only once: it clears the activity's fields and those
 * listeners, and a second call throws.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.youth.banner.Banner;

/**
 * Works as the Unbinder for one activity instance; the activity's own fields are filled in place,
 * so this object only keeps what it needs to undo the binding.
 */
public class MerchantDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind(); a null value is how unbind() detects that it
   * has already run.
   */
  private MerchantDetailActivity target;

  /**
   * Each view7f… field keeps one clickable view so that unbind() can remove its listener; iv_back
   * and tv_call_phone are kept only here, since the activity has no field for them.
   */
  private View view7f090326;

  private View view7f09033a;

  private View view7f090323;

  private View view7f09017b;

  private View view7f09007e;

  private View view7f09015d;

  private View view7f0902f5;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs; otherwise the required lookups below fail.
   */
  public MerchantDetailActivity_ViewBinding(MerchantDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding one of a different
   * type, throws here and nothing after that point is bound.
   */
  public MerchantDetailActivity_ViewBinding(final MerchantDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field only for the error message; the cast to the given class is
    // what checks the view's type.
    target.mTvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mTvMerchantName'", TextView.class);
    target.mMerchantState = Utils.findRequiredViewAsType(source, R.id.merchant_state, "field 'mMerchantState'", ShapeTextView.class);
    target.mTvMonthSale = Utils.findRequiredViewAsType(source, R.id.tv_month_sale, "field 'mTvMonthSale'", TextView.class);
    target.mIvMerchantPic = Utils.findRequiredViewAsType(source, R.id.iv_merchant_pic, "field 'mIvMerchantPic'", ImageView.class);
    // Views that are both a field and a click source are found once with findRequiredView, then
    // cast into the field, and the same View object gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_merchant_notice, "field 'mTvMerchantNotice' and method 'onViewClicked'");
    target.mTvMerchantNotice = Utils.castView(view, R.id.tv_merchant_notice, "field 'mTvMerchantNotice'", TextView.class);
    view7f090326 = view;
    // A DebouncingOnClickListener drops clicks that follow another one before the main thread
    // re-enables clicks, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onViewClicked(View), so the activity must tell the
        // sources apart by the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onViewClicked'");
    target.mTvOrder = Utils.castView(view, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    view7f09033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStvOrder = Utils.findRequiredViewAsType(source, R.id.stv_order, "field 'mStvOrder'", ShapeTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_merchant, "field 'mTvMerchant' and method 'onViewClicked'");
    target.mTvMerchant = Utils.castView(view, R.id.tv_merchant, "field 'mTvMerchant'", TextView.class);
    view7f090323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStvMerchant = Utils.findRequiredViewAsType(source, R.id.stv_merchant, "field 'mStvMerchant'", ShapeTextView.class);
    target.mRvMerchantGoodsClassify = Utils.findRequiredViewAsType(source, R.id.rv_merchant_goods_classify, "field 'mRvMerchantGoodsClassify'", RecyclerView.class);
    target.mRvMerchantGoods = Utils.findRequiredViewAsType(source, R.id.rv_merchant_goods, "field 'mRvMerchantGoods'", RecyclerView.class);
    target.mTvMerchantStateBottom = Utils.findRequiredViewAsType(source, R.id.tv_merchant_state_bottom, "field 'mTvMerchantStateBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_car, "field 'mIvShopCar' and method 'onViewClicked'");
    target.mIvShopCar = Utils.castView(view, R.id.iv_shop_car, "field 'mIvShopCar'", ImageView.class);
    view7f09017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSelectGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_select_goods_price, "field 'mTvSelectGoodsPrice'", TextView.class);
    target.mTvDeliveryMoney = Utils.findRequiredViewAsType(source, R.id.tv_delivery_money, "field 'mTvDeliveryMoney'", TextView.class);
    target.shopCarGoodsNum = Utils.findRequiredViewAsType(source, R.id.shop_car_goods_num, "field 'shopCarGoodsNum'", ShapeTextView.class);
    target.mLlOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
    target.mTvMerchantPhone = Utils.findRequiredViewAsType(source, R.id.tv_merchant_phone, "field 'mTvMerchantPhone'", TextView.class);
    target.mMerchantKinds = Utils.findRequiredViewAsType(source, R.id.merchant_kinds, "field 'mMerchantKinds'", TextView.class);
    target.mTvWorkingTime = Utils.findRequiredViewAsType(source, R.id.tv_working_time, "field 'mTvWorkingTime'", TextView.class);
    target.mTvMerchantAddress = Utils.findRequiredViewAsType(source, R.id.tv_merchant_address, "field 'mTvMerchantAddress'", TextView.class);
    target.mBannerMerchant = Utils.findRequiredViewAsType(source, R.id.banner_merchant, "field 'mBannerMerchant'", Banner.class);
    target.mLlMerchantInfo = Utils.findRequiredViewAsType(source, R.id.ll_merchant_info, "field 'mLlMerchantInfo'", LinearLayout.class);
    target.mRlGoingStartSelectGoods = Utils.findRequiredViewAsType(source, R.id.rl_going_start_select_goods, "field 'mRlGoingStartSelectGoods'", RelativeLayout.class);
    target.nsvMerchantInfo = Utils.findRequiredViewAsType(source, R.id.nsv_merchant_info, "field 'nsvMerchantInfo'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_settlement, "field 'mBtnToSettlement' and method 'onViewClicked'");
    target.mBtnToSettlement = Utils.castView(view, R.id.btn_to_settlement, "field 'mBtnToSettlement'", Button.class);
    view7f09007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast and no listener, so any view type with this id is
    // accepted.
    target.v_back = Utils.findRequiredView(source, R.id.v_back, "field 'v_back'");
    // iv_back takes only a listener and is not stored in the activity; the same applies to
    // tv_call_phone below.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onViewClicked'");
    view7f0902f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind() call hits
    // the null check and throws instead of clearing the fields twice.
    MerchantDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that belong to the old layout.
    target.mTvMerchantName = null;
    target.mMerchantState = null;
    target.mTvMonthSale = null;
    target.mIvMerchantPic = null;
    target.mTvMerchantNotice = null;
    target.mTvOrder = null;
    target.mStvOrder = null;
    target.mTvMerchant = null;
    target.mStvMerchant = null;
    target.mRvMerchantGoodsClassify = null;
    target.mRvMerchantGoods = null;
    target.mTvMerchantStateBottom = null;
    target.mIvShopCar = null;
    target.mTvSelectGoodsPrice = null;
    target.mTvDeliveryMoney = null;
    target.shopCarGoodsNum = null;
    target.mLlOrder = null;
    target.mTvMerchantPhone = null;
    target.mMerchantKinds = null;
    target.mTvWorkingTime = null;
    target.mTvMerchantAddress = null;
    target.mBannerMerchant = null;
    target.mLlMerchantInfo = null;
    target.mRlGoingStartSelectGoods = null;
    target.nsvMerchantInfo = null;
    target.mBtnToSettlement = null;
    target.v_back = null;

    // Removing each listener stops the views from calling back into an activity that has been
    // unbound; each view7f… field is then nulled.
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
    view7f090323.setOnClickListener(null);
    view7f090323 = null;
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f09007e.setOnClickListener(null);
    view7f09007e = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f0902f5.setOnClickListener(null);
    view7f0902f5 = null;
  }
}
