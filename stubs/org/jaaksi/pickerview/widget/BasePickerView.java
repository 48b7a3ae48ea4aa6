// Stand-in for the jaaksi PickerView library (org.jaaksi.pickerview), which is not served here.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.jaaksi.pickerview.adapter.WheelAdapter;

/**
 * A scrolling wheel built on the platform NumberPicker. The adapter gives the entries, a Formatter
 * may change the text shown for each, and OnSelectedListener hears every position the user scrolls
 * or taps to, and every position setSelectedPosition moves it to. setAdapter starts the wheel at
 * position 0 without calling the listener.
 */
public abstract class BasePickerView<T> extends NumberPicker {

    public interface OnSelectedListener {
        void onSelected(BasePickerView pickerView, int position);
    }

    public interface Formatter {
        CharSequence format(BasePickerView pickerView, int position, CharSequence text);
    }

    private WheelAdapter<? extends T> adapter;
    private Formatter formatter;
    private OnSelectedListener onSelectedListener;
    private boolean circulation = false;
    private int defaultDividerHeight = -1;

    public BasePickerView(Context context) {
        this(context, null);
    }

    public BasePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The entries are picked, never typed.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSelectedListener != null && getItemCount() > 0) {
                    onSelectedListener.onSelected(BasePickerView.this, newVal);
                }
            }
        });
        refresh(0);
    }

    public void setAdapter(WheelAdapter<? extends T> adapter) {
        this.adapter = adapter;
        refresh(0);
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        refresh(getItemCount() == 0 ? 0 : getValue());
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /** Whether scrolling past the last entry comes back to the first. */
    public void setIsCirculation(boolean circulation) {
        this.circulation = circulation;
        setWrapSelectorWheel(circulation);
    }

    /** Whether the lines above and below the selected entry are drawn. */
    public void setDrawIndicator(boolean drawIndicator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (defaultDividerHeight < 0) {
                defaultDividerHeight = getSelectionDividerHeight();
            }
            setSelectionDividerHeight(drawIndicator ? defaultDividerHeight : 0);
        }
    }

    /** Moves the wheel to position, kept within the entries, and tells the listener. */
    public void setSelectedPosition(int position) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        setValue(Math.max(0, Math.min(count - 1, position)));
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(this, getValue());
        }
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemSize();
    }

    private void refresh(int position) {
        int count = getItemCount();
        String[] texts;
        if (count == 0) {
            // NumberPicker always shows one value: an empty text stands for "no entries".
            texts = new String[]{""};
        } else {
            texts = new String[count];
            for (int i = 0; i < count; i++) {
                Object item = adapter.getItem(i);
                CharSequence text = item == null ? "" : item.toString();
                if (formatter != null) {
                    text = formatter.format(this, i, text);
                }
                texts[i] = text == null ? "" : text.toString();
            }
        }
        // The old values go first, so a shorter or longer list never meets a stale range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(Math.max(0, Math.min(texts.length - 1, position)));
        setWrapSelectorWheel(circulation);
        setEnabled(count > 0);
    }
}
