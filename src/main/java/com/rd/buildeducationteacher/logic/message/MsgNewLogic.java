/*
 * Builds the newer message-centre requests: marking read, recalling, auditing, reminders,
 * followed, outbox and system lists, deletion, notify scope and sending. Two body styles are used.
 * MessageRequestInfo objects and the notify map are serialized whole by Gson into a JSON string.
 * The other methods put caller-supplied values, userID included, into a fresh HashMap rather than
 * a base map helper. Both styles go through getBodyWithHashMap to a highWayNewApi call and
 * sendRequest. Two methods have overloads that let the caller choose the reply tag, and the
 * shorter form passes a default R.id.
 */
package com.rd.buildeducationteacher.logic.message;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;
import com.rd.buildeducationteacher.model.MessageRequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 新版消息中心(通知、问卷、系统消息、审核)的请求
 */
public class MsgNewLogic extends MyBaseLogic {

    /**
     * Only forwards the listener and context to MyBaseLogic.
     */
    public MsgNewLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 通知标为已读
     */
    public void notifyMarkReaded(MessageRequestInfo info) {
        // The body is whatever fields MessageRequestInfo holds; a default Gson omits null fields,
        // so callers set only what this request needs.
        String body = new Gson().toJson(info);
        sendRequest(highWayNewApi.notifyMarkReaded(getBodyWithHashMap(body)), R.id.notifyMarkReaded);
    }

    /**
     * 问卷标为已读
     */
    public void questionMarkReaded(MessageRequestInfo info) {
        String body = new Gson().toJson(info);
        sendRequest(highWayNewApi.questionMarkReaded(getBodyWithHashMap(body)), R.id.questionMarkReaded);
    }

    /**
     * 撤回通知
     */
    public void reCalllNotify(String userID, String notifyID) {
        // A plain HashMap holds only the keys put here; userID must come from the caller because
        // no base map helper is used.
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("notifyID", notifyID);
        sendRequest(highWayNewApi.reCalllNotify(getBodyWithHashMap(map)), R.id.reCalllNotify);
    }

    /**
     * 审核通知 (auditStatus: 1 通过, 2 驳回)
     */
    public void doAuditNotify(String userID, String notifyID, String notifyType, String auditAdvice, String auditStatus) {
        // Same endpoint and reply tag as HomeLogic.doAuditNotify, but here userID is passed
        // explicitly and the map has no base entries.
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("notifyID", notifyID);
        map.put("notifyType", notifyType);
        map.put("auditAdvice", auditAdvice);
        map.put("auditStatus", auditStatus);
        sendRequest(highWayNewApi.doAuditNotify(getBodyWithHashMap(map)), R.id.doAuditNotify);
    }

    /**
     * 审核问卷 (auditStatus: 1 通过, 2 驳回)
     */
    public void doAuditQuestionNotify(String userID, String notifyID, String notifyType, String auditAdvice, String auditStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("notifyID", notifyID);
        map.put("notifyType", notifyType);
        map.put("auditAdvice", auditAdvice);
        map.put("auditStatus", auditStatus);
        sendRequest(highWayNewApi.doAuditQuestionNotify(getBodyWithHashMap(map)), R.id.doAuditQuestionNotify);
    }

