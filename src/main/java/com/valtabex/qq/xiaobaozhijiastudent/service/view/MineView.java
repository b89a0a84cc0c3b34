/*
 * Declares, on top of BaseView, the callbacks a MineView implementer receives: user info, order
 * counts, a verification code, and completion signals for phone, nickname and account changes.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.view;

import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyOrderTypeNumEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.UserInfoEntity;

/*
 * 功能描述：我的部分view
 */
public interface MineView extends BaseView {
    void getUserInfo(UserInfoEntity userInfoEntity);

    /**
     * Receives one entity with the order counts for each type.
     */
    void getOrderTypeNum(MyOrderTypeNumEntity myOrderTypeNumEntity);

    void getVerificationCodeSuccess(String verificationCode);

    void modifyPhoneSuccess();

    void modifyNicknameSuccess();

    void cancellationUserSuccess();
}
