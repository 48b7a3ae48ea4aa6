/*
 * Gives each caller its own handle on a Retrofit shared per base address. request subscribes an
 * io-thread call, delivers the result on the main thread to an IResponseHandler, and records the
 * subscription in the handle's CompositeDisposable, which cancelRequest clears.
 */
package com.android.baseline.framework.logic.net;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.net.response.IResponseHandler;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述: 管理端服务 (BASE_MANAGER_URL) 的请求管理。每个服务地址一个 Retrofit, 请求头 token 带登录用户的 token;
 * 返回的 ResponseData 原样交给调用者 (BasePresenter 自己判断返回码), 所以这里用不拆信封的 Gson 解析。
 * 每个实例记下自己发出的请求, cancelRequest 只取消这些。
 */
public class ManagerRetrofitManager {
    /**
     * Static, so Retrofits outlive handles; it is read and filled only inside the synchronized
     * get.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    private final Retrofit retrofit;
    /**
     * Kept per handle, so one caller's cancelRequest leaves other handles' requests running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ManagerRetrofitManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public static synchronized ManagerRetrofitManager get(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            // The client sends the user token, never the operate one, and the imported converter
            // is Retrofit's stock Gson one. Retrofit takes the first adapter that accepts a return
            // type, so io.reactivex.Observable goes to RxJava 2 and rx.Observable to RxJava 1.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(RetrofitManager.client(false))
                    .addConverterFactory(GsonConverterFactory.create(AppDroid.getInstance().getGsonDefault()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return new ManagerRetrofitManager(retrofit);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * 在 io 线程发请求, 结果回到主线程交给 handler
     */
    public void request(Observable observable, final IResponseHandler handler) {
        Observable<Object> source = (Observable<Object>) observable;
        // A failure passes on only e.getMessage(), which can be null.
        disposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler::onSuccess, e -> handler.onFailure(e.getMessage())));
    }

    /**
     * 取消本实例发出且尚未返回的请求
     */
    public void cancelRequest() {
        // clear rather than dispose, so the handle can still add requests afterwards.
        disposables.clear();
    }
}
