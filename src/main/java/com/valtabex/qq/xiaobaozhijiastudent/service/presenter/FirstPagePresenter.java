/*
 * Loads the data for a first-page screen and hands each result to a FirstPageView, except the
 * unread count, which it writes straight into a TextView. Each request method gets an observable
 * from the DataManager, runs it on the IO scheduler, delivers its callbacks on the Android main
 * thread and registers the subscription in one shared CompositeDisposable. onNext stores the
 * response's data in a field, and onComplete passes that field on when it is not null, so a failed
 * request only logs. Calls must follow the order onCreate, which builds the DataManager, then
 * attachView, then any request; onStop cancels pending requests and drops the view.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valtabex.qq.xiaobaozhijiastudent.base.BasePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseResultEntity;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AllFilterKindsEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AppUpdateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstBannerEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstClassifyEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstPopEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MerchantEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.FirstPageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FirstPagePresenter implements BasePresenter {
    private Context mContext;
    private FirstPageView mFirstPageView;
    private DataManager mDataManager;
    /**
     * Each result field below is written by one request's onNext and read by the same request's
     * onComplete. It keeps the last value received until the next response of that request
     * overwrites it.
     */
    private PageEntity<FirstMessageEntity> mFirstMessageEntity;
    /**
     * Boxed rather than int, so it can hold null; onComplete of getOrderMessageNum returns early
     * when it does.
     */
    private Integer messageNum;
    private AppUpdateEntity mAppUpdateEntity;
    private List<FirstBannerEntity> mFirstBannerEntities;
    private List<AllFilterKindsEntity> mAllFilterKindsEntityList;
    private PageEntity<MerchantEntity> mMerchantEntityPageEntity;
    private List<FirstClassifyEntity> mFirstClassifyEntityList;
    private FirstPopEntity mFirstPopEntity;
    /**
     * Holds the subscription of every request. clear in onStop disposes what it holds but leaves
     * the container usable, so requests made after a new attachView can still register here.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Only stores the context; the DataManager is built later, in onCreate.
     */
    public FirstPagePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        // Must run before any request method, because every request starts by calling
        // mDataManager, which is null until this line runs.
        mDataManager = new DataManager(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException if the given view is not a FirstPageView; every
        // result callback goes through this reference.
        this.mFirstPageView = (FirstPageView) view;
    }

    /**
     * 获取首页未读消息条目
     */
    public void getOrderMessageNum(TextView textNum) {
        // The request runs on the IO thread, and the callbacks run on the main thread, which
        // Android requires because onComplete changes the TextView. doOnSubscribe adds the
        // Disposable to the composite so onStop can cancel the request.
        mDataManager.getOrderMessageNum().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Integer>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResultEntity<Integer> baseResultEntity) {
                        // The count is kept in a field so that onComplete, which receives no
                        // value, can read it.
                        messageNum = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // String.valueOf turns a null message into the text "null", so Log.i
                        // always receives a string. On error, onComplete is not called and the
                        // badge stays as it was.
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onComplete() {
                        // A response whose data is null leaves the badge as it is. A count of zero
                        // hides the badge entirely instead of showing "0".
                        if (messageNum == null) {
                            return;
                        }
                        if (messageNum == 0) {
                            textNum.setVisibility(View.GONE);
                        } else {
                            textNum.setVisibility(View.VISIBLE);
                            // Example: a count of 7 makes the badge visible with the text "7";
                            // concatenating with "" converts the Integer to its decimal text.
                            textNum.setText("" + messageNum);
                        }
                    }
                });
    }

    /**
     *  获取首页中部消息列表
     */
    public void getFirstMessage(int page){
        // The page number is passed unchanged to the DataManager; the result arrives as a
        // PageEntity wrapping the message list.
        mDataManager.getFirstMessage(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<PageEntity<FirstMessageEntity>>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResultEntity<PageEntity<FirstMessageEntity>> baseResultEntity) {
                        mFirstMessageEntity = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mFirstMessageEntity != null) {
                            // The view receives the whole page wrapper, not just the list of
                            // messages.
                            mFirstPageView.getFirstMessageList(mFirstMessageEntity);
                        }
                    }
                });

    }

    /**
     * 获取App版本更新信息
     */
    public void getAppUpdateInfo() {
        // Takes no arguments and follows the same store-then-forward pattern as the other
        // requests.
        mDataManager.getAppUpdateInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<AppUpdateEntity>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResultEntity<AppUpdateEntity> appUpdateEntityBaseResultEntity) {
                        mAppUpdateEntity = appUpdateEntityBaseResultEntity.getData();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mAppUpdateEntity != null) {
                            // No version comparison happens here; the entity is forwarded exactly
                            // as it was received.
                            mFirstPageView.getAppUpdateData(mAppUpdateEntity);
                        }
                    }
                });
    }

    /**
     * 获取首页轮播图
     * @param schoolId
     */
    public void getFirstBanner(int schoolId){
        // The school id is passed to the DataManager as it is.
        mDataManager.getFirstPageBanners(schoolId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<List<FirstBannerEntity>>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResultEntity<List<FirstBannerEntity>> firstBannerEntityBaseResultEntity) {
                        mFirstBannerEntities = firstBannerEntityBaseResultEntity.getData();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mFirstBannerEntities != null) {
                            // Only a null list is skipped; an empty list is still forwarded, so
                            // the view receives the call even with zero banners.
                            mFirstPageView.getFirstPageBannerListSuccess(mFirstBannerEntities);
                        }
                    }
                });

    }

    /**
     * 获取首页筛选商户类型
     */
    public void getFilterCategory(){
        // Loads the category list that the filter arguments of getFilterMerchantData can be chosen
        // from.
        mDataManager.getFilterCategory().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<List<AllFilterKindsEntity>>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResultEntity<List<AllFilterKindsEntity>> allFilterKindsEntities) {
                        mAllFilterKindsEntityList = allFilterKindsEntities.getData();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mAllFilterKindsEntityList != null) {
                            // As with the banners, an empty category list still reaches the view;
                            // only null data is dropped.
                            mFirstPageView.getFirstPageFilterCategory(mAllFilterKindsEntityList);
                        }
                    }
                });
    }

    /**
     * 获取首页筛选商户数据
     * @param pageNo
     * @param schoolId
     * @param oneId
     * @param twoId
     * @param searchName
     */
    public void getFilterMerchantData(int pageNo,int schoolId, int oneId, int twoId,String searchName) {
        // The progress indicator is shown on the calling thread before the request starts. Both
        // terminal callbacks, onError and onComplete, hide it again, so either outcome ends the
        // progress display.
        mFirstPageView.showProgress();
        // All five filter values are passed to the DataManager in the order given, without any
        // checks here.
        mDataManager.getFirstMerchantListData(pageNo,schoolId, oneId, twoId, searchName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<PageEntity<MerchantEntity>>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResultEntity<PageEntity<MerchantEntity>> pageEntityBaseResultEntity) {
                        mMerchantEntityPageEntity = pageEntityBaseResultEntity.getData();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        // On failure no merchant data reaches the view; this call only ends the
                        // progress display.
                        mFirstPageView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (mMerchantEntityPageEntity != null) {
                            mFirstPageView.getFirstMerchantData(mMerchantEntityPageEntity);
                        }
                        // Sits outside the null check, so a response with null data still hides
                        // the progress indicator.
                        mFirstPageView.hideProgress();
                    }
                });
    }

    /**
     * 首页类目列表
     */
    public void getFirstClassifyData(){
        // Loads the category list for the first page, using the same store-then-forward pattern.
        mDataManager.getFirstClassifyEntity().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<List<FirstClassifyEntity>>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResultEntity<List<FirstClassifyEntity>> firstClassifyEntityBaseResultEntity) {
                        mFirstClassifyEntityList = firstClassifyEntityBaseResultEntity.getData();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mFirstClassifyEntityList!=null){
                            // The list goes to the view only when it is not null, as with the
                            // other list requests.
                            mFirstPageView.getFirstClassifyData(mFirstClassifyEntityList);
                        }

                    }
                });
    }

    /**
     * 获取首页Pop数据
     * @param schoolId
     */
    public void getFirstPopData(String deviceId,int schoolId){
        // The device id and school id are forwarded unchanged to the DataManager.
        mDataManager.getFirstPopData(deviceId,schoolId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<FirstPopEntity>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResultEntity<FirstPopEntity> firstPopEntityBaseResultEntity) {
                        mFirstPopEntity = firstPopEntityBaseResultEntity.getData();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mFirstPopEntity!=null){
                            // The pop entity goes to the view only when the response carried data;
                            // with null data the view gets no call at all.
                            mFirstPageView.getFirstPopDataSuccess(mFirstPopEntity);
                        }
                    }
                });
    }

    /**
     * No work is done at start; requests begin only when the request methods are called.
     */
    @Override
    public void onStart() {

    }

    /**
     * Pausing leaves running requests alive; only onStop cancels them.
     */
    @Override
    public void pause() {

    }

    /**
     * Running requests are disposed first, so no late answer reaches the cleared view. Clearing the
     * view reference means attachView has to be called again before the next request.
     */
    @Override
    public void onStop() {
        // Uses clear rather than dispose, so the same composite can take new subscriptions if the
        // presenter is attached and used again.
        mCompositeDisposable.clear();
        mFirstPageView = null;
    }
}
