/*
 * Gson type token that keeps InfoResult<MyHomeBannerInfo> in its superclass, giving Gson the full
 * parameterized type through getType() when parsing.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.MyHomeBannerInfo;

/**
 * 获取我的详情信息
 */
class HomeLogicMyHomeBannerInfoToken extends TypeToken<InfoResult<MyHomeBannerInfo>> {

    HomeLogicMyHomeBannerInfoToken(HomeLogic homeLogic) {
    }//HomeLogicMyHomeBannerInfoToken().
}//HomeLogicMyHomeBannerInfoToken.
