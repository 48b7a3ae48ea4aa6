/*
 * A logic whose requests go to the main service, through RetrofitManager's shared Retrofit.
 */
package com.android.baseline.framework.logic;

import android.content.Context;

import com.android.baseline.framework.logic.net.RetrofitManager;
import com.android.baseline.util.APKUtil;

/**
 * 描述: 网络请求基类 (主服务)，与 BaseOperateLogic 相同，只是地址为 BASE_URL
 */
public abstract class BaseLogic extends BaseOperateLogic {
    public BaseLogic(Object model, Context context) {
        super(model, context);
        // Assigned after the parent constructor has run, so that constructor does not see this
        // Retrofit; one Retrofit is reused per address.
        retrofit = RetrofitManager.getInstance().getRetrofit(APKUtil.BASE_URL());
    }
}
