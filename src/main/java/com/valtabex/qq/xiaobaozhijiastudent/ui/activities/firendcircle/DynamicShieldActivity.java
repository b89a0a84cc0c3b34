/*
 * Lets the user report a dynamic by picking one preset reason and/or typing text, then submitting
 * it through DynamicPresenter. init reads the dynamic's id from the intent, attaches the presenter
 * and requests the reason list, which arrives in getReportReasonSuccess and fills the adapter.
 * mCheckedStates keeps one checked flag per reason by adapter position, and mNames holds the
 * chosen reason text. ApplyReturnAdapter's click handler keeps both of them single-choice. The
 * commit click builds the report content from the typed text and the chosen reason.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicStateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.DynamicPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.DynamicView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.StringToListUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class DynamicShieldActivity extends BaseActivity implements DynamicView {

    /**
     * Holds the selected reason text; each checkbox click clears it before adding, so it has at
     * most one entry.
     */
    private List<String> mNames;
    /**
     * Index-aligned with the adapter's reason list: entry i tells whether row i is checked.
     */
    private List<Boolean> mCheckedStates = new ArrayList<>();
    private DynamicPresenter mDynamicPresenter;
    private ApplyReturnAdapter mApplyReturnAdapter;
    private int dynamicId;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_shield_reason)
    RecyclerView mRvShieldReason;
    @BindView(R.id.edt_report_reason)
    EditText mEdtReportReason;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_shield;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText("举报");
        mNames = new ArrayList<>();
        //先取到原动态的id
        dynamicId = getIntent().getIntExtra("id", 0);

        // The presenter is attached before getReportReason so the reply can reach
        // getReportReasonSuccess; a missing "id" extra leaves dynamicId at 0, and that value is
        // what reportDynamic then receives.
        mDynamicPresenter = new DynamicPresenter(this);
        mDynamicPresenter.onCreate();
        mDynamicPresenter.attachView(this);
        mDynamicPresenter.getReportReason();

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvShieldReason.setLayoutManager(manager);
        mApplyReturnAdapter = new ApplyReturnAdapter(R.layout.item_apply_return);
        mRvShieldReason.setAdapter(mApplyReturnAdapter);

        mEdtReportReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button background changes here; the button stays clickable and the
                // commit handler does its own emptiness check, so a selected reason still allows
                // submitting with empty text.
                if (s.toString().isEmpty()) {
                    mBtnCommit.setBackgroundResource(R.drawable.shape_btn_click_false);
                } else {
                    mBtnCommit.setBackgroundResource(R.drawable.shape_btn_click_true);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onViewClicked(View view) {

        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_commit) {
            String edtReason = mEdtReportReason.getText().toString();
            // A report needs at least typed text or a selected reason; with neither, only a toast
            // is shown.
            if (edtReason.isEmpty() && mNames.size() == 0) {
                ToastUtil.showToast("请选择举报理由，或是输入举报内容！");
            } else {
                // Content is the typed text alone, or the typed text followed by
                // StringToListUtil.listToStr of the one selected reason; e.g. text "spam" with
                // reason R sends "spam" + listToStr([R]), and empty text with R sends only
                // listToStr([R]).
                if (mNames.size() == 0) {
                    mDynamicPresenter.reportDynamic(dynamicId, edtReason);
                } else {
                    String result = StringToListUtil.listToStr(mNames);
                    mDynamicPresenter.reportDynamic(dynamicId, edtReason+result);
                }
            }
        }
    }

    @Override
    public void showProgress() {
        // The presenter's progress callbacks show and dismiss the inherited mCustomDialogOne
        // around requests.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    @Override
    public void getDynamicDataSuccess(PageEntity<DynamicEntity> entity) {

    }

    @Override
    public void getDynamicMessageDataSuccess(PageEntity<DynamicMessageEntity> entity) {

    }

    @Override
    public void deleteDynamicSuccess(String result, int dynamicId) {

    }

    @Override
    public void addDynamicThumbSuccess(DynamicEntity.ThumbsUpListBean bean, int dynamicId) {

    }

    @Override
    public void addDynamicCommentSuccess(List<DynamicEntity.CommentListBean> list, int dynamicId) {

    }

    @Override
    public void getDynamicStateNumber(DynamicStateEntity entity) {

    }

    @Override
    public void getReportReasonSuccess(List<String> list) {
        // These entries must exist before setNewInstance, because convert reads mCheckedStates at
        // each adapter position.
        for (int i = 0; i < list.size(); i++) {
            mCheckedStates.add(i, false);
        }
        mApplyReturnAdapter.setNewInstance(list);
    }

    /**
     * Renders each reason as a checkbox whose checked state comes from mCheckedStates.
     */
    private class ApplyReturnAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ApplyReturnAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, final String mReason) {
            CheckBox mCbReturn = holder.getView(R.id.cb_return);
            mCbReturn.setText(mReason);
            // The checked state is restored from mCheckedStates because holders are recycled between
            // positions.
            mCbReturn.setChecked(mCheckedStates.get(holder.getAdapterPosition()));
            mCbReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting the clicked one makes the list
                    // single-choice; holder.getAdapterPosition() at click time gives the row's
                    // current index.
                    for (int i = 0; i < mCheckedStates.size(); i++) {
                        mCheckedStates.set(i, false);
                    }
                    mCheckedStates.set(holder.getAdapterPosition(), true);
                    mNames.clear();
                    mNames.add(mReason);
                    if (mNames.size() > 0) {
                        mBtnCommit.setBackgroundResource(R.drawable.shape_btn_click_true);
                    }
                    // A full rebind makes every row re-read mCheckedStates, so the previously
                    // checked box is shown unchecked.
                    notifyDataSetChanged();
                }
            });
        }
    }

}
