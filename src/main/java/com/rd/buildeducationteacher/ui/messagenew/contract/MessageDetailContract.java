/*
 * Declares presenter requests that set a single notice or question read from a
 * MessageManagerRequestInfo, or all questions read by user ID and role, with read-success
 * callbacks on the view.
 */
package com.rd.buildeducationteacher.ui.messagenew.contract;

import com.rd.buildeducationteacher.basic.BaseView;
import com.rd.buildeducationteacher.model.MessageManagerRequestInfo;

public class MessageDetailContract {
    public interface View extends BaseView {
        void setAllNoticeReadSuccess();

        void setAllQuestionReadSuccess();

        void setNoticeReadSuccess();

        void setQuestionReadSuccess();
    }

    public interface Presenter {
        void setAllQuestionRead(String userID, String userRole);

        void setNoticeRead(MessageManagerRequestInfo messageMangerInfo);

        void setQuestionRead(MessageManagerRequestInfo messageMangerInfo);
    }
}
