/*
 * Connects CommitOrderActivity's annotated fields to views in its layout by id, with a cast to
 * each declared type. It attaches debouncing click listeners that forward five views to
 * onViewClicked. The constructor fills the fields and listeners, and unbind undoes both. Because
 * unbind nulls target and throws if it is already null, it may be called only once.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;

public class CommitOrderActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; the null value is what makes a second unbind throw.
     */
    private CommitOrderActivity target;

    /**
     * Each of these five fields keeps a clickable view, so unbind can detach its listener without
     * looking it up again.
     */
    private View view7f090336;
    private View view7f09021f;
    private View view7f09007a;
    private View view7f09015d;
    private View view7f09021e;

    public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
        // Searches the window's decor view, so it must run after the layout is set, or the
        // required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public CommitOrderActivity_ViewBinding(final CommitOrderActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method; it is used in the error raised if the
        // view is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_no_address, "field 'mTvNoAddress' and method 'onViewClicked'");
        target.mTvNoAddress = Utils.castView(view, R.id.tv_no_address, "field 'mTvNoAddress'", TextView.class);
        view7f090336 = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, and only then
        // forwards the click to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are only looked up and cast; they keep no reference here.
        target.mStvDefaultIcon = Utils.findRequiredViewAsType(source, R.id.stv_default_icon, "field 'mStvDefaultIcon'", ShapeTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_select_address, "field 'mRlSelectAddress' and method 'onViewClicked'");
        target.mRlSelectAddress = Utils.castView(view, R.id.rl_select_address, "field 'mRlSelectAddress'", RelativeLayout.class);
        view7f09021f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", TextView.class);
        target.mTvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mTvMerchantName'", TextView.class);
        target.mRvSelectGoods = Utils.findRequiredViewAsType(source, R.id.rv_select_goods, "field 'mRvSelectGoods'", RecyclerView.class);
        target.mTvPlatformMoney = Utils.findRequiredViewAsType(source, R.id.tv_platform_money, "field 'mTvPlatformMoney'", TextView.class);
        target.mTvRemarkNum = Utils.findRequiredViewAsType(source, R.id.tv_remark_num, "field 'mTvRemarkNum'", TextView.class);
        target.mEdtRemarkContent = Utils.findRequiredViewAsType(source, R.id.edt_remark_content, "field 'mEdtRemarkContent'", EditText.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'mBtnConfirmPay' and method 'onViewClicked'");
        target.mBtnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'mBtnConfirmPay'", Button.class);
        view7f09007a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvAddressNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_address_name_phone, "field 'mTvAddressNamePhone'", TextView.class);
        target.mTvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'mTvDetailAddress'", TextView.class);
        // Views used only for clicks (back and pay-way row) are never stored on the activity; they
        // are kept just in these listener fields.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f09015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_way, "method 'onViewClicked'");
        view7f09021e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CommitOrderActivity target = this.target;
        // Fails on a second call instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the activity from holding views after unbinding.
        target.mTvNoAddress = null;
        target.mStvDefaultIcon = null;
        target.mRlSelectAddress = null;
        target.mTvPayWay = null;
        target.mTvMerchantName = null;
        target.mRvSelectGoods = null;
        target.mTvPlatformMoney = null;
        target.mTvRemarkNum = null;
        target.mEdtRemarkContent = null;
        target.mTvTotalMoney = null;
        target.mBtnConfirmPay = null;
        target.mTvAddressNamePhone = null;
        target.mTvDetailAddress = null;

        // Removes each listener, which also drops the listener's reference to the activity.
        view7f090336.setOnClickListener(null);
        view7f090336 = null;
        view7f09021f.setOnClickListener(null);
        view7f09021f = null;
        view7f09007a.setOnClickListener(null);
        view7f09007a = null;
        view7f09015d.setOnClickListener(null);
        view7f09015d = null;
        view7f09021e.setOnClickListener(null);
        view7f09021e = null;
    }
}
