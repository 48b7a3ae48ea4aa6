package com.rd.buildeducationteacher.ui.classmoments.view;

import android.text.Editable;
import android.widget.EditText;

/**
 * Editing rules of the message input: backspace removes the whole character before the cursor
 * (an emoji's two chars together).
 */
public class DisplayRules {

    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int end = editText.getSelectionEnd();
        if (end <= 0) {
            return;
        }
        int start = text.toString().offsetByCodePoints(end, -1);
        text.delete(start, end);
    }
}
