/*
 * Base for the app's fragments that fixes the setup order. onAttach keeps the activity as context,
 * and onCreateView inflates the subclass's initLayout. onViewCreated binds views, creates the
 * image helper and dialog, then calls initView, and onActivityCreated passes the arguments to
 * getDatas. onDestroyView releases the view bindings, and helpers cover EventBus registration,
 * image loading, dialing and IWXAPI setup.
 */
package com.valtabex.qq.xiaobaozhijiastudent.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.constants.MyApplication;
import com.valtabex.qq.xiaobaozhijiastudent.ui.widgets.CustomDialogOne;
import com.valtabex.qq.xiaobaozhijiastudent.utils.GlideUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    Unbinder unbinder;
    protected Context mContext;
    private GlideUtil mGlideUtil;
    public IWXAPI iwxapi;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(initLayout(), container, false);
    }

    public CustomDialogOne mCustomDialogOne;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and the helpers come before initView, so subclasses can use bound fields and
        // mCustomDialogOne there.
        unbinder = ButterKnife.bind(this, view);
        mGlideUtil = new GlideUtil();
        mCustomDialogOne = new CustomDialogOne(getActivity(), R.style.CustomDialogOne);
        initView(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are null when none were set; getDatas does nothing unless overridden.
        getDatas(getArguments());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The isRegistered check makes repeated calls harmless; unRegisterEvent uses the same guard.
     */
    protected void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 初始化布局
     */
    public abstract int initLayout();

    /**
     * 初始化视图
     *
     * @param view
     * @param savedInstanceState
     */
    public abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 加载数据
     *
     * @param arguments
     */
    protected void getDatas(Bundle arguments) {
    }

    /**
     * Needs mGlideUtil, which exists only after onViewCreated.
     */
    public void loadImage(String url, ImageView imageView) {
        mGlideUtil.attach(imageView).injectImageWithNull(url);
    }

    public void callPhone(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * iwxapi stays null until this is called.
     */
    protected void wxInit() {
        iwxapi = WXAPIFactory.createWXAPI(MyApplication.getContext(), ConstantInfo.APP_ID);
        iwxapi.registerApp(ConstantInfo.APP_ID);
    }
}
