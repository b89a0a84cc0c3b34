/*
 * Connects `RegisterActivity`'s fields to views found under a source view, and routes clicks on
 * four views to the activity's `onViewClicked`, which branches on the view id. The one-argument
 * constructor searches the window's decor view. `unbind` nulls every bound field, removes all four
 * listeners and throws if called again.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`; a null value marks the bindings as already cleared.
   */
  private RegisterActivity target;

  /**
   * The four click sources are kept only so `unbind` can detach their listeners.
   */
  private View view2131297044;

  private View view2131297109;

  private View view2131296380;

  private View view2131296605;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup throw, with the description string
    // in the message, rather than leave the field null.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtInputPhone = Utils.findRequiredViewAsType(source, R.id.edt_input_phone, "field 'mEdtInputPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    view2131297044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtInputCode = Utils.findRequiredViewAsType(source, R.id.edt_input_code, "field 'mEdtInputCode'", EditText.class);
    target.mEdtInputPassword = Utils.findRequiredViewAsType(source, R.id.edt_input_password, "field 'mEdtInputPassword'", EditText.class);
    target.mEdtAgainConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_again_confirm_password, "field 'mEdtAgainConfirmPassword'", EditText.class);
    // The school label is both a field and a click source; its click opens school selection
    // through `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.tv_select_school, "field 'mTvSelectSchool' and method 'onViewClicked'");
    target.mTvSelectSchool = Utils.castView(view, R.id.tv_select_school, "field 'mTvSelectSchool'", TextView.class);
    view2131297109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    view2131296380 = view;
    // The debouncing listener ignores a click that follows the previous one too closely, so a
    // double tap sends one registration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second `unbind` fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEdtInputPhone = null;
    target.mTvGetCode = null;
    target.mEdtInputCode = null;
    target.mEdtInputPassword = null;
    target.mEdtAgainConfirmPassword = null;
    target.mTvSelectSchool = null;
    target.mBtnRegister = null;

    // Clearing the listeners drops the anonymous listeners, which hold `target`, so the views no
    // longer reference the activity.
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
    view2131297109.setOnClickListener(null);
    view2131297109 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
  }
}
