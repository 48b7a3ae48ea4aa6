/*
 * Builds and sends the requests for operation tasks: each public method packs its arguments into a
 * string map, a JSON string or a multipart part, then passes the matching highwayOperateApi call
 * to sendRequest with a resource id. The request helpers (highwayOperateApi, sendRequest,
 * getBodyWithHashMap and getOperateSuperviseLevel) come from MyOperateBaseLogic, and the class
 * keeps no fields of its own. Both operateTaskExecute overloads report under the same id. Every
 * other method has an id of its own, so whoever receives the responses can tell them apart by id.
 */
package com.rd.buildeducationteacher.logic.operatetask;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;
import com.rd.buildeducationteacher.ui.operatetask.bean.OperateCompleteDTO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 运营任务
 *
 */


public class OperateTaskLogic extends MyOperateBaseLogic {

    public OperateTaskLogic(Object object, Context context) {
        // The tag object and context are handed unchanged to the base class, which uses them for
        // sending requests.
        super(object, context);
    }

    //运营任务详情
    public void operateTaskDetails(int taskDetailId) {
        // The id goes straight into the API call, so no request body is built.
        sendRequest(highwayOperateApi.operateTaskDetails(taskDetailId), R.id.operateTaskDetails);
    }

    //提交任务监督
    public void operateTaskSupervision(int taskDetailId, String comment) {
        HashMap<String, String> operateHashMap = new HashMap<>();
        operateHashMap.put("taskDetailId", String.valueOf(taskDetailId));
        operateHashMap.put("comment", comment);
        // superviseLevel is not a parameter: the base class supplies it at call time, so the body
        // carries three keys even though the method takes two arguments.
        operateHashMap.put("superviseLevel", getOperateSuperviseLevel());
        sendRequest(highwayOperateApi.operateTaskSupervision(getBodyWithHashMap(operateHashMap)), R.id.operateTaskSupervision);
    }

    //监督记录
    public void operateTaskSupervisionRecord(int taskDetailId) {
        sendRequest(highwayOperateApi.operateTaskSupervisionRecord(taskDetailId), R.id.operateTaskSupervisionRecord);
    }

    //运营任务历史记录
    public void operateTaskHistory(int taskDetailId) {
        sendRequest(highwayOperateApi.operateTaskHistory(taskDetailId), R.id.operateTaskHistory);
    }

    //提交任务审批
    public void operateTaskReview(int timeoutId, int againCancel, String reEndTime, String comment) {
        HashMap<String, String> operateHashMap = new HashMap<>();
        // Every value in the map is a string, so the ints go through String.valueOf; for example,
        // againCancel 0 is sent as "0".
        operateHashMap.put("timeoutId", String.valueOf(timeoutId));
        operateHashMap.put("againCancel", String.valueOf(againCancel));
        operateHashMap.put("reEndTime", reEndTime);
        // reStartTime comes from the device clock at the moment of the call, as year-month-day and
        // 24-hour time. reEndTime is sent exactly as the caller gave it, with no check that it
        // uses the same pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String nowTime = simpleDateFormat.format(new Date());
        operateHashMap.put("reStartTime", nowTime);
        operateHashMap.put("comment", comment);
        sendRequest(highwayOperateApi.operateTaskReview(getBodyWithHashMap(operateHashMap)), R.id.operateTaskReview);
    }

    //运营上传文件
    public void operateTaskUploadFile(File file) {
        // 创建 RequestBody，用于封装 构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part，这里的partName是用file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The part is named "file" and carries the file's own name. OkHttp reads the file content
        // when the request is written, so the file must still exist at that point.
        sendRequest(highwayOperateApi.operateTaskUploadFile(body), R.id.operateTaskUploadFile);
    }

    //提交运营任务完成数据
    public void operateTaskExecute(int taskDetailId, String comment, String path, File file) {
        // When file is null, the attachment list stays unset, and Gson's default settings leave
        // the null field out of the JSON.
        OperateCompleteDTO operateCompleteDTO = new OperateCompleteDTO();
        if (file != null) {
            List<OperateCompleteDTO.OperateAttachmentListBean> operateAttachmentListBeans = new ArrayList<>();
            OperateCompleteDTO.OperateAttachmentListBean operateAttachmentListBean = new OperateCompleteDTO.OperateAttachmentListBean();
            operateAttachmentListBean.setPath(path);
            operateAttachmentListBean.setName(file.getName());
            // The type is the text after the last dot, so "report.pdf" gives "pdf". A name with no
            // dot gives lastIndexOf -1, so substring(0) returns the whole name, and "README" gives
            // "README".
            String type = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            operateAttachmentListBean.setType(type);
            operateAttachmentListBeans.add(operateAttachmentListBean);
            operateCompleteDTO.setOperateAttachmentList(operateAttachmentListBeans);
        }
        operateCompleteDTO.setComment(comment);
        operateCompleteDTO.setTaskDetailId(taskDetailId);
        Gson gson = new Gson();
        // This body is a JSON string passed to the String form of getBodyWithHashMap, unlike the
        // map-based methods in this class.
        String dto = gson.toJson(operateCompleteDTO);
        sendRequest(highwayOperateApi.operateTaskExecute(getBodyWithHashMap(dto)), R.id.operateTaskExecute);
    }

    //提交运营任务完成数据
    public void operateTaskExecute(int taskDetailId, String comment, List<OperateCompleteDTO.OperateAttachmentListBean> operateAttachmentListBeans) {
        OperateCompleteDTO operateCompleteDTO = new OperateCompleteDTO();
        // The caller's list is stored as given; a null list is left out of the JSON, and an empty
        // list is sent as an empty array.
        operateCompleteDTO.setOperateAttachmentList(operateAttachmentListBeans);
        operateCompleteDTO.setComment(comment);
        operateCompleteDTO.setTaskDetailId(taskDetailId);
        Gson gson = new Gson();
        String dto = gson.toJson(operateCompleteDTO);
        sendRequest(highwayOperateApi.operateTaskExecute(getBodyWithHashMap(dto)), R.id.operateTaskExecute);
    }

    //提交任务反馈
    public void operateTaskFeedback(int taskDetailId, String timeoutReason) {
        HashMap<String, String> operateHashMap = new HashMap<>();
        operateHashMap.put("taskDetailId", String.valueOf(taskDetailId));
        // The reason text is sent unchecked, so a null reason puts a null value into the map.
        operateHashMap.put("timeoutReason", timeoutReason);
        sendRequest(highwayOperateApi.operateTaskFeedback(getBodyWithHashMap(operateHashMap)), R.id.operateTaskFeedback);
    }

}
