/*
 * Shows the details of one return request: its status, the refund process steps, the returned
 * goods and the amounts. init reads orderId from the launching intent and connects an
 * OrderPresenter with this activity as its OrderView. It then sets up two non-scrolling lists with
 * their adapters and requests the return detail. The reply arrives in getOrderReturnDetail, which
 * fills the text views and gives the process list and the cart list to the two adapters.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.OrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ReturnDetailEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ToPayEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.TrackingOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.OrderPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.OrderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 退货详情
 */
public class ReturnDetailActivity extends BaseActivity implements OrderView {
    @BindView(R.id.tv_return_status)
    TextView mTvReturnStatus;
    @BindView(R.id.tv_return_other_status)
    TextView mTvReturnOtherStatus;
    @BindView(R.id.rv_return_list)
    RecyclerView mRvReturnList;
    @BindView(R.id.tv_return_money)
    TextView mTvReturnMoney;
    @BindView(R.id.tv_return_account)
    TextView mTvReturnAccount;
    @BindView(R.id.tv_return_reason)
    TextView mTvReturnReason;
    @BindView(R.id.tv_return_order_number)
    TextView mTvReturnOrderNumber;
    @BindView(R.id.rv_return_goods)
    RecyclerView mRvReturnGoods;
    @BindView(R.id.tv_delivery_money)
    TextView mTvDeliveryMoney;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    /**
     * Renders the data.getProcess() steps into mRvReturnList.
     */
    private ReturnProcessAdapter mReturnProcessAdapter;
    /**
     * Renders the returned items from data.getCartList() into mRvReturnGoods.
     */
    private ReturnGoodsAdapter mReturnGoodsAdapter;
    /**
     * Read once in init (0 when the intent has no orderId extra) and sent with the detail request.
     */
    private int orderId;
    private OrderPresenter mOrderPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        orderId = getIntent().getIntExtra("orderId", 0);
        mOrderPresenter = new OrderPresenter(this);

        mOrderPresenter.onCreate();
        mOrderPresenter.attachView(this);


        // Vertical scrolling is turned off for this list and for the goods list below, so neither
        // list scrolls on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ReturnDetailActivity.this,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvReturnList.setLayoutManager(layoutManager);
        mReturnProcessAdapter = new ReturnProcessAdapter(R.layout.item_process_return);
        mRvReturnList.setAdapter(mReturnProcessAdapter);

        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(ReturnDetailActivity.this,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvReturnGoods.setLayoutManager(goodsLayoutManager);
        mReturnGoodsAdapter = new ReturnGoodsAdapter(R.layout.item_settlement_goods);
        mRvReturnGoods.setAdapter(mReturnGoodsAdapter);
        // The request goes out only after both adapters are attached, because the callback writes
        // straight into them.
        mOrderPresenter.getReturnDetail(orderId);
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
    public void getTrackOrderData(List<TrackingOrderEntity> data) {

    }

    @Override
    public void getOrderDetail(OrderEntity data) {

    }

    @Override
    public void getOrderReturnDetail(ReturnDetailEntity data) {
        // The main status line shows the status name; the second line holds the refuse reason.
        mTvReturnStatus.setText(data.getOrderStatus().getName());
        mTvReturnOtherStatus.setText(data.getRefuseReason());

        mReturnGoodsAdapter.setNewInstance(data.getCartList());
        mReturnProcessAdapter.setNewInstance(data.getProcess());
        // Both money lines get a ￥ prefix, e.g. a refund price of 12.5 shows as ￥12.5, while the
        // total line shows the refund price as plain text.
        mTvReturnMoney.setText("￥" + data.getRefundPrice());
        mTvReturnAccount.setText(data.getAccount());
        mTvReturnReason.setText(data.getRefundReason());
        mTvReturnOrderNumber.setText(data.getOrderNo());
        mTvDeliveryMoney.setText("￥" + data.getDeliverPrice());
        mTvTotalMoney.setText(data.getRefundPrice() + "");

        // Only status value 10 hides the refuse-reason line; for example, 10 gives GONE and any
        // other value gives VISIBLE.
        if (data.getOrderStatus().getValue() == 10) {
            mTvReturnOtherStatus.setVisibility(View.GONE);
        } else {
            mTvReturnOtherStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRightNowPayData(ToPayEntity data) {

    }

    @Override
    public void getOrderListSuccess(PageEntity<OrderEntity> data) {

    }

    @Override
    public void getReturnReason(List<String> data) {

    }

    @Override
    public void returnMoneySuccess() {

    }

    @Override
    public void cancelOrderSuccess() {

    }

    @Override
    public void deleteOrderSuccess() {

    }

    /**
     * One row per process step: the step name, and its date and time joined by a single space.
     */
    private class ReturnProcessAdapter extends BaseQuickAdapter<ReturnDetailEntity.ProcessBean,
            BaseViewHolder> {

        public ReturnProcessAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReturnDetailEntity.ProcessBean data) {
            TextView mTvReturnProcess = helper.getView(R.id.tv_return_process);
            TextView mTvReturnTime = helper.getView(R.id.tv_return_time);
            View mVReturnLine = helper.getView(R.id.v_return_line);

            mTvReturnProcess.setText(data.getName());
            mTvReturnTime.setText(data.getDate() + " " + data.getTime());

            // The connecting line is hidden only on the last row. With three steps, positions 0
            // and 1 show it and position 2 hides it.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                mVReturnLine.setVisibility(View.GONE);
            } else {
                mVReturnLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 商品适配器
     */
    private class ReturnGoodsAdapter extends BaseQuickAdapter<ReturnDetailEntity.CartListBean,
            BaseViewHolder> {
        public ReturnGoodsAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * The image goes through the inherited loadImage. Quantity is shown with an x prefix, so a
         * number of 2 reads x2, and the price gets ￥.
         */
        @Override
        protected void convert(BaseViewHolder helper, ReturnDetailEntity.CartListBean data) {
            ImageView mIvGoodsPic = helper.getView(R.id.iv_goods_pic);
            TextView mTvGoodsName = helper.getView(R.id.tv_goods_name);
            TextView mTvGoodsNum = helper.getView(R.id.tv_goods_num);
            TextView mTvGoodsPrice = helper.getView(R.id.tv_goods_price);

            loadImage(data.getImage(), mIvGoodsPic);
            mTvGoodsName.setText(data.getName());
            mTvGoodsNum.setText("x" + data.getNumber());
            mTvGoodsPrice.setText("￥" + data.getPrice());
        }
    }


    /**
     * The back view only closes this screen; there is nothing to save.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOrderPresenter.onStop();
    }
}
