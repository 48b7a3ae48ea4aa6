/*
 * Base logic built on BaseOperateLogic that creates HighwayOperateApi, HighWayNewApi and
 * HighwayApi clients and derives request parameters from the logged-in user held by MyDroid: user
 * id and role, the first school's labels, and a supervise level chosen from the user's
 * authorities. Requests go through sendRequest to getObservable, errors return through onResult,
 * and a token failure clears the login, finishes every tracked activity and opens LoginActivity.
 * Body helpers turn a map either into one JSON body or into separate form-data parts.
 */
package com.rd.buildeducationteacher.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.BaseOperateLogic;
import com.android.baseline.util.IntentUtil;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.api.HighWayNewApi;
import com.rd.buildeducationteacher.api.HighwayApi;
import com.rd.buildeducationteacher.api.HighwayOperateApi;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import rx.Observable;

public class MyOperateBaseLogic extends BaseOperateLogic {


    public MyOperateBaseLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * Field initializers run after the super constructor returns, so these clients are not yet set
     * while BaseOperateLogic's constructor runs.
     */
    protected HighwayOperateApi highwayOperateApi = create(HighwayOperateApi.class);
    protected HighWayNewApi highWayNewApi = create(HighWayNewApi.class);
    protected HighwayApi highwayApi = create(HighwayApi.class);


    /**
     * Only the first school in the list is read; a missing or empty list, no user info, being
     * logged out or any exception gives an empty string.
     */
    protected String getParkId() {
        try {
            if (MyDroid.getsInstance().isLogined()) {
                UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
                if (userInfo != null && userInfo.getSchoolList() != null && userInfo.getSchoolList().size() > 0) {
                    return userInfo.getSchoolList().get(0).getSchoolLabel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    protected String getOrgId() {
        try {
            if (MyDroid.getsInstance().isLogined()) {
                UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
                if (userInfo != null && userInfo.getSchoolList() != null && userInfo.getSchoolList().size() > 0) {
                    // Same lookup as getParkId, but returns the first school's company label.
                    return userInfo.getSchoolList().get(0).getCompanyLabel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    protected String getUserId() {
        try {
            if (MyDroid.getsInstance().isLogined()) {
                UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
                if (userInfo != null) {
                    return userInfo.getUserID();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    protected String getTargetSuperviseLevel() {
        // Checked in this order, so a user with both org and company authority gets "headoffice";
        // with neither the level is "campus".
        if (MyDroid.getsInstance().haveOrgAuth()) {
            return "headoffice";
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {
            return "company";
        }
        return "campus";
    }

    protected String getOperateSuperviseLevel() {
        // Same order as getTargetSuperviseLevel, giving "1", "2" or "3" where that method gives
        // headoffice, company or campus.
        if (MyDroid.getsInstance().haveOrgAuth()) {
            return "1";
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {
            return "2";
        }
        return "3";
    }


    protected String getUserRole() {
        try {
            if (MyDroid.getsInstance().isLogined()) {
                UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
                // There is no null check on user info here; a null value throws inside the try and
                // yields an empty string.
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


    public HashMap<String, String> getHashMap() {
        // Returns a new empty map for the caller to fill.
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
        return RequestBody.create(AppDroid.mediaType, json);
    }

    public RequestBody getBodyWithHashMap(Map<String, String> map) {
        RequestBody body;
        if (map != null) {
            // A null map still yields a body, because the empty fallback map serializes to {}.
            body = RequestBody.create(AppDroid.mediaType, new Gson().toJson(map));
        } else {
            HashMap<String, Object> bodyMap = new HashMap<>();

            body = RequestBody.create(AppDroid.mediaType, new Gson().toJson(bodyMap));
        }
        return body;
    }

    public HashMap<String, RequestBody> getBodyFormDataWithHashMap(Map<String, String> map) {
        // Each entry becomes its own form-data part keyed by the map key, and a null map yields an
        // empty result.
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        if (map != null) {
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> anEntry = iterator.next();
                // TextUtils.isEmpty is true for both null and "", so either becomes an empty part.
                // Example: {"a": null, "b": "x"} gives part a with "" and part b with "x".
                RequestBody value = RequestBody.create(AppDroid.mediaTypeFormData, TextUtils.isEmpty(anEntry.getValue()) ? "" : anEntry.getValue());
                hashMap.put(anEntry.getKey(), value);
            }
        }
        return hashMap;
    }
}
