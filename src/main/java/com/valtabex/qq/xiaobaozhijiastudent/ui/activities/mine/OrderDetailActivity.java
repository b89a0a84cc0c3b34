/*
 * Shows one order's details and lets the user cancel, delete, pay for, request a refund on, or
 * trace it. init reads the order id, sets up the presenter and goods list, and asks for the order
 * and its tracking entries. The presenter answers through the OrderView callbacks, where
 * getOrderDetail uses the status value to choose which sections and action buttons show. The pay
 * button calls rightNowPay, and getRightNowPayData hands the returned config to one of three
 * payment SDKs. Their results come back through mHandler, the event bus, or a return to this
 * screen. An unpaid order gets a countdown in timer, which is stopped in onStop and onDestroy and
 * rebuilt on each reload.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.allen.library.shape.ShapeRelativeLayout;
import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.OrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ReturnDetailEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ToPayEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.TrackingOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.OrderPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.OrderView;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage.MerchantDetailActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.EventMessage;
import com.valtabex.qq.xiaobaozhijiastudent.utils.PopDialogUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.StringToListUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.valtabex.qq.xiaobaozhijiastudent.wxapi.PayResult;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * Acts as the presenter's OrderView; only the detail, tracking, pay, cancel and delete callbacks
 * do work, and the return and order-list callbacks are empty here.
 */
