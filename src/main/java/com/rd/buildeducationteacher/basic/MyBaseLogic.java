/*
 * Base request logic that creates HighwayApi and HighWayNewApi clients, reads the logged-in user's
 * id and role from MyDroid, and builds JSON request bodies and parameter maps. Requests go through
 * sendRequest to the inherited getObservable, errors reach the listener through onResult, and a
 * token failure clears the stored login, finishes every tracked activity and opens LoginActivity.
 */
package com.rd.buildeducationteacher.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.BaseLogic;
import com.android.baseline.util.IntentUtil;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.api.HighWayNewApi;
import com.rd.buildeducationteacher.api.HighwayApi;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class MyBaseLogic extends BaseLogic {


    public MyBaseLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * Field initializers run after the super constructor returns, so these clients are not yet set
     * while BaseLogic's constructor runs.
     */
    protected HighwayApi highwayApi = create(HighwayApi.class);
    protected HighWayNewApi highWayNewApi = create(HighWayNewApi.class);


    /**
     * Returns an empty string when nobody is logged in or the lookup throws, for example when user
     * info is null.
     */
    protected String getUserId() {
        try {
            if (MyDroid.getsInstance().isLogined()) {
                UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
                return userInfo.getUserID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    protected String getUserRole() {
        try {
            if (MyDroid.getsInstance().isLogined()) {
                UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
                return userInfo.getuRole();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    protected void doTokenFail() {
        MyDroid.getsInstance().saveLoginUser(null);
    }

    @Override
    protected void doTokenFailAction(final String code) {
        try {
            if (getContext() != null) {
                // The context is cast to Activity so the redirect can be posted on the UI thread;
                // a failed cast lands in the outer catch. Inside, all tracked activities are
                // finished before LoginActivity is started single-task, and code "30004" adds
                // automaticLogin set to true.
                Activity activityT = (Activity) getContext();
                activityT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppDroid.getInstance().uiStateHelper.finishAll();
                        if (!TextUtils.isEmpty(code) && code.equals("30004")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("automaticLogin", true);
                            IntentUtil.startSingleTaskActivity(getContext(), LoginActivity.class, bundle);
                        } else {
                            IntentUtil.startSingleTaskActivity(getContext(), LoginActivity.class);
                        }
                    }
                });
            } else {
                // Without a context, the top tracked activity starts LoginActivity directly on the
                // calling thread; here code "30004" sets automaticLogin to false, and nothing
                // happens if no live top activity exists.
                if (MyDroid.getsInstance().uiStateHelper.getTopActivity() != null) {
                    WeakReference<Activity> activityT = MyDroid.getsInstance().uiStateHelper.getTopActivity();
                    if (activityT != null && activityT.get() != null) {
                        AppDroid.getInstance().uiStateHelper.finishAll();
                        if (!TextUtils.isEmpty(code) && code.equals("30004")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("automaticLogin", false);
                            IntentUtil.startSingleTaskActivity(activityT.get(), LoginActivity.class, bundle);
                        } else {
                            IntentUtil.startSingleTaskActivity(activityT.get(), LoginActivity.class);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendRequest(Observable observable, int requestTag) {
        getObservable(observable, requestTag);
    }

    @Override
    protected String getUserIdAndRoleKey() {
        UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
        if (userInfo != null) {
            // Example: user id "42" with role "3" gives "42&3"; missing user info gives an empty
            // string.
            return userInfo.getUserID() + "&" + userInfo.getuRole();
        }
        return "";
    }
    @Override
    protected void doError(boolean isCacheData, Throwable e, int requestTag) {
        // Errors follow the same path as results, reaching onResult with the same tag and cache
        // flag.
        onResult(isCacheData, requestTag, e);
    }



    /**
     * Returns a new empty map for the caller to fill.
     */
    public HashMap<String, String> getHashMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        MyDroid.getsInstance().isLogined();
        return hashMap;
    }

    public HashMap<String, String> getHashMapWithUser() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Logged out, the map stays empty; logged in, it carries userID and uRole.
        if (MyDroid.getsInstance().isLogined()) {
            hashMap.put("userID", getUserId());
            hashMap.put("uRole", getUserRole());
        }
        return hashMap;
    }

    public HashMap<String, RequestBody> getRequestBodyHashMap() {
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        MyDroid.getsInstance().isLogined();
        return hashMap;
    }

    public RequestBody getBodyWithHashMap(String json) {
        return RequestBody.create(AppDroid.mediaType,json);
    }

    public RequestBody getBodyWithHashMap(Map<String, String> map) {
        RequestBody body;
        if (map != null) {
            // A null map still yields a body, because the empty fallback map serializes to {}.
            body = RequestBody.create(AppDroid.mediaType,new Gson().toJson(map));
        } else {
            HashMap<String, Object> bodyMap = new HashMap<>();

            body = RequestBody.create(AppDroid.mediaType,new Gson().toJson(bodyMap));
        }
        return body;
    }
}
