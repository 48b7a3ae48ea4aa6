/*
 * Base for request logic objects: each request is tagged with an int `what`, and its result goes
 * to onResult or through the error handling here. getObservable subscribes at once on the io
 * scheduler and delivers on the main thread. When the context is an RxAppCompatActivity, it also
 * binds the stream to that activity's DESTROY event. doBaseError sends four ErrorException codes
 * and HTTP 401 to a token path that shows a login dialog at most once per instance, and sends
 * everything else to the subclass's doError. sendRequestCache hands the observable to CacheManager
 * under a key built from the URL, the params, the user/role key and the app version.
 */
package com.android.baseline.framework.logic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.baseline.AppDroid;
import com.android.baseline.R;
import com.android.baseline.cache.CacheManager;
import com.android.baseline.cache.OnCacheGetSuccessListener;
import com.android.baseline.framework.logic.net.RetrofitManager;
import com.android.baseline.framework.ui.view.CustomDialog;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.MD5;
import com.android.baseline.util.NetworkManager;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:  网络请求基类
 */
public abstract class BaseOperateLogic extends EventLogic {
    /**
     * Counts token failures handled by this instance and is reset only in the constructor. Once it
     * is above zero, later token errors only reach doError and skip doTokenFail and the dialog.
     */
    int tokenErrorCount = 0;
    protected Retrofit retrofit;
    /**
     * Held weakly so this object does not keep an Activity alive. getContext may return null after
     * collection, which dealTokenOutTime checks for.
     */
    protected WeakReference<Context> mContext;
    /**
     * Built lazily on the UI thread the first time the token dialog is needed and reused after
     * that, so its content view is set only once.
     */
    private CustomDialog dialog;//顶号对话窗
    public Context getContext() {
        return mContext.get();
    }


    public BaseOperateLogic(Object model, Context mContext) {
        super(model);
        this.mContext = new WeakReference<>(mContext);
        retrofit = RetrofitManager.getInstance().getRetrofit(APKUtil.BASE_OPERATE_URL());
        tokenErrorCount = 0;
    }

    /**
     * Returns null when the context has been collected or is not an RxAppCompatActivity.
     * getObservable then skips lifecycle binding, and sendRequestCache passes the null on to
     * CacheManager.load.
     */
    protected Observable<ActivityEvent> lifecycle() {
        if (this.mContext.get() instanceof RxAppCompatActivity) {
            return ((RxAppCompatActivity) this.mContext.get()).lifecycle();
        }
        return null;
    }


