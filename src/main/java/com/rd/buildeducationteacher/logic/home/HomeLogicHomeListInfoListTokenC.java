/*
 * Gson type token recording InfoResult<List<HomeListInfo>> in its generic superclass, so getType()
 * hands Gson the element type for each parsed list entry.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.HomeListInfo;

import java.util.List;

/**
 * 分页获取老师点赞列表
 */
class HomeLogicHomeListInfoListTokenC extends TypeToken<InfoResult<List<HomeListInfo>>> {

    HomeLogicHomeListInfoListTokenC(HomeLogic homeLogic) {
    }//HomeLogicHomeListInfoListTokenC().
}//HomeLogicHomeListInfoListTokenC.
