/*
 * Shows the signed-in user's profile and lets the user change avatar, nickname, sex, school and
 * phone. init builds the sex options, connects a MinePresenter to this activity as its MineView
 * and requests the user info. That info comes back through getUserInfo, which fills the five
 * profile views. Nickname, school and phone edits run in other activities started with request
 * code 110, and their outcome returns through onActivityResult. Sex is chosen in a bottom dialog
 * and sent straight to the presenter, and the avatar comes from a gallery picker whose compressed
 * file is uploaded.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectSchoolActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.GlideEngine;
import com.itheima.wheelpicker.WheelPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends BaseActivity implements MineView {
    @BindView(R.id.iv_people_head_icon)
    ImageView mIvPeopleHeadIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_set_nick_name)
    TextView mTvSetNickName;
    @BindView(R.id.tv_select_sex)
    TextView mTvSelectSex;
    @BindView(R.id.tv_select_school)
    TextView mTvSelectSchool;
    @BindView(R.id.tv_set_phone)
    TextView mTvSetPhone;
    /**
     * Created in init and used for every server call on this screen: user info, sex, school and
     * avatar updates.
     */
    private MinePresenter mMinePresenter;
    /**
     * Holds the most recent sex dialog; each call to selectSex builds a new one and replaces it.
     */
    private Layer mAnyLayerSex;
    /**
     * Sex labels in wheel order: position 0 is 男 and position 1 is 女. Wheel positions index into
     * this list, and the confirm handler maps each label to a server code.
     */
    private List<String> mSexData;
    /**
     * The label currently chosen on the wheel. It is reset to the first item each time the dialog
     * opens, so confirming without scrolling sends 男.
     */
    private String mStrSex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText("个人资料");
        // The order of these two adds fixes the wheel positions that onItemSelected reads back.
        mSexData = new ArrayList<>();
        mSexData.add("男");
        mSexData.add("女");
        // The presenter is created, started and given this view before the first request goes out.
        mMinePresenter = new MinePresenter(this);

        mMinePresenter.onCreate();
        mMinePresenter.attachView(this);
        mMinePresenter.getUserInfo();
    }

    @Override
    public void showProgress() {
        // MineView progress hook; shows the dialog mCustomDialogOne, which this class inherits
        // from BaseActivity.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    /**
     * One handler serves all six clickable views and picks the action from the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tv_set_nick_name, R.id.tv_select_sex, R.id.tv_select_school, R.id.tv_set_phone, R.id.rl_select_head_icon})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_set_nick_name:
                intent = new Intent(PersonalInfoActivity.this, ModifyNicknameActivity.class);
                // The nickname, school and phone screens all use request code 110, so
                // onActivityResult tells their results apart only by result code.
                startActivityForResult(intent, 110);
                break;
            case R.id.tv_select_sex:
                selectSex();
                break;
            case R.id.tv_select_school:
                intent = new Intent(PersonalInfoActivity.this, SelectSchoolActivity.class);
                // Passes whichIntent with the value 2 to SelectSchoolActivity; that screen also
                // returns under request code 110.
                intent.putExtra("whichIntent", 2);
                startActivityForResult(intent, 110);
                break;
            case R.id.tv_set_phone:
                intent = new Intent(PersonalInfoActivity.this, ValidationOldPhoneActivity.class);
                startActivityForResult(intent, 110);
                break;
            case R.id.rl_select_head_icon:
                SelectUpdatePic();
                break;
        }
    }

    //性别选择弹窗
    private void selectSex() {
        // Builds a new bottom-anchored dialog from pop_select_pay_way on every call, with content
        // that slides in and out from the bottom.
        mAnyLayerSex = AnyLayer.dialog(PersonalInfoActivity.this)
                .contentView(R.layout.pop_select_pay_way)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimatorHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(final Layer layer) {
                        // The cancel, confirm and wheel views are fetched in onShow, once the
                        // layer's content view exists.
                        TextView tvCancel = layer.getView(R.id.tv_cancel);
                        TextView tvConfirm = layer.getView(R.id.tv_confirm);
                        WheelPicker wheelPicker = layer.getView(R.id.wp_select);

                        wheelPicker.setData(mSexData);
                        // Starts from the first label so the choice matches the wheel's initial
                        // position even if the user never scrolls.
                        mStrSex = mSexData.get(0);
                        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                // The position indexes mSexData, so scrolling to position 1 sets
                                // 女.
                                mStrSex = mSexData.get(position);
                            }
                        });
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm closes the dialog and shows the label at once, then
                                // sends code 1 for 男 or 2 for 女; any other label sends nothing.
                                layer.dismiss();
                                mTvSelectSex.setText(mStrSex);
                                if (mStrSex.equals("男")) {
                                    mMinePresenter.modifySex(1);
                                } else if (mStrSex.equals("女")) {
                                    mMinePresenter.modifySex(2);
                                }
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layer.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onDismiss(Layer layer) {

                    }
                })
                .show();
    }

    /**
     * Opens the gallery for images only. The min and max counts of 1 force exactly one pick even
     * in MULTIPLE mode. Crop, compression and preview are on, and the result returns under
     * PictureConfig.CHOOSE_REQUEST.
     */
    public void SelectUpdatePic() {
        PictureSelector.create(PersonalInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .isEnableCrop(true)
                .isCompress(true)
                .isPreviewImage(true)
                .minimumCompressSize(100)// 小于100Kb的图片不压缩
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the three edit screens are matched on the raw result code, not on
        // RESULT_OK.
        if (requestCode == 110) {
            switch (resultCode) {
                // Result 101 carries the school id (0 if absent) and name. Both are stored in the
                // global ConstantInfo fields before modifySchool is sent, so other screens that
                // read ConstantInfo see the new school.
                case 101:
                    ConstantInfo.schoolId = data.getIntExtra("id", 0);
                    ConstantInfo.schoolName = data.getStringExtra("name");
                    mMinePresenter.modifySchool(ConstantInfo.schoolId);
                    break;
                // Result 201 reloads the whole profile through getUserInfo rather than reading
                // fields from the intent; any other result code is ignored.
                case 201:
                    mMinePresenter.getUserInfo();
                    break;
            }
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first picked item is used, and its compressed path exists because the
            // picker ran with isCompress(true).
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.get(0);
            String path = media.getCompressPath();
            mMinePresenter.updateSinglePic(path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMinePresenter.onStop();
    }

    @Override
    public void modifyPhoneSuccess() {

    }

    @Override
    public void getVerificationCodeSuccess(String code) {

    }

    @Override
    public void getOrderTypeNum(MyOrderTypeNumEntity data) {

    }

    @Override
    public void modifyNicknameSuccess() {

    }

    @Override
    public void getUserInfo(UserInfoEntity data) {
        // Fills every profile view from data.getUser(). It runs on open and again after result
        // 201, and the sex line shows the name the server sends, not a local label.
        loadImage(data.getUser().getHeadImage(), mIvPeopleHeadIcon);
        mTvSetNickName.setText(data.getUser().getName());
        mTvSelectSex.setText(data.getUser().getSex().getName());
        mTvSelectSchool.setText(data.getUser().getSchoolName());
        mTvSetPhone.setText(data.getUser().getMobile());
    }

    @Override
    public void cancellationUserSuccess() {

    }
}
