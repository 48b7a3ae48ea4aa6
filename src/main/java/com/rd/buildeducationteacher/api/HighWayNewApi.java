package com.rd.buildeducationteacher.api;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.model.ResponseData;
import com.android.baseline.framework.model.VersionInfo;
import com.android.baseline.widget.classmenu.model.ThemeDetail;
import com.rd.buildeducationteacher.model.ActivityInfo;
import com.rd.buildeducationteacher.model.AddressBookSearch;
import com.rd.buildeducationteacher.model.AddressBookSearchInfo;
import com.rd.buildeducationteacher.model.AddressInfo;
import com.rd.buildeducationteacher.model.AlbumInfo;
import com.rd.buildeducationteacher.model.AllGroupInfo;
import com.rd.buildeducationteacher.model.AttendanceListInfo;
import com.rd.buildeducationteacher.model.BankCardInfo;
import com.rd.buildeducationteacher.model.BankCardListInfo;
import com.rd.buildeducationteacher.model.BodyInfo;
import com.rd.buildeducationteacher.model.ChatGroupInfo;
import com.rd.buildeducationteacher.model.ChildGrouthInfo;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.ChildParent;
import com.rd.buildeducationteacher.model.ChildTeacher;
import com.rd.buildeducationteacher.model.ClassAttendanceStatusListInfo;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.CmbPayInfo;
import com.rd.buildeducationteacher.model.ColleagueInfo;
import com.rd.buildeducationteacher.model.CollectionMessageInfo;
import com.rd.buildeducationteacher.model.ConversationStatusInfo;
import com.rd.buildeducationteacher.model.DataDictInfo;
import com.rd.buildeducationteacher.model.DossierInfo;
import com.rd.buildeducationteacher.model.ExpressInfo;
import com.rd.buildeducationteacher.model.GoodsInfo;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.model.HabitAspect;
import com.rd.buildeducationteacher.model.HabitBehavior;
import com.rd.buildeducationteacher.model.HabitBehaviorDetail;
import com.rd.buildeducationteacher.model.HabitCourseDetail;
import com.rd.buildeducationteacher.model.HabitHome;
import com.rd.buildeducationteacher.model.HabitPunchRecord;
import com.rd.buildeducationteacher.model.HabitResource;
import com.rd.buildeducationteacher.model.HabitStudent;
import com.rd.buildeducationteacher.model.HabitStudentOutTask;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.model.MessageAlertStatusInfo;
import com.rd.buildeducationteacher.model.MyCollectionInfo;
import com.rd.buildeducationteacher.model.MyCommentInfo;
import com.rd.buildeducationteacher.model.MyConfirmInfo;
import com.rd.buildeducationteacher.model.MyIssueInfo;
import com.rd.buildeducationteacher.model.MyPraiseInfo;
import com.rd.buildeducationteacher.model.MyScoreInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.model.NotifyScopeListInfo;
import com.rd.buildeducationteacher.model.NotifyUnreadBadgeCountInfo;
import com.rd.buildeducationteacher.model.OfficialDocumentMessageInfo;
import com.rd.buildeducationteacher.model.OrderInfo;
import com.rd.buildeducationteacher.model.PayPasswordStatusInfo;
import com.rd.buildeducationteacher.model.PaymentInfo;
import com.rd.buildeducationteacher.model.MealInfo;
import com.rd.buildeducationteacher.model.PaymentRecordListInfo;
import com.rd.buildeducationteacher.model.PermissionManageInfo;
import com.rd.buildeducationteacher.model.ProfileSettingInfo;
import com.rd.buildeducationteacher.model.ReceiptListInfo;
import com.rd.buildeducationteacher.model.RemarkInfo;
import com.rd.buildeducationteacher.model.ReplaceInfo;
import com.rd.buildeducationteacher.model.SchoolHistory;
import com.rd.buildeducationteacher.model.SchoolInfo;
import com.rd.buildeducationteacher.model.SchoolMasterInfo;
import com.rd.buildeducationteacher.model.ScoreRuleInfo;
import com.rd.buildeducationteacher.model.SendMailListInfo;
import com.rd.buildeducationteacher.model.ShopCardInfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;
import com.rd.buildeducationteacher.model.TabLayoutInfo;
import com.rd.buildeducationteacher.model.TabShopLayoutInfo;
import com.rd.buildeducationteacher.model.UserCardInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.model.WechatPay;
import com.rd.buildeducationteacher.model.attend.AttendFullPerson;
import com.rd.buildeducationteacher.model.attend.AttendFullReward;
import com.rd.buildeducationteacher.model.attend.AttendHomeInfo;
import com.rd.buildeducationteacher.model.attend.AttendLeaveDetail;
import com.rd.buildeducationteacher.model.attend.AttendLeaveInfo;
import com.rd.buildeducationteacher.model.attend.AttendMonth;
import com.rd.buildeducationteacher.model.attend.AttendPerson;
import com.rd.buildeducationteacher.model.attend.AttendStudent;
import com.rd.buildeducationteacher.model.attend.AttendStudentDetail;
import com.rd.buildeducationteacher.model.attend.AttendTeacher;
import com.rd.buildeducationteacher.model.classmoment.ClassMomentEditInfo;
import com.rd.buildeducationteacher.model.classmoment.ClassMomentTheme;
import com.rd.buildeducationteacher.model.growth.GrowthAddInfo;
import com.rd.buildeducationteacher.model.growth.GrowthHonorInfo;
import com.rd.buildeducationteacher.model.growth.GrowthTheme;
import com.rd.buildeducationteacher.model.home.Advertisement;
import com.rd.buildeducationteacher.model.home.HomeMenuInfo;
import com.rd.buildeducationteacher.model.home.HomeMenuMoreInfo;
import com.rd.buildeducationteacher.ui.messagenew.model.MessageInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 接口声明
 */

public interface HighWayNewApi {

    /**
     * 上传老师审核信息
     */
    @POST("organization/front/user/uploadTeacherAuditInfor")
    Observable<InfoResult> uploadTeacherAuditInfor(@Body RequestBody info);

    /**
     * 获取 role 列表
     *
     */
    @POST("basis/front/teacher/getPostList/v4")
    Observable<InfoResult<List<SchoolInfo>>> switchUserRoleList(@Body RequestBody info);

    /**
     * 获取登录用户信息
     *
     */
    @POST("basis/front/teacher/userLoginInfo")
    Observable<InfoResult<UserInfo>> getUserLoginInfo(@Body RequestBody info);

    /**
     * 登录判断（全部角色）
     */
    @POST("basis/front/teacher/login/v4")
    Observable<InfoResult<UserInfo>> userLoginAllRole(@Body RequestBody info);

    /**
     * 登录判断
     */
    @POST("basis/front/teacher/login")
    Observable<InfoResult<UserInfo>> userLogin(@Body RequestBody info);

    /**
     * 切换角色
     */
    @POST("basis/front/teacher/switchRole")
    Observable<InfoResult<UserInfo>> switchRole(@Body RequestBody info);

    /**
     * 重置密码
     */
    @POST("basis/front/common/resetPassword")
    Observable<InfoResult> resetPassword(@Body RequestBody info);

    /**
     * 修改手机号码
     */
    @POST("basis/front/common/updatePhone")
    Observable<InfoResult> changePhoneNumber(@Body RequestBody info);

    /**
     * 校验手机号码
     */
    @POST("basis/front/common/checkPhone")
    Observable<InfoResult> checkPhoneIsValid(@Body RequestBody info);

    /**
     * 请求短信验证码
     */
    @POST("basis/front/common/smsCode")
    Observable<InfoResult> smsCode(@Body RequestBody info);

    /**
     * 检查应用版本是否有更新
     *
     */
    @POST("system/front/common/checkVersion")
    Observable<InfoResult<VersionInfo>> checkVersion(@Body RequestBody info);

