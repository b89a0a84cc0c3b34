/*
 * Wires ApplyReturnActivity to its layout. The constructor looks up each view by id, stores the
 * title and reason list in the activity's fields, and sends back and submit taps to its
 * onViewClicked. unbind undoes this once per binding by nulling those fields and removing the
 * listeners.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * ButterKnife binding for ApplyReturnActivity: the title, the reason list, back and submit.
 */
public class ApplyReturnActivity_ViewBinding implements Unbinder {
  private ApplyReturnActivity target;

  private View ivBackView;

  private View btnCommitView;

  public ApplyReturnActivity_ViewBinding(ApplyReturnActivity target) {
    // Searches the whole window, so it only works once setContentView has set the layout.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyReturnActivity_ViewBinding(final ApplyReturnActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another class; the quoted text names the field
    // in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvReturnReason = Utils.findRequiredViewAsType(source, R.id.rv_return_reason, "field 'mRvReturnReason'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and submit both call this one handler, passing the tapped view p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyReturnActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvReturnReason = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
