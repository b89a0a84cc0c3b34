/*
 * Shows a full-screen advertisement image passed in the launching intent. When a short countdown
 * ends, or when the skip button is tapped, it routes to MainActivity if a saved token exists and
 * otherwise to SelectLoginWayActivity. init restores the saved session values from SPUtils into
 * ConstantInfo before the countdown starts, because both exit paths choose the destination from
 * ConstantInfo.user_token. The LoginPresenter is used here only to fetch app configuration, which
 * arrives through the getAppConfig callback; the other LoginView callbacks are left empty. The
 * timer is cancelled in onStop, restarted from its full length in onRestart, and finished without
 * navigation in onDestroy.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.MainActivity;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AdvertiseEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ConfigEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.LoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.RegisterEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.SchoolEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.LoginPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.LoginView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;

import java.util.List;

public class AdvertiseActivity extends BaseActivity implements LoginView {
    //跳过广告
    @BindView(R.id.stv_skip_advertise)
    ShapeTextView mStvSkipAdvertise;
    //广告页
    @BindView(R.id.iv_advertise)
    ImageView mIvAdvertise;
    private LoginPresenter mLoginPresenter;
    private CountDownTimer countDownTimer;
    //广告保存图像
    private String image;
    /**
     * Gates the navigation inside the timer's onFinish; while true, onFinish opens the next screen
     * and finishes this one.
     */
    private boolean judgeFinish = true;

    @Override
    protected int getLayoutId() {
        // On API 21 and above the status bar is hidden and given a transparent color so the
        // advertisement fills the screen; older versions keep the default window decoration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {    //21表示android5.0
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_advertise;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Config is requested only after the presenter has been created and this view attached;
        // its result comes back through getAppConfig below.
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.attachView(this);
        mLoginPresenter.getAppConfig();
        Intent intent = getIntent();
        // Null when the launching intent carries no "image" extra; the value is passed to
        // loadImage as it is.
        image = intent.getStringExtra("image");
        loadImage(image, mIvAdvertise);
        //token
        ConstantInfo.user_token = (String) SPUtils.get("token", "");
        ConstantInfo.schoolName = (String) SPUtils.get("schoolName", "");
        // The defaults are Integers, so when no id has been stored the casts still succeed and
        // leave 0.
        ConstantInfo.schoolId = (Integer) SPUtils.get("schoolId", 0);
        ConstantInfo.userId = (Integer) SPUtils.get("userId", 0);
        Log.i("token", String.valueOf(ConstantInfo.userId));
        //倒计时
        startCountDown();
    }

    //倒计时
    private void startCountDown() {
        // Runs 3060 ms with one tick per second; the first tick fires right away, so ticks near
        // 3060, 2060 and 1060 ms round to 3, 2 and 1 and the label reads 跳过 3, 跳过 2, 跳过 1 before
        // onFinish.
        countDownTimer = new CountDownTimer(3060, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the label update once the bound view field has been set to null.
                if (mStvSkipAdvertise != null) {
                    Log.i("seconds", millisUntilFinished + "");
                    mStvSkipAdvertise.setText("跳过 " + Math.round(millisUntilFinished / 1000d));
                }
            }

            @Override
            public void onFinish() {
                // Same routing as onViewClicked, but it runs only while judgeFinish is still true.
                if (mStvSkipAdvertise != null && judgeFinish) {
                    if (!ConstantInfo.user_token.isEmpty()) {
                        startActivity(new Intent(AdvertiseActivity.this, MainActivity.class));
                    } else {
                        startActivity(new Intent(AdvertiseActivity.this, SelectLoginWayActivity.class).putExtra("whichIntent", 2));
                    }
                    // Finishing removes the advertisement from the back stack, so pressing back on
                    // the next screen does not return here.
                    finish();
                }
            }
        }.start();
    }

    @OnClick(R.id.stv_skip_advertise)
    public void onViewClicked() {
        if (!ConstantInfo.user_token.isEmpty()) {
            startActivity(new Intent(AdvertiseActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(AdvertiseActivity.this, SelectLoginWayActivity.class).putExtra("whichIntent", 2));
        }
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // start() restarts the countdown from the full 3060 ms, not from where onStop cancelled
        // it.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps onFinish from opening the next screen while this activity is in
        // the background.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must be cleared before the onFinish call below; in the reverse order that call would
        // start a new activity while this one is being destroyed.
        judgeFinish = false;
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }

    @Override
    public void passwordJudge(String flag) {

    }

    @Override
    public void loginAppSuccess(LoginEntity loginAppEntity) {

    }

    @Override
    public void threeLoginAppSuccess(ThreeLoginEntity threeLoginAppEntity) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void getVerificationCodeSuccess(String responseCode) {

    }

    @Override
    public void checkVerificationCode() {

    }

    @Override
    public void getSchoolList(List<SchoolEntity> schoolEntityList) {

    }

    @Override
    public void registerSuccess(RegisterEntity registerPhoneEntity) {

    }

    @Override
    public void forgetPassSuccess() {

    }

    @Override
    public void getAppConfig(ConfigEntity appConfigEntity) {
        // Receives the config requested in init; the customer phone and the two agreement URLs are
        // stored in static ConstantInfo fields so they can be read elsewhere.
        ConstantInfo.customer = appConfigEntity.getPhone();
        ConstantInfo.useArgumentUrl = appConfigEntity.getUseUrl();
        ConstantInfo.privacyArgumentUrl = appConfigEntity.getPrivacyUrl();
        Log.i("phone", ConstantInfo.customer);
    }

    @Override
    public void getAdvertiseSuccess(AdvertiseEntity advertiseEntity) {

    }
}
