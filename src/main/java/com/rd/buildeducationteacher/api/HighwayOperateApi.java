/*
 * Declares the Retrofit endpoints for the operations side of the app: role switching and the login
 * check, notices and reminders, supervised tasks and scoring, the data directory, calendar
 * reminders, infectious-disease reports, target tasks with new and expanded schools, operate-task
 * feedback, and school liability insurance. Each method returns an RxJava Observable of InfoResult
 * wrapping the parsed payload, and the request goes out only when that Observable is subscribed.
 * Paths are relative, so they resolve against the base URL of whichever Retrofit instance builds
 * this interface. Several methods share one path but differ in name or declared result type; for
 * example, three infectious-disease lookups all hit getById/{id}.
 */
package com.rd.buildeducationteacher.api;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.model.BaseInfo;
import com.rd.buildeducationteacher.model.CalendarIconInfo;
import com.rd.buildeducationteacher.model.CalendarRemindersInfo;
import com.rd.buildeducationteacher.model.MsgRemindSettingInfo;
import com.rd.buildeducationteacher.model.OperateHighLightInfo;
import com.rd.buildeducationteacher.model.OperateNoticeInfo;
import com.rd.buildeducationteacher.model.OperatePostTreeInfo;
import com.rd.buildeducationteacher.model.OperateTaskInfo;
import com.rd.buildeducationteacher.model.OperateUploadFileBean;
import com.rd.buildeducationteacher.model.OperateUserInfo;
import com.rd.buildeducationteacher.model.SuperviseEvaluateMenu;
import com.rd.buildeducationteacher.model.SuperviseTaskEvaluateInfo;
import com.rd.buildeducationteacher.model.SuperviseTaskInfo;
import com.rd.buildeducationteacher.model.TreeBean;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataCategoryPageBean;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataDirectoryBean;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataFileBean;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataFilePageBean;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseaseBean;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseaseClassInfo;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseasePageBean;
import com.rd.buildeducationteacher.ui.operateinsurance.bean.SchoolDutyInsuranceBean;
import com.rd.buildeducationteacher.ui.operateinsurance.bean.SchoolDutyInsurancePageBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.LocationSelectBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.NewSchoolDetailsBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDetailsBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDevelopSchoolBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDevelopSchoolPageBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskListBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskNewSchoolPageBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskPageBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskSupervisionRecordBean;
import com.rd.buildeducationteacher.ui.operatetask.bean.OperateHistory;
import com.rd.buildeducationteacher.ui.operatetask.bean.OperateTaskDetailsBean;
import com.rd.buildeducationteacher.ui.operatetask.bean.OperateTaskSuperviseRecordBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 运营
 */

public interface HighwayOperateApi {
    /**
     * Constant prefix for the school liability insurance endpoints. Because it is a compile-time
     * constant, it can be joined inside the annotations, so SCHOOL_DUTY_INSURANCE_SUFFIX +
     * "insurance/app/pay/page" becomes "mng/insurance/app/pay/page". It must keep its trailing
     * slash, since the joined paths add none. Changing it moves all five insurance endpoints at
     * once, while the other "mng/" paths spell the prefix out and would not follow.
     */
    public final static String SCHOOL_DUTY_INSURANCE_SUFFIX="mng/";

    //修改运营身份
    @POST("mng/loginuser/changeAppPost")
    Observable<InfoResult<OperateUserInfo>> switchOperateRole(@Body RequestBody requestBody);

    //检测登录
    @Multipart
    @POST("mng/loginuser/getUserByAppToken")
    Observable<InfoResult<OperateUserInfo>> getOperateUserInfo(@Part("xToken") RequestBody requestBody);

    //获取下拉框标签(岗位)
    @GET("mng/dept/getSchoolForTree")
    Observable<InfoResult<List<OperatePostTreeInfo>>> getPostLabelList();

    //通知列表
    @GET("remind/app/remind-record/page")
    Observable<InfoResult<OperateNoticeInfo>> getOperateNoticeList(@QueryMap Map<String,String> map);

