/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, fetched through
 * FirstPagePresenter. init attaches the presenter with this activity as its view, sets up the list
 * with a skeleton placeholder, then calls initData to start the first refresh. The refresh and
 * load-more listeners request whatever page number the page field holds. The presenter replies
 * through getFirstMessageList, which reads that same field to decide whether to replace or append
 * rows, and stores totalPage so later load-more gestures can stop early. Only this callback and
 * the back button do work; the other FirstPageView callbacks are empty.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AllFilterKindsEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AppUpdateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstBannerEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstClassifyEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstPopEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MerchantEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.FirstPagePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.FirstPageView;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.OrderDetailActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.CommonRichTextActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ShimmerUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class MessageActivity extends BaseActivity implements FirstPageView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private FirstPagePresenter mFirstPagePresenter;
    private MessageAdapter mMessageAdapter;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    /**
     * Page number of the latest request; the listeners write it and getFirstMessageList reads it
     * to choose between replacing and appending rows.
     */
    private int page =1;
    /**
     * Starts at 1, so a load-more before any reply arrives moves page to 2, finds 2 > 1 and sends
     * no request.
     */
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText("消息");
        // The presenter is created, started and then given this activity as its view, all before
        // initData sends the first request.
        mFirstPagePresenter = new FirstPagePresenter(this);
        mFirstPagePresenter.onCreate();
        mFirstPagePresenter.attachView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRvMessage.setLayoutManager(layoutManager);
        mMessageAdapter = new MessageAdapter(R.layout.item_message);
        mRvMessage.setAdapter(mMessageAdapter);

        //加载骨架屏
        ShimmerUtil.initSkeletonPicInLeft(mRvMessage,mMessageAdapter);

        // Runs after the adapter is set, because every reply is written into mMessageAdapter.
        initData();
    }

    private void initData() {
        // Shows the refreshing state; the listener below sends the request for page 1 when the
        // refresh fires.
        smartLayout.autoRefresh();
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to 1 makes the reply replace the whole list instead of being
                // appended.
                page = 1;
                mFirstPagePresenter.getFirstMessage(page);
            }
        });
        smartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the check: with totalPage 3 and page 3, page becomes 4,
                // 4 > 3, so loading ends with a toast and no request, and page stays 4 until the
                // next refresh.
                page++;
                if (page>totalPage){
                    smartLayout.finishLoadMore();
                    ToastUtil.showToast("没有更多消息了！");
                    return;
                }
                mFirstPagePresenter.getFirstMessage(page);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFirstPagePresenter.onStop();
    }

    /**
     * Back button; closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * No dialog is shown here; loading shows only through the refresh layout and the skeleton.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * One row per FirstMessageEntity. Type 1 is treated as an order message with a visible detail
     * link; every other type is shown as a system message.
     */
    private class MessageAdapter extends BaseQuickAdapter<FirstMessageEntity, BaseViewHolder> {

        public MessageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull final BaseViewHolder holder, final FirstMessageEntity message) {
            //消息类型
            TextView messageType = holder.getView(R.id.tv_message_type);
            //消息时间
            TextView messageTime = holder.getView(R.id.tv_message_time);
            //显示内容
            TextView messageContent = holder.getView(R.id.tv_message_content);
            //订单详情
            TextView clickLookDetail = holder.getView(R.id.tv_click_look);

            //判断是否是订单消息
            if (message.getType() == 1){
                messageType.setText("订单消息");
                // Puts the order icon to the left of the type label, at the drawable's own size.
                messageType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.order_message),null,null,null);
                clickLookDetail.setVisibility(View.VISIBLE);
            }else {
                //系统消息
                messageType.setText("系统消息");
                messageType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.platform_message),null,null,null);
                // GONE rather than INVISIBLE, so system messages take no space for the detail
                // link.
                clickLookDetail.setVisibility(View.GONE);
            }
            //消息时间
            messageTime.setText(message.getCreateTime());

            //消息内容
            messageContent.setText(message.getContent());
            //条目点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Order messages open OrderDetailActivity with the order id as "orderId". Other
                  // messages open CommonRichTextActivity with type 2 and a fixed title, passing
                  // the message content as "rich".
                  if (message.getType() == 1){
                      //跳转到订单详情
                      startActivity(new Intent(MessageActivity.this,OrderDetailActivity.class).putExtra("orderId",message.getOrderId()));
                  }else {
                      //富文本消息详情
                      startActivity(new Intent(MessageActivity.this, CommonRichTextActivity.class).putExtra("type",2).putExtra("title","消息内容").putExtra("rich",message.getContent()));
                  }
                }
            });

        }
    }

    /**
     * The home-page callbacks from here to the message callback are not used on this screen.
     */
    @Override
    public void getFirstClassifyData(List<FirstClassifyEntity> classifyData) {

    }

    @Override
    public void getFirstPageBannerListSuccess(List<FirstBannerEntity> bannerList) {

    }

    @Override
    public void getFirstMerchantData(PageEntity<MerchantEntity> merchantList) {

    }

    @Override
    public void getFirstPopDataSuccess(FirstPopEntity popData) {

    }

    @Override
    public void getAppUpdateData(AppUpdateEntity updateData) {

    }

    @Override
    public void getFirstPageFilterCategory(List<AllFilterKindsEntity> category) {

    }

    @Override
    public void getFirstMessageList(PageEntity<FirstMessageEntity> messageList) {
        // Set on every reply; the adapter shows this layout only when its list is empty.
        mMessageAdapter.setEmptyView(R.layout.layout_empty_message_view);
        // Updated from every reply, so the load-more limit follows the server's latest count.
        totalPage = messageList.getTotalPage();
        if (page == 1){
            // page == 1 means a refresh, so earlier pages are discarded and the refresh indicator
            // is closed.
            mMessageAdapter.setNewInstance(messageList.getList());
            smartLayout.finishRefresh();
        }else {
            // Any later page is appended under the rows already shown, and the load-more indicator
            // is closed.
            mMessageAdapter.addData(messageList.getList());
            smartLayout.finishLoadMore();
        }

        //隐藏骨架屏
        ShimmerUtil.hideSkeleton();
    }
}
