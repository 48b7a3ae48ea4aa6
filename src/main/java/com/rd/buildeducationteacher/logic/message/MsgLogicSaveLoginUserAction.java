/*
 * Rx callback that takes an InfoResult<UserInfo>, does nothing when the result or its data is
 * null, and otherwise copies three fields from the MyDroid singleton's current user onto the
 * received object before saving it as the login user.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.model.UserInfo;

import rx.functions.Action1;

/**
 * 保存返回的登录用户信息,沿用当前用户的 token 与新生活字段
 */
class MsgLogicSaveLoginUserAction implements Action1<InfoResult<UserInfo>> {

    MsgLogicSaveLoginUserAction(MsgLogic msgLogic) {
    }//MsgLogicSaveLoginUserAction().

    @Override
    public void call(InfoResult<UserInfo> result) {
        if (result != null) {
            if (result.getData() != null) {
                final UserInfo userInfo = result.getData();
                if (userInfo != null) {
                    // Read before saveLoginUser runs, so the copied token and new-life values come
                    // from the user already held, not the incoming one.
                    final UserInfo myUserInfo = MyDroid.getsInstance().getUserInfo();
                    userInfo.setToken(myUserInfo.getToken());
                    userInfo.setNewLife(myUserInfo.getNewLife());
                    userInfo.setNewLifeUrl(myUserInfo.getNewLifeUrl());
                    // Saving after the three setters means the stored user keeps the prior token
                    // even if the server sent none.
                    MyDroid.getsInstance().saveLoginUser(userInfo);
                }//if
            }//if
        }//if
    }//call().
}//MsgLogicSaveLoginUserAction.
