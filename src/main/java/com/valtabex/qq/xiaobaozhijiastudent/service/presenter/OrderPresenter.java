/*
 * Runs the order screens' server requests and hands each result to an attached OrderView. The
 * owner builds it with an Activity, then calls onCreate to create the DataManager and attachView
 * to bind the view, and only after that calls any request method; onStop cancels all outstanding
 * requests and detaches the view. Every request follows one pattern: it subscribes to a
 * DataManager observable on the io scheduler and observes it on the Android main thread. onNext
 * stores the response in a field, onComplete passes that value to the view if it is non-null (and,
 * for cancel and delete, its code is 1000), and onError only logs.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.presenter;

import android.app.Activity;
import android.util.Log;

import com.valtabex.qq.xiaobaozhijiastudent.base.BasePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseResultEntity;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.OrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ReturnDetailEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ToPayEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.TrackingOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.OrderView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/*
 * 功能描述：订单部分presenter
 */
public class OrderPresenter implements BasePresenter {

    /**
     * Null until onCreate runs; every request method calls into it first, so calling one earlier
     * throws a NullPointerException.
     */
    private DataManager mDataManager;
    /**
     * Set by attachView and cleared by onStop; each onComplete calls into it directly, so a view
     * must be attached before any request finishes.
     */
    private OrderView mOrderView;
    /**
     * The hosting Activity: it builds the DataManager, and applyReturnMoney finishes it after a
     * return request that has a reason succeeds.
     */
    private Activity mContext;
    /**
     * Kept apart from mCancelEntity so a return request's result is tracked separately from
     * cancel and delete results.
     */
    private BaseResultEntity<String> mApplyReturnEntity;
    /**
     * The result of cancelOrder; deleteOrder keeps its own in mDeleteEntity, so a cancel and a
     * delete running at once each see their own result.
     */
    private BaseResultEntity<String> mCancelEntity;
    /**
     * Only the code of this result is read, in deleteOrder's onComplete.
     */
    private BaseResultEntity<String> mDeleteEntity;
    /**
     * The reason strings are passed to getReturnReason as they arrive, with no filtering.
     */
    private List<String> mReasonEntity;
    private OrderEntity mOrderEntity;
    private PageEntity<OrderEntity> mOrderEntityPageEntity;
    private List<TrackingOrderEntity> mTrackingOrderEntityList;
    private ReturnDetailEntity mReturnDetailEntity;
    private ToPayEntity mToPayEntity;
    private int longPayState;
    /**
     * Every request adds its Disposable here through doOnSubscribe. clear() in onStop cancels them
     * all but leaves the container usable, so requests made after a later attachView still get
     * tracked.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Stores the Activity only; no request can run until onCreate creates the DataManager from it.
     */
    public OrderPresenter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        //初始化逻辑层
        mDataManager = new DataManager(mContext);
    }

    /**
     * Nothing happens on start or pause; requests keep running until onStop.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onStop() {
        // Requests still running are dropped first, so no answer reaches the view after this.
        mCompositeDisposable.clear();
        // After this, a new attachView is needed before any later request completes.
        mOrderView = null;
    }

    /**
     * The cast means passing any BaseView that is not an OrderView throws ClassCastException here.
     */
    @Override
    public void attachView(BaseView view) {
        //绑定View
        mOrderView = (OrderView) view;
    }

    /**
     * 功能描述：获取我的订单列表
     */
    public void getOrderList(int pageIndex, int type) {
        // pageIndex and type are forwarded unchanged to DataManager.getMyOrderList.
        Observable<BaseResultEntity<PageEntity<OrderEntity>>> myOrderEntityObservable = mDataManager.getMyOrderList(pageIndex, type);
        // The network call runs on io and every callback on the main thread, so view methods are
        // always invoked on the UI thread; doOnSubscribe registers the Disposable before the
        // request starts, so onStop can cancel it.
        myOrderEntityObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(mCompositeDisposable::add).subscribe(new DefaultObserver<BaseResultEntity<PageEntity<OrderEntity>>>() {
            @Override
            public void onNext(BaseResultEntity<PageEntity<OrderEntity>> pageEntityBaseResultEntity) {
                mOrderEntityPageEntity = pageEntityBaseResultEntity.getData();
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into text for the log. A failure reaches
                // only the log, and the view gets no callback.
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
                // onComplete only follows a stream that ended without error, and this check then
                // skips a response whose data was null.
                if (mOrderEntityPageEntity != null) {
                    mOrderView.getOrderListSuccess(mOrderEntityPageEntity);
                }
            }
        });
    }

    /**
     * 功能描述：取消订单
     */
    public void cancelOrder(int orderId) {
        Observable<BaseResultEntity<String>> cancelOrderObservable = mDataManager.cancelOrder(orderId);
        cancelOrderObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(mCompositeDisposable::add).subscribe(new DefaultObserver<BaseResultEntity<String>>() {
            @Override
            public void onNext(BaseResultEntity<String> baseResultEntity) {
                mCancelEntity = baseResultEntity;
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
                // The view hears of success only when the wrapper's code is exactly 1000; any
                // other code completes with no view call at all.
                if (mCancelEntity != null && mCancelEntity.getCode() == 1000) {
                    mOrderView.cancelOrderSuccess();
                }
            }
        });
    }

    /**
     * 功能描述：删除订单
     */
    public void deleteOrder(int orderId) {
        Observable<BaseResultEntity<String>> deleteOrderObservable = mDataManager.deleteOrder(orderId);
        deleteOrderObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(mCompositeDisposable::add).subscribe(new DefaultObserver<BaseResultEntity<String>>() {
            @Override
            public void onNext(BaseResultEntity<String> baseResultEntity) {
                mDeleteEntity = baseResultEntity;
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
                // The rule is the same as for cancel: code 1000 or no callback.
                if (mDeleteEntity != null && mDeleteEntity.getCode() == 1000) {
                    mOrderView.deleteOrderSuccess();
                }
            }
        });
    }

    /**
     * 功能描述：获取订单详情
     */
    public void getOrderDetailData(int orderId) {
        Observable<BaseResultEntity<OrderEntity>> getOrderDetailObservable = mDataManager.getOrderDetailData(orderId);
        getOrderDetailObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(mCompositeDisposable::add).subscribe(new DefaultObserver<BaseResultEntity<OrderEntity>>() {
            @Override
            public void onNext(BaseResultEntity<OrderEntity> orderEntityBaseResultEntity) {
                mOrderEntity = orderEntityBaseResultEntity.getData();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
                if (mOrderEntity != null) {
                    // The detail is delivered only if the response carried a non-null OrderEntity.
                    mOrderView.getOrderDetail(mOrderEntity);
                }
            }
        });
    }

    /**
     * 功能描述：申请退货获取原因列表
     */
    public void getReturnMoneyReason() {
        Observable<BaseResultEntity<List<String>>> returnReasonObservable = mDataManager.getReturnMoneyReason();
        returnReasonObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(mCompositeDisposable::add).subscribe(new DefaultObserver<BaseResultEntity<List<String>>>() {
            @Override
            public void onNext(BaseResultEntity<List<String>> listBaseResultEntity) {
                mReasonEntity = listBaseResultEntity.getData();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
                if (mReasonEntity != null) {
                    mOrderView.getReturnReason(mReasonEntity);
                }
            }
        });
    }

    /**
     * 功能描述：申请退货和退货金额自动到账
     */
    public void applyReturnMoney(final int id, final String reason) {
        // reason must be non-null, because onComplete calls isEmpty on it.
        Observable<BaseResultEntity<String>> returnLastMoneyObservable = mDataManager.applyReturnMoney(id, reason);
        returnLastMoneyObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(mCompositeDisposable::add).subscribe(new DefaultObserver<BaseResultEntity<String>>() {
            @Override
            public void onNext(BaseResultEntity<String> stringBaseResultEntity) {
                mApplyReturnEntity = stringBaseResultEntity;
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
                if (mApplyReturnEntity != null && mApplyReturnEntity.getCode() == 1000) {
                    // The reason decides the outcome. A non-empty reason shows the review toast,
                    // sets the shared ConstantInfo.isRefreshOrder flag to true and finishes the
                    // Activity without calling the view. An empty reason, for example "", shows
                    // the refund toast and calls returnMoneySuccess instead.
                    if (!reason.isEmpty()) {
                        ToastUtil.showToast("提交申请成功，请耐心等待商家审核～");
                        ConstantInfo.isRefreshOrder = true;
                        mContext.finish();
                    } else {
                        ToastUtil.showToast("退款成功，请及时查看退款金额！");
                        mOrderView.returnMoneySuccess();
                    }
                }
            }
        });
    }

    /**
     * 功能描述：获取物流信息
     */
    public void getOrderTrackData(int orderId) {
        Observable<BaseResultEntity<List<TrackingOrderEntity>>> getOrderTrackingObservable = mDataManager.getOrderTrackData(orderId);
        getOrderTrackingObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(mCompositeDisposable::add).subscribe(new DefaultObserver<BaseResultEntity<List<TrackingOrderEntity>>>() {
            @Override
            public void onNext(BaseResultEntity<List<TrackingOrderEntity>> listBaseResultEntity) {
                mTrackingOrderEntityList = listBaseResultEntity.getData();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
                if (mTrackingOrderEntityList != null) {
                    // The tracking list is passed on whole; an empty but non-null list still
                    // reaches the view.
                    mOrderView.getTrackOrderData(mTrackingOrderEntityList);
                }
            }
        });
    }

    /**
     * 功能描述：订单寄回详情
     */
    public void getReturnDetail(int orderId) {
        Observable<BaseResultEntity<ReturnDetailEntity>> returnObservable = mDataManager.getReturnDetail(orderId);
        returnObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(mCompositeDisposable::add).subscribe(new DefaultObserver<BaseResultEntity<ReturnDetailEntity>>() {
            @Override
            public void onNext(BaseResultEntity<ReturnDetailEntity> returnDetailEntityBaseResultEntity) {
                mReturnDetailEntity = returnDetailEntityBaseResultEntity.getData();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
                if (mReturnDetailEntity != null) {
                    // The ReturnDetailEntity reaches getOrderReturnDetail only when it is
                    // non-null.
                    mOrderView.getOrderReturnDetail(mReturnDetailEntity);
                }
            }
        });
    }

    /**
     * 功能：立即付款
     */
    public void rightNowPay(int orderId) {
        Observable<BaseResultEntity<ToPayEntity>> rightNowPayObservable = mDataManager.rightNowPay(orderId);
        rightNowPayObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(mCompositeDisposable::add).subscribe(new DefaultObserver<BaseResultEntity<ToPayEntity>>() {
            @Override
            public void onNext(BaseResultEntity<ToPayEntity> toPayEntityBaseResultEntity) {
                mToPayEntity = toPayEntityBaseResultEntity.getData();
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
                if (mToPayEntity != null) {
                    // This class does nothing with the pay payload beyond handing it to the view.
                    mOrderView.getRightNowPayData(mToPayEntity);
                }
            }
        });
    }
}
