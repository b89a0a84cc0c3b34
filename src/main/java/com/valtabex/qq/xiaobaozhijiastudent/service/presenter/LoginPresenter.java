package com.valtabex.qq.xiaobaozhijiastudent.service.presenter;

import android.app.Activity;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.valtabex.qq.xiaobaozhijiastudent.base.BasePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseResultEntity;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AdvertiseEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ConfigEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.LoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.RegisterEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.SchoolEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.LoginView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.CheckInternetUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.VerificationCodeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for the launch, advert and sign-in screens: advert and app configuration, school
 * list, verification codes, login by password, code or WeChat, registration, password reset and
 * phone binding. Call attachView and onCreate before any request.
 */
public class LoginPresenter implements BasePresenter {
    private DataManager mDataManager;
    private Activity mContext;
    private LoginView mLoginView;
    private AdvertiseEntity mAdvertiseEntity;
    private ConfigEntity mConfigEntity;
    private List<SchoolEntity> mSchoolEntityList;
    private BaseResultEntity<Object> codeJson;
    private BaseResultEntity<LoginEntity> loginJson;
    private BaseResultEntity<ThreeLoginEntity> threeLoginJson;
    private BaseResultEntity<RegisterEntity> registerJson;
    private BaseResultEntity<Object> forgetPassJson;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final SerialDisposable mSchoolListRequest = new SerialDisposable();

    public LoginPresenter(Activity context) {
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
        mCompositeDisposable.clear();
        mLoginView = null;
    }

    @Override
    public void pause() {
        // Stops the SMS countdown started by isSend and gives the button back.
        VerificationCodeUtils.stopCountDown();
    }

    @Override
    public void attachView(BaseView view) {
        mLoginView = (LoginView) view;
    }

