/*
 * Wires OrderDetailActivity to its layout. The constructor finds each view by id under the source
 * view and stores it in the matching activity field. Twelve views get listeners that all forward
 * the tapped view to the activity's single onViewClicked. Clickable views that are also fields
 * take one findRequiredView lookup followed by castView, while plain fields use
 * findRequiredViewAsType. Clickable views without a field are kept only in the binding's own view
 * fields so unbind can reach them. unbind clears the activity's fields, then detaches every
 * listener, and may run once.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeRelativeLayout;
import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * Implementing Unbinder lets the owner release every binding here through one unbind call.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; while set, the binding keeps the activity
     * reachable.
     */
    private OrderDetailActivity target;

    /**
     * Each view field below keeps one clicked view so unbind can remove its listener; nothing else
     * in this class reads them.
     */
    private View view7f090309;

    private View view7f090325;

    private View view7f090299;

    private View view7f09029f;

    private View view7f090298;

    private View view7f0902ab;

    private View view7f09029d;

    private View view7f09028f;

    private View view7f09015d;

    private View view7f0902ff;

    private View view7f090302;

    private View view7f090300;

    /**
     * Searches from the decor view, so the layout must be set on the activity before this runs, or
     * the required lookups throw.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // One local is reused for every view that needs both a field and a listener; each is
        // looked up once, then cast and kept.
        View view;
        // The quoted text names both the field and the method and appears in the exception if the
        // id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.tv_detail_status, "field 'mTvDetailStatus' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView, so changing the widget type in the
        // layout means changing the field type as well.
        target.mTvDetailStatus = Utils.castView(view, R.id.tv_detail_status, "field 'mTvDetailStatus'", TextView.class);
        view7f090309 = view;
        // Every listener passes the tapped view itself, so onViewClicked must tell the twelve
        // sources apart by id. The debouncing base class skips a repeat tap that comes before the
        // previous one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Views bound only as fields get no listener here, so taps on them never reach
        // onViewClicked through this binding.
        target.mLlOrderStateDesc = Utils.findRequiredViewAsType(source, R.id.ll_order_state_desc, "field 'mLlOrderStateDesc'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_merchant_name, "field 'mTvMerchantName' and method 'onViewClicked'");
        target.mTvMerchantName = Utils.castView(view, R.id.tv_merchant_name, "field 'mTvMerchantName'", TextView.class);
        view7f090325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Bound only as a RecyclerView; this class sets no adapter or layout manager on it.
        target.mRvSelectGoods = Utils.findRequiredViewAsType(source, R.id.rv_select_goods, "field 'mRvSelectGoods'", RecyclerView.class);

        target.mTvDeliveryMoney = Utils.findRequiredViewAsType(source, R.id.tv_delivery_money, "field 'mTvDeliveryMoney'", TextView.class);

        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);

        target.mDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'mDeliveryAddress'", TextView.class);

        target.mDownOrderTime = Utils.findRequiredViewAsType(source, R.id.down_order_time, "field 'mDownOrderTime'", TextView.class);

        // The five order action buttons that follow are bound as ShapeTextView, and each is both
        // an activity field and a tap source.
        view = Utils.findRequiredView(source, R.id.stv_cancel_order, "field 'stv_cancel_order' and method 'onViewClicked'");
        target.stv_cancel_order = Utils.castView(view, R.id.stv_cancel_order, "field 'stv_cancel_order'", ShapeTextView.class);
        view7f090299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.stv_go_to_pay, "field 'stv_go_to_pay' and method 'onViewClicked'");
        target.stv_go_to_pay = Utils.castView(view, R.id.stv_go_to_pay, "field 'stv_go_to_pay'", ShapeTextView.class);
        view7f09029f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.stv_apply_return, "field 'stv_apply_return' and method 'onViewClicked'");
        target.stv_apply_return = Utils.castView(view, R.id.stv_apply_return, "field 'stv_apply_return'", ShapeTextView.class);
        view7f090298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.stv_return_detail, "field 'stv_return_detail' and method 'onViewClicked'");
        target.stv_return_detail = Utils.castView(view, R.id.stv_return_detail, "field 'stv_return_detail'", ShapeTextView.class);
        view7f0902ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.stv_delete_order, "field 'stv_delete_order' and method 'onViewClicked'");
        target.stv_delete_order = Utils.castView(view, R.id.stv_delete_order, "field 'stv_delete_order'", ShapeTextView.class);
        view7f09029d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);

        target.mDeliveryPeople = Utils.findRequiredViewAsType(source, R.id.delivery_people, "field 'mDeliveryPeople'", TextView.class);

        target.rlDelivery = Utils.findRequiredViewAsType(source, R.id.rl_delivery, "field 'rlDelivery'", RelativeLayout.class);

        target.rl_delivery_horse = Utils.findRequiredViewAsType(source, R.id.rl_delivery_horse, "field 'rl_delivery_horse'", RelativeLayout.class);

        target.rlPayWay = Utils.findRequiredViewAsType(source, R.id.rl_pay_way, "field 'rlPayWay'", RelativeLayout.class);

        target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);

        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);

        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);

        // Taken as a plain View with no cast, so any widget type under this id is accepted.
        target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");

        target.mTvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'mTvReturnMoney'", TextView.class);

        target.mTvReturnStatus = Utils.findRequiredViewAsType(source, R.id.tv_return_status, "field 'mTvReturnStatus'", TextView.class);

        // The return row is bound as ShapeRelativeLayout and has its own listener, so a tap on the
        // row arrives with this view as the argument.
        view = Utils.findRequiredView(source, R.id.srl_return, "field 'mSrlReturn' and method 'onViewClicked'");
        target.mSrlReturn = Utils.castView(view, R.id.srl_return, "field 'mSrlReturn'", ShapeRelativeLayout.class);
        view7f09028f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.iv_horse_head_icon = Utils.findRequiredViewAsType(source, R.id.iv_horse_head_icon, "field 'iv_horse_head_icon'", ImageView.class);

        target.delivery_horse_info = Utils.findRequiredViewAsType(source, R.id.delivery_horse_info, "field 'delivery_horse_info'", TextView.class);

        target.downOrderRemark = Utils.findRequiredViewAsType(source, R.id.down_order_remark, "field 'downOrderRemark'", TextView.class);

        target.rl_order_remark = Utils.findRequiredViewAsType(source, R.id.rl_order_remark, "field 'rl_order_remark'", RelativeLayout.class);

        // From here on the views carry only a listener. They have no activity field and are
        // reachable only through the binding's own view fields.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f09015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_contact_business, "method 'onViewClicked'");
        view7f0902ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        view7f090302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_contact_horse, "method 'onViewClicked'");
        view7f090300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Reverses the constructor. A second call finds target null and throws, so the owner must
     * unbind exactly once.
     */
    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what makes the check above catch a repeat call.
        this.target = null;

        // All twenty-nine activity fields set in the constructor are nulled, including those that
        // also had listeners. After this the activity must not touch them.
        target.mTvDetailStatus = null;

        target.mLlOrderStateDesc = null;

        target.mTvMerchantName = null;

        target.mRvSelectGoods = null;

        target.mTvDeliveryMoney = null;

        target.mTvTotalMoney = null;

        target.mDeliveryAddress = null;

        target.mDownOrderTime = null;

        target.stv_cancel_order = null;

        target.stv_go_to_pay = null;

        target.stv_apply_return = null;

        target.stv_return_detail = null;

        target.stv_delete_order = null;

        target.mTvPayTime = null;

        target.mDeliveryPeople = null;

        target.rlDelivery = null;

        target.rl_delivery_horse = null;

        target.rlPayWay = null;

        target.payWay = null;

        target.tvOrderNumber = null;

        target.llBottom = null;

        target.vBottomLine = null;

        target.mTvReturnMoney = null;

        target.mTvReturnStatus = null;

        target.mSrlReturn = null;

        target.iv_horse_head_icon = null;

        target.delivery_horse_info = null;

        target.downOrderRemark = null;

        target.rl_order_remark = null;

        // Each listener is detached before its reference is dropped, because every listener holds
        // the activity through the captured target.
        view7f090309.setOnClickListener(null);

        view7f090309 = null;

        view7f090325.setOnClickListener(null);

        view7f090325 = null;

        view7f090299.setOnClickListener(null);

        view7f090299 = null;

        view7f09029f.setOnClickListener(null);

        view7f09029f = null;

        view7f090298.setOnClickListener(null);

        view7f090298 = null;

        view7f0902ab.setOnClickListener(null);

        view7f0902ab = null;

        view7f09029d.setOnClickListener(null);

        view7f09029d = null;

        view7f09028f.setOnClickListener(null);

        view7f09028f = null;

        // The four listener-only views are released here last, through the binding fields, since
        // the activity never held them.
        view7f09015d.setOnClickListener(null);

        view7f09015d = null;

        view7f0902ff.setOnClickListener(null);

        view7f0902ff = null;

        view7f090302.setOnClickListener(null);

        view7f090302 = null;

        view7f090300.setOnClickListener(null);

        view7f090300 = null;
    }
}
