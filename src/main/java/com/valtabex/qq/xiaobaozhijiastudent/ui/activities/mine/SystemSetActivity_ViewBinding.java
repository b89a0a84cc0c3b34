/*
 * Connects SystemSetActivity to its layout. The constructor stores the title and feedback fields
 * on the activity. It gives five views debouncing listeners that all call onViewClicked, which
 * tells them apart by view id. unbind must run at most once: it clears the target, nulls both
 * fields, and detaches and forgets each listener view.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * ButterKnife binding for SystemSetActivity: the title, the feedback field and the five click
 * targets.
 */
public class SystemSetActivity_ViewBinding implements Unbinder {
  private SystemSetActivity target;

  private View ivBackView;

  private View tvModifyPasswordView;

  private View tvResetPasswordView;

  private View btnFeedbackView;

  private View tvCancelAccountView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public SystemSetActivity_ViewBinding(SystemSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it and forward clicks to the activity.
   */
  public SystemSetActivity_ViewBinding(final SystemSetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtFeedback = Utils.findRequiredViewAsType(source, R.id.edt_feedback, "field 'mEdtFeedback'", EditText.class);
    // The click targets below have no fields; they are kept only so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open two screens
    // or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "method 'onViewClicked'");
    tvModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_password, "method 'onViewClicked'");
    tvResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onViewClicked'");
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_account, "method 'onViewClicked'");
    tvCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are detached.
    SystemSetActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEdtFeedback = null;

    // The listeners hold the activity through the captured target, so removing them stops the
    // views from keeping it alive.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvModifyPasswordView.setOnClickListener(null);
    tvModifyPasswordView = null;
    tvResetPasswordView.setOnClickListener(null);
    tvResetPasswordView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
    tvCancelAccountView.setOnClickListener(null);
    tvCancelAccountView = null;
  }
}
