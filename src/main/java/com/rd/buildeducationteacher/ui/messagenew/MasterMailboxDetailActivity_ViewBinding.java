/*
 * Connects MasterMailboxDetailActivity's annotated fields and click handler to views in a view
 * hierarchy, and undoes that on unbind. The constructor looks up each required view by id, assigns
 * it into the activity's fields, and wires the send button and the back layout to the activity's
 * onClick. unbind nulls those fields and detaches both listeners. A missing id or a view of the
 * wrong type makes the lookup throw, with the field named in the message.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.buildeducationteacher.R;

public class MasterMailboxDetailActivity_ViewBinding implements Unbinder {
    private MasterMailboxDetailActivity target;

    private View tvSendReplyView;
    private View layoutLeftView;

    /**
     * Uses the window's decor view as the search root, so views anywhere in the activity's layout
     * are found.
     */
    public MasterMailboxDetailActivity_ViewBinding(MasterMailboxDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MasterMailboxDetailActivity_ViewBinding(final MasterMailboxDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMailTitle = Utils.findRequiredViewAsType(source, R.id.tv_mail_title, "field 'tvMailTitle'", TextView.class);
        target.tvMailDate = Utils.findRequiredViewAsType(source, R.id.tv_mail_date, "field 'tvMailDate'", TextView.class);
        target.tvMailContent = Utils.findRequiredViewAsType(source, R.id.tv_mail_content, "field 'tvMailContent'", TextView.class);
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
        target.rlLengthContent = Utils.findRequiredView(source, R.id.rl_length_content, "field 'rlLengthContent'");
        target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'tvTextLength'", TextView.class);
        View view;
        // This view backs both a field and the click handler, so it is looked up once as a plain
        // View, then cast for the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_send_reply, "field 'tvSendReply' and method 'onClick'");
        target.tvSendReply = Utils.castView(view, R.id.tv_send_reply, "field 'tvSendReply'", TextView.class);
        tvSendReplyView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on send
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        // layout_left has no field, only the handler, so just the listener and the stored
        // reference are kept.
        view = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
        layoutLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MasterMailboxDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first call clears
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMailTitle = null;
        target.tvMailDate = null;
        target.tvMailContent = null;
        target.rvPhotos = null;
        target.etReply = null;
        target.rlLengthContent = null;
        target.tvTextLength = null;
        target.tvSendReply = null;
        target.tvReply = null;

        // Removing the listeners stops these views from holding references back to the activity.
        tvSendReplyView.setOnClickListener(null);
        tvSendReplyView = null;
        layoutLeftView.setOnClickListener(null);
        layoutLeftView = null;
    }
}
