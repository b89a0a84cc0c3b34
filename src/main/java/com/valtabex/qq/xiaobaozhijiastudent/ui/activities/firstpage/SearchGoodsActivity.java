/*
 * Search screen for merchants and their goods. The user types a query and taps search; the
 * presenter's filter request returns merchants, each shown with a horizontal strip of its goods.
 * init attaches the presenter with this activity as its view. Results come back through
 * getFirstMerchantData, which replaces the whole list. searchContent holds the last query and is
 * shared by the text watcher and the click handler. Emptying the field, by typing or with the
 * delete icon, sends a request with an empty keyword. The remaining FirstPageView callbacks are
 * empty.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import android.content.Intent;
import android.os.Bundle;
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
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements FirstPageView {

    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;
    @BindView(R.id.iv_delete_all)
    ImageView mIvDeleteAll;
    private List<String> mData;
    private FirstPagePresenter mFirstPagePresenter;
    private SearchMerchantAdapter searchMerchantAdapter;
    /**
     * Starts empty and is reset to empty whenever the field is cleared.
     */
    private String searchContent = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mFirstPagePresenter = new FirstPagePresenter(this);
        mFirstPagePresenter.onCreate();
        mFirstPagePresenter.attachView(this);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Deleting the last character hides the delete icon and at once requests with an
                // empty keyword. Any non-empty text only shows the icon; nothing is sent until the
                // search button is tapped.
                if (editable.toString().isEmpty()) {
                    mIvDeleteAll.setVisibility(View.GONE);
                    //直接请求全部店铺商品
                    searchContent = "";
                    // Page 1 with the same fixed arguments as the search button; the two requests
                    // differ only in the keyword.
                    mFirstPagePresenter.getFilterMerchantData(1, ConstantInfo.schoolId, 0, 0, searchContent);
                } else {
                    mIvDeleteAll.setVisibility(View.VISIBLE);
                }
            }
        });

        mData = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            mData.add(i + "");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvSearch.setLayoutManager(layoutManager);
        // Merchant rows reuse the item_first_recommend_foods layout.
        searchMerchantAdapter = new SearchMerchantAdapter(R.layout.item_first_recommend_foods);
        mRvSearch.setAdapter(searchMerchantAdapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_delete_all, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_all:
                searchContent = "";
                // Clearing the field fires afterTextChanged with empty text, and that watcher
                // hides the icon and sends the request.
                mEdtSearch.setText("");
                break;
            case R.id.tv_search:
                //开始搜索商家和商品
                searchContent = mEdtSearch.getText().toString();
                // An empty query only shows a toast. Unlike clearing the field, tapping search
                // never requests with an empty keyword.
                if (searchContent.isEmpty()) {
                    ToastUtil.showToast("请先输入搜索内容");
                } else {
                    mFirstPagePresenter.getFilterMerchantData(1, ConstantInfo.schoolId, 0, 0, searchContent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFirstPagePresenter.onStop();
    }

    @Override
    public void showProgress() {
        // mCustomDialogOne is a member inherited from BaseActivity; it is shown while a request
        // runs and dismissed in hideProgress.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }

    @Override
    public void getFirstClassifyData(List<FirstClassifyEntity> classifyData) {

    }

    @Override
    public void getFirstPageBannerListSuccess(List<FirstBannerEntity> bannerList) {

    }

    @Override
    public void getFirstMerchantData(PageEntity<MerchantEntity> merchantList) {
        // The empty layout is set before the data, so it appears when the reply has no merchants.
        searchMerchantAdapter.setEmptyView(R.layout.layout_empty_view);
        // setList replaces every row; every request in this class asks for page 1, so results are
        // never appended.
        searchMerchantAdapter.setList(merchantList.getList());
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

    }

    /**
     * One row per MerchantEntity, with a nested horizontal list of that merchant's goods.
     */
    private class SearchMerchantAdapter extends BaseQuickAdapter<MerchantEntity, BaseViewHolder> {

        public SearchMerchantAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull final BaseViewHolder holder, final MerchantEntity merchant) {
            //商家logo
            ImageView foodLogo = holder.getView(R.id.iv_food_pic);
            //商家名字
            TextView foodName = holder.getView(R.id.tv_food_name);
            //月销售
            TextView monthSales = holder.getView(R.id.tv_food_month_sale);
            //金额费用
            TextView foodDeliverMoney = holder.getView(R.id.tv_food_delivery_money);
            //底部商品数据
            RecyclerView belowGoods = holder.getView(R.id.rv_merchant_below_goods);
            //显示底部商品
            belowGoods.setVisibility(View.VISIBLE);

            loadImage(merchant.getShopLogo(), foodLogo);
            foodName.setText(merchant.getShopName());
            monthSales.setText("月售" + merchant.getMonthSales());
            // For example, a start price of 15 and a delivery price of 2 display as "起送15    配送2".
            foodDeliverMoney.setText("起送" + merchant.getStartPrice() + "    配送" + merchant.getDeliverPrice());

            //列表的选项
            LinearLayoutManager rvManager = new LinearLayoutManager(SearchGoodsActivity.this, LinearLayoutManager.HORIZONTAL, false);
            // A new layout manager and adapter are made on every bind, so a recycled row never
            // keeps the previous merchant's goods.
            belowGoods.setLayoutManager(rvManager);
            SearchGoodsAdapter goodsAdapter = new SearchGoodsAdapter(R.layout.item_search_second_goods);
            belowGoods.setAdapter(goodsAdapter);
            goodsAdapter.setList(merchant.getGoodsList());

            // Opens MerchantDetailActivity with the merchant id under the key "id".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到商家详情
                    Intent intent = new Intent(SearchGoodsActivity.this, MerchantDetailActivity.class);
                    intent.putExtra("id", merchant.getId());
                    startActivity(intent);
                }
            });

        }
    }


    /**
     * Shows one goods item in a merchant's horizontal strip.
     */
    private class SearchGoodsAdapter extends BaseQuickAdapter<MerchantEntity.GoodsListBean, BaseViewHolder> {
        public SearchGoodsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, MerchantEntity.GoodsListBean goodsListBean) {
            //商品图片
            ImageView goodsPic = holder.getView(R.id.iv_goods_pic);
            //商品的名称
            TextView goodsName = holder.getView(R.id.tv_goods_name);
            //商品的价格
            TextView goodsPrice = holder.getView(R.id.tv_goods_price);

            // The price is shown with a yuan sign in front, so a price of 12.5 displays as
            // "￥12.5".
            loadImage(goodsListBean.getImage(), goodsPic);
            //商品名称
            goodsName.setText(goodsListBean.getName());
            //商品价格
            goodsPrice.setText("￥" + goodsListBean.getPrice());
        }
    }
}
