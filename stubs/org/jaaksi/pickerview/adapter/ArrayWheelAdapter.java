// Stand-in for the jaaksi PickerView library (org.jaaksi.pickerview), which is not served here.
package org.jaaksi.pickerview.adapter;

import java.util.List;

/** Shows the entries of a list, in its order; a null list counts as empty. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> data;

    public ArrayWheelAdapter(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemSize() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int index) {
        return data.get(index);
    }
}