    /**
     * 应用更新信息
     */
    @POST("system/front/common/appUpdate")
    Observable<InfoResult<VersionInfo>> appUpdate(@Body RequestBody info);

    /**
     * 管理班级圈授权
     */
    @POST("class-circle/front/classCircle/manageAuthorization")
    Observable<InfoResult> manageAuthorization(@Body RequestBody info);

    /**
     * 班级圈授权列表
     */
    @POST("class-circle/front/classCircle/authorizationList")
    Observable<InfoResult<List<PermissionManageInfo>>> authorizationList(@Body RequestBody info);

    /**
     * 获取数据字典
     *
     */
    @POST("system/front/dict/getDataType")
    Observable<InfoResult<List<DataDictInfo>>> getDataType(@Body RequestBody info);

    /**
     * 获取身高体重图表url
     *
     */
    @POST("system/front/common/getGrowTrendUrl")
    Observable<InfoResult> getGrowTrendUrl(@Body RequestBody info);

    /**
     * 获取成长档案图表主题
     *
     */
    @POST("system/front/common/getGrowthProfileUrlForTeacher")
    Observable<InfoResult<List<ThemeDetail>>> getGrowthProfileUrlForChild(@Body RequestBody info);

    /**
     * 增加广告点击次数统计
     */
    @POST("activity/front/ad/addClickAd")
    Observable<InfoResult> addClickAd(@Body RequestBody info);

    /**
     * 查询活动列表
     */
    @POST("activity/front/html/selectActivityList")
    Observable<InfoResult<List<ActivityInfo>>> selectActivityList(@Body RequestBody info);

    /**
     * 班级某日食谱
     */
    @POST("cookbook/front/cookbook/dayMealList")
    Observable<InfoResult<List<MealInfo>>> dayMealList(@Body RequestBody info);

    /**
     * 广告列表
     */
    @POST("activity/front/ad/selectAdList")
    Observable<InfoResult<List<Advertisement>>> selectAdList(@Body RequestBody info);

    /**
     * 功能点击统计
     */
    @POST("statistics/front/feature/click")
    Observable<InfoResult> statisticsClick(@Body RequestBody info);

    /**
     * 转发统计
     */
    @POST("statistics/front/business/forward")
    Observable<InfoResult> statisticsForward(@Body RequestBody info);

    /**
     * 应用模块调整控制
     */
    @POST("system/front/common/updateAppModule")
    Observable<InfoResult> updateAppModule(@Body RequestBody info);

    /**
     * 应用菜单调整控制
     */
    @POST("system/front/common/updateAppMenus/v4")
    Observable<InfoResult> updateAppMenus(@Body RequestBody info);

    /**
     * 首页更多，应用管理
     */
    @POST("system/front/common/selectAppMenus/v4")
    Observable<InfoResult<List<HomeMenuInfo>>> selectAppMenus(@Body RequestBody info);

    /**
     * 首页更多，应用管理(按孩子)
     */
    @POST("system/front/common/selectAppModuleListByChildForMore")
    Observable<InfoResult<HomeMenuMoreInfo>> selectAppModuleListByChildForMore(@Body RequestBody info);

    /**
     * 首页应用模块(按孩子)
     */
    @POST("system/front/common/selectAppModuleListByChild")
    Observable<InfoResult<List<HomeMenuInfo>>> selectAppModuleListByChild(@Body RequestBody info);

    /**
     * 首页更多，应用管理
     */
    @POST("system/front/common/selectAppModuleList")
    Observable<InfoResult<List<HomeMenuInfo>>> selectAppModuleList(@Body RequestBody info);

    /**
     * 首页更多，应用管理
     */
    @POST("system/front/common/selectAppMoreMenus/v4")
    Observable<InfoResult<HomeMenuMoreInfo>> selectAppMenuListForMore(@Body RequestBody info);

    /**
     * 应用首页快捷菜单
     */
    @POST("system/front/common/getShortcutMenu/v4")
    Observable<InfoResult<List<HomeMenuInfo>>> selectAppHomeRightMenus(@Body RequestBody info);

    /**
     * 退出登录
     */
    @POST("basis/common/logout")
    Observable<InfoResult> userLogout(@Body RequestBody info);

    /**
     * 首页banner
     */
    @POST("organization/front/school/homeBannerInfor")
    Observable<InfoResult<List<String>>> homeBannerInfor(@Body RequestBody info);

    /**
     * 首页列表显示
     */
    @POST("article/front/homeArticleList")
    Observable<InfoResult<List<HomeListInfo>>> homeInforList(@Body RequestBody info);

    /**
     * 老师屏蔽家长
     */
    @POST("user/front/teacher/screenParent")
    Observable<InfoResult> deleteParents(@Body RequestBody info);

    /**
     * 老师屏蔽学生
     */
    @POST("user/front/teacher/screenStudent")
    Observable<InfoResult> deleteStudents(@Body RequestBody info);

    /**
     * 通讯录同事列表
     */
    @POST("user/front/teacher/selectAddressBookColleagueList")
    Observable<InfoResult<List<ColleagueInfo>>> getColleagueList(@Body RequestBody info);

    /**
     * 问卷审核列表
     */
    @POST("questionnaire/front/question/selectAuditList")
    Observable<InfoResult<List<NotifyInfo>>> auditQuestionList(@Body RequestBody info);

    /**
     * 园长信箱历史列表
     */
    @POST("feedback/front/getMessageToHeadmasterList")
    io.reactivex.Observable<ResponseData<SchoolMasterInfo>> getMessageToHeadmasterList(@Body RequestBody info);

    /**
     * 问卷反馈详情
     */
    @POST("questionnaire/front/question/questionnairesFeedback")
    Observable<InfoResult<List<ReceiptListInfo>>> questionnairesFeedback(@Body RequestBody info);

    /**
     * 园长信箱 回复消息
     */
    @POST("feedback/front/replyEmail")
    io.reactivex.Observable<ResponseData> replyEmail(@Body RequestBody info);

    /**
     * 园长信箱 标记已读
     */
    @POST("feedback/front/setRead")
    io.reactivex.Observable<ResponseData> setRead(@Body RequestBody info);

    /**
     * 反馈问题
     */
    @POST("feedback/front/feedbackProblem")
    Observable<InfoResult> feedbackProblem(@Body RequestBody info);

    /**
     * 问卷收件箱列表
     */
    @POST("questionnaire/front/question/inboxQuestionList")
    Observable<InfoResult<List<NotifyInfo>>> getInboxQuestionList(@Body RequestBody info);

    /**
     * 问卷发件箱列表
     */
    @POST("questionnaire/front/question/outboxQuestionList")
    Observable<InfoResult<List<NotifyInfo>>> getOutboxQuestionList(@Body RequestBody info);

    /**
     * Asks the server to send a reminder for a questionnaire, in the same
     * questionnaire/front/question group as the inbox, outbox and follow lists around it. The
     * result is a raw InfoResult with no type argument, so a subscriber learns only whether the
     * call succeeded and gets no typed payload. What the body must hold to name the questionnaire
     * or its recipients is set by whoever builds the RequestBody, because this declaration adds no
     * fields. For notices, the counterpart is sendNotifyRemind under message/front/notice, which
     * also returns an untyped InfoResult.
     */
    @POST("questionnaire/front/question/sendQueRemind")
    Observable<InfoResult> sendQueRemind(@Body RequestBody info);

    /**
     * 关注的问卷列表
     */
    @POST("questionnaire/front/question/followQuestionList")
    Observable<InfoResult<List<NotifyInfo>>> getFollowQuestionList(@Body RequestBody info);

    /**
     * 删除问卷
     */
    @POST("questionnaire/front/question/deleteQuestion")
    Observable<InfoResult> deleteQuestion(@Body RequestBody info);