    /**
     * 描  述:创建对象
     */
    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 描  述:获取数据对象
     */
    protected Observable getObservable(Observable observable, final int what) {
        RetrofitManager.getInstance().getCacheFilePath();
        // Upstream work runs on io and results arrive on the main thread, so onResult and
        // doBaseError run on the UI thread.
        Observable scheduled = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        Observable<ActivityEvent> lifecycle = lifecycle();
        if (lifecycle != null) {
            // Unsubscribes when the activity reaches DESTROY, so neither onResult nor doBaseError
            // is called after that.
            scheduled = scheduled.compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY));
        }
        // Subscribing here starts the request, so callers such as sendRequest never subscribe
        // themselves.
        scheduled.subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doBaseError(true, e, what);
                    }

                    @Override
                    public void onNext(Object data) {
                        onResult(true, what, data);
                    }

                });

        // Returns the caller's observable as passed in, without the schedulers or the lifecycle
        // binding applied above.
        return observable;
    }


    /**
     * 错误处理，token相关错误单独处理
     */

    protected void doBaseError(boolean isRefresh, Throwable e, int what) {

        if (e instanceof ErrorException) {
            ErrorException errorException = (ErrorException) e;
            // Only these four server codes take the token path. Any other ErrorException goes to
            // doError with the caller's isRefresh.
            if ("30002".equals(((ErrorException) e).getErrorCode()) || "30001".equals(((ErrorException) e).getErrorCode()) || "30005".equals(((ErrorException) e).getErrorCode())
                    || "30004".equals(((ErrorException) e).getErrorCode())) {
                dealTokenOutTime(e, what, errorException);

            } else {

                doError(isRefresh, e, what);
            }
        } else {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                int code = httpException.code();
                // A 401 is wrapped in a new ErrorException with code 30002, so it gets the same
                // handling as a server-sent 30002. The return stops it from falling through to
                // doError, which dealTokenOutTime has already called.
                if (code == 401) {
                    ErrorException errorException = new ErrorException();
                    errorException.setErrorCode("30002");
                    errorException.setErrorMsg("token已过期");
                    dealTokenOutTime(e, what, errorException);
                    return;
                }
            }
            doError(isRefresh, e, what);
        }
    }

    /**
     * Always calls doError with isRefresh false first. Only the first token error of this
     * instance, and only with a live Activity, goes on to doTokenFail and then to either the
     * dialog or doTokenFailAction.
     */
    private void dealTokenOutTime(Throwable e, int what, ErrorException errorException) {
        //token错误弹窗
        doError(false, e, what);
        // Example: two 401 responses in a row. The first raises the counter to 1 and continues.
        // The second returns here right after doError.
        if (tokenErrorCount > 0) {
            return;
        } else {
            tokenErrorCount++;
        }

        // The counter has already been raised at this point, so if the first token error arrives
        // without an Activity, later ones in this instance do not show the dialog either.
        if(getContext() == null || !(getContext() instanceof Activity)){
            return;
        }

        doTokenFail();
        // Code 30004 skips the dialog and runs the failure action directly.
        if ("30004".equals(errorException.getErrorCode())) {
            doTokenFailAction(errorException.getErrorCode());

        } else {
            try {
                if (((Activity) getContext()).isFinishing()) {//activity在finish的时候不能弹框，否则报错
                    return;
                }
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog == null) {
                            dialog = new CustomDialog(getContext());
                            dialog.setContentView(R.layout.account_fail_layout);
                        }
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        TextView tips = dialog.getDialog().findViewById(R.id.dialog_tip);
                        if (tips != null) {
                            // Codes 30002 and 30001 show the fixed string resource, so a 401,
                            // which is turned into 30002, shows that resource and not the message
                            // set on it. Code 30005 shows the server's message.
                            if ("30002".equals(errorException.getErrorCode()) || "30001".equals(errorException.getErrorCode())) {
                                tips.setText(R.string.token_fail);
                            } else
                            {
                                tips.setText(errorException.getErrorMsg());
                            }
                        }
                        Button button = dialog.getDialog().findViewById(R.id.dialog_login);
                        if (button != null) {
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is dismissed before the action runs. Because the
                                    // dialog is kept in the field, a later show reuses it.
                                    dialog.dismiss();

                                    doTokenFailAction(errorException.getErrorCode());
                                }
                            });
                        }
                    }
                });
            } catch (Exception e1) {
                // If showing the dialog throws, the failure action still runs, so the token error
                // is not dropped.
                e1.printStackTrace();
                doTokenFailAction(errorException.getErrorCode());
            }
        }

    }

    public void sendRequest(Observable observable, int what) {
        getObservable(observable, what);
    }

    /**
     * 描  述:获取缓存数据(软引用和存在sd卡)
     */
    protected void requestCache(String apiName, Map<String, String> params, Type type, OnCacheGetSuccessListener onCacheGetSuccessListener) {
        // The cache key is the MD5 of the request URL key, the user/role key and the app version
        // name, as sendRequestCache stores it. A new version or user therefore never reads old
        // entries.
        String key = MD5.hexdigest(getCacheUrlKey(apiName, params) + getUserIdAndRoleKey() + "&v=" + APKUtil.getVerName(getContext()));
        CacheManager.getInstance().loadCache(key, type, onCacheGetSuccessListener);
    }


    /**
     * 描  述:拼凑根据请求参数获取缓存数据
     */
    protected String getCacheUrlKey(String apiName, Map<String, String> params) {
        // Example: apiName "list" with params {pageIndex=2} gives BASE_URL() +
        // "list/pageIndex=2&". Entries follow the map's iteration order, and null keys or values
        // become "".
        StringBuffer sb = new StringBuffer(APKUtil.BASE_URL());
        sb.append(apiName).append("/");
        for (String key : params.keySet()) {
            sb.append(toString(key)).append("=").append(toString(params.get(key))).append("&");
        }
        return sb.toString();
    }

    protected String getBaseUrl() {
        return APKUtil.BASE_URL();
    }

    /**
     * 描  述:拼凑根据请求参数获取缓存数据
     */
    protected void sendRequestCache(Observable observable, final int what, String apiName, Map<String, String> params, Type type,
                                    final boolean isRefresh, boolean isNeedCache) {
        String key = MD5.hexdigest(getCacheUrlKey(apiName, params) + getUserIdAndRoleKey() + "&v=" + APKUtil.getVerName(getContext()));
        // Results from the cache or the network come back through this listener with the caller's
        // isRefresh and what.
        OnCacheGetSuccessListener onCacheGetSuccessListener = new OnCacheGetSuccessListener() {

            @Override
            public void onSuccess(InfoResult result) {
                onResult(isRefresh, what, result);
            }

            @Override
            public void onFail(Throwable e) {
                doBaseError(isRefresh, e, what);
            }
        };
        boolean isPage = false; //是否是分页
        // The dialog flag starts as isRefresh. For pageIndex above 1 it becomes the current
        // connectivity state, and isPage is set. Example: pageIndex "3" while offline gives false
        // and true. pageIndex "1" keeps isRefresh. A non-numeric pageIndex makes parseInt throw.
        boolean kaifaijshowDialog = isRefresh;
        if (params.containsKey("pageIndex")) { //分页
            int pageIndex = Integer.parseInt(params.get("pageIndex"));
            if (pageIndex > 1) {
                kaifaijshowDialog = NetworkManager.isNetworkConnected(AppDroid.getContext());
                isPage = true;
            }
        }
        CacheManager.getInstance().load(lifecycle(), key, type, observable, kaifaijshowDialog, isPage, isNeedCache, onCacheGetSuccessListener);

    }

    protected void sendRequestCache(Observable observable, final int what, String apiName, Map<String, String> params, Type type,
                                    final boolean isRefresh) {
        // Overload with isNeedCache set to false.
        sendRequestCache(observable, what, apiName, params, type, isRefresh, false);
    }

    /**
     * Never returns null: a null argument, or a toString that throws, yields "".
     */
    protected static String toString(Object obj) {
        if (obj == null) {
            return "";
        }
        try {
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    protected abstract void doError(boolean isRefresh, Throwable e, int what);


    protected abstract void doTokenFail();

    protected abstract void doTokenFailAction(String errorCode);

    /**
     * Becomes part of every cache key, so cached entries are kept apart per value of this key.
     */
    protected abstract String getUserIdAndRoleKey();
}
