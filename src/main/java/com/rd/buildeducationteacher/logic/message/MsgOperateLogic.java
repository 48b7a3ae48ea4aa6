/*
 * Builds requests for the operation-notice endpoints and hands them to inherited send methods,
 * each tagged with a resource id so the caller can match the reply. Parameters go into a map from
 * getHashMap, or getHashMapWithUser for deletion. That map is sent either as is or wrapped by
 * getBodyWithHashMap as a request body. Every public method carries @CheckLogin.
 */
package com.rd.buildeducationteacher.logic.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.aop.CheckLogin;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;
import com.rd.buildeducationteacher.model.MessageRequestInfo;
import com.rd.buildeducationteacher.model.OperateNoticeInfo;

import java.lang.reflect.Type;
import java.util.Map;

//运营消息相关

public class MsgOperateLogic extends MyOperateBaseLogic {


    public MsgOperateLogic(Object object, Context context) {
        super(object, context);
    }
    @CheckLogin
    public void getOperateNoticeList(String currentPage, String pageSize, String isRead, boolean isAdd){
        // Only this method catches exceptions, so a failure while building the request is printed
        // and nothing is sent.
        try {
            Map<String, String> map = getHashMap();
            map.put("current", currentPage);
            map.put("size", pageSize);
            map.put("isRead", isRead);
            // The anonymous TypeToken subclass keeps the generic InfoResult<OperateNoticeInfo>
            // type, which erasure would otherwise lose, so the response can be parsed into it.
            Type type = new TypeToken<InfoResult<OperateNoticeInfo>>() {
            }.getType();
            // Unlike the other calls, this passes the endpoint path, the parameter map, the parse
            // type and isAdd to sendRequestCache.
            sendRequestCache(highwayOperateApi.getOperateNoticeList(map), R.id.getOperateNoticeList,
                    "remind/app/remind-record/page",map, type,isAdd);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @CheckLogin
    public void getOperateNoticeListByType(int requestId, String currentPage, String pageSize, String isRead, String isDone, String remindMessageType, String taskType) {
        Map<String, String> map = getHashMap();
        map.put("current", currentPage);
        map.put("size", pageSize);
        map.put("isDone", isDone);
        map.put("remindMessageType", remindMessageType);
        map.put("taskType", taskType);
        // Adding requestId to the resource id lets callers tell replies of the same call apart;
        // requestId 2 yields R.id.getOperateNoticeListByType + 2.
        sendRequest(highwayOperateApi.getOperateNoticeListByType(map), R.id.getOperateNoticeListByType + requestId);
    }

    @CheckLogin
    public void setOperateNoticeRead(int requestId, String id){
        Map<String, String> map = getHashMap();
        map.put("id", id);
        // The single id is sent as a body built from the map, not as query parameters.
        sendRequest(highwayOperateApi.setOperateNoticeRead(getBodyWithHashMap(map)), R.id.setOperateNoticeRead + requestId);
    }

    @CheckLogin
    public void setOperateNoticeAllRead(int requestId){
        // Takes no filter, so the request carries no ids at all.
        sendRequest(highwayOperateApi.setOperateNoticeAllRead(), R.id.setOperateNoticeAllRead + requestId);
    }

    @CheckLogin
    public void setMultiOperateNoticesRead(int requestId, String ids){
        Map<String, String> map = getHashMap();
        map.put("ids", ids);
        sendRequest(highwayOperateApi.setMultiOperateNoticesRead(getBodyWithHashMap(map)), R.id.setMultiOperateNoticesRead + requestId);
    }

    @CheckLogin
    public void deleteOperateNotice(MessageRequestInfo messageRequestInfo) {
        Map<String, String> map = getHashMapWithUser();
        // The ids of the notices to delete, comma separated, as setMultiOperateNoticesRead sends them.
        map.put("msgIds", TextUtils.join(",", messageRequestInfo.getIdList()));
        // No requestId offset is added here, so replies are identified only by the bare resource
        // id.
        sendRequest(highwayOperateApi.deleteOperateNotice(getBodyWithHashMap(map)), R.id.deleteOperateNotice);
    }

    @CheckLogin
    public void getHighLightInfo(int id){
        // The id is passed straight to the api call rather than through a map.
        sendRequest(highwayOperateApi.getHighLightInfo(id), R.id.getHighLightInfo);
    }
}
