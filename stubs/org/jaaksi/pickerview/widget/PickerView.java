// Stand-in for the jaaksi PickerView library (org.jaaksi.pickerview), which is not served here.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The wheel the layouts place; see BasePickerView. */
public class PickerView<T> extends BasePickerView<T> {

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
