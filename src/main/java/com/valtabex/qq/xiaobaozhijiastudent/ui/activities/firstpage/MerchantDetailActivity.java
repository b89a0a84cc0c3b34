/*
 * Shows one merchant's details and goods menu, lets the user build a cart, and sends the cart to
 * settlement. init reads the merchant id, attaches a MerchantPresenter and requests the details.
 * getMerchantDetailDataSuccess then fills the header views and banner, flattens the categories
 * into one goods list, restores cart quantities and wires the list listeners. The cart is the
 * SparseArray selectedList, keyed by goods id. handlerCarNum changes it and update recomputes the
 * total, badges, settlement button and per-category counts from it. update reads the loaded
 * entity's start price, so cart changes must come after the details arrive. Settlement turns the
 * cart into JSON for the presenter, and the returned cart id opens CommitOrderActivity for a
 * result.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.CommitOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DownOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MerchantDetailEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.MerchantPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.MerchantView;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectLoginWayActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.widgets.MaxRecycleView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.BannerGlideImageLoader;
import com.valtabex.qq.xiaobaozhijiastudent.utils.GlideImageEngine;
import com.valtabex.qq.xiaobaozhijiastudent.utils.GlideUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.PopDialogUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * Implements MerchantView so the presenter can call back with the detail data, the settlement cart
 * id and the progress show/hide requests.
 */
public class MerchantDetailActivity extends BaseActivity implements MerchantView {

