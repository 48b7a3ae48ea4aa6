/*
 * Gson type token for InfoResult<List<HomeListInfo>>; subclassing TypeToken is what keeps the
 * list's element type available at runtime for deserialization.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.HomeListInfo;

import java.util.List;

/**
 * 我的圈圈分页列表
 */
class HomeLogicHomeListInfoListTokenB extends TypeToken<InfoResult<List<HomeListInfo>>> {

    HomeLogicHomeListInfoListTokenB(HomeLogic homeLogic) {
    }//HomeLogicHomeListInfoListTokenB().
}//HomeLogicHomeListInfoListTokenB.
