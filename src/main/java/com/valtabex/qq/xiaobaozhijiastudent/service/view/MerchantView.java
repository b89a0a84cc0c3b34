/*
 * Declares, on top of BaseView, the callbacks a merchant screen implements: merchant details,
 * settlement data, order submission and a long pay state.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.view;

import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.CommitOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DownOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MerchantDetailEntity;

/*
 * 功能描述：商户--view
 */
public interface MerchantView extends BaseView {
    void getLongPayState(int longPayState);

    void commitOrderSuccess(DownOrderEntity data);

    void getMerchantDetailDataSuccess(MerchantDetailEntity merchantDetailEntity);

    /**
     * The cart id arrives as a bare int, apart from the CommitOrderEntity passed to
     * getSettlementDetailData.
     */
    void getSettlementShopCarId(int shopCarId);

    void getSettlementDetailData(CommitOrderEntity commitOrderEntity);
}
