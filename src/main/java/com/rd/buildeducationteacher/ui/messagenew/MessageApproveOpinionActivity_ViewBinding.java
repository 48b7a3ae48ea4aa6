/*
 * Binds MessageApproveOpinionActivity's title, opinion field and action button from a root view,
 * and routes clicks on the action button and the layout_left view to the activity's onClick;
 * unbind undoes all of it.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.buildeducationteacher.R;

public class MessageApproveOpinionActivity_ViewBinding implements Unbinder {
  private MessageApproveOpinionActivity target;

  /**
   * Kept so unbind can clear the listeners on the btn_action and layout_left views.
   */
  private View view2131362293;

  private View view2131363625;

  public MessageApproveOpinionActivity_ViewBinding(MessageApproveOpinionActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public MessageApproveOpinionActivity_ViewBinding(final MessageApproveOpinionActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or of the wrong type, naming the field in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'etOpinion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    view2131362293 = view;
    // Debounced listeners drop a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onClick'");
    view2131363625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageApproveOpinionActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etOpinion = null;
    target.btnAction = null;

    view2131362293.setOnClickListener(null);
    view2131362293 = null;
    view2131363625.setOnClickListener(null);
    view2131363625 = null;
  }
}
