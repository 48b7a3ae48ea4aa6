/*
 * Drives the supervision workflow on the operate side. It loads an item's detail at a given level,
 * withdraws a score, saves updates, loads evaluation menus and their contents, saves evaluation
 * results, records why an item joins the evaluation library, and extends a deadline. Reads pass an
 * id straight to their endpoint. Each write serializes a model object with Gson and wraps the JSON
 * with getBodyWithHashMap before sendRequest. No state is kept between calls.
 */
package com.rd.buildeducationteacher.logic.operatesupervise;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;
import com.rd.buildeducationteacher.model.SuperviseDelayTimeInfo;
import com.rd.buildeducationteacher.model.SuperviseEvaluateCommitInfo;
import com.rd.buildeducationteacher.model.SuperviseLibraryReasonInfo;
import com.rd.buildeducationteacher.model.SuperviseSuggestionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperateSuperviseLogic extends MyOperateBaseLogic {
    public OperateSuperviseLogic(Object iBindData, Context context) {
        super(iBindData, context);
    }

    /**
     * @description 获取督办详情
     */

    public void getSuperviseDetail(Integer superviseId, String level) {
        // level goes in a one-entry map beside the id. HashMap accepts null, so a null level is
        // still sent as a key with a null value.
        Map<String, String> map = new HashMap<>();
        map.put("level", level);
        sendRequest(highwayOperateApi.getSuperviseDetail(superviseId, map), R.id.getSuperviseDetail);
    }

    /**
     * @description 撤分
     */

    public void reCallSuperviseOperate(Integer superviseInfoId) {

        sendRequest(highwayOperateApi.reCallOperate(superviseInfoId), R.id.reCallSuperviseOperate);
    }

    /**
     * @description 更新督办
     */

    public void saveSuperviseInfo(SuperviseSuggestionInfo superviseSuggestionInfo) {
        Gson gson = new Gson();
        String json = gson.toJson(superviseSuggestionInfo);

        sendRequest(highwayOperateApi.saveSuperviseInfo(getBodyWithHashMap(json)), R.id.saveSuperviseInfo);
    }


    /**
     * @description 评估菜单
     */

    public void getSuperviseEvaluateMenus(Integer superviseInfoId) {

        // Menus and menu contents are two separate requests keyed by the same superviseInfoId,
        // each paired with its own R.id.
        sendRequest(highwayOperateApi.getSuperviseEvaluateMenus(superviseInfoId), R.id.getSuperviseEvaluateMenus);
    }

    /**
     * @description 评估菜单内容
     */

    public void getSuperviseEvaluateDetail(Integer superviseInfoId) {

        sendRequest(highwayOperateApi.getSuperviseEvaluateDetail(superviseInfoId), R.id.getSuperviseEvaluateDetail);
    }


    /**
     * @description 保存评估信息
     */

    public void saveSuperviseEvaluateInfo(List<SuperviseEvaluateCommitInfo> superviseEvaluateCommitInfoList) {
        // The whole list becomes one JSON array, so an empty list still sends "[]" rather than an
        // empty body.
        Gson gson = new Gson();
        String json = gson.toJson(superviseEvaluateCommitInfoList);

        sendRequest(highwayOperateApi.saveSuperviseEvaluateInfo(getBodyWithHashMap(json)), R.id.saveSuperviseEvaluateInfo);
    }


    /**
     * @description 添加到评估库理由
     */

    public void saveSuperviseLibraryReasonInfo(SuperviseLibraryReasonInfo superviseLibraryReasonInfo) {
        // The library-reason object follows the same Gson-then-wrap path as the other writes in
        // this class.
        Gson gson = new Gson();
        String json = gson.toJson(superviseLibraryReasonInfo);

        sendRequest(highwayOperateApi.saveSuperviseLibraryReasonInfo(getBodyWithHashMap(json)), R.id.saveSuperviseLibraryReasonInfo);
    }

    /**
     * @description 督办延期
     */
    public void superviseDelayTime(SuperviseDelayTimeInfo superviseDelayTimeInfo) {
        // The delay request is built the same way: the object is serialized, then the JSON string
        // is wrapped and sent under R.id.superviseDelayTime.
        Gson gson = new Gson();
        String json = gson.toJson(superviseDelayTimeInfo);

        sendRequest(highwayOperateApi.superviseDelayTime(getBodyWithHashMap(json)), R.id.superviseDelayTime);
    }
}