    //通知列表
    @GET("remind/app/remind-record/page")
    Observable<InfoResult<OperateNoticeInfo>> getOperateNoticeListByType(@QueryMap Map<String,String> map);

    //删除通知
    @POST("remind/app/remind-time/delete")
    Observable<InfoResult<BaseInfo>> deleteOperateNotice(@Body RequestBody requestBody);

    //设置通知列表一条已读
    @POST("remind/app/remind-record/updateById")
    Observable<InfoResult<BaseInfo>> setOperateNoticeRead(@Body RequestBody map);

    //设置通知列表一条(所有)已读
    @POST("remind/app/remind-record/readAll")
    Observable<InfoResult<BaseInfo>> setOperateNoticeAllRead();

    //设置通知列表多条读
    @POST("remind/app/remind-record/updateByIds")
    Observable<InfoResult<BaseInfo>> setMultiOperateNoticesRead(@Body RequestBody map);

    //运营模块已办任务列表
    @GET("operate/app/task-detail/page")
    Observable<InfoResult<OperateTaskInfo>> getOperateTaskList(@QueryMap Map<String,String> map);

    //私信增加任务
    @POST("operate/app/task/saveSelf")
    Observable<InfoResult<Object>> addTodoTask(@Body RequestBody map);

    //获取上级主管任务的列表
    @GET("supervise/app/order/pageAll")
    Observable<InfoResult<OperateTaskInfo>> getOrgSuperviseAllTaskList(@QueryMap Map<String,String> map);

    //获取上级主管任务的列表(公司/学校)
    @GET("supervise/app/order/pageToDo")
    Observable<InfoResult<OperateTaskInfo>> getCompanySchoolSuperviseTodoTaskList(@QueryMap Map<String,String> map);

    //获取上级主管任务的列表(公司/学校)
    @GET("supervise/app/order/pageDone")
    Observable<InfoResult<OperateTaskInfo>> getCompanySchoolSuperviseHaveDoneTaskList(@QueryMap Map<String,String> map);

    //获取上级主管任务的列表(公司/学校)
    @GET("supervise/app/order/pageAll")
    Observable<InfoResult<OperateTaskInfo>> getCompanySchoolSuperviseAllTaskList(@QueryMap Map<String,String> map);

    //上级任务督办的详情
    @GET("supervise/app/order/getById/{id}")
    Observable<InfoResult<SuperviseTaskInfo>> getSuperviseDetail(@Path("id")int id, @QueryMap Map<String,String> map);

    //获取评分表菜单
    @GET("supervise/app/order/showSelect/{id}")
    Observable<InfoResult<List<SuperviseEvaluateMenu>>> getSuperviseEvaluateMenus(@Path("id")int id);

    //获取评分表详情
    @GET("supervise/app/order/showScore/{id}")
    Observable<InfoResult<SuperviseTaskEvaluateInfo>> getSuperviseEvaluateDetail(@Path("id")int id);

    //保存评分表
    @POST("supervise/app/order/saveRecord")
    Observable<InfoResult<Object>> saveSuperviseEvaluateInfo(@Body RequestBody map);

    //保存原因
    @POST("supervise/app/order/saveLibrary")
    Observable<InfoResult<Object>> saveSuperviseLibraryReasonInfo(@Body RequestBody map);

    //获取上级督办详情中的高频提示
    @GET("supervise/app/order/getLibraryById/{id}")
    Observable<InfoResult<OperateHighLightInfo>> getHighLightInfo(@Path("id")int id);

    //获取运营模块待办任务列表
    @POST("remind/app/homepage/page")
    Observable<InfoResult<OperateTaskInfo>> getTaskNotifyList(@Body RequestBody requestBody);

    //获取运营数据目录一层菜单
    @GET("dataDirectory/app/data-file/getFirstDirectory")
    Observable<InfoResult<List<DataDirectoryBean>>> dataDirectoryFirstList();

    //获取运营数据目录二三层菜单
    @GET("dataDirectory/app/data-file/getSecondThirdDirectory")
    Observable<InfoResult<List<DataDirectoryBean>>> dataDirectorySecondThirdList(@Query("parentId") int parentId);

