/*
 * Gson type token for InfoResult<List<TabLayoutInfo>>; the subclass carries the element type at
 * runtime so each parsed entry becomes a TabLayoutInfo.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.TabLayoutInfo;

import java.util.List;

/**
 * 分页获取通知公告名称列表
 */
class HomeLogicTabLayoutInfoListTokenA extends TypeToken<InfoResult<List<TabLayoutInfo>>> {

    HomeLogicTabLayoutInfoListTokenA(HomeLogic homeLogic) {
    }//HomeLogicTabLayoutInfoListTokenA().
}//HomeLogicTabLayoutInfoListTokenA.
