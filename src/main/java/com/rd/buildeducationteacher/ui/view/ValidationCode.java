/*
 * Shows a four-character captcha and checks typed input against it without regard to case. The
 * constructor calls refresh, which picks a new code and invalidates the view so that onDraw paints
 * it. isEqualsIgnoreCase compares input with whichever code was picked last.
 */
package com.rd.buildeducationteacher.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * A picture captcha: four random letters or digits, drawn on the view.
 */
public class ValidationCode extends View {
    /**
     * The alphabet leaves out 0, 1, i, l, o, I, L and O.
     */
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ";
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public ValidationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Picking a code here means code is never null by the time onDraw or isEqualsIgnoreCase
        // reads it.
        refresh();
    }

    /**
     * Draws a new code.
     */
    public void refresh() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        invalidate();
    }

    public boolean isEqualsIgnoreCase(String input) {
        // A null input gives false.
        return code.equalsIgnoreCase(input);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(230, 240, 250));
        paint.setColor(Color.rgb(20, 60, 120));
        paint.setTextSize(getHeight() * 0.6f);
        // The width is split into five slots, and character i starts at step * (i + 0.5). For a
        // width of 200, step is 40 and the characters start at x = 20, 60, 100 and 140. The
        // baseline sits at 70% of the height.
        float step = getWidth() / 5f;
        for (int i = 0; i < code.length(); i++) {
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f), getHeight() * 0.7f, paint);
        }
    }
}
