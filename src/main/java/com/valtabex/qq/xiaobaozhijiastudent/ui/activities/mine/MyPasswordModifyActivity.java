/*
 * Screen for changing the password by giving the old one. init sets the title and builds a
 * MinePresenter. A tap on confirm reads the three input boxes, checks them in turn, and hands
 * valid input to that presenter. mTvTitle must already be bound when init runs, or setText throws.
 * The presenter must exist before a confirm tap reaches modifyPassword. The MineView callbacks
 * overridden here are all empty, so they change nothing on this screen.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyOrderTypeNumEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.UserInfoEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.MinePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.MineView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;

/**我的 -- 修改密码界面（旧密码验证）
 *
 */
public class MyPasswordModifyActivity extends BaseActivity implements MineView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.edt_old_password)
    EditText mEdtOldPassword;

    @BindView(R.id.edt_new_password)
    EditText mEdtNewPassword;

    @BindView(R.id.edt_confirm_new_password)
    EditText mEdtConfirmNewPassword;

    /**
     * Stays null until init runs, so a confirm tap before init would fail on the modifyPassword
     * call.
     */
    private MinePresenter mMinePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_password_modify;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // mTvTitle must be bound before this line; the layout comes from getLayoutId, and the
        // binding class fills this field.
        mTvTitle.setText("修改密码");
        mMinePresenter = new MinePresenter(this);
        // onCreate runs before attachView, so the presenter is set up before it holds this screen
        // as its view.
        mMinePresenter.onCreate();
        mMinePresenter.attachView(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void cancellationUserSuccess() {

    }

    @Override
    public void getUserInfo(UserInfoEntity userInfo) {

    }

    @Override
    public void getOrderTypeNum(MyOrderTypeNumEntity orderTypeNumEntity) {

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

    /**
     * Both bound ids share this handler, so it branches on the clicked view's id, and any other id
     * falls to default and is ignored.
     */
    @OnClick({R.id.iv_back, R.id.btn_confirm_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_confirm_modify:
                String oldPassword = mEdtOldPassword.getText().toString();
                String newPassword = mEdtNewPassword.getText().toString();
                String confirmPassword = mEdtConfirmNewPassword.getText().toString();

                // Checks run in order and only the first failure shows a toast. For example, old
                // "a1", new "b2" and confirm "b3" pass the three empty checks and stop at the
                // mismatch, sending nothing. Text is not trimmed, so a box holding only spaces
                // counts as filled.
                if (oldPassword.isEmpty()) {
                    ToastUtil.showToast("请输入旧密码");
                }
                else if (newPassword.isEmpty()) {
                    ToastUtil.showToast("请输入新密码！");
                }
                else if (confirmPassword.isEmpty()) {
                    ToastUtil.showToast("请再次确认密码！");
                }
                else if (!newPassword.equals(confirmPassword)) {
                    ToastUtil.showToast("两次密码输入不一致，请重新输入");
                }
                else {
                    // The new password goes first and the old one second, the reverse of their
                    // order on screen. The confirm copy is not sent, since it equals newPassword
                    // by this point.
                    mMinePresenter.modifyPassword(newPassword, oldPassword, 2);
                }
                break;

            default:
                break;
        }
    }
}
