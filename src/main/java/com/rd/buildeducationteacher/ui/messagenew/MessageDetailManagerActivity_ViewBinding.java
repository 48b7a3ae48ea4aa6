/*
 * Connects MessageDetailManagerActivity to its layout. The constructor looks up each view by ID,
 * stores it in the activity's annotated fields and gives the four clickable views listeners that
 * forward to the activity's onClick. unbind undoes this exactly once, clearing the fields and
 * removing the listeners.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.baseline.widget.webview.XWebView;
import com.rd.buildeducationteacher.R;

public class MessageDetailManagerActivity_ViewBinding implements Unbinder {
  private MessageDetailManagerActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; layout_right is both
   * the llRight field and a click source.
   */
  private View layoutRightView;

  private View layoutLeftView;

  private View btnAgreeNotView;

  private View btnAgreeView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public MessageDetailManagerActivity_ViewBinding(MessageDetailManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailManagerActivity_ViewBinding(final MessageDetailManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when an ID is absent, so a layout lacking
    // any of these views stops binding here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'llRight' and method 'onClick'");
    target.llRight = Utils.castView(view, R.id.layout_right, "field 'llRight'", LinearLayout.class);
    layoutRightView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before its reset runs, so one
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.xWebView = Utils.findRequiredViewAsType(source, R.id.xWebView, "field 'xWebView'", XWebView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
    layoutLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree_not, "method 'onClick'");
    btnAgreeNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    btnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDetailManagerActivity target = this.target;
    // A second unbind call throws, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llRight = null;
    target.tvRight = null;
    target.xWebView = null;
    target.llBottom = null;

    // Removing the listeners drops their hold on the activity.
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;
    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
    btnAgreeNotView.setOnClickListener(null);
    btnAgreeNotView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
  }
}
