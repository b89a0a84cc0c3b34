/*
 * Runs the student login screen, which offers password login, SMS-code login and WeChat
 * authorization. Every request goes through a LoginPresenter, and results come back through the
 * LoginView callbacks. The type field decides three things: which inputs are shown, which fields a
 * repeating timer checks to repaint the login button, and which request the button sends. On
 * success the token, user id and school data go into both the ConstantInfo statics and SPUtils,
 * and then the screen either opens MainActivity or returns result 105. WeChat login takes two
 * steps: the SDK request leaves from here, and the authorization comes back as an EventMessage
 * handled on the main thread.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.valtabex.qq.xiaobaozhijiastudent.utils.CommonRichTextActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.EventMessage;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.tv_code_login)
    TextView mTvCodeLogin;
    @BindView(R.id.tv_password_login)
    TextView mTvPasswordLogin;
    @BindView(R.id.edt_input_phone)
    EditText mEdtInputPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.edt_input_code)
    EditText mEdtInputCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.edt_input_password)
    EditText mEdtInputPassword;
    @BindView(R.id.v_input_code)
    View mVInputCode;
    @BindView(R.id.v_input_pass)
    View mVInputPass;
    @BindView(R.id.rl_input_pass)
    RelativeLayout mRlInputPass;
    /**
     * Read from the "whichIntent" extra and 0 when the extra is absent. After a password login
     * only the value 2 opens MainActivity; any other value returns result 105 to the caller.
     */
    private int whichIntent;
    /**
     * Created, started and attached in init. It makes every network call and answers through the
     * LoginView methods below.
     */
    private LoginPresenter mLoginPresenter;
    //登录类型   1-账号密码，2-手机号验证码
    private int type = 1;
    /**
     * Code reported by getVerificationCodeSuccess. It stays null until a code request succeeds,
     * and it is passed to checkVerifyCode before an SMS login is sent.
     */
    private String latestCode;

    @Override
    protected int getLayoutId() {
        // Fullscreen with a transparent status bar only on API 21 and above; older versions keep
        // the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registering here lets the WeChat authorization event that is posted back later reach
        // onMessageEvent; onDestroy unregisters.
        registerEvent();
        wxInit();
        whichIntent = getIntent().getIntExtra("whichIntent", 0);
        // The timer is prepared once here, started in each onResume and destroyed in onStop.
        BaseTimerUtils.initTimer();
        // The presenter is created and its onCreate is called, and then this activity is attached
        // as the view that receives its results.
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.attachView(this);
        mEdtInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only to the code field, so the background changes immediately while
                // typing, and the timer in onResume applies the full rule for the current type.
                // Only the background changes: the button stays clickable and onViewClicked does
                // its own checks.
                if (s.toString().isEmpty()) {
                    mBtnLogin.setBackgroundResource(R.drawable.shape_btn_click_false);
                } else {
                    mBtnLogin.setBackgroundResource(R.drawable.shape_btn_click_true);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each tick re-checks the inputs of the current mode. For example, type 1 with the phone
        // filled and the password empty shows the disabled background, and after switching to type
        // 2 with phone and code filled the next tick shows the enabled one.
        BaseTimerUtils.startTimer(new BaseTimerUtils.TimerUiCallback() {
            @Override
            public void onTimeUiCallback() {
                if (type == 1) {
                    if (mEdtInputPhone.getText().toString().isEmpty() || mEdtInputPassword.getText().toString().isEmpty()) {
                        mBtnLogin.setBackgroundResource(R.drawable.shape_btn_click_false);
                    } else {
                        mBtnLogin.setBackgroundResource(R.drawable.shape_btn_click_true);
                    }
                } else {
                    if (mEdtInputPhone.getText().toString().isEmpty() || mEdtInputCode.getText().toString().isEmpty()) {
                        mBtnLogin.setBackgroundResource(R.drawable.shape_btn_click_false);
                    } else {
                        mBtnLogin.setBackgroundResource(R.drawable.shape_btn_click_true);
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the periodic check while the screen is hidden; onResume starts a timer again.
        BaseTimerUtils.endTask();
        BaseTimerUtils.destroyTimer();
    }

    @OnClick({R.id.tv_user_agreement, R.id.tv_policy, R.id.iv_back, R.id.tv_code_login, R.id.tv_password_login, R.id.tv_get_code, R.id.btn_login, R.id.tv_forget_password, R.id.iv_weChat_login})
    public void onViewClicked(View view) {
        // All three inputs are read up front, although each branch uses only some of them.
        String phone = mEdtInputPhone.getText().toString();
        String password = mEdtInputPassword.getText().toString();

        String code = mEdtInputCode.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code_login:
                // Switching to code login hides the password row and shows the code input and its
                // get-code view; the password branch below reverses each of these visibilities.
                type = 2;
                mVInputCode.setVisibility(View.VISIBLE);
                mVInputPass.setVisibility(View.GONE);
                mRlInputPass.setVisibility(View.GONE);
                mEdtInputCode.setVisibility(View.VISIBLE);
                mTvGetCode.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_password_login:
                type = 1;
                mVInputCode.setVisibility(View.GONE);
                mVInputPass.setVisibility(View.VISIBLE);
                mRlInputPass.setVisibility(View.VISIBLE);
                mEdtInputCode.setVisibility(View.GONE);
                mTvGetCode.setVisibility(View.GONE);
                break;
            case R.id.tv_get_code:
                // Only this branch trims the phone, so whitespace-only input is rejected here. The
                // trimmed number is sent with mode 2, and the get-code TextView is handed over
                // along with it.
                if ("".equals(phone.trim())) {
                    ToastUtil.showToast("请先输入您的手机号！");
                } else {
                    mLoginPresenter.isSend(phone.trim(), 2, mTvGetCode);
                }
                break;
            case R.id.btn_login:
                // Password login checks the untrimmed values, so a phone or password made only of
                // spaces passes this check and is sent.
                if (type == 1) {
                    if ("".equals(phone)) {
                        ToastUtil.showToast("请输入用户名！");
                    } else if ("".equals(password)) {
                        ToastUtil.showToast("请输入登录密码！");
                    } else {
                        mLoginPresenter.goToLogin(phone, password);
                    }
                } else {
                    if ("".equals(phone)) {
                        ToastUtil.showToast("请输入手机号！");
                    } else if ("".equals(code)) {
                        ToastUtil.showToast("请输入验证码！");
                    } else {
                        // The local check against latestCode must pass before the code-login
                        // request is sent. The code is trimmed here, but the phone is not.
                        if (mLoginPresenter.checkVerifyCode(mEdtInputCode, latestCode)) {
                            mLoginPresenter.phoneCodeLoginApp(code.trim(), phone);
                        }
                    }
                }
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(LoginActivity.this, ModifyPasswordActivity.class));
                break;
            case R.id.iv_weChat_login:
                loginWX();
                break;
            case R.id.tv_user_agreement:
                // Both legal pages open the same rich-text screen with type 3; they differ only in
                // title and in the ConstantInfo URL.
                startActivity(new Intent(LoginActivity.this, CommonRichTextActivity.class).putExtra("type", 3).putExtra("title", "用户协议").putExtra("rich", ConstantInfo.useArgumentUrl));
                break;
            case R.id.tv_policy:
                startActivity(new Intent(LoginActivity.this, CommonRichTextActivity.class).putExtra("type", 3).putExtra("title", "隐私政策").putExtra("rich", ConstantInfo.privacyArgumentUrl));
                break;
        }
    }

    @Override
    public void passwordJudge(String passIndexStr) {

    }

    /**
     * Shows the wrong-code toast when the presenter reports a mismatch.
     */
    @Override
    public void checkVerificationCode() {
        ToastUtil.showToast("验证码不正确");
    }

    @Override
    public void getVerificationCodeSuccess(String code) {
        // Kept for the check in the code-login branch of onViewClicked.
        latestCode = code;
    }

    @Override
    public void loginAppSuccess(LoginEntity loginEntity) {
        // Only a user whose type value is 1 is accepted. Any other account gets the wrong-account
        // toast, and nothing is stored.
        if (loginEntity.getUser().getType().getValue() == 1) {
            mLoginPresenter.setAlias(String.valueOf(loginEntity.getUser().getId()));
            ConstantInfo.isUpdateUserInfo = true;
            ToastUtil.showToast("登录成功！");
            ConstantInfo.schoolId = loginEntity.getUser().getSchoolId();
            ConstantInfo.schoolName = loginEntity.getUser().getSchoolName();
            ConstantInfo.user_token = loginEntity.getToken();
            ConstantInfo.userId = loginEntity.getUser().getId();
            // Each value goes both to ConstantInfo and to SPUtils, under the keys token, userId,
            // schoolId and schoolName.
            SPUtils.put("token", loginEntity.getToken());
            SPUtils.put("userId", loginEntity.getUser().getId());
            SPUtils.put("schoolId", loginEntity.getUser().getSchoolId());
            SPUtils.put("schoolName", loginEntity.getUser().getSchoolName());
            // With whichIntent 2, MainActivity is started and this screen stays open beneath it.
            // Otherwise the caller receives result 105 and this screen closes.
            if (whichIntent == 2) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                setResult(105);
                finish();
            }
        } else {
            ToastUtil.showToast("账号不正确！");
        }


    }

    @Override
    public void threeLoginAppSuccess(ThreeLoginEntity entity) {
        // Status 1 stores the session the same way as password login, but without the user-type
        // check or the alias, then opens MainActivity and finishes. Status 2 passes openId and
        // unionId to BindPhoneActivity with request code 1000. Any other status does nothing.
        if (entity.getStatus() == 1) {
            ConstantInfo.isUpdateUserInfo = true;
            ConstantInfo.schoolId = entity.getUser().getSchoolId();
            ConstantInfo.schoolName = entity.getUser().getSchoolName();
            ConstantInfo.user_token = entity.getToken();
            ConstantInfo.userId = entity.getUser().getId();
            SPUtils.put("token", entity.getToken());
            SPUtils.put("userId", entity.getUser().getId());
            SPUtils.put("schoolId", entity.getUser().getSchoolId());
            SPUtils.put("schoolName", entity.getUser().getSchoolName());
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();

        } else if (entity.getStatus() == 2) {
            startActivityForResult(new Intent(LoginActivity.this, BindPhoneActivity.class).putExtra("openId", entity.getOpenId()).putExtra("unionId", entity.getUnionId()), 1000);
        }
    }

    @Override
    public void showProgress() {
        // mCustomDialogOne comes from BaseActivity; this method and the next let the presenter
        // show and hide it.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    /**
     * 微信授权
     */
    private void loginWX() {
        // Sends an authorization request for the snsapi_userinfo scope through iwxapi. The answer
        // does not return here; it arrives as a WEXIN_AUTHORIZATION_SUCCESS event handled in
        // onMessageEvent.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage event) {
        // Runs on the main thread and handles only the authorization-success state. Its payload is
        // converted with toString and sent to threePartLoginApp with 1; every other state is
        // ignored.
        switch (event.getState()) {
            case WEXIN_AUTHORIZATION_SUCCESS:
                Log.i("success", "2");
                mLoginPresenter.threePartLoginApp(event.getObject().toString(), 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerEvent in init, so the bus no longer delivers events to this activity.
        unRegisterEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This callback and the ones after it belong to LoginView but do nothing on this screen.
     */
    @Override
    public void getAdvertiseSuccess(AdvertiseEntity advertiseEntity) {

    }

    @Override
    public void getAppConfig(ConfigEntity configEntity) {

    }

    @Override
    public void registerSuccess(RegisterEntity registerEntity) {

    }

    @Override
    public void forgetPassSuccess() {

    }

    @Override
    public void getSchoolList(List<SchoolEntity> schoolEntityList) {

    }
}
