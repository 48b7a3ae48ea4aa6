/*
 * Gson type token capturing InfoResult<List<TabLayoutInfo>> in its superclass, letting Gson
 * deserialize each list entry of the response as TabLayoutInfo.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.TabLayoutInfo;

import java.util.List;

/**
 * 分页获取家园联系名称列表
 */
class HomeLogicTabLayoutInfoListTokenB extends TypeToken<InfoResult<List<TabLayoutInfo>>> {

    HomeLogicTabLayoutInfoListTokenB(HomeLogic homeLogic) {
    }//HomeLogicTabLayoutInfoListTokenB().
}//HomeLogicTabLayoutInfoListTokenB.
