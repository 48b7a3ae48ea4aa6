/*
 * Builds the requests behind the teacher app's home screen and the features reached from it:
 * version check, app menus, ads, article and course lists, attendance, notices and their audits
 * and reminders, face photos, activity and tuition payments, leave approval, activities and meals.
 * Every public method follows one pattern. It fills a string map, turns it into a body with
 * getBodyWithHashMap, calls the matching highWayNewApi method, and hands the result to an
 * inherited send method together with an R.id constant that tags the result. List screens use
 * sendRequestCache, which also gets a path string, the same map, a Type from a token object and
 * the isRefresh flag. The class has no fields of its own, and its methods can be called in any
 * order.
 */
package com.rd.buildeducationteacher.logic.home;

import android.content.Context;

import com.android.baseline.util.APKUtil;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;
import com.rd.buildeducationteacher.model.home.HomeMenuUpload;

import java.util.Map;

/**
 * 首页的请求
 */
public class HomeLogic extends MyBaseLogic {
    /**
     * Only forwards the listener and Android context to MyBaseLogic. Every method here relies on
     * that base class's members: highWayNewApi, the map helpers, getBodyWithHashMap, sendRequest
     * and sendRequestCache.
     */
    public HomeLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 检查应用版本是否有更新
     */
    public void checkVersion() {
        Map<String, String> map = getHashMapWithUser();
        // The version name is read from the installed package through the context each time the
        // method runs, so the value sent always matches the running build.
        map.put("appVersion", APKUtil.getVerName(getContext()));
        sendRequest(highWayNewApi.checkVersion(getBodyWithHashMap(map)), R.id.checkVersion);
    }

    /**
     * 首页应用菜单
     */
    public void selectAppMenus(String userID, String userType, String moduleType, String uRoleID) {
        // Unlike most methods here, this starts from getHashMap() rather than getHashMapWithUser()
        // and takes userID, userType, moduleType and uRoleID from the caller.
        // selectAppHomeRightMenus and selectAppMenuListForMore build the same four-key body, so a
        // change to these keys usually belongs in all three.
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("userType", userType);
        map.put("moduleType", moduleType);
        map.put("uRoleID", uRoleID);
        sendRequest(highWayNewApi.selectAppMenus(getBodyWithHashMap(map)), R.id.selectAppMenus);
    }