    //获取运营数据目录的分类列表
    @GET("dataDirectory/app/data-file/queryList")
    Observable<InfoResult<DataCategoryPageBean>> dataCategoryList(@QueryMap Map<String,String> map);

    //获取运营数据目录的文件夹文件列表
    @GET("dataDirectory/app/data-file/getById")
    Observable<InfoResult<DataFilePageBean>> dataFileList(@QueryMap Map<String,String> map);


    //获取运营数据目录 下载 预览 文件
    @GET("dataDirectory/app/data-file/downloadFile/{id}")
    Observable<InfoResult<List<DataFileBean>>> dataDownloadFile(@Path("id")int id);


    //获取运营模块提醒设置列表
    @GET("remind/app/remind-time/list")
    Observable<InfoResult<List<MsgRemindSettingInfo.RemindTime>>> getRemindTimeList();

    //保存提醒设置列表数据
    @POST("remind/app/remind-time/save")
    Observable<InfoResult<Object>> saveRemindTimeList(@Body RequestBody requestBody);

    //修改提醒设置列表数据
    @POST("remind/app/remind-time/update")
    Observable<InfoResult<Object>> updateRemindTimeList(@Body RequestBody requestBody);

    //督办延期
    @POST("supervise/app/order/extendTime")
    Observable<InfoResult<Object>>superviseDelayTime(@Body RequestBody requestBody);

    //督办撤回
    @GET("supervise/app/order/rollback/{id}")
    Observable<InfoResult<SuperviseTaskInfo>> reCallOperate(@Path("id")int id);

    //督办办理
    @POST("supervise/app/order/save")
    Observable<InfoResult<Object>>saveSuperviseInfo(@Body RequestBody requestBody);

    //获取日历颜色
    @GET("dataDirectory/app/icon-library/selectAll")
    Observable<InfoResult<List<CalendarIconInfo>>> getCalendarIcons();

    //获取日历日程提醒
    @POST("remind/app/homepage/monthView")
    Observable<InfoResult<List<CalendarRemindersInfo.RemindersEvent>>> getCalendarReminders(@Body RequestBody requestBody);

    //获取日历详情的日程提醒(新)
    @POST("remind/app/homepage/taskView")
    Observable<InfoResult<CalendarRemindersInfo>> getNewCalendarReminders(@Body RequestBody requestBody);

    //日历日程的待办任务办理(新)
    @POST("operate/app/task-execute/batchSave")
    Observable<InfoResult<List<CalendarRemindersInfo.RemindersEvent>>> dealTasksNotify(@Body RequestBody requestBody);


    //获取树形结构
    @GET("mng/app/dict/tree")
    Observable<InfoResult<List<TreeBean>>> tree(@Query("type") String type);

    //获取班级
    @GET("mng/dept/app/getClassInfo")
    Observable<InfoResult<List<InfectiousDiseaseClassInfo>>> treeInfectiousDiseaseClass(@Query("parentLabel") String campusLabel);


    //传染病批量上报
    @POST("contagion/app/report-record/save")
    Observable<InfoResult<Object>> infectiousDiseaseReport(@Body RequestBody requestBody);

    //传染病历史上报列表
    @POST("contagion/app/report-record/page")
    Observable<InfoResult<InfectiousDiseasePageBean>> infectiousDiseaseList(@Body RequestBody requestBody);

    //传染病上报详情
    @GET("contagion/app/report-record/getById/{id}")
    Observable<InfoResult<InfectiousDiseaseBean>> infectiousDiseaseDetails(@Path("id")int id);

    //传染病反馈
    @POST("contagion/app/report-record/updateFeedback")
    Observable<InfoResult<Object>> infectiousDiseaseFeedback(@Body RequestBody requestBody);

    //传染病历史详情
    @GET("contagion/app/report-record/getById/{id}")
    Observable<InfoResult<InfectiousDiseaseBean>> infectiousDiseaseHistoryMeasures(@Path("id")int id);

    //传染病历史审批
    @GET("contagion/app/report-record/getById/{id}")
    Observable<InfoResult<InfectiousDiseaseBean>> infectiousDiseaseHistoryReView(@Path("id")int id);

