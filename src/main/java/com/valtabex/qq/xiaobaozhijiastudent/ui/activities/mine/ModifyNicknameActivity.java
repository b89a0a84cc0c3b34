/*
 * Nickname edit screen driven by MinePresenter through the MineView callbacks. The save button
 * trims the text and sends it only when something is left. modifyNicknameSuccess then sets a
 * shared refresh flag, returns a result code and closes. Every other MineView callback is empty
 * here.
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
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyOrderTypeNumEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.UserInfoEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.MinePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.MineView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;

/**
 * 我的 -- 修改昵称. Started by PersonalInfoActivity for request 110; a saved name returns result 201,
 * which makes that screen reload the profile.
 */
public class ModifyNicknameActivity extends BaseActivity implements MineView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_nickname)
    EditText mEdtNickname;

    private MinePresenter mMinePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText("修改昵称");
        mMinePresenter = new MinePresenter(this);
        // onCreate and attachView both run in init, before any click can reach modifyNickname.
        mMinePresenter.onCreate();
        mMinePresenter.attachView(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // Trimmed first, so a name made only of spaces counts as empty, and "  Tom " is
                // sent as "Tom".
                String name = mEdtNickname.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtil.showToast("请输入昵称！");
                } else {
                    mMinePresenter.modifyNickname(name);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void modifyNicknameSuccess() {
        // The Mine tab reloads the user only when this flag is set.
        ConstantInfo.isUpdateUserInfo = true;
        // setResult has to come before finish for the calling screen to receive 201.
        setResult(201);
        finish();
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
     * Empty, like the callbacks below it: this screen sends only the nickname request.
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
    public void cancellationUserSuccess() {

    }
}
