/*
 * Lists friend-circle interaction messages in a paged, pull-to-refresh RecyclerView. init attaches
 * a DynamicPresenter with this activity as its DynamicView and then starts a refresh. The refresh
 * and load-more listeners ask the presenter for the page number kept in pageNo. The presenter
 * answers through getDynamicMessageDataSuccess, which records totalPage, replaces the list for
 * page 1 or appends otherwise, and closes the matching refresh or load-more state.
 * DynamicMessageAdapter renders each DynamicMessageEntity, choosing the message text by type and
 * the cover layout by imgType.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.shape.ShapeRelativeLayout;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicStateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.DynamicPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.DynamicView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ShimmerUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class DynamicMessageActivity extends BaseActivity implements DynamicView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rv_dynamic_message)
    RecyclerView mRvDynamicMessage;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout mSmartLayout;

    private List<DynamicMessageEntity> mDataList = new ArrayList<>();
    /**
     * pageNo is the page most recently requested and starts at 1; totalPage comes from the latest
     * response and bounds load-more.
     */
    private int pageNo = 1,totalPage=1;

    private DynamicPresenter mDynamicPresenter;
    private DynamicMessageAdapter mDynamicMessageAdapter;
    private SkeletonScreen skeletonScreen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText("消息");

        mDataList = new ArrayList<>();
        // The presenter is created, started and attached before initData, so it has a view to call
        // back when the first request returns.
        mDynamicPresenter = new DynamicPresenter(this);
        mDynamicPresenter.onCreate();
        mDynamicPresenter.attachView(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvDynamicMessage.setLayoutManager(manager);
        mDynamicMessageAdapter = new DynamicMessageAdapter(R.layout.item_dynamic_message);
        mRvDynamicMessage.setAdapter(mDynamicMessageAdapter);
        // The skeleton placeholder set up here stays until a page response calls
        // ShimmerUtil.hideSkeleton.
        ShimmerUtil.initSkeletonPicInLeft(mRvDynamicMessage,mDynamicMessageAdapter);
        initData();
    }

    private void initData() {
        // Page-1 loads, whether from this automatic refresh or a pull-down, go through the refresh
        // listener below, which resets pageNo so the response replaces the list instead of
        // appending.
        mSmartLayout.autoRefresh();
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                mDataList.clear();
                mDynamicPresenter.getDynamicMessageData(pageNo);
            }
        });
        mSmartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is checked against totalPage from the last response before any
                // request: with totalPage 3 and pageNo 3, pageNo becomes 4, load-more is closed
                // and a toast is shown with no request sent.
                pageNo=pageNo+1;
                if (pageNo>totalPage){
                    mSmartLayout.finishLoadMore();
                    ToastUtil.showToast("没有更多动态消息了！");
                    return;
                }
                mDynamicPresenter.getDynamicMessageData(pageNo);
            }
        });
    }

    /**
     * Both views are bound to this handler, but only the back view has an action; a tv_right click
     * matches no branch and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * This screen only calls getDynamicMessageData, so the other DynamicView callbacks, including
     * progress, are left empty.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void getDynamicDataSuccess(PageEntity<DynamicEntity> entity) {

    }

    @Override
    public void getDynamicMessageDataSuccess(PageEntity<DynamicMessageEntity> entity) {
        // totalPage is refreshed from every page, so the load-more bound follows the latest
        // response.
        totalPage=entity.getTotalPage();
        mDynamicMessageAdapter.setEmptyView(R.layout.layout_empty_dynamic_view);
        // pageNo still holds the page that was requested, so 1 means a refresh: the data set is
        // replaced and the refresh indicator closed; any other page is appended and the load-more
        // indicator closed.
        if (pageNo==1){
            mDynamicMessageAdapter.setNewInstance(entity.getList());
            mSmartLayout.finishRefresh();
        }else {
            mDynamicMessageAdapter.addData(entity.getList());
            mSmartLayout.finishLoadMore();
        }
        ShimmerUtil.hideSkeleton();
    }

    @Override
    public void deleteDynamicSuccess(String result, int dynamicId) {

    }

    @Override
    public void getDynamicStateNumber(DynamicStateEntity entity) {

    }

    @Override
    public void getReportReasonSuccess(List<String> list) {

    }

    @Override
    public void addDynamicThumbSuccess(DynamicEntity.ThumbsUpListBean bean, int dynamicId) {

    }

    @Override
    public void addDynamicCommentSuccess(List<DynamicEntity.CommentListBean> list, int dynamicId) {

    }

    /**
     * Binds one message row: type 1 shows fixed like text, 2 the comment, 3 a reply prefix with
     * the replied user's name followed by the comment, and imgType picks the cover block.
     */
    private class DynamicMessageAdapter extends BaseQuickAdapter<DynamicMessageEntity, BaseViewHolder> {

        public DynamicMessageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, DynamicMessageEntity item) {
            ImageView mDyUserIcon = holder.getView(R.id.dy_user_icon);
            TextView mDyUserNick = holder.getView(R.id.dy_user_nick);
            TextView mDyMessageTime = holder.getView(R.id.dy_message_time);
            TextView mDyTvMessageContent = holder.getView(R.id.dy_tv_message_content);
            ImageView mDyCoverImage = holder.getView(R.id.dy_cover_image);
            TextView mTvDynamicContent = holder.getView(R.id.tv_dynamic_content);
            ShapeRelativeLayout mSlPicVideo = holder.getView(R.id.sl_pic_video);
            ImageView mIvVideo = holder.getView(R.id.iv_video);

            loadImage(item.getHeadImage(),mDyUserIcon);

            mDyUserNick.setText(item.getUserName());
            mDyMessageTime.setText(item.getTime());
            if (item.getType()==1){
                mDyTvMessageContent.setText("点赞了我");
            }else if (item.getType()==2){
                mDyTvMessageContent.setText(item.getCommentContent());
            }else if (item.getType()==3){
                mDyTvMessageContent.setText("回复"+item.getReplyUserName()+"："+item.getCommentContent());
            }
            // imgType 1 shows the cover with the video badge hidden, 2 shows the cover with the
            // badge, and any other value hides the whole cover container; visibility is set in
            // every branch, so a recycled row does not keep an earlier row's state.
            if (item.getImgType()==1){
                mSlPicVideo.setVisibility(View.VISIBLE);
                mIvVideo.setVisibility(View.GONE);
                loadImage(item.getCoverImage(),mDyCoverImage);
            }else if (item.getImgType()==2){
                mSlPicVideo.setVisibility(View.VISIBLE);
                mIvVideo.setVisibility(View.VISIBLE);
                loadImage(item.getCoverImage(),mDyCoverImage);
            }else {
                mSlPicVideo.setVisibility(View.GONE);
            }
            mTvDynamicContent.setText(item.getDynamicContent());
        }
    }
}
