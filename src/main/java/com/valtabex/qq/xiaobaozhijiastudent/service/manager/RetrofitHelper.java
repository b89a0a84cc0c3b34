package com.valtabex.qq.xiaobaozhijiastudent.service.manager;

import android.content.Context;

import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one RetrofitService of the app on ConstantInfo.BASE_URL: answers are parsed by Gson
 * and calls are returned as RxJava Observables. Every request carries the login token in the
 * header "token".
 */
public class RetrofitHelper {

    private static RetrofitHelper instance;

    private final RetrofitService mRetrofitService;

    private RetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read per request, so a login or logout applies to the next call at once.
                        String token = ConstantInfo.user_token == null ? "" : ConstantInfo.user_token;
                        Request request = chain.request().newBuilder()
                                .header("token", token)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantInfo.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mRetrofitService = retrofit.create(RetrofitService.class);
    }

    /**
     * The context is not needed to build the client; one instance serves the whole app.
     */
    public static synchronized RetrofitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public RetrofitService getService() {
        return mRetrofitService;
    }
}
