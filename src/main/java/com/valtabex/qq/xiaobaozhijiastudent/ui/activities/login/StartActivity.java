/*
 * Acts as the launch screen. As soon as it starts, it asks the presenter for an advertisement
 * image tied to this device's id; when the answer arrives, it opens AdvertiseActivity with the
 * image (none if the request failed) and closes itself. It implements the full LoginView only to
 * receive that one reply, so every other callback, including the progress ones, does nothing.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.content.Intent;
import android.os.Bundle;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AdvertiseEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ConfigEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.LoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.RegisterEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.SchoolEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.LoginPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.LoginView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.PhoneEquipmentUtils;

import java.util.List;

/**
 * 启动页，请求广告图后进入广告页
 */
public class StartActivity extends BaseActivity implements LoginView {
    private LoginPresenter mLoginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.attachView(this);
        // The device id from PhoneEquipmentUtils is the only input to the request. Among the shown
        // callbacks, only getAdvertiseSuccess moves the user on from this screen.
        mLoginPresenter.getAdvertisePic(PhoneEquipmentUtils.getDeviceId(this));
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void getAdvertiseSuccess(AdvertiseEntity advertiseEntity) {
        Intent intent = new Intent(this, AdvertiseActivity.class);
        // Only the image value is passed on. The entity is null when no advert came; the advert
        // screen then shows no image and still moves on.
        intent.putExtra("image", advertiseEntity == null ? null : advertiseEntity.getImage());
        startActivity(intent);
        // Finishing removes the launch screen, so pressing back from the advert does not return
        // here.
        finish();
    }

    @Override
    public void passwordJudge(String msg) {

    }

    @Override
    public void threeLoginAppSuccess(ThreeLoginEntity userInfo) {

    }

    @Override
    public void checkVerificationCode() {

    }

    @Override
    public void getVerificationCodeSuccess(String code) {

    }

    @Override
    public void forgetPassSuccess() {

    }

    @Override
    public void registerSuccess(RegisterEntity registerEntity) {

    }

    @Override
    public void loginAppSuccess(LoginEntity loginEntity) {

    }

    @Override
    public void getSchoolList(List<SchoolEntity> schoolList) {

    }

    @Override
    public void getAppConfig(ConfigEntity configEntity) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginPresenter.onStop();
    }
}