    /**
     * 标记已读
     */
    @POST("questionnaire/front/question/readQuestion")
    Observable<InfoResult> readQuestion(@Body RequestBody info);

    /**
     * 取消关注问卷
     */
    @POST("questionnaire/front/question/followQuestionCancel")
    Observable<InfoResult> followQuestionCancel(@Body RequestBody info);

    /**
     * 问卷审核
     */
    @POST("questionnaire/front/question/auditNotify")
    Observable<InfoResult> doAuditQuestionNotify(@Body RequestBody info);

    /**
     * 通讯录，修改老师信息
     */
    @POST("organization/front/user/editTeacherInfor")
    Observable<InfoResult> editTeacherInfo(@Body RequestBody info);

    /**
     * 群聊添加成员
     */
    @POST("message/front/chat/chatGroupAddUser")
    Observable<InfoResult> addUserToChatGroup(@Body RequestBody info);

    /**
     * 根据群Id查成员
     */
    @POST("message/front/common/chatGroupMemberList")
    Observable<InfoResult<List<UserInfo>>> getGroupUserInfoList(@Body RequestBody info);

    /**
     * 聊天账号设置
     */
    @POST("message/front/common/changeChatSetting")
    Observable<InfoResult> setChatSettingStatus(@Body RequestBody info);

    /**
     * 获取聊天账号设置状态
     */
    @POST("message/front/common/chatSettingStatus")
    Observable<InfoResult<List<ConversationStatusInfo>>> getChatSettingStatus(@Body RequestBody info);

    /**
     * 退出群
     */
    @POST("message/front/common/quitChatGroup")
    Observable<InfoResult> quitChatGroup(@Body RequestBody info);

    /**
     * 移除群
     */
    @POST("message/front/common/removeChatGroup")
    Observable<InfoResult> removeChatGroup(@Body RequestBody info);

    /**
     * 新增成长档案留言板记录
     */
    @POST("user/front/common/addGrowthIbRecord")
    Observable<InfoResult> addGrowthIbRecord(@Body RequestBody info);

    /**
     * 观察记录列表
     */
    @POST("user/front/common/observeRecordList")
    Observable<InfoResult<List<GrouthRecordInfo>>> observeRecordList(@Body RequestBody info);

    /**
     * 成长档案，特殊时刻列表
     */
    @POST("user/front/common/grouthSpecialTimeInforList")
    Observable<InfoResult<List<GrouthRecordInfo>>> grouthSpecialTimeInforList(@Body RequestBody info);

    /**
     * 成长档案，首页记录
     */
    @POST("user/front/common/grouthRecordHomeInforList")
    Observable<InfoResult<List<GrouthRecordInfo>>> grouthRecordHomeInforList(@Body RequestBody info);

    /**
     * 删除家长
     */
    @POST("user/front/parent/deleteParent")
    Observable<InfoResult> deleteParent(@Body RequestBody info);

    /**
     * 老师修改成长档案内容
     */
    @POST("user/front/common/grouthUpdateContentInfor")
    Observable<InfoResult> grouthUpdateContentInfor(@Body RequestBody info);

    /**
     * 老师新增成长档案内容
     */
    @POST("user/front/common/grouthCreateContentInfor")
    Observable<InfoResult> grouthCreateContentInfor(@Body RequestBody info);

    /**
     * 获取用户资料设置
     */
    @POST("user/front/common/otherUserProfileSetting")
    Observable<InfoResult<ProfileSettingInfo>> getUserProfileSetting(@Body RequestBody info);

    /**
     * 屏蔽动态
     */
    @POST("user/front/common/shieldGrouthContentInfor")
    Observable<InfoResult> shieldGrouthContentInfor(@Body RequestBody info);

    /**
     * 修改用户资料设置
     */
    @POST("user/front/common/changeOtherUserProfileSetting")
    Observable<InfoResult> setUserProfileSetting(@Body RequestBody info);

    /**
     * 设置用户备注名
     */
    @POST("user/front/parent/remarkUserName")
    Observable<InfoResult> setUserRemark(@Body RequestBody info);

    /**
     * 成长档案封面
     */
    @POST("user/front/common/grouthChangeChildCoverImage")
    Observable<InfoResult> grouthChangeChildCoverImage(@Body RequestBody info);

    /**
     * 成长档案记录列表
     */
    @POST("user/front/common/grouthRecordInforList")
    Observable<InfoResult<List<GrouthRecordInfo>>> grouthRecordInforList(@Body RequestBody info);

    /**
     * 删除成长档案
     */
    @POST("user/front/common/deleteGrouthContentInfor")
    Observable<InfoResult> deleteGrouthContentInfor(@Body RequestBody info);

    /**
     * 成长档案列表
     */
    @POST("user/front/common/grouthRecordInforList")
    Observable<InfoResult<List<DossierInfo>>> grouthDossierInforList(@Body RequestBody info);

    /**
     * 邀请家长
     */
    @POST("user/front/teacher/inviteParent")
    Observable<InfoResult> sendInvitesToParent(@Body RequestBody info);

    /**
     * 邀请家长
     */
    @POST("user/front/parent/inviteParent")
    Observable<InfoResult> inviteParent(@Body RequestBody info);

    /**
     * 解绑孩子
     */
    @POST("user/front/parent/cancelRelevanceChild")
    Observable<InfoResult> cancelRelevanceChild(@Body RequestBody info);

    /**
     * 用户名片
     */
    @POST("user/front/common/callingCardInfor")
    Observable<InfoResult<UserCardInfo>> getUserCardInfo(@Body RequestBody info);

    /**
     * 老师卡包
     */
    @POST("user/front/common/callingCardUserInfor")
    Observable<InfoResult<ChildTeacher>> getTeacherCardInfo(@Body RequestBody info);

    /**
     * 家长卡包
     */
    @POST("user/front/common/callingCardParentInfor")
    Observable<InfoResult<ChildParent>> getParentCardInfo(@Body RequestBody info);

    /**
     * 通讯录家长班级列表
     */
    @POST("user/front/teacher/selecAddressBookParentList")
    Observable<InfoResult<List<ClassInfo>>> getParentsClassList(@Body RequestBody info);

    /**
     * 未开通家长列表
     */
    @POST("user/front/teacher/selectParentsNotOpenList")
    Observable<InfoResult<List<ChildInfo>>> getToInviteParentsList(@Body RequestBody info);

    /**
     * 班级孩子列表
     */
    @POST("user/front/student/teacherGetClassChildList")
    Observable<InfoResult<List<ChildInfo>>> teacherGetClassChildList(@Body RequestBody info);

    /**
     * 通讯录，班级孩子列表
     */
    @POST("user/front/student/teacherGetClassChildList")
    Observable<InfoResult<List<ChildInfo>>> getChildList(@Body RequestBody info);

    /**
     * Fetches the parents linked to one student and decodes the list entries as UserInfo rather
     * than a parent-specific model. The path sits under user/front/parent, while the class-level
     * address book lists nearby (getParentsClassList, getToInviteParentsList) use
     * user/front/teacher paths. Those class lists return ClassInfo or ChildInfo, but this call
     * returns users, so the screen that opens a child's parents gets the same type that
     * getGroupUserInfoList returns for chat members. An empty list is a normal InfoResult payload
     * here, and this declaration does no separate check for it.
     */
    @POST("user/front/parent/selectParentsByStudent")
    Observable<InfoResult<List<UserInfo>>> childParentList(@Body RequestBody info);

    /**
     * 修改孩子信息
     */
    @POST("user/front/student/editChildInfor")
    Observable<InfoResult> editChildInfor(@Body RequestBody info);

    /**
     * 老师新增孩子
     */
    @POST("user/front/teacher/saveStudent")
    Observable<InfoResult> addStudent(@Body RequestBody info);

