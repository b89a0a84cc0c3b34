/*
 * Shows a list of merchants that can be searched and paged, or, when started with a positive
 * "position" extra, only a cover image. In list mode a SmartRefreshLayout drives loading: a
 * refresh resets to page 1, loading more moves to the next page, and both ask FirstPagePresenter
 * for merchants filtered by school, classify ids and search text. The presenter answers through
 * the FirstPageView callbacks, and only getFirstMerchantData acts on its answer. That callback
 * replaces or extends the adapter's data depending on the current page. Tapping a row opens
 * MerchantDetailActivity with that merchant's id.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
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
import com.valtabex.qq.xiaobaozhijiastudent.utils.ShimmerUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FirstPageView so the presenter can deliver results here; every callback other than
 * getFirstMerchantData is left empty.
 */
public class MerchantListActivity extends BaseActivity implements FirstPageView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_input_search_content)
    EditText mEdtInputSearchContent;
    @BindView(R.id.rv_merchant)
    RecyclerView mRvMerchant;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout mSmartLayout;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.iv_cover_image)
    ImageView mIvCoverImage;
    private String name;
    /**
     * Read from the intent; any value above 0 switches the screen to cover-image mode.
     */
    private int position;
    private FirstPagePresenter mFirstPagePresenter;
    private List<String> mMerchantData;
    private MerchantAdapter mMerchantAdapter;
    private String coverImage;
    /**
     * Stays null until the user searches or clears the input; after that it holds the last text
     * searched, or "" once the field is emptied.
     */
    private String searchName;
    /**
     * Taken from the "id" extra only in list mode; in cover-image mode it stays 0.
     */
    private int mFirstClassifyId;
    private int mSecondClassifyId;
    /**
     * page is the page being requested, and totalPage is the count reported by the last response;
     * both start at 1.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        position = getIntent().getIntExtra("position", 0);
        mTvTitle.setText(name);
        // A positive position hides the search bar and the list and shows only the image from the
        // "image" extra.
        if (position > 0) {
            mLlSearch.setVisibility(View.GONE);
            mSmartLayout.setVisibility(View.GONE);
            mIvCoverImage.setVisibility(View.VISIBLE);
            coverImage = getIntent().getStringExtra("image");
            loadImage(coverImage, mIvCoverImage);
        } else {
            mLlSearch.setVisibility(View.VISIBLE);
            mSmartLayout.setVisibility(View.VISIBLE);
            mIvCoverImage.setVisibility(View.GONE);
            mFirstClassifyId = getIntent().getIntExtra("id", 0);
        }
        // onCreate() runs before attachView(this), and the presenter calls back into this activity
        // as its view.
        mFirstPagePresenter = new FirstPagePresenter(this);
        mFirstPagePresenter.onCreate();
        mFirstPagePresenter.attachView(this);
        mMerchantData = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mMerchantData.add("");
        }
        LinearLayoutManager merchantLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvMerchant.setLayoutManager(merchantLayoutManager);
        // Every row uses item_first_recommend_foods; the skeleton placed over the list stays until
        // getFirstMerchantData hides it.
        mMerchantAdapter = new MerchantAdapter(R.layout.item_first_recommend_foods);
        mRvMerchant.setAdapter(mMerchantAdapter);
        ShimmerUtil.initSkeletonPicInLeft(mRvMerchant, mMerchantAdapter);
        getData();
        mEdtInputSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field resets the search and refreshes, so the unfiltered list comes
                // back without the user pressing search.
                if (editable.toString().isEmpty()) {
                    searchName = "";
                    mSmartLayout.autoRefresh();
                }
            }
        });
        mEdtInputSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; empty text shows a toast
                // asking for input and sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchName = mEdtInputSearchContent.getText().toString();
                    if (searchName.isEmpty()) {
                        ToastUtil.showToast("请输入搜索内容！");
                    } else {
                        mSmartLayout.autoRefresh();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Starts the first load and installs the two listeners that all later queries pass through.
     */
    public void getData() {
        mSmartLayout.autoRefresh();
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so getFirstMerchantData replaces the list
                // instead of appending to it.
                page = 1;
                mFirstPagePresenter.getFilterMerchantData(page, ConstantInfo.schoolId, mFirstClassifyId, mSecondClassifyId, searchName);
            }
        });

        mSmartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the check: with totalPage 3 and page 3, a further pull
                // makes page 4, which is above 3, so loading stops with a "no more merchants"
                // toast and no request is sent.
                page++;
                if (page > totalPage) {
                    mSmartLayout.finishLoadMore();
                    ToastUtil.showToast("没有更多商家了！");
                } else {
                    mFirstPagePresenter.getFilterMerchantData(page, ConstantInfo.schoolId, mFirstClassifyId, mSecondClassifyId, searchName);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoper_list;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void getFirstPopDataSuccess(FirstPopEntity firstPopEntity) {

    }

    @Override
    public void getAppUpdateData(AppUpdateEntity appUpdateEntity) {

    }

    @Override
    public void getFirstClassifyData(List<FirstClassifyEntity> firstClassifyEntityList) {

    }

    @Override
    public void getFirstPageBannerListSuccess(List<FirstBannerEntity> firstBannerEntityList) {

    }

    @Override
    public void getFirstPageFilterCategory(List<AllFilterKindsEntity> firstFilterCategoryEntityList) {

    }

    @Override
    public void getFirstMerchantData(PageEntity<MerchantEntity> merchantEntityPageEntity) {
        // totalPage is taken from every response, so the load-more limit follows the latest
        // result, including a filtered one.
        totalPage = merchantEntityPageEntity.getTotalPage();
        // Page 1 replaces the adapter's data and ends the refresh, while any later page appends
        // and ends the load-more.
        if (page == 1) {
            mMerchantAdapter.setNewInstance(merchantEntityPageEntity.getList());
            mSmartLayout.finishRefresh();
        } else {
            mMerchantAdapter.addData(merchantEntityPageEntity.getList());
            mSmartLayout.finishLoadMore();
        }
        // Runs after every response, so the skeleton also goes away when the first page comes back
        // empty.
        ShimmerUtil.hideSkeleton();
    }

    @Override
    public void getFirstMessageList(PageEntity<FirstMessageEntity> firstMessageEntityPageEntity) {

    }


    /**
     * Binds each MerchantEntity to a row of the shared item layout.
     */
    private class MerchantAdapter extends BaseQuickAdapter<MerchantEntity, BaseViewHolder> {


        public MerchantAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MerchantEntity merchantEntity) {
            ImageView ivFoodPic = baseViewHolder.getView(R.id.iv_food_pic);
            TextView tvFoodName = baseViewHolder.getView(R.id.tv_food_name);
            TextView tvFoodMonthSale = baseViewHolder.getView(R.id.tv_food_month_sale);
            TextView tvFoodDeliveryMoney = baseViewHolder.getView(R.id.tv_food_delivery_money);
            // The row shows the logo, the name, the monthly sales after a label, and the minimum
            // order and delivery price side by side.
            loadImage(merchantEntity.getShopLogo(), ivFoodPic);
            tvFoodName.setText(merchantEntity.getShopName());
            tvFoodMonthSale.setText("月售：" + merchantEntity.getMonthSales());
            tvFoodDeliveryMoney.setText("起送" + merchantEntity.getStartPrice() + "    配送" + merchantEntity.getDeliverPrice() + "起");
            // The listener is set again each time a row is bound, so a recycled row always opens
            // the merchant it shows now.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MerchantListActivity.this, MerchantDetailActivity.class);
                    // MerchantDetailActivity receives the merchant under the "id" extra.
                    intent.putExtra("id", merchantEntity.getId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFirstPagePresenter.onStop();
    }

    /**
     * The back icon just finishes the activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
