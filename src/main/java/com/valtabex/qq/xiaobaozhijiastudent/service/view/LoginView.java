/*
 * Declares, on top of BaseView, the callbacks a login screen implements. They cover login,
 * third-party login, registration and password-reset results, verification codes, app
 * configuration, advertising and a school list.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.view;

import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AdvertiseEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ConfigEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.LoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.RegisterEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.SchoolEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLoginEntity;

import java.util.List;

/*
 * 功能描述：登录V
 */
public interface LoginView extends BaseView {
    void getVerificationCodeSuccess(String verificationCode);//第三方登录后获取验证码成功

    void checkVerificationCode();//第三方登录后验证验证码

    void getAppConfig(ConfigEntity configEntity);//获取app配置参数

    void threeLoginAppSuccess(ThreeLoginEntity threeLoginEntity);//第三方登录

    void getAdvertiseSuccess(AdvertiseEntity advertiseEntity);

    void loginAppSuccess(LoginEntity loginEntity);

    void forgetPassSuccess();

    /**
     * Registration returns a RegisterEntity, while forgetPassSuccess carries no data.
     */
    void registerSuccess(RegisterEntity registerEntity);

    void getSchoolList(List<SchoolEntity> schoolEntityList);

    /**
     * Takes a plain String rather than a boolean, so the implementer decides how to read the
     * judgement.
     */
    void passwordJudge(String judge);
}