    /**
     * 班级孩子成长历程
     */
    @POST("user/front/parent/grouthDossierInforList")
    Observable<InfoResult<List<SchoolHistory>>> getChildSchoolHistory(@Body RequestBody info);

    /**
     * 孩子随身卡
     */
    @POST("user/front/student/childCallingCardInfor")
    Observable<InfoResult<ChildInfo>> getChildCardInfo(@Body RequestBody info);

    /**
     * 成长档案，身高体重
     */
    @POST("user/front/common/getHeightAndWeightData")
    Observable<InfoResult<ChildGrouthInfo>> getHeightAndWeightData(@Body RequestBody info);

    /**
     * Changes the logged-in user's login password through organization/front/user/updatePassword.
     * It differs from resetPassword, which posts to basis/front/common, and from changePayPassword
     * just below, which posts to a separate path under the same organization/front/user prefix.
     * The response is an untyped InfoResult, so success or failure is all the caller can read.
     * Whatever old and new values the server expects travel only inside the caller-built
     * RequestBody, and this interface does no hashing or other processing on them.
     */
    @POST("organization/front/user/updatePassword")
    Observable<InfoResult> changePassword(@Body RequestBody info);

    /**
     * 修改支付密码
     */
    @POST("organization/front/user/changePayPassword")
    Observable<InfoResult> changePayPassword(@Body RequestBody info);

    /**
     * Loads an existing growth-record entry so it can be edited, and decodes the payload as
     * GrowthAddInfo. getIbRecordForUpdate, further down, loads message-board entries through a
     * parallel user/front/common path and returns the same GrowthAddInfo type. Because the type is
     * shared, code that fills an edit form from one endpoint can read the other's result with the
     * same model. After editing, the content goes back through grouthUpdateContentInfor, whose
     * result is an untyped InfoResult.
     */
    @POST("user/front/common/getRecordForUpdate")
    Observable<InfoResult<GrowthAddInfo>> getRecordForUpdate(@Body RequestBody info);

    /**
     * 分享小程序信息
     */
    @POST("system/front/dict/getCustomizeSchema")
    Observable<InfoResult<List<String>>> getCustomizeSchema(@Body RequestBody info);

    /**
     * 关于我们
     */
    @POST("basis/front/common/aboutUs")
    Observable<InfoResult> aboutUs(@Body RequestBody info);

    /**
     * 成长档案，留言板历史
     */
    @POST("user/front/common/getIbRecordForUpdate")
    Observable<InfoResult<GrowthAddInfo>> getIbRecordForUpdate(@Body RequestBody info);

    /**
     * 留言板已记录主题
     */
    @POST("user/front/common/selectIbTitleHistory")
    Observable<InfoResult<List<GrowthTheme>>> selectIbTitleHistory(@Body RequestBody info);

    /**
     * 成长档案记录已记录主题
     */
    @POST("user/front/common/selectTitleHistory")
    Observable<InfoResult<List<GrowthTheme>>> selectTitleHistory(@Body RequestBody info);

    /**
     * 照片获取
     */
    @POST("user/front/common/grouthImageList")
    Observable<InfoResult<AlbumInfo>> grouthImageList(@Body RequestBody info);

    /**
     * 荣誉列表
     */
    @POST("user/front/common/getHonorList")
    Observable<InfoResult<List<GrowthHonorInfo>>> getHonorList(@Body RequestBody info);

    /**
     * 添加孩子身体信息
     */
    @POST("user/front/common/addChildBodyInfor")
    Observable<InfoResult> addChildBodyInfor(@Body RequestBody info);

    /**
     * 修改班级圈封面
     */
    @POST("school/front/school/changeClassCircleCoverImage")
    Observable<InfoResult> changeClassCircleCoverImage(@Body RequestBody info);

    /**
     * 成长档案，身体信息列表
     */
    @POST("user/front/common/grouthBodyInforList")
    Observable<InfoResult<List<BodyInfo>>> grouthBodyInforList(@Body RequestBody info);

    /**
     * 解散群聊
     */
    @POST("message/front/chat/deleteChatGroup")
    Observable<InfoResult> dissolveChatGroup(@Body RequestBody info);

    /**
     * 解除禁言
     */
    @POST("message/front/chat/SpeakAllow")
    Observable<InfoResult> cancelGagUserSpeak(@Body RequestBody info);

    /**
     * 编辑通知
     */
    @POST("message/front/notice/editNotify")
    Observable<InfoResult> editNotify(@Body RequestBody info);

    /**
     * 发送通知
     */
    @POST("message/front/notice/sendNotify")
    Observable<InfoResult> sendNotify(@Body RequestBody info);

    /**
     * 通知范围列表
     */
    @POST("message/front/notice/notifyScopeList")
    Observable<InfoResult<NotifyScopeListInfo>> notifyScopeList(@Body RequestBody info);

    /**
     * 删除通知
     */
    @POST("message/front/notice/deleteNofity")
    Observable<InfoResult> deleteNofity(@Body RequestBody info);

    /**
     * 禁言
     */
    @POST("message/front/chat/speakNotAllow")
    Observable<InfoResult> gagUserSpeakList(@Body RequestBody info);

    /**
     * 修改群名字
     */
    @POST("message/front/chat/editChatGroupName")
    Observable<InfoResult> changeGroupUserName(@Body RequestBody info);

    /**
     * 获取老师相关群
     */
    @POST("message/front/chat/selectChatGroupByUser")
    Observable<InfoResult<List<AllGroupInfo>>> selectChatGroupByUser(@Body RequestBody info);

    /**
     * 获取群列表
     */
    @POST("message/front/common/chatGroupList")
    Observable<InfoResult<List<AllGroupInfo>>> allChatGroupList(@Body RequestBody info);

    /**
     * 查询群详情
     */
    @POST("message/front/common/chatGroupInfo")
    Observable<InfoResult> chatGroupInfo(@Body RequestBody info);

    /**
     * 查找群(targetId)
     */
    @POST("message/front/common/chatGroupList")
    Observable<InfoResult<List<ChatGroupInfo>>> getGroupInfoList(@Body RequestBody info);

    /**
     * 创建群
     */
    @POST("message/front/chat/createChatGroup")
    Observable<InfoResult<ChatGroupInfo>> createChatGroup(@Body RequestBody info);

    /**
     * 删除班级圈
     */
    @POST("class-circle/front/classCircle/deleteClassCircle")
    Observable<InfoResult> deleteClassCircle(@Body RequestBody info);

    /**
     * 删除相册
     */
    @POST("user/front/common/deleteAlbum")
    Observable<InfoResult> deleteAlbum(@Body RequestBody info);

    /**
     * 删除收藏消息
     */
    @POST("comment/front/common/deleteCollectionMessage")
    Observable<InfoResult> deleteCollectionMessage(@Body RequestBody info);

    /**
     * 屏蔽某家的班级圈
     */
    @POST("user/front/screen/shieldClassCircle")
    Observable<InfoResult> shieldClassCircle(@Body RequestBody info);

    /**
     * 删除缴费记录
     */
    @POST("user/front/screen/deletePaymentRecord")
    Observable<InfoResult> deletePaymentRecord(@Body RequestBody info);

    /**
     * 缴费记录列表
     */
    @POST("charge/front/charge/paymentRecordList")
    Observable<InfoResult<List<PaymentRecordListInfo>>> getPaymentRecordList(@Body RequestBody info);

    /**
     * 通知审核
     */
    @POST("message/front/notify/auditNotify")
    Observable<InfoResult> doAuditNotify(@Body RequestBody info);

    /**
     * 投诉
     */
    @POST("eolinker/server/index.php?g=Web&c=Mock&o=success&mockCode=jIInKi4I4LXrH6rl2w7PrYgPDbILwhXC")
    Observable<InfoResult> doComplain(@Body RequestBody info);

