/*
 * Declares the system-notice contract: the presenter loads a paged notice list, deletes notices,
 * fetches an official-document URL and marks a notice read, and the view has one success callback
 * for each request.
 */
package com.rd.buildeducationteacher.ui.messagenew.contract;

import com.rd.buildeducationteacher.basic.BaseView;
import com.rd.buildeducationteacher.model.OfficialDocumentMessageInfo;
import com.rd.buildeducationteacher.model.SystemNotifyDeleteInfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;

import java.util.List;

public class MessageSystemContract {
    public interface View extends BaseView {
        void getSystemNotifyListSuccess(List<SystemNotifyInfo> systemNotifyInfoList);

        void deleteSystemNofitySuccess();

        void getOfficialDocumentUrlSuccess(OfficialDocumentMessageInfo officialDocumentMessageInfo);

        void setSystemNotifyReadSuccess();
    }

    public interface Presenter {
        /**
         * Every filter travels as a string, pageIndex included; ApprovalAlreadyFragment passes its
         * approval status code as noticeType and its secondary filter as systemNotifyType.
         */
        void getSystemNotifyList(String userId, String roleId, String classGradeID, String noticeType, String systemNotifyType, String pageIndex);

        void deleteSystemNofity(SystemNotifyDeleteInfo systemNotifyDeleteInfo);

        void getOfficialDocumentUrl(String userId);

        void setSystemNotifyRead(String noticeId, String userId);
    }
}