    //传染病历史本月统计
    @GET("contagion/app/report-record/getCountByLoginUser")
    Observable<InfoResult<String>> infectiousDiseaseHistoryMonthCount(@Query("campusLabel") String campusLabel);

    //传染病审批
    @POST("contagion/app/comment/save")
    Observable<InfoResult<Object>> infectiousDiseaseReView(@Body RequestBody requestBody);

    //传染病文件上传
    @Multipart
    @POST("dataDirectory/app/data-attachment/uploadFile")
    Observable<InfoResult<OperateUploadFileBean>> infectiousDiseaseUploadFile(@Part MultipartBody.Part file);

    //传染病重新修改上报
    @POST("contagion/app/report-record/updateById")
    Observable<InfoResult<Object>> infectiousDiseaseReSubmit(@Body RequestBody requestBody);

    //传染病删除
    @POST("contagion/app/report-record/remove/{id}")
    Observable<InfoResult<Object>> infectiousDiseaseDelete(@Path("id") int id);




    //目标任务列表
    @GET("target/app/info/page")
    Observable<InfoResult<TargetTaskPageBean>> targetTaskList(@QueryMap Map<String,String> map);

    //目标任务列表详情
    @POST("target/app/info/tree")
    Observable<InfoResult<TargetTaskListBean>> targetTaskListDetails(@Query("id") int id);

    //目标任务地点
    @GET("target/app/new-garden/region")
    Observable<InfoResult<List<LocationSelectBean>>> targetTaskLocation();

    //目标任务列表(运营任务格式)
    @GET("target/app/info/page")
    Observable<InfoResult<OperateTaskInfo>> getTargetTaskList(@QueryMap Map<String, String> map);

    //目标任务进展
    @GET("target/app/info/listPage")
    Observable<InfoResult<OperateTaskInfo>> getTargetTaskProgressList(@QueryMap Map<String, String> map);

    //目标任务进展-详情页
    @POST("target/app/info/tree")
    Observable<InfoResult<OperateTaskInfo>> getTargetTaskProgressInfo(@Query("id") String targetId);

    //目标任务督办
    @POST("target/app/supervision-record/save")
    Observable<InfoResult<Object>> targetTaskSupervision(@Body RequestBody map);

    //目标任务一键督办
    @POST("target/app/supervision-record/batchSave")
    Observable<InfoResult<Object>> targetTaskOneKeySupervision(@Body RequestBody map);

    //目标任务督办流程时间轴
    @GET("target/app/supervision-record/list")
    Observable<InfoResult<List<TargetTaskSupervisionRecordBean>>> targetTaskSupervisionRecord(@Query("detailId") int targetId);

    //目标任务修改
    @POST("target/app/info/updataTargetById")
    Observable<InfoResult<Object>> targetTaskModify(@Body RequestBody map);

    //目标任务详情
    @GET("target/app/info/getById/{id}")
    Observable<InfoResult<TargetTaskDetailsBean>> targetTaskDetails(@Path("id")int id);

    //目标任务新增学校列表
    @GET("target/app/new-garden/page")
    Observable<InfoResult<TargetTaskNewSchoolPageBean>> targetTaskNewSchoolList(@QueryMap Map<String,String> map);

    //目标任务新增学校修改
    @POST("target/app/new-garden/updateById")
    Observable<InfoResult<Object>> targetTaskNewSchoolModify(@Body RequestBody map);

    //目标任务新增学校增加
    @POST("target/app/new-garden/save")
    Observable<InfoResult<Object>> targetTaskNewSchoolAdd(@Body RequestBody map);

    //目标任务新增学校删除
    @POST("target/app/new-garden/remove/{id}")
    Observable<InfoResult<Object>> targetTaskNewSchoolDelete(@Path("id") int operateId);

    //目标任务新增学校列表详情
    @GET("target/app/new-garden/getById/{id}")
    Observable<InfoResult<NewSchoolDetailsBean>> targetTaskNewSchoolDetails(@Path("id")int id);