    /**
     * 留言板标签列表
     */
    @POST("school/front/school/getTagIbList")
    Observable<InfoResult<List<String>>> getTagIbList(@Body RequestBody info);

    /**
     * 学生报告列表
     */
    @POST("school/front/school/getStudentReportList")
    Observable<InfoResult<List<GrouthRecordInfo>>> getStudentReportList(@Body RequestBody info);

    /**
     * 获取园所管家列表
     */
    @POST("organization/front/school/schoolDataList")
    Observable<InfoResult<List<SchoolInfo>>> schoolDataList(@Body RequestBody info);

    /**
     * 园所信息
     */
    @POST("organization/front/school/schoolSectionDataList")
    Observable<InfoResult<List<TabLayoutInfo>>> schoolSectionDataList(@Body RequestBody info);

    /**
     * 成长档案已阅列表
     */
    @POST("user/front/common/remarkList")
    Observable<InfoResult<List<RemarkInfo>>> remarkList(@Body RequestBody info);

    /**
     * 审批资源
     */
    @POST("organization/front/user/manage/approveResource")
    io.reactivex.Observable<ResponseData<List<String>>> approveResource(@Body RequestBody info);

    /**
     * 站内信全部标记已读
     */
    @POST("message/front/notice/notifyAllReaded")
    Observable<InfoResult> notifyAllReaded(@Body RequestBody info);


    /**
     * 问卷全部标记已读
     */
    @POST("questionnaire/front/question/questionMarkAllReaded")
    io.reactivex.Observable<ResponseData> questionAllMarkRead(@Body RequestBody info);


    /**
     * 问卷标记单个已读
     */
    @POST("questionnaire/front/question/questionMarkReaded")
    io.reactivex.Observable<ResponseData> questionMarkRead(@Body RequestBody info);

    /**
     * 问卷审核
     */
    @POST("questionnaire/front/question/auditNotify")
    io.reactivex.Observable<ResponseData> auditNotifyQuestion(@Body RequestBody info);


    /**
     * 问卷全部标记已读
     */
    @POST("questionnaire/front/question/questionMarkAllReaded")
    Observable<InfoResult> questionMarkAllReaded(@Body RequestBody info);

    /**
     * 问卷标记单个已读
     */
    @POST("questionnaire/front/question/questionMarkReaded")
    Observable<InfoResult> questionMarkReaded(@Body RequestBody info);

    /**
     * 通知审核列表
     */
    @POST("message/front/common/selectAuditList")
    Observable<InfoResult<List<NotifyInfo>>> auditList(@Body RequestBody info);

    /**
     * 收藏消息列表
     */
    @POST("comment/front/common/collectionMessageList")
    Observable<InfoResult<List<CollectionMessageInfo>>> collectionMessageList(@Body RequestBody info);

    /**
     * 撤回通知
     */
    @POST("message/front/notice/recallNotify")
    Observable<InfoResult> reCalllNotify(@Body RequestBody info);

    /**
     * 撤回通知
     */
    @POST("message/front/notice/recallNotify")
    Observable<InfoResult> recallNotify(@Body RequestBody info);

    /**
     * 文章列表
     */
    @POST("article/front/selectArticleList")
    Observable<InfoResult<List<HomeListInfo>>> getHandWebSiteInfoList(@Body RequestBody info);

    /**
     * 学校文章的栏目
     */
    @POST("article/front/selectColumnList")
    Observable<InfoResult<List<TabLayoutInfo>>> officialWebsiteSectionList(@Body RequestBody info);

    /**
     * 健康课程的栏目
     */
    @POST("article/front/course/selectColumnList")
    Observable<InfoResult<List<TabLayoutInfo>>> getHealthCourseSectionList(@Body RequestBody info);

    /**
     * 课程列表
     */
    @POST("article/front/course/getSchoolCourseList")
    Observable<InfoResult<List<HomeListInfo>>> getHealthSchoolCourseList(@Body RequestBody info);

    /**
     * 收件箱通知列表
     */
    @POST("message/front/notice/inboxNotifyList")
    Observable<InfoResult<List<NotifyInfo>>> getNotifyList(@Body RequestBody info);

    /**
     * 发件箱
     */
    @POST("message/front/notice/outboxNotifyList")
    Observable<InfoResult<SendMailListInfo>> outboxNotifyList(@Body RequestBody info);

    /**
     * 收款详情查询
     */
    @POST("charge/front/charge/studentPaymentInforList")
    Observable<InfoResult<List<PaymentInfo>>> getStudentPaymentInfoList(@Body RequestBody info);

    /**
     * 发送缴费提醒
     */
    @POST("charge/front/charge/sendPaymentTip")
    Observable<InfoResult> sendPaymentTip(@Body RequestBody info);

    /**
     * 银行卡信息
     */
    @POST("user/front/bankCard/bankInfo")
    Observable<InfoResult<BankCardInfo>> bankInfo(@Body RequestBody info);

    /**
     * 标记单个审核消息已阅
     **/
    @POST("message/front/notice/notifyMarkReaded")
    io.reactivex.Observable<ResponseData> notifyMarkReadedManager(@Body RequestBody info);

    /**
     * 标记全部审核消息已阅
     **/
    @POST("message/front/notice/notifyAllReaded")
    io.reactivex.Observable<ResponseData> notifyAllReadedManager(@Body RequestBody info);

    /**
     * 标记系统通知已阅
     **/
    @POST("message/front/notify/readAllSystemNotifyList")
    io.reactivex.Observable<ResponseData> readAllSystemNotifyListManager(@Body RequestBody info);

    /**
     * 标记系统通知已阅
     **/
    @POST("message/front/notify/readAllSystemNotifyList")
    Observable<InfoResult> readAllSystemNotifyList(@Body RequestBody info);

    /**
     * 获取消息未读数量
     **/
    @POST("message/front/notify/manage/getNotifyUnreadCount")
    io.reactivex.Observable<ResponseData<MessageInfo>> getNotifyUnreadCount(@Body RequestBody info);

    /**
     * 获取消息未读角标数量
     **/
    @POST("message/front/notify/getNotifyUnreadCount")
    Observable<InfoResult<NotifyUnreadBadgeCountInfo>> notifyUnreadBadgeCount(@Body RequestBody info);

    /**
     * 获取公文地址
     **/
    @POST("message/front/notify/manage/getOfficialDocumentUrl")
    io.reactivex.Observable<ResponseData<OfficialDocumentMessageInfo>> getOfficialDocumentUrl(@Body RequestBody info);

    /**
     * 获取系统通知消息
     **/
    @POST("message/front/notify/systemNotifyList")
    io.reactivex.Observable<ResponseData<List<SystemNotifyInfo>>> getSystemNotifyListManager(@Body RequestBody info);

    /**
     * 获取系统通知消息
     **/
    @POST("message/front/notify/systemNotifyList")
    Observable<InfoResult<List<SystemNotifyInfo>>> getSystemNotifyList(@Body RequestBody info);

    /**
     * 清除全部系统通知
     **/
    @POST("message/front/notify/clearSystemNotifyList")
    Observable<InfoResult> ClearSystemNotifyList(@Body RequestBody info);

    /**
     * 删除系统通知消息
     **/
    @POST("message/front/notify/deleteSystemNotify")
    io.reactivex.Observable<ResponseData> deleteSystemNofityManager(@Body RequestBody info);

    /**
     * 删除系统通知消息
     **/
    @POST("message/front/notify/deleteSystemNotify")
    Observable<InfoResult> deleteSystemNofity(@Body RequestBody info);

    /**
     * 通知审核
     **/
    @POST("message/front/notify/auditNotify")
    io.reactivex.Observable<ResponseData> auditNotify(@Body RequestBody info);

