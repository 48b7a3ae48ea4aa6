package com.android.baseline.widget.chat.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描述: 表情文本 — a TextView that draws the emoji in its text at the emoji size set by
 * setEmojiconSize (px), the rest of the text at the view's text size. The emoji themselves are
 * the system's.
 */
public class EmojiconTextView extends AppCompatTextView {
    private int mEmojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The emoji size in px; applies to text set afterwards. */
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mEmojiconSize > 0 && !TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int i = 0;
            while (i < builder.length()) {
                int codePoint = Character.codePointAt(builder, i);
                int end = i + Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    builder.setSpan(new AbsoluteSizeSpan(mEmojiconSize), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i = end;
            }
            text = builder;
        }
        super.setText(text, type);
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }
}
