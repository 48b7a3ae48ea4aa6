package com.rd.buildeducationteacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose tiles are reordered by a long press and a drag: the pressed tile moves to the
 * place under the finger.
 */
public class DragSortGridView extends GridView {

    /** An adapter that can move one of its items to another place. */
    public interface DragSortAdapter {
        void move(int from, int to);
    }

    private int dragPosition = AdapterView.INVALID_POSITION;

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> {
            dragPosition = position;
            return true;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != AdapterView.INVALID_POSITION) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to != AdapterView.INVALID_POSITION && to != dragPosition && getAdapter() instanceof DragSortAdapter) {
                    ((DragSortAdapter) getAdapter()).move(dragPosition, to);
                    dragPosition = to;
                }
                return true;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragPosition = AdapterView.INVALID_POSITION;
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
