/*
 * Shows one tab of the user's order list, filtered by the order type passed to newInstance, and
 * lets each row be cancelled, deleted, refunded or paid. initView attaches OrderPresenter and
 * calls getData, which starts a refresh. The refresh and load-more listeners ask the presenter for
 * a page, and the presenter answers through the OrderView callbacks such as getOrderListSuccess,
 * which replaces or appends rows depending on pageNo. Most completed actions end in
 * mSmartLayout.autoRefresh(), which reloads page 1. This happens on a successful cancel, delete or
 * refund, a WeChat success event, an Alipay status of 9000, a return from the detail screen with
 * code 111, and certain resumes. Paying goes through getRightNowPayData, which dispatches to
 * Alipay, WeChat or CCB by the server's payType.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseFragment;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.OrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ReturnDetailEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ToPayEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.TrackingOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.OrderPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.OrderView;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.ApplyReturnActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.OrderDetailActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.ReturnDetailActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.EventMessage;
import com.valtabex.qq.xiaobaozhijiastudent.utils.PopDialogUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.valtabex.qq.xiaobaozhijiastudent.wxapi.PayResult;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleOrderFragment extends BaseFragment implements OrderView {

    /**
     * Reassigned by every newInstance call, so it holds only the most recently built instance.
     */
    private static SingleOrderFragment mSingleOrderFragment;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout mSmartLayout;
    private OrderAdapter mOrderAdapter;
    private List<String> mDataList = new ArrayList<>();
    private OrderPresenter mOrderPresenter;
    /**
     * The page currently requested. Refresh resets it to 1 and load-more increments it;
     * getOrderListSuccess reads it to choose between replacing the list and appending to it.
     */
    private int pageNo = 1;
    /**
     * Page count from the latest response. It starts at 1, so a load-more before any response
     * moves pageNo to 2 and stops without a request.
     */
    private int totalPage = 1;

    /**
     * Bundle key for the order-type filter, read again on every list request rather than cached.
     */
    private static final String TYPE = "type";
    private static final String TYPE_NAME = "type_name";
    /**
     * Set to 3 only when a CCB payment starts and never reset, so it marks that this fragment has
     * launched CCB pay at least once.
     */
    private int payType;

    /**
     * The type and title go into the arguments Bundle so they are restored when Android recreates
     * the fragment.
     */
    public static SingleOrderFragment newInstance(int orderType, String fragmentTitle) {
        mSingleOrderFragment = new SingleOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, orderType);
        bundle.putString(TYPE_NAME, fragmentTitle);
        mSingleOrderFragment.setArguments(bundle);
        return mSingleOrderFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and shared, and it is cleared before the refresh, so only the first
        // SingleOrderFragment to resume after it is set reloads.
        if (ConstantInfo.isRefreshOrder) {
            ConstantInfo.isRefreshOrder = false;
            mSmartLayout.autoRefresh();
        }
        // The CCB listener only logs, so the list is reloaded when the user comes back after
        // tapping pay. isClickCommit is cleared so later resumes do not reload again.
        if (payType==3&&isClickCommit){
            mSmartLayout.autoRefresh();
            isClickCommit=false;
        }
    }
    /**
     * Set by the pay button and cleared by onResume once it has triggered a reload.
     */
    private boolean isClickCommit;//是否点击提交支付
    @Override
    public int initLayout() {
        return R.layout.fragment_single_order;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        wxInit();
        registerEvent();
        mDataList.clear();
        for (int i = 0; i < 4; i++) {
            mDataList.add("");
        }
        // Vertical list of orders. Each row binds its own horizontal goods strip in
        // OrderAdapter.convert.
        mRvOrder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mOrderAdapter = new OrderAdapter(R.layout.item_order);
        mRvOrder.setAdapter(mOrderAdapter);
        mOrderPresenter = new OrderPresenter(getActivity());
        mOrderPresenter.onCreate();
        // The view must be attached before getData, because the refresh callback calls the
        // presenter at once and its results come back through this fragment.
        mOrderPresenter.attachView(this);
        getData();
    }

    /**
     * Starts a refresh, then installs the refresh and load-more listeners. Both listeners request
     * a page with the TYPE argument as the filter.
     */
    public void getData() {
        mSmartLayout.autoRefresh();
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes getOrderListSuccess replace the adapter's data instead of appending
                // to it.
                pageNo = 1;
                mOrderPresenter.getOrderList(pageNo, getArguments().getInt(TYPE));
            }
        });
        mSmartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is incremented before the check. With totalPage 3 and pageNo 3, it
                // becomes 4, which is greater than 3, so loading stops and the toast shows. pageNo
                // then stays above totalPage until a refresh resets it.
                pageNo++;
                if (pageNo > totalPage) {
                    mSmartLayout.finishLoadMore();
                    ToastUtil.showToast("没有更多订单了！");
                } else {
                    mOrderPresenter.getOrderList(pageNo, getArguments().getInt(TYPE));
                }
            }
        });
    }

    @Override
    public void getOrderListSuccess(PageEntity<OrderEntity> pageEntity) {
        // Updated on every page so that load-more checks against the newest count.
        totalPage = pageEntity.getTotalPage();
        // Setting the empty view only after a response keeps the "no orders" placeholder hidden
        // while the first page loads.
        mOrderAdapter.setEmptyView(R.layout.layout_empty_order_view);
        // Page 1 means this reply answers a refresh, so it replaces the list and ends the refresh
        // animation. Any later page appends and ends the load-more animation.
        if (pageNo == 1) {
            mOrderAdapter.setNewInstance(pageEntity.getList());
            if (mSmartLayout != null) {
                mSmartLayout.finishRefresh();
            }
        } else {
            mOrderAdapter.addData(pageEntity.getList());
            if (mSmartLayout != null) {
                mSmartLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void getOrderDetail(OrderEntity orderEntity) {

    }

    /**
     * After a successful cancel, delete or refund, autoRefresh reloads page 1. Any pages loaded
     * beyond it are dropped until the user scrolls again.
     */
    @Override
    public void cancelOrderSuccess() {
        mSmartLayout.autoRefresh();
    }

    @Override
    public void deleteOrderSuccess() {
        mSmartLayout.autoRefresh();
    }

    @Override
    public void returnMoneySuccess() {
        mSmartLayout.autoRefresh();
    }


    @Override
    public void getReturnReason(List<String> reasonList) {

    }

    @Override
    public void getOrderReturnDetail(ReturnDetailEntity returnDetailEntity) {

    }

    @Override
    public void getTrackOrderData(List<TrackingOrderEntity> list) {

    }

    /**
     * Runs on the main thread, so it can touch the refresh layout directly. Only
     * WECHAT_PAY_SUCCESS reloads the list; every other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        switch (eventMessage.getState()) {
            case WECHAT_PAY_SUCCESS:
                mSmartLayout.autoRefresh();
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used when a row opens OrderDetailActivity. Only result code
        // 111 from it reloads the list, and any other result leaves the list as it is.
        if (requestCode == 100 && resultCode == 111) {
            mSmartLayout.autoRefresh();
        }
    }

    /**
     * Binds each OrderEntity to an item_order row. convert runs on every bind, so the click
     * listeners are replaced each time and always capture the item currently shown.
     */
    private class OrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

        public OrderAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, OrderEntity item) {
            ImageView ivMerchantPic = helper.getView(R.id.iv_merchant_pic);
            TextView tvMerchantName = helper.getView(R.id.tv_merchant_name);
            TextView tvOrderTime = helper.getView(R.id.tv_order_time);
            TextView tvOrderState = helper.getView(R.id.tv_order_state);
            TextView tvTotalMoney = helper.getView(R.id.tv_total_money);
            TextView tvGoodsNum = helper.getView(R.id.tv_goods_num);
            ShapeTextView stvCancelOrder = helper.getView(R.id.stv_cancel_order);
            ShapeTextView stvGoToPay = helper.getView(R.id.stv_go_to_pay);
            ShapeTextView stvApplyReturn = helper.getView(R.id.stv_apply_return);
            ShapeTextView stvReturnDetail = helper.getView(R.id.stv_return_detail);
            ShapeTextView stvDeleteOrder = helper.getView(R.id.stv_delete_order);
            RecyclerView rvGoodsPic = helper.getView(R.id.rv_goods_pic);
            // The nested goods list gets a new layout manager and adapter on every bind, showing
            // the order's cart images side by side.
            rvGoodsPic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(R.layout.item_order_goods);
            rvGoodsPic.setAdapter(orderGoodsAdapter);
            orderGoodsAdapter.setList(item.getCartList());
            loadImage(item.getShopLogo(), ivMerchantPic);
            tvMerchantName.setText(item.getShopName());
            tvOrderTime.setText(item.getOrderTime());
            tvOrderState.setText(item.getOrderStatus().getName());
            // The count is the number of cart entries. For example, a cart list of three entries
            // shows 共3件.
            tvGoodsNum.setText("共" + item.getCartList().size() + "件");
            tvTotalMoney.setText("￥" + item.getTotalPrice());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderId", item.getId());
                    // Started for a result with code 100 so that onActivityResult can reload the
                    // list when the detail screen returns 111.
                    startActivityForResult(intent, 100);
                }
            });
            // The status value decides which action buttons show. Status 1 shows cancel and pay.
            // Statuses 2 and 3 show apply-return. Statuses 8 and 12 show delete. Status 9 shows
            // return detail. Statuses 10 and 11 show return detail and delete. Statuses 4 to 7
            // show none of them.
            if (item.getOrderStatus().getValue() == 1) {//待支付
                stvCancelOrder.setVisibility(View.VISIBLE);
                stvGoToPay.setVisibility(View.VISIBLE);
                stvApplyReturn.setVisibility(View.GONE);
                stvReturnDetail.setVisibility(View.GONE);
                stvDeleteOrder.setVisibility(View.GONE);
            } else if (item.getOrderStatus().getValue() == 2) {//待接单
                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.VISIBLE);
                stvReturnDetail.setVisibility(View.GONE);
                stvDeleteOrder.setVisibility(View.GONE);
            } else if (item.getOrderStatus().getValue() == 3) {//接单中
                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.VISIBLE);
                stvReturnDetail.setVisibility(View.GONE);
                stvDeleteOrder.setVisibility(View.GONE);
            } else if (item.getOrderStatus().getValue() == 4) {//配货中
                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.GONE);
                stvReturnDetail.setVisibility(View.GONE);
                stvDeleteOrder.setVisibility(View.GONE);
            } else if (item.getOrderStatus().getValue() == 5) {//配送中
                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.GONE);
                stvReturnDetail.setVisibility(View.GONE);
                stvDeleteOrder.setVisibility(View.GONE);
            } else if (item.getOrderStatus().getValue() == 6) {//已完成
                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.GONE);
                stvReturnDetail.setVisibility(View.GONE);
                stvDeleteOrder.setVisibility(View.GONE);
            } else if (item.getOrderStatus().getValue() == 7) {//已取消
                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.GONE);
                stvReturnDetail.setVisibility(View.GONE);
                stvDeleteOrder.setVisibility(View.GONE);
            } else if (item.getOrderStatus().getValue() == 8) {//已关闭

                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.GONE);
                stvReturnDetail.setVisibility(View.GONE);
                stvDeleteOrder.setVisibility(View.VISIBLE);
            } else if (item.getOrderStatus().getValue() == 9) {//退款审核中
                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.GONE);
                stvReturnDetail.setVisibility(View.VISIBLE);
                stvDeleteOrder.setVisibility(View.GONE);
            } else if (item.getOrderStatus().getValue() == 10) {//退款成功

                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.GONE);
                stvReturnDetail.setVisibility(View.VISIBLE);
                stvDeleteOrder.setVisibility(View.VISIBLE);
            } else if (item.getOrderStatus().getValue() == 11) {//退款失败

                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.GONE);
                stvReturnDetail.setVisibility(View.VISIBLE);
                stvDeleteOrder.setVisibility(View.VISIBLE);
            } else if (item.getOrderStatus().getValue() == 12) {//已失败

                stvCancelOrder.setVisibility(View.GONE);
                stvGoToPay.setVisibility(View.GONE);
                stvApplyReturn.setVisibility(View.GONE);
                stvReturnDetail.setVisibility(View.GONE);
                stvDeleteOrder.setVisibility(View.VISIBLE);
            }
            stvCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter is called only when the user confirms the dialog. On success,
                    // cancelOrderSuccess reloads the list.
                    PopDialogUtils.popCommonDialog(getActivity(), "友情提示", "您确定要取消订单吗？", 2, "取消", new PopDialogUtils.OnConfirmClick() {
                        @Override
                        public void OnConfirmClickListener() {
                            mOrderPresenter.cancelOrder(item.getId());
                        }
                    });
                }
            });
            stvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same confirm-then-call flow as cancel. deleteOrderSuccess reloads the list
                    // afterwards.
                    PopDialogUtils.popCommonDialog(getActivity(), "友情提示", "您确定要删除该订单吗？", 2, "取消", new PopDialogUtils.OnConfirmClick() {
                        @Override
                        public void OnConfirmClickListener() {
                            mOrderPresenter.deleteOrder(item.getId());
                        }
                    });
                }
            });
            stvApplyReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 2 (waiting to be accepted) refunds straight away with an empty
                    // reason. Status 3 opens the form where a reason is picked; the return button is
                    // visible only for statuses 2 and 3.
                    if (item.getOrderStatus().getValue() < 3) {
                        mOrderPresenter.applyReturnMoney(item.getId(), "");
                    } else {
                        Intent intent = new Intent(getActivity(), ApplyReturnActivity.class);
                        intent.putExtra("orderId", item.getId());
                        startActivity(intent);
                    }
                }
            });
            stvReturnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started without a request code, so coming back from refund detail does not
                    // reload the list.
                    startActivity(new Intent(getActivity(), ReturnDetailActivity.class).putExtra("orderId", item.getId()));
                }
            });
            stvGoToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the tap so that onResume can reload after a CCB payment, which returns
                    // no usable result here.
                    isClickCommit = true;
                    // The presenter answers through getRightNowPayData with the payment channel
                    // and its configuration.
                    mOrderPresenter.rightNowPay(item.getId());
                }
            });
        }
    }

    /**
     * Fills each cell of the horizontal goods strip inside an order row with one cart item's image
     * and name.
     */
    private class OrderGoodsAdapter extends BaseQuickAdapter<OrderEntity.CartListBean, BaseViewHolder> {

        public OrderGoodsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, OrderEntity.CartListBean item) {
            ImageView ivGoodsPic = helper.getView(R.id.iv_goods_pic);
            TextView tvGoodsName = helper.getView(R.id.tv_goods_name);
            loadImage(item.getImage(), ivGoodsPic);
            tvGoodsName.setText(item.getName());
        }
    }

    @Override
    public void showProgress() {
        // Uses the dialog held by the base class; the presenter calls these two methods around its
        // requests.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    @Override
    public void getRightNowPayData(ToPayEntity data) {
        // For Alipay (payType 2), payV2 blocks until the user finishes, so it runs on a new
        // thread. The result map is handed to mHandler, which processes it on the thread whose
        // looper it was created with.
        if (data.getPayType() == 2) {
            Log.i("msg", data.getPayConfig().getAliPay());
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(data.getPayConfig().getAliPay(), true);
                    Log.i("msp", result.toString());

                    // The message carries only the result map in obj, with no what code. mHandler
                    // treats every message it receives as an Alipay result.
                    Message msg = new Message();
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (data.getPayType() == 1) {
            Runnable wxRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq payrequest = new PayReq();
                    payrequest.appId = data.getPayConfig().getAppId();
                    payrequest.partnerId = data.getPayConfig().getPartnerId();
                    payrequest.prepayId = data.getPayConfig().getPrepayId();
                    payrequest.packageValue = data.getPayConfig().getPackageStr();
                    payrequest.nonceStr = data.getPayConfig().getNonceStr();
                    payrequest.timeStamp = data.getPayConfig().getTimeStamp();
                    payrequest.sign = data.getPayConfig().getSign();
                    //调用微信支付sdk支付方法
                    iwxapi.sendReq(payrequest);
                }
            };
            //在子线程中调用客户端支付接口
            Thread wxThread = new Thread(wxRunnable);
            wxThread.start();
        }else if (data.getPayType() == 3){//调用建行支付
            // Recorded before launching so that onResume, together with isClickCommit, reloads the
            // list when the user returns from CCB pay.
            payType = 3;//建行支付
            Platform.PayStyle payStyle = Platform.PayStyle.APP_OR_H5_PAY;//设置支付使用的环境参数
            // The CCB SDK receives the server's parameter string unchanged, plus the listener
            // below. The app or the H5 page may handle the payment.
            new CcbPayPlatform.Builder()
                    .setActivity(getActivity())//Android activity
                    .setListener(listener)// 参考 {@link CcbPayResultListener}
                    .setParams(data.getPayConfig().getCcbPay())
                    .setPayStyle(payStyle)//参考 {@link Platform.PayStyle}
                    .build()
                    .pay();
        }
    }

    //建行的回调
    CcbPayResultListener listener = new CcbPayResultListener() {
        // Success only logs the returned entries one per line; the list itself is reloaded by
        // onResume, not here.
        @Override
        public void onSuccess(Map<String, String> map) {
            Log.d("TAG", "接口请求成功 --" + map);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Log.d("TAG", "key --" + entry.getKey() + "  value --" + entry.getValue());
            }

        }

        // Failure is only logged, so the user sees no message for a failed CCB payment.
        @Override
        public void onFailed(String s) {
            Log.d("TAG", "接口请求失败 --" + s);
        }
    };
    /**
     * Receives the Alipay result posted from the pay thread, so the toast and refresh run on the
     * handler's looper thread rather than on the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast relies on payRunnable being the only sender, always placing a Map<String,
            // String> in obj.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast("支付成功");
                // Reloads page 1 so the paid order shows its new status.
                mSmartLayout.autoRefresh();
            } else {
                // Any status other than 9000 shows this failure toast.
                Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

            /**
             * This semicolon ends the mHandler field declaration.
             */
            ;
}
