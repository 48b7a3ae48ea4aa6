/*
 * A read-only leave-request detail: the child, leave type, time span, reason, approval status and
 * refusal reason. It has no setters, so values can only be filled from inside the class or by
 * reflection.
 */
package com.rd.buildeducationteacher.model.attend;

import java.io.Serializable;

/**
 * 请假详情
 */
public class AttendLeaveDetail implements Serializable {
    private String id;
    private String childName;
    private String leaveType;
    private String startTime;
    private String endTime;
    private String reason;
    /** "0" 待审批, "1" 已同意, "2" 已拒绝 */
    private String status;
    /**
     * The refusal reason only has meaning when status is "2". In other states it may be null.
     */
    private String refuseReason;

    public String getId() {
        return id;
    }

    public String getChildName() {
        return childName;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getRefuseReason() {
        return refuseReason;
    }
}
