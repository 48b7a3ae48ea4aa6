/*
 * Declares a presenter request for an unread count by user ID and role, and a view callback that
 * receives a MessageInfo.
 */
package com.rd.buildeducationteacher.ui.messagenew.contract;

import com.rd.buildeducationteacher.basic.BaseView;
import com.rd.buildeducationteacher.ui.messagenew.model.MessageInfo;

public class MessageContract {
    public interface View extends BaseView {
        void getNotifyUnreadSuccess(MessageInfo messageInfo);
    }

    public interface Presenter {
        void getNotifyUnreadCount(String userID, String userRole);
    }
}
