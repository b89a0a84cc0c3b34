/*
 * Lists the user's own posts for one review state at a time, paged through a pull-to-refresh
 * layout. Picking a radio tab sets mType, resets pageNo to 1, clears mDataList and asks
 * DynamicPresenter for page 1. Load-more asks the presenter for the next page. The presenter
 * answers through the DynamicView callbacks, which append to or edit mDataList and hand it to
 * DynamicAdapter, so the list and the adapter rows must stay in the same order. A separate count
 * request fills the three badges on the tabs.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicStateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.DynamicPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.DynamicView;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle.DynamicAdapter;
import com.valtabex.qq.xiaobaozhijiastudent.ui.widgets.MutilRadioGroup;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ShimmerUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态页面
 *
 * Shows the user's own posts, filtered by review state: mType is 4 for rb_have_pass, 3 for
 * rb_review and 5 for rb_no_pass.
 */
public class MyCircleDynamicActivity extends BaseActivity implements DynamicView, MutilRadioGroup.OnCheckedChangeListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_my_circle)
    RecyclerView mRvMyCircle;
    @BindView(R.id.ll_all_order_prompt)
    LinearLayout mLlAllOrderPrompt;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout mSmartLayout;
    @BindView(R.id.stv_pass_num)
    ShapeTextView mStvPassNum;
    @BindView(R.id.stv_pass_indicator)
    ShapeTextView mStvPassIndicator;
    @BindView(R.id.stv_review_num)
    ShapeTextView mStvReviewNum;
    @BindView(R.id.stv_review_indicator)
    ShapeTextView mStvReviewIndicator;
    @BindView(R.id.stv_no_pass_num)
    ShapeTextView mStvNoPassNum;
    @BindView(R.id.stv_no_pass_indicator)
    ShapeTextView mStvNoPassIndicator;
    @BindView(R.id.rg_mutil)
    MutilRadioGroup mRgMutil;
    @BindView(R.id.v_config)
    View vConfig;
    /**
     * Shared backing list for the adapter. Pages are appended here, and the comment, thumb and
     * delete callbacks index it by the position they receive.
     */
    private List<DynamicEntity> mDataList = new ArrayList<>();
    /**
     * Page last requested. The value 1 marks a fresh load from a refresh or a tab switch, and
     * getDynamicDataSuccess uses it to pick which spinner to stop.
     */
    private int pageNo = 1;
    /**
     * Page count from the last response. Load-more stops sending requests once pageNo passes it.
     */
    private int totalPage = 1;

    private DynamicAdapter mDynamicAdapter;
    private DynamicPresenter mDynamicPresenter;
    /**
     * Review state sent with every list request. It starts at 4, the rb_have_pass value, and keeps
     * it until a tab is changed.
     */
    private int mType = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_circle_dynamic;
    }

    /**
     * Hides vConfig in landscape and shows it in portrait. The orientation is read from the
     * activity's current resources rather than from newConfig, and any other orientation value
     * leaves vConfig as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("LANDSCAPE = ", String.valueOf(Configuration.ORIENTATION_LANDSCAPE));
            vConfig.setVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("LANDSCAPE = ", String.valueOf(Configuration.ORIENTATION_PORTRAIT));
            vConfig.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The presenter is created, started and given this view before any request is made, so its
     * callbacks have a target. The badge counts are requested once here, separately from the list.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText("我的动态");
        mDynamicPresenter = new DynamicPresenter(this);
        mDynamicPresenter.onCreate();
        mDynamicPresenter.attachView(this);
        mDynamicPresenter.getDynamicStateNumber();//获取动态数量

        mRgMutil.setOnCheckedChangeListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvMyCircle.setLayoutManager(manager);
        // wxInit runs before the adapter is built because the adapter constructor receives iwxapi.
        wxInit();
        mDynamicAdapter = new DynamicAdapter(iwxapi, this, mRvMyCircle, mDynamicPresenter);
        mRvMyCircle.setAdapter(mDynamicAdapter);
        // Shows a placeholder skeleton over the list until the first page arrives, when
        // getDynamicDataSuccess hides it.
        ShimmerUtil.initSkeletonPicInTop(mRvMyCircle, mDynamicAdapter);
        // Change animations are turned off so that notifyItemChanged redraws a row in place
        // instead of cross-fading it. That call is used after a video is released, and the partial
        // updates use it too.
        mRvMyCircle.setItemAnimator(new DefaultItemAnimator());
        ((DefaultItemAnimator) mRvMyCircle.getItemAnimator()).setSupportsChangeAnimations(false);
        initListenerVideo(manager);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts a long-repeating pulse on each of the three count badges every time the screen
        // resumes.
        YoYo.with(Techniques.Pulse).repeat(1000)
                .playOn(mStvPassNum);

        YoYo.with(Techniques.Pulse).repeat(1000)
                .playOn(mStvNoPassNum);

        YoYo.with(Techniques.Pulse).repeat(1000)
                .playOn(mStvReviewNum);
    }


    /**
     * 监听视频播放
     *
     * @param mLayoutManager
     */
    private void initListenerVideo(final LinearLayoutManager mLayoutManager) {
        mRvMyCircle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //大于0说明有播放,//对应的播放列表TAG
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Example: with rows 3 to 7 visible and the video at row 2, position is below
                    // firstVisibleItem, so the video is released unless it is in full screen.
                    if (GSYVideoManager.instance().getPlayTag().equals(DynamicAdapter.TAG) && (position < firstVisibleItem || position > lastVisibleItem)) {
                        //如果滑出屏幕暂停
                        if (!GSYVideoManager.isFullState(MyCircleDynamicActivity.this)) {
                            GSYVideoManager.releaseAllVideos();
                            // Rebinds the row so it shows its stopped state after the player is
                            // released.
                            mDynamicAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        });

    }

    private void initData() {
        mSmartLayout.autoRefresh();
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging. mDataList is cleared because getDynamicDataSuccess
                // only appends.
                pageNo = 1;
                mDataList.clear();
                mDynamicPresenter.getDynamicListData(pageNo, ConstantInfo.schoolId, mType);
            }
        });
        mSmartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, the fourth load-more makes pageNo 4, so no request is
                // sent and the spinner is closed with a toast.
                pageNo++;
                if (pageNo > totalPage) {
                    //已经加载完了
                    mSmartLayout.finishLoadMore();
                    ToastUtil.showToast("没有更多动态了！");
                } else {
                    mDynamicPresenter.getDynamicListData(pageNo, ConstantInfo.schoolId, mType);
                }

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getReportReasonSuccess(List<String> data) {

    }

    @Override
    public void getDynamicDataSuccess(PageEntity<DynamicEntity> data) {
        // totalPage is taken from every response, so the load-more limit follows the latest data.
        totalPage = data.getTotalPage();
        // pageNo 1 means the request came from a refresh or a tab switch. Any other page came from
        // load-more. A page-1 request cancels a pending load-more, so page 1 ends that spinner too.
        if (pageNo == 1) {
            if (mSmartLayout != null)
                mSmartLayout.finishRefresh().finishLoadMore();
        } else {
            if (mSmartLayout != null)
                mSmartLayout.finishLoadMore();
        }
        // Appends rather than replaces. The callers that request page 1 clear the list first, so a
        // refresh does not duplicate rows.
        mDataList.addAll(data.getList());
        // The empty-state prompt shows only when no post exists across all the pages loaded so
        // far.
        if (mDataList.size() == 0) {
            if (mLlAllOrderPrompt != null)
                mLlAllOrderPrompt.setVisibility(View.VISIBLE);
        } else {
            if (mLlAllOrderPrompt != null)
                mLlAllOrderPrompt.setVisibility(View.GONE);
        }
        // The adapter receives the whole list each time, and the skeleton is hidden once a
        // response arrives.
        mDynamicAdapter.setData(mDataList);
        ShimmerUtil.hideSkeleton();
    }

    @Override
    public void getDynamicMessageDataSuccess(PageEntity<DynamicMessageEntity> data) {

    }

    @Override
    public void addDynamicCommentSuccess(List<DynamicEntity.CommentListBean> comment, int position) {
        ToastUtil.showToast("评论成功！");
        // position indexes mDataList directly, so it must match the row the presenter was given.
        // The returned list replaces the post's comments, and setPartData is then called with 1.
        mDataList.get(position).setCommentList(comment);
        mDynamicAdapter.setPartData(mDataList, 1);
    }

    @Override
    public void addDynamicThumbSuccess(DynamicEntity.ThumbsUpListBean thumb, int position) {
        // A type of 1 means a like was added and any other value means it was removed. The entry
        // is stored on the post, and setPartData is then called with 2.
        if (thumb.getType() == 1) {
            ToastUtil.showToast("点赞成功！");
        } else {
            ToastUtil.showToast("取消点赞成功！");
        }
        mDataList.get(position).setThumbsUpList(thumb);
        mDynamicAdapter.setPartData(mDataList, 2);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void deleteDynamicSuccess(String flag, int position) {
        // The item is removed from the shared list first, and then the adapter is told which
        // position went away.
        mDataList.remove(position);
        mDynamicAdapter.removeData(mDataList, position);
    }

    @Override
    public void getDynamicStateNumber(DynamicStateEntity data) {
        // Each badge is hidden when its count is zero. type1 feeds the review badge, type2 the
        // pass badge and type3 the no-pass badge. For example, type2 = 5 shows "5" on mStvPassNum.
        if (data.getType1() == 0) {
            mStvReviewNum.setVisibility(View.GONE);
        } else {
            mStvReviewNum.setVisibility(View.VISIBLE);
            mStvReviewNum.setText(data.getType1() + "");
        }
        if (data.getType2() == 0) {
            mStvPassNum.setVisibility(View.GONE);
        } else {
            mStvPassNum.setVisibility(View.VISIBLE);
            mStvPassNum.setText(data.getType2() + "");
        }
        if (data.getType3() == 0) {
            mStvNoPassNum.setVisibility(View.GONE);
        } else {
            mStvNoPassNum.setVisibility(View.VISIBLE);
            mStvNoPassNum.setText(data.getType3() + "");
        }
    }

    @Override
    public void onCheckedChanged(MutilRadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_have_pass:
                mType = 4;
                mStvPassIndicator.setVisibility(View.VISIBLE);
                mStvReviewIndicator.setVisibility(View.GONE);
                mStvNoPassIndicator.setVisibility(View.GONE);
                YoYo.with(Techniques.BounceInUp)
                        .duration(1000)
                        .playOn(mStvPassIndicator);
                pageNo = 1;
                mDataList.clear();
                mDynamicPresenter.getDynamicListData(pageNo, ConstantInfo.schoolId, mType);
                break;
            case R.id.rb_review:
                mType = 3;
                mStvPassIndicator.setVisibility(View.GONE);

                mStvReviewIndicator.setVisibility(View.VISIBLE);
                mStvNoPassIndicator.setVisibility(View.GONE);
                YoYo.with(Techniques.BounceInUp)
                        .duration(1000)
                        .playOn(mStvReviewIndicator);
                pageNo = 1;
                mDataList.clear();
                mDynamicPresenter.getDynamicListData(pageNo, ConstantInfo.schoolId, mType);
                break;
            case R.id.rb_no_pass:
                mType = 5;
                mStvPassIndicator.setVisibility(View.GONE);
                mStvReviewIndicator.setVisibility(View.GONE);
                mStvNoPassIndicator.setVisibility(View.VISIBLE);


                YoYo.with(Techniques.BounceInUp)
                        .duration(1000)
                        .playOn(mStvNoPassIndicator);
                pageNo = 1;
                mDataList.clear();
                mDynamicPresenter.getDynamicListData(pageNo, ConstantInfo.schoolId, mType);
                break;
        }
    }
}
