/*
 * Caches request results as JSON on disk through DiskCache and serves them back. load runs a
 * request on an io thread and delivers it on the main thread. When isNeedCache is set and isPage
 * is not, a success is written under key before the listener hears it, and an error is answered
 * with the stored copy that loadCache reads. Both paths report through OnCacheGetSuccessListener,
 * and the one shared instance holds the DiskCache and Gson used for writing and reading.
 */
package com.android.baseline.cache;

import android.text.TextUtils;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.Gson;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 请求结果缓存: 需要缓存的请求成功后存到磁盘，请求失败时读回上次的结果
 */
public class CacheManager {
    /**
     * Created lazily by getInstance; the method is synchronized, so two first calls still make
     * only one instance.
     */
    private static CacheManager instance;
    private final DiskCache diskCache = new DiskCache();
    private final Gson gson = new Gson();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Reads what was stored under key.
     */
    public void loadCache(String key, Type type, OnCacheGetSuccessListener listener) {
        // The file is read on an io thread and the answer arrives on the main thread; a read error
        // goes straight to onFail.
        diskCache.get(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // DiskCache emits an empty string when nothing is stored, so an empty string
                    // counts as a miss.
                    if (TextUtils.isEmpty(json)) {
                        listener.onFail(new IllegalStateException("no cache"));
                    } else {
                        // type must describe the stored JSON, for example the same type that load
                        // was given.
                        listener.onSuccess(gson.fromJson(json, type));
                    }
                }, listener::onFail);
    }

    /**
     * Sends the request, bound to the screen's lifecycle when there is one. With isNeedCache a
     * success is stored, and a failure falls back to the stored result when there is one.
     */
    @SuppressWarnings("unchecked")
    public void load(Observable<ActivityEvent> lifecycle, String key, Type type, Observable observable,
                     boolean showDialog, boolean isPage, boolean isNeedCache, OnCacheGetSuccessListener listener) {
        Observable<Object> request = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Without a lifecycle the request runs to its end even if the screen is gone; with one, it
        // is ended at the matching lifecycle event.
        if (lifecycle != null) {
            request = request.compose(RxLifecycleAndroid.bindActivity(lifecycle));
        }
        request.subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Paged requests (isPage) never read or write the cache.
                if (isNeedCache && !isPage) {
                    loadCache(key, type, new OnCacheGetSuccessListener() {
                        @Override
                        public void onSuccess(InfoResult result) {
                            listener.onSuccess(result);
                        }

                        @Override
                        public void onFail(Throwable cacheError) {
                            // When no copy can be read, the listener gets the network error e, not
                            // the cache error.
                            listener.onFail(e);
                        }
                    });
                } else {
                    listener.onFail(e);
                }
            }

            @Override
            public void onNext(Object result) {
                if (isNeedCache && !isPage) {
                    // Written synchronously before onSuccess, so a loadCache started from the
                    // listener already sees the new copy.
                    diskCache.put(key, gson.toJson(result));
                }
                // Each item the request emits must be an InfoResult for this cast to hold.
                listener.onSuccess((InfoResult) result);
            }
        });
    }
}
