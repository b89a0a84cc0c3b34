/*
 * Drives the home screen from a FirstPagePresenter: initView wires the lists and listeners, then
 * asks the presenter for the school data and update info, and the presenter answers through the
 * FirstPageView callbacks below. The merchant list is paged by shared state: page is the page last
 * asked for, totalPage comes from each answer, and oneId and twoId filter every request. Each
 * reload of the list, whether from a pull down, a filter pick or a school change, goes through the
 * refresh listener, which resets page to 1 so the answer replaces the list. The presenter is
 * attached before the first request and stopped when the view is destroyed.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseFragment;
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
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage.MerchantDetailActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage.MerchantListActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage.MessageActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage.SearchGoodsActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectSchoolActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.BannerGlideImageLoader;
import com.valtabex.qq.xiaobaozhijiastudent.utils.PhoneEquipmentUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.PopDialogUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the school's banner and category row, a two-level category filter and the school's
 * merchants, paged with pull to refresh. It also shows the school notice, an update notice and the
 * unread order-message badge. The school is picked on tv_location (SelectSchoolActivity with
 * whichIntent 3), after which everything reloads.
 */
public class FirstPageFragment extends BaseFragment implements FirstPageView {

    /**
     * Request code for the school picker; onActivityResult reloads only when this comes back
     * together with RESULT_SCHOOL_SELECTED.
     */
    private static final int REQUEST_SELECT_SCHOOL = 110;
    private static final int RESULT_SCHOOL_SELECTED = 111;

    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.stv_message_num)
    ShapeTextView mStvMessageNum;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.first_classify_recycle)
    RecyclerView mFirstClassifyRecycle;
    @BindView(R.id.cb_all_classify)
    CheckBox mCbAllClassify;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView mRvRecommendGoods;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout mSmartLayout;
    @BindView(R.id.iv_go_top)
    ImageView mIvGoTop;
    /**
     * Backdrop of the filter panel, shown while mCbAllClassify is checked.
     */
    @BindView(R.id.v_all_classify)
    View vAllClassify;
    @BindView(R.id.v_middle_ten_line)
    View v_middle_ten_line;
    @BindView(R.id.appBar)
    AppBarLayout appBar;

    /**
     * Created in initView and stopped in onDestroyView; refreshMessageNum checks it for null, so a
     * resume before initView asks nothing.
     */
    private FirstPagePresenter mFirstPagePresenter;
    private ClassifyAdapter mClassifyAdapter;
    private MerchantAdapter mMerchantAdapter;
    private FilterOneAdapter mFilterOneAdapter;
    private FilterTwoAdapter mFilterTwoAdapter;
    /**
     * Filter of the merchant list: first- and second-level category ids, 0 = all.
     */
    private int oneId;
    private int twoId;
    /**
     * First-level filter row whose second level is shown; -1 = none.
     */
    private int filterOnePosition = -1;
    /**
     * Page last asked for; page 1 means the answer replaces the list, any other page appends to
     * it.
     */
    private int page = 1;
    /**
     * Page count from the latest answer; starting at 1 means load-more stops at once before any
     * answer has arrived.
     */
    private int totalPage = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_first_page;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mFirstPagePresenter = new FirstPagePresenter(getActivity());
        // onCreate and attachView run before loadSchoolData below, so every answer has a view to
        // reach.
        mFirstPagePresenter.onCreate();
        mFirstPagePresenter.attachView(this);

        // The list and the filter panel sit below the app bar, which scrolls the banner away.
        ((CoordinatorLayout.LayoutParams) mSmartLayout.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior());
        ((CoordinatorLayout.LayoutParams) vAllClassify.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior());

        mFirstClassifyRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mClassifyAdapter = new ClassifyAdapter(R.layout.item_first_classify);
        mFirstClassifyRecycle.setAdapter(mClassifyAdapter);

        LinearLayoutManager merchantManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRvRecommendGoods.setLayoutManager(merchantManager);
        mMerchantAdapter = new MerchantAdapter(R.layout.item_first_recommend_foods);
        mRvRecommendGoods.setAdapter(mMerchantAdapter);
        // The go-top button follows the list's scroll position.
        mRvRecommendGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A first visible row index above 3 shows the button: with row 4 at the top it
                // shows, with row 3 at the top it hides again.
                mIvGoTop.setVisibility(merchantManager.findFirstVisibleItemPosition() > 3 ? View.VISIBLE : View.GONE);
            }
        });
        mIvGoTop.setOnClickListener(v -> {
            mRvRecommendGoods.scrollToPosition(0);
            // The app bar is expanded as well, so the banner above the list shows again.
            appBar.setExpanded(true);
            mIvGoTop.setVisibility(View.GONE);
        });

        initFilter(view);

        mSmartLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh always restarts at page 1, which getFirstMerchantData treats as a
            // replacement of the list.
            page = 1;
            mFirstPagePresenter.getFilterMerchantData(page, ConstantInfo.schoolId, oneId, twoId, "");
        });
        mSmartLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is raised before the check and left there: with totalPage 3, pulls ask pages 2
            // and 3, the next one makes page 4 and only shows the toast, and each later pull also
            // stops until a refresh resets page.
            page++;
            if (page > totalPage) {
                mSmartLayout.finishLoadMore();
                ToastUtil.showToast("没有更多商家了！");
            } else {
                mFirstPagePresenter.getFilterMerchantData(page, ConstantInfo.schoolId, oneId, twoId, "");
            }
        });

        // The first merchant page comes from the autoRefresh inside loadSchoolData, which fires
        // the refresh listener set above, so that listener must be in place first.
        loadSchoolData();
        mFirstPagePresenter.getAppUpdateInfo();
    }

    /**
     * The filter panel inside vAllClassify: "全部分类", the first levels, and the second levels of
     * the tapped first level. Picking one sets oneId/twoId and reloads the merchants.
     */
    private void initFilter(View view) {
        RecyclerView rvFilterOne = view.findViewById(R.id.rv_filter_one);
        RecyclerView rvFilterTwo = view.findViewById(R.id.rv_filter_two);
        rvFilterOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFilterTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFilterOneAdapter = new FilterOneAdapter(R.layout.item_filter_kind);
        mFilterTwoAdapter = new FilterTwoAdapter(R.layout.item_filter_kind);
        rvFilterOne.setAdapter(mFilterOneAdapter);
        rvFilterTwo.setAdapter(mFilterTwoAdapter);

        // Checking shows the backdrop and panel; any setChecked(false), including the one in
        // chooseFilter, hides them.
        mCbAllClassify.setOnCheckedChangeListener((buttonView, isChecked) ->
                vAllClassify.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        // A tap on the backdrop outside the panel closes it.
        vAllClassify.setOnClickListener(v -> mCbAllClassify.setChecked(false));
        // 0 for both ids means no filter.
        view.findViewById(R.id.tv_filter_all).setOnClickListener(v -> chooseFilter(0, 0, "全部分类"));
    }

    /**
     * Applies a filter: the picked name becomes the checkbox label, the panel closes, and
     * autoRefresh reloads through the refresh listener with the new oneId and twoId.
     */
    private void chooseFilter(int firstId, int secondId, String name) {
        oneId = firstId;
        twoId = secondId;
        mCbAllClassify.setText(name);
        mCbAllClassify.setChecked(false);
        // The list returns to the top so the new first page starts in view.
        mRvRecommendGoods.scrollToPosition(0);
        mSmartLayout.autoRefresh();
    }

    /**
     * Everything that depends on the school: location text, notice, banner, categories, filter
     * and the first merchant page.
     */
    private void loadSchoolData() {
        mTvLocation.setText(ConstantInfo.schoolName);
        // The notice is asked for per device id and school; getFirstPopDataSuccess shows it.
        mFirstPagePresenter.getFirstPopData(PhoneEquipmentUtils.getDeviceId(getActivity()), ConstantInfo.schoolId);
        mFirstPagePresenter.getFirstBanner(ConstantInfo.schoolId);
        // The category row and the filter categories come back through getFirstClassifyData and
        // getFirstPageFilterCategory.
        mFirstPagePresenter.getFirstClassifyData();
        mFirstPagePresenter.getFilterCategory();
        mSmartLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageNum();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the onCreate in initView, which runs again when the view is recreated.
        mFirstPagePresenter.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide do not trigger onResume, so the badge is refreshed here too.
        if (!hidden) {
            refreshMessageNum();
        }
    }

    /**
     * The unread count belongs to a signed-in user, so it is asked only with a token.
     */
    private void refreshMessageNum() {
        if (mFirstPagePresenter != null && !ConstantInfo.user_token.isEmpty()) {
            // The badge view itself is passed, so the presenter fills in the count.
            mFirstPagePresenter.getOrderMessageNum(mStvMessageNum);
        }
    }

    @OnClick({R.id.tv_location, R.id.rl_message, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                Intent intent = new Intent(getActivity(), SelectSchoolActivity.class);
                // whichIntent 3: SelectSchoolActivity stores the school in ConstantInfo and
                // returns 111.
                intent.putExtra("whichIntent", 3);
                startActivityForResult(intent, REQUEST_SELECT_SCHOOL);
                break;
            case R.id.rl_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a back press from the picker returns neither, so nothing reloads.
        if (requestCode == REQUEST_SELECT_SCHOOL && resultCode == RESULT_SCHOOL_SELECTED) {
            // The old school's filter does not apply to the new one.
            oneId = 0;
            twoId = 0;
            // No first-level row stays highlighted; the new school's categories arrive through
            // getFilterCategory in loadSchoolData.
            filterOnePosition = -1;
            mCbAllClassify.setText("全部分类");
            // The old school's second-level list is emptied, since only a first-level tap fills it
            // again.
            mFilterTwoAdapter.setList(new ArrayList<>());
            loadSchoolData();
        }
    }

    @Override
    public void getFirstPageBannerListSuccess(List<FirstBannerEntity> bannerEntityList) {
        // Only each entry's image goes to the banner, in list order.
        List<String> images = new ArrayList<>();
        for (FirstBannerEntity banner : bannerEntityList) {
            images.add(banner.getImage());
        }
        // The banner loads its images through BannerGlideImageLoader and turns every 3000 ms.
        mBanner.setImageLoader(new BannerGlideImageLoader())
                .setImages(images)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .start();
    }

    @Override
    public void getFirstClassifyData(List<FirstClassifyEntity> classifyEntityList) {
        mClassifyAdapter.setList(classifyEntityList);
    }

    @Override
    public void getFirstPageFilterCategory(List<AllFilterKindsEntity> filterKindsEntityList) {
        // Only the first level is set here; a first-level tap later loads its second levels into
        // mFilterTwoAdapter.
        mFilterOneAdapter.setList(filterKindsEntityList);
    }

    @Override
    public void getFirstMerchantData(PageEntity<MerchantEntity> merchantEntityPageEntity) {
        // totalPage is taken from every answer, so the load-more check always uses the latest
        // count.
        totalPage = merchantEntityPageEntity.getTotalPage();
        // Page 1 replaces the list and ends the refresh; a later page appends and ends loading.
        if (page == 1) {
            // The empty view is set on a first page, so an empty result shows layout_empty_view
            // instead of a blank list.
            mMerchantAdapter.setEmptyView(R.layout.layout_empty_view);
            mMerchantAdapter.setList(merchantEntityPageEntity.getList());
            mSmartLayout.finishRefresh();
        } else {
            mMerchantAdapter.addData(merchantEntityPageEntity.getList());
            // A later page is appended after the rows already shown.
            mSmartLayout.finishLoadMore();
        }
    }

    @Override
    public void getFirstPopDataSuccess(FirstPopEntity popEntity) {
        // A null or empty content shows no dialog.
        if (popEntity.getContent() != null && !popEntity.getContent().isEmpty()) {
            PopDialogUtils.popCommonDialog(getActivity(), popEntity.getTitle(), popEntity.getContent(), 1, "", () -> {
            });
        }
    }

    /**
     * Only a versionCode above the installed one gives a notice.
     */
    @Override
    public void getAppUpdateData(AppUpdateEntity appUpdateEntity) {
        int versionCode;
        try {
            // Installed versionCode of this app's own package.
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, no notice is shown.
            return;
        }
        // For example, a server versionCode of 12 against an installed 11 shows the dialog; 11 or
        // lower shows nothing.
        if (appUpdateEntity.getVersionCode() > versionCode) {
            PopDialogUtils.popCommonDialog(getActivity(), "发现新版本 " + appUpdateEntity.getVersionName(),
                    appUpdateEntity.getContent(), 1, "", () -> {
                    });
        }
    }

    @Override
    public void getFirstMessageList(PageEntity<FirstMessageEntity> firstMessageEntityPageEntity) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Category row: a tap opens that category's merchant list.
     */
    private class ClassifyAdapter extends BaseQuickAdapter<FirstClassifyEntity, BaseViewHolder> {

        public ClassifyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, FirstClassifyEntity classify) {
            loadImage(classify.getImage(), holder.getView(R.id.iv_classify_pic));
            holder.<TextView>getView(R.id.tv_classify_name).setText(classify.getName());
            // The listener is set on every bind, so a recycled row opens the entity it shows now.
            holder.itemView.setOnClickListener(v -> {
                // MerchantListActivity shows "name" as its title and lists category "id".
                Intent intent = new Intent(getActivity(), MerchantListActivity.class);
                intent.putExtra("name", classify.getName());
                intent.putExtra("id", classify.getId());
                startActivity(intent);
            });
        }
    }

    /**
     * Merchant rows, filled as in MerchantListActivity; a tap opens the merchant.
     */
    private class MerchantAdapter extends BaseQuickAdapter<MerchantEntity, BaseViewHolder> {

        public MerchantAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, MerchantEntity merchant) {
            loadImage(merchant.getShopLogo(), holder.getView(R.id.iv_food_pic));
            holder.<TextView>getView(R.id.tv_food_name).setText(merchant.getShopName());
            holder.<TextView>getView(R.id.tv_food_month_sale).setText("月售：" + merchant.getMonthSales());
            holder.<TextView>getView(R.id.tv_food_delivery_money).setText("起送" + merchant.getStartPrice() + "    配送" + merchant.getDeliverPrice() + "起");
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), MerchantDetailActivity.class);
                // MerchantDetailActivity gets the merchant's id under the key "id".
                intent.putExtra("id", merchant.getId());
                startActivity(intent);
            });
        }
    }

    /**
     * First filter level: a tap shows its second level, or applies it when it has none.
     */
    private class FilterOneAdapter extends BaseQuickAdapter<AllFilterKindsEntity, BaseViewHolder> {

        public FilterOneAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, AllFilterKindsEntity kind) {
            TextView tvName = holder.getView(R.id.tv_filter_name);
            tvName.setText(kind.getName());
            tvName.setTextColor(ContextCompat.getColor(getContext(),
                    holder.getAdapterPosition() == filterOnePosition ? R.color.orange : R.color.textColor));
            holder.itemView.setOnClickListener(v -> {
                // A first level with no second levels is applied at once, with twoId 0.
                if (kind.getList() == null || kind.getList().isEmpty()) {
                    chooseFilter(kind.getId(), 0, kind.getName());
                } else {
                    // Remembered so convert highlights this row and second-level taps know which
                    // first level they belong to.
                    filterOnePosition = holder.getAdapterPosition();
                    mFilterTwoAdapter.setList(kind.getList());
                    // Rebinds every row so the highlight moves from the old row to the tapped one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Second filter level of the tapped first level: a tap filters by both ids.
     */
    private class FilterTwoAdapter extends BaseQuickAdapter<AllFilterKindsEntity.ListBean, BaseViewHolder> {

        public FilterTwoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, AllFilterKindsEntity.ListBean kind) {
            holder.<TextView>getView(R.id.tv_filter_name).setText(kind.getName());
            holder.itemView.setOnClickListener(v ->
                    chooseFilter(mFilterOneAdapter.getData().get(filterOnePosition).getId(), kind.getId(), kind.getName()));
        }
    }
}
