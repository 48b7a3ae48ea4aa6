/*
 * Backs the target-list screens. It lists target items, loads their details and supervision
 * records, and submits supervision comments singly or in batch. It also edits a done value,
 * manages new-school and factory-kindergarten fusion sub-records (list, add, edit, delete,
 * detail), requests location, and loads option trees by dictionary key. List calls page ten at a
 * time and send every value as a string. Writes with a model object go through Gson then
 * getBodyWithHashMap, while small writes build a String map first.
 */
package com.rd.buildeducationteacher.logic.operatetargettask;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.DevelopSchoolAddDTO;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.NewSchoolDetailsBean;

import java.util.HashMap;
import java.util.Map;

public class TargetTaskDetailsLogic extends MyOperateBaseLogic {
    public TargetTaskDetailsLogic(Object iBindData, Context context) {
        super(iBindData, context);
    }

    /**
     * @description 目标清单列表中的详情
     */
    public void targetTaskListDetails(int id) {
        // Two detail reads take the same int id: this one calls the list-row detail endpoint, and
        // targetTaskDetails calls the full detail endpoint, each with its own R.id.
        sendRequest(highwayOperateApi.targetTaskListDetails(id), R.id.targetTaskListDetails);
    }

    /**
     * @description 目标清单详情
     */
    public void targetTaskDetails(int id) {
        sendRequest(highwayOperateApi.targetTaskDetails(id), R.id.targetTaskDetails);
    }

    /**
     * @description 目标清单督办提交
     */
    public void targetTaskSupervision(String comment, int detailId) {
        // A single supervision is sent as a batch of one: detailId 42 becomes the string "42" in
        // detailIds. Both paths therefore share the endpoint, the flag and the
        // R.id.targetTaskOneKeySupervision pairing.
        targetTaskOneKeySupervision(comment, String.valueOf(detailId));
    }

    /**
     * @description 目标清单列表, 批量督办
     */
    public void targetTaskOneKeySupervision(String comment, String detailIds) {
        // detailIds is passed through unchanged, so a batch caller must already have joined its
        // ids into the one string the endpoint takes.
        Map<String, String> map = new HashMap<>();
        map.put("comment", comment);
        map.put("detailIds", detailIds);
        // flag is read from the inherited getTargetSuperviseLevel on every call and sent alongside
        // the comment.
        map.put("flag", getTargetSuperviseLevel());
        sendRequest(highwayOperateApi.targetTaskOneKeySupervision(getBodyWithHashMap(map)), R.id.targetTaskOneKeySupervision);
    }

    /**
     * @description 目标清单列表
     */
    public void targetTaskList(int currentPage) {
        Map<String, String> map = new HashMap<>();
        // The map is Map<String, String>, so the page values are stringified; page 2 sends current
        // "2" and size "10".
        map.put("current", String.valueOf(currentPage));
        map.put("size", String.valueOf(10));
        sendRequest(highwayOperateApi.targetTaskList(map), R.id.targetTaskList);
    }

    /**
     * @description 督办记录
     */
    public void targetTaskSupervisionRecord(int id) {
        // Supervision history is fetched by the item id alone, with no paging.
        sendRequest(highwayOperateApi.targetTaskSupervisionRecord(id), R.id.targetTaskSupervisionRecord);
    }