    /**
     * 消息提醒设置
     **/
    @POST("message/front/notify/manageMessageAlert")
    Observable<InfoResult> manageMessageAlert(@Body RequestBody info);

    /**
     * 消息提醒状态
     **/
    @POST("message/front/notify/messageAlertStatus")
    Observable<InfoResult<MessageAlertStatusInfo>> messageAlertStatus(@Body RequestBody info);

    /**
     * 添加评论
     *
     * @param info
     * @return
     */
    @POST("comment/front/common/addComment")
    Observable<InfoResult> addComment(@Body RequestBody info);

    /**
     * 添加收藏
     *
     * @param info
     * @return
     */
    @POST("comment/front/common/addCollection")
    Observable<InfoResult> addCollection(@Body RequestBody info);

    /**
     * 活动通知列表
     *
     * @param info
     * @return
     */
    @POST("activity/front/activity/selectActivityNoticeList")
    Observable<InfoResult<List<ActivityInfo>>> getNoticeActivityList(@Body RequestBody info);

    /**
     * 删除活动通知
     *
     * @param info
     * @return
     */
    @POST("activity/front/activity/deleteActivityNotice")
    Observable<InfoResult> deleteNoticeActivityList(@Body RequestBody info);

    /**
     * 标记活动通知已读
     *
     * @param info
     * @return
     */
    @POST("activity/front/activity/readActivityNotice")
    Observable<InfoResult> readActivityNotice(@Body RequestBody info);

    /**
     * 删除评论
     *
     * @param info
     * @return
     */
    @POST("comment/front/common/deleteComment")
    Observable<InfoResult> deleteComment(@Body RequestBody info);

    /**
     * 我的收藏
     *
     * @param info
     * @return
     */
    @POST("comment/front/common/myCollection")
    Observable<InfoResult<MyCollectionInfo>> myCollection(@Body RequestBody info);

    /**
     * 点赞
     *
     * @param info
     * @return
     */
    @POST("comment/front/upvote/like")
    Observable<InfoResult> praiseToServer(@Body RequestBody info);

    /**
     * 取消点赞
     *
     * @param info
     * @return
     */
    @POST("comment/front/upvote/cancelLike")
    Observable<InfoResult> cancelPraiseToServer(@Body RequestBody info);

    /**
     * 标记通知已读
     *
     * @param info
     * @return
     */
    @POST("message/front/notify/readNotify")
    Observable<InfoResult> readNotify(@Body RequestBody info);

    /**
     * 删除评论
     *
     * @param info
     * @return
     */
    @POST("comment/front/common/deleteComment")
    Call<InfoResult> deleteCommentRF(@Body RequestBody info);

    /**
     * 获取应用金币规则
     */
    @POST("basis/front/common/integralRuleDetail")
    Observable<InfoResult<ScoreRuleInfo>> integralRuleDetail(@Body RequestBody info);

    /**
     * 我的金币
     */
    @POST("basis/front/common/myScore")
    Observable<InfoResult<MyScoreInfo>> myScore(@Body RequestBody info);

    /**
     * Returns the current user's liked items as a single MyPraiseInfo object rather than a list.
     * That matches the other "my" endpoints beside it: myComments yields MyCommentInfo and
     * myCollection yields MyCollectionInfo, each wrapped in InfoResult. The likes themselves are
     * created and removed through praiseToServer (comment/front/upvote/like) and
     * cancelPraiseToServer (cancelLike). So after one of those calls, this list shows the change
     * only when it is requested again, since each subscription sends a fresh POST.
     */
    @POST("comment/front/common/myLiked")
    Observable<InfoResult<MyPraiseInfo>> myLiked(@Body RequestBody info);

    /**
     * 我的评论
     */
    @POST("comment/front/common/myComments")
    Observable<InfoResult<MyCommentInfo>> myComments(@Body RequestBody info);

    /**
     * 我发布的班级圈记录
     */
    @POST("class-circle/front/classCircle/myPublishedClassCircle")
    Observable<InfoResult<MyIssueInfo>> myPublishedClassCircle(@Body RequestBody info);

    /**
     * 我发布的成长档案记录
     */
    @POST("user/front/common/getMyPublishGrothData")
    Observable<InfoResult<MyIssueInfo>> myPublishedGrowData(@Body RequestBody info);

    /**
     * 我发布的通知
     */
    @POST("message/front/notice/outboxNotifyList")
    Observable<InfoResult<List<NotifyInfo>>> myReleaseNotifyList(@Body RequestBody info);

    /**
     * 他人发布的班级圈
     */
    @POST("class-circle/front/classCircle/otherPublishedClassCircle")
    Observable<InfoResult<List<ClassCircleInfo>>> otherPublishedClassCircle(@Body RequestBody info);

    /**
     * 我的订单列表
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/myOrderList")
    Observable<InfoResult<List<OrderInfo>>> myOrderList(@Body RequestBody info);

    /**
     * 物流信息
     */
    @POST("mall/front/shop/expressInfor")
    Observable<InfoResult<ExpressInfo>> expressInfor(@Body RequestBody info);

    /**
     * 申请退款
     */
    @POST("mall/front/shop/applyBackMoney")
    Observable<InfoResult> applyBackMoney(@Body RequestBody info);

    /**
     * 确认收货
     */
    @POST("mall/front/shop/confirmReceivedGoods")
    Observable<InfoResult> confirmReceivedGoods(@Body RequestBody info);

    /**
     * 我的订单详情
     */
    @POST("mall/front/shop/orderDetailInfor")
    Observable<InfoResult<OrderInfo>> orderDetailInfor(@Body RequestBody info);

    /**
     * 确认订单详情
     */
    @POST("mall/front/shop/confirmOrderDetailInfor")
    Observable<InfoResult<MyConfirmInfo>> confirmOrderDetailInfor(@Body RequestBody info);

    /**
     * 商城下单（微信支付）
     */
    @POST("mall/front/shop/placeOrder")
    Observable<InfoResult<WechatPay>> getWeiChatPayInfo(@Body RequestBody info);

    /**
     * 活动下单（微信支付）
     */
    @POST("activity/front/activity/placeOrder")
    Observable<InfoResult<WechatPay>> activityPlaceOrder(@Body RequestBody info);

    /**
     * 更新已微信支付结果
     */
    @POST("mall/front/shop/orderPayUpdate")
    Observable<InfoResult> orderPayUpdate(@Body RequestBody info);

    /**
     * 更新活动支付结果
     */
    @POST("activity/front/activity/orderPayUpdate")
    Observable<InfoResult> activityOrderPayUpdate(@Body RequestBody info);

    /**
     * 收费银行卡支付
     */
    @POST("charge/front/charge/bankPayCharge")
    Observable<InfoResult> bankPayOrder(@Body RequestBody info);

    /**
     * 招行支付信息（收费）
     */
    @POST("charge/front/charge/cmbPay")
    Observable<InfoResult<CmbPayInfo>> getcmbPayInfo(@Body RequestBody info);

    /**
     * 招行支付信息（活动）
     */
    @POST("activity/front/activity/cmbPay")
    Observable<InfoResult<CmbPayInfo>> getcmbPayInfoActivity(@Body RequestBody info);

    /**
     * 招行支付信息（商城）
     */
    @POST("mall/front/shop/cmbPay")
    Observable<InfoResult<CmbPayInfo>> getcmbPayInfoMall(@Body RequestBody info);

    /**
     * 取消订单
     */
    @POST("mall/front/shop/cancelOrder")
    Observable<InfoResult> cancelOrder(@Body RequestBody info);

    /**
     * 我的商城收藏列表
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/myCollectionGoods")
    Observable<InfoResult<List<GoodsInfo>>> myCollectionGoods(@Body RequestBody info);

    /**
     * 取消收藏
     *
     * @param info
     * @return
     */
    @POST("comment/front/common/cancelCollection")
    Observable<InfoResult> cancelCollection(@Body RequestBody info);

