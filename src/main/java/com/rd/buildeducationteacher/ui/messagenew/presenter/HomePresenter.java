/*
 * Sends headmaster-mailbox requests (loading a page of messages, marking one read and posting a
 * reply) and routes each result back to the screen that created the presenter. Each constructor
 * stores only one view, so an instance serves either the mailbox list or a single-message detail
 * screen, and the other view field stays null. Every request passes this presenter as the callback
 * with an R.id value. onHttpReqConnSuccess switches on that same id to pick the view method, and
 * failures go to whichever view is set.
 */
package com.rd.buildeducationteacher.ui.messagenew.presenter;

import android.content.Context;

import com.android.baseline.framework.logic.net.response.HttpRequestCallBack;
import com.android.baseline.framework.model.ResponseData;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.BasePresenter;
import com.rd.buildeducationteacher.model.SchoolMasterInfo;
import com.rd.buildeducationteacher.ui.messagenew.contract.MailBoxContract;
import com.rd.buildeducationteacher.ui.messagenew.contract.MasterMailboxDetailContract;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter implements
        MailBoxContract.Presenter,MasterMailboxDetailContract.Presenter, HttpRequestCallBack{
    /**
     * Held weakly, so this field does not by itself keep the Context from being collected.
     */
    protected WeakReference<Context> mContext;
    private MailBoxContract.View mailBoxView;
    private MasterMailboxDetailContract.View mailBoxDetailView;


    public  HomePresenter(MailBoxContract.View mailBoxView, Context context) {
        super(context);
        this.mContext = new WeakReference<>(context);
        this.mailBoxView=mailBoxView;
    }

    public  HomePresenter(MasterMailboxDetailContract.View mailBoxDetailView, Context context) {
        super(context);
        this.mContext = new WeakReference<>(context);
        this.mailBoxDetailView=mailBoxDetailView;
    }



    /**
     * Page size is fixed at 10, so pageNum counts pages of ten and callers must keep their paging
     * in step with that.
     */
    @Override
    public void getMailBox(String userID, String status, String pageNum,String schoolID) {
        Map<String, String> params = new HashMap<>();
        params.put("schoolID",schoolID);
        params.put("uRole", userID);
        params.put("status", status);
        params.put("pageNum", pageNum);
        params.put("pageSize", String.valueOf(10));
        httpRequest(apiService.getMessageToHeadmasterList(getBodyWithHashMap(params)), this,R.id.getMessageToHeadmasterList);
    }
    @Override
    public void setMailRead(String uRole, String messageID) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", uRole);
        params.put("id", messageID);
        httpRequest(apiService.setRead(getBodyWithHashMap(params)), this,R.id.setRead);
    }

    @Override
    public void replyMail(String userID, String id, String replyContent) {
        Map<String, String> params = new HashMap<>();
        params.put("userID",userID);
        params.put("id",id);
        params.put("replyContent",replyContent);
        httpRequest(apiService.replyEmail(getBodyWithHashMap(params)),this,R.id.replyEmail);
    }

    @Override
    public void onHttpReqConnSuccess(Object o, int requestId) {
        switch(requestId){
            case R.id.getMessageToHeadmasterList:
                ResponseData mailBoxEntity = (ResponseData) o;
                if (mailBoxView != null) {
                    mailBoxView.getMailBoxSuccess((SchoolMasterInfo) mailBoxEntity.getData());
                }
                break;
            case R.id.setRead:
                if (mailBoxDetailView!=null){
                    mailBoxDetailView.setMailReadSuccess();
                }
                break;
            case R.id.replyEmail:
                if (mailBoxDetailView!=null){
                    mailBoxDetailView.replyMailSuccess();
                }
                break;

        }

    }

    @Override
    public void onHttpReqConnFailure(int requestCode, String message) {
        if (mailBoxView != null) {
            mailBoxView.failed(message);
        }
        if (mailBoxDetailView!=null){
            mailBoxDetailView.failed(message);
        }
    }



}
