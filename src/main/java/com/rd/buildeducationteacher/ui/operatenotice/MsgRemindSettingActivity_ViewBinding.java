/*
 * Attaches click handling for the eight unit views, the label and icon of each reminder row, so
 * that every click reaches MsgRemindSettingActivity.myClickListener. The constructor looks up each
 * view under the given root, sets a debouncing listener, and keeps the view so unbind can detach
 * it. unbind must be called at most once, since a second call throws.
 */
package com.rd.buildeducationteacher.ui.operatenotice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.buildeducationteacher.R;

public class MsgRemindSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private MsgRemindSettingActivity target;

  /**
   * Each kept view exists only so unbind can remove its listener and drop the reference.
   */
  private View viewIvUnitStartBefore;

  private View viewIvUnitStartAfter;

  private View viewIvUnitEndBefore;

  private View viewTvUnitStartBefore;

  private View viewTvUnitStartAfter;

  private View viewTvUnitEndBefore;

  private View viewTvUnitEndAfter;

  private View viewIvUnitEndAfter;

  public MsgRemindSettingActivity_ViewBinding(MsgRemindSettingActivity target) {
    // With no root given, the search starts at the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MsgRemindSettingActivity_ViewBinding(MsgRemindSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description string names the
    // bound method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_task_unit_start_before, "method 'myClickListener'");
    viewTvUnitStartBefore = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a fast double
    // tap opens only one unit picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_unit_start_before, "method 'myClickListener'");
    viewIvUnitStartBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_unit_start_after, "method 'myClickListener'");
    viewTvUnitStartAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_unit_start_after, "method 'myClickListener'");
    viewIvUnitStartAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_unit_end_before, "method 'myClickListener'");
    viewTvUnitEndBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_unit_end_before, "method 'myClickListener'");
    viewIvUnitEndBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_unit_end_after, "method 'myClickListener'");
    viewTvUnitEndAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_unit_end_after, "method 'myClickListener'");
    viewIvUnitEndAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Fails on a second call instead of dereferencing listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners lets the views stop holding the activity through the anonymous click
    // handlers.
    viewTvUnitStartBefore.setOnClickListener(null);
    viewTvUnitStartBefore = null;
    viewIvUnitStartBefore.setOnClickListener(null);
    viewIvUnitStartBefore = null;
    viewTvUnitStartAfter.setOnClickListener(null);
    viewTvUnitStartAfter = null;
    viewIvUnitStartAfter.setOnClickListener(null);
    viewIvUnitStartAfter = null;
    viewTvUnitEndBefore.setOnClickListener(null);
    viewTvUnitEndBefore = null;
    viewIvUnitEndBefore.setOnClickListener(null);
    viewIvUnitEndBefore = null;
    viewTvUnitEndAfter.setOnClickListener(null);
    viewTvUnitEndAfter = null;
    viewIvUnitEndAfter.setOnClickListener(null);
    viewIvUnitEndAfter = null;
  }
}
