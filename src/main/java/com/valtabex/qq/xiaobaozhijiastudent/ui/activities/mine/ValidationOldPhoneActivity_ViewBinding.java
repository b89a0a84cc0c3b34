/*
 * Connects ValidationOldPhoneActivity's view fields to its layout and routes four clicks to one
 * method. The constructor looks up each id under the given root and assigns the typed views into
 * the activity's fields. For the two get-code buttons, the next button and back, it installs a
 * listener that calls target.onViewClicked with the clicked view, so that method must tell them
 * apart by id. unbind nulls every field and removes each listener the constructor added.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * ButterKnife binding for ValidationOldPhoneActivity: both steps' fields, the two code buttons,
 * the next button and back.
 */
public class ValidationOldPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private ValidationOldPhoneActivity target;

  /**
   * Held only so unbind can remove the listener; iv_back has no field in the activity.
   */
  private View ivBackView;

  private View tvGetOldCodeView;

  private View tvGetNewCodeView;

  private View btnNextView;

  public ValidationOldPhoneActivity_ViewBinding(ValidationOldPhoneActivity target) {
    // The window's decor view is the root, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public ValidationOldPhoneActivity_ViewBinding(final ValidationOldPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlStepOld = Utils.findRequiredViewAsType(source, R.id.ll_step_old, "field 'mLlStepOld'", LinearLayout.class);
    target.mTvOldPhone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'mTvOldPhone'", TextView.class);
    target.mEdtOldCode = Utils.findRequiredViewAsType(source, R.id.edt_old_code, "field 'mEdtOldCode'", EditText.class);
    // These views are both fields and click targets, so each is found once and cast.
    view = Utils.findRequiredView(source, R.id.tv_get_old_code, "field 'mTvGetOldCode' and method 'onViewClicked'");
    target.mTvGetOldCode = Utils.castView(view, R.id.tv_get_old_code, "field 'mTvGetOldCode'", TextView.class);
    tvGetOldCodeView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one's
    // re-enable is posted, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlStepNew = Utils.findRequiredViewAsType(source, R.id.ll_step_new, "field 'mLlStepNew'", LinearLayout.class);
    target.mEdtNewPhone = Utils.findRequiredViewAsType(source, R.id.edt_new_phone, "field 'mEdtNewPhone'", EditText.class);
    target.mEdtNewCode = Utils.findRequiredViewAsType(source, R.id.edt_new_code, "field 'mEdtNewCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_new_code, "field 'mTvGetNewCode' and method 'onViewClicked'");
    target.mTvGetNewCode = Utils.castView(view, R.id.tv_get_new_code, "field 'mTvGetNewCode'", TextView.class);
    tvGetNewCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is a click target only, so the view is found but no activity field is set.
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
  public void unbind() {
    ValidationOldPhoneActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlStepOld = null;
    target.mTvOldPhone = null;
    target.mEdtOldCode = null;
    target.mTvGetOldCode = null;
    target.mLlStepNew = null;
    target.mEdtNewPhone = null;
    target.mEdtNewCode = null;
    target.mTvGetNewCode = null;
    target.mBtnNext = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views keep
    // no path back to it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvGetOldCodeView.setOnClickListener(null);
    tvGetOldCodeView = null;
    tvGetNewCodeView.setOnClickListener(null);
    tvGetNewCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
