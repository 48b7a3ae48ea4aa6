/*
 * Holds one android.os.Message, which stays null until setMessage is called because no constructor
 * sets it.
 */
package com.rd.buildeducationteacher.api.even;

import android.os.Message;

public class ParentEven {
    Message message;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
