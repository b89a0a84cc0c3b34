/*
 * Lists, adds and deletes the school's addresses and loads the three-level address data, then
 * reports each result to an attached AddressView. onCreate must run first to create the
 * DataManager, and attachView must run before any request, because every callback calls the view.
 * Each request runs on the IO scheduler and answers on the main thread. onNext stores the payload
 * in a field, and onComplete checks that field before calling the view. Adding and deleting count
 * as successful only when the answer's code is 1000; the two list requests deliver any non-null
 * data.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.presenter;

import android.content.Context;
import android.util.Log;

import com.valtabex.qq.xiaobaozhijiastudent.base.BasePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseResultEntity;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AddSuccessEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyAddressEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLevelEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.AddressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddressPresenter implements BasePresenter {

    private Context mContext;

    /**
     * Null until onCreate creates it, so onCreate has to come before any request method.
     */
    private   DataManager mDataManager;

    /**
     * Set by attachView and set to null by onStop; every request callback reads it.
     */
    private AddressView mAddressView;

    /**
     * The last payload of each request kind is written in onNext and read in onComplete. Each
     * field keeps its value until the same request answers again.
     */
    private List<MyAddressEntity> mMyAddressEntityList;
    private List<ThreeLevelEntity> mThreeLevelEntityList;
    private BaseResultEntity<String> deleteJson;
    private BaseResultEntity<AddSuccessEntity> mAddSuccessEntity;
    /**
     * Each request's subscription is added in doOnSubscribe. clear in onStop disposes them all and
     * leaves the container usable for later requests.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AddressPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        mDataManager = new DataManager(mContext);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Running requests are disposed and the view reference is cleared on stop, so no late
        // answer reaches the view. A new view has to be attached with attachView before the next
        // request.
        mCompositeDisposable.clear();
        mAddressView = null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(BaseView baseView) {
        // The given view must implement AddressView; any other BaseView fails this cast with a
        // ClassCastException.
        mAddressView  = (AddressView) baseView;
    }

    /**
     * 获取地址列表
     */
    public void getMyAddressList() {
        // Each showProgress here is matched by hideProgress in either onError or onComplete, so
        // the indicator goes away whatever the outcome.
        mAddressView.showProgress();
        // The school id is read from the shared ConstantInfo at call time, not passed in.
        // subscribeOn puts the network call on an IO thread, and observeOn delivers the callbacks
        // on the main thread, where the view may be touched.
        mDataManager.getMyAddressList(ConstantInfo.schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<List<MyAddressEntity>>>() {
                    @Override
                    public void onNext(BaseResultEntity<List<MyAddressEntity>> listBaseResultEntity) {
                        mMyAddressEntityList = listBaseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mAddressView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        // The answer's code is not checked here. Any non-null list is delivered,
                        // and a null one only hides the progress indicator.
                        if (mMyAddressEntityList != null) {
                            mAddressView.getAddressListSuccess(mMyAddressEntityList);
                        }
                        mAddressView.hideProgress();
                    }
                });
    }

    /**
     * 获取三级地址
     */
    public void getThreeLevelAddressList(){
        // This request shows no progress indicator, and an error is only logged, so the view hears
        // nothing on failure.
        mDataManager.getThreeLevelAddressList(ConstantInfo.schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<List<ThreeLevelEntity>>>() {
                    @Override
                    public void onNext(BaseResultEntity<List<ThreeLevelEntity>> baseResultEntity) {
                        mThreeLevelEntityList = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // A null list gives no callback at all.
                        if (mThreeLevelEntityList != null) {
                            mAddressView.getThreeLevelSuccess(mThreeLevelEntityList);
                        }
                    }
                });
    }

    /**
     * 新增地址
     * @param categoryOneId
     * @param isDefault
     * @param name
     * @param phone
     * @param area
     * @param addressId
     * @param type
     * @param detailAddress
     */
    public void addNewAddress(int categoryOneId,int isDefault,String name, String phone,String area,int addressId
    ,int type ,String detailAddress){
        // Every value is passed on exactly as given. No value is checked or changed here.
        mAddressView.showProgress();
        // The add request is sent with the eight values in this order.
        mDataManager.addNewAddressData(categoryOneId,isDefault,name,phone,area,addressId,type,detailAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<AddSuccessEntity>>() {
                    @Override
                    public void onNext(BaseResultEntity<AddSuccessEntity> baseResultEntity) {
                        mAddSuccessEntity = baseResultEntity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mAddressView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        // Only code 1000 counts as added. Any other code, or no answer body, skips
                        // the success callback but still hides the progress indicator.
                        if (mAddSuccessEntity != null &&mAddSuccessEntity.getCode() == 1000) {
                            mAddressView.addNewAddressSuccess();
                        }
                        mAddressView.hideProgress();
                    }
                });
    }

    /**
     * 删除地址
     * @param deleteId
     */
    public void deleteAddress(int deleteId){
        mAddressView.showProgress();
        mDataManager.deleteAddress(deleteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<String>>() {
                    @Override
                    public void onNext(BaseResultEntity<String> baseResultEntity) {
                        deleteJson = baseResultEntity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mAddressView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        // Success again means code 1000. Any other code just hides the progress
                        // indicator, with no callback to the view.
                        if (deleteJson != null&&deleteJson.getCode() == 1000) {
                            mAddressView.deleteAddressSuccess();
                        }
                        mAddressView.hideProgress();
                    }
                });
    }
}
