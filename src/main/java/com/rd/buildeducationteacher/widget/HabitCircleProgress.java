/*
 * Draws a ring-shaped progress indicator for a completed count against a total: a full background
 * circle with a coloured arc on top that starts at the top and sweeps clockwise. setData turns the
 * ratio into degrees and animates mCurrentAngle from 0 to that value over 500 ms. Each animation
 * frame invalidates the view, so onDraw repaints the arc at the current angle. onDraw re-applies
 * every paint setting on each pass and resets the paint at the end.
 */
package com.rd.buildeducationteacher.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.android.baseline.util.APKUtil;
import com.rd.buildeducationteacher.R;

/**
 * 习惯养成自定义圆形进度圈
 */
public class HabitCircleProgress extends View {
    private final Context mContext;
    private final RectF mRectF;
    private final Paint mPaint;
    private int mCircleLineStrokeWidth = 4;//画笔宽度
    private float mCurrentAngle = 0;//当前进度数
    private float mDrawAngle;

    public HabitCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mRectF = new RectF();
        mPaint = new Paint();
    }

    public void setData(int completedNum, int totalNum) {
        // The ratio is taken in float so integer counts do not truncate; for example, 3 of 4 gives
        // 0.75 × 360 = 270 degrees, an arc ending at the nine o'clock position.
        float progress = ((completedNum * 1f) / (totalNum * 1f)) * 360;
        mDrawAngle = progress;
        ValueAnimator animator = ValueAnimator.ofFloat(0, progress);
        animator.setDuration(500);//设置动画时长
        animator.setInterpolator(new AccelerateDecelerateInterpolator());//设置动画曲线
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取改变后的值
                mCurrentAngle = (float) animation.getAnimatedValue();
                //刷新View
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Using the smaller side keeps the ring circular; on a 300×200 view it is drawn in the
        // top-left 200×200 square.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        //背景清屏
        canvas.drawColor(Color.TRANSPARENT);

        mCircleLineStrokeWidth = APKUtil.dip2px(mContext, 13);
        //设置画笔
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.main_underline));//画笔color
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);//画笔宽度
        mPaint.setStyle(Paint.Style.STROKE);//空心
        mPaint.setStrokeCap(Paint.Cap.ROUND);//画笔形状
        //范围
        mRectF.left = mCircleLineStrokeWidth / 2 + APKUtil.dip2px(mContext, 8);//左边
        mRectF.top = mCircleLineStrokeWidth / 2 + APKUtil.dip2px(mContext, 8);//上边
        mRectF.right = width - mCircleLineStrokeWidth / 2 - APKUtil.dip2px(mContext, 8);//右边
        mRectF.bottom = height - mCircleLineStrokeWidth / 2 - APKUtil.dip2px(mContext, 8);//下面
        //画圆弧
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.habit_clock_text_color));
        // A start angle of -90 is twelve o'clock. This call draws the whole background ring, and
        // the next one draws the progress arc over it in the progress colour.
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        //画进度
        mPaint.setAlpha(255);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.habit_clock_circle_color));
        canvas.drawArc(mRectF, -90, mCurrentAngle, false, mPaint);
        // Resetting clears antialias, stroke width, style and cap, which is why every draw sets
        // them again before use.
        mPaint.reset();
    }

}
