// Stand-in for the jaaksi PickerView library (org.jaaksi.pickerview), which is not served here.
package org.jaaksi.pickerview.adapter;

/** Shows the whole numbers from min to max inclusive; position 0 is min. */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemSize() {
        return Math.max(0, max - min + 1);
    }

    @Override
    public Integer getItem(int index) {
        return min + index;
    }
}
