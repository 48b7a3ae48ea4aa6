/*
 * Connects ApprovalWaitFragment to its layout. The constructor looks up each required view by id,
 * assigns it to the matching field and attaches a debounced click listener on the close icon that
 * forwards to target.onClick. unbind clears those fields and the listener, and a second call
 * throws because target is already null.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.buildeducationteacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApprovalWaitFragment_ViewBinding implements Unbinder {
  private ApprovalWaitFragment target;

  /**
   * Keeps the close icon so unbind can detach its listener after target's fields are cleared.
   */
  private View view7f0a066a;

  public ApprovalWaitFragment_ViewBinding(ApprovalWaitFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvApprovalWait = Utils.findRequiredViewAsType(source, R.id.rv_approval_wait, "field 'rvApprovalWait'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view_ll, "field 'emptyView'");
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f0a066a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalWaitFragment target = this.target;
    // Reaching this with a null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rvApprovalWait = null;
    target.emptyView = null;
    target.rlTips = null;
    target.tvTips = null;

    view7f0a066a.setOnClickListener(null);
    view7f0a066a = null;
  }
}