    /**
     * Fetches the advert image for this device silently. The view is called with null when no
     * advert came (a failed request or no data), so the launch screen still moves on.
     */
    public void getAdvertisePic(String deviceId) {
        mDataManager.getAdvertisePic(deviceId)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<AdvertiseEntity>>() {
                    @Override
                    public void onNext(BaseResultEntity<AdvertiseEntity> entity) {
                        mAdvertiseEntity = entity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mLoginView.getAdvertiseSuccess(null);
                    }

                    @Override
                    public void onComplete() {
                        mLoginView.getAdvertiseSuccess(mAdvertiseEntity);
                    }
                });
    }

    /**
     * Fetches the app configuration (customer phone, agreement and privacy addresses) silently.
     */
    public void getAppConfig() {
        mDataManager.getAppConfig()
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<ConfigEntity>>() {
                    @Override
                    public void onNext(BaseResultEntity<ConfigEntity> entity) {
                        mConfigEntity = entity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mConfigEntity != null) {
                            mLoginView.getAppConfig(mConfigEntity);
                        }
                    }
                });
    }

    /**
     * Fetches the schools whose name matches searchName ("" for all). No progress is shown: the
     * select screen asks again on every edit of its search box.
     */
    public void getSchoolNameList(String searchName) {
        mDataManager.getSchoolNameList(searchName)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                // A search still on its way is dropped, so its older answer can't replace a
                // newer one.
                .doOnSubscribe(mSchoolListRequest::set)
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<List<SchoolEntity>>>() {
                    @Override
                    public void onNext(BaseResultEntity<List<SchoolEntity>> entity) {
                        mSchoolEntityList = entity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mSchoolEntityList != null) {
                            mLoginView.getSchoolList(mSchoolEntityList);
                        }
                    }
                });
    }

    /**
     * 判断是否可以发送短信验证码
     * type: 1 register, 2 login, 3 forgotten password, 4 bind phone.
     */
    public void isSend(String phone, int type, TextView textView) {
        // The steps run in order: check the phone format, then the network; then the code is
        // asked for and the countdown starts on the given button.
        if (VerificationCodeUtils.isMobile(phone)) {
            if (CheckInternetUtil.isEnable()) {
                sendVerificationCode(phone, type);
                VerificationCodeUtils.startCountDown(textView);
            } else {
                ToastUtil.showToast("网络连接异常,请检查后重试");
            }
        } else {
            ToastUtil.showToast("手机号输入不合法！");
        }
    }

    private void sendVerificationCode(String phone, int type) {
        mDataManager.sendVerificationCode(phone, type)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> entity) {
                        codeJson = entity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (codeJson != null) {
                            if (codeJson.getCode() == 1000 && codeJson.getData() != null) {
                                // The server returns the code as a String; the screen keeps it
                                // and compares it with the typed one (checkVerifyCode).
                                mLoginView.getVerificationCodeSuccess((String) codeJson.getData());
                            } else {
                                ToastUtil.showToast(codeJson.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * True when the typed code equals the latest code received; otherwise the view is told
     * through checkVerificationCode. No code received yet (null or "") never matches.
     */
    public boolean checkVerifyCode(EditText editText, String latestCode) {
        String inputCode = editText.getText().toString().trim();
        if (latestCode != null && !latestCode.isEmpty() && latestCode.equals(inputCode)) {
            return true;
        }
        mLoginView.checkVerificationCode();
        return false;
    }

    /**
     * True when both passwords are given and equal; otherwise a toast says what is wrong.
     */
    public boolean judgePwd(EditText password, EditText confirmPassword) {
        String pwd = password.getText().toString();
        String confirm = confirmPassword.getText().toString();
        if (pwd.isEmpty()) {
            ToastUtil.showToast("请输入密码！");
            return false;
        }
        if (confirm.isEmpty()) {
            ToastUtil.showToast("请再次确认密码！");
            return false;
        }
        if (!pwd.equals(confirm)) {
            ToastUtil.showToast("两次密码输入不一致！");
            return false;
        }
        return true;
    }

    /**
     * Password login. A non-1000 code shows the server's message as a toast.
     */
    public void goToLogin(String phone, String password) {
        mLoginView.showProgress();
        mDataManager.goToLogin(phone, password)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(loginObserver());
    }

    /**
     * Login by phone and SMS code. The code comes first, in RetrofitService's order
     * (authCode, mobile).
     */
    public void phoneCodeLoginApp(String code, String phone) {
        mLoginView.showProgress();
        mDataManager.phoneCodeLoginApp(code, phone)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(loginObserver());
    }

    /**
     * Both login ways answer with a LoginEntity and end the same way.
     */
    private DefaultObserver<BaseResultEntity<LoginEntity>> loginObserver() {
        return new DefaultObserver<BaseResultEntity<LoginEntity>>() {
            @Override
            public void onNext(BaseResultEntity<LoginEntity> entity) {
                loginJson = entity;
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", String.valueOf(e.getMessage()));
                mLoginView.hideProgress();
            }

            @Override
            public void onComplete() {
                // Progress is hidden first, because a successful login finishes the screen.
                mLoginView.hideProgress();
                if (loginJson != null) {
                    if (loginJson.getCode() == 1000 && loginJson.getData() != null) {
                        mLoginView.loginAppSuccess(loginJson.getData());
                    } else {
                        ToastUtil.showToast(loginJson.getMessage());
                    }
                }
            }
        };
    }

    /**
     * WeChat login with the auth code WeChat returned. The answer's status says whether the user
     * is in (1) or must bind a phone first (2).
     */
    public void threePartLoginApp(String code, int type) {
        mLoginView.showProgress();
        mDataManager.threePartLoginApp(code, type)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(threeLoginObserver());
    }

    /**
     * Binds a phone to the WeChat account (openId, unionId) after checking its SMS code; on
     * success the user is signed in.
     */
    public void bindPhoneNumber(String code, String phone, String openId, String unionId) {
        mLoginView.showProgress();
        mDataManager.threePartBindPhone(code, phone, openId, unionId)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(threeLoginObserver());
    }

    private DefaultObserver<BaseResultEntity<ThreeLoginEntity>> threeLoginObserver() {
        return new DefaultObserver<BaseResultEntity<ThreeLoginEntity>>() {
            @Override
            public void onNext(BaseResultEntity<ThreeLoginEntity> entity) {
                threeLoginJson = entity;
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", String.valueOf(e.getMessage()));
                mLoginView.hideProgress();
            }

            @Override
            public void onComplete() {
                mLoginView.hideProgress();
                if (threeLoginJson != null) {
                    if (threeLoginJson.getCode() == 1000 && threeLoginJson.getData() != null) {
                        mLoginView.threeLoginAppSuccess(threeLoginJson.getData());
                    } else {
                        ToastUtil.showToast(threeLoginJson.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Registers an account; the answer carries the token, so the user is signed in at once.
     */
    public void registerApp(String code, String mobile, String password, int schoolId, int type) {
        mLoginView.showProgress();
        mDataManager.registerApp(code, mobile, password, schoolId, type)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<RegisterEntity>>() {
                    @Override
                    public void onNext(BaseResultEntity<RegisterEntity> entity) {
                        registerJson = entity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mLoginView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        mLoginView.hideProgress();
                        if (registerJson != null) {
                            if (registerJson.getCode() == 1000 && registerJson.getData() != null) {
                                mLoginView.registerSuccess(registerJson.getData());
                            } else {
                                ToastUtil.showToast(registerJson.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sets a new password after checking the SMS code. The code comes first, in
     * RetrofitService's order (authCode, mobile, password).
     */
    public void forgetPassword(String code, String mobile, String password) {
        mLoginView.showProgress();
        mDataManager.forgetPassword(code, mobile, password)
                .subscribeOn(Schedulers.io())  //在io线程执行  （被观察者代码在执行线程）
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> entity) {
                        forgetPassJson = entity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mLoginView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        mLoginView.hideProgress();
                        if (forgetPassJson != null) {
                            if (forgetPassJson.getCode() == 1000) {
                                mLoginView.forgetPassSuccess();
                            } else {
                                ToastUtil.showToast(forgetPassJson.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Would tie this device to the user id for push messages. The app has no push service, so it
     * only logs.
     */
    public void setAlias(String userId) {
        Log.i("alias", userId);
    }
}
