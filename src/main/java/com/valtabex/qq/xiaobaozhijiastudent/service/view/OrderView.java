/*
 * Declares the callbacks OrderPresenter makes on the main thread, each only after its request
 * completes. Data callbacks fire only with non-null data, while cancelOrderSuccess and
 * deleteOrderSuccess fire only when the response code is 1000.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.view;

import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.OrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ReturnDetailEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ToPayEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.TrackingOrderEntity;

import java.util.List;

public interface OrderView extends BaseView {

    void getOrderListSuccess(PageEntity<OrderEntity> orderEntityPageEntity);

    void cancelOrderSuccess();

    void deleteOrderSuccess();

    void getOrderDetail(OrderEntity orderEntity);

    void getReturnReason(List<String> entityList);

    /**
     * Called only when applyReturnMoney succeeds with an empty reason; with a non-empty reason,
     * the presenter finishes the Activity instead.
     */
    void returnMoneySuccess();

    void getTrackOrderData(List<TrackingOrderEntity> trackingOrderEntityList);

    void getOrderReturnDetail(ReturnDetailEntity returnDetailEntity);

    void getRightNowPayData(ToPayEntity entity);
}
