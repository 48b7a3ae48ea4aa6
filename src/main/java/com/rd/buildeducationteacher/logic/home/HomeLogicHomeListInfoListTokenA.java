/*
 * Gson type token capturing InfoResult<List<HomeListInfo>> in its superclass, so a parsed page
 * arrives as typed HomeListInfo elements rather than untyped maps.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.HomeListInfo;

import java.util.List;

/**
 * 班级圈圈分页列表
 */
class HomeLogicHomeListInfoListTokenA extends TypeToken<InfoResult<List<HomeListInfo>>> {

    HomeLogicHomeListInfoListTokenA(HomeLogic homeLogic) {
    }//HomeLogicHomeListInfoListTokenA().
}//HomeLogicHomeListInfoListTokenA.
