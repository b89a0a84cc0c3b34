/*
 * Shows one paged list of dynamics for ConstantInfo.schoolId, filtered by the int type given to
 * newInstance, with pull-to-refresh, load-more and a skeleton placeholder until data arrives.
 * initView builds the DynamicPresenter and DynamicAdapter, then initData starts the first refresh.
 * The presenter answers through the DynamicView callbacks, and getDynamicDataSuccess appends each
 * page to mDataList and hands it to the adapter. Comment, like and delete callbacks edit mDataList
 * at the given position before telling the adapter. A scroll listener releases a video from this
 * adapter once its row leaves the screen.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseFragment;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicStateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.DynamicPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.DynamicView;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle.DynamicAdapter;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态 单个
 */
public class SingleDynamicFragment extends BaseFragment implements DynamicView {

    /**
     * Holds only the most recently created instance; newInstance overwrites it on each call and
     * this class never reads it.
     */
    private static SingleDynamicFragment singleDynamicFragment;
    /**
     * Argument key for the list type, read again on every page request.
     */
    private static final String TYPE = "type";


    @BindView(R.id.rv_dynamic)
    RecyclerView mRvDynamic;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout mSmartLayout;
    @BindView(R.id.ll_all_order_prompt)
    LinearLayout llAllOrderPrompt;

    private DynamicAdapter mDynamicAdapter;
    private SkeletonScreen skeletonScreen;
    /**
     * Shared by refresh, load-more and the edit callbacks; positions passed to those callbacks
     * index into this list.
     */
    private List<DynamicEntity> mDataList = new ArrayList<>();//数据集
    /**
     * pageNo is 1-based; totalPage starts at 1 until the first response supplies the real count.
     */
    private int pageNo = 1;
    private int totalPage = 1;
    private DynamicPresenter mDynamicPresenter;


