/*
 * Binds ApprovalAlreadyFragment's annotated fields to views found under a source view, and routes
 * four clickable views to its onClick. The constructor looks up each ID with ButterKnife's
 * findRequired helpers, which throw if a view is missing or of the wrong type. It keeps the
 * clickable views so that unbind can detach their listeners. unbind clears the target's fields and
 * those listeners, and it can succeed only once.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.buildeducationteacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApprovalAlreadyFragment_ViewBinding implements Unbinder {
  private ApprovalAlreadyFragment target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view7f0a077f;

  private View view7f0a07ef;

  private View view7f0a07f3;

  private View view7f0a066a;

  public ApprovalAlreadyFragment_ViewBinding(final ApprovalAlreadyFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvApprovalAlready = Utils.findRequiredViewAsType(source, R.id.rv_approval_already, "field 'rvApprovalAlready'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view_ll, "field 'emptyView'");
    target.tvBudget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'tvBudget'", TextView.class);
    target.tvOA = Utils.findRequiredViewAsType(source, R.id.tv_oa, "field 'tvOA'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_budget, "method 'onClick'");
    view7f0a077f = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession. Each
    // listener passes the clicked view on so that onClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_oa, "method 'onClick'");
    view7f0a07ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other, "method 'onClick'");
    view7f0a07f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f0a066a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalAlreadyFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rvApprovalAlready = null;
    target.emptyView = null;
    target.tvBudget = null;
    target.tvOA = null;
    target.tvOther = null;
    target.llMenu = null;
    target.rlTips = null;
    target.tvTips = null;

    // Removing the listeners drops their references to the fragment, so bound views no longer call
    // into it after unbind.
    view7f0a077f.setOnClickListener(null);
    view7f0a077f = null;
    view7f0a07ef.setOnClickListener(null);
    view7f0a07ef = null;
    view7f0a07f3.setOnClickListener(null);
    view7f0a07f3 = null;
    view7f0a066a.setOnClickListener(null);
    view7f0a066a = null;
  }
}
