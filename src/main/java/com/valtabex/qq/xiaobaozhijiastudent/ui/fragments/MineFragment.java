/*
 * Shows the signed-in user's profile and order counts, and sends taps to the profile, order,
 * address, dynamics, settings and support screens. initView creates MinePresenter and attaches
 * this fragment as its MineView, so the presenter's results come back through getUserInfo and
 * getOrderTypeNum. Order counts are fetched on every resume. Profile data is fetched only when the
 * shared flag ConstantInfo.isUpdateUserInfo is set, and the flag is then cleared. Logging out
 * resets the session values in ConstantInfo and SPUtils, finishes the tracked activities and opens
 * the login-way screen.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseFragment;
import com.valtabex.qq.xiaobaozhijiastudent.constants.AllActivitiesHolder;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyOrderTypeNumEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.UserInfoEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.MinePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.MineView;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectLoginWayActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.MyAddressListActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.MyCircleDynamicActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.MyOrderActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.PersonalInfoActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.SystemSetActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.PopDialogUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;

/**
 * 我的fragment
 */
public class MineFragment extends BaseFragment implements MineView {

    @BindView(R.id.stv_wait_num)
    ShapeTextView mStvWaitNum;
    @BindView(R.id.stv_going_num)
    ShapeTextView mStvGoingNum;
    @BindView(R.id.stv_sale_num)
    ShapeTextView mStvSaleNum;
    @BindView(R.id.iv_head_icon)
    ImageView mIvHeadIcon;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_school)
    TextView mTvUserSchool;

    /**
     * Created in initView. onResume and onDestroyView use it without a null check, so they rely on
     * initView having run first.
     */
    private MinePresenter mMinePresenter;

    @Override
    public int initLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mMinePresenter = new MinePresenter(getActivity());
        mMinePresenter.onCreate();
        // Attaching this fragment lets the presenter deliver its results to the MineView methods
        // below.
        mMinePresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the badges are refreshed after returning from an order screen.
        mMinePresenter.getOrderTypeNum();
        // The flag is shared state. Clearing it after the request means later resumes skip the
        // profile fetch until the flag is set to true again.
        if (ConstantInfo.isUpdateUserInfo==true){
            //用户信息已更新，重新获取用户数据
            mMinePresenter.getUserInfo();
            ConstantInfo.isUpdateUserInfo=false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the onCreate call in initView. It runs when the view is torn down, not when
        // the fragment itself is destroyed.
        mMinePresenter.onStop();
    }

    @OnClick({R.id.rl_icon, R.id.ll_wait_pay, R.id.ll_going, R.id.rl_all_order, R.id.iv_set, R.id.stv_exit_login,
            R.id.tv_my_dynamic, R.id.tv_my_address, R.id.tv_my_custom_service,R.id.ll_back_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_icon:
                //个人资料
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.stv_exit_login:
                //退出登录
                PopDialogUtils.popCommonDialog(getActivity(), "友情提示", "确定要退出登录吗？", 2, "再想想", new PopDialogUtils.OnConfirmClick() {
                    @Override
                    public void OnConfirmClickListener() {
                        exitLogin();
                    }
                });
                break;
            case R.id.tv_my_dynamic:
                //我的动态
                startActivity(new Intent(getActivity(), MyCircleDynamicActivity.class));
                break;
            case R.id.tv_my_address:
                //地址管理
                startActivity(new Intent(getActivity(), MyAddressListActivity.class));
                break;
            case R.id.tv_my_custom_service:
                //客服电话
                callPhone(ConstantInfo.customer);
                break;
            case R.id.iv_set:
                //系统设置
                startActivity(new Intent(getActivity(), SystemSetActivity.class));
                break;
            case R.id.ll_wait_pay:
                //待付款
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.ll_going:
                //进行中
                Intent goingIntent = new Intent(getActivity(), MyOrderActivity.class);
                goingIntent.putExtra("type",3);
                startActivity(goingIntent);
                break;
            case R.id.rl_all_order:
                //全部订单
                Intent allOrderIntent = new Intent(getActivity(), MyOrderActivity.class);
                allOrderIntent.putExtra("type",1);
                startActivity(allOrderIntent);
                break;
            case R.id.ll_back_money:
                //退单/售后
                Intent backMoneyIntent = new Intent(getActivity(), MyOrderActivity.class);
                backMoneyIntent.putExtra("type",4);
                startActivity(backMoneyIntent);
                break;
        }
    }

    /**
     * Left empty, like the code, cancellation, nickname and phone callbacks below. Those presenter
     * results have no visible effect on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void getVerificationCodeSuccess(String verificationCode) {

    }

    @Override
    public void cancellationUserSuccess() {

    }

    @Override
    public void modifyNicknameSuccess() {

    }

    @Override
    public void modifyPhoneSuccess() {

    }

    @Override
    public void getUserInfo(UserInfoEntity data) {
        // Caches the mobile number in ConstantInfo for use elsewhere. data.getUser() is called
        // once per field, so a null user would throw on this line.
        ConstantInfo.userPhone=data.getUser().getMobile();
        loadImage(data.getUser().getHeadImage(), mIvHeadIcon);
        mTvUserName.setText(data.getUser().getName());
        mTvUserSchool.setText(data.getUser().getSchoolName());
        // A sex value of 1 shows the boy icon; any other value shows the girl icon.
        if (data.getUser().getSex().getValue()==1){
            //男
            Drawable nan=getResources().getDrawable(R.mipmap.sex_boy_icon);
            // The third slot puts the icon on the right side of the name, and intrinsic bounds
            // keep the icon at its own size.
            mTvUserName.setCompoundDrawablesWithIntrinsicBounds(null,null,nan,null);
        }else {
            //女
            Drawable nv=getResources().getDrawable(R.mipmap.sex_girl_icon);
            mTvUserName.setCompoundDrawablesWithIntrinsicBounds(null,null,nv,null);
        }
    }

    @Override
    public void getOrderTypeNum(MyOrderTypeNumEntity data) {
        //获取个人中心订单数量
        if (data.getCountOne()==0){
            mStvWaitNum.setVisibility(View.GONE);
        }else {
            mStvWaitNum.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into text. Passing the int to setText directly
            // would make it be read as a string resource id.
            mStvWaitNum.setText(""+data.getCountOne());
        }
        if (data.getCountTwo()==0){
            mStvGoingNum.setVisibility(View.GONE);
        }else {
            mStvGoingNum.setVisibility(View.VISIBLE);
            mStvGoingNum.setText(""+data.getCountTwo());
        }
        if (data.getCountThree()==0){
            mStvSaleNum.setVisibility(View.GONE);
        }else {
            mStvSaleNum.setVisibility(View.VISIBLE);
            mStvSaleNum.setText(""+data.getCountThree());
        }
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // The in-memory session values are reset first, so the SPUtils writes below store the
        // cleared values: 0 for the ids and empty strings for the token and school name.
        ConstantInfo.schoolId =0;
        ConstantInfo.schoolName="";
        ConstantInfo.user_token = "";
        ConstantInfo.userId = 0;
        SPUtils.put("token", ConstantInfo.user_token);
        SPUtils.put("schoolId", ConstantInfo.schoolId);
        SPUtils.put("schoolName", ConstantInfo.schoolName);
        SPUtils.put("userId", ConstantInfo.userId);
        // The tracked activities are finished first; the login screen, started next with
        // whichIntent 2, is opened only after that.
        AllActivitiesHolder.finishAllAct();
        startActivity(new Intent(getActivity(),SelectLoginWayActivity.class).putExtra("whichIntent",2));
    }

}
