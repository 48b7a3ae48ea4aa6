// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served here.
package com.bigkoo.pickerview.listener;

/** Hears the index a WheelView is scrolled to. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
