/*
 * Drives the outbreak report form: it uploads supporting images, submits or resubmits the report,
 * and loads the details, monthly history counts and the category, level and name pick lists. Each
 * call builds its own payload and sends it through sendRequest with a fixed R.id code, which lets
 * the controlling screen tell the replies apart. Submit and resubmit both serialise the same
 * InfectiousDiseaseDTO to JSON with Gson. They differ only in the endpoint and the reply code.
 */
package com.rd.buildeducationteacher.logic.operateinfectiousdisease;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseaseDTO;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述：上报疫情逻辑
 */
public class ReportInfectiousDiseaseLogic extends MyOperateBaseLogic {
    public ReportInfectiousDiseaseLogic(Object control, Context context) {
        super(control, context);
    }

    /**
     * 上传材料（图片信息）
     */
    public void infectiousDiseaseUploadFile(File file) {
        // The file is read into an okhttp RequestBody with the multipart/form-data media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is sent under the form field name "file", with the file's own name as the
        // filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        sendRequest(highwayOperateApi.infectiousDiseaseUploadFile(part), R.id.infectiousDiseaseUploadFile);
    }

    /**
     * 疫情上报提交
     */
    public void infectiousDiseaseReport(InfectiousDiseaseDTO bean) {
        // The DTO is turned into JSON by Gson and then wrapped by getBodyWithHashMap's string
        // form.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        sendRequest(highwayOperateApi.infectiousDiseaseReport(getBodyWithHashMap(json)), R.id.infectiousDiseaseReport);

    }

    /**
     * 查看详情
     */
    public void infectiousDiseaseDetails(int reportBaseId) {
        // Shares R.id.infectiousDiseaseDetails with InfectiousDiseaseDetailsLogic, so a screen
        // that uses both cannot tell their replies apart by code.
        sendRequest(highwayOperateApi.infectiousDiseaseDetails(reportBaseId), R.id.infectiousDiseaseDetails);

    }

    /**
     * 重新提交
     */
    public void infectiousDiseaseReSubmit(InfectiousDiseaseDTO bean) {
        // Builds the payload exactly as infectiousDiseaseReport does, but sends it to the resubmit
        // endpoint under R.id.infectiousDiseaseReSubmit.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        sendRequest(highwayOperateApi.infectiousDiseaseReSubmit(getBodyWithHashMap(json)), R.id.infectiousDiseaseReSubmit);

    }

    /**
     * 获取各个月份的历史总数
     */
    public void infectiousDiseaseHistoryMonthCount() {
        // The park is taken from the inherited getParkId(), so the counts cover the current user's
        // park.
        String parkId = getParkId();
        sendRequest(highwayOperateApi.infectiousDiseaseHistoryMonthCount(parkId), R.id.infectiousDiseaseHistoryMonthCount);
    }

    /**
     * 疫情类别
     */
    public void treeInfectiousDiseaseClass() {
        // Disease categories are also scoped by getParkId().
        sendRequest(highwayOperateApi.treeInfectiousDiseaseClass(getParkId()), R.id.treeInfectiousDiseaseClass);
    }

    /**
     * 疫情等级
     */
    public void treeInfectiousDiseaseDegree() {
        // Level and name lists share the generic tree endpoint; the key "contagion_level" picks
        // the list, and the reply code tells it apart from the name list.
        sendRequest(highwayOperateApi.tree("contagion_level"), R.id.treeInfectiousDiseaseDegree);
    }

    /**
     * 选择疾病名称
     */
    public void treeInfectiousDiseaseName() {
        // Same tree endpoint as treeInfectiousDiseaseDegree, using the key "contagion_name".
        sendRequest(highwayOperateApi.tree("contagion_name"), R.id.treeInfectiousDiseaseName);
    }

}
