/*
 * Binds the views and click handlers of MessageManagerApproveActivity from a view tree, and later
 * releases them. The two-argument constructor looks up each required view by id and stores eight
 * of them in the activity's fields. It also attaches debouncing click listeners to four views, and
 * each of those listeners forwards to the activity's onClick. The one-argument constructor uses
 * the activity window's decor view as that tree. The four clickable views are kept in fields so
 * that unbind can detach their listeners, and unbind may succeed only once per binding.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.buildeducationteacher.R;

public class MessageManagerApproveActivity_ViewBinding implements Unbinder {
    private MessageManagerApproveActivity target;

    private View layoutRightView;
    private View layoutLeftView;
    private View llApprovalWaitView;
    private View llApprovedView;

    public MessageManagerApproveActivity_ViewBinding(MessageManagerApproveActivity target) {
        // The decor view is the lookup root, so the activity's content view must already be set
        // when this constructor runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MessageManagerApproveActivity_ViewBinding(final MessageManagerApproveActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // layout_right is both a bound field and a click target. It is therefore looked up once as
        // a plain View, cast for the field, and kept in layoutRightView for listener removal. The
        // quoted descriptions are the labels Utils reports if a lookup or cast fails.
        View view = Utils.findRequiredView(source, R.id.layout_right, "field 'llRight' and method 'onClick'");
        target.llRight = Utils.castView(view, R.id.layout_right, "field 'llRight'", LinearLayout.class);
        layoutRightView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvApprovalWait = Utils.findRequiredViewAsType(source, R.id.tv_approval_wait, "field 'tvApprovalWait'", TextView.class);
        target.tvApproved = Utils.findRequiredViewAsType(source, R.id.tv_approved, "field 'tvApproved'", TextView.class);
        // The two underline views are bound as plain View, with no cast, because only generic View
        // methods are needed on them.
        target.lineApprovalWait = Utils.findRequiredView(source, R.id.line_approval_wait, "field 'lineApprovalWait'");
        target.lineApproved = Utils.findRequiredView(source, R.id.line_approved, "field 'lineApproved'");
        target.vpMessageApproval = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vpMessageApproval'", ViewPager.class);
        // layout_left, ll_approval_wait and ll_approved have no field in the activity. They are
        // kept here only so that unbind can remove their listeners.
        layoutLeftView = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
        layoutLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        llApprovalWaitView = Utils.findRequiredView(source, R.id.ll_approval_wait, "method 'onClick'");
        llApprovalWaitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        llApprovedView = Utils.findRequiredView(source, R.id.ll_approved, "method 'onClick'");
        llApprovedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MessageManagerApproveActivity target = this.target;
        // target is cleared before the fields are nulled. A second unbind therefore finds it null
        // and throws instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.llRight = null;
        target.ivRight = null;
        target.tvApprovalWait = null;
        target.tvApproved = null;
        target.lineApprovalWait = null;
        target.lineApproved = null;
        target.vpMessageApproval = null;

        // Each listener is removed before its view reference is dropped, so the views stop holding
        // the anonymous listeners, which capture the activity.
        layoutRightView.setOnClickListener(null);
        layoutRightView = null;
        layoutLeftView.setOnClickListener(null);
        layoutLeftView = null;
        llApprovalWaitView.setOnClickListener(null);
        llApprovalWaitView = null;
        llApprovedView.setOnClickListener(null);
        llApprovedView = null;
    }
}
