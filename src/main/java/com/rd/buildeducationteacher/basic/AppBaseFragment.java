/*
 * Base fragment that inflates a subclass's layout, injects its views, ties an EventBus
 * subscription to the view's lifetime, and turns result messages into toasts. onCreateView runs
 * the subclass hooks in a fixed order and registers for events, and onDestroyView unregisters, so
 * each created view pairs one register with one unregister.
 */
package com.rd.buildeducationteacher.basic;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class AppBaseFragment extends MyBaseFragment {


    protected View mRootView;

    protected void registerEvent() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view; the same view is stored in both mView and mRootView.
        mView = mRootView = inflater.inflate(getLayoutId(), container, false);
        ViewUtils.inject(this, mRootView);
        afterSetContentView(mRootView);
        initView();
        registerEvent();
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEvent();
    }


    protected abstract void initView();

    protected abstract void initData();


    /**
     * Same rules as AppBasicActivity.checkResult: true only for a successful InfoResult, with
     * toasts for codes 201 and 202 or for a failure, unless arg1 is -9.
     */
    protected boolean checkResult(Message msg) {
        boolean isSucess = false;
        if (msg.obj instanceof InfoResult) {
            InfoResult result = (InfoResult) msg.obj;
            if (result.isSuccess()) {
                isSucess = true;
                if (result.getCode().equals("201")) {
                    if (msg.arg1 != -9) {
                        showToast("暂无数据");
                    }
                } else if (result.getCode().equals("202")) {
                    if (msg.arg1 != -9)
                        showToast("没有更多数据");
                }
            } else {
                if (msg.arg1 != -9)
                    showToast(result.getDesc());
            }
        } else {
            if (msg.arg1 != -9 && msg.obj != null)
                showToast(msg.obj.toString());
        }
        return isSucess;
    }

}
