/*
 * Shows the entry screen where the user chooses to register, log in or browse first, and blocks
 * all three until the agreement checkbox is ticked. The whichIntent extra read at start is passed
 * on unchanged to the register and login screens, while browsing always sends 1 to the school
 * picker. Register and login are started for a result under request code 104, and a 105 reply from
 * either of them closes this screen too.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.utils.CommonRichTextActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;

/**
 * 选择登录
 */
public class SelectLoginWayActivity extends BaseActivity {

    /**
     * Filled in by the matching binding class. Its checked state is the only gate for every action
     * except opening the agreement text.
     */
    @BindView(R.id.cb_user_agreement)
    CheckBox mCbUserAgreement; //协议选中

    /**
     * Defaults to 0 when the launching intent carries no whichIntent extra.
     */
    private int whichIntent;

    @Override
    protected int getLayoutId() {
        // On API 21 and up the layout is drawn under a hidden, transparent status bar. This
        // happens as a side effect whenever the layout id is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_select_login_way;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        whichIntent = getIntent().getIntExtra("whichIntent", 0);
    }

    @OnClick({R.id.tv_user_agreement, R.id.stv_register, R.id.stv_login, R.id.tv_look_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement://用户协议
                startActivity(new Intent(this, CommonRichTextActivity.class).putExtra("type", 3).putExtra("title","用户协议").putExtra("rich", ConstantInfo.useArgumentUrl));
                break;
            case R.id.stv_register://注册
                if (mCbUserAgreement.isChecked()) {
                    Intent intent = new Intent(this, RegisterActivity.class);
                    intent.putExtra("whichIntent", whichIntent);
                    startActivityForResult(intent, 104);
                } else {
                    ToastUtil.showToast("请先同意用户协议！");
                }
                break;
            case R.id.stv_login://登录
                if (mCbUserAgreement.isChecked()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("whichIntent", whichIntent);
                    startActivityForResult(intent, 104);
                } else {
                    ToastUtil.showToast("请先同意用户协议！");
                }
                break;
            case R.id.tv_look_look://先看看
                if (mCbUserAgreement.isChecked()) {
                    Intent intent = new Intent(this, SelectSchoolActivity.class);
                    // Always 1 here, so the picker stores the chosen school in ConstantInfo and
                    // opens MainActivity instead of returning a result.
                    intent.putExtra("whichIntent", 1);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("请先同意用户协议！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, so backing out of login or register leaves
        // this screen open.
        if (requestCode == 104 && resultCode == 105)
            finish();
    }
}
