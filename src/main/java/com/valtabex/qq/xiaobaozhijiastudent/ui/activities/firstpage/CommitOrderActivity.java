/*
 * Runs the order checkout screen for one shop: it loads the settlement detail (cart lines,
 * address, fees) through MerchantPresenter, lets the user pick an address and one of three payment
 * methods, then submits the order and starts payment. The presenter reports back through the
 * MerchantView callbacks. commitOrderSuccess stores the new orderId and hands off to the chosen
 * payment channel. Each payment outcome path (the mHandler result, onMessageEvent, or onRestart
 * followed by getLongPayState) ends by opening MyOrderActivity with that orderId, setting result
 * 201 and finishing. Shared state such as addressId, the prices, payType and isClickCommit links
 * these callbacks, so they depend on the order in which they run.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.CommitOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DownOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MerchantDetailEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.MerchantPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.MerchantView;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.MyAddressListActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.MyOrderActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.EventMessage;
import com.valtabex.qq.xiaobaozhijiastudent.utils.TimeIntervalUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.valtabex.qq.xiaobaozhijiastudent.wxapi.PayResult;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.itheima.wheelpicker.WheelPicker;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class CommitOrderActivity extends BaseActivity implements MerchantView {
    @BindView(R.id.tv_no_address)
    TextView mTvNoAddress;
    @BindView(R.id.stv_default_icon)
    ShapeTextView mStvDefaultIcon;
    @BindView(R.id.rl_select_address)
    RelativeLayout mRlSelectAddress;
    @BindView(R.id.tv_pay_way)
    TextView mTvPayWay;
    @BindView(R.id.tv_merchant_name)
    TextView mTvMerchantName;
    @BindView(R.id.rv_select_goods)
    RecyclerView mRvSelectGoods;
    @BindView(R.id.tv_platform_money)
    TextView mTvPlatformMoney;
    @BindView(R.id.tv_remark_num)
    TextView mTvRemarkNum;
    @BindView(R.id.edt_remark_content)
    EditText mEdtRemarkContent;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.btn_confirm_pay)
    Button mBtnConfirmPay;
    @BindView(R.id.tv_address_name_phone)
    TextView mTvAddressNamePhone;
    @BindView(R.id.tv_detail_address)
    TextView mTvDetailAddress;


    private SelectGoodsAdapter mSelectGoodsAdapter;
    private MerchantPresenter mMerchantPresenter;
    /**
     * Set from the settlement response or the address picker result, and sent back with both
     * getSettlementDetail and commitOrder.
     */
    private int addressId;
    private int shopId;
    /**
     * A null value means no address is known yet; the confirm button refuses to submit until it is
     * filled.
     */
    private String detailAddress;
    /**
     * totalPrice and deliverPrice are copied from the last settlement response and passed
     * unchanged to commitOrder.
     */
    private double totalPrice;
    private double deliverPrice;
    private String remark;
    private List<String> mPayWayData;
    /**
     * Holds the wheel picker's current entry while the pay-way dialog is open; it is only turned
     * into payType when confirm is pressed.
     */
    private String mStrPayWay = "";
    private Layer mAnyLayerPay;
    /**
     * Filled by commitOrderSuccess; every outcome path passes it to MyOrderActivity and the
     * payType 3 status query.
     */
    private int orderId;
    private int payType = 1;//1是微信，2是支付宝，3是龙支付
    /**
     * Set on every submit, but only read and cleared by onRestart when payType is 3.
     */
    private boolean isClickCommit = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // wxInit and registerEvent run first so that iwxapi and the onMessageEvent subscription
        // exist before any order can be paid.
        wxInit();
        registerEvent();
        // Defaults to 0 when the caller passes no "id" extra.
        shopId = getIntent().getIntExtra("id", 0);
        // The list order matters: selectPayWay maps entry 0 to payType 1, entry 1 to payType 2 and
        // anything else to payType 3.
        mPayWayData = new ArrayList<>();
        mPayWayData.add("微信");
        mPayWayData.add("支付宝");
        mPayWayData.add("龙支付");
        // The presenter is created, started and given this view before the first request, so the
        // settlement callback has a view to call.
        mMerchantPresenter = new MerchantPresenter(this);
        mMerchantPresenter.onCreate();
        mMerchantPresenter.attachView(this);
        // Disables the list's own vertical scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvSelectGoods.setLayoutManager(layoutManager);
        mSelectGoodsAdapter = new SelectGoodsAdapter(R.layout.item_settlement_goods);
        mRvSelectGoods.setAdapter(mSelectGoodsAdapter);
        // addressId is still its default 0 at this point; getSettlementDetailData then supplies
        // the real one.
        mMerchantPresenter.getSettlementDetail(shopId, addressId);

        mEdtRemarkContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    mTvRemarkNum.setText("0/50");
                } else {
                    mTvRemarkNum.setText(s.toString().length() + "/50");
                    if (s.toString().length() == 50) {
                        ToastUtil.showToast("最多输入50个字！");
                        hideSoftKeyboard();
                    }
                }
            }
        });
    }


    @OnClick({R.id.tv_no_address, R.id.rl_select_address, R.id.btn_confirm_pay, R.id.iv_back, R.id.rl_pay_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_select_address:
            case R.id.tv_no_address:
                // Request code 100 is matched in onActivityResult together with result code 101.
                Intent intent = new Intent(this, MyAddressListActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_pay_way:
                selectPayWay();
                break;
            case R.id.btn_confirm_pay:
                // The remark is read at tap time, so edits made after a submit are not sent.
                remark = mEdtRemarkContent.getText().toString();
                /* 防止快速点击 */
                if (TimeIntervalUtil.isFastClick()) {
                    if (detailAddress == null) {
                        ToastUtil.showToast("请先选择地址！");
                        return;
                    }
                    // Flagged before the request so that onRestart knows a payment may have left
                    // the app.
                    isClickCommit = true;
                    mMerchantPresenter.commitOrder(addressId, payType, remark, shopId, totalPrice, deliverPrice);
                }
                break;
        }
    }

    @Override
    public void getMerchantDetailDataSuccess(MerchantDetailEntity merchantDetailEntity) {

    }

    @Override
    public void getSettlementDetailData(CommitOrderEntity commitOrderEntity) {
        mSelectGoodsAdapter.setNewInstance(commitOrderEntity.getCartList());
        detailAddress = commitOrderEntity.getDetailAddress();
        if (commitOrderEntity.getDetailAddress() == null) {
            mTvNoAddress.setVisibility(View.VISIBLE);
            mRlSelectAddress.setVisibility(View.GONE);
        } else {
            mTvNoAddress.setVisibility(View.GONE);
            mRlSelectAddress.setVisibility(View.VISIBLE);
            // The name and phone are joined with two spaces; the default-address badge is not
            // changed here.
            mTvAddressNamePhone.setText(commitOrderEntity.getName() + "  " + commitOrderEntity.getPhone());
            mTvDetailAddress.setText(commitOrderEntity.getDetailAddress());
        }
        mTvMerchantName.setText(commitOrderEntity.getShopName());
        mTvPlatformMoney.setText("￥" + commitOrderEntity.getDeliverPrice());
        mTvTotalMoney.setText(commitOrderEntity.getTotalPrice() + "");
        addressId = commitOrderEntity.getAddressId();

        totalPrice = commitOrderEntity.getTotalPrice();
        deliverPrice = commitOrderEntity.getDeliverPrice();
    }

    @Override
    public void getSettlementShopCarId(int shopCarId) {

    }

    @Override
    public void commitOrderSuccess(DownOrderEntity downOrderEntity) {
        orderId = downOrderEntity.getOrderId();
        if (payType == 2) {
            Log.i("msg", downOrderEntity.getAliPay());
            // PayTask.payV2 blocks while the payment sheet runs, so it is called on a new thread.
            // Its result map is posted to mHandler, which processes it on the main thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(CommitOrderActivity.this);
                    Map<String, String> result = alipay.payV2(downOrderEntity.getAliPay(), true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (payType == 1) {
            //微信支付
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq req = new PayReq();
                    req.appId = downOrderEntity.getAppId();
                    req.partnerId = downOrderEntity.getPartnerId();
                    req.prepayId = downOrderEntity.getPrepayId();
                    req.packageValue = downOrderEntity.getPackageStr();
                    req.nonceStr = downOrderEntity.getNonceStr();
                    req.timeStamp = downOrderEntity.getTimeStamp();
                    req.sign = downOrderEntity.getSign();
                    iwxapi.sendReq(req);
                }
            };
            Thread payThread1 = new Thread(payRunnable);
            payThread1.start();
        } else if (payType == 3) {
            // Launches the third channel with params from the server. The listener only logs, so
            // the outcome is checked in onRestart when the user comes back.
            CcbPayPlatform.Builder builder = new CcbPayPlatform.Builder();
            CcbPayPlatform ccbPayPlatform = builder
                    .setActivity(this) // 商户所在activity
                    .setListener(listener)
                    .setParams(downOrderEntity.getCcbPay())  // 商户从服务器拿到的请求参数
                    .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY) // 建行app或H5支付
                    .build();
            ccbPayPlatform.pay();
        }

    }

    @Override
    public void getLongPayState(int state) {
        if (state == 1) {
            startActivity(new Intent(CommitOrderActivity.this, MyOrderActivity.class).putExtra("orderId", orderId));
            setResult(201);
            finish();
        } else if (state == 2) {
            ToastUtil.showToast("支付失败");
            startActivity(new Intent(CommitOrderActivity.this, MyOrderActivity.class).putExtra("orderId", orderId));
            setResult(201);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter after the activity is torn down; this pairs with the onCreate call
        // in init.
        mMerchantPresenter.onStop();
    }

    @Override
    public void showProgress() {
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    /**
     * Binds one cart line per row, e.g. number 2 and price 12.5 shows "x2" and "￥12.5".
     */
    private class SelectGoodsAdapter extends BaseQuickAdapter<CommitOrderEntity.CartListBean, BaseViewHolder> {

        public SelectGoodsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommitOrderEntity.CartListBean item) {
            ImageView iv_goods_pic = helper.getView(R.id.iv_goods_pic);
            TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
            TextView tv_goods_num = helper.getView(R.id.tv_goods_num);
            TextView tv_goods_price = helper.getView(R.id.tv_goods_price);

            loadImage(item.getImage(), iv_goods_pic);
            tv_goods_name.setText(item.getName());
            tv_goods_num.setText("x" + item.getNumber());
            tv_goods_price.setText("￥" + item.getPrice());


        }
    }

    /**
     * Builds and shows a new bottom dialog on every call. Cancel leaves payType and the label
     * unchanged.
     */
    private void selectPayWay() {

        mAnyLayerPay = AnyLayer.dialog(this)
                .contentView(R.layout.pop_select_pay_way)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimatorHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(Layer layer) {
                        TextView tv_cancel = layer.getView(R.id.tv_cancel);
                        TextView tv_confirm = layer.getView(R.id.tv_confirm);
                        WheelPicker wheelPicker = layer.getView(R.id.wp_select);
                        wheelPicker.setData(mPayWayData);
                        // The choice is reset to entry 0 on each show, so confirming without
                        // scrolling selects the first option.
                        mStrPayWay = mPayWayData.get(0);
                        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                mStrPayWay = mPayWayData.get(position);
                            }
                        });
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layer.dismiss();
                                // Any entry other than the first two maps to payType 3.
                                if ("微信".equals(mStrPayWay)) {
                                    payType = 1;
                                } else if ("支付宝".equals(mStrPayWay)) {
                                    payType = 2;
                                } else {
                                    payType = 3;
                                }
                                mTvPayWay.setText(mStrPayWay);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layer.dismiss();

                            }
                        });
                    }

                    @Override
                    public void onDismiss(Layer layer) {

                    }
                });
        mAnyLayerPay.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker launched above with code 100 is handled, and only when it
        // returns 101. Here data is read without a null check.
        if (requestCode == 100 && resultCode == 101) {
            addressId = data.getIntExtra("id", 0);
            mTvNoAddress.setVisibility(View.GONE);
            mRlSelectAddress.setVisibility(View.VISIBLE);
            detailAddress = data.getStringExtra("address");
            mTvAddressNamePhone.setText(data.getStringExtra("userInfo"));
            mTvDetailAddress.setText(data.getStringExtra("address"));
            if (data.getIntExtra("isDefault", 0) == 1) {
                mStvDefaultIcon.setVisibility(View.VISIBLE);
            } else {
                mStvDefaultIcon.setVisibility(View.GONE);
            }
            // Reloads the settlement with the new addressId; the response then overwrites the
            // address fields, prices and addressId again.
            mMerchantPresenter.getSettlementDetail(shopId, addressId);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        // Both events end the same way: open the order view for orderId, return 201 to the caller
        // and finish. Any other state is ignored.
        switch (eventMessage.getState()) {
            case WECHAT_PAY_SUCCESS:
                /*支付成功跳转到订单查看页面*/
                startActivity(new Intent(CommitOrderActivity.this, MyOrderActivity.class).putExtra("orderId", orderId));
                setResult(201);
                finish();
                break;
            case WECHAT_PAY_ERROR:
                ToastUtil.showToast("支付失败");
                startActivity(new Intent(CommitOrderActivity.this, MyOrderActivity.class).putExtra("orderId", orderId));
                setResult(201);
                finish();
                break;
        }
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there. msg.obj is
     * assumed to be the result map posted by the payV2 thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast("支付成功");
                /*支付成功跳转到订单查看页面*/
                startActivity(new Intent(CommitOrderActivity.this, MyOrderActivity.class).putExtra("orderId", orderId));
                setResult(201);
                finish();
            } else {
                ToastUtil.showToast("支付失败");
                startActivity(new Intent(CommitOrderActivity.this, MyOrderActivity.class).putExtra("orderId", orderId));
                setResult(201);
                finish();
            }
        }
    };

    /**
     * Only logs the result map or failure message. Navigation for this channel happens through
     * onRestart and getLongPayState instead.
     */
    CcbPayResultListener listener = new CcbPayResultListener() {
        @Override
        public void onSuccess(Map<String, String> info) {
            Log.d("TAG", "接口请求成功 --" + info);
            for (Map.Entry<String, String> entry : info.entrySet()) {
                Log.d("TAG", "key --" + entry.getKey() + "  value --" + entry.getValue());
            }
        }

        @Override
        public void onFailed(String msg) {
            Log.d("TAG", "接口请求失败 --" + msg);
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        if (payType == 3 && isClickCommit) {
            if (mMerchantPresenter != null) {
                mMerchantPresenter.getLongPayState(orderId);
            }
            isClickCommit = false;
        }
    }
}
