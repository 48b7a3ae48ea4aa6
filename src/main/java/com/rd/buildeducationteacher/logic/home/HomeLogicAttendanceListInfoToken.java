/*
 * Gson type token whose generic superclass keeps InfoResult<AttendanceListInfo> past erasure, so
 * getType() gives Gson the full type to parse a response into.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.AttendanceListInfo;

/**
 *  获取园区考勤信息
 */
class HomeLogicAttendanceListInfoToken extends TypeToken<InfoResult<AttendanceListInfo>> {

    HomeLogicAttendanceListInfoToken(HomeLogic homeLogic) {
    }//HomeLogicAttendanceListInfoToken().
}//HomeLogicAttendanceListInfoToken.
