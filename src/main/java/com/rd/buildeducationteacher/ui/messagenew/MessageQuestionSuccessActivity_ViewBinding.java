/*
 * Binds the title text and the two click targets of MessageQuestionSuccessActivity. Both
 * layout_left and btn_detail get debouncing listeners that forward to the activity's onClick.
 * Those two views are kept in fields so that unbind can detach their listeners, and unbind may
 * succeed only once per binding.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.buildeducationteacher.R;

public class MessageQuestionSuccessActivity_ViewBinding implements Unbinder {
    private MessageQuestionSuccessActivity target;

    private View layoutLeftView;
    private View btnDetailView;

    public MessageQuestionSuccessActivity_ViewBinding(MessageQuestionSuccessActivity target) {
        // The window's decor view serves as the lookup root, so the content view must be set
        // before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public MessageQuestionSuccessActivity_ViewBinding(final MessageQuestionSuccessActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // layout_left has no field in the activity. The view is kept here only so that its
        // listener can be removed in unbind.
        View view = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
        layoutLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The local variable is reused for the second lookup. Each view is first saved in its own
        // field so that unbind can still reach it.
        view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
        btnDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MessageQuestionSuccessActivity target = this.target;
        // target is cleared before the field is nulled, so a repeated unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        // Removing the listeners before dropping the references stops the views from holding
        // listeners that capture the activity.
        layoutLeftView.setOnClickListener(null);
        layoutLeftView = null;
        btnDetailView.setOnClickListener(null);
        btnDetailView = null;
    }
}
