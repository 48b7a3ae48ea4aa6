// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served here.
package com.bigkoo.pickerview.adapter;

import java.util.List;

/** Shows the entries of a list, in its order; a null list counts as empty. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