    /**
     * @description 新增园所
     */
    public void targetTaskNewSchoolList(int currentPage, int id) {
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(currentPage));
        map.put("size", String.valueOf(10));
        // detailId limits the new-school list to one target item; the fusion list below builds the
        // same three-entry map for its own endpoint.
        map.put("detailId", String.valueOf(id));
        sendRequest(highwayOperateApi.targetTaskNewSchoolList(map), R.id.targetTaskNewSchoolList);
    }

    /**
     * @description 厂园融合园所
     */
    public void targetTaskDevelopSchoolList(int currentPage, int id) {
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(currentPage));
        map.put("size", String.valueOf(10));
        map.put("detailId", String.valueOf(id));
        sendRequest(highwayOperateApi.targetTaskDevelopSchoolList(map), R.id.targetTaskDevelopSchoolList);
    }

    /**
     * @description 目标清单编辑(百分比、开园时间、设计装修完成情况、物品配备情况、人员在岗情况、招生工作情况、证照办理情况)
     */
    public void targetTaskModify(int id, String mDoneValue) {
        // doneValue is a single string for every editable field listed above, so the caller
        // formats a percentage, time or picker choice before calling.
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("doneValue", mDoneValue);
        sendRequest(highwayOperateApi.targetTaskModify(getBodyWithHashMap(map)), R.id.targetTaskModify);
    }

    /**
     * @description 新增园所工程, 新增
     */
    public void targetTaskNewSchoolAdd(NewSchoolDetailsBean newSchoolDetailsBean) {
        Gson gson = new Gson();
        // Despite its name, schoolDutyInsurance here holds the serialized NewSchoolDetailsBean.
        String schoolDutyInsurance = gson.toJson(newSchoolDetailsBean);
        sendRequest(highwayOperateApi.targetTaskNewSchoolAdd(getBodyWithHashMap(schoolDutyInsurance)), R.id.targetTaskNewSchoolAdd);
    }

    /**
     * @description 新增园所工程, 编辑
     */
    public void targetTaskNewSchoolModify(NewSchoolDetailsBean newSchoolDetailsBean) {
        Gson gson = new Gson();
        String schoolDutyInsurance = gson.toJson(newSchoolDetailsBean);
        // Add and modify send the same bean type and differ only in endpoint and R.id.
        sendRequest(highwayOperateApi.targetTaskNewSchoolModify(getBodyWithHashMap(schoolDutyInsurance)), R.id.targetTaskNewSchoolModify);
    }

    /**
     * @description 厂园融合, 新增
     */
    public void targetTaskDevelopSchoolAdd(DevelopSchoolAddDTO developSchoolAddDTO) {
        Gson gson = new Gson();
        String schoolDutyInsurance = gson.toJson(developSchoolAddDTO);
        sendRequest(highwayOperateApi.targetTaskDevelopSchoolAdd(getBodyWithHashMap(schoolDutyInsurance)), R.id.targetTaskDevelopSchoolAdd);
    }

    /**
     * @description 厂园融合, 编辑
     */
    public void targetTaskDevelopSchoolModify(DevelopSchoolAddDTO developSchoolAddDTO) {
        Gson gson = new Gson();
        // The fusion edit mirrors the fusion add, sending the same DevelopSchoolAddDTO type to the
        // modify endpoint.
        String schoolDutyInsurance = gson.toJson(developSchoolAddDTO);
        sendRequest(highwayOperateApi.targetTaskDevelopSchoolModify(getBodyWithHashMap(schoolDutyInsurance)), R.id.targetTaskDevelopSchoolModify);
    }

    /**
     * @description 新增园所删除
     */
    public void targetTaskNewSchoolDelete(int id) {
        // Delete takes only an int id. The new-school and fusion deletes call different endpoints,
        // so the id has to belong to the matching kind of record.
        sendRequest(highwayOperateApi.targetTaskNewSchoolDelete(id), R.id.targetTaskNewSchoolDelete);
    }

    /**
     * @description 厂园融合删除
     */
    public void targetTaskDevelopSchoolDelete(int id) {
        sendRequest(highwayOperateApi.targetTaskDevelopSchoolDelete(id), R.id.targetTaskDevelopSchoolDelete);
    }

    /**
     * @description 新增园所详情
     */
    public void targetTaskNewSchoolDetails(int id) {
        sendRequest(highwayOperateApi.targetTaskNewSchoolDetails(id), R.id.targetTaskNewSchoolDetails);
    }

    /**
     * @description 厂园融合详情
     */
    public void targetTaskDevelopSchoolDetails(int id) {
        sendRequest(highwayOperateApi.targetTaskDevelopSchoolDetails(id), R.id.targetTaskDevelopSchoolDetails);
    }


    /**
     * @description 定位
     */
    public void targetTaskLocation() {
        // Sends no parameters of its own and is paired with R.id.targetTaskLocation.
        sendRequest(highwayOperateApi.targetTaskLocation(), R.id.targetTaskLocation);
    }

    /**
     * @description 开园情况
     */
    public void treeOpenSchool() {
        // Each tree method from here on passes one fixed dictionary key to the shared tree
        // endpoint. Six keys share the target_new_garden prefix; the last two use other prefixes.
        sendRequest(highwayOperateApi.tree("target_new_garden_kysq"), R.id.treeOpenSchool);
    }

    /**
     * @description 设计装修完成情况
     */
    public void treeDesignDecoration() {
        sendRequest(highwayOperateApi.tree("target_new_garden_sjzx"), R.id.treeDesignDecoration);
    }

    /**
     * @description 物品配备情况
     */
    public void treeItemsWith() {
        sendRequest(highwayOperateApi.tree("target_new_garden_wppb"), R.id.treeItemsWith);
    }

    /**
     * @description 人员在岗情况
     */
    public void treePersonnelInPlace() {
        sendRequest(highwayOperateApi.tree("target_new_garden_rydw"), R.id.treePersonnelInPlace);
    }

    /**
     * @description 招生工作情况
     */
    public void treeEnrollmentWork() {
        sendRequest(highwayOperateApi.tree("target_new_garden_zsgz"), R.id.treeEnrollmentWork);
    }

    /**
     * @description 证照办理情况
     */
    public void treeCertificateIsDealtWith() {
        sendRequest(highwayOperateApi.tree("target_new_garden_zjbl"), R.id.treeCertificateIsDealtWith);
    }

    /**
     * @description 管理模式
     */
    public void treeManagementModel() {
        sendRequest(highwayOperateApi.tree("target_manage_type"), R.id.treeManagementModel);
    }

    /**
     * @description 签约状态
     */
    public void treeSignState() {
        sendRequest(highwayOperateApi.tree("target_sign"), R.id.treeSignState);
    }
}
