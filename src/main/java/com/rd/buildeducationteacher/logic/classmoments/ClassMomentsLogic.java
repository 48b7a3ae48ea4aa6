/*
 * Sends the class-circle requests: likes, favorites and comments on an item, deleting a comment,
 * the custom link schema, speaking permissions, publishing and forwarding. Most methods build a
 * String map from getHashMap, with userID put by the caller, and pass it to getBodyWithHashMap.
 * manageAuthorization and publishClassCircle need lists in the body, so they build an Object map
 * and pass Gson JSON instead. Each request goes to sendRequest under its own R.id.
 */
package com.rd.buildeducationteacher.logic.classmoments;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;
import com.rd.buildeducationteacher.model.PermissionManageUploadInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级圈(发布、转发、权限)与点赞、收藏、评论的请求
 */
public class ClassMomentsLogic extends MyBaseLogic {

    public ClassMomentsLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 点赞
     */
    public void praiseToServer(String userID, String newsID, String uRole, String newsType) {
        // The like, unlike, favorite and unfavorite calls all send the same four fields. Only the
        // endpoint and the id differ.
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("newsID", newsID);
        map.put("uRole", uRole);
        map.put("newsType", newsType);
        sendRequest(highWayNewApi.praiseToServer(getBodyWithHashMap(map)), R.id.praiseToServer);
    }

    /**
     * 取消点赞
     */
    public void cancelPraiseToServer(String userID, String newsID, String uRole, String newsType) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("newsID", newsID);
        map.put("uRole", uRole);
        map.put("newsType", newsType);
        sendRequest(highWayNewApi.cancelPraiseToServer(getBodyWithHashMap(map)), R.id.cancelPraiseToServer);
    }

    /**
     * 收藏
     */
    public void addCollection(String userID, String newsID, String uRole, String newsType) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("newsID", newsID);
        map.put("uRole", uRole);
        map.put("newsType", newsType);
        sendRequest(highWayNewApi.addCollection(getBodyWithHashMap(map)), R.id.addCollection);
    }

    /**
     * 取消收藏
     */
    public void cancelCollection(String userID, String newsID, String uRole, String newsType) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("newsID", newsID);
        map.put("uRole", uRole);
        map.put("newsType", newsType);
        sendRequest(highWayNewApi.cancelCollection(getBodyWithHashMap(map)), R.id.cancelCollection);
    }

    /**
     * 评论; 回复某人时带上被回复人的 toUserID、toURole, 否则二者为空
     */
    public void addComment(String userID, String uRole, String newsType, String newsID, String content, String toUserID, String toURole) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("newsType", newsType);
        map.put("newsID", newsID);
        map.put("content", content);
        // Both fields are put into the map even when they are empty, as they are for a plain
        // comment rather than a reply.
        map.put("toUserID", toUserID);
        map.put("toURole", toURole);
        sendRequest(highWayNewApi.addComment(getBodyWithHashMap(map)), R.id.addComment);
    }

    /**
     * 删除自己的评论
     */
    public void deleteComment(String userID, String commentID) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("commentID", commentID);
        // Only the commenter's userID and the commentID are sent.
        sendRequest(highWayNewApi.deleteComment(getBodyWithHashMap(map)), R.id.deleteComment);
    }

    /**
     * 获取自定义的链接协议(文章详情页里哪些链接由应用处理)
     */
    public void getCustomizeSchema() {
        // Unlike the rest of this class, this call starts from getHashMapWithUser and adds
        // nothing.
        Map<String, String> map = getHashMapWithUser();
        sendRequest(highWayNewApi.getCustomizeSchema(getBodyWithHashMap(map)), R.id.customizeSchema);
    }

    /**
     * 班级圈发言权限列表
     */
    public void authorizationList(String userID, String classID, boolean isRefresh) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("classID", classID);
        sendRequest(highWayNewApi.authorizationList(getBodyWithHashMap(map)), R.id.authorizationList);
    }

    /**
     * 设置班级圈发言权限
     */
    public void manageAuthorization(String userID, String classID, List<PermissionManageUploadInfo> authorizationList) {
        // An Object map is used so that authorizationList goes out as a JSON array of
        // PermissionManageUploadInfo, which the String maps used elsewhere cannot hold. Gson
        // builds the body text.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userID);
        map.put("classID", classID);
        map.put("authorizationList", authorizationList);
        sendRequest(highWayNewApi.manageAuthorization(getBodyWithHashMap(new Gson().toJson(map))), R.id.manageAuthorization);
    }

    /**
     * 发布班级圈; mediaType: 0 图片, 1 视频; visibleRange 为可见范围
     */
    public void publishClassCircle(String userID, String uRole, String classID, String content, String visibleRange,
                                   List<String> imageList, List<String> videoList, String mediaType, int publishType) {
        // Built the same way as manageAuthorization, so imageList and videoList become JSON arrays
        // inside one object.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("classID", classID);
        map.put("content", content);
        map.put("visibleRange", visibleRange);
        map.put("imageList", imageList);
        map.put("videoList", videoList);
        map.put("mediaType", mediaType);
        // Converted to a string, so every scalar in this JSON is a string, as in the map-based
        // calls.
        map.put("publishType", String.valueOf(publishType));
        sendRequest(highWayNewApi.publishClassCircle(getBodyWithHashMap(new Gson().toJson(map))), R.id.publishClassCircle);
    }

    /**
     * 转发到班级圈; newsType 为被转发内容的类型
     */
    public void internalTransmit(String userID, String newsID, String uRole, String newsType, String content,
                                 String classID, String visibleRange) {
        // Forwarding sends the forwarded item's own newsID and newsType together with the target
        // classID, visibleRange and the forwarder's content.
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("newsID", newsID);
        map.put("uRole", uRole);
        map.put("newsType", newsType);
        map.put("content", content);
        map.put("classID", classID);
        map.put("visibleRange", visibleRange);
        sendRequest(highWayNewApi.internalTransmit(getBodyWithHashMap(map)), R.id.internalTransmit);
    }
}