public class OrderDetailActivity extends BaseActivity implements OrderView {

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_detail_status)
    TextView mTvDetailStatus;
    @BindView(R.id.tv_return_status)
    TextView mTvReturnStatus;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.tv_return_money)
    TextView mTvReturnMoney;
    @BindView(R.id.delivery_people)
    TextView mDeliveryPeople;
    @BindView(R.id.tv_delivery_money)
    TextView mTvDeliveryMoney;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.delivery_address)
    TextView mDeliveryAddress;
    @BindView(R.id.rv_select_goods)
    RecyclerView mRvSelectGoods;
    @BindView(R.id.ll_order_state_desc)
    LinearLayout mLlOrderStateDesc;
    @BindView(R.id.down_order_time)
    TextView mDownOrderTime;
    @BindView(R.id.tv_merchant_name)
    TextView mTvMerchantName;
    @BindView(R.id.v_bottom_line)
    View vBottomLine;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_delivery)
    RelativeLayout rlDelivery;
    @BindView(R.id.rl_pay_way)
    RelativeLayout rlPayWay;
    @BindView(R.id.rl_order_remark)
    RelativeLayout rl_order_remark;
    @BindView(R.id.rl_delivery_horse)
    RelativeLayout rl_delivery_horse;
    @BindView(R.id.pay_way)
    TextView payWay;
    @BindView(R.id.srl_return)
    ShapeRelativeLayout mSrlReturn;
    @BindView(R.id.iv_horse_head_icon)
    ImageView iv_horse_head_icon;
    @BindView(R.id.delivery_horse_info)
    TextView delivery_horse_info;
    @BindView(R.id.down_order_remark)
    TextView downOrderRemark;
    /**
     * Tracking entries from getTrackOrderData; it stays null until they arrive, and tapping the
     * status text does nothing while it is null.
     */
    private List<TrackingOrderEntity> mTrackingOrderEntity;
    @BindView(R.id.stv_cancel_order)
    ShapeTextView stv_cancel_order;
    @BindView(R.id.stv_go_to_pay)
    ShapeTextView stv_go_to_pay;
    @BindView(R.id.stv_apply_return)
    ShapeTextView stv_apply_return;
    @BindView(R.id.stv_return_detail)
    ShapeTextView stv_return_detail;
    @BindView(R.id.stv_delete_order)
    ShapeTextView stv_delete_order;

    /**
     * Pay-deadline countdown, built only for status 1; each reload cancels the old one before
     * making a new one, and onRestart treats a non-null value as a reason to reload.
     */
    private CountDownTimer timer;
    /**
     * Set to 3 only when the CCB branch of getRightNowPayData runs and never cleared, so onRestart
     * can tell a CCB payment was launched.
     */
    private int payType;
    /**
     * Becomes true when the pay button is tapped and false again once onRestart has reloaded after
     * a CCB payment.
     */
    private boolean isClickCommit;
    /**
     * Latest loaded order; null until the first detail arrives, so both call buttons do nothing
     * before then.
     */
    private OrderEntity mOrderEntity;

    /**
     * Milliseconds left until the pay deadline: the server's pay timestamp minus the device clock,
     * zero or less once the deadline has passed.
     */
    private long timeStamp = 0;
    private OrderPresenter mOrderPresenter;
    private SelectGoodsAdapter mSelectGoodsAdapter;
    private Layer mAnyLayerFollowOrder;
    /**
     * Read from the intent extra "orderId", 0 when it is absent; every presenter request and both
     * return screens use it.
     */
    private int orderId;
    /**
     * Copied from each loaded order and passed as "id" to the merchant screen; it is 0 until the
     * first order arrives.
     */
    private int shopId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        orderId = getIntent().getIntExtra("orderId", 0);
        // Runs first so the WeChat API is ready before any payment can start; the WeChat branch of
        // getRightNowPayData sends its request through iwxapi.
        wxInit();
        registerEvent();
        // The presenter is created, started and given this view before any request is sent.
        mOrderPresenter = new OrderPresenter(this);
        mOrderPresenter.onCreate();
        mOrderPresenter.attachView(this);
        // Vertical scrolling is switched off so the goods list never scrolls on its own; its rows
        // move with whatever holds the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(OrderDetailActivity.this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvSelectGoods.setLayoutManager(layoutManager);
        mSelectGoodsAdapter = new SelectGoodsAdapter(R.layout.item_settlement_goods);
        mRvSelectGoods.setAdapter(mSelectGoodsAdapter);
        // Both requests come last because getOrderDetail fills mSelectGoodsAdapter, which must
        // exist by then; the detail and tracking answers are handled independently of each other.
        mOrderPresenter.getOrderDetailData(orderId);
        mOrderPresenter.getOrderTrackData(orderId);
    }

    @OnClick({R.id.iv_back, R.id.tv_contact_business, R.id.tv_detail_status, R.id.tv_merchant_name, R.id.srl_return,
            R.id.tv_copy, R.id.stv_cancel_order, R.id.stv_apply_return, R.id.stv_go_to_pay, R.id.stv_return_detail,
            R.id.stv_delete_order, R.id.tv_contact_horse})
    public void onViewClicked(View view) {
        // Handles each id listed in @OnClick; the cancel and delete buttons act only after the
        // user confirms the dialog.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_contact_business:
                if (mOrderEntity != null) {
                    //商家电话
                    callPhone(mOrderEntity.getShopPhone());
                }
                break;
            case R.id.tv_detail_status:
                // Opens the tracking sheet only once tracking entries have loaded; before that the
                // tap is ignored.
                if (mTrackingOrderEntity != null) {
                    followOrder();
                }
                break;
            case R.id.tv_merchant_name:
                // Passes shopId from the last loaded order, which is 0 if no order has loaded yet.
                startActivity(new Intent(OrderDetailActivity.this, MerchantDetailActivity.class)
                        .putExtra("id", shopId));
                break;
            case R.id.srl_return:
                startActivity(new Intent(OrderDetailActivity.this, ReturnDetailActivity.class)
                        .putExtra("orderId", orderId));
                break;
            case R.id.tv_copy:
                // Copies the order number exactly as it is currently shown.
                StringToListUtil.CopyText(this, tvOrderNumber.getText().toString());
                break;
            case R.id.stv_cancel_order:
                // On confirm the presenter cancels the order, and cancelOrderSuccess then reloads
                // the details.
                PopDialogUtils.popCommonDialog(OrderDetailActivity.this,
                        "友情提示", "您确定要取消订单吗？", 2,
                        "取消", new PopDialogUtils.OnConfirmClick() {
                            @Override
                            public void OnConfirmClickListener() {
                                mOrderPresenter.cancelOrder(orderId);
                            }
                        });
                break;
            case R.id.stv_delete_order:
                // On confirm the presenter deletes the order, and deleteOrderSuccess closes this
                // screen.
                PopDialogUtils.popCommonDialog(OrderDetailActivity.this,
                        "友情提示", "您确定要删除该订单吗？", 2,
                        "取消", new PopDialogUtils.OnConfirmClick() {
                            @Override
                            public void OnConfirmClickListener() {
                                mOrderPresenter.deleteOrder(orderId);
                            }
                        });
                break;
            case R.id.tv_contact_horse:
                if (mOrderEntity != null) {
                    //骑手电话
                    callPhone(mOrderEntity.getHorsemanPhone());
                }
                break;
            case R.id.stv_go_to_pay:
                // Marks that the user started a payment so onRestart can reload after a CCB
                // payment; the presenter's answer arrives in getRightNowPayData.
                isClickCommit = true;
                mOrderPresenter.rightNowPay(orderId);
                break;
            case R.id.stv_apply_return:
                //退款
                Intent intent = new Intent(OrderDetailActivity.this, ApplyReturnActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.stv_return_detail:
                //退款详情
                startActivity(new Intent(OrderDetailActivity.this, ReturnDetailActivity.class)
                        .putExtra("orderId", orderId));

                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    @Override
    public void cancelOrderSuccess() {
        // Raises the shared refresh flag and reloads, so getOrderDetail redraws the screen for the
        // new status.
        ConstantInfo.isRefreshOrder = true;
        mOrderPresenter.getOrderDetailData(orderId);
    }

    @Override
    public void deleteOrderSuccess() {
        //订单删除成功
        setResult(111);
        finish();
    }

    @Override
    public void getOrderDetail(OrderEntity entity) {
        // The order is stored before the null check, so the call buttons still work when the views
        // are not bound and the redraw is skipped.
        mOrderEntity = entity;
        if (mTvDetailStatus == null) {
            return;
        }
        mTvDetailStatus.setText(entity.getOrderStatus().getName());
        // This is a first pass: statuses below 4 hide the delivery row, but every branch from 1 to
        // 12 sets that row again, so it only decides for values outside that range.
        if (entity.getOrderStatus().getValue() < 4) {
            rlDelivery.setVisibility(View.GONE);
        } else {
            rlDelivery.setVisibility(View.VISIBLE);
        }
        // Each status from 1 to 12 gets its own set of sections and buttons. Status 1 shows
        // cancel, pay and the countdown; 2 and 3 show the refund request; 8 and 12 show only
        // delete; 9 shows return detail; 10 and 11 show return detail and delete. Statuses 4 to 7
        // hide the whole bottom bar instead.
        if (entity.getOrderStatus().getValue() == 1) {
            //待付款
            mLlOrderStateDesc.setVisibility(View.VISIBLE);
            rlPayWay.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.GONE);
            mSrlReturn.setVisibility(View.GONE);
            stv_cancel_order.setVisibility(View.VISIBLE);
            stv_go_to_pay.setVisibility(View.VISIBLE);
            stv_apply_return.setVisibility(View.GONE);
            stv_return_detail.setVisibility(View.GONE);
            stv_delete_order.setVisibility(View.GONE);
            // If the deadline has already passed, this is zero or negative, and CountDownTimer
            // then calls onFinish at once, which reloads the order.
            timeStamp = entity.getPayTimeStamp() - System.currentTimeMillis();
            // A reload replaces the countdown, so the one before it stops first.
            if (timer != null) {
                timer.cancel();
            }
            // Ticks once a second; when the time runs out the order is reloaded so the server's
            // current status replaces the pay state.
            timer = new CountDownTimer(timeStamp, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into whole minutes and leftover seconds without
                    // padding; for example, 125000 ms gives minute 2, seconds 5 and the text 2:5.
                    long minute = millisUntilFinished / (1000 * 60);
                    long seconds = (millisUntilFinished - minute * 1000 * 60) / 1000;
                    // Skips the text update if the time view is no longer bound.
                    if (timer != null && mTvPayTime != null) {
                        mTvPayTime.setText("" + minute + ":" + seconds);
                    }
                }

                @Override
                public void onFinish() {
                    // Reloading lets getOrderDetail pick the layout for whatever status the server
                    // now reports.
                    if (mOrderPresenter != null) {
                        mOrderPresenter.getOrderDetailData(orderId);
                    }
                }
            }.start();
        } else if (entity.getOrderStatus().getValue() == 2) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.GONE);
            rlPayWay.setVisibility(View.VISIBLE);
            mSrlReturn.setVisibility(View.GONE);
            stv_cancel_order.setVisibility(View.GONE);
            stv_go_to_pay.setVisibility(View.GONE);
            stv_apply_return.setVisibility(View.VISIBLE);
            stv_return_detail.setVisibility(View.GONE);
            stv_delete_order.setVisibility(View.GONE);
        } else if (entity.getOrderStatus().getValue() == 3) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.GONE);
            rlPayWay.setVisibility(View.VISIBLE);
            mSrlReturn.setVisibility(View.GONE);
            stv_cancel_order.setVisibility(View.GONE);
            stv_go_to_pay.setVisibility(View.GONE);
            stv_apply_return.setVisibility(View.VISIBLE);
            stv_return_detail.setVisibility(View.GONE);
            stv_delete_order.setVisibility(View.GONE);
        } else if (entity.getOrderStatus().getValue() == 4) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.VISIBLE);
            rlPayWay.setVisibility(View.VISIBLE);
            mSrlReturn.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else if (entity.getOrderStatus().getValue() == 5) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.VISIBLE);
            rlPayWay.setVisibility(View.VISIBLE);
            mSrlReturn.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else if (entity.getOrderStatus().getValue() == 6) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.VISIBLE);
            rlPayWay.setVisibility(View.VISIBLE);
            mSrlReturn.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else if (entity.getOrderStatus().getValue() == 7) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.VISIBLE);
            rlPayWay.setVisibility(View.VISIBLE);
            mSrlReturn.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else if (entity.getOrderStatus().getValue() == 8) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.VISIBLE);
            rlPayWay.setVisibility(View.VISIBLE);
            mSrlReturn.setVisibility(View.GONE);
            stv_cancel_order.setVisibility(View.GONE);
            stv_go_to_pay.setVisibility(View.GONE);
            stv_apply_return.setVisibility(View.GONE);
            stv_return_detail.setVisibility(View.GONE);
            stv_delete_order.setVisibility(View.VISIBLE);
        } else if (entity.getOrderStatus().getValue() == 9) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.VISIBLE);
            rlPayWay.setVisibility(View.VISIBLE);
            mSrlReturn.setVisibility(View.VISIBLE);
            stv_cancel_order.setVisibility(View.GONE);
            stv_go_to_pay.setVisibility(View.GONE);
            stv_apply_return.setVisibility(View.GONE);
            stv_return_detail.setVisibility(View.VISIBLE);
            stv_delete_order.setVisibility(View.GONE);
        } else if (entity.getOrderStatus().getValue() == 10) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.VISIBLE);
            rlPayWay.setVisibility(View.VISIBLE);
            mSrlReturn.setVisibility(View.VISIBLE);
            stv_cancel_order.setVisibility(View.GONE);
            stv_go_to_pay.setVisibility(View.GONE);
            stv_apply_return.setVisibility(View.GONE);
            stv_return_detail.setVisibility(View.VISIBLE);
            stv_delete_order.setVisibility(View.VISIBLE);
        } else if (entity.getOrderStatus().getValue() == 11) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.VISIBLE);
            rlPayWay.setVisibility(View.VISIBLE);
            mSrlReturn.setVisibility(View.VISIBLE);
            stv_cancel_order.setVisibility(View.GONE);
            stv_go_to_pay.setVisibility(View.GONE);
            stv_apply_return.setVisibility(View.GONE);
            stv_return_detail.setVisibility(View.VISIBLE);
            stv_delete_order.setVisibility(View.VISIBLE);
        } else if (entity.getOrderStatus().getValue() == 12) {
            mLlOrderStateDesc.setVisibility(View.GONE);
            rlDelivery.setVisibility(View.GONE);
            rlPayWay.setVisibility(View.GONE);
            mSrlReturn.setVisibility(View.GONE);
            stv_cancel_order.setVisibility(View.GONE);
            stv_go_to_pay.setVisibility(View.GONE);
            stv_apply_return.setVisibility(View.GONE);
            stv_return_detail.setVisibility(View.GONE);
            stv_delete_order.setVisibility(View.VISIBLE);
        }
        shopId = entity.getShopId();
        // The refund row uses the order total as its amount.
        mTvReturnMoney.setText("退款金额：" + entity.getTotalPrice() + "元");
        mTvMerchantName.setText(entity.getShopName());
        // Replaces the goods list with this order's cart items on every reload.
        mSelectGoodsAdapter.setNewInstance(entity.getCartList());
        mTvDeliveryMoney.setText("¥" + entity.getDeliverPrice());
        mTvTotalMoney.setText("" + entity.getTotalPrice());
        mDeliveryAddress.setText(entity.getAddress());
        // The remark row shows for any non-null remark, including empty text.
        if (entity.getRemark() != null) {
            rl_order_remark.setVisibility(View.VISIBLE);
            downOrderRemark.setText(entity.getRemark());
        } else {
            rl_order_remark.setVisibility(View.GONE);
        }

        // Delivery type 1 fills in the rider's avatar and name; any other value only sets the
        // delivery label.
        if (entity.getDeliveryType() == 1) {
            mDeliveryPeople.setText("骑手配送");
            loadImage(entity.getHorsemanHeadImage(), iv_horse_head_icon);
            delivery_horse_info.setText(entity.getHorsemanName());
        } else {
            mDeliveryPeople.setText("商家配送");
        }
        // Whether the rider contact row shows depends only on whether a rider phone exists, not on
        // the delivery type.
        if (entity.getHorsemanPhone() == null) {
            rl_delivery_horse.setVisibility(View.GONE);
        } else {
            rl_delivery_horse.setVisibility(View.VISIBLE);
        }
        tvOrderNumber.setText(entity.getOrderNo());
        mDownOrderTime.setText(entity.getOrderTime());
        payWay.setText(entity.getPayName());
        // The return status text shows the same status name as the header.
        mTvReturnStatus.setText(entity.getOrderStatus().getName());
    }

    @Override
    public void getTrackOrderData(List<TrackingOrderEntity> mTrackingOrderEntity) {
        // Only stores the list; followOrder reads it each time the sheet opens, so a later answer
        // appears the next time the sheet is opened.
        this.mTrackingOrderEntity = mTrackingOrderEntity;
    }

    @Override
    public void getRightNowPayData(ToPayEntity toPayEntity) {

        // Pay type 2 goes to Alipay, 1 to WeChat, and any other value to CCB, each fed from the
        // matching field of the returned pay config.
        if (toPayEntity.getPayType() == 2) {
            Log.i("msg", toPayEntity.getPayConfig().getAliPay());
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(OrderDetailActivity.this);
                    // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                    // thread; the result map goes to mHandler so it is handled on the main thread.
                    Map<String, String> result = alipay.payV2(toPayEntity.getPayConfig().getAliPay(), true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (toPayEntity.getPayType() == 1) {
            // Builds the WeChat pay request from the server's fields; the result arrives later as
            // an EventMessage in onMessageEvent, not here.
            Runnable rb = new Runnable() {
                @Override
                public void run() {

                    PayReq request = new PayReq();
                    request.appId = toPayEntity.getPayConfig().getAppId();
                    request.partnerId = toPayEntity.getPayConfig().getPartnerId();
                    request.prepayId = toPayEntity.getPayConfig().getPrepayId();
                    request.packageValue = toPayEntity.getPayConfig().getPackageStr();
                    request.nonceStr = toPayEntity.getPayConfig().getNonceStr();
                    request.timeStamp = toPayEntity.getPayConfig().getTimeStamp();
                    request.sign = toPayEntity.getPayConfig().getSign();
                    iwxapi.sendReq(request);
                }
            };
            Thread th = new Thread(rb);
            th.start();
        } else {//建行支付
            // Recorded so onRestart knows a CCB payment was launched; the CCB listener only logs,
            // so the reload on return is what updates the status.
            payType = 3;
            new CcbPayPlatform.Builder()
                    .setActivity(OrderDetailActivity.this)  // activity at your page
                    .setListener(listener)
                    .setParams(toPayEntity.getPayConfig().getCcbPay())
                    .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                    .build()
                    .pay();
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so it uses the main looper and
     * handleMessage runs where views and toasts may be touched.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Only the status string "9000" reaches this branch, which raises the shared
                // refresh flag and reloads the order; every other status shows a failure toast.
                ConstantInfo.isRefreshOrder = true;
                ToastUtil.showToast("支付成功");
                mOrderPresenter.getOrderDetailData(orderId);
            } else {
                Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

            }
        }
    };
    /**
     * Receives the CCB SDK's result; both outcomes are only written to the log, and the screen
     * refreshes through onRestart instead.
     */
    CcbPayResultListener listener = new CcbPayResultListener() {
        @Override
        public void onSuccess(Map<String, String> map) {


            Log.d("TAG", "接口请求成功 --" + map);
            // Logs each key and value of the success map separately.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Log.d("TAG", "key --" + entry.getKey() + "  value --" + entry.getValue());
            }

        }

        @Override
        public void onFailed(String s) {


            Log.d("TAG", "接口请求失败 --" + s);

        }
    };

    private void followOrder() {
        // Opens a bottom sheet that lists the tracking entries and slides in and out from the
        // bottom.
        mAnyLayerFollowOrder = AnyLayer.dialog(this)
                .contentView(R.layout.pop_order_follow)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(@NonNull View target) {
                        return AnimatorHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(@NonNull View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(@NonNull Layer layer) {
                        // The list and close button are set up each time the sheet shows, with a
                        // fresh adapter over the current tracking list.
                        RecyclerView rvOrderFollow = layer.getView(R.id.rv_order_follow);
                        TextView ivClose = layer.getView(R.id.iv_close);
                        rvOrderFollow.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this, RecyclerView.VERTICAL, false));
                        OrderFollowAdapter orderFollowAdapter = new OrderFollowAdapter(R.layout.item_order_follow);
                        rvOrderFollow.setAdapter(orderFollowAdapter);
                        orderFollowAdapter.setNewInstance(mTrackingOrderEntity);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing only dismisses the layer; onDismiss has nothing to
                                // release.
                                layer.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onDismiss(@NonNull Layer layer) {

                    }

                })
                .show();
    }

    /**
     * These return-related OrderView callbacks do nothing on this screen.
     */
    @Override
    public void returnMoneySuccess() {

    }

    @Override
    public void getOrderReturnDetail(ReturnDetailEntity entity) {

    }

    @Override
    public void getReturnReason(List<String> list) {

    }

    //订单跟踪
    private class OrderFollowAdapter extends BaseQuickAdapter<TrackingOrderEntity, BaseViewHolder> {

        public OrderFollowAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TrackingOrderEntity item) {
            ShapeTextView stvCirclePoint = helper.getView(R.id.stv_circle_point);
            TextView tvCurrentState = helper.getView(R.id.tv_current_state);
            TextView tvStateTime = helper.getView(R.id.tv_state_time);
            View vVerticalLine = helper.getView(R.id.v_vertical_line);
            tvCurrentState.setText(item.getName());
            tvStateTime.setText(item.getTime());
            if (helper.getAdapterPosition() == (getData().size() - 1)) {
                vVerticalLine.setVisibility(View.GONE);
                stvCirclePoint.getShapeBuilder().setShapeSolidColor(getResources().getColor(R.color.orange)).into(stvCirclePoint);
                tvCurrentState.setTextColor(getResources().getColor(R.color.orange));
                tvStateTime.setTextColor(getResources().getColor(R.color.orange));
            } else {
                vVerticalLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows each cart item with its picture, name, count as xN, and price.
     */
    private class SelectGoodsAdapter extends BaseQuickAdapter<OrderEntity.CartListBean, BaseViewHolder> {

        public SelectGoodsAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderEntity.CartListBean item) {
            ImageView ivGoodsPic = helper.getView(R.id.iv_goods_pic);
            TextView tvGoodsName = helper.getView(R.id.tv_goods_name);
            TextView tvGoodsNum = helper.getView(R.id.tv_goods_num);
            TextView tvGoodsPrice = helper.getView(R.id.tv_goods_price);
            loadImage(item.getImage(), ivGoodsPic);
            tvGoodsName.setText(item.getName());
            tvGoodsNum.setText("x" + item.getNumber());
            tvGoodsPrice.setText("￥" + item.getPrice());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The countdown stops while the screen is away; onRestart reloads the order, which starts
        // it again from the server's deadline.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks, and the reload in onFinish, after the screen is
        // destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        switch (event.getState()) {
            case WECHAT_PAY_ERROR:
                ToastUtil.showToast("支付失败");
                break;
            case WECHAT_PAY_SUCCESS:
                // On success this raises the shared refresh flag, opens the order list screen, and
                // also reloads this order.
                ConstantInfo.isRefreshOrder = true;
                startActivity(new Intent(OrderDetailActivity.this, MyOrderActivity.class));
                mOrderPresenter.getOrderDetailData(orderId);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // CCB results are not pushed to this screen, so coming back after a CCB payment that the
        // user started is taken as the signal to reload. The flag is cleared so that later
        // restarts do not reload for it again. A countdown stopped in onStop reloads as well.
        if (payType == 3 && isClickCommit) {
            mOrderPresenter.getOrderDetailData(orderId);
            isClickCommit = false;
        } else if (timer != null) {
            mOrderPresenter.getOrderDetailData(orderId);
        }
    }

    @Override
    public void getOrderListSuccess(PageEntity<OrderEntity> entity) {

    }
}
