// Stand-in for the jaaksi PickerView library (org.jaaksi.pickerview), which is not served here.
package org.jaaksi.pickerview.adapter;

/**
 * What a picker wheel shows: a count of entries and the entry at each position. The text of an
 * entry is its toString().
 */
public interface WheelAdapter<T> {
    int getItemSize();

    T getItem(int index);
}
