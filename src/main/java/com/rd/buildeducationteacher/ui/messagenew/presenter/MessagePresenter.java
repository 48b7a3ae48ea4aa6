/*
 * Issues the requests behind the message screens (unread counts, the system notice list with
 * delete and mark-all-read, an official document link, marking notices and questions read, audit
 * decisions and the approval resource list) and delivers each result to the view owning the
 * instance. Five constructors each bind one view contract, leaving the other four fields null.
 * Every request tags itself with an R.id that onHttpReqConnSuccess dispatches on, so a request and
 * its case must share an id. Most bodies come from a String map; three calls send a
 * Gson-serialized object instead.
 */
package com.rd.buildeducationteacher.ui.messagenew.presenter;

import android.content.Context;

import com.android.baseline.framework.logic.net.response.HttpRequestCallBack;
import com.android.baseline.framework.model.ResponseData;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.BasePresenter;
import com.rd.buildeducationteacher.model.MessageManagerRequestInfo;
import com.rd.buildeducationteacher.model.OfficialDocumentMessageInfo;
import com.rd.buildeducationteacher.model.SystemNotifyDeleteInfo;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageApproveOpinionContract;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageContract;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageDetailContract;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageManagerApproveContract;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageSystemContract;
import com.rd.buildeducationteacher.ui.messagenew.model.MessageInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePresenter extends BasePresenter implements MessageContract.Presenter,
        MessageSystemContract.Presenter, MessageDetailContract.Presenter, MessageApproveOpinionContract.Presenter,
        MessageManagerApproveContract.Presenter, HttpRequestCallBack {
    /**
     * Held weakly, so this field does not by itself keep the Context alive.
     */
    protected WeakReference<Context> mContext;
    /**
     * Only the constructors assign these view fields, so an instance holds at most one non-null
     * view; the null checks in both callbacks rely on that, and a response meant for another view
     * is dropped.
     */
    private MessageContract.View messageView;
    private MessageSystemContract.View messageSystemView;
    private MessageDetailContract.View messageDetailView;
    private MessageApproveOpinionContract.View messageApproveOpinionView;
    private MessageManagerApproveContract.View messageApproveView;


    /**
     * The constructors differ only in which view field they fill; each also passes the Context to
     * the base constructor and keeps its own weak reference.
     */
    public MessagePresenter(MessageContract.View messageView, Context context) {
        super(context);
        this.mContext = new WeakReference<>(context);
        this.messageView = messageView;
    }

    public MessagePresenter(MessageManagerApproveContract.View messageApproveView, Context context) {
        super(context);
        this.mContext = new WeakReference<>(context);
        this.messageApproveView = messageApproveView;
    }

    public MessagePresenter(MessageSystemContract.View messageSystemView, Context context) {
        super(context);
        this.mContext = new WeakReference<>(context);
        this.messageSystemView = messageSystemView;
    }

    public MessagePresenter(MessageApproveOpinionContract.View messageApproveOpinionView, Context context) {
        super(context);
        this.mContext = new WeakReference<>(context);
        this.messageApproveOpinionView = messageApproveOpinionView;
    }

    public MessagePresenter(MessageDetailContract.View messageDetailView, Context context) {
        super(context);
        this.mContext = new WeakReference<>(context);
        this.messageDetailView = messageDetailView;
    }

    /**
     * The response data is cast to MessageInfo in onHttpReqConnSuccess, so the service must reply
     * with that shape for the message view's badges.
     */
    @Override
    public void getNotifyUnreadCount(String userID, String uRole) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", userID);
        params.put("uRole", uRole);
        httpRequest(apiService.getNotifyUnreadCount(getBodyWithHashMap(params)), this, R.id.getNotifyUnreadCount);
    }

    /**
     * The endpoint is the readAllSystemNotifyListManager variant, but the request id is
     * readAllSystemNotifyList, and that id is what selects setSystemNotifyReadSuccess on the
     * system view.
     */
    @Override
    public void setSystemNotifyRead(String userID, String uRole) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", userID);
        params.put("uRole", uRole);
        httpRequest(apiService.readAllSystemNotifyListManager(getBodyWithHashMap(params)), this, R.id.readAllSystemNotifyList);
    }

    /**
     * The whole SystemNotifyDeleteInfo is serialized with Gson and sent as the JSON body, so its
     * field names become the request keys; null fields are left out, as Gson skips them by
     * default.
     */
    @Override
    public void deleteSystemNofity(SystemNotifyDeleteInfo systemNotifyDeleteInfo) {
        Gson gson = new Gson();
        String json = gson.toJson(systemNotifyDeleteInfo);
        httpRequest(apiService.deleteSystemNofityManager(getBodyWithObject(json)), this, R.id.deleteSystemNofity);
    }

    @Override
    public void getSystemNotifyList(String userID, String uRole, String uRoleID, String approveStatus, String approveType, String pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", userID);
        params.put("uRole", uRole);
        params.put("uRoleID", uRoleID);
        params.put("source", "2");
        params.put("approveStatus", approveStatus);
        params.put("approveType", approveType);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", String.valueOf(10));
        httpRequest(apiService.getSystemNotifyListManager(getBodyWithHashMap(params)), this, R.id.getSystemNotifyList);
    }

    @Override
    public void getOfficialDocumentUrl(String userID) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", userID);
        httpRequest(apiService.getOfficialDocumentUrl(getBodyWithHashMap(params)), this, R.id.getOfficialDocumentUrl);
    }

    /**
     * auditSupplement, auditNotify and auditNotifyQuestion build the same kind of map, the latter
     * two adding notifyType; they differ only in endpoint and id, and all three report success to
     * the approve-opinion view with no payload.
     */
    @Override
    public void auditSupplement(String userID, String notifyID, String auditStatus, String auditAdvice) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", userID);
        params.put("notifyID", notifyID);
        params.put("auditStatus", auditStatus);
        params.put("auditAdvice", auditAdvice);
        httpRequest(apiService.auditTeacherSupplement(getBodyWithHashMap(params)),
                this, R.id.auditTeacherSupplement);
    }

    @Override
    public void auditNotify(String userID, String notifyID, String auditStatus, String notifyType, String auditAdvice) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", userID);
        params.put("notifyID", notifyID);
        params.put("auditStatus", auditStatus);
        params.put("notifyType", notifyType);
        params.put("auditAdvice", auditAdvice);
        httpRequest(apiService.auditNotify(getBodyWithHashMap(params)),
                this, R.id.auditNotify);
    }

    @Override
    public void auditNotifyQuestion(String userID, String notifyID, String auditStatus, String notifyType, String auditAdvice) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", userID);
        params.put("notifyID", notifyID);
        params.put("auditStatus", auditStatus);
        params.put("notifyType", notifyType);
        params.put("auditAdvice", auditAdvice);
        httpRequest(apiService.auditNotifyQuestion(getBodyWithHashMap(params)),
                this, R.id.auditNotifyQuestion);
    }

    /**
     * Only uRoleID is sent; the response data reaches the approve view as a raw List, so element
     * types stay unchecked until that view reads them.
     */
    @Override
    public void approveResource(String uRoleID) {
        Map<String, String> params = new HashMap<>();
        params.put("uRoleID", uRoleID);
        httpRequest(apiService.approveResource(getBodyWithHashMap(params)), this, R.id.approveResource);
    }

    /**
     * Like deleteSystemNofity, this posts a Gson-serialized object instead of a map;
     * setQuestionRead does the same for questions, while setAllQuestionRead uses a plain map of
     * user and role.
     */
    @Override
    public void setNoticeRead(MessageManagerRequestInfo dataJson) {
        Gson gson = new Gson();
        String json = gson.toJson(dataJson);
        httpRequest(apiService.notifyMarkReadedManager(getBodyWithObject(json)),
                this, R.id.notifyMarkReaded);

    }

    @Override
    public void setQuestionRead(MessageManagerRequestInfo dataJson) {
        Gson gson = new Gson();
        String json = gson.toJson(dataJson);
        httpRequest(apiService.questionMarkRead(getBodyWithObject(json)),
                this, R.id.questionMarkRead);
    }

    @Override
    public void setAllQuestionRead(String userID, String uRole) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", userID);
        params.put("uRole", uRole);
        httpRequest(apiService.questionAllMarkRead(getBodyWithHashMap(params)),
                this, R.id.questionAllMarkRead);

    }


    @Override
    public void onHttpReqConnSuccess(Object o, int requestId) {
        switch (requestId) {
            case R.id.getNotifyUnreadCount:
                ResponseData messageManagerMessageEntity = (ResponseData) o;
                if (messageView != null) {
                    messageView.getNotifyUnreadSuccess((MessageInfo) messageManagerMessageEntity.getData());
                }
                break;
            // The document url, the system notice list, delete and mark-all-read all go to
            // messageSystemView, so one system screen handles four kinds of response.
            case R.id.getOfficialDocumentUrl:
                ResponseData officialDocumentMessageEntity = (ResponseData) o;
                if (messageSystemView != null) {
                    messageSystemView.getOfficialDocumentUrlSuccess(
                            (OfficialDocumentMessageInfo) officialDocumentMessageEntity.getData());
                }
                break;
            case R.id.getSystemNotifyList:
                ResponseData managerSystemNotifysEntity = (ResponseData) o;
                if (messageSystemView != null) {
                    messageSystemView.getSystemNotifyListSuccess((List) managerSystemNotifysEntity.getData());
                }
                break;
            case R.id.deleteSystemNofity:
                if (messageSystemView != null) {
                    messageSystemView.deleteSystemNofitySuccess();
                }
                break;
            case R.id.readAllSystemNotifyList:
                if (messageSystemView != null) {
                    messageSystemView.setSystemNotifyReadSuccess();
                }
                break;
            // All three mark-read results go to the detail view, even though setAllQuestionRead is
            // keyed by user and role rather than by one item.
            case R.id.notifyMarkReaded:
                if (messageDetailView != null) {
                    messageDetailView.setNoticeReadSuccess();
                }
                break;
            case R.id.questionMarkRead:
                if (messageDetailView != null) {
                    messageDetailView.setQuestionReadSuccess();
                }
                break;
            case R.id.questionAllMarkRead:
                if (messageDetailView != null) {
                    messageDetailView.setAllQuestionReadSuccess();
                }
                break;
            case R.id.auditTeacherSupplement:
                if (messageApproveOpinionView != null) {
                    messageApproveOpinionView.auditSupplementSuccess();
                }
                break;
            case R.id.auditNotify:
                if (messageApproveOpinionView != null) {
                    messageApproveOpinionView.auditNotifySuccess();
                }
                break;
            case R.id.auditNotifyQuestion:
                if (messageApproveOpinionView != null) {
                    messageApproveOpinionView.auditNotifyQuestionSuccess();
                }
                break;
            case R.id.approveResource:
                ResponseData managerEntity2 = (ResponseData) o;
                if (messageApproveView != null) {
                    messageApproveView.approveResourceSuccess((List) managerEntity2.getData());
                }
                break;
        }
    }

    @Override
    public void onHttpReqConnFailure(int requestCode, String message) {
        if (messageView != null) {
            messageView.failed(message);
        }
        if (messageSystemView != null) {
            messageSystemView.failed(message);
        }
        if (messageDetailView != null) {
            messageDetailView.failed(message);
        }
        if (messageApproveView != null) {
            messageApproveView.failed(message);
        }
        if (messageApproveOpinionView != null) {
            messageApproveOpinionView.failed(message);
        }
    }


}
