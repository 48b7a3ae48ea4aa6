/*
 * Keeps one Retrofit per base address for the whole app. Each has this package's Gson converter,
 * the RxJava 1 adapter and an OkHttp client that adds a token header. Which token is sent is fixed
 * when the Retrofit is first built, from whether the address is the operate service's.
 */
package com.android.baseline.framework.logic.net;

import com.android.baseline.AppDroid;
import com.android.baseline.model.AppUserInfo;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 描述: 每个服务地址一个 Retrofit; 请求头 token 带登录用户的 token (运营服务带运营 token)
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            // Only exact equality with BASE_OPERATE_URL() picks the operate token, so the same
            // address written differently, for example with an extra trailing slash, gets the user
            // token.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client(baseUrl.equals(APKUtil.BASE_OPERATE_URL())))
                    .addConverterFactory(new GsonConverterFactory(AppDroid.getInstance().getGsonDefault()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Sends the signed-in user's token (the operate token to the operate service) in the "token" header.
     */
    static OkHttpClient client(boolean operate) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            // Read at each request, so a token set after login is used without rebuilding the
            // client.
            AppUserInfo user = AppDroid.getInstance().getAppUserInfo();
            String token = operate ? user.getOperateToken() : user.getToken();
            Request request = chain.request();
            // With no token the request goes out unchanged; header() replaces any token header
            // already set.
            if (token != null) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }).build();
    }

    public String getCacheFilePath() {
        return FileUtils.getCacheDir();
    }
}
