/*
 * Links an external account, identified by the openId and unionId from the launching intent, to a
 * phone number confirmed with a verification code. The user requests a code through the presenter,
 * whose reply is saved in latestCode. The bind button checks the typed code against that reply and
 * then asks the presenter to bind; success comes back through threeLoginAppSuccess, which saves
 * the session and opens MainActivity. A BaseTimerUtils timer, started in onStart and torn down in
 * onStop, keeps the bind button's background in step with whether both fields are filled.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.valtabex.qq.xiaobaozhijiastudent.utils.BaseTimerUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;

import java.util.List;

public class BindPhoneActivity extends BaseActivity implements LoginView {
    //标题
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    //输入的手机号
    @BindView(R.id.edt_input_phone)
    EditText mEdtInputPhone;
    //获取验证码
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    //输入的验证码
    @BindView(R.id.edt_input_code)
    EditText mEdtInputCode;
    //绑定
    @BindView(R.id.btn_bind)
    Button mBtnBind;
    private LoginPresenter mLoginPresenter;
    /**
     * Holds the last code reported by getVerificationCodeSuccess; until one arrives it stays
     * empty, and that empty value is what checkVerifyCode receives.
     */
    private String latestCode = "";
    /**
     * Both stay null when the intent lacks these extras; they are passed unchanged to
     * bindPhoneNumber.
     */
    private String openId,unionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Prepares the shared timer that onStart later starts with the button-state callback.
        BaseTimerUtils.initTimer();
        mTvTitle.setText("绑定手机号");
        Intent intent = getIntent();
        if (intent!=null){
            openId=getIntent().getStringExtra("openId");
            unionId=getIntent().getStringExtra("unionId");
        }
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.attachView(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;

            //获取验证码
            case R.id.tv_get_code:
                // Trimmed, so a phone field holding only spaces counts as empty and no request is
                // sent.
                String input_phone = mEdtInputPhone.getText().toString().trim();
                if ("".equals(input_phone)) {
                    ToastUtil.showToast("请先输入您的手机号！");
                } else {
                    // The presenter also receives mTvGetCode, and the code it gets back is
                    // delivered to getVerificationCodeSuccess.
                    mLoginPresenter.isSend(input_phone, 4, mTvGetCode);
                }
                break;

            //绑定
            case R.id.btn_bind:
                // Returns early when the presenter's code check fails, before the phone field is
                // even read.
                if (!mLoginPresenter.checkVerifyCode(mEdtInputCode, latestCode)) {
                    return;
                }
                String inputPhone = mEdtInputPhone.getText().toString().trim();
                if (inputPhone.isEmpty()){
                    ToastUtil.showToast("手机号不能为空！");
                }else {
                    // Binding sends the trimmed typed code, the trimmed phone and the ids from the
                    // intent; the result arrives in threeLoginAppSuccess.
                    mLoginPresenter.bindPhoneNumber(mEdtInputCode.getText().toString().trim(),inputPhone,openId,unionId);
                }
                break;

            default:
                break;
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
        // Saves the returned token, user id and school under the same keys AdvertiseActivity reads
        // at startup, so a later launch goes straight to MainActivity; the static ConstantInfo
        // copies are updated too for the running session.
        ConstantInfo.isUpdateUserInfo=true;
        ToastUtil.showToast("绑定成功！");
        ConstantInfo.schoolId=threeLoginAppEntity.getUser().getSchoolId();
        ConstantInfo.schoolName=threeLoginAppEntity.getUser().getSchoolName();
        ConstantInfo.user_token=threeLoginAppEntity.getToken();
        ConstantInfo.userId=threeLoginAppEntity.getUser().getId();
        SPUtils.put("token",threeLoginAppEntity.getToken());
        SPUtils.put("userId",threeLoginAppEntity.getUser().getId());
        SPUtils.put("schoolId",threeLoginAppEntity.getUser().getSchoolId());
        SPUtils.put("schoolName",threeLoginAppEntity.getUser().getSchoolName());
        startActivity(new Intent(this,MainActivity.class));
    }

    @Override
    public void showProgress() {
        // mCustomDialogOne is inherited from BaseActivity; these two callbacks show and hide it.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    @Override
    public void getVerificationCodeSuccess(String responseCode) {
        latestCode = responseCode;
    }

    @Override
    public void checkVerificationCode() {
        ToastUtil.showToast("验证码不正确！");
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
    protected void onStart() {
        super.onStart();
        // The callback recolours the bind button, using the active background only when both the
        // phone and code fields hold text; the check is untrimmed, so spaces count as text.
        BaseTimerUtils.startTimer(new BaseTimerUtils.TimerUiCallback() {
            @Override
            public void onTimeUiCallback() {
                if (!mEdtInputPhone.getText().toString().isEmpty() && !mEdtInputCode.getText().toString().isEmpty()) {
                    mBtnBind.setBackgroundResource(R.drawable.shape_btn_click_true);
                } else {
                    mBtnBind.setBackgroundResource(R.drawable.shape_btn_click_false);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the running task and the timer whenever the screen is hidden; onStart starts a new
        // one on return.
        BaseTimerUtils.endTask();
        BaseTimerUtils.destroyTimer();
    }

    @Override
    public void getAppConfig(ConfigEntity appConfigEntity) {

    }

    @Override
    public void getAdvertiseSuccess(AdvertiseEntity advertiseEntity) {

    }
}
