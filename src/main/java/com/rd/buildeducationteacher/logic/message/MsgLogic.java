/*
 * Builds the message-module requests: the login-user refresh, inbox notices and questionnaires
 * with read and delete actions, activity notices, parent and teacher cards, and chat setting
 * status. Most methods fill a string map, wrap it with getBodyWithHashMap, call highWayNewApi and
 * pass the result to sendRequest or sendRequestCache with an R.id tag. Lists and cards use
 * sendRequestCache with a path string, the map and a Type from a token object.
 * getConversationStatus and requestConversationStatusCache share the same path and map, so cached
 * status written by the first can be read by the second.
 */
package com.rd.buildeducationteacher.logic.message;

import android.content.Context;

import com.android.baseline.cache.OnCacheGetSuccessListener;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息(通知、问卷、活动通知、名片、聊天设置)的请求
 */
public class MsgLogic extends MyBaseLogic {

    /**
     * Forwards the listener and context to MyBaseLogic, which supplies highWayNewApi and the
     * request helpers used below.
     */
    public MsgLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 获取登录用户信息; 返回后保存为当前登录用户(沿用当前 token)
     */
    public void getUserDetailInfo() {
        Map<String, String> map = getHashMapWithUser();
        // doOnNext runs MsgLogicSaveLoginUserAction on each response before it reaches the
        // R.id.getLoginUserInfo handler. Code handling that id therefore sees the user already
        // saved.
        sendRequest(highWayNewApi.getUserLoginInfo(getBodyWithHashMap(map))
                .doOnNext(new MsgLogicSaveLoginUserAction(this)), R.id.getLoginUserInfo);
    }

    /**
     * 收件箱通知分页列表
     */
    public void getNotifyList(String pageIndex, String pageSize, boolean isRefresh) {
        Map<String, String> map = getHashMapWithUser();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // pageIndex and pageSize go both into the request and into the map handed to
        // sendRequestCache, so each page is cached under its own parameters.
        sendRequestCache(highWayNewApi.getNotifyList(getBodyWithHashMap(map)), R.id.getNotifyList,
                "message/front/notice/inboxNotifyList", map, new MsgLogicNotifyInfoListTokenA(this).getType(), isRefresh);
    }

    /**
     * 通知标为已读; notifyList 为 [{notifyID, notifyType, childID}] 的 JSON, responseId 为回复的 id
     */
    public void notifyMarkReaded(String notifyList, int responseId) {
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyList", notifyList);
        // The caller picks the reply tag, so different screens can send the same mark-read request
        // and each recognise its own reply.
        sendRequest(highWayNewApi.notifyMarkReaded(getBodyWithHashMap(map)), responseId);
    }

    /**
     * 删除通知; deleteNotifyType: 0 收件箱, 1 发件箱
     */
    public void deleteNofity(String notifyList, String deleteNotifyType) {
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyList", notifyList);
        map.put("deleteNotifyType", deleteNotifyType);
        // notifyList is expected to be a JSON string already; it is put into the map as a plain
        // value.
        sendRequest(highWayNewApi.deleteNofity(getBodyWithHashMap(map)), R.id.deleteNofity);
    }

    /**
     * 问卷收件箱分页列表
     */
    public void getQuestionList(String pageIndex, String pageSize, boolean isRefresh) {
        Map<String, String> map = getHashMapWithUser();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // Same pattern as getNotifyList, but with the questionnaire path and a different token
        // class (TokenB).
        sendRequestCache(highWayNewApi.getInboxQuestionList(getBodyWithHashMap(map)), R.id.getInboxQuestionList,
                "questionnaire/front/question/inboxQuestionList", map, new MsgLogicNotifyInfoListTokenB(this).getType(), isRefresh);
    }

    /**
     * 问卷标为已读; notifyList 为 [{notifyID, notifyType, childID}] 的 JSON, responseId 为回复的 id
     */
    public void questionMarkReaded(String notifyList, int responseId) {
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyList", notifyList);
        sendRequest(highWayNewApi.questionMarkReaded(getBodyWithHashMap(map)), responseId);
    }

