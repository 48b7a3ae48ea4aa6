/*
 * Gson type token whose superclass records InfoResult<List<ChildInfo>>, letting Gson build each
 * list element as a ChildInfo instead of a generic map.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.ChildInfo;

import java.util.List;

/**
 * 分页获取孩子(签到,接送,签退)信息
 */
class HomeLogicChildInfoListToken extends TypeToken<InfoResult<List<ChildInfo>>> {

    HomeLogicChildInfoListToken(HomeLogic homeLogic) {
    }//HomeLogicChildInfoListToken().
}//HomeLogicChildInfoListToken.
