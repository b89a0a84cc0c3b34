/*
 * Lists schools from the presenter, filters them by the text typed into the search box, and acts
 * on the row the user taps. Depending on the caller, it either sets the app-wide school or hands
 * the choice back. The presenter is created, started and attached before the first request, and
 * each getSchoolList reply replaces the whole adapter list. The whichIntent extra decides how the
 * screen closes: 1 stores the school in ConstantInfo and opens MainActivity, 3 stores it and
 * returns result 111, and any other value returns result 101 with the id and name as extras.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.MainActivity;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AdvertiseEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ConfigEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.LoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.RegisterEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.SchoolEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.LoginPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.LoginView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 选择学校
 */
public class SelectSchoolActivity extends BaseActivity implements LoginView {
    @BindView(R.id.edt_input_search_content)
    EditText mEdtInputSearchContent; //内容搜索
    @BindView(R.id.rv_select_school)
    RecyclerView mRvSelectSchool; //选择学校
    private LoginPresenter mLoginPresenter;
    /**
     * Starts empty, so the first request in init asks for the list with no name filter.
     */
    private String searchName = "";
    private int whichIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_school;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra gives 0, which leads to the return-with-result branch when a row is
        // tapped.
        whichIntent = getIntent().getIntExtra("whichIntent", 0);
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.attachView(this);
        mLoginPresenter.getSchoolNameList(searchName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvSelectSchool.setLayoutManager(layoutManager);
        mSelectSchoolAdapter = new SelectSchoolAdapter(R.layout.item_select_school);
        mRvSelectSchool.setAdapter(mSelectSchoolAdapter);

        mEdtInputSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request, with no delay; the presenter drops the one still on
                // its way.
                // Clearing the box sends the same empty name that was used at startup.
                if (s.toString().isEmpty()) {
                    searchName = "";
                } else {
                    searchName = s.toString();
                }
                mLoginPresenter.getSchoolNameList(searchName);
            }
        });
    }

    /**
     * Binds each SchoolEntity to a row that shows its name. The row's click listener captures that
     * entity together with the row's own views.
     */
    private class SelectSchoolAdapter extends BaseQuickAdapter<SchoolEntity, BaseViewHolder> {

        public SelectSchoolAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SchoolEntity school) {
            final ImageView iv_school_icon = helper.getView(R.id.iv_school_icon);
            final TextView tv_school_name = helper.getView(R.id.tv_school_name);
            final ImageView iv_school_select = helper.getView(R.id.iv_school_select);
            tv_school_name.setText(school.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row is marked as selected first. The follow-up action runs 100 ms
                    // later on a Handler tied to this thread, so the highlight is visible before
                    // the screen closes.
                    iv_school_icon.setBackgroundResource(R.mipmap.school_true);
                    tv_school_name.setTextColor(getResources().getColor(R.color.orange));
                    iv_school_select.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // For 1 and 3 the choice is kept in ConstantInfo fields shared across
                            // the app. Only the default branch passes it back through the result
                            // intent; for example, whichIntent 0 gives setResult(101) with extras
                            // id and name.
                            if (whichIntent == 1) {
                                ConstantInfo.schoolId = school.getId();
                                ConstantInfo.schoolName = school.getName();
                                startActivity(new Intent(SelectSchoolActivity.this, MainActivity.class));
                                finish();
                            } else if (whichIntent == 3) {
                                ConstantInfo.schoolId = school.getId();
                                ConstantInfo.schoolName = school.getName();
                                setResult(111);
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("id", school.getId());
                                intent.putExtra("name", school.getName());
                                setResult(101, intent);
                                finish();
                            }
                        }
                    }, 100);
                }
            });
        }
    }

    /**
     * Created in init and assumed to be non-null by getSchoolList.
     */
    private SelectSchoolAdapter mSelectSchoolAdapter; //学校选择适配器

    @Override
    public void getAdvertiseSuccess(AdvertiseEntity entity) {

    }

    @Override
    public void getAppConfig(ConfigEntity entity) {

    }

    @Override
    public void passwordJudge(String msg) {

    }

    @Override
    public void threeLoginAppSuccess(ThreeLoginEntity entity) {

    }

    @Override
    public void checkVerificationCode() {

    }

    @Override
    public void getVerificationCodeSuccess(String code) {

    }

    @Override
    public void forgetPassSuccess() {

    }

    @Override
    public void registerSuccess(RegisterEntity registerEntity) {

    }

    @Override
    public void loginAppSuccess(LoginEntity loginEntity) {

    }

    @Override
    public void getSchoolList(List<SchoolEntity> schoolList) {
        // Swaps in the new list instead of appending, so each search reply fully replaces what the
        // previous one showed.
        mSelectSchoolAdapter.setNewInstance(schoolList);
    }

    @Override
    public void showProgress() {
        // mCustomDialogOne is the progress dialog BaseActivity creates.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Back closes the screen without setting any result, so a caller waiting for 101 or 111
        // receives neither.
        finish();
    }
}
