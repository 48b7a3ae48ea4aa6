/*
 * Gson type token that captures InfoResult<ClassAttendanceStatusListInfo> in its generic
 * superclass, so getType() returns that full parameterized type when a response body is
 * deserialized.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.ClassAttendanceStatusListInfo;

/**
 * 根据班级获取班级考勤信息
 */
class HomeLogicClassAttendanceStatusListInfoToken extends TypeToken<InfoResult<ClassAttendanceStatusListInfo>> {

    HomeLogicClassAttendanceStatusListInfoToken(HomeLogic homeLogic) {
    }//HomeLogicClassAttendanceStatusListInfoToken().
}//HomeLogicClassAttendanceStatusListInfoToken.
