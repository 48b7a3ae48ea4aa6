/*
 * Builds the personal-center requests. Each method fills a String map with the call's fields,
 * turns it into a body with getBodyWithHashMap, and hands the matching highWayNewApi call to
 * sendRequest with an R.id that names the request. Most methods start from getHashMapWithUser,
 * while setUserRemark and otherPublishedClassCircle start from getHashMap and put userID
 * themselves. switchRole alone acts on the reply, storing the new role's user before the result
 * moves on.
 */
package com.rd.buildeducationteacher.logic.center;

import android.content.Context;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.logic.net.Action1Impl;
import com.android.baseline.model.AppUserInfo;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;
import com.rd.buildeducationteacher.model.UserInfo;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 个人中心的请求
 */
public class CenterLogic extends MyBaseLogic {
    public CenterLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 反馈问题
     */
    public void feedbackProblem(String content) {
        Map<String, String> map = getHashMapWithUser();
        map.put("content", content);
        sendRequest(highWayNewApi.feedbackProblem(getBodyWithHashMap(map)), R.id.feedbackProblem);
    }

    /**
     * 可切换的角色(岗位)列表
     */
    public void switchUserRoleList(String userID, boolean isRefresh) {
        Map<String, String> map = getHashMapWithUser();
        map.put("userID", userID);
        sendRequest(highWayNewApi.switchUserRoleList(getBodyWithHashMap(map)), R.id.switchUserRoleList);
    }

    /**
     * 切换角色; 返回的用户信息保存为当前登录用户(沿用当前的 token 与新生活字段)
     */
    public void switchRole(String userID, String uRoleID) {
        Map<String, String> map = getHashMapWithUser();
        map.put("userID", userID);
        map.put("uRoleID", uRoleID);
        // doOnNext runs this on each reply before the reply moves downstream, so the stored user
        // already carries the new role by the time the result tagged R.id.switchRole is handled.
        sendRequest(highWayNewApi.switchRole(getBodyWithHashMap(map)).doOnNext(new Action1Impl<UserInfo>() {
            @Override
            public void nextCall(InfoResult<UserInfo> t) {
                try {
                    if (t != null && t.getData() != null) {
                        UserInfo userInfo = t.getData();
                        UserInfo myUserInfo = MyDroid.getsInstance().getUserInfo();
                        // The token and the new-life fields are copied from the user logged in
                        // now, so the saved user keeps them whatever the reply holds for them.
                        userInfo.setToken(myUserInfo.getToken());
                        userInfo.setNewLife(myUserInfo.getNewLife());
                        userInfo.setNewLifeUrl(myUserInfo.getNewLifeUrl());
                        MyDroid.getsInstance().saveLoginUser(userInfo);

                        // The base library's AppUserInfo keeps its own copy of the role, so it is
                        // updated and saved to match.
                        AppUserInfo appUserInfo = AppDroid.getInstance().getAppUserInfo();
                        appUserInfo.setuRole(userInfo.getuRole());
                        AppDroid.getInstance().saveAppUserInfo(appUserInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }), R.id.switchRole);
    }

    /**
     * 修改对方的备注名; otherUserType: 0 家长, 1 老师
     */
    public void setUserRemark(String userID, String uRole, String otherUserID, String otherUserType, String memoName) {
        // No user fields come from the base map here; userID and uRole are supplied by the caller.
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("otherUserID", otherUserID);
        map.put("otherUserType", otherUserType);
        map.put("memoName", memoName);
        sendRequest(highWayNewApi.setUserRemark(getBodyWithHashMap(map)), R.id.my_child_user_remark);
    }

    /**
     * 他人发布的班级圈分页列表; otherUserRole: 0 家长, 1 老师
     */
    public void otherPublishedClassCircle(String userID, String otherUserID, String type, String otherUserRole, String platformType, int pageIndex) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("otherUserID", otherUserID);
        map.put("type", type);
        map.put("otherUserRole", otherUserRole);
        map.put("platformType", platformType);
        // The map holds only strings, so the page number is converted.
        map.put("pageIndex", String.valueOf(pageIndex));
        sendRequest(highWayNewApi.otherPublishedClassCircle(getBodyWithHashMap(map)), R.id.otherPublishedClassCircle);
    }

    /**
     * 孩子的在园履历(成长档案)列表
     */
    public void getChildSchoolHistory(String childID) {
        Map<String, String> map = getHashMapWithUser();
        map.put("childID", childID);
        sendRequest(highWayNewApi.getChildSchoolHistory(getBodyWithHashMap(map)), R.id.my_child_school_history);
    }

    /**
     * 我的发布、评论、收藏、点赞的分页列表: responseId 为其中之一(R.id.myPublishedClassCircle 等)
     */
    public void myList(int responseId, int pageIndex, int pageSize) {
        Map<String, String> map = getHashMapWithUser();
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        RequestBody body = getBodyWithHashMap(map);
        // The id picks the endpoint and is passed on unchanged. Any other id asks for the user's
        // published posts and is sent as R.id.myPublishedClassCircle.
        if (responseId == R.id.myComments) {
            sendRequest(highWayNewApi.myComments(body), responseId);
        } else if (responseId == R.id.myCollection) {
            sendRequest(highWayNewApi.myCollection(body), responseId);
        } else if (responseId == R.id.myLiked) {
            sendRequest(highWayNewApi.myLiked(body), responseId);
        } else {
            sendRequest(highWayNewApi.myPublishedClassCircle(body), R.id.myPublishedClassCircle);
        }
    }

    /**
     * 我的积分与积分记录
     */
    public void myScore() {
        // myScore, integralRuleDetail, aboutUs and userLogout send nothing but the map from
        // getHashMapWithUser.
        sendRequest(highWayNewApi.myScore(getBodyWithHashMap(getHashMapWithUser())), R.id.myScore);
    }

    /**
     * 积分规则
     */
    public void integralRuleDetail() {
        sendRequest(highWayNewApi.integralRuleDetail(getBodyWithHashMap(getHashMapWithUser())), R.id.integralRuleDetail);
    }

    /**
     * 关于我们
     */
    public void aboutUs() {
        sendRequest(highWayNewApi.aboutUs(getBodyWithHashMap(getHashMapWithUser())), R.id.aboutUs);
    }

    /**
     * 修改登录密码
     */
    public void changePassword(String oldPassword, String newPassword) {
        Map<String, String> map = getHashMapWithUser();
        map.put("oldPassword", oldPassword);
        // Both passwords go into the body exactly as given.
        map.put("newPassword", newPassword);
        sendRequest(highWayNewApi.changePassword(getBodyWithHashMap(map)), R.id.changePassword);
    }

    /**
     * 退出登录
     */
    public void userLogout() {
        sendRequest(highWayNewApi.userLogout(getBodyWithHashMap(getHashMapWithUser())), R.id.userLogout);
    }
}
