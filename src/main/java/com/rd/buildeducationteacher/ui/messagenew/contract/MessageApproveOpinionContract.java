/*
 * Declares three audit requests on the presenter, for notices, notice questions and supplements,
 * and one success callback on the view for each. auditSupplement takes no approveResult, unlike
 * the other two.
 */
package com.rd.buildeducationteacher.ui.messagenew.contract;

import com.rd.buildeducationteacher.basic.BaseView;

public class MessageApproveOpinionContract {
    public interface View extends BaseView {
        void auditNotifySuccess();

        void auditNotifyQuestionSuccess();

        void auditSupplementSuccess();
    }

    public interface Presenter {
        void auditNotify(String userID, String notifyId, String approveResult, String reason, String type);

        void auditNotifyQuestion(String userID, String notifyId, String approveResult, String reason, String type);

        void auditSupplement(String userID, String notifyId, String reason, String type);
    }
}