    /**
     * The type travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment, and getArguments() is set for every instance made here.
     */
    public static SingleDynamicFragment newInstance(int type) {
        singleDynamicFragment = new SingleDynamicFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        singleDynamicFragment.setArguments(args);
        return singleDynamicFragment;
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_single_dynamic;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {

        wxInit();
        // The presenter must be created, started and attached before the adapter, which receives
        // it, and before initData triggers the first request.
        mDynamicPresenter = new DynamicPresenter(getActivity());
        mDynamicPresenter.onCreate();
        mDynamicPresenter.attachView(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRvDynamic.setLayoutManager(linearLayoutManager);
        //设置适配器
        mDynamicAdapter = new DynamicAdapter(iwxapi, getActivity(), mRvDynamic, mDynamicPresenter);
        mRvDynamic.setAdapter(mDynamicAdapter);
        //骨架屏
        skeletonScreen = Skeleton.bind(mRvDynamic)
                .adapter(mDynamicAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(10)
                .load(R.layout.item_skeleton_dynamic)
                .show();

        // Change animations are turned off so row updates redraw a row in place instead of
        // cross-fading it.
        mRvDynamic.setItemAnimator(new DefaultItemAnimator());
        ((DefaultItemAnimator) mRvDynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        // initData runs last because the refresh it starts relies on the presenter, adapter and
        // skeleton set up above.
        initListenerVideo(linearLayoutManager);
        initData();

    }


    private void initListenerVideo(LinearLayoutManager linearLayoutManager) {
        mRvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Recomputed from the layout manager on every scroll event.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Only a non-negative play position is treated as a playing row.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int playPosition = GSYVideoManager.instance().getPlayPosition();
                    // The tag check limits this to videos started by DynamicAdapter; getPlayTag()
                    // must be non-null here or equals throws.
                    if (GSYVideoManager.instance().getPlayTag().equals(DynamicAdapter.TAG)) {
                        // Example: with rows 3 to 7 visible, a video at position 1 or 9 is
                        // released, while one at 5 keeps playing.
                        if ((playPosition < firstVisibleItem || playPosition > lastVisibleItem)) {
                            //播放项滑出可见范围且非全屏时释放视频
                            if (!GSYVideoManager.isFullState(getActivity())) {
                                GSYVideoManager.releaseAllVideos();
                                // The row is rebound so the adapter redraws it after the release.
                                mDynamicAdapter.notifyItemChanged(playPosition);
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isReleaseSuccess is a shared static flag; it is cleared after one refresh, so coming
        // back again does not reload.
        if (ConstantInfo.isReleaseSuccess) {
            mSmartLayout.autoRefresh();
            ConstantInfo.isReleaseSuccess = false;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        //刷新自动加载
        mSmartLayout.autoRefresh();
        // A refresh restarts at page 1 and empties mDataList before the request, so the first-page
        // response replaces the list instead of appending to it.
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                mDataList.clear();
                mDynamicPresenter.getDynamicListData(pageNo, ConstantInfo.schoolId, getArguments().getInt(TYPE));

            }
        });

        mSmartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is advanced before the check. Example with totalPage 3: pages 2 and 3 are
                // requested, and the next pull makes pageNo 4, shows the toast and requests
                // nothing. pageNo keeps growing on later pulls until a refresh resets it.
                pageNo++;
                if (pageNo <= totalPage) {
                    mDynamicPresenter.getDynamicListData(pageNo, ConstantInfo.schoolId, getArguments().getInt(TYPE));
                } else {
                    mSmartLayout.finishLoadMore();
                    ToastUtil.showToast("没有更多动态了！");
                }
            }
        });

    }


    @Override
    public void getDynamicDataSuccess(PageEntity<DynamicEntity> pageEntity) {
        // totalPage is taken from every page, so the load-more limit follows the latest count.
        totalPage = pageEntity.getTotalPage();
        // pageNo tells which gesture is waiting: 1 ends the refresh, anything else ends load-more.
        if (pageNo == 1) {
            if (mSmartLayout != null) {
                mSmartLayout.finishRefresh();
            }
        } else {
            if (mSmartLayout != null) {
                mSmartLayout.finishLoadMore();
            }
        }
        // Pages are appended. If the first page is empty, the list stays empty and the prompt is
        // shown; the adapter is told either way, so rows of an earlier refresh never stay drawn.
        mDataList.addAll(pageEntity.getList());
        if (mDataList.size() == 0) {
            if (llAllOrderPrompt != null) {
                llAllOrderPrompt.setVisibility(View.VISIBLE);
            }
        } else {
            if (llAllOrderPrompt != null) {
                llAllOrderPrompt.setVisibility(View.GONE);
            }
        }
        mDynamicAdapter.setData(mDataList);

        // The skeleton is hidden once, while it still stands in for the adapter; hiding it again
        // would set the adapter anew and send a loaded list back to its top.
        if (mRvDynamic.getAdapter() != mDynamicAdapter) {
            skeletonScreen.hide();
        }


    }

    @Override
    public void getDynamicMessageDataSuccess(PageEntity<DynamicMessageEntity> dynamicMessageEntity) {

    }

    @Override
    public void getReportReasonSuccess(List<String> list) {

    }

    @Override
    public void getDynamicStateNumber(DynamicStateEntity dynamicStateEntity) {

    }

    @Override
    public void addDynamicCommentSuccess(List<DynamicEntity.CommentListBean> commentListBeans, int position) {
        ToastUtil.showToast("评论成功！");
        // position must still index the same entry in mDataList. The int passed to setPartData
        // selects what the adapter updates: 1 here for comments, 2 for likes.
        mDataList.get(position).setCommentList(commentListBeans);
        mDynamicAdapter.setPartData(mDataList, 1);

    }

    @Override
    public void addDynamicThumbSuccess(DynamicEntity.ThumbsUpListBean bean, int position) {
        // Type 1 is reported as a like, and any other value as a removed like.
        if (bean.getType() == 1) {
            ToastUtil.showToast("点赞成功！");
        } else {
            ToastUtil.showToast("取消点赞成功！");
        }
        mDataList.get(position).setThumbsUpList(bean);
        mDynamicAdapter.setPartData(mDataList, 2);
    }

    @Override
    public void deleteDynamicSuccess(String message, int position) {
        // The entry leaves mDataList before the adapter is told, so the list the adapter receives
        // already lacks it.
        mDataList.remove(position);
        mDynamicAdapter.removeData(mDataList, position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDynamicPresenter.onStop();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
