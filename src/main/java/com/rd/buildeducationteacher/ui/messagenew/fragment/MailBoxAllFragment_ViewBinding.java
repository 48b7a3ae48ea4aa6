/*
 * Binds MailBoxAllFragment's three annotated view fields to views found by ID under the given root
 * view, and clears them on unbind.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.buildeducationteacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MailBoxAllFragment_ViewBinding implements Unbinder {
    private MailBoxAllFragment target;

    public MailBoxAllFragment_ViewBinding(MailBoxAllFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type; the quoted
        // field name is used in that error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rvMailboxAll = Utils.findRequiredViewAsType(source, R.id.rv_mailbox_all, "field 'rvMailboxAll'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view_ll, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        MailBoxAllFragment target = this.target;
        // Unbinding can happen only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to the old view hierarchy.
        target.smartRefreshLayout = null;
        target.rvMailboxAll = null;
        target.emptyView = null;
    }
}
