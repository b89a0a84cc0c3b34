/*
 * Binds DynamicShieldActivity's title, reason list, text field and commit button to views found by
 * id under a root view. Clicks on btn_commit and iv_back are routed to onViewClicked through
 * debouncing listeners. unbind releases the fields and listeners once; calling it again throws
 * IllegalStateException.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

public class DynamicShieldActivity_ViewBinding implements Unbinder {
  private DynamicShieldActivity target;

  private View btnCommitView;

  private View ivBackView;

  @UiThread
  public DynamicShieldActivity_ViewBinding(DynamicShieldActivity target) {
    // The one-argument constructor searches under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicShieldActivity_ViewBinding(final DynamicShieldActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvShieldReason = Utils.findRequiredViewAsType(source, R.id.rv_shield_reason, "field 'mRvShieldReason'", RecyclerView.class);
    target.mEdtReportReason = Utils.findRequiredViewAsType(source, R.id.edt_report_reason, "field 'mEdtReportReason'", EditText.class);
    // btn_commit serves both as the mBtnCommit field and as a click source, so one lookup feeds
    // the cast field and btnCommitView.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back only needs a click listener, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicShieldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeat call fail at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mRvShieldReason = null;
    target.mEdtReportReason = null;
    target.mBtnCommit = null;

    // Listeners are removed so the views stop holding references back to the activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
