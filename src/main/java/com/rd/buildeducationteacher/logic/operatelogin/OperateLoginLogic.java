/*
 * Handles the operate role at login. getOperateUserInfo sends the current user's token to fetch
 * the operate role, and switchOperateRole posts a two-entry map to change the active role for a
 * given user id.
 */
package com.rd.buildeducationteacher.logic.operatelogin;

import android.content.Context;

import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OperateLoginLogic extends MyOperateBaseLogic {
    public OperateLoginLogic(Object iBindData, Context context) {
        super(iBindData, context);
    }

    /**
     * @description 获取用户运营角色
     */
    public void getOperateUserInfo() {
        // The raw token string becomes the entire body, typed multipart/form-data and with no
        // field name. getUserInfo() must not be null, or this line throws NullPointerException.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                MyDroid.getsInstance().getUserInfo().getToken()
        );
        sendRequest(highwayOperateApi.getOperateUserInfo(requestBody), R.id.getOperateUserInfo);
    }

    /**
     * @description 切换用户运营角色
     */
    public void switchOperateRole(String loginPostRole, String loginTeacherId) {
        // getHashMap returns a raw Map, so both values go in unchecked: userPostLabel carries the
        // role and userId the teacher.
        Map map = getHashMap();
        map.put("userPostLabel", loginPostRole);
        map.put("userId", loginTeacherId);
        sendRequest(highwayOperateApi.switchOperateRole(getBodyWithHashMap(map)), R.id.switchOperateRole);
    }
}
