/*
 * Shows a drop-down list of thirteen message-type filters and reports the one the user taps.
 * show() inflates the layout and builds the popup only on its first call, caching the thirteen
 * TextViews in fields. Later calls reuse the same popup, so the highlighted item carries over
 * between openings. A tap runs onClick, which maps the view id to one of the type_* string
 * constants, stores it in currentMsgTye, moves the selected state to that item through
 * setTextSelect, dismisses the popup and then passes the string to the listener. An optional
 * dimming view is made visible when the popup shows and hidden again by the dismiss listener.
 */
package com.rd.buildeducationteacher.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.baseline.framework.ui.view.MPopView;
import com.rd.buildeducationteacher.R;

/**
 * The class is its own click listener, so one instance handles taps from all thirteen item views
 * once show() has registered it on each.
 */
public class MsgTypeChoicePopup implements View.OnClickListener {
    /**
     * Optional overlay that is shown with the popup and set to GONE on dismiss; while it is null,
     * no dimming is done.
     */
    private View bgAlphaView;
    private Activity mContext;
    /**
     * Anchor view the popup drops down from.
     */
    private View targetView;
    private TextView tv_notice_select_all;
    private TextView tv_supervise_notice_task_hint;
    private TextView tv_supervise_notice_supervise_hint;
    private TextView tv_supervise_notice_out_time_hint;
    private TextView tv_supervise_notice_highlight_share;
    private TextView tv_operate_notice_task_hint;
    private TextView tv_operate_notice_supervise_hint;
    private TextView tv_operate_notice_out_time_hint;
    private TextView tv_operate_notice_out_time_feedback;
    private TextView tv_target_notice_task_hint;
    private TextView tv_target_notice_supervise_hint;
    private TextView tv_target_notice_out_time_hint;
    private TextView tv_infectious_disease_notice_hint;
    /**
     * Created lazily in the first show() and kept for the life of this object; it is null until
     * then.
     */
    private MPopView mPopView;
    /**
     * Popup width passed to the popup constructor. The default -1 equals
     * ViewGroup.LayoutParams.MATCH_PARENT, so the two-argument constructor gives a full-width
     * popup.
     */
    private int viewWidth=-1;

    private OnMsgTypeSelectListener onMsgTypeSelectListener;

    /**
     * Type to highlight. It starts as the select-all type and is replaced by each tap, so
     * reopening the cached popup shows the last choice. It must not be null, because setTextSelect
     * switches on it.
     */
    private String currentMsgTye = type_notice_select_all;

    /**
     * The switch cases in onClick and setTextSelect match on these values, so each must stay
     * distinct and remain a compile-time constant. These strings are exactly what the listener
     * receives.
     */
    public final static String type_notice_select_all = "type_notice_select_all";
    public final static String type_supervise_notice_task_hint = "type_supervise_notice_task_hint";
    public final static String type_supervise_notice_supervise_hint = "type_supervise_notice_supervise_hint";
    public final static String type_supervise_notice_out_time_hint = "type_supervise_notice_out_time_hint";
    public final static String type_supervise_notice_highlight_share = "type_supervise_notice_highlight_share";
    public final static String type_operate_notice_task_hint = "type_operate_notice_task_hint";
    public final static String type_operate_notice_supervise_hint = "type_operate_notice_supervise_hint";
    public final static String type_operate_notice_out_time_hint = "type_operate_notice_out_time_hint";
    public final static String type_operate_notice_out_time_feedback = "type_operate_notice_out_time_feedback";
    public final static String type_target_notice_task_hint = "type_target_notice_task_hint";
    public final static String type_target_notice_supervise_hint = "type_target_notice_supervise_hint";
    public final static String type_target_notice_out_time_hint = "type_target_notice_out_time_hint";
    public final static String type_infectious_disease_notice_hint = "type_infectious_disease_notice_hublic";

    /**
     * Leaves viewWidth at -1.
     */
    public MsgTypeChoicePopup(Activity context, View scrollView) {
        this.mContext = context;
        this.targetView = scrollView;
    }

    public MsgTypeChoicePopup(Activity context, View scrollView, int viewWidth) {
        this.mContext = context;
        this.targetView = scrollView;
        this.viewWidth=viewWidth;
    }

    public void setOnMsgTypeSelectListener(OnMsgTypeSelectListener onMsgTypeSelectListener) {
        this.onMsgTypeSelectListener = onMsgTypeSelectListener;
    }