    /**
     * 首页右上角快捷菜单
     */
    public void selectAppHomeRightMenus(String userID, String userType, String moduleType, String uRoleID) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("userType", userType);
        map.put("moduleType", moduleType);
        map.put("uRoleID", uRoleID);
        sendRequest(highWayNewApi.selectAppHomeRightMenus(getBodyWithHashMap(map)), R.id.selectAppHomeRightMenus);
    }

    /**
     * 首页更多，应用管理
     */
    public void selectAppMenuListForMore(String userID, String userType, String moduleType, String uRoleID) {
        Map<String, String> map = getHashMap();
        map.put("userID", userID);
        map.put("userType", userType);
        map.put("moduleType", moduleType);
        map.put("uRoleID", uRoleID);
        sendRequest(highWayNewApi.selectAppMenuListForMore(getBodyWithHashMap(map)), R.id.selectAppMenuListForMore);
    }

    /**
     * 保存首页应用菜单
     */
    public void updateAppMenus(HomeMenuUpload homeMenuUpload) {
        // The whole HomeMenuUpload is serialized by Gson into one JSON string and passed to the
        // String overload of getBodyWithHashMap instead of a map. A default Gson leaves null
        // fields out of the JSON. The reply is tagged R.id.updateAppModule, so that is the id a
        // listener must match.
        String body = new Gson().toJson(homeMenuUpload);
        sendRequest(highWayNewApi.updateAppMenus(getBodyWithHashMap(body)), R.id.updateAppModule);
    }

    /**
     * 首页顶部广告
     */
    public void selectHomeAdTop(String adPosition, String schoolID) {
        // Hits the same selectAdList endpoint with the same keys as selectAdList below. Only the
        // tag differs (R.id.selectAdListTop), and that tag is what lets one listener tell the top
        // banner reply from the general ad list.
        Map<String, String> map = getHashMapWithUser();
        map.put("adPosition", adPosition);
        map.put("schoolID", schoolID);
        sendRequest(highWayNewApi.selectAdList(getBodyWithHashMap(map)), R.id.selectAdListTop);
    }

    /**
     * 广告列表
     */
    public void selectAdList(String adPosition, String schoolID) {
        Map<String, String> map = getHashMapWithUser();
        map.put("adPosition", adPosition);
        map.put("schoolID", schoolID);
        sendRequest(highWayNewApi.selectAdList(getBodyWithHashMap(map)), R.id.selectAdList);
    }

    /**
     * 增加广告点击次数统计
     */
    public void addClickAd(String adInfoId, String adPosition, String appType) {
        // All three values are forwarded unchanged. Nothing here counts clicks locally; each call
        // is one request.
        Map<String, String> map = getHashMapWithUser();
        map.put("adInfoId", adInfoId);
        map.put("adPosition", adPosition);
        map.put("appType", appType);
        sendRequest(highWayNewApi.addClickAd(getBodyWithHashMap(map)), R.id.addClickAd);
    }

    /**
     * 首页文章分页列表
     */
    public void getHomeInforList(String classID, String pageIndex, String pageSize, boolean isRefresh) {
        // pageIndex and pageSize are strings passed through as given, e.g. "1" and "20". The path
        // string and the same map go to sendRequestCache alongside the request. The Type from
        // HomeLogicHomeListInfoListTokenA describes the cached data, and isRefresh is forwarded
        // untouched.
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        sendRequestCache(highWayNewApi.homeInforList(getBodyWithHashMap(map)), R.id.getHomeInforList,
                "article/front/homeArticleList", map, new HomeLogicHomeListInfoListTokenA(this).getType(), isRefresh);
    }

    /**
     * 掌上官网栏目下的文章分页列表
     */
    public void getHandWebSiteInfoList(String type, String sectionID, String classID, String pageIndex, String pageSize, boolean isRefresh) {
        // Same caching pattern as getHomeInforList, but with its own path and a different token
        // class (TokenB). If the response type of this endpoint changes, the token must change
        // with it.
        Map<String, String> map = getHashMapWithUser();
        map.put("type", type);
        map.put("sectionID", sectionID);
        map.put("classID", classID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        sendRequestCache(highWayNewApi.getHandWebSiteInfoList(getBodyWithHashMap(map)), R.id.getHandWebSiteInfoList,
                "article/front/selectArticleList", map, new HomeLogicHomeListInfoListTokenB(this).getType(), isRefresh);
    }

    /**
     * 健康课程栏目下的课程分页列表
     */
    public void getHealthSchoolCourseList(String type, String courseColumnId, String classID, String pageIndex, String pageSize, boolean isRefresh) {
        // Mirrors getHandWebSiteInfoList, but the column key is spelled courseColumnId, unlike the
        // ...ID keys used elsewhere. It also uses its own path and TokenC.
        Map<String, String> map = getHashMapWithUser();
        map.put("type", type);
        map.put("courseColumnId", courseColumnId);
        map.put("classID", classID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        sendRequestCache(highWayNewApi.getHealthSchoolCourseList(getBodyWithHashMap(map)), R.id.getHealthSchoolCourseList,
                "article/front/course/getSchoolCourseList", map, new HomeLogicHomeListInfoListTokenC(this).getType(), isRefresh);
    }

    /**
     * 掌上官网栏目列表
     */
    public void getOfficialWebsiteSectionList(String classID, boolean isRefresh) {
        // Loads the column tabs for the official-site screen and caches them under their own path,
        // using a TabLayoutInfoList token. Only classID is added to the base map.
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        sendRequestCache(highWayNewApi.officialWebsiteSectionList(getBodyWithHashMap(map)), R.id.getOfficialWebsiteSectionList,
                "article/front/selectColumnList", map, new HomeLogicTabLayoutInfoListTokenA(this).getType(), isRefresh);
    }

    /**
     * 健康课程栏目列表
     */
    public void getHealthCourseSectionList(String classID, boolean isRefresh) {
        // Same as getOfficialWebsiteSectionList but for course columns, with a different path and
        // TabLayoutInfoList token B.
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        sendRequestCache(highWayNewApi.getHealthCourseSectionList(getBodyWithHashMap(map)), R.id.getHealthCourseSectionList,
                "article/front/course/selectColumnList", map, new HomeLogicTabLayoutInfoListTokenB(this).getType(), isRefresh);
    }

    /**
     * 园所动态草稿(已编辑文章)列表
     */
    public void selectSchoolArticleEditedList(String classID, String schoolID, String pageIndex) {
        // Draft lists go through plain sendRequest, so they do not take part in the path-and-map
        // caching the published lists use.
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        map.put("schoolID", schoolID);
        map.put("pageIndex", pageIndex);
        sendRequest(highWayNewApi.selectSchoolArticleEditedList(getBodyWithHashMap(map)), R.id.selectSchoolArticleEditedList);
    }

    /**
     * 健康课程草稿(已编辑课程)列表
     */
    public void selectSchoolCourseEditedList(String classID, String schoolID, String pageIndex) {
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        map.put("schoolID", schoolID);
        map.put("pageIndex", pageIndex);
        sendRequest(highWayNewApi.selectSchoolCourseEditedList(getBodyWithHashMap(map)), R.id.selectSchoolCourseEditedList);
    }

    /**
     * 根据班级获取班级考勤信息
     */
    public void classAttendanceStatusList(String classID, String date, boolean isRefresh) {
        // date is passed through in whatever format the caller gives. The path string is used
        // exactly as written, including its spelling.
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        map.put("date", date);
        sendRequestCache(highWayNewApi.classAttendanceStatusList(getBodyWithHashMap(map)), R.id.classAttendanceStatusList,
                "attence/front/classAttendanceStatusList", map, new HomeLogicClassAttendanceStatusListInfoToken(this).getType(), isRefresh);
    }

    /**
     * 班级孩子的月出勤率
     */
    public void classMonthAttendanceRate(String classID, String date, boolean isRefresh) {
        // Shares the classID/date map shape with classAttendanceStatusList but uses its own
        // endpoint, path and HomeLogicChildInfoListToken.
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        map.put("date", date);
        sendRequestCache(highWayNewApi.classMonthAttendanceRate(getBodyWithHashMap(map)), R.id.classMonthAttendanceRate,
                "attence/front/classMonthAttendanceRate", map, new HomeLogicChildInfoListToken(this).getType(), isRefresh);
    }

    /**
     * 发件箱通知分页列表
     */
    public void outboxNotifyList(String classID, String pageIndex, String pageSize, boolean isRefresh) {
        // Outbox notices are cached per path and per map contents, which include classID and the
        // page values.
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        sendRequestCache(highWayNewApi.outboxNotifyList(getBodyWithHashMap(map)), R.id.outboxNotifyList,
                "message/front/notice/outboxNotifyList", map, new HomeLogicSendMailListInfoToken(this).getType(), isRefresh);
    }

    /**
     * 撤回通知
     */
    public void dorecallNotify(String notifyID) {
        // Calls highWayNewApi.recallNotify, and the reply is tagged R.id.doRecallNotify, which is
        // spelled differently from this method's name.
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyID", notifyID);
        sendRequest(highWayNewApi.recallNotify(getBodyWithHashMap(map)), R.id.doRecallNotify);
    }

    /**
     * 待我审核的通知 (type "0") 或问卷 (type "1") 分页列表 (auditType: 0 全部, 1 已审核, 2 未审核)
     */
    public void auditList(String type, String auditType, String pageIndex, String pageSize) {
        // type only chooses the endpoint and is never put into the map. "1" goes to
        // auditQuestionList; anything else, including null (because "1".equals(null) is false),
        // goes to auditList. So auditList("0", "2", "1", "10") requests the notice list with
        // auditType "2".
        Map<String, String> map = getHashMapWithUser();
        map.put("auditType", auditType);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        if ("1".equals(type)) {
            sendRequest(highWayNewApi.auditQuestionList(getBodyWithHashMap(map)), R.id.auditQuestionList);
        } else {
            sendRequest(highWayNewApi.auditList(getBodyWithHashMap(map)), R.id.auditList);
        }
    }

    /**
     * 审核通知 (auditStatus: 1 通过, 2 驳回)
     */
    public void doAuditNotify(String notifyID, String notifyType, String auditStatus, String auditAdvice) {
        // Shares its map shape with doAuditQuestionNotify; they differ only in endpoint and reply
        // tag.
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyID", notifyID);
        map.put("notifyType", notifyType);
        map.put("auditStatus", auditStatus);
        map.put("auditAdvice", auditAdvice);
        sendRequest(highWayNewApi.doAuditNotify(getBodyWithHashMap(map)), R.id.doAuditNotify);
    }

    /**
     * 审核问卷 (auditStatus: 1 通过, 2 驳回)
     */
    public void doAuditQuestionNotify(String notifyID, String notifyType, String auditStatus, String auditAdvice) {
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyID", notifyID);
        map.put("notifyType", notifyType);
        map.put("auditStatus", auditStatus);
        map.put("auditAdvice", auditAdvice);
        sendRequest(highWayNewApi.doAuditQuestionNotify(getBodyWithHashMap(map)), R.id.doAuditQuestionNotify);
    }

    /**
     * 通知回执列表(已读/未读的人)
     */
    public void notifyReceipt(String notifyID) {
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyID", notifyID);
        sendRequest(highWayNewApi.notifyReceipt(getBodyWithHashMap(map)), R.id.notifyReceipt);
    }

    /**
     * 问卷填写情况(已填/未填的人)
     */
    public void questionnairesFeedback(String notifyID) {
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyID", notifyID);
        sendRequest(highWayNewApi.questionnairesFeedback(getBodyWithHashMap(map)), R.id.questionnairesFeedback);
    }

    /**
     * 提醒未读的人查看通知; userList 为被提醒人的 JSON 列表
     */
    public void sendNotifyRemind(String notifyID, String sendRemindType, String remark, String userList) {
        // userList must already be a JSON string; this method puts it into the map as a plain
        // value and does not serialize it.
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyID", notifyID);
        map.put("sendRemindType", sendRemindType);
        map.put("remark", remark);
        map.put("userList", userList);
        sendRequest(highWayNewApi.sendNotifyRemind(getBodyWithHashMap(map)), R.id.sendNotifyRemind);
    }

    /**
     * 提醒未填的人填写问卷; userList 为被提醒人的 JSON 列表
     */
    public void sendQueRemind(String notifyID, String sendRemindType, String remark, String userList) {
        Map<String, String> map = getHashMapWithUser();
        map.put("notifyID", notifyID);
        map.put("sendRemindType", sendRemindType);
        map.put("remark", remark);
        map.put("userList", userList);
        sendRequest(highWayNewApi.sendQueRemind(getBodyWithHashMap(map)), R.id.sendQueRemind);
    }

    /**
     * 系统消息全部已读
     */
    public void readAllSystemNotifyList() {
        // Sends only the base map from getHashMapWithUser() with no extra keys.
        Map<String, String> map = getHashMapWithUser();
        sendRequest(highWayNewApi.readAllSystemNotifyList(getBodyWithHashMap(map)), R.id.readAllSystemNotifyList);
    }

    /**
     * 获取孩子的人脸图片地址
     */
    public void getFaceInfoImgUrl(String childID, String faceType) {
        Map<String, String> map = getHashMapWithUser();
        map.put("childID", childID);
        map.put("faceType", faceType);
        // The reply is tagged R.id.face_info_img, a snake-case id, unlike the camel-case ids
        // around it.
        sendRequest(highWayNewApi.getFaceInfoImgUrl(getBodyWithHashMap(map)), R.id.face_info_img);
    }

    /**
     * 上传孩子的人脸信息; imgUrl 为已上传图片的地址
     */
    public void saveFaceInfo(String childID, String faceType, String schoolID, String imgUrl, String classID) {
        // Only the image URL is sent, so the image must already be stored wherever imgUrl points
        // before this is called.
        Map<String, String> map = getHashMapWithUser();
        map.put("childID", childID);
        map.put("faceType", faceType);
        map.put("schoolID", schoolID);
        map.put("imgUrl", imgUrl);
        map.put("classID", classID);
        sendRequest(highWayNewApi.saveFaceInfo(getBodyWithHashMap(map)), R.id.save_face_info);
    }

    /**
     * 活动报名费: 微信下单
     */
    public void getWeChatPayInfoForActivity(String auditId, String chargeAmount) {
        // The fee is sent as the caller's string, with no formatting or rounding. This method
        // takes auditId, while the three activity-payment methods below take an orderId.
        Map<String, String> map = getHashMapWithUser();
        map.put("auditId", auditId);
        map.put("chargeAmount", chargeAmount);
        sendRequest(highWayNewApi.activityPlaceOrder(getBodyWithHashMap(map)), R.id.activityPlaceOrder);
    }

    /**
     * 活动报名费: 招商银行支付流水
     */
    public void getcmbPayInfoActivity(String orderId, String chargeAmount) {
        Map<String, String> map = getHashMapWithUser();
        map.put("orderId", orderId);
        map.put("chargeAmount", chargeAmount);
        sendRequest(highWayNewApi.getcmbPayInfoActivity(getBodyWithHashMap(map)), R.id.getcmbPayInfoActivity);
    }

    /**
     * 活动报名费: 银行卡支付
     */
    public void bankPayOrderActivity(String orderId, String payPassword, String bankId) {
        // All three values go into the same base map as any other field and are sent as given.
        Map<String, String> map = getHashMapWithUser();
        map.put("orderId", orderId);
        map.put("payPassword", payPassword);
        map.put("bankId", bankId);
        sendRequest(highWayNewApi.bankPayOrderActivity(getBodyWithHashMap(map)), R.id.bankPayOrderActivity);
    }

    /**
     * 活动报名费: 查询并更新订单支付结果
     */
    public void activityOrderPayUpdate(String orderId, String payType) {
        // payType is forwarded verbatim; this method does not check it.
        Map<String, String> map = getHashMapWithUser();
        map.put("orderId", orderId);
        map.put("payType", payType);
        sendRequest(highWayNewApi.activityOrderPayUpdate(getBodyWithHashMap(map)), R.id.activityOrderPayUpdate);
    }

    /**
     * 孩子某月的考勤及打卡记录 (date 为 yyyy-MM-dd 或 yyyy-MM)
     */
    public void getAttendanceInfoList(String childID, String date) {
        // date is sent as given, so callers choose between the day form and the month form.
        Map<String, String> map = getHashMapWithUser();
        map.put("childID", childID);
        map.put("date", date);
        sendRequest(highWayNewApi.getAttendanceInfoList(getBodyWithHashMap(map)), R.id.getAttendanceInfoList);
    }

    /**
     * 请假详情
     */
    public void getLeaveDetail(String leaveId) {
        Map<String, String> map = getHashMapWithUser();
        map.put("leaveId", leaveId);
        sendRequest(highWayNewApi.getLeaveDetail(getBodyWithHashMap(map)), R.id.getLeaveDetail);
    }

    /**
     * 审批请假 (status: 1 同意, 2 拒绝; 拒绝时 refuseReason 为理由)
     */
    public void approveLeave(String leaveId, String status, String refuseReason) {
        // refuseReason is put whatever the status, so an approval still sends the key with
        // whatever value the caller passes.
        Map<String, String> map = getHashMapWithUser();
        map.put("leaveId", leaveId);
        map.put("status", status);
        map.put("refuseReason", refuseReason);
        sendRequest(highWayNewApi.approveLeave(getBodyWithHashMap(map)), R.id.approveLeave);
    }

    /**
     * 缴费列表
     */
    public void getStudentPaymentInfoList(String classID) {
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        sendRequest(highWayNewApi.getStudentPaymentInfoList(getBodyWithHashMap(map)), R.id.getStudentPaymentInfoList);
    }

    /**
     * 缴费: 招商银行支付页
     */
    public void getcmbPayInfo(String chargeID, String chargeAmount) {
        // Differs from getcmbPayInfoActivity by sending chargeID instead of orderId, and it has
        // its own reply tag.
        Map<String, String> map = getHashMapWithUser();
        map.put("chargeID", chargeID);
        map.put("chargeAmount", chargeAmount);
        sendRequest(highWayNewApi.getcmbPayInfo(getBodyWithHashMap(map)), R.id.getcmbPayInfo);
    }

    /**
     * 最新活动分页列表
     */
    public void selectActivityList(String schoolID, String pageIndex, String pageSize) {
        // An uncached paged list: schoolID and the page values go to plain sendRequest.
        Map<String, String> map = getHashMapWithUser();
        map.put("schoolID", schoolID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        sendRequest(highWayNewApi.selectActivityList(getBodyWithHashMap(map)), R.id.selectActivityList);
    }

    /**
     * 班级某日的食谱
     */
    public void dayMealList(String classID, String date) {
        // classID and date are sent unchanged; one call covers a single day.
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        map.put("date", date);
        sendRequest(highWayNewApi.dayMealList(getBodyWithHashMap(map)), R.id.dayMealList);
    }
}
