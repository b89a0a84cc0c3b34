/*
 * Hosts the app's three bottom tabs. Each tab is a fragment created the first time it is chosen
 * and then swapped in one container by hiding all fragments and showing or adding the chosen one.
 * init records the screen size, asks for runtime permissions, adds the home fragment and only then
 * attaches the tab listener. The location permission result is shared through
 * ConstantInfo.isLocationSuccess and an EventBus message, and onStop and onResume use
 * ConstantInfo.isWalkStop to ask again when the user comes back. EventBus messages also hide or
 * show the tab bar, and two back presses within 1.5 seconds finish every activity.
 */
package com.valtabex.qq.xiaobaozhijiastudent;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.AllActivitiesHolder;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.constants.MyApplication;
import com.valtabex.qq.xiaobaozhijiastudent.ui.fragments.DynamicFragment;
import com.valtabex.qq.xiaobaozhijiastudent.ui.fragments.FirstPageFragment;
import com.valtabex.qq.xiaobaozhijiastudent.ui.fragments.MineFragment;
import com.valtabex.qq.xiaobaozhijiastudent.utils.EventMessage;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.myFragment)
    FrameLayout mMyFragment;

    /**
     * Fragment manager and the transaction for the latest tab change. A transaction can be
     * committed only once, so each change begins a new one and these fields hold only the last.
     */
    private FragmentManager fm;
    private FragmentTransaction transaction;

    @BindView(R.id.rb_home_page)
    RadioButton mRbHomePage;
    @BindView(R.id.rb_dynamic)
    RadioButton mRbDynamic;
    @BindView(R.id.rb_mine)
    RadioButton mRbMine;
    @BindView(R.id.bottom_tab)
    RadioGroup mBottomTab;
    /**
     * Each tab fragment stays null until its tab is first chosen. After that it is kept and only
     * hidden or shown, so it keeps its state across tab switches.
     */
    private FirstPageFragment mFirstPageFragment;
    private MineFragment mMineFragment;
    private DynamicFragment mDynamicFragment;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press is
     * pending.
     */
    private long lastBackPressedTime = 0;

    /**
     * Requested together as one batch whenever any one of them is not granted.
     */
    private static String[] allpermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SECURE_SETTINGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.PROCESS_OUTGOING_CALLS,

    };

    /**
     * Request code that onRequestPermissionsResult matches to recognise the batch request.
     */
    public static int WRITE_COARSE_LOCATION_REQUEST_CODE = 100;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this applies full-screen flags and a transparent status
        // bar on API 21 and up every time it is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Paired with unRegisterEvent in onDestroy; onMessageEvent receives the tab bar messages.
        registerEvent();
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        MyApplication.screenWidth=dm.widthPixels;
        //窗口高度
        MyApplication.screenHeight=dm.heightPixels;
        // The prompt is requested asynchronously, so the home fragment is added without waiting
        // for the user's answer.
        verifyStoragePermissions();
        setDefaultFragment();
        // Set only now, so checking the default tab adds no second home fragment.
        mBottomTab.setOnCheckedChangeListener(this);
    }

    /**
     * Below API 23 permissions are granted at install, so nothing is checked. Otherwise each entry
     * is checked, and if even one is missing the whole array is requested again. The
     * per-permission answers arrive in onRequestPermissionsResult.
     */
    private void verifyStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean missingPermission = false;
            for (int i = 0; i < allpermissions.length; i++) {
                int permission = ContextCompat.checkSelfPermission(this, allpermissions[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    missingPermission = true;
                }
            }
            // 需要授权
            if (missingPermission) {
                ActivityCompat.requestPermissions(this, allpermissions, WRITE_COARSE_LOCATION_REQUEST_CODE);
            }
        }
    }

    /**
     * 设置默认fragment
     */
    private void setDefaultFragment() {
        // The tab listener is not set yet, so checking the button adds nothing; the code below adds
        // the one FirstPageFragment.
        mRbHomePage.setChecked(true);
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // On the first call every fragment field is still null, so nothing is hidden here.
        hideFragments(transaction);
        mFirstPageFragment = new FirstPageFragment();
        transaction.add(R.id.myFragment, mFirstPageFragment);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // setSystemUiVisibility replaces all flags, so this drops the full-screen and
        // stable-layout flags set in getLayoutId and keeps only dark status bar icons.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mFirstPageFragment != null) {
            fragmentTransaction.hide(mFirstPageFragment);
        }
        if (mDynamicFragment != null) {
            fragmentTransaction.hide(mDynamicFragment);
        }
        if (mMineFragment != null) {
            fragmentTransaction.hide(mMineFragment);
        }
    }


    /**
     * Hides every created fragment, then adds the chosen tab's fragment on first use or shows it
     * otherwise, all in one committed transaction. An id outside the three tabs leaves every
     * fragment hidden.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        //开启事务,fragment的控制是由事务来实现的
        fm= getSupportFragmentManager();
        transaction = fm.beginTransaction();
        //隐藏到所有的fragment
        hideFragments(transaction);
        switch (checkedId) {
            case R.id.rb_home_page:
                {
                    Window window = getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(option);
                }
                if (mFirstPageFragment == null) {
                    mFirstPageFragment = new FirstPageFragment();
                    transaction.add(R.id.myFragment, mFirstPageFragment);
                } else {
                    transaction.show(mFirstPageFragment);
                }
                break;
            case R.id.rb_dynamic:
                {
                    Window window = getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(option);
                }
                if (mDynamicFragment == null) {
                    mDynamicFragment = new DynamicFragment();
                    transaction.add(R.id.myFragment, mDynamicFragment);
                } else {
                    transaction.show(mDynamicFragment);
                }
                break;
            case R.id.rb_mine:
                // Only this tab lets content draw under a transparent status bar. Choosing either
                // other tab resets the flags to light status bar alone, which removes the
                // layout-fullscreen flag again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(option);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }

                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.myFragment, mMineFragment);
                } else {
                    transaction.show(mMineFragment);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // A full-screen video first returns to its normal window, and that consumes the press.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        long currentTime= new Date().getTime();
        // Example: a first press at 10000 ms shows the toast and stores 10000. A second press at
        // 11200 gives 1200 < 1500 and closes all activities, while one at 11600 only shows the
        // toast again. The starting value of 0 makes the first press show the toast.
        if ((currentTime-lastBackPressedTime) < 1500) {   //比较两次按下返回键的时间差
            lastBackPressedTime = 0;            //退出应用后将lastBackPressedTime置位为0
            AllActivitiesHolder.finishAllAct();
        }else {
            ToastUtil.showToast("再次点击退出");
            lastBackPressedTime = currentTime;
        }
    }

    /**
     * Leaves the bundle empty by not calling the superclass, so fragment and view state are not
     * saved here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only ACCESS_COARSE_LOCATION acts on the answer; results for the other permissions are
        // read and ignored. A grant sets the shared flag and posts LOCATION_SUCCESS with an empty
        // payload. A denial clears the flag, shows a toast and opens this app's settings page.
        if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ConstantInfo.isLocationSuccess = true;
                        EventBus.getDefault().post(new EventMessage(EventMessage.EventState.LOCATION_SUCCESS, ""));
                    }
                } else {//没有点击允许 申请失败
                    if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ConstantInfo.isLocationSuccess = false;
                        ToastUtil.showToast("请先去权限里面打开应用的定位或位置权限");
                        openAppDetailSettings();
                    }
                }
            }
        }
    }

    /**
     * API 9 and up open the system app-details screen for this package. API 8 and below use the
     * older InstalledAppDetails activity with the package passed as an extra. NEW_TASK lets the
     * settings screen start in its own task.
     */
    private void openAppDetailSettings() {
        Intent appIntent = new Intent();
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            appIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            appIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            appIntent.setAction(Intent.ACTION_VIEW);
            appIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            appIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(appIntent);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        switch (message.getState()) {
            case HIDE_SHOW_NAVIDATION:
                // The payload must be a Boolean. True shows the tab bar after 160 ms, and false
                // hides it at once. The Handler binds to the main looper because this subscriber
                // runs on the main thread.
                boolean showTabBar = (Boolean) message.getObject();
                if (showTabBar) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBottomTab.setVisibility(View.VISIBLE);
                        }
                    }, 160);
                } else {
                    mBottomTab.setVisibility(View.GONE);
                }
                break;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // onStop sets isWalkStop, so when the user leaves (for example to the settings screen) and
        // returns without location granted, the permissions are asked once more and the flag is
        // cleared.
        if (!ConstantInfo.isLocationSuccess && ConstantInfo.isWalkStop) {
            verifyStoragePermissions();
            ConstantInfo.isWalkStop = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConstantInfo.isWalkStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEvent();
    }
}
