package com.rd.buildeducationteacher.api.even;

import android.os.Message;

/**
 * Carries a Message code to the screens listening for message changes.
 */
public class MessageEven {
    private Message message;

    public MessageEven(int what) {
        message = new Message();
        message.what = what;
    }

    public Message getMessage() {
        return message;
    }
}
