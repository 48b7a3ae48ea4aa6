/*
 * An edit text that shows a clear icon at its right end only while it has focus and holds text,
 * and empties itself when that icon is tapped. init keeps the right drawable from the layout, or a
 * default icon, then registers the view as its own focus and text listener and hides the icon.
 * onFocusChange records focus in the shared hasFocus field, and onTextChanged uses it so the icon
 * is shown or hidden only while focused. drawClear switches off both the showing of the icon and
 * the tap-to-clear; if another focus listener is set on the view, it replaces this one and the
 * icon no longer follows focus.
 */
package com.rd.buildeducationteacher.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import com.rd.buildeducationteacher.R;

public class ClearEditText extends AppCompatEditText
        implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private Drawable mSearchDrawable;
    private boolean hasFocus;
    private InputMethodManager inputMethodManager;

    private boolean drawClear = true;


    private ImageView hoverImage;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable and index 0 the left one. Bounds
        // must be set by hand because setCompoundDrawables, used later, draws each drawable at its
        // existing bounds rather than its intrinsic size.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.icon_close);
        }
        mClearDrawable.setBounds(
                0,
                0,
                mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());

        mSearchDrawable = getCompoundDrawables()[0];
        if (mSearchDrawable == null) {
            mSearchDrawable = getResources().getDrawable(R.mipmap.icon_search);
        }
        mSearchDrawable.setBounds(
                0,
                0,
                mSearchDrawable.getIntrinsicWidth(),
                mSearchDrawable.getIntrinsicHeight());

        // 默认设置隐藏图标
        setOnFocusChangeListener(this);
        addTextChangedListener(this);

        // Hides the icon at start, including one given in the layout; it stays cached in
        // mClearDrawable for later.
        setDrawableVisible(false);
    }

    /**
     * With false, setDrawableVisible stops changing the icon and taps no longer clear, so an icon
     * already shown at that moment stays visible but inert.
     */
    public void setDrawClear(boolean drawClear) {
        this.drawClear = drawClear;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                // This is checked only on ACTION_UP while a right drawable is shown.
                // super.onTouchEvent still runs afterwards unless the icon was tapped.
                if (getCompoundDrawables()[2] != null) {
                    // Hit test on the x position: getTotalPaddingRight includes the icon width, so
                    // with width 600, right padding 20 and a 40-pixel icon with no drawable
                    // padding it is 60, and a tap counts when x lies between 560 and 600.
                    boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight() + getPaddingRight())
                            && (event.getX() < ((getWidth())));
                    if (touchable && drawClear) {
                        // Clearing the text while focused triggers onTextChanged, which hides the
                        // icon; clearFocus then calls onFocusChange with false, and focus is asked
                        // of the parent.
                        this.setText("");
                        clearFocus();

                        if (getParent() != null) {
                            ((View) getParent()).requestFocus();
                            ((View) getParent()).requestFocusFromTouch();
                        }

                        hideSoftKeyBoard();
                        // The tap ends here, so the press and the pending long press from
                        // ACTION_DOWN are cancelled too.
                        cancelLongPress();
                        setPressed(false);
                        // Returning true consumes the event so super.onTouchEvent does not also
                        // treat this tap as a click.
                        return true;
                    }


                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 隐藏系统键盘
     */
    public void hideSoftKeyBoard() {

        // The input method service is looked up once and then reused.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Gaining focus with empty text keeps the icon hidden; losing focus always hides it.
        if (hasFocus && getText().length() > 0) {
            setDrawableVisible(true);
        } else {
            setDrawableVisible(false);
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ignores text changes while unfocused, so text set from code on an unfocused field never
        // shows the icon.
        if (hasFocus) {
            setDrawableVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * Only the right drawable is replaced; the left, top and bottom drawables are passed back
     * unchanged.
     */
    protected void setDrawableVisible(boolean visible) {
        if (drawClear) {
            Drawable right = null;

            right = visible ? mClearDrawable : null;

            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    right,
                    getCompoundDrawables()[3]);
        }

    }
}
