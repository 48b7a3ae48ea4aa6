// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served here.
package com.bigkoo.pickerview.adapter;

/** The entries of a WheelView; each is shown by its toString(). */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