    /**
     * 问卷填写情况(已填/未填的人)
     */
    public void questionnairesFeedback(String userID, String notifyID) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("notifyID", notifyID);
        sendRequest(highWayNewApi.questionnairesFeedback(getBodyWithHashMap(map)), R.id.questionnairesFeedback);
    }

    /**
     * 提醒未填的人填写问卷
     */
    public void sendQueRemind(MessageRequestInfo info) {
        // Unlike HomeLogic.sendQueRemind, the whole reminder, including its user list, travels
        // inside the serialized MessageRequestInfo.
        String body = new Gson().toJson(info);
        sendRequest(highWayNewApi.sendQueRemind(getBodyWithHashMap(body)), R.id.sendQueRemind);
    }

    /**
     * 我关注的问卷分页列表
     */
    public void getFollowQuestionList(String userID, String uRole, String uRoleID, String pageIndex, String pageSize) {
        // Only this list request also sends uRoleID alongside uRole.
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("uRoleID", uRoleID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        sendRequest(highWayNewApi.getFollowQuestionList(getBodyWithHashMap(map)), R.id.getFollowQuestionList);
    }

    /**
     * 取消关注问卷
     */
    public void followQuestionCancel(MessageRequestInfo info) {
        String body = new Gson().toJson(info);
        // The payload shape is set entirely by how the caller fills the MessageRequestInfo.
        sendRequest(highWayNewApi.followQuestionCancel(getBodyWithHashMap(body)), R.id.followQuestionCancel);
    }

    /**
     * 我发起的问卷分页列表
     */
    public void getOutboxQuestionList(String userID, String uRole, String pageIndex, String pageSize) {
        // Same fields as getFollowQuestionList minus uRoleID, sent to the outbox endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        sendRequest(highWayNewApi.getOutboxQuestionList(getBodyWithHashMap(map)), R.id.getOutboxQuestionList);
    }

    /**
     * 删除问卷
     */
    public void deleteQuestion(MessageRequestInfo info) {
        String body = new Gson().toJson(info);
        sendRequest(highWayNewApi.deleteQuestion(getBodyWithHashMap(body)), R.id.deleteQuestion);
    }

    /**
     * 系统消息分页列表
     */
    public void getSystemNotifyList(String userID, String uRole, String pageIndex, String pageSize, String type) {
        // Convenience form that delegates to the six-argument overload with
        // R.id.getSystemNotifyList as the reply tag.
        getSystemNotifyList(userID, uRole, pageIndex, pageSize, type, R.id.getSystemNotifyList);
    }

    /**
     * 系统消息分页列表, responseId 为回复的 id
     */
    public void getSystemNotifyList(String userID, String uRole, String pageIndex, String pageSize, String type, int responseId) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("type", type);
        // responseId is used only as the tag; the request body is the same whatever tag is chosen.
        sendRequest(highWayNewApi.getSystemNotifyList(getBodyWithHashMap(map)), responseId);
    }

    /**
     * 删除系统消息
     */
    public void deleteSystemNofity(MessageRequestInfo info) {
        // Delegates with R.id.deleteSystemNofity as the default tag.
        deleteSystemNofity(info, R.id.deleteSystemNofity);
    }

    /**
     * 删除系统消息, responseId 为回复的 id
     */
    public void deleteSystemNofity(MessageRequestInfo info, int responseId) {
        String body = new Gson().toJson(info);
        sendRequest(highWayNewApi.deleteSystemNofity(getBodyWithHashMap(body)), responseId);
    }

    /**
     * 收件箱通知全部标为已读
     */
    public void notifyAllReaded(String userID, String uRole) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        // Sends only userID and uRole, so the request covers all inbox notices rather than a
        // chosen list.
        sendRequest(highWayNewApi.notifyAllReaded(getBodyWithHashMap(map)), R.id.notifyAllReaded);
    }

    /**
     * 通知范围列表(可选的通知对象)
     */
    public void notifyScopeList(String userID, String uRole) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        // Same two-key body as notifyAllReaded; it differs only in endpoint and reply tag.
        sendRequest(highWayNewApi.notifyScopeList(getBodyWithHashMap(map)), R.id.notifyScopeList);
    }

    /**
     * 发送通知; notifyID 不为空时修改并重新提交该通知
     */
    public void sendNotify(Map<String, Object> notify) {
        // The map is serialized before the branch, so both endpoints receive the same JSON.
        String body = new Gson().toJson(notify);
        // A new notify is sent only when notifyID is missing or mapped to null. Any other value,
        // even an empty string, goes to editNotify. Both paths reply under R.id.sendNotify, so one
        // handler serves create and edit.
        if (notify.get("notifyID") == null) {
            sendRequest(highWayNewApi.sendNotify(getBodyWithHashMap(body)), R.id.sendNotify);
        } else {
            sendRequest(highWayNewApi.editNotify(getBodyWithHashMap(body)), R.id.sendNotify);
        }
    }
}