    public void setBgAlphaView(View bgAlphaView) {
        this.bgAlphaView = bgAlphaView;
    }

    /**
     * This can be called repeatedly, because the inflate-and-wire block runs only while mPopView
     * is null.
     */
    public void show() {

        if (null == mPopView) {
            View view = mContext.getLayoutInflater().inflate(R.layout.layout_select_msg_type, null);
            // A tap on the layout root outside the item views closes the popup without changing
            // the selection or calling the listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopView != null) {
                        mPopView.dismiss();
                    }
                }
            });
            mPopView = new MPopView(view, viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Hiding the overlay here, rather than in onClick, covers every way the popup can
            // close, including the root-view tap.
            mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (bgAlphaView != null) {
                        bgAlphaView.setVisibility(View.GONE);
                    }
                }
            });

            // Each lookup assumes the layout contains the id. A missing id leaves a null field
            // that fails in the setTextSelect call just below.
            tv_notice_select_all = (TextView) view.findViewById(R.id.tv_notice_select_all);
            tv_supervise_notice_task_hint = (TextView) view.findViewById(R.id.tv_supervise_notice_task_hint);
            tv_supervise_notice_supervise_hint = (TextView) view.findViewById(R.id.tv_supervise_notice_supervise_hint);
            tv_supervise_notice_out_time_hint = (TextView) view.findViewById(R.id.tv_supervise_notice_out_time_hint);
            tv_supervise_notice_highlight_share = (TextView) view.findViewById(R.id.tv_supervise_notice_highlight_share);
            tv_operate_notice_task_hint = (TextView) view.findViewById(R.id.tv_operate_notice_task_hint);
            tv_operate_notice_supervise_hint = (TextView) view.findViewById(R.id.tv_operate_notice_supervise_hint);
            tv_operate_notice_out_time_hint = (TextView) view.findViewById(R.id.tv_operate_notice_out_time_hint);
            tv_operate_notice_out_time_feedback = (TextView) view.findViewById(R.id.tv_operate_notice_out_time_feedback);
            tv_target_notice_task_hint = (TextView) view.findViewById(R.id.tv_target_notice_task_hint);
            tv_target_notice_supervise_hint = (TextView) view.findViewById(R.id.tv_target_notice_supervise_hint);
            tv_target_notice_out_time_hint = (TextView) view.findViewById(R.id.tv_target_notice_out_time_hint);
            tv_infectious_disease_notice_hint = (TextView) view.findViewById(R.id.tv_infectious_disease_notice_hint);

            //默认选中
            setTextSelect(currentMsgTye);

            // All thirteen items share this object as their listener, and onClick tells them apart
            // by view id.
            tv_notice_select_all.setOnClickListener(this);
            tv_supervise_notice_task_hint.setOnClickListener(this);
            tv_supervise_notice_supervise_hint.setOnClickListener(this);
            tv_supervise_notice_out_time_hint.setOnClickListener(this);
            tv_supervise_notice_highlight_share.setOnClickListener(this);
            tv_operate_notice_task_hint.setOnClickListener(this);
            tv_operate_notice_supervise_hint.setOnClickListener(this);
            tv_operate_notice_out_time_hint.setOnClickListener(this);
            tv_operate_notice_out_time_feedback.setOnClickListener(this);
            tv_target_notice_task_hint.setOnClickListener(this);
            tv_target_notice_supervise_hint.setOnClickListener(this);
            tv_target_notice_out_time_hint.setOnClickListener(this);
            tv_infectious_disease_notice_hint.setOnClickListener(this);
        }

        // This runs on every call, after the one-time setup. The -1, -1 offsets and END|TOP
        // gravity place the popup against targetView, and the overlay is made visible only after
        // the popup is shown.
        mPopView.showAsDropDown(targetView, -1, -1, Gravity.END | Gravity.TOP);

        if (bgAlphaView != null) {
            bgAlphaView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // This stays empty if the id matches no case; setTextSelect then clears every item, and
        // the listener receives the empty string.
        String msgType = "";
        switch (v.getId()) {
            case R.id.tv_notice_select_all:
                msgType = type_notice_select_all;
                break;
            case R.id.tv_supervise_notice_task_hint:
                msgType = type_supervise_notice_task_hint;
                break;
            case R.id.tv_supervise_notice_supervise_hint:
                msgType = type_supervise_notice_supervise_hint;
                break;
            case R.id.tv_supervise_notice_out_time_hint:
                msgType = type_supervise_notice_out_time_hint;
                break;
            case R.id.tv_supervise_notice_highlight_share:
                msgType = type_supervise_notice_highlight_share;
                break;
            case R.id.tv_operate_notice_task_hint:
                msgType = type_operate_notice_task_hint;
                break;
            case R.id.tv_operate_notice_supervise_hint:
                msgType = type_operate_notice_supervise_hint;
                break;
            case R.id.tv_operate_notice_out_time_hint:
                msgType = type_operate_notice_out_time_hint;
                break;
            case R.id.tv_operate_notice_out_time_feedback:
                msgType = type_operate_notice_out_time_feedback;
                break;
            case R.id.tv_target_notice_task_hint:
                msgType = type_target_notice_task_hint;
                break;
            case R.id.tv_target_notice_supervise_hint:
                msgType = type_target_notice_supervise_hint;
                break;
            case R.id.tv_target_notice_out_time_hint:
                msgType = type_target_notice_out_time_hint;
                break;
            case R.id.tv_infectious_disease_notice_hint:
                msgType = type_infectious_disease_notice_hint;
                break;
        }
        // Storing the type before dismissing keeps the choice for the next show() of the cached
        // popup.
        currentMsgTye = msgType;
        setTextSelect(msgType);

        // The popup is dismissed before the callback runs. The listener is notified even when the
        // tapped type equals the previous one.
        if (mPopView != null) {
            mPopView.dismiss();
        }
        if (onMsgTypeSelectListener != null) {
            onMsgTypeSelectListener.onItemClick(msgType);
        }
    }

    /**
     * Receives one of the type_* constants, or an empty string for an unmapped view id.
     */
    public interface OnMsgTypeSelectListener {
        void onItemClick(String msgType);
    }

    /**
     * Clears all thirteen items and then selects the one matching msgType, so at most one is
     * highlighted, and an unknown string leaves none selected. It reads the cached TextViews, so
     * it throws NullPointerException if called before the first show(). A null msgType also
     * throws, because of the String switch. For example, after a tap on the operate feedback item,
     * only tv_operate_notice_out_time_feedback ends up selected.
     */
    public void setTextSelect(String msgType) {
        tv_notice_select_all.setSelected(false);
        tv_supervise_notice_task_hint.setSelected(false);
        tv_supervise_notice_supervise_hint.setSelected(false);
        tv_supervise_notice_out_time_hint.setSelected(false);
        tv_supervise_notice_highlight_share.setSelected(false);
        tv_operate_notice_task_hint.setSelected(false);
        tv_operate_notice_supervise_hint.setSelected(false);
        tv_operate_notice_out_time_hint.setSelected(false);
        tv_operate_notice_out_time_feedback.setSelected(false);
        tv_target_notice_task_hint.setSelected(false);
        tv_target_notice_supervise_hint.setSelected(false);
        tv_target_notice_out_time_hint.setSelected(false);
        tv_infectious_disease_notice_hint.setSelected(false);

        switch (msgType) {
            case type_notice_select_all:
                tv_notice_select_all.setSelected(true);
                break;
            case type_supervise_notice_task_hint:
                tv_supervise_notice_task_hint.setSelected(true);
                break;
            case type_supervise_notice_supervise_hint:
                tv_supervise_notice_supervise_hint.setSelected(true);
                break;
            case type_supervise_notice_out_time_hint:
                tv_supervise_notice_out_time_hint.setSelected(true);
                break;
            case type_supervise_notice_highlight_share:
                tv_supervise_notice_highlight_share.setSelected(true);
                break;
            case type_operate_notice_task_hint:
                tv_operate_notice_task_hint.setSelected(true);
                break;
            case type_operate_notice_supervise_hint:
                tv_operate_notice_supervise_hint.setSelected(true);
                break;
            case type_operate_notice_out_time_hint:
                tv_operate_notice_out_time_hint.setSelected(true);
                break;
            case type_operate_notice_out_time_feedback:
                tv_operate_notice_out_time_feedback.setSelected(true);
                break;
            case type_target_notice_task_hint:
                tv_target_notice_task_hint.setSelected(true);
                break;
            case type_target_notice_supervise_hint:
                tv_target_notice_supervise_hint.setSelected(true);
                break;
            case type_target_notice_out_time_hint:
                tv_target_notice_out_time_hint.setSelected(true);
                break;
            case type_infectious_disease_notice_hint:
                tv_infectious_disease_notice_hint.setSelected(true);
                break;

        }
    }
}
