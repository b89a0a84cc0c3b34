/*
 * Refund-request screen tied to OrderPresenter through the OrderView callbacks. init asks for the
 * reasons, getReturnReason fills the list, and the adapter records a tap in selectedPosition. The
 * submit button then sends the reason text at that position. The adapter and the click handler
 * share selectedPosition, so it has to be reset whenever the list is replaced. Only the reason and
 * progress callbacks do anything here.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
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
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款: the user picks one reason from the server's list and submits it for the order in the
 * "orderId" extra. On success OrderPresenter toasts, flags the order list for refresh and finishes
 * this screen.
 */
public class ApplyReturnActivity extends BaseActivity implements OrderView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_return_reason)
    RecyclerView mRvReturnReason;

    private OrderPresenter mOrderPresenter;
    private ApplyReturnAdapter mApplyReturnAdapter;
    private int orderId;
    /**
     * Adapter position of the picked reason, or -1 while none is picked.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_return;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText("申请退款");
        // Defaults to 0 when the extra is missing, and that 0 is then sent unchanged on submit.
        orderId = getIntent().getIntExtra("orderId", 0);
        // The presenter gets this activity so that a successful request finishes it.
        mOrderPresenter = new OrderPresenter(this);
        mOrderPresenter.onCreate();
        mOrderPresenter.attachView(this);

        mRvReturnReason.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mApplyReturnAdapter = new ApplyReturnAdapter(R.layout.item_apply_return);
        mRvReturnReason.setAdapter(mApplyReturnAdapter);
        // The reasons arrive later through getReturnReason. Until then the list is empty and
        // selectedPosition stays -1, so submit only toasts.
        mOrderPresenter.getReturnMoneyReason();
    }

    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                // A position of -1 means nothing is picked, either before any tap or after a new
                // list arrived.
                if (selectedPosition < 0) {
                    ToastUtil.showToast("请选择退款原因！");
                } else {
                    // The reason text itself is sent, not its index: picking the second row sends
                    // getData().get(1).
                    mOrderPresenter.applyReturnMoney(orderId, mApplyReturnAdapter.getData().get(selectedPosition));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getReturnReason(List<String> entityList) {
        // Reset before the new list goes in, so no row shows checked from the old list and submit
        // can't read past the end of a shorter one.
        selectedPosition = -1;
        // A new ArrayList is handed over, so the adapter does not hold the presenter's list
        // itself.
        mApplyReturnAdapter.setNewInstance(new ArrayList<>(entityList));
    }

    /**
     * Single choice: tapping a reason checks it and unchecks the others.
     */
    private class ApplyReturnAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ApplyReturnAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, String reason) {
            CheckBox mCbReturn = holder.getView(R.id.cb_return);
            mCbReturn.setText(reason);
            // Rows are recycled, so each bind takes the checked state from selectedPosition and
            // not from whatever the reused CheckBox showed.
            mCbReturn.setChecked(holder.getAdapterPosition() == selectedPosition);
            mCbReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the layout is
                    // changing. In that case the selection is cleared and submit toasts.
                    selectedPosition = holder.getAdapterPosition();
                    // Redraws every row so the previously checked box is unchecked too. Notifying
                    // only the tapped row would leave the old one checked.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void showProgress() {
        // The dialog is inherited, not declared in this class.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    /**
     * Empty, like the callbacks below it: this screen acts only on the reason list and the
     * progress calls.
     */
    @Override
    public void getOrderListSuccess(PageEntity<OrderEntity> orderEntityPageEntity) {

    }

    @Override
    public void cancelOrderSuccess() {

    }

    @Override
    public void deleteOrderSuccess() {

    }

    @Override
    public void getOrderDetail(OrderEntity orderEntity) {

    }

    @Override
    public void returnMoneySuccess() {

    }

    @Override
    public void getTrackOrderData(List<TrackingOrderEntity> trackingOrderEntityList) {

    }

    @Override
    public void getOrderReturnDetail(ReturnDetailEntity returnDetailEntity) {

    }

    @Override
    public void getRightNowPayData(ToPayEntity entity) {

    }
}
