/*
 * Runs the screen for resetting an account password with a phone verification code. `init` reads
 * the `intentWhich` extra, sets the title, prepares the shared timer and creates and attaches a
 * `LoginPresenter`. The get-code click asks the presenter to send a code, and the presenter
 * answers through the `LoginView` callbacks: `getVerificationCodeSuccess` stores the code, and the
 * confirm click checks typed input against it before calling `forgetPassword`. `forgetPassSuccess`
 * closes the screen, `onStart`/`onStop` run and tear down the button-highlight timer, and the
 * remaining `LoginView` callbacks do nothing here.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.valtabex.qq.xiaobaozhijiastudent.utils.BaseTimerUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;

import java.util.List;

public class ModifyPasswordActivity extends BaseActivity implements LoginView {

    @BindView(R.id.edt_input_phone)
    EditText mEdtInputPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.edt_input_code)
    EditText mEdtInputCode;
    @BindView(R.id.edt_input_password)
    EditText mEdtInputPassword;
    @BindView(R.id.edt_again_confirm_password)
    EditText mEdtAgainConfirmPassword;
    @BindView(R.id.btn_confirm_modify)
    Button mBtnConfirmModify;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private LoginPresenter mLoginPresenter;
    /**
     * Set from the phone field only on a confirm click, just before validation; it holds the text
     * as typed, untrimmed.
     */
    private String registerMobile = "";
    private String registerPwd = "";
    /**
     * Taken from the `intentWhich` extra, 0 when absent. A value of 2 picks the first title and
     * makes `forgetPassSuccess` set result 1001; any other value picks the second title and
     * finishes without setting a result.
     */
    private int intentWhich;
    /**
     * Stays null until `getVerificationCodeSuccess` runs, and is passed to `checkVerifyCode`
     * exactly as stored.
     */
    private String latestCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        intentWhich = getIntent().getIntExtra("intentWhich",0);
        if (intentWhich == 2) {
            mTvTitle.setText("修改密码");
        } else {
            mTvTitle.setText("忘记密码");
        }
        // The timer is prepared here and started in `onStart` with the field-watching callback;
        // `onStop` ends and destroys it.
        BaseTimerUtils.initTimer();
        // The presenter is created, told `onCreate` and given this activity as its view;
        // `onDestroy` calls its `onStop` to pair with this.
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.attachView(this);
    }

    @OnClick({R.id.btn_confirm_modify, R.id.iv_back, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_modify:
                // Checks run in this order and each failure leaves the switch through `break`, so
                // only the first failing check gets reported. The code check comes first, ahead of
                // the empty-field checks.
                if(!mLoginPresenter.checkVerifyCode(mEdtInputCode,latestCode)){
                    break;
                }
                registerMobile = mEdtInputPhone.getText().toString();
                registerPwd = mEdtInputPassword.getText().toString();
                // The phone is not trimmed here, so whitespace-only input passes this check,
                // unlike the get-code path.
                if ("".equals(registerMobile)) {
                    ToastUtil.showToast("请输入手机号！");
                    break;
                }
                if ("".equals(registerPwd)) {
                    ToastUtil.showToast("请输入密码！");
                    break;
                }
                if ("".equals(mEdtAgainConfirmPassword.getText().toString())) {
                    ToastUtil.showToast("请再次确认密码！");
                    break;
                }
                // `judgePwd` receives both password fields; a false result stops the request.
                if(!mLoginPresenter.judgePwd(mEdtInputPassword,mEdtAgainConfirmPassword)){
                    break;
                }
                // Only the code is trimmed; the phone and password go to the presenter as typed.
                mLoginPresenter.forgetPassword(mEdtInputCode.getText().toString().trim(),registerMobile, registerPwd);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                // Trimmed, so a phone of only spaces counts as empty and no code is requested.
                String inputPhone = mEdtInputPhone.getText().toString().trim();
                if("".equals(inputPhone)){
                    ToastUtil.showToast("请先输入您的手机号！");
                }else{
                    // Passes the phone, the value 3 and the get-code view itself, so the presenter
                    // can act on that view directly.
                    mLoginPresenter.isSend(inputPhone,3,mTvGetCode);
                }
                break;
        }
    }

    @Override
    public void loginAppSuccess(LoginEntity loginEntity) {

    }

    @Override
    public void registerSuccess(RegisterEntity registerEntity) {

    }

    @Override
    public void threeLoginAppSuccess(ThreeLoginEntity threeLoginEntity) {

    }

    @Override
    public void forgetPassSuccess() {
        ToastUtil.showToast("修改密码成功");
        // Only when opened with `intentWhich` 2 does the caller receive result 1001; otherwise the
        // screen just finishes.
        if(intentWhich == 2){
            setResult(1001);
        }
        finish();
    }

    @Override
    public void getAppConfig(ConfigEntity configEntity) {

    }

    @Override
    public void checkVerificationCode() {
        ToastUtil.showToast("验证码不正确！");
    }

    @Override
    public void getVerificationCodeSuccess(String code) {
        // Each new code overwrites the previous one, so the confirm check compares against the
        // most recent code only.
        latestCode = code;
    }

    @Override
    public void getSchoolList(List<SchoolEntity> schoolEntities) {

    }

    @Override
    public void showProgress() {
        // `mCustomDialogOne` comes from `BaseActivity`; the presenter drives it through
        // `showProgress` and `hideProgress`.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Periodically highlight the confirm button once every field is filled in
        BaseTimerUtils.startTimer(new BaseTimerUtils.TimerUiCallback() {
            @Override
            public void onTimeUiCallback() {
                // The callback changes only the button background; clicks still go through
                // `onViewClicked` and its checks, whatever colour is shown.
                if (!mEdtInputPhone.getText().toString().isEmpty() && !mEdtInputPassword.getText().toString().isEmpty()
                        && !mEdtInputCode.getText().toString().isEmpty() && !mEdtAgainConfirmPassword.getText().toString().isEmpty()) {
                    mBtnConfirmModify.setBackgroundResource(R.drawable.shape_btn_click_true);
                } else {
                    mBtnConfirmModify.setBackgroundResource(R.drawable.shape_btn_click_false);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the task before destroying the timer means no callback touches the views while
        // the screen is not visible.
        BaseTimerUtils.endTask();
        BaseTimerUtils.destroyTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginPresenter.onStop();
    }

    @Override
    public void getAdvertiseSuccess(AdvertiseEntity advertiseEntity) {

    }

    @Override
    public void passwordJudge(String judge) {

    }
}
