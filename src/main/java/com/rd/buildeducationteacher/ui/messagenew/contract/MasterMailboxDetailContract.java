/*
 * Declares presenter requests for setting a mail read and replying to it; the view has one success
 * callback for each.
 */
package com.rd.buildeducationteacher.ui.messagenew.contract;

import com.rd.buildeducationteacher.basic.BaseView;

public class MasterMailboxDetailContract {
    public interface View extends BaseView {
        void setMailReadSuccess();

        void replyMailSuccess();
    }

    public interface Presenter {
        void setMailRead(String mailId, String userType);

        void replyMail(String userId, String mailId, String replyContent);
    }
}
