/*
 * Base presenter that sends Retrofit requests through a shared manager and routes each response by
 * its code. httpRequest hands the Observable to the manager, and successes go to onRequestSuccess.
 * That method forwards code 0 and a few error codes to the caller's HttpRequestCallBack; for code
 * 30001 it clears the stored login and JPush state and shows a login-expired dialog. The dialog's
 * button, or any error while showing it, leads to doTokenFailAction, which finishes all tracked
 * activities and opens LoginActivity. The context is held weakly and must be an Activity for the
 * dialog and UI-thread steps.
 */
package com.rd.buildeducationteacher.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.net.ManagerRetrofitManager;
import com.android.baseline.framework.logic.net.response.HttpRequestCallBack;
import com.android.baseline.framework.logic.net.response.IResponseHandler;
import com.android.baseline.framework.model.ResponseData;
import com.android.baseline.framework.ui.view.CustomDialog;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.IntentUtil;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.HighWayNewApi;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 基础Presenter
 */
public abstract class BasePresenter {

    /**
     * Request manager for the base manager URL; it carries out the requests of httpRequest and
     * cancels them.
     */
    private ManagerRetrofitManager myRetrofit;

    /**
     * API interface generated by Retrofit for the same base URL, for subclasses to build the
     * Observables passed to httpRequest.
     */
    public HighWayNewApi apiService;

    public static final MediaType mediaType = MediaType
            .parse("application/json; charset=utf-8");

    /**
     * Weak, so the presenter does not keep its screen alive; getContext returns null once the
     * context is collected, and the steps that need it then skip or fall back.
     */
    protected WeakReference<Context> mContext;

    public BasePresenter(Context context) {
        mContext = new WeakReference<>(context);
        myRetrofit = ManagerRetrofitManager.get(APKUtil.BASE_MANAGER_URL());
        apiService = ManagerRetrofitManager.get(APKUtil.BASE_MANAGER_URL()).getRetrofit().create(HighWayNewApi.class);
        Log.e("BASE_MANAGER_URL", APKUtil.BASE_MANAGER_URL());

    }

    /**
     * 发送Retrofit2的请求
     *
     * @param event
     * @param urlRequestCallBack
     */
    public void httpRequest(Observable event, final HttpRequestCallBack urlRequestCallBack, final int identityId) {
        // A failed request (network, HTTP or parse error) reaches onHttpReqConnFailure with code -1.
        // identityId is passed back unchanged so one callback can tell several requests apart.
        myRetrofit.request(event, new IResponseHandler() {
            @Override
            public void onSuccess(Object responseObj) {
                onRequestSuccess(responseObj, urlRequestCallBack, identityId);
            }

            @Override
            public void onFailure(String failMsg) {
                if (urlRequestCallBack != null) {
                    urlRequestCallBack.onHttpReqConnFailure(-1, failMsg);
                }
            }

        });
    }

    public Context getContext() {
        return mContext.get();
    }

    /**
     * 对请求成功后做错误码的判断
     *
     * @param responseObj
     * @param urlRequestCallBack
     */
    private void onRequestSuccess(Object responseObj, HttpRequestCallBack urlRequestCallBack, int identityId) {
        // The manager's success object must be a ResponseData; anything else throws
        // ClassCastException here.
        ResponseData responseJO = (ResponseData) responseObj;
        // Code 0 passes the whole response object on, together with identityId. Codes 20001, 30003
        // and 30011 become onHttpReqConnFailure with the server code and desc. Any other code
        // reaches neither callback method, so the caller hears nothing back.
        switch (responseJO.getCode()) {
            case 0://成功
                if (urlRequestCallBack != null) {
                    urlRequestCallBack.onHttpReqConnSuccess(responseObj, identityId);
                }
                break;
            case 30001://token失效
                // The saved user is cleared and JPush notifications and alias are removed before
                // the dialog, so the session ends whether or not the dialog can be shown.
                MyDroid.getsInstance().saveLoginUser(null);   //清空当前登录用户
                JPushInterface.clearAllNotifications(mContext.get());
                JPushInterface.deleteAlias(mContext.get(), MyDroid.sequence);
                showLoginDialog(responseJO);
                break;
            case 20001:
            case 30003:
            case 30011:
                if (urlRequestCallBack != null) {
                    urlRequestCallBack.onHttpReqConnFailure(responseJO.getCode(), responseJO.getDesc());
                }
                break;
        }
    }