    /**
     * 删除问卷; deleteNotifyType: 0 收件箱, 1 发件箱
     */
    public void deleteQuestion(String notifyList, String deleteNotifyType) {
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyList", notifyList);
        map.put("deleteNotifyType", deleteNotifyType);
        sendRequest(highWayNewApi.deleteQuestion(getBodyWithHashMap(map)), R.id.deleteQuestion);
    }

    /**
     * 活动通知分页列表
     */
    public void getNoticeActivityList(String pageIndex, String pageSize, String userID, String uRole, boolean isRefresh) {
        // Starts from getHashMap() and takes userID and uRole from the caller instead of using
        // getHashMapWithUser().
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        sendRequestCache(highWayNewApi.getNoticeActivityList(getBodyWithHashMap(map)), R.id.getNoticeActivityList,
                "activity/front/activity/selectActivityNoticeList", map, new MsgLogicActivityInfoListToken(this).getType(), isRefresh);
    }

    /**
     * 删除活动通知; idList 为活动通知 id 列表
     */
    public void deleteNoticeActivityList(String userID, String uRole, List<String> idList) {
        // A fresh Map<String, Object> is used so idList is serialized by Gson as a JSON array, not
        // as a string. The JSON string then goes to the String overload of getBodyWithHashMap; an
        // empty list becomes [].
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("idList", idList);
        sendRequest(highWayNewApi.deleteNoticeActivityList(getBodyWithHashMap(new Gson().toJson(map))), R.id.deleteNoticeActivityList);
    }

    /**
     * 活动通知全部标为已读
     */
    public void readActivityNotice(String userID, String uRole) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("uRole", uRole);
        sendRequest(highWayNewApi.readActivityNotice(getBodyWithHashMap(map)), R.id.readActivityNotice);
    }

    /**
     * 家长名片
     */
    public void getParentCardInfo(String userID, String otherUserID, String childID, String type, String otherUserRole, boolean isRefresh) {
        // The card is cached under its path and the full map, so each combination of user, child,
        // type and role has its own entry.
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("otherUserID", otherUserID);
        map.put("childID", childID);
        map.put("type", type);
        map.put("otherUserRole", otherUserRole);
        sendRequestCache(highWayNewApi.getParentCardInfo(getBodyWithHashMap(map)), R.id.getParentCardInfo,
                "user/front/common/callingCardParentInfor", map, new MsgLogicChildParentToken(this).getType(), isRefresh);
    }

    /**
     * 老师名片
     */
    public void getTeacherCardInfo(String userID, String otherUserID, String type, String otherUserRole, boolean isRefresh) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("otherUserID", otherUserID);
        map.put("type", type);
        map.put("otherUserRole", otherUserRole);
        sendRequestCache(highWayNewApi.getTeacherCardInfo(getBodyWithHashMap(map)), R.id.getTeacherCardInfo,
                "user/front/common/callingCardUserInfor", map, new MsgLogicChildTeacherToken(this).getType(), isRefresh);
    }

    /**
     * 会话状态列表(免打扰、禁言); 成功的结果留作缓存, 供 requestConversationStatusCache 读取
     */
    public void getConversationStatus(boolean isRefresh) {
        Map<String, String> map = getHashMapWithUser();
        // The trailing true is an extra argument that only this call passes to sendRequestCache.
        // The path and map must stay identical to those in requestConversationStatusCache, or that
        // method will look up a different entry.
        sendRequestCache(highWayNewApi.getChatSettingStatus(getBodyWithHashMap(map)), R.id.doGetChatSettingStatus,
                "message/front/common/chatSettingStatus", map, new MsgLogicConversationStatusInfoListTokenA(this).getType(), isRefresh, true);
    }

    /**
     * 读取缓存的会话状态列表
     */
    public void requestConversationStatusCache(OnCacheGetSuccessListener onCacheGetSuccessListener) {
        Map<String, String> map = getHashMapWithUser();
        // Nothing goes to the network here. The cached status list is looked up by the same path
        // and map as getConversationStatus, and the result is delivered to the given listener,
        // using the Type from MsgLogicConversationStatusInfoListTokenC.
        requestCache("message/front/common/chatSettingStatus", map,
                new MsgLogicConversationStatusInfoListTokenC(this).getType(), onCacheGetSuccessListener);
    }
}
