package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyOrderTypeNumEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.UserInfoEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.MinePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.MineView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;

/**
 * 我的 -- 更换手机号. Step 1 checks a code sent to the current phone (ConstantInfo.userPhone), step 2
 * binds the new phone with its own code; the server checks both codes. Started by
 * PersonalInfoActivity for request 110; success returns result 201.
 */
public class ValidationOldPhoneActivity extends BaseActivity implements MineView {

    /**
     * SMS code type for binding/changing a phone; the only type MinePresenter.isSend sends.
     */
    private static final int CODE_TYPE_PHONE = 4;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_step_old)
    LinearLayout mLlStepOld;
    @BindView(R.id.tv_old_phone)
    TextView mTvOldPhone;
    @BindView(R.id.edt_old_code)
    EditText mEdtOldCode;
    @BindView(R.id.tv_get_old_code)
    TextView mTvGetOldCode;
    @BindView(R.id.ll_step_new)
    LinearLayout mLlStepNew;
    @BindView(R.id.edt_new_phone)
    EditText mEdtNewPhone;
    @BindView(R.id.edt_new_code)
    EditText mEdtNewCode;
    @BindView(R.id.tv_get_new_code)
    TextView mTvGetNewCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    private MinePresenter mMinePresenter;
    private String oldPhone;
    private String newPhone;
    /**
     * The last code the server sent for the phone of the current step; null until one arrives.
     */
    private String latestCode;
    /**
     * 1 = check the current phone, 2 = bind the new phone.
     */
    private int step = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_validation_old_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText("更换手机号");
        oldPhone = ConstantInfo.userPhone == null ? "" : ConstantInfo.userPhone;
        mTvOldPhone.setText(oldPhone);
        mMinePresenter = new MinePresenter(this);
        mMinePresenter.onCreate();
        mMinePresenter.attachView(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_get_old_code, R.id.tv_get_new_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_old_code:
                mMinePresenter.isSend(oldPhone, CODE_TYPE_PHONE, mTvGetOldCode);
                break;
            case R.id.tv_get_new_code:
                String phone = mEdtNewPhone.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.showToast("请先输入新手机号！");
                } else {
                    mMinePresenter.isSend(phone, CODE_TYPE_PHONE, mTvGetNewCode);
                }
                break;
            case R.id.btn_next:
                if (step == 1) {
                    checkOldPhone();
                } else {
                    bindNewPhone();
                }
                break;
            default:
                break;
        }
    }

    private void checkOldPhone() {
        String code = mEdtOldCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtil.showToast("请输入验证码！");
        } else if (!code.equals(latestCode)) {
            ToastUtil.showToast("验证码不正确！");
        } else {
            // The server checks the code too: for the user's own phone it only checks it.
            mMinePresenter.certificationAndBindNewPhone(oldPhone, code, CODE_TYPE_PHONE);
        }
    }

    private void bindNewPhone() {
        String phone = mEdtNewPhone.getText().toString().trim();
        String code = mEdtNewCode.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtil.showToast("请输入新手机号！");
        } else if (code.isEmpty()) {
            ToastUtil.showToast("请输入验证码！");
        } else if (!code.equals(latestCode)) {
            ToastUtil.showToast("验证码不正确！");
        } else {
            newPhone = phone;
            mMinePresenter.certificationAndBindNewPhone(phone, code, CODE_TYPE_PHONE);
        }
    }

    @Override
    public void getVerificationCodeSuccess(String verificationCode) {
        latestCode = verificationCode;
    }

    @Override
    public void modifyPhoneSuccess() {
        if (step == 1) {
            // The old phone's code must not pass for the new phone; pause() stops its countdown.
            step = 2;
            latestCode = null;
            mMinePresenter.pause();
            mLlStepOld.setVisibility(View.GONE);
            mLlStepNew.setVisibility(View.VISIBLE);
            mBtnNext.setText("确定");
            return;
        }
        ConstantInfo.userPhone = newPhone;
        setResult(201);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a running SMS countdown so it does not outlive this screen.
        mMinePresenter.pause();
        super.onDestroy();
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
    public void getUserInfo(UserInfoEntity userInfoEntity) {

    }

    @Override
    public void getOrderTypeNum(MyOrderTypeNumEntity myOrderTypeNumEntity) {

    }

    @Override
    public void modifyNicknameSuccess() {

    }

    @Override
    public void cancellationUserSuccess() {

    }
}
