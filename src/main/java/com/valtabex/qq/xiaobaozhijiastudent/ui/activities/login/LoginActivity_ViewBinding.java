/*
 * Connects the login layout to LoginActivity. The constructor looks up each view by id, stores
 * those that have fields into the activity, and routes every clickable view to onViewClicked,
 * where the view id picks the action. Clickable views are also kept in private fields so that
 * unbind can later detach their listeners, clear the activity's view fields and drop the reference
 * to the activity. A binding can be unbound only once.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener. For clickable views with no field in the
   * activity, these private fields are the only reference.
   */
  private View tvCodeLoginView;

  private View tvPasswordLoginView;

  private View tvGetCodeView;

  private View btnLoginView;

  private View ivBackView;

  private View tvForgetPasswordView;

  private View tvUserAgreementView;

  private View tvPolicyView;

  private View ivWeChatLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id below must already be in the content
    // layout when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing, and the description
    // string names the field and method in that message. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'mTvCodeLogin' and method 'onViewClicked'");
    target.mTvCodeLogin = Utils.castView(view, R.id.tv_code_login, "field 'mTvCodeLogin'", TextView.class);
    tvCodeLoginView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one. A quick double tap on the login button therefore calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'mTvPasswordLogin' and method 'onViewClicked'");
    target.mTvPasswordLogin = Utils.castView(view, R.id.tv_password_login, "field 'mTvPasswordLogin'", TextView.class);
    tvPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input fields get no listener; they are only looked up and cast.
    target.mEdtInputPhone = Utils.findRequiredViewAsType(source, R.id.edt_input_phone, "field 'mEdtInputPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtInputCode = Utils.findRequiredViewAsType(source, R.id.edt_input_code, "field 'mEdtInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtInputPassword = Utils.findRequiredViewAsType(source, R.id.edt_input_password, "field 'mEdtInputPassword'", EditText.class);
    // These two fields are typed View, so no cast is needed.
    target.mVInputCode = Utils.findRequiredView(source, R.id.v_input_code, "field 'mVInputCode'");
    target.mVInputPass = Utils.findRequiredView(source, R.id.v_input_pass, "field 'mVInputPass'");
    target.mRlInputPass = Utils.findRequiredViewAsType(source, R.id.rl_input_pass, "field 'mRlInputPass'", RelativeLayout.class);
    // Back, forgot-password, both legal links and WeChat login have no field in the activity. Only
    // their listener is set, and onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
    tvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weChat_login, "method 'onViewClicked'");
    ivWeChatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first. Then the activity's fields are nulled so that it stops holding
    // the views.
    this.target = null;

    target.mTvCodeLogin = null;
    target.mTvPasswordLogin = null;
    target.mEdtInputPhone = null;
    target.mTvGetCode = null;
    target.mEdtInputCode = null;
    target.mBtnLogin = null;
    target.mEdtInputPassword = null;
    target.mVInputCode = null;
    target.mVInputPass = null;
    target.mRlInputPass = null;

    // Each anonymous listener holds the activity, so removing it breaks the link from the view
    // back to the activity.
    tvCodeLoginView.setOnClickListener(null);
    tvCodeLoginView = null;
    tvPasswordLoginView.setOnClickListener(null);
    tvPasswordLoginView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;
    ivWeChatLoginView.setOnClickListener(null);
    ivWeChatLoginView = null;
  }
}
