/*
 * Gives each of four views in the activity's layout a debounced click listener, all of which call
 * the activity's myClick with the clicked view, and removes the listeners in unbind. unbind works
 * once; a second call throws.
 */
package com.rd.buildeducationteacher.ui.operatetallask;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.buildeducationteacher.R;

public class OperateTaskListActivity_ViewBinding implements Unbinder {
  private OperateTaskListActivity target;

  private View companySelectView;
  private View schoolSelectView;
  private View positionSelectView;
  private View chooseByTaskStatusView;

  /**
   * Uses the window's decor view as the root, so the four ids are searched across the whole
   * activity content.
   */
  public OperateTaskListActivity_ViewBinding(OperateTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperateTaskListActivity_ViewBinding(final OperateTaskListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing from the layout; the description
    // string names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.dtv_company_select, "method 'myClick'");
    companySelectView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one double tap does
    // not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_school_select, "method 'myClick'");
    schoolSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_position_select, "method 'myClick'");
    positionSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_by_task_status, "method 'myClick'");
    chooseByTaskStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target alone would not release the activity, because each anonymous listener
    // captured it; that is why the listeners are removed below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    companySelectView.setOnClickListener(null);
    companySelectView = null;
    schoolSelectView.setOnClickListener(null);
    schoolSelectView = null;
    positionSelectView.setOnClickListener(null);
    positionSelectView = null;
    chooseByTaskStatusView.setOnClickListener(null);
    chooseByTaskStatusView = null;
  }
}
