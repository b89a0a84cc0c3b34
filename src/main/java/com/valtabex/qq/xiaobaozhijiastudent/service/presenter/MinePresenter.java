/*
 * Serves the user's own pages. It loads order counts and profile data and sends profile changes,
 * feedback, account cancellation, password changes and SMS-code requests, passing results to a
 * MineView on the main thread. onCreate builds the DataManager and attachView sets the view, and
 * both must happen before any request. Every request subscribes on the IO scheduler, observes on
 * the main thread and registers its Disposable in one CompositeDisposable, which onStop clears
 * before dropping the view. onNext saves the response in a per-request field and onComplete acts
 * on it. Several success paths also update ConstantInfo, persist values through SPUtils, post
 * EventBus events or chain into further requests, as in upload to head-icon change to user-info
 * reload.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.valtabex.qq.xiaobaozhijiastudent.base.BasePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseResultEntity;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.constants.AllActivitiesHolder;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyOrderTypeNumEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.UserInfoEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.MineView;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectLoginWayActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.CheckInternetUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.EventMessage;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.VerificationCodeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MinePresenter implements BasePresenter {
    /**
     * Null until onCreate runs; every request method dereferences it.
     */
    private DataManager mDataManager;
    /**
     * The presenter keeps an Activity rather than a plain Context because feedback finishes it and
     * modifyPassword starts the login activity from it.
     */
    private Activity mContext;
    private MineView mMineView;
    private MyOrderTypeNumEntity mMyOrderTypeNumEntity;
    private UserInfoEntity mUserInfoEntity;
    /**
     * Each of these fields holds the last response of one request between its onNext and its
     * onComplete, where the code is checked.
     */
    private BaseResultEntity<Object> mModifySchoolJson;
    private BaseResultEntity<Object> feedbackJson;
    private BaseResultEntity<Object> cancellationJson;
    private BaseResultEntity<Object> mSexJson;
    private BaseResultEntity<Object> modifyHeadIconJson;
    private BaseResultEntity<Object> modifyNickNameJson;
    private BaseResultEntity<Object> modifyPhoneJson;
    private BaseResultEntity<Object> modifyPassJson;
    /**
     * Holds the verification-code response data after it has been cast to String in
     * sendVerificationCode.
     */
    private String codeJson;
    private String mImageUrl;
    /**
     * onStop uses clear rather than dispose, so this container can still accept subscriptions made
     * after the screen comes back.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public MinePresenter(Activity context) {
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
        // Requests still running are dropped first, so no answer reaches the view after this.
        mCompositeDisposable.clear();
        mMineView = null;
    }

    @Override
    public void pause() {
        // Stops the SMS-code countdown that isSend starts on a TextView, so the countdown does not
        // keep running while the screen is paused.
        VerificationCodeUtils.stopCountDown();
    }


    @Override
    public void attachView(BaseView view) {
        // The view must implement MineView, or this cast throws ClassCastException.
        mMineView = (MineView) view;
    }

    /**
     * Loads the per-type order counts without showing progress. A failure is only logged, and the
     * view receives the entity only when it is non-null.
     */
    public void getOrderTypeNum() {
        mDataManager.getOrderNumData()
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<MyOrderTypeNumEntity>>() {
                    @Override
                    public void onNext(BaseResultEntity<MyOrderTypeNumEntity> myOrderTypeNumBaseResultEntity) {
                        mMyOrderTypeNumEntity = myOrderTypeNumBaseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mMyOrderTypeNumEntity != null) {
                            mMineView.getOrderTypeNum(mMyOrderTypeNumEntity);
                        }
                    }
                });

    }

    /**
     * Loads the user profile without any progress indicator. It is also called again after a
     * successful school or head-icon change to refresh the displayed data.
     */
    public void getUserInfo() {
        mDataManager.getUserInfo()
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<UserInfoEntity>>() {
                    @Override
                    public void onNext(BaseResultEntity<UserInfoEntity> entity) {
                        mUserInfoEntity = entity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mUserInfoEntity != null) {
                            mMineView.getUserInfo(mUserInfoEntity);
                        }
                    }
                });

    }


    /**
     * Sends the new nickname with progress shown. Only a response code of 1000 calls
     * modifyNicknameSuccess; any other code just hides progress.
     */
    public void modifyNickname(String name) {
        mMineView.showProgress();
        mDataManager.modifyNickName(name)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> entity) {
                        modifyNickNameJson = entity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMineView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (modifyNickNameJson.getCode() == 1000) {
                            mMineView.modifyNicknameSuccess();
                        }
                        mMineView.hideProgress();
                    }
                });

    }


    /**
     * Sends the selected school id. On success it persists the school values held in ConstantInfo,
     * not the id argument, so ConstantInfo.schoolId and schoolName must already hold the new
     * school when this is called.
     */
    public void modifySchool(int id) {
        mMineView.showProgress();
        mDataManager.personalModifySchool(id)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> resultJson) {
                        mModifySchoolJson = resultJson;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMineView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (mModifySchoolJson != null) {
                            if (mModifySchoolJson.getCode() == 1000) {
                                // This refresh is a separate request with no progress indicator of
                                // its own, and it reports through getUserInfo when it finishes.
                                getUserInfo();
                                ConstantInfo.isUpdateUserInfo = true;
                                SPUtils.put("schoolId", ConstantInfo.schoolId);
                                SPUtils.put("schoolName", ConstantInfo.schoolName);
                                // Other screens subscribed to the default EventBus learn of the
                                // change through MODIFY_SCHOOL_SUCCESS, posted here with a false
                                // payload.
                                EventBus.getDefault().post(new EventMessage<>(EventMessage.EventState.MODIFY_SCHOOL_SUCCESS, false));
                            }
                        }
                        mMineView.hideProgress();
                    }
                });


    }

    /**
     * Submits feedback text with progress shown. When the response code is 1000 it shows a toast
     * and finishes the Activity given to the constructor.
     */
    public void feedback(String content) {
        mMineView.showProgress();
        mDataManager.feedbackSuccess(content)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> resultJson) {
                        feedbackJson = resultJson;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMineView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        // Progress is hidden first, before any finish call, and it is hidden
                        // whether or not the feedback was accepted.
                        mMineView.hideProgress();
                        if (feedbackJson != null) {
                            if (feedbackJson.getCode() == 1000) {
                                ToastUtil.showToast("提交反馈成功！");
                                mContext.finish();
                            }
                        }
                    }
                });

    }

    /**
     * Asks the server to cancel the account. The view hears of it through cancellationUserSuccess
     * only when the response code is 1000, and progress is hidden in every outcome.
     */
    public void cancellationUser() {
        mMineView.showProgress();
        mDataManager.cancellationUser()
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> entity) {
                        cancellationJson = entity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMineView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (cancellationJson != null) {
                            if (cancellationJson.getCode() == 1000) {
                                mMineView.cancellationUserSuccess();
                            }
                        }
                        mMineView.hideProgress();
                    }
                });

    }

    /**
     * Sends the chosen sex type. Success only sets ConstantInfo.isUpdateUserInfo; the view gets no
     * success callback, only the hidden progress indicator.
     */
    public void modifySex(int type) {
        mMineView.showProgress();
        mDataManager.modifySex(type)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> resultJson) {
                        mSexJson = resultJson;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMineView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (mSexJson != null) {
                            if (mSexJson.getCode() == 1000) {
                                ConstantInfo.isUpdateUserInfo = true;
                            }
                        }
                        mMineView.hideProgress();
                    }
                });

    }

    /**
     * Saves an uploaded image URL as the head icon. It shows no progress itself, because it hides
     * the indicator that updateSinglePic showed, and on code 1000 it marks user info as changed
     * and reloads it.
     */
    public void modifyHeadIcon(String url) {
        mDataManager.modifyHeadIcon(url)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> resultJson) {
                        modifyHeadIconJson = resultJson;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMineView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (modifyHeadIconJson != null) {
                            if (modifyHeadIconJson.getCode() == 1000) {
                                ConstantInfo.isUpdateUserInfo = true;
                                getUserInfo();
                            }
                        }
                        mMineView.hideProgress();
                    }
                });

    }

    /**
     * Uploads the image at the given path as one multipart form part named "file", carrying the
     * file's own name. The returned URL is then passed on to modifyHeadIcon.
     */
    public void updateSinglePic(String mPictureSelectorPath) {
        mMineView.showProgress();
        File fileImage = new File(mPictureSelectorPath);
        // The OkHttp file body reads the file's bytes when the request is written, not here, so a
        // bad path surfaces through onError rather than at this line.
        RequestBody prImage = RequestBody.create(MediaType.parse("multipart/form-data"), fileImage); //表单类型
        MultipartBody.Part partImage = MultipartBody.Part.createFormData("file", fileImage.getName(), prImage); //表单字段
        mDataManager.updateSinglePic(partImage)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<String>>() {
                    @Override
                    public void onNext(BaseResultEntity<String> entity) {
                        mImageUrl = entity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMineView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        // modifyHeadIcon hides the progress shown above; a refused upload hides it
                        // here.
                        if (mImageUrl != null) {
                            //头像上传成功，修改头像
                            modifyHeadIcon(mImageUrl);
                        } else {
                            mMineView.hideProgress();
                        }
                    }
                });

    }

    /**
     * Verifies or binds a phone with an SMS code. On code 1000 it calls modifyPhoneSuccess; any
     * other code shows the server's message as a toast, and progress is hidden in both cases.
     */
    public void certificationAndBindNewPhone(String phone, String code, int type) {
        mMineView.showProgress();
        mDataManager.certificationAndBindNewPhone(phone, code, type)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> resultJson) {
                        modifyPhoneJson = resultJson;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMineView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (modifyPhoneJson != null) {
                            if (modifyPhoneJson.getCode() == 1000) {
                                mMineView.modifyPhoneSuccess();
                            } else {
                                ToastUtil.showToast(modifyPhoneJson.getMessage());
                            }
                        }
                        mMineView.hideProgress();
                    }
                });
    }

    //修改密码
    public void modifyPassword(String newPassword, String oldPassword, int type) {
        // Changes the password without showing progress. On code 1000 it clears the stored session
        // and school, closes every tracked activity and opens SelectLoginWayActivity with
        // whichIntent set to 2, so the user must log in again.
        mDataManager.modifyPassword(newPassword, oldPassword, type)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> resultJson) {
                        modifyPassJson = resultJson;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mMineView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (modifyPassJson != null) {
                            if (modifyPassJson.getCode() == 1000) {
                                ToastUtil.showToast("修改密码成功");
                                //清空用户数据
                                ConstantInfo.schoolId = 0;
                                ConstantInfo.schoolName = "";
                                ConstantInfo.user_token = "";

                                // The cleared values are written to SPUtils before any activity is
                                // finished, so a later start no longer finds the old token or
                                // school.
                                SPUtils.put("token", ConstantInfo.user_token);
                                SPUtils.put("schoolId", ConstantInfo.schoolId);
                                SPUtils.put("schoolName", ConstantInfo.schoolName);

                                // All activities tracked by AllActivitiesHolder are finished
                                // first, and the login page is then started from the stored
                                // Activity so it becomes the only screen.
                                AllActivitiesHolder.finishAllAct();
                                //跳转到登录页面
                                mContext.startActivity(new Intent(mContext, SelectLoginWayActivity.class)
                                        .putExtra("whichIntent", 2));
                            }
                        }
                    }
                });
    }

    /**
     * 判断是否可以发送短信验证码
     */
    public void isSend(String phone, int type, TextView textView) {
        // The checks run in order: phone format, then network availability, each with its own
        // toast. Only type 4 then sends a code and starts the countdown; any other type does
        // nothing and shows no message.
        if (VerificationCodeUtils.isMobile(phone)) {
            if (CheckInternetUtil.isEnable()) {
                if (type == 4) {
                    sendVerificationCode(phone, type);
                    // The countdown starts right after the request is subscribed, without waiting
                    // for its result, so it also runs when the send later fails.
                    VerificationCodeUtils.startCountDown(textView);
                }
            } else {
                ToastUtil.showToast("网络连接异常,请检查后重试");
            }
        } else {
            ToastUtil.showToast("手机号输入不合法！");
        }
    }


    /**
     * Requests an SMS code for the phone and type without showing progress. The response data is
     * cast to String, and the view receives it through getVerificationCodeSuccess only when it is
     * non-null; a failure is only logged.
     */
    public void sendVerificationCode(String phone, int type) {
        mDataManager.sendVerificationCode(phone, type)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> entity) {
                        codeJson = (String) entity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (codeJson != null) {
                            mMineView.getVerificationCodeSuccess(codeJson);
                        }
                    }
                });

    }
}
