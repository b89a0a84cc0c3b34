/*
 * Runs the merchant page's network requests on the IO scheduler and delivers their results to a
 * MerchantView on the main thread. onCreate builds the DataManager and attachView sets the view,
 * and both must have run before any request method is called, because each request uses both. Each
 * request follows the same pattern. onNext stores the response in a field, and onComplete passes
 * it on to the view only when it is present. Requests that show progress hide it again in
 * onComplete or onError. Every subscription is registered in one CompositeDisposable, which onStop
 * clears before it drops the view.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.presenter;

import android.content.Context;
import android.util.Log;

import com.valtabex.qq.xiaobaozhijiastudent.base.BasePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseResultEntity;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.CommitOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DownOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MerchantDetailEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.MerchantView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

public class MerchantPresenter implements BasePresenter {

    /**
     * Stays null until onCreate, so a request started before onCreate fails on this field.
     */
    private DataManager mDataManager;
    private Context mContext;
    private MerchantView mMerchantView;
    /**
     * Each of these fields holds the latest result of one request between that request's onNext
     * and its onComplete, where it is checked and handed to the view.
     */
    private MerchantDetailEntity mMerchantDetailEntity;
    private CommitOrderEntity mCommitOrderEntity;
    private DownOrderEntity mDownOrderEntity;
    private BaseResultEntity<Integer> mIntegerBaseResultEntity;
    private Integer longPayState;
    /**
     * onStop calls clear rather than dispose, so the same container keeps accepting new
     * subscriptions if requests are started again after a restart.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public MerchantPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        // The DataManager is created here and not in the constructor, which is why onCreate must
        // come first.
        mDataManager = new DataManager(mContext);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Running requests are disposed before the view is dropped, so no response that arrives
        // after onStop reaches mMerchantView.
        mCompositeDisposable.clear();
        mMerchantView = null;
    }

    @Override
    public void attachView(BaseView view) {
        // The view passed in must implement MerchantView, or this cast throws ClassCastException.
        mMerchantView = (MerchantView) view;
    }

    @Override
    public void pause() {

    }


    /**
     * Loads the merchant detail for the given id with a progress indicator shown, and hands the
     * entity to getMerchantDetailDataSuccess on completion.
     */
    public void getMerchantDetailData(int id) {
        mMerchantView.showProgress();
        mDataManager.getMerchantDetailData(id)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<MerchantDetailEntity>>() {
                    @Override
                    public void onNext(BaseResultEntity<MerchantDetailEntity> baseResultEntity) {
                        // The entity is stored in a field and handed on in onComplete; null data
                        // is stored too, so the view is then not told.
                        mMerchantDetailEntity = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null exception message into the text "null", so
                        // the log call always gets a non-null string.
                        Log.i("error", String.valueOf(e.getMessage()));
                        // On failure the view is only told to hide progress; no failure callback
                        // reaches it.
                        mMerchantView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (mMerchantDetailEntity != null)
                            mMerchantView.getMerchantDetailDataSuccess(mMerchantDetailEntity);
                        mMerchantView.hideProgress();
                    }
                });
    }

    /**
     * Sends the shop id, the cart string and the total to the settlement endpoint. On completion,
     * the Integer data is forwarded to getSettlementShopCarId only when the response code equals
     * 1000.
     */
    public void goToSettlement(int shopId, String shoppingCart, Double totalPrice) {
        mMerchantView.showProgress();
        mDataManager.goToSettlement(shopId, shoppingCart, totalPrice)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Integer>>() {
                    @Override
                    public void onNext(BaseResultEntity<Integer> baseResultEntity) {
                        // The whole result is kept here, not just its data, because onComplete
                        // needs the response code as well.
                        mIntegerBaseResultEntity = baseResultEntity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMerchantView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (mIntegerBaseResultEntity != null) {
                            if (mIntegerBaseResultEntity.getCode() == 1000) {
                                // getData may itself be null here; only the code is checked before
                                // the value is passed to the view.
                                mMerchantView.getSettlementShopCarId(mIntegerBaseResultEntity.getData());
                            }
                        }
                        mMerchantView.hideProgress();
                    }
                });
    }

    /**
     * Fetches the settlement detail for an id and address. The view receives the CommitOrderEntity
     * only when the data is non-null.
     */
    public void getSettlementDetail(int id, int addressId) {
        mMerchantView.showProgress();
        mDataManager.getSettlementDetail(id, addressId)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<CommitOrderEntity>>() {
                    @Override
                    public void onNext(BaseResultEntity<CommitOrderEntity> baseResultEntity) {
                        mCommitOrderEntity = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        // A failed settlement-detail request leaves the view without data and only
                        // hides the indicator.
                        mMerchantView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (mCommitOrderEntity != null)
                            mMerchantView.getSettlementDetailData(mCommitOrderEntity);
                        mMerchantView.hideProgress();
                    }
                });
    }

    /**
     * Places the order with the given address, pay type, remark, total and delivery price. The
     * prices are passed through unchanged, and this method does not check them against each other.
     */
    public void commitOrder(int addressId, int payType, String remark, int shopId, double totalPrice, double deliverPrice) {
        mMerchantView.showProgress();
        mDataManager.commitOrder(addressId, payType, remark, shopId, totalPrice, deliverPrice)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<DownOrderEntity>>() {
                    @Override
                    public void onNext(BaseResultEntity<DownOrderEntity> baseResultEntity) {
                        mDownOrderEntity = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMerchantView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        // The order entity reaches commitOrderSuccess only when the response
                        // carried one; otherwise only the progress indicator is hidden.
                        if (mDownOrderEntity != null)
                            mMerchantView.commitOrderSuccess(mDownOrderEntity);
                        mMerchantView.hideProgress();
                    }
                });
    }

    /**
     * Queries the pay state without showing progress. The view is called on completion only when
     * the response carried a state.
     */
    public void getLongPayState(int id) {
        mDataManager.getLongPayState(id)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Integer>>() {
                    @Override
                    public void onNext(BaseResultEntity<Integer> baseResultEntity) {
                        longPayState = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No progress indicator was shown for this request, so a failure is only
                        // logged and the view is not called.
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // A null state means the response carried no data, and in that case the
                        // view is not called at all.
                        if (longPayState != null) {
                            mMerchantView.getLongPayState(longPayState);
                        }
                    }
                });
    }
}
