/*
 * Sends the account requests for the teacher app: registration, password reset, phone check,
 * login, teacher audit upload and school and campus lookups. Each method builds a string map and
 * passes it to sendRequest with an R.id tag. All but userRegister go through highWayNewApi with
 * getBodyWithHashMap, while userRegister passes the raw map to highwayApi. Both login methods add
 * a doOnNext step. When the result is non-null, that step stores the returned user in MyDroid, the
 * typed account in Storage and a reduced copy in AppDroid before the result reaches the caller's
 * handler.
 */
package com.rd.buildeducationteacher.logic.login;

import android.content.Context;
import android.text.TextUtils;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.logic.net.Action1Impl;
import com.android.baseline.model.AppUserInfo;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.util.Storage;

import java.util.HashMap;
import java.util.Map;

public class LoginLogic extends MyBaseLogic {

    public LoginLogic(Object object, Context context) {
        super(object, context);
    }


    /**
     * 注册
     *
     * @param phone
     * @param pwd
     */
    public void userRegister(String phone, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("account", phone);
        map.put("password", pwd);
        // uRole is fixed at "1" for registration, reset and phone check alike, so callers cannot
        // pick another role here.
        map.put("uRole", "1");
        // This is the only call that uses highwayApi and passes the map without
        // getBodyWithHashMap, so its body format differs from the other requests.
        sendRequest(highwayApi.userRegister(map), R.id.userRegister);
    }

    /**
     * 修改密码
     *
     * @param phone
     * @param pwd
     */
    public void resetPassword(String phone, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("account", phone);
        map.put("password", pwd);
        map.put("uRole", "1");
        sendRequest(highWayNewApi.resetPassword(getBodyWithHashMap(map)), R.id.resetPassword);
    }

    /**
     * 检查手机是否存在
     *
     * @param phone
     */
    public void checkPhoneIsValid(String phone) {
        // Starts from the base getHashMap() rather than an empty map, as the audit and school
        // methods also do.
        Map<String, String> map = getHashMap();
        map.put("account", phone);
        map.put("uRole", "1");
        sendRequest(highWayNewApi.checkPhoneIsValid(getBodyWithHashMap(map)), R.id.checkPhoneIsValid);
    }

    /**
     * 用户登录
     *
     * @param userName
     * @param password
     */
    public void userLogin(String userName, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("account", userName);
        map.put("password", password);
        // doOnNext runs the save step as the response passes through, so the stored user data is
        // already updated when the R.id.userLogin handler runs.
        sendRequest(highWayNewApi.userLogin(getBodyWithHashMap(map)).doOnNext(new Action1Impl<UserInfo>() {
            @Override
            public void nextCall(InfoResult<UserInfo> t) {
                // Any exception while saving is printed and swallowed, so a storage failure does
                // not stop the response from reaching the handler.
                try {
                    if (t != null && t.getData() != null) {
                        UserInfo userInfo = t.getData();
                        MyDroid.getsInstance().saveLoginUser(userInfo);
                        // Saves the account the user typed, not a value from the response.
                        Storage.saveString("PHONE", userName);
                        // The password is not kept; one an earlier version stored is cleared.
                        Storage.saveString("PWD", "");

                        // AppDroid receives only four fields copied from UserInfo: the token, user
                        // ID, name and role.
                        AppUserInfo appUserInfo = new AppUserInfo();
                        appUserInfo.setToken(userInfo.getToken());
                        appUserInfo.setUserID(userInfo.getUserID());
                        appUserInfo.setUserName(userInfo.getUserName());
                        appUserInfo.setuRole(userInfo.getuRole());
                        AppDroid.getInstance().saveAppUserInfo(appUserInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }), R.id.userLogin);
    }

    /**
     * 用户登录
     *
     * @param userName
     * @param password
     */
    public void userLoginAllRole(String userName, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("account", userName);
        map.put("password", password);
        // Uses the same save step as userLogin but a different endpoint. Both report under
        // R.id.userLogin, so a screen that uses both cannot tell them apart by tag.
        sendRequest(highWayNewApi.userLoginAllRole(getBodyWithHashMap(map)).doOnNext(new Action1Impl<UserInfo>() {
            @Override
            public void nextCall(InfoResult<UserInfo> t) {
                try {
                    if (t != null && t.getData() != null) {
                        UserInfo userInfo = t.getData();
                        MyDroid.getsInstance().saveLoginUser(userInfo);
                        Storage.saveString("PHONE", userName);
                        // The password is not kept; one an earlier version stored is cleared.
                        Storage.saveString("PWD", "");

                        AppUserInfo appUserInfo = new AppUserInfo();
                        appUserInfo.setToken(userInfo.getToken());
                        appUserInfo.setUserID(userInfo.getUserID());
                        appUserInfo.setUserName(userInfo.getUserName());
                        appUserInfo.setuRole(userInfo.getuRole());
                        AppDroid.getInstance().saveAppUserInfo(appUserInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }), R.id.userLogin);
    }

    /**
     * 上传教师审核信息
     *
     * @param userID
     * @param userName
     * @param workNO
     * @param identityCardNO
     * @param schoolKey
     * @param schoolSectionKey
     */
    public void uploadTeacherAuditInfor(String userID, String userName, String workNO, String identityCardNO, String schoolKey, String schoolSectionKey) {
        Map<String, String> map = getHashMap();

        // Each audit field is included only when non-empty, so a blank argument drops its key
        // instead of sending an empty value.
        if (!TextUtils.isEmpty(userID)) {
            map.put("userID", userID);
        }

        if (!TextUtils.isEmpty(userName)) {
            map.put("userName", userName);
        }

        if (!TextUtils.isEmpty(workNO)) {
            map.put("workNO", workNO);
        }

        if (!TextUtils.isEmpty(identityCardNO)) {
            map.put("identityCardNO", identityCardNO);
        }

        if (!TextUtils.isEmpty(schoolKey)) {
            map.put("schoolKey", schoolKey);
        }

        if (!TextUtils.isEmpty(schoolSectionKey)) {
            map.put("schoolSectionKey", schoolSectionKey);
        }
        sendRequest(highWayNewApi.uploadTeacherAuditInfor(getBodyWithHashMap(map)),
                R.id.uploadTeacherAuditInfor);
    }

    /**
     * 获取学校列表
     */
    public void schoolDataList(String userID, String uRole) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("uRole", uRole);
        sendRequest(highWayNewApi.schoolDataList(getBodyWithHashMap(map)),
                R.id.schoolDataList);
    }

    /**
     * 获取学校的校区列表
     */
    public void schoolSectionDataList(String userID, String uRole, String schoolID) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("schoolID", schoolID);
        sendRequest(highWayNewApi.schoolSectionDataList(getBodyWithHashMap(map)),
                R.id.schoolSectionDataList);
    }
}
