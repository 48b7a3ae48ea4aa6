/*
 * Declares a resource approval request that takes a single string, and a view callback that
 * receives a list of resource ID strings.
 */
package com.rd.buildeducationteacher.ui.messagenew.contract;

import com.rd.buildeducationteacher.basic.BaseView;

import java.util.List;

public class MessageManagerApproveContract {
    public interface View extends BaseView {
        void approveResourceSuccess(List<String> resourceIDs);
    }

    public interface Presenter {
        void approveResource(String approveRequest);
    }
}
