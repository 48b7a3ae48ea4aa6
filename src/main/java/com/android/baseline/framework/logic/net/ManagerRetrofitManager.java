package com.android.baseline.framework.logic.net;

import android.os.Handler;
import android.os.Looper;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.net.response.IResponseHandler;
import com.android.baseline.model.AppUserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 描述: 管理端服务 (BASE_MANAGER_URL) 的请求管理。每个服务地址一个 Retrofit, 请求头 token 带登录用户的 token;
 * 返回的 ResponseData 原样交给调用者 (BasePresenter 自己判断返回码), 所以这里用不拆信封的 Gson 解析。
 * 每个实例记下自己发出的请求, cancelRequest 只取消这些。
 */
public class ManagerRetrofitManager {
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    private final Retrofit retrofit;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ManagerRetrofitManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public static synchronized ManagerRetrofitManager get(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                AppUserInfo user = AppDroid.getInstance().getAppUserInfo();
                String token = user.getToken();
                Request request = chain.request();
                if (token != null) {
                    request = request.newBuilder().header("token", token).build();
                }
                return chain.proceed(request);
            }).build();
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(new PlainGsonConverterFactory(AppDroid.getInstance().getGsonDefault()))
                    .addCallAdapterFactory(new RxJava2CallAdapterFactory())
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
        disposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(handler::onSuccess, e -> handler.onFailure(e.getMessage())));
    }

    /**
     * 取消本实例发出且尚未返回的请求
     */
    public void cancelRequest() {
        disposables.clear();
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN_HANDLER::post);

    /**
     * 返回体按声明的类型整体解析 (ResponseData / InfoResult), 不检查返回码
     */
    private static final class PlainGsonConverterFactory extends Converter.Factory {
        private final Gson gson;

        PlainGsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return value -> {
                try {
                    return gson.getAdapter(TypeToken.get(type)).fromJson(value.charStream());
                } finally {
                    value.close();
                }
            };
        }
    }

    /**
     * io.reactivex.Observable 的接口方法: 订阅时同步执行请求, HTTP 错误以 HttpException 结束
     */
    private static final class RxJava2CallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Observable<Object> adapt(final Call<Object> call) {
                    return Observable.fromCallable(() -> {
                        Response<Object> response = call.clone().execute();
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response.body();
                    });
                }
            };
        }
    }
}