    /**
     * 收藏消息
     *
     * @param info
     * @return
     */
    @POST("comment/front/common/addCollectionMessage")
    Observable<InfoResult> addCollectionMessage(@Body RequestBody info);

    /**
     * 获取购物车列表
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/shoppingCartList")
    Observable<InfoResult<List<GoodsInfo>>> shoppingCartList(@Body RequestBody info);

    /**
     * 获取购物车个数
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/shoppingCartCount")
    Observable<InfoResult<ShopCardInfo>> shoppingCartCount(@Body RequestBody info);

    /**
     * 加入购物车
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/addShoppingCar")
    Observable<InfoResult> addShoppingCar(@Body RequestBody info);

    /**
     * Changes the contents of the shopping cart, alongside addShoppingCar for adding,
     * shoppingCartList for the full list and shoppingCartCount for the count. The reply is an
     * untyped InfoResult with no cart data, so the updated items or count have to be fetched again
     * with shoppingCartList or shoppingCartCount. Which items change, and how, depends only on the
     * caller-built RequestBody, because this method declares no fields of its own. Failures come
     * back through the Observable's error path or through the status inside InfoResult, depending
     * on how the shared result handling treats a rejected request.
     */
    @POST("mall/front/shop/editShoppingCar")
    Observable<InfoResult> editShoppingCar(@Body RequestBody info);

    /**
     * 搜索商品
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/searchGoodsList")
    Observable<InfoResult<List<GoodsInfo>>> searchGoodsList(@Body RequestBody info);

    /**
     * 搜索通讯录
     *
     * @param info
     * @return
     */
    @POST("user/front/teacher/searchAddressBook")
    Observable<InfoResult<AddressBookSearch>> searchAddressBook(@Body RequestBody info);

    /**
     * 提交订单
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/submitOrder")
    Observable<InfoResult> submitOrder(@Body RequestBody info);

    /**
     * 获取商城二级栏目内容
     */
    @POST("mall/front/html/shoppingMallColumnData")
    Observable<InfoResult<List<TabShopLayoutInfo>>> shoppingMallColumnData(@Body RequestBody info);

    /**
     * 单个审核消息已阅
     */
    @POST("message/front/notice/notifyMarkReaded")
    Observable<InfoResult> notifyMarkReaded(@Body RequestBody info);

    /**
     * 通知回执
     */
    @POST("message/front/notice/notifyReceipt")
    Observable<InfoResult<List<ReceiptListInfo>>> notifyReceipt(@Body RequestBody info);

    /**
     * 已读提醒
     */
    @POST("message/front/notice/sendNotifyRemind")
    Observable<InfoResult> sendNotifyRemind(@Body RequestBody info);

    /**
     * 银行卡列表
     */
    @POST("user/front/bankCard/getPayStatus")
    Observable<InfoResult<BankCardListInfo>> bankCardList(@Body RequestBody info);

    /**
     * 活动银行卡支付
     */
    @POST("activity/front/activity/bankPayOrder")
    Observable<InfoResult> bankPayOrderActivity(@Body RequestBody info);

    /**
     * 绑定银行卡
     */
    @POST("user/front/bankCard/bindingBankCardInfo")
    Observable<InfoResult> bindingBankCardInfo(@Body RequestBody info);

    /**
     * 删除银行卡
     */
    @POST("user/front/bankCard/deleteBankCard")
    Observable<InfoResult> deleteBankCard(@Body RequestBody info);

    /**
     * 注销账号
     */
    @POST("organization/front/user/logOff")
    Observable<InfoResult> deleteAccount(@Body RequestBody info);

    /**
     * 清除银行卡信息
     */
    @POST("organization/front/user/clearBankInfo")
    Observable<InfoResult> clearBankInfo(@Body RequestBody info);

    /**
     * 设置支付密码
     */
    @POST("user/front/parent/setParentPayPassword")
    Observable<InfoResult> setPayPassword(@Body RequestBody info);

    /**
     * 获取支付密码状态
     */
    @POST("user/front/parent/payPasswordStatus")
    Observable<InfoResult<PayPasswordStatusInfo>> payPasswordStatus(@Body RequestBody info);

    /**
     * 确认银行短信验证码
     */
    @POST("user/front/bankCard/confirmBankSmsCode")
    Observable<InfoResult<PayPasswordStatusInfo>> confirmBankSmsCode(@Body RequestBody info);

    /**
     * 获取收件地址
     */
    @POST("mall/front/shop/deliveryAddressList")
    Observable<InfoResult<List<AddressInfo>>> deliveryAddressList(@Body RequestBody info);

    /**
     * 管理收件地址
     */
    @POST("mall/front/shop/manageDeliveryAddress")
    Observable<InfoResult> manageDeliveryAddress(@Body RequestBody info);

    /**
     * 收藏商品
     *
     * @param info
     * @return
     */
    @POST("comment/front/common/collectGoods")
    Observable<InfoResult> collectGoods(@Body RequestBody info);

    /**
     * 删除商品
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/deleteGoods")
    Observable<InfoResult> deleteGoods(@Body RequestBody info);

    /**
     * 取消收藏商品
     *
     * @param info
     * @return
     */
    @POST("comment/front/common/cancelCollectGoods")
    Observable<InfoResult> cancelCollectGoods(@Body RequestBody info);

    /**
     * 换货列表
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/replaceList")
    Observable<InfoResult<List<ReplaceInfo>>> replaceList(@Body RequestBody info);

    /**
     * 再次购买
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/buyOrderAgain")
    Observable<InfoResult> buyOrderAgain(@Body RequestBody info);

    /**
     * 申请退货退款
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/applyAfterSale")
    Observable<InfoResult> applyAfterSale(@Body RequestBody info);

    /**
     * 取消售后
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/cancelAfterSale")
    Observable<InfoResult> cancelAfterSale(@Body RequestBody info);

    /**
     * 删除订单
     *
     * @param info
     * @return
     */
    @POST("mall/front/shop/deleteOrder")
    Observable<InfoResult> deleteOrder(@Body RequestBody info);

    /**
     * 提交补签
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/submitSupplement")
    Observable<InfoResult> submitSupplement(@Body RequestBody info);

    /**
     * 审核老师补签
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/auditTeacherSupplement")
    io.reactivex.Observable<ResponseData> auditTeacherSupplement(@Body RequestBody info);

    /**
     * 请假数量
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/selectLeaveListCount")
    Observable<InfoResult> selectLeaveListCount(@Body RequestBody info);

    /**
     * 点名学生
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/selectRollCallStudent")
    Observable<InfoResult<AttendPerson>> selectRollCallStudent(@Body RequestBody info);

    /**
     * 学生出勤信息
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/selectOneStudentMonth")
    Observable<InfoResult<AttendStudentDetail>> selectOneStudentMonth(@Body RequestBody info);

    /**
     * 审批请假
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/approveLeave")
    Observable<InfoResult> approveLeave(@Body RequestBody info);

    /**
     * 考勤信息列表
     *
     * @param info
     * @return
     */
    @POST("attence/front/attendanceInfoList")
    Observable<InfoResult<AttendanceListInfo>> getAttendanceInfoList(@Body RequestBody info);

    /**
     * 班级出勤率（所有月）
     *
     * @param info
     * @return
     */
    @POST("attence/front/classMonthAttendanceRate")
    Observable<InfoResult<List<ChildInfo>>> classMonthAttendanceRate(@Body RequestBody info);

    /**
     * 获取富文本缓存
     */
    @POST("activity/front/html/getAdPublishDetail")
    Observable<InfoResult> getAdPublishDetail(@Body RequestBody info);

