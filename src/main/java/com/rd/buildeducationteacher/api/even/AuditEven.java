package com.rd.buildeducationteacher.api.even;

import android.os.Message;

/**
 * Posted after a notice or questionnaire was approved or returned (what 999): the approval lists reload.
 */
public class AuditEven {
    private Message message;

    public AuditEven(int what) {
        message = new Message();
        message.what = what;
    }

    public Message getMessage() {
        return message;
    }
}
