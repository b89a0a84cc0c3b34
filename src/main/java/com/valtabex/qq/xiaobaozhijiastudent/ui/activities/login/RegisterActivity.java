/*
 * Runs account registration with a phone, verification code, password entered twice and a chosen
 * school. The school comes from `SelectSchoolActivity`, started for request 100; a result of 101
 * fills in `schoolId` and the label. The register click validates the input in a fixed order, then
 * calls `registerApp`. `registerSuccess` copies the token, user id and school into `ConstantInfo`
 * static fields and into `SPUtils`, then leaves the screen in a way that depends on the
 * `whichIntent` extra. The timer, presenter lifecycle and code handling follow the same pattern as
 * the password-reset screen.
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

public class RegisterActivity extends BaseActivity implements LoginView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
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
    @BindView(R.id.tv_select_school)
    TextView mTvSelectSchool;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    private LoginPresenter mLoginPresenter;
    /**
     * Empty until `getVerificationCodeSuccess` stores a code; compared by `checkVerifyCode` on
     * every register click.
     */
    private String latestCode = "";
    private String registerMobile = "";
    private String registerPwd = "";
    /**
     * 0 means no school is chosen; only `onActivityResult` sets it.
     */
    private int schoolId;
    /**
     * Read from the extra, 0 when absent. In `registerSuccess`, 2 starts `MainActivity` and leaves
     * this screen open, 8 finishes with no result, and any other value sets result 105 and
     * finishes.
     */
    private int whichIntent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        whichIntent = getIntent().getIntExtra("whichIntent",0);
        BaseTimerUtils.initTimer();
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.attachView(this);
    }

    @OnClick({R.id.btn_register, R.id.iv_back, R.id.tv_get_code, R.id.tv_select_school})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Same order as the reset screen (code, phone, password, confirmation), with the
                // school check inserted before the password comparison. Each failure stops at
                // `break`.
                if(!mLoginPresenter.checkVerifyCode(mEdtInputCode,latestCode)){
                    break;
                }
                registerMobile = mEdtInputPhone.getText().toString();
                registerPwd = mEdtInputPassword.getText().toString();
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
                // A school result carrying no `id` also leaves this at 0, so that case is rejected
                // here too.
                if (schoolId == 0) {
                    ToastUtil.showToast("请选择您所在学校！");
                    break;
                }
                if(!mLoginPresenter.judgePwd(mEdtInputPassword,mEdtAgainConfirmPassword)){
                    break;
                }
                // The trimmed code, the untrimmed phone and password, the school id and the value
                // 1 are passed on.
                mLoginPresenter.registerApp(mEdtInputCode.getText().toString().trim(), registerMobile, registerPwd, schoolId, 1);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                String inputPhone = mEdtInputPhone.getText().toString().trim();
                if("".equals(inputPhone)){
                    ToastUtil.showToast("请先输入您的手机号！");
                }else{
                    // Same as the reset screen, except the value passed to `isSend` is 1 instead
                    // of 3.
                    mLoginPresenter.isSend(inputPhone,1,mTvGetCode);
                }
                break;
            case R.id.tv_select_school:
                Intent intent = new Intent(this, SelectSchoolActivity.class);
                // `SelectSchoolActivity` gets `whichIntent` 2, and its answer is handled in
                // `onActivityResult` under request 100.
                intent.putExtra("whichIntent", 2);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void getVerificationCodeSuccess(String code) {
        latestCode = code;
    }

    @Override
    public void loginAppSuccess(LoginEntity loginEntity) {
    }

    @Override
    public void registerSuccess(RegisterEntity registerEntity) {
        // The global state is set first, so it is already updated when any of the exits below run.
        ConstantInfo.isUpdateUserInfo = true;
        ToastUtil.showToast("注册成功！");
        // Each value is kept twice: in the static `ConstantInfo` fields for the running process,
        // and in `SPUtils` under the keys `token`, `userId`, `schoolId` and `schoolName`.
        ConstantInfo.schoolId = registerEntity.getUser().getSchoolId();
        ConstantInfo.schoolName = registerEntity.getUser().getSchoolName();
        ConstantInfo.user_token = registerEntity.getToken();
        ConstantInfo.userId = registerEntity.getUser().getId();
        SPUtils.put("token", registerEntity.getToken());
        SPUtils.put("userId", registerEntity.getUser().getId());
        SPUtils.put("schoolId", registerEntity.getUser().getSchoolId());
        SPUtils.put("schoolName", registerEntity.getUser().getSchoolName());
        // With value 2, `MainActivity` is started but this activity is not finished.
        if (whichIntent == 2) {
            startActivity(new Intent(this,MainActivity.class));
        } else if(whichIntent == 8){
            finish();
        }else {
            setResult(105);
            finish();
        }
    }

    @Override
    public void threeLoginAppSuccess(ThreeLoginEntity threeLoginEntity) {
    }

    @Override
    public void forgetPassSuccess() {

    }

    @Override
    public void getAppConfig(ConfigEntity configEntity) {

    }

    @Override
    public void checkVerificationCode() {
        ToastUtil.showToast("验证码不正确！");
    }

    @Override
    public void getSchoolList(List<SchoolEntity> schoolEntities) {
    }

    @Override
    public void showProgress() {
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, or a null intent, leaves the current school choice
        // unchanged.
        if (requestCode == 100 && resultCode == 101) {
            if (data != null) {
                schoolId = data.getIntExtra("id",0);
                mTvSelectSchool.setText(data.getStringExtra("name"));
                // The label colour changes from its initial colour to `textColor` once a school
                // has been picked.
                mTvSelectSchool.setTextColor(getResources().getColor(R.color.textColor));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Periodically highlight the register button once every field is filled in
        BaseTimerUtils.startTimer(new BaseTimerUtils.TimerUiCallback() {
            @Override
            public void onTimeUiCallback() {
                // School selection is not part of this check, so a highlighted button can still
                // lead to the school prompt on click.
                if (!mEdtInputPhone.getText().toString().isEmpty() && !mEdtInputPassword.getText().toString().isEmpty()
                        && !mEdtInputCode.getText().toString().isEmpty() && !mEdtAgainConfirmPassword.getText().toString().isEmpty()) {
                    mBtnRegister.setBackgroundResource(R.drawable.shape_btn_click_true);
                } else {
                    mBtnRegister.setBackgroundResource(R.drawable.shape_btn_click_false);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaseTimerUtils.endTask();
        BaseTimerUtils.destroyTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter's `onCreate` in `init`.
        mLoginPresenter.onStop();
    }

    @Override
    public void getAdvertiseSuccess(AdvertiseEntity advertiseEntity) {

    }

    @Override
    public void passwordJudge(String judge) {

    }
}
