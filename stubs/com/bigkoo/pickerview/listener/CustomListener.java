// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served here.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Hands over the view inflated from a picker's custom layout, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
