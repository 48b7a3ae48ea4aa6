package com.rd.buildeducationteacher.api.even;

import android.os.Message;

/**
 * Posted when a task or leave list must reload (what 999).
 */
public class AttendLeaveEven {
    private Message message;

    public AttendLeaveEven(int what) {
        message = new Message();
        message.what = what;
    }

    public Message getMessage() {
        return message;
    }
}