    @BindView(R.id.banner_merchant)
    Banner mBannerMerchant;
    @BindView(R.id.tv_merchant_name)
    TextView mTvMerchantName;
    @BindView(R.id.merchant_state)
    ShapeTextView mMerchantState;
    @BindView(R.id.tv_month_sale)
    TextView mTvMonthSale;
    @BindView(R.id.tv_merchant_phone)
    TextView mTvMerchantPhone;
    @BindView(R.id.merchant_kinds)
    TextView mMerchantKinds;
    @BindView(R.id.tv_working_time)
    TextView mTvWorkingTime;
    @BindView(R.id.tv_merchant_address)
    TextView mTvMerchantAddress;
    @BindView(R.id.tv_merchant_notice)
    TextView mTvMerchantNotice;
    @BindView(R.id.nsv_merchant_info)
    NestedScrollView nsvMerchantInfo;
    @BindView(R.id.ll_merchant_info)
    LinearLayout mLlMerchantInfo;
    @BindView(R.id.rv_merchant_goods_classify)
    RecyclerView mRvMerchantGoodsClassify;
    @BindView(R.id.rv_merchant_goods)
    RecyclerView mRvMerchantGoods;
    @BindView(R.id.iv_merchant_pic)
    ImageView mIvMerchantPic;
    @BindView(R.id.tv_merchant_state_bottom)
    TextView mTvMerchantStateBottom;
    @BindView(R.id.rl_going_start_select_goods)
    RelativeLayout mRlGoingStartSelectGoods;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.tv_merchant)
    TextView mTvMerchant;
    @BindView(R.id.stv_merchant)
    ShapeTextView mStvMerchant;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.stv_order)
    ShapeTextView mStvOrder;
    @BindView(R.id.iv_shop_car)
    ImageView mIvShopCar;
    @BindView(R.id.tv_select_goods_price)
    TextView mTvSelectGoodsPrice;
    @BindView(R.id.btn_to_settlement)
    Button mBtnToSettlement;
    @BindView(R.id.tv_delivery_money)
    TextView mTvDeliveryMoney;
    @BindView(R.id.shop_car_goods_num)
    ShapeTextView shopCarGoodsNum;
    @BindView(R.id.v_back)
    View v_back;
    /**
     * Merchant id from the intent extra "id", defaulting to 0 when absent; used for both the
     * detail request and the settlement call.
     */
    private int id;

    private GoodsAdapter mGoodsAdapter;
    private GoodsClassifyAdapter mGoodsClassifyAdapter;
    /**
     * Index of the highlighted category row. Set by a category tap and by the goods-list scroll
     * sync, and compared against each row's adapter position in GoodsClassifyAdapter.convert.
     */
    private int currentSelectPosition;
    /**
     * Categories as loaded, each holding its own goods list. Reloads refill this same instance,
     * which is also the one handed to the category adapter.
     */
    private List<MerchantDetailEntity.ListBeanX> categoryList;
    /**
     * True after the user touches the goods list, false after a category tap starts a programmatic
     * scroll. The scroll listener syncs the highlighted category only while this is true, so a
     * tap-driven smooth scroll does not overwrite the tapped category.
     */
    private boolean noEntScroll = true;
    /**
     * Running start index of the current category inside the flat goods list during scroll sync.
     */
    private int pos;
    private MerchantPresenter mMerchantPresenter;
    private MerchantDetailEntity mMerchantDetailEntity;

    /**
     * Cart keyed by goods id. handlerCarNum appends the very goods object it is given, so a
     * quantity change on that object shows both in the cart and in the goods row.
     */
    private SparseArray<MerchantDetailEntity.ListBeanX.ListBean> selectedList;
    /**
     * Goods of all categories in category order, so a category's first row is the sum of the sizes
     * of the categories before it.
     */
    private List<MerchantDetailEntity.ListBeanX.ListBean> goodsList;
    /**
     * Formats the cart total with exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    private static DecimalFormat df;// 格式化小数

    private ShopProductAdapter mShopCarAdapter;
    private Layer mAnyLayerShop;
    /**
     * Sum of number × price over the cart, rebuilt by update and read by the settlement threshold
     * check.
     */
    private Double totalMoney = 0.0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 0 is used when the launching intent carries no "id".
        id = getIntent().getIntExtra("id",0);
        // The presenter is created, started and given this view before any request is made;
        // onDestroy stops it.
        mMerchantPresenter = new MerchantPresenter(this);
        mMerchantPresenter.onCreate();
        mMerchantPresenter.attachView(this);
        initWatchHelper();
        df = new DecimalFormat("0.00");

        // These lists must exist before initRecycleView fires the request, because the success
        // callback writes into them.
        selectedList = new SparseArray<>();
        goodsList = new ArrayList<>();

        categoryList = new ArrayList<>();
        initRecycleView();
    }

    /**
     * Sets up two vertical lists, the category column and the goods list, each with its adapter,
     * and then requests the merchant detail.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutMainTypeManager = new LinearLayoutManager(MerchantDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        mRvMerchantGoodsClassify.setLayoutManager(layoutMainTypeManager);
        mGoodsClassifyAdapter = new GoodsClassifyAdapter(R.layout.item_goods_classify);
        mRvMerchantGoodsClassify.setAdapter(mGoodsClassifyAdapter);

        LinearLayoutManager layoutChildTypeManager = new LinearLayoutManager(MerchantDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        mRvMerchantGoods.setLayoutManager(layoutChildTypeManager);
        mGoodsAdapter = new GoodsAdapter(R.layout.item_goods);
        mRvMerchantGoods.setAdapter(mGoodsAdapter);

        // The result arrives asynchronously in getMerchantDetailDataSuccess.
        mMerchantPresenter.getMerchantDetailData(id);
    }

    private void initWatchHelper() {

    }

    @Override
    public void showProgress() {
        // Shows the progress dialog inherited from BaseActivity while the presenter works.
        mCustomDialogOne.show();
    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }



    /**
     * Dispatches the clicks bound by ButterKnife for the ids listed in the annotation.
     */
    @OnClick({R.id.iv_back, R.id.iv_shop_car, R.id.tv_merchant, R.id.tv_order, R.id.btn_to_settlement, R.id.tv_merchant_notice,R.id.tv_call_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_call_phone:
                if (mMerchantDetailEntity!=null){
                    // Dials only after the details have loaded, since the phone number comes from
                    // the loaded entity.
                    callPhone(mMerchantDetailEntity.getShopPhone());
                }
                break;
            case R.id.iv_shop_car:
                showBottomSheet();
                break;
            case R.id.tv_merchant:
                // Merchant tab: hides the ordering panel and cart bar, shows the info scroll view,
                // and moves the tab colour and indicator to the merchant tab. The order case below
                // does the reverse.
                mRlGoingStartSelectGoods.setVisibility(View.GONE);
                YoYo.with(Techniques.FadeOutDown).playOn(mRlGoingStartSelectGoods);
                mLlOrder.setVisibility(View.GONE);
                YoYo.with(Techniques.FadeOutLeft).playOn(mLlOrder);
                nsvMerchantInfo.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeInRight).playOn(nsvMerchantInfo);
                mTvOrder.setTextColor(getResources().getColor(R.color.textColorTwo));
                mStvOrder.setVisibility(View.GONE);
                mTvMerchant.setTextColor(getResources().getColor(R.color.textColor));
                mStvMerchant.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_order:
                nsvMerchantInfo.setVisibility(View.GONE);
                YoYo.with(Techniques.FadeOutRight).playOn(nsvMerchantInfo);
                mLlOrder.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeInLeft).playOn(mLlOrder);
                mRlGoingStartSelectGoods.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeInUp).playOn(mRlGoingStartSelectGoods);
                mTvOrder.setTextColor(getResources().getColor(R.color.textColor));
                mStvOrder.setVisibility(View.VISIBLE);
                mTvMerchant.setTextColor(getResources().getColor(R.color.textColorTwo));
                mStvMerchant.setVisibility(View.GONE);
                break;
            case R.id.btn_to_settlement:
                // Settlement checks run in order: open-status value 2 blocks the order, then an
                // empty cart, then the start-price threshold.
                if (mMerchantDetailEntity!=null&&mMerchantDetailEntity.getOpenStatus().getValue()==2){
                    ToastUtil.showToast("商家休息中，不能提交订单！");
                    return;
                }
                if (selectedList.size()==0){
                    ToastUtil.showToast("您还未选择商品！");
                    return;
                }
                // With a start price of 20, a total of 18.5 shows the below-threshold toast, while
                // 20 proceeds.
                if (totalMoney >= mMerchantDetailEntity.getStartPrice()) {
                    List<Map<String,Object>> cartGoods = new ArrayList<>();
                    // Builds one map per cart line with id, number and price, in the cart's key
                    // order. Two units of goods 5 at 3.5 give an object with id 5, number 2 and
                    // price 3.5 in the Gson array.
                    for (int i = 0; i < selectedList.size(); i++) {
                        Map<String,Object> map = new HashMap<>();
                        map.put("id",selectedList.valueAt(i).getId());
                        map.put("number",selectedList.valueAt(i).getNumber());
                        map.put("price",selectedList.valueAt(i).getPrice());
                        cartGoods.add(map);
                    }
                    String goodsJson = new Gson().toJson(cartGoods);
                    Log.i("json",goodsJson);
                    //去结算
                    mMerchantPresenter.goToSettlement(id,goodsJson,totalMoney);
                } else {
                    ToastUtil.showToast("未满起送价！");
                }
                break;
            case R.id.tv_merchant_notice:
                if (mMerchantDetailEntity!=null){
                    // The confirm callback is empty, so the notice dialog only displays the text
                    // and closes.
                    PopDialogUtils.popCommonDialog(this, "公告",mMerchantDetailEntity.getNotice(), 1, "", new PopDialogUtils.OnConfirmClick() {
                        @Override
                        public void OnConfirmClickListener() {

                        }
                    });
                }

                break;
        }
    }

    @Override
    public void getMerchantDetailDataSuccess(MerchantDetailEntity merchantDetailEntity) {
        // Stored for later reads by the click handler and update, which need the start price and
        // open status.
        mMerchantDetailEntity = merchantDetailEntity;
        mTvMerchantName.setText(merchantDetailEntity.getShopName());
        mMerchantState.setText(merchantDetailEntity.getOpenStatus().getName());

        // Open-status value 2 shows the bottom status label; any other value hides it.
        if (merchantDetailEntity.getOpenStatus().getValue()==2){
            mTvMerchantStateBottom.setVisibility(View.VISIBLE);
        }else{
            mTvMerchantStateBottom.setVisibility(View.GONE);
        }
        mTvMonthSale.setText("月售 "+merchantDetailEntity.getMonthSales());
        mTvMerchantNotice.setText("公告："+merchantDetailEntity.getNotice());
        mTvDeliveryMoney.setText("另需配送费"+merchantDetailEntity.getDeliverPrice() + "元起");
        mBtnToSettlement.setText(merchantDetailEntity.getStartPrice() + "起送");
        loadImage(merchantDetailEntity.getShopLogo(), mIvMerchantPic);
        mTvMerchantPhone.setText(merchantDetailEntity.getShopPhone());
        mMerchantKinds.setText(merchantDetailEntity.getCategoryName());
        mTvWorkingTime.setText(merchantDetailEntity.getBusinessTime());
        mTvMerchantAddress.setText(merchantDetailEntity.getShopAddress());
        // Shop images come as one comma-separated string, so "a.jpg,b.jpg" yields two banner
        // pages. The banner is set up only when the string is non-null and non-empty.
        if (merchantDetailEntity.getShopImage()!=null&&!merchantDetailEntity.getShopImage().isEmpty()){
            List<String> imageList = Arrays.asList(merchantDetailEntity.getShopImage().split(","));
            // An ArrayList copy of the same URLs feeds the image browser, which opens at the
            // tapped banner position.
            ArrayList<String> browserImageList = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                browserImageList.add(imageList.get(i));
            }
            mBannerMerchant.setImageLoader(new BannerGlideImageLoader())
                    .setImages(imageList)
                    .isAutoPlay(true)
                    .setDelayTime(2000)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            MNImageBrowser.with(MerchantDetailActivity.this)
                                    .setCurrentPosition(position)
                                    .setImageEngine(new GlideImageEngine())
                                    .setImageList(browserImageList)
                                    .show(mBannerMerchant);
                        }
                    })
                    .start();
        }

        // Clearing and refilling keeps the same list instance, and both adapters receive it again
        // below.
        categoryList.clear();
        categoryList.addAll(merchantDetailEntity.getList());

        // Flattens the goods in category order so that row indices match the cumulative category
        // sizes used by the tap and scroll logic.
        goodsList.clear();
        for (int i = 0; i < categoryList.size(); i++) {
            goodsList.addAll(categoryList.get(i).getList());
        }

        // On a reload, each freshly loaded goods object whose id matches a cart entry gets that
        // entry's quantity copied onto it. The nested loop compares every cart entry with every
        // goods row.
        if (selectedList.size()>0){
            for (int i = 0; i <selectedList.size() ; i++) {
                for (int j = 0; j < goodsList.size(); j++) {
                    if (selectedList.valueAt(i).getId()==goodsList.get(j).getId()){
                        goodsList.get(j).setNumber(selectedList.valueAt(i).getNumber());
                    }
                }
            }
        }

        // addListener runs on every successful load and replaces the listeners set by earlier
        // loads.
        mGoodsClassifyAdapter.setNewInstance(categoryList);
        mGoodsAdapter.setNewInstance(goodsList);
        addListener();
    }

    @Override
    public void getSettlementDetailData(CommitOrderEntity data) {

    }

    @Override
    public void getSettlementShopCarId(int shopCarId) {
        // Request code 200 is matched in onActivityResult, which closes this page when the order
        // page returns 201.
        Intent intent = new Intent(this, CommitOrderActivity.class);
        intent.putExtra("id",shopCarId);
        startActivityForResult(intent,200);
    }

    @Override
    public void commitOrderSuccess(DownOrderEntity data) {

    }

    /**
     * 底部购物车弹出层
     */
    private void showBottomSheet() {
        // Toggles the cart popup: a visible popup is dismissed; otherwise an empty cart shows a
        // toast instead of opening it.
        if (mAnyLayerShop != null && mAnyLayerShop.isShow()) {
            mAnyLayerShop.dismiss();
        }else{
            if (selectedList.size()==0){
                ToastUtil.showToast("请选择您喜欢的商品！");
                return;
            }
            popShopCar(mRlGoingStartSelectGoods);
        }

    }

    @Override
    public void getLongPayState(int state) {

    }

    /**
     * 购物车
     *
     * @param view
     */
    private void popShopCar(View view) {
        // Builds a bottom-anchored AnyLayer dialog that slides in and out from the bottom and
        // shows the cart lines.
        mAnyLayerShop = AnyLayer.dialog(this)
                .contentView(R.layout.pop_shop_car_list)
                .backgroundColorRes(R.color.dialog_bg_one)
                .gravity(Gravity.BOTTOM)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimatorHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(@NonNull Layer layer) {
                        // Shows the v_back view while the popup is open; onDismiss hides it again.
                        v_back.setVisibility(View.VISIBLE);
                        TextView tv_clear_shop = layer.getView(R.id.tv_clear_shop);
                        MaxRecycleView rv_shop_car = layer.getView(R.id.rv_shop_car);
                        rv_shop_car.setLayoutManager(new LinearLayoutManager(MerchantDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                        tv_clear_shop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing asks for confirmation first; only the confirm callback
                                // runs clearCart.
                                PopDialogUtils.popCommonDialog(MerchantDetailActivity.this, "温馨提示", "确定要清空购物车吗", 2, "再想想", new PopDialogUtils.OnConfirmClick() {
                                    @Override
                                    public void OnConfirmClickListener() {
                                        clearCart();
                                    }
                                });

                            }
                        });

                        // A new adapter over selectedList is made each time the popup shows. It is
                        // kept in mShopCarAdapter so update can refresh it while the popup is
                        // open.
                        mShopCarAdapter = new ShopProductAdapter(selectedList);
                        rv_shop_car.setAdapter(mShopCarAdapter);
                        rv_shop_car.setItemAnimator(new DefaultItemAnimator());

                    }

                    @Override
                    public void onDismiss(@NonNull Layer layer) {
                        // Slides v_back sideways by its own width over 250 ms (x from 0 to 1.0
                        // relative to itself) before it is set gone.
                        TranslateAnimation slideOutAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF,1.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f);
                        slideOutAnimation.setDuration(250);
                        v_back.startAnimation(slideOutAnimation);
                        v_back.setVisibility(View.GONE);

                    }
                })
                .show();
    }


    /**
     * Empties the cart and sets every goods quantity in every category to 0. It then rebuilds the
     * flat goods list, hands it to the goods adapter and calls update. Because the cart is now
     * empty, update also dismisses an open popup.
     */
    public void clearCart() {
        selectedList.clear();
        goodsList.clear();
        if (categoryList.size() > 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                for (int j = 0; j < categoryList.get(i).getList().size(); j++) {
                    categoryList.get(i).getList().get(j).setNumber(0);
                }
            }
            for (int i = 0; i < categoryList.size(); i++) {
                goodsList.addAll(categoryList.get(i).getList());
            }
            mGoodsAdapter.setNewInstance(goodsList);
        }
        update(true);
    }

    /**
     * 更新选中商品总价格、选中商品列表和总数量
     *
     * @param updateChild
     */
    private void update(boolean updateChild) {
       // Recomputes everything from the cart. Two units at 3.5 plus one at 6 give count 3 and
       // total 13.0, shown as "13.00元". With a start price of 20, that cart takes the first branch
       // below.
       totalMoney = 0.0;

        int selectedCount = 0;// 已选中总数量

        int selectedListSize = selectedList.size();
        for (int i = 0; i < selectedListSize; i++) {
            MerchantDetailEntity.ListBeanX.ListBean cartBean = selectedList.valueAt(i);
            selectedCount += cartBean.getNumber();
            totalMoney += cartBean.getNumber() * cartBean.getPrice();//计算购物车中的总价
        }
        mTvSelectGoodsPrice.setText(df.format(totalMoney) + "元");
        // 没有选中商品时隐藏数量；总价达到起送价时显示数量并可结算
        // A cart under the start price gets the same state as an empty one.
        if (selectedCount < 1 || totalMoney < mMerchantDetailEntity.getStartPrice()) {
            shopCarGoodsNum.setVisibility(View.GONE);
            mIvShopCar.setBackgroundResource(R.mipmap.shop_car_gray);
            mBtnToSettlement.setBackgroundResource(R.drawable.shape_btn_settlement_false);
            mBtnToSettlement.setText(mMerchantDetailEntity.getStartPrice() + "起送");
        } else {
            if (totalMoney >= mMerchantDetailEntity.getStartPrice()) {
                shopCarGoodsNum.setVisibility(View.VISIBLE);
                mIvShopCar.setBackgroundResource(R.mipmap.shop_car_orange);
                mBtnToSettlement.setBackgroundResource(R.drawable.shape_btn_click_true);
                mBtnToSettlement.setText("去结算");
            }
        }
        // The count text is written in both branches, even when the badge is hidden.
        shopCarGoodsNum.setText(String.valueOf(selectedCount));
        // mShopCarAdapter stays null until the popup has been shown once.
        if (mShopCarAdapter != null) {
            mShopCarAdapter.setData(selectedList);
        }
        if (mGoodsAdapter != null) {
            mGoodsAdapter.notifyDataSetChanged();
        }

        // Removing the last cart line closes an open cart popup.
        if (mAnyLayerShop!=null&&mAnyLayerShop.isShow()&&selectedList.size()<1){
            mAnyLayerShop.dismiss();
        }

        // Per-category badge: adds up the quantities of the cart lines whose parentId equals the
        // category id. Lines of 2 and 1 in category 7 give that category 3.
        for (int i = 0; i < categoryList.size(); i++) {
            int selectCategoryGoodsNum = 0;
            for (int j = 0; j < selectedList.size(); j++) {
                if (categoryList.get(i).getId()==selectedList.valueAt(j).getParentId()){
                    selectCategoryGoodsNum += selectedList.valueAt(j).getNumber();
                }
            }
            categoryList.get(i).setNumber(selectCategoryGoodsNum);
        }

        if (mGoodsClassifyAdapter != null) {
            mGoodsClassifyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取已选中的商品数量
     *
     * @return
     */
    public int getSelectedItemCountById(int id) {
        // SparseArray.get returns null for an id not in the cart, which maps to a count of 0.
        MerchantDetailEntity.ListBeanX.ListBean listBean = selectedList.get(id);
        if (listBean==null){
            return 0;
        }else{
            return listBean.getNumber();
        }
    }


    /**
     * 更新改变选中的事件商品的数量
     *
     * @param type
     * @param listBean
     * @param updateChild
     */
    public void handlerCarNum(int type, MerchantDetailEntity.ListBeanX.ListBean listBean, boolean updateChild) {
        // type 0 removes one unit, type 1 adds one unit, and any other value only refreshes
        // through update.
        switch (type) {
            case 0:
                MerchantDetailEntity.ListBeanX.ListBean cartBean = selectedList.get(listBean.getId());
                if (cartBean != null) {
                    // A quantity of 1 drops to 0 and the line leaves the cart; a higher quantity
                    // drops by one. Goods not in the cart are left unchanged.
                    if (cartBean.getNumber() < 2) {
                        listBean.setNumber(0);
                        selectedList.remove(listBean.getId());
                    } else {
                        listBean.setNumber(listBean.getNumber() - 1);
                    }
                }


                break;
            case 1:
                // The first add sets the quantity to 1 and stores the passed object under its id;
                // later adds increment it. SparseArray keeps keys sorted, so cart lines iterate in
                // ascending goods id.
                if (selectedList.get(listBean.getId()) == null) {
                    listBean.setNumber(1);
                    selectedList.append(listBean.getId(), listBean);
                } else {
                    listBean.setNumber(listBean.getNumber() + 1);
                }
                break;
            default:
                break;
        }
        update(updateChild);
    }

    /**
     * Overlay that holds the flying icon. Each setAnim call adds a new overlay to the decor view,
     * and the overlay is removed when its flight ends.
     */
    private ViewGroup anim_mask_layout;//动画层

    /**
     * 加入购物车的飞入动画
     */
    public void setAnim(final View v, int[] startLocation) {
        // Places v in a fresh full-window overlay at the tapped button's window position, then
        // animates it toward the cart icon's height. Start (300, 900) with the cart icon at y 1700
        // gives endX -260 and endY 800. X moves linearly while Y accelerates, so the path curves
        // over 800 ms.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];//存储动画结束位置的X、Y坐标
        mIvShopCar.getLocationInWindow(endLocation);//获取购物车视图的坐标
        //计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);// 获取动画的X坐标变化
        translateAnimationX.setInterpolator(new LinearInterpolator());//匀速动画
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);// 获取动画的y坐标
        translateAnimationY.setInterpolator(new AccelerateInterpolator());//按加速度变化的动画
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationY.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);//组合动画
        set.addAnimation(translateAnimationX);

        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);// 动画开始
        // 动画监听事件;隐藏动画效果
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The flying icon becomes visible when the animation starts and is set gone when
                // it ends.
                v.setVisibility(View.VISIBLE);// 动画开始时显示动画视图
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);// 动画结束后隐藏动画视图
                ((ViewGroup) getWindow().getDecorView()).removeView((View) v.getParent());
            }
        });
    }
    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The overlay is a transparent full-screen LinearLayout added to the window's decor view,
        // so the icon can fly above all activity content.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将view 添加到动画层
     *
     * @param vg
     * @param view
     * @param location
     * @return
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // Window coordinates become left and top margins, placing the view at that spot inside the
        // full-window overlay.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 展示加入购物车动画
     */
    private Animation getShowAnimation() {
        // 500 ms entrance for the quantity controls: two full turns around the centre, a slide
        // from two widths to the right back into place, and a fade-in, sharing one interpolator.
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        set.addAnimation(rotateAnimation);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(500);
        return set;
    }

    /**
     * 隐藏减少购物车动画
     */
    private Animation getHiddenAnimation() {
        // Mirror of the show animation: two turns, a slide two widths to the right and a fade-out
        // over 500 ms.
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        set.addAnimation(rotateAnimation);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(500);
        return set;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter that init created.
        mMerchantPresenter.onStop();
    }

    // 提交订单页返回结果码 201 时关闭本页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the order page opened with request code 200 that carries result 201
        // closes this page.
        if (requestCode == 200 && resultCode == 201) {
            finish();
        }
    }

    private void addListener() {
        // A category tap highlights the row, computes the first goods row of that category and
        // smooth-scrolls there. noEntScroll is turned off so the scroll listener does not
        // re-highlight during the scroll.
        mGoodsClassifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentSelectPosition = position;
            mGoodsClassifyAdapter.notifyDataSetChanged();
            int scrollPosition = 0;
            if (position == 0) {
                scrollPosition = 0;
            } else {
                // The target row is the sum of the sizes of all earlier categories. Example: sizes
                // 3 and 4 give 7 for the third category. The first category always goes to 0.
                for (int i = 0; i < position; i++) {
                    scrollPosition += categoryList.get(i).getList().size();
                }
            }
            noEntScroll = false;

            Log.i("on", "走了" + scrollPosition);
            mRvMerchantGoods.smoothScrollToPosition(scrollPosition);
        });

        mRvMerchantGoods.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any new finger-down on the goods list re-enables scroll sync. Returning false
                // leaves normal touch handling to the RecyclerView.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    noEntScroll = true;
                }
                return false;
            }
        });


        mRvMerchantGoods.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Walks the categories with pos as each one's starting row; category i matches
                // when the first visible row lies in [pos, pos + size). Sizes 3 and 4 with first
                // visible row 5 select category 1. This runs on every scroll-state change,
                // including the change to idle.
                if (noEntScroll) {
                    Log.i("onScrollStateChanged", "走了");
                    pos = 0;
                    for (int i = 0; i < categoryList.size(); i++) {
                        if (pos <= layoutManager.findFirstVisibleItemPosition() && layoutManager.findFirstVisibleItemPosition() < (pos + categoryList.get(i).getList().size())) {
                            mRvMerchantGoodsClassify.scrollToPosition(i);
                            currentSelectPosition = i;
                            mGoodsClassifyAdapter.notifyDataSetChanged();
                        }
                        pos += categoryList.get(i).getList().size();
                    }
                }
            }
        });
    }

    /**
     * Lists the cart lines in the popup by reading the SparseArray through valueAt, i.e. in
     * ascending goods id. setData swaps the source and redraws everything.
     */
    private class ShopProductAdapter extends RecyclerView.Adapter<ShopProductAdapter.ShopCarViewHolder> {

        private SparseArray<MerchantDetailEntity.ListBeanX.ListBean> mData;
        private GlideUtil glideUtil;

        public ShopProductAdapter(SparseArray<MerchantDetailEntity.ListBeanX.ListBean> mData) {
            this.mData = mData;
            glideUtil = new GlideUtil();
        }

        public void setData(SparseArray<MerchantDetailEntity.ListBeanX.ListBean> data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        public ShopCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ShopCarViewHolder(inflater.inflate(R.layout.item_shop_car_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ShopCarViewHolder holder, int position) {
            loadImage(mData.valueAt(position).getImage(), holder.ivGoodsPic);
            holder.tvGoodsName.setText(mData.valueAt(position).getName());
            holder.tvGoodsPrice.setText(mData.valueAt(position).getPrice() + "元");
            holder.tvGoodsNum.setText(mData.valueAt(position).getNumber() + "");

            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the cart changes, the goods list is handed back to the main adapter so
                    // its rows show the new quantity too.
                    handlerCarNum(1, mData.valueAt(position), true);

                    mGoodsAdapter.setNewInstance(goodsList);
                }
            });

            holder.ivReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handlerCarNum(0, mData.valueAt(position), true);

                    mGoodsAdapter.setNewInstance(goodsList);
                }
            });

        }

        @Override

        public int getItemCount() {
            // A null source counts as an empty cart.
            return mData == null ? 0 : mData.size();
        }

        public class ShopCarViewHolder extends RecyclerView.ViewHolder {
            ImageView ivGoodsPic;
            TextView tvGoodsName;
            TextView tvGoodsPrice;
            TextView tvGoodsNum;
            ImageView ivReduce;
            ImageView ivAdd;

            public ShopCarViewHolder(View itemView) {
                super(itemView);
                ivGoodsPic = itemView.findViewById(R.id.iv_shop_car_goods_pic);
                tvGoodsName = itemView.findViewById(R.id.tv_shop_car_goods_name);
                tvGoodsPrice = itemView.findViewById(R.id.tv_shop_car_goods_price);

                ivReduce = itemView.findViewById(R.id.iv_reduce_shop_car);
                ivAdd = itemView.findViewById(R.id.iv_add_shop_car);
                tvGoodsNum = itemView.findViewById(R.id.tv_shop_car_goods_num);
            }
        }


    }

    /**
     * Binds the category rows. The count badge is hidden at 0, the row at currentSelectPosition
     * gets a white background, and other rows have theirs cleared.
     */
    private class GoodsClassifyAdapter extends BaseQuickAdapter<MerchantDetailEntity.ListBeanX, BaseViewHolder> {

        public GoodsClassifyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MerchantDetailEntity.ListBeanX item) {
            TextView tv_classify_name = holder.getView(R.id.tv_classify_name);
            TextView stv_select_num = holder.getView(R.id.stv_select_num);
            tv_classify_name.setText(item.getName());
            if (item.getNumber()==0){
                stv_select_num.setVisibility(View.GONE);
            }else{
                stv_select_num.setVisibility(View.VISIBLE);
            }
            stv_select_num.setText(item.getNumber()+"");
            if (currentSelectPosition == holder.getAdapterPosition()) {
                tv_classify_name.setBackgroundResource(R.color.white);
            } else {
                tv_classify_name.setBackgroundResource(0);
            }
        }
    }

    /**
     * Binds a goods row. A quantity below 1 shows only the single cart icon; otherwise it shows
     * the minus/count/plus group.
     */
    private class GoodsAdapter extends BaseQuickAdapter<MerchantDetailEntity.ListBeanX.ListBean, BaseViewHolder> {

        public GoodsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull @org.jetbrains.annotations.NotNull BaseViewHolder holder, MerchantDetailEntity.ListBeanX.ListBean item) {
            ImageView iv_goods_pic = holder.getView(R.id.iv_goods_pic);
            TextView tv_goods_name = holder.getView(R.id.tv_goods_name);
            TextView tv_goods_desc = holder.getView(R.id.tv_goods_desc);
            TextView tv_goods_month_sales = holder.getView(R.id.tv_goods_month_sales);
            TextView tv_goods_price = holder.getView(R.id.tv_goods_price);

            ImageView iv_reduce_shop_car = holder.getView(R.id.iv_reduce_shop_car);
            TextView tv_goods_num = holder.getView(R.id.tv_goods_num);
            ImageView iv_add_shop_car = holder.getView(R.id.iv_add_shop_car);

            LinearLayout ll_shop_car = holder.getView(R.id.ll_shop_car);
            ImageView iv_shop_car = holder.getView(R.id.iv_shop_car);

            loadImage(item.getImage(), iv_goods_pic);
            tv_goods_name.setText(item.getName());
            tv_goods_desc.setText(item.getIntroduce());
            tv_goods_month_sales.setText("月售："+item.getMonthSales());
            tv_goods_price.setText("¥" + item.getPrice());
            tv_goods_num.setText(item.getNumber() + "");
            if (item.getNumber()<1){
                ll_shop_car.setVisibility(View.GONE);
                iv_shop_car.setVisibility(View.VISIBLE);
            }else{
                ll_shop_car.setVisibility(View.VISIBLE);
                iv_shop_car.setVisibility(View.GONE);
            }


            iv_shop_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty user token sends the user to the login chooser with whichIntent 1
                    // instead of adding the goods.
                    if (ConstantInfo.user_token.isEmpty()){
                        ToastUtil.showToast("请先去登录吧！");
                        startActivity(new Intent(MerchantDetailActivity.this, SelectLoginWayActivity.class).putExtra("whichIntent",1));
                    }else{
                        // This count is read before handlerCarNum adds the unit, so on a first add
                        // it is 0 and the branch is skipped. The rebind triggered by update then
                        // swaps the row to the quantity controls.
                        int selectedItemCountById = getSelectedItemCountById(item.getId());
                        if (selectedItemCountById > 0) {
                            iv_shop_car.setVisibility(View.GONE);
                            ll_shop_car.setVisibility(View.VISIBLE);
                            ll_shop_car.setAnimation(getShowAnimation());
                        }
                        handlerCarNum(1, item, true);
                        int[] enterLocation = new int[2] ;    //一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                        iv_shop_car.getLocationInWindow(enterLocation); // 获取购买按钮在屏幕的X、Y坐标
                        for(int i = 0; i < 2; i++){
                            Log.i("fyg", String.valueOf(enterLocation[i]));
                        }
                        int[]startLocation = new int[2];   //一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                        v.getLocationInWindow(startLocation); //获取被点击按钮在屏幕的X、Y坐标（这也是动画开始的坐标）

                        //创建一个View
                        ImageView ivAnim = new ImageView(MerchantDetailActivity.this);
                        ivAnim.setImageResource(R.mipmap.goods_add_icon);
                        // Starts the flying-icon animation from the tapped button's window
                        // position.
                        setAnim(ivAnim, startLocation);
                    }

                }
            });

            iv_add_shop_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selectedItemCountById = getSelectedItemCountById(item.getId());
                    // The item's quantity is first set to the cart's count for its id. Goods not
                    // yet in the cart start from 0, and handlerCarNum then adds them with quantity
                    // 1.
                    item.setNumber(selectedItemCountById);
                    handlerCarNum(1, item, true);
                    int[] enterLocation = new int[2] ;    //一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                    iv_shop_car.getLocationInWindow(enterLocation); // 获取购买按钮在屏幕的X、Y坐标
                    for(int i = 0; i < 2; i++){
                        Log.i("fyg", String.valueOf(enterLocation[i]));
                    }
                    int[]startLocation = new int[2];   //一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                    v.getLocationInWindow(startLocation); //获取+按钮在屏幕的X、Y坐标（这也是动画开始的坐标）

                    //创建一个View
                    ImageView ivAnim = new ImageView(MerchantDetailActivity.this);
                    ivAnim.setImageResource(R.mipmap.goods_add_icon);
                    setAnim(ivAnim, startLocation);
                }
            });

            iv_reduce_shop_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When only one unit remains, the controls play the hide animation and give
                    // way to the single cart icon before handlerCarNum removes the line.
                    if (getSelectedItemCountById(item.getId()) < 2) {
                        //进行隐藏动画
                        ll_shop_car.setAnimation(getHiddenAnimation());
                        ll_shop_car.setVisibility(View.GONE);
                        iv_shop_car.setVisibility(View.VISIBLE);
                    }
                    handlerCarNum(0, item, true);
                }
            });
        }


    }


}
