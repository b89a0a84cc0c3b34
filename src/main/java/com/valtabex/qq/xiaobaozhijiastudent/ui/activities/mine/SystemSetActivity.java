/*
 * Handles the settings screen through MinePresenter, which calls back into the MineView methods.
 * Two paths end in exitLogin: a reset-password result 1001 for request 100, and a successful
 * account cancellation. exitLogin clears the login values held in ConstantInfo and the saved ones
 * in SPUtils, closes every tracked activity and opens the login choice. The other MineView
 * callbacks are left empty because this screen makes none of those requests.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.AllActivitiesHolder;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyOrderTypeNumEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.UserInfoEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.MinePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.MineView;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.ModifyPasswordActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectLoginWayActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.PopDialogUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;

/**
 * 我的 -- 系统设置: change the password (old password or SMS code), send feedback (the presenter
 * closes this screen on success) and cancel the account. Started from MineFragment without extras.
 */
public class SystemSetActivity extends BaseActivity implements MineView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_feedback)
    EditText mEdtFeedback;

    private MinePresenter mMinePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText("系统设置");
        mMinePresenter = new MinePresenter(this);
        mMinePresenter.onCreate();
        // The presenter is attached before any click can send a request through it.
        mMinePresenter.attachView(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_modify_password, R.id.tv_reset_password, R.id.btn_feedback, R.id.tv_cancel_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modify_password:
                //旧密码修改
                startActivity(new Intent(this, MyPasswordModifyActivity.class));
                break;
            case R.id.tv_reset_password:
                //短信验证码修改，ModifyPasswordActivity reads "intentWhich" and answers 1001 on success
                startActivityForResult(new Intent(this, ModifyPasswordActivity.class).putExtra("intentWhich", 2), 100);
                break;
            case R.id.btn_feedback:
                String content = mEdtFeedback.getText().toString().trim();
                // Blank or whitespace-only feedback is refused locally and never sent.
                if (content.isEmpty()) {
                    ToastUtil.showToast("请输入反馈内容！");
                } else {
                    mMinePresenter.feedback(content);
                }
                break;
            case R.id.tv_cancel_account:
                // Cancellation waits for confirmation. Its success callback then logs the user out
                // through exitLogin.
                PopDialogUtils.popCommonDialog(this, "温馨提示", "注销后账号无法恢复，确定要注销账号吗？", 2, "再想想", new PopDialogUtils.OnConfirmClick() {
                    @Override
                    public void OnConfirmClickListener() {
                        mMinePresenter.cancellationUser();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reset password ends the account's sessions on the server, so the user signs in again.
        if (requestCode == 100 && resultCode == 1001) {
            exitLogin();
        }
    }

    @Override
    public void cancellationUserSuccess() {
        exitLogin();
    }

    /**
     * Clears the saved login the same way MineFragment's logout does, then opens the login choice.
     */
    private void exitLogin() {
        // The in-memory values are reset first, and those same values are then written to storage,
        // so both places end up empty.
        ConstantInfo.schoolId = 0;
        ConstantInfo.schoolName = "";
        ConstantInfo.user_token = "";
        ConstantInfo.userId = 0;
        SPUtils.put("token", ConstantInfo.user_token);
        SPUtils.put("schoolId", ConstantInfo.schoolId);
        SPUtils.put("schoolName", ConstantInfo.schoolName);
        SPUtils.put("userId", ConstantInfo.userId);
        // All tracked screens are closed before the login choice opens, so Back cannot return into
        // the signed-out session.
        AllActivitiesHolder.finishAllAct();
        startActivity(new Intent(this, SelectLoginWayActivity.class).putExtra("whichIntent", 2));
    }

    @Override
    public void showProgress() {
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    /**
     * This screen never requests user info, order counts, codes, a phone change or a nickname
     * change, so these callbacks are empty.
     */
    @Override
    public void getUserInfo(UserInfoEntity userInfoEntity) {

    }

    @Override
    public void getOrderTypeNum(MyOrderTypeNumEntity myOrderTypeNumEntity) {

    }

    @Override
    public void getVerificationCodeSuccess(String verificationCode) {

    }

    @Override
    public void modifyPhoneSuccess() {

    }

    @Override
    public void modifyNicknameSuccess() {

    }
}
