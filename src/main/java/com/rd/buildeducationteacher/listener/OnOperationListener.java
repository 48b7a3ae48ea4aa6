package com.rd.buildeducationteacher.listener;

import android.widget.EditText;

import com.rd.buildeducationteacher.model.Emojicon;
import com.rd.buildeducationteacher.model.Faceicon;

/**
 * Hears the message input tool box: send, a picked face or emoji, a function tile, backspace.
 */
public interface OnOperationListener {
    void send(String content, EditText editText);

    void selectedFace(Faceicon faceIcon);

    void selectedEmoji(Emojicon emoji);

    void selectedFunction(int index);

    void selectedBackSpace(Emojicon emoji);
}