    //目标任务拓展学校列表
    @GET("target/app/expand-garden/page")
    Observable<InfoResult<TargetTaskDevelopSchoolPageBean>> targetTaskDevelopSchoolList(@QueryMap Map<String,String> map);

    //目标任务拓展学校修改
    @POST("target/app/expand-garden/updateById")
    Observable<InfoResult<Object>> targetTaskDevelopSchoolModify(@Body RequestBody map);

    //目标任务拓展学校增加
    @POST("target/app/expand-garden/save")
    Observable<InfoResult<Object>> targetTaskDevelopSchoolAdd(@Body RequestBody map);

    //目标任务拓展学校删除
    @POST("target/app/expand-garden/remove/{id}")
    Observable<InfoResult<Object>> targetTaskDevelopSchoolDelete(@Path("id") int operateId);

    //目标任务拓展学校列表详情
    @GET("target/app/expand-garden/getById/{id}")
    Observable<InfoResult<TargetTaskDevelopSchoolBean>> targetTaskDevelopSchoolDetails(@Path("id")int id);



    //运营模块已办任务列表
    @GET("operate/app/task-detail/getHistory/{id}")
    Observable<InfoResult<List<OperateHistory>>> operateTaskHistory(@Path("id")int id);

    //运营模块已办任务列表详情
    @GET("operate/app/task-detail/getById/{id}")
    Observable<InfoResult<OperateTaskDetailsBean>> operateTaskDetails(@Path("id")int id);

    //运营模块已办任务列表  上传附件
    @Multipart
    @POST("operate/app/task-detail/uploadFile")
    Observable<InfoResult<OperateUploadFileBean>> operateTaskUploadFile(@Part MultipartBody.Part file);

    //运营模块已办任务列表  任务反馈
    @POST("operate/app/task-execute/save")
    Observable<InfoResult<Object>> operateTaskExecute(@Body RequestBody requestBody);

    //运营模块已办任务列表  反馈
    @POST("operate/app/timeout-record/save")
    Observable<InfoResult<Object>> operateTaskFeedback(@Body RequestBody requestBody);

    //运营模块已办任务列表  逐级审批
    @POST("operate/app/timeout-instruct-record/save")
    Observable<InfoResult<Object>> operateTaskReview(@Body RequestBody requestBody);

    //运营模块已办任务列表  督办记录
    @GET("operate/app/supervision-record/getByTask/{id}")
    Observable<InfoResult<List<OperateTaskSuperviseRecordBean>>> operateTaskSupervisionRecord(@Path("id")int id);

    //运营模块已办任务列表  督办
    @POST("operate/app/supervision-record/save")
    Observable<InfoResult<Object>> operateTaskSupervision(@Body RequestBody requestBody);





    //学校责任险列表
    @GET(SCHOOL_DUTY_INSURANCE_SUFFIX+"insurance/app/pay/page")
    Observable<InfoResult<SchoolDutyInsurancePageBean>> schoolDutyInsuranceList(@QueryMap Map<String,Object> map);

    //学校责任险保单明细查看
    @GET(SCHOOL_DUTY_INSURANCE_SUFFIX+"insurance/app/pay/getById/{id}")
    Observable<InfoResult<SchoolDutyInsuranceBean>> schoolDutyInsuranceCheck(@Path("id")int id);

    //学校责任险保单明细新增
    @POST(SCHOOL_DUTY_INSURANCE_SUFFIX+"insurance/app/pay/save")
    Observable<InfoResult<Object>> schoolDutyInsuranceAdd(@Body RequestBody map);

    //学校责任险保单明细终止
    @POST(SCHOOL_DUTY_INSURANCE_SUFFIX+"insurance/app/pay/updateById")
    Observable<InfoResult<Object>> schoolDutyInsuranceEnd(@Body RequestBody map);

    //学校责任险保单明细清除
    @POST(SCHOOL_DUTY_INSURANCE_SUFFIX+"insurance/app/pay/remove/{id}")
    Observable<InfoResult<Object>> schoolDutyInsuranceDelete(@Path("id") int operateId);
}