    /**
     * 获取人脸图片地址
     *
     * @param info
     * @return
     */
    @POST("face-recognition/front/io/getFaceInfoImgUrl")
    Observable<InfoResult<String>> getFaceInfoImgUrl(@Body RequestBody info);

    /**
     * 保存人脸信息
     *
     * @param info
     * @return
     */
    @POST("face-recognition/front/io/saveFaceInfo")
    Observable<InfoResult<String>> saveFaceInfo(@Body RequestBody info);

    /**
     * 班级考勤状态列表
     *
     * @param info
     * @return
     */
    @POST("attence/front/classAttendanceStatusList")
    Observable<InfoResult<ClassAttendanceStatusListInfo>> classAttendanceStatusList(@Body RequestBody info);

    /**
     * 获取通讯录所有人员
     *
     * @param info
     * @return
     */
    @POST("user/front/teacher/allLinkPeople")
    Observable<InfoResult<AddressBookSearchInfo>> getAllLinkPeople(@Body RequestBody info);


    /**
     * 获取班级圈编辑信息
     *
     * @param info
     * @return
     */
    @POST("class-circle/front/classCircle/getAppClassCircle")
    Observable<InfoResult<ClassMomentEditInfo>> getAppClassCircle(@Body RequestBody info);

    /**
     * 修改编辑
     *
     * @param info
     * @return
     */
    @POST("class-circle/front/classCircle/updateAppClassCircle")
    Observable<InfoResult> updateAppClassCircle(@Body RequestBody info);

    /**
     * 发布班级圈
     *
     * @param info
     * @return
     */
    @POST("class-circle/front/classCircle/publishClassCircle")
    Observable<InfoResult> publishClassCircle(@Body RequestBody info);

    /**
     * 内部转发
     *
     * @param info
     * @return
     */
    @POST("class-circle/front/classCircle/internalTransmit")
    Observable<InfoResult> internalTransmit(@Body RequestBody info);


    /**
     * 获取主题列表
     *
     * @param info
     * @return
     */
    @POST("class-circle/front/classCircle/selectThemeList")
    Observable<InfoResult<ClassMomentTheme>> selectThemeList(@Body RequestBody info);

    /**
     * 获取班级圈最新的一个列表
     *
     * @param info
     * @return
     */
    @POST("class-circle/front/classCircle/classCircleNews")
    Observable<InfoResult<List<ClassCircleInfo>>> classCircleNews(@Body RequestBody info);

    /**
     * 增加浏览量
     *
     * @param info
     * @return
     */
    @POST("class-circle/front/classCircle/addPageView")
    Observable<InfoResult> addPageView(@Body RequestBody info);

    /**
     * 查询年度全勤孩子
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/selectYearFullChild")
    Observable<InfoResult<List<AttendFullPerson>>> selectYearFullChild(@Body RequestBody info);

    /**
     * 查询全勤奖列表
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/selectFullAttenceList")
    Observable<InfoResult<List<AttendFullReward>>> selectFullAttenceList(@Body RequestBody info);

    /**
     * 查询年度全勤奖详情
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/selectYearFullAttenceList")
    Observable<InfoResult<List<AttendFullReward>>> selectYearFullAttenceList(@Body RequestBody info);

    /**
     * 查询班级月统计信息
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/selectClassMonthRate")
    Observable<InfoResult<AttendMonth>> selectClassMonthRate(@Body RequestBody info);

    /**
     * 查询班级学生出勤率
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/selectClassStudentRate")
    Observable<InfoResult<List<AttendStudent>>> selectClassStudentRate(@Body RequestBody info);

    /**
     * 老师考勤首页
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/selectTeacherAttenceHome")
    Observable<InfoResult<AttendTeacher>> selectTeacherAttenceHome(@Body RequestBody info);

    /**
     * 请假列表
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/selectLeaveList")
    Observable<InfoResult<List<AttendLeaveInfo>>> selectLeaveList(@Body RequestBody info);

    /**
     * 考勤首页信息
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/getHomeInfo")
    Observable<InfoResult<AttendHomeInfo>> getAttendHomeInfo(@Body RequestBody info);

    /**
     * 发布年度全勤
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/releaseYearFull")
    Observable<InfoResult> releaseYearFull(@Body RequestBody info);

    /**
     * 查看请假详情
     *
     * @param info
     * @return
     */
    @POST("attence/front/attence/getLeave")
    Observable<InfoResult<AttendLeaveDetail>> getLeaveDetail(@Body RequestBody info);

    /**
     * 学校已编辑文章列表
     */
    @POST("article/front/selectSchoolArticleEditedList")
    Observable<InfoResult<List<HomeListInfo>>> selectSchoolArticleEditedList(@Body RequestBody info);

    /**
     * 学校已编辑课程列表
     */
    @POST("article/front/course/selectSchoolCourseEditedList")
    Observable<InfoResult<List<HomeListInfo>>> selectSchoolCourseEditedList(@Body RequestBody info);

    /**
     * 获取班级所有打卡
     */
    @POST("habit/front/selecClassTaskList")
    Observable<InfoResult<List<HabitStudentOutTask>>> selectClassTaskList(@Body RequestBody info);

    /**
     * 学生任务接收列表
     */
    @POST("habit/front/selectStudentTaskReceptionIist")
    Observable<InfoResult<List<HabitStudent>>> selectStudentTaskReceptionList(@Body RequestBody info);

    /**
     * 好习惯列表
     */
    @POST("habit/front/selectGoodHabitList")
    Observable<InfoResult<List<HabitAspect>>> getHabitGoodsList(@Body RequestBody info);

    /**
     * 获取习惯打卡记录
     */
    @POST("habit/front/selectHabitRecord")
    Observable<InfoResult<HabitStudent>> getHabitRecord(@Body RequestBody info);

    /**
     * 习惯资源详情
     */
    @POST("habit/front/selectResourceDetail")
    Observable<InfoResult<List<HabitResource>>> getHabitResourceDetail(@Body RequestBody info);

    /**
     * 删除、新增自定义习惯
     */
    @POST("habit/front/updateResourceDetail")
    Observable<InfoResult> updateResourceDetail(@Body RequestBody info);

    /**
     * 班级初始化信息
     */
    @POST("habit/front/selectHabitCourseByTeacher")
    Observable<InfoResult<HabitHome>> selectHabitCourseByTeacher(@Body RequestBody info);

    /**
     * 习惯详情
     */
    @POST("habit/front/selectHabitDetail")
    Observable<InfoResult<List<HabitBehaviorDetail>>> getHabitDetail(@Body RequestBody info);

    /**
     * 添加任务
     */
    @POST("habit/front/addTask")
    Observable<InfoResult> addHabitTask(@Body RequestBody info);

    /**
     * 按名称搜索习惯
     */
    @POST("habit/front/selectHabitListByName")
    Observable<InfoResult<List<HabitBehavior>>> searchHabitGoodsList(@Body RequestBody info);

    /**
     * 课程详情
     */
    @POST("habit/front/selectCourseDetail")
    Observable<InfoResult<HabitCourseDetail>> getHabitCourseDetail(@Body RequestBody info);

    /**
     * 获取班级打卡记录
     */
    @POST("habit/front/selectHabitPunchRecord")
    Observable<InfoResult<List<ClassCircleInfo>>> selectHabitPunchRecord(@Body RequestBody info);

    /**
     * 打卡详情
     */
    @POST("habit/front/selectPunchDetail")
    Observable<InfoResult<HabitPunchRecord>> selectPunchDetail(@Body RequestBody info);

    /**
     * 打卡记录
     */
    @POST("habit/front/selectPunchRecord")
    Observable<InfoResult> selectPunchRecord(@Body RequestBody info);

    /**
     * 提交用户补签
     */
    @POST("attence/front/attence/submitUserSupplement")
    Observable<InfoResult> submitUserSupplement(@Body RequestBody info);

}
