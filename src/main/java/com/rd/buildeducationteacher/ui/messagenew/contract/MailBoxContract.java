/*
 * Declares the mailbox contract: the presenter takes getMailBox with four string parameters, and
 * the view has getMailBoxSuccess, which receives a SchoolMasterInfo.
 */
package com.rd.buildeducationteacher.ui.messagenew.contract;

import com.rd.buildeducationteacher.basic.BaseView;
import com.rd.buildeducationteacher.model.SchoolMasterInfo;

public class MailBoxContract {
    public interface View extends BaseView {
        void getMailBoxSuccess(SchoolMasterInfo masterInfo);
    }

    public interface Presenter {
        void getMailBox(String userId, String schoolYear, String noticeType, String schoolID);
    }
}
