/*
 * Declares, on top of BaseView, the callbacks an address screen implements: lists of
 * ThreeLevelEntity and MyAddressEntity, plus signals that a delete or an add finished.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.view;

import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyAddressEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLevelEntity;

import java.util.List;

/**
 * 地址
 */
public interface AddressView extends BaseView {
    void getThreeLevelSuccess(List<ThreeLevelEntity> entities);

    void getAddressListSuccess(List<MyAddressEntity> list);

    void deleteAddressSuccess();

    void addNewAddressSuccess();
}
