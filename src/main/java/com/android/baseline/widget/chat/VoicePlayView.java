/*
 * Shows a chat voice message as a bubble with a duration label and an icon whose frame animation
 * runs while the message counts as playing. A caller first sets the side and length with
 * setVoiceDataLeft or setVoiceDataRight. A tap then flips isPlaying, starts or stops the icon
 * animation, and starts or cancels a CountDownTimer that stops the animation when the set number
 * of seconds has passed. The view plays no audio itself; it reports each tap through
 * OnPlayingListener with the state from before the tap, so the caller can start or stop sound to
 * match.
 */
package com.android.baseline.widget.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.baseline.R;

public class VoicePlayView extends LinearLayout {

    private Context context;
    private ImageView ivVoice;
    private LinearLayout llContent;
    private TextView tvVoiceSecondLeft;
    private TextView tvVoiceSecondRight;
    private AnimationDrawable voiceAnimation;
    /**
     * True from a tap that starts playback until the next tap or the timer's end; the click
     * handler reads it to choose between start and stop.
     */
    private boolean isPlaying = false;
    /**
     * Length in seconds from the last setVoiceData call; startTimer turns it into the timer's
     * duration.
     */
    private int second = 0;
    private CountDownTimer countDownTimer;
    private View vRead;
    /**
     * Chooses which resting icon stopPlay puts back, and is set by whichever setVoiceData call ran
     * last.
     */
    private boolean isLeft = true;

    public VoicePlayView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_voice, null);
        ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        tvVoiceSecondLeft = (TextView) view.findViewById(R.id.tv_voice_second_left);
        tvVoiceSecondRight = (TextView) view.findViewById(R.id.tv_voice_second_right);
        vRead = view.findViewById(R.id.view_read);
        addView(view);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener sees the state before this tap: false means this tap starts
                // playback, true means it stops it.
                if (onPlayingListener != null) {
                    onPlayingListener.onPlay(isPlaying);
                }
                if (!isPlaying) {
                    isPlaying = true;
                    startPlay();
                    startTimer();
                } else {
                    isPlaying = false;
                    stopPlay();
                    countDownTimer.cancel();
                }
            }
        });
    }

    private void startTimer() {
        // Runs for second seconds with a tick each second, e.g. second = 8 gives 8000 ms; onTick
        // does nothing, only onFinish acts.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Resetting the flag here makes the next tap start playback again instead of
                // trying to stop it.
                isPlaying = false;
                stopPlay();
            }
        };
        countDownTimer.start();
    }

    /**
     * 设置语音的数据
     *
     * @param second
     */
    public void setVoiceDataLeft(boolean isRead, int second) {
        // A left bubble shows its duration in the right-hand label, e.g. second = 12 gives 12'',
        // and shows the unread marker only when isRead is false.
        isLeft = true;
        this.second = second;
        llContent.setBackground(
                ContextCompat.getDrawable(context, R.drawable.shape_chat_text_left_bg));
        tvVoiceSecondRight.setText(second + "''");
        tvVoiceSecondLeft.setVisibility(GONE);
        tvVoiceSecondRight.setVisibility(VISIBLE);
        ivVoice.setImageResource(R.drawable.voice_left);
        vRead.setVisibility(isRead ? GONE : VISIBLE);
    }

    private OnPlayingListener onPlayingListener;

    /**
     * 设置语音的数据
     *
     * @param second
     */
    public void setVoiceDataRight(int second) {
        // A right bubble puts the duration in the left-hand label and always hides the unread
        // marker.
        isLeft = false;
        this.second = second;
        llContent.setBackground(
                ContextCompat.getDrawable(context, R.drawable.shape_chat_text_right_bg));
        tvVoiceSecondLeft.setText(second + "''");
        tvVoiceSecondLeft.setVisibility(VISIBLE);
        tvVoiceSecondRight.setVisibility(GONE);
        ivVoice.setImageResource(R.drawable.voice_right);
        vRead.setVisibility(GONE);
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        // The cast expects the icon's current drawable to be an AnimationDrawable; a null drawable
        // just skips the start.
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        if (voiceAnimation != null) {
            voiceAnimation.start();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        // Setting the resource again after the stop puts back the resting image for the current
        // side instead of leaving the icon on whatever frame it reached.
        if (isLeft) {
            ivVoice.setImageResource(R.drawable.voice_left);
        } else {
            ivVoice.setImageResource(R.drawable.voice_right);
        }
    }

    /**
     * 点击事件暴露给外层
     *
     * @param onPlayingListener
     */
    public void setOnPlayingListener(OnPlayingListener onPlayingListener) {
        this.onPlayingListener = onPlayingListener;
    }

    public interface OnPlayingListener {
        void onPlay(boolean isPlaying);
    }
}
