package com.valtabex.qq.xiaobaozhijiastudent.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.AllActivitiesHolder;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.constants.MyApplication;
import com.valtabex.qq.xiaobaozhijiastudent.ui.widgets.CustomDialogOne;
import com.valtabex.qq.xiaobaozhijiastudent.utils.EventMessage;
import com.valtabex.qq.xiaobaozhijiastudent.utils.GlideUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for activities: sets the layout, binds views and then hands over to init. Every open
 * activity is kept in AllActivitiesHolder until it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private GlideUtil mGlideUtil;
    public CustomDialogOne mCustomDialogOne;
    public IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AllActivitiesHolder.addAct(this);
        // getLayoutId runs before the content view is set, so a subclass may set window flags in
        // it first.
        setContentView(getLayoutId());
        // Binding happens before init so bound fields are ready in it.
        ButterKnife.bind(this);
        mCustomDialogOne = new CustomDialogOne(this, R.style.CustomDialogOne);
        mGlideUtil = new GlideUtil();
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AllActivitiesHolder.removeAct(this);
        // Safe when the activity never registered, or already unregistered itself.
        unRegisterEvent();
    }

    /**
     * 初始化布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图和数据
     *
     * @param savedInstanceState
     */
    protected abstract void init(Bundle savedInstanceState);

    protected void registerEvent() {
        // Checked first so calling it twice does not register twice. EventBus needs a method
        // annotated with @Subscribe on the subclass: the base onMessageEvent carries none.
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
     * Receives events once registerEvent has run; a subclass overrides it with
     * {@code @Subscribe(threadMode = ThreadMode.MAIN)}.
     */
    public void onMessageEvent(EventMessage event) {
    }

    /**
     * Valid from init on; mGlideUtil is null before then.
     */
    public void loadImage(String url, ImageView imageView) {
        mGlideUtil.attach(imageView).injectImageWithNull(url);
    }

    public void callPhone(String number) {
        // Opens the dialer with the number filled in; nothing is called without the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    protected void wxInit() {
        // Uses the application context so the API object does not hold this activity.
        iwxapi = WXAPIFactory.createWXAPI(MyApplication.getContext(), ConstantInfo.APP_ID);
        iwxapi.registerApp(ConstantInfo.APP_ID);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Falls back to the decor view when no view has focus.
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