    private CustomDialog dialog;

    /**
     * 显示登录失效框
     *
     * @param responseData
     */
    private void showLoginDialog(final ResponseData responseData) {
        // Without a live Activity context there is no dialog, and nothing else happens either.
        if (getContext() == null || (getContext() != null && !(getContext() instanceof Activity))) {
            return;
        }
        try {
            if (!((Activity) getContext()).isFinishing()) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is created once per presenter and reused, so repeated 30001
                        // responses show the same dialog instead of stacking new ones.
                        if (dialog == null) {
                            dialog = new CustomDialog(getContext());
                            dialog.setContentView(R.layout.account_fail_layout);
                        }
                        dialog.setCanceledOnTouchOutside(false);
                        // Back and outside touches do not close it, so the user leaves through the
                        // login button.
                        dialog.setCancelable(false);
                        dialog.show();

                        final TextView textErrorInf = (TextView) dialog.getDialog().findViewById(R.id.dialog_tip);
                        if (textErrorInf != null) {
                            // Codes 30001 and 30002 use the fixed token_fail text; any other code
                            // shows the server's desc.
                            if (responseData.getCode() == 30002 || responseData.getCode() == 30001) {
                                textErrorInf.setText(R.string.token_fail);
                            } else {
                                textErrorInf.setText(responseData.getDesc());
                            }
                        }
                        //从新登录
                        final Button btnLogin = (Button) dialog.getDialog().findViewById(R.id.dialog_login);
                        if (btnLogin != null) {
                            btnLogin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    doTokenFailAction(String.valueOf(responseData.getCode()));
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If showing the dialog fails, the user is sent to login directly.
            doTokenFailAction(String.valueOf(responseData.getCode()));
        }

    }

    /**
     * token失效
     */
    private void doTokenFailAction(final String code) {
        try {
            // With a context, the jump runs on its UI thread; the context is cast to Activity, and
            // a failed cast lands in the catch below.
            if (getContext() != null) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppDroid.getInstance().uiStateHelper.finishAll();
                        // Only code 30004 passes automaticLogin, true here and false in the
                        // top-activity branch below; other codes start LoginActivity with no
                        // extras.
                        if (!TextUtils.isEmpty(code) && code.equals("30004")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("automaticLogin", true);
                            IntentUtil.startSingleTaskActivity(getContext(), LoginActivity.class, bundle);
                        } else {
                            IntentUtil.startSingleTaskActivity(getContext(), LoginActivity.class);
                        }
                    }
                });
            } else if (MyDroid.getsInstance().uiStateHelper.getTopActivity() != null) {//这里代表正在运行的activity已经finish了
                WeakReference<Activity> activity = MyDroid.getsInstance().uiStateHelper.getTopActivity();
                if (activity != null && activity.get() != null) {
                    AppDroid.getInstance().uiStateHelper.finishAll();
                    if (!TextUtils.isEmpty(code) && code.equals("30004")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("automaticLogin", false);
                        IntentUtil.startSingleTaskActivity(activity.get(), LoginActivity.class, bundle);
                    } else {
                        IntentUtil.startSingleTaskActivity(activity.get(), LoginActivity.class);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelRetrofitRequest() {
        myRetrofit.cancelRequest();
    }


    /**
     * 生成OK RequestBody
     *
     * @param values
     * @return
     */
    public RequestBody getBodyWithObject(String values) {
        // values is sent as given, so it must already be JSON text.
        return RequestBody.create(mediaType, values);
    }

    /**
     * 生成OK RequestBody
     *
     * @param values
     * @return
     */
    public RequestBody getBodyWithHashMap(Map<String, String> values) {
        RequestBody body;
        // A null map is sent as an empty JSON object, {}; a map holding page=1 becomes
        // {"page":"1"}.
        if (values == null) {
            Map<String, String> valuesTemp = new HashMap<String, String>();
            body = RequestBody.create(mediaType, new Gson().toJson(valuesTemp));
        } else {
            body = RequestBody.create(mediaType, new Gson().toJson(values));
        }

        return body;
    }
}
