/*
 * Connects SelectLoginWayActivity to its layout. It looks up the agreement checkbox and four
 * clickable views inside a source view, stores the checkbox on the activity, and sends each view's
 * clicks to the activity's shared onViewClicked, which switches on the view id. The clickable
 * views are kept in fields only so that unbind can detach their listeners later.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

public class SelectLoginWayActivity_ViewBinding implements Unbinder {
  private SelectLoginWayActivity target;

  private View tvUserAgreement;

  private View stvRegister;

  private View stvLogin;

  private View tvLookLook;

  @UiThread
  public SelectLoginWayActivity_ViewBinding(SelectLoginWayActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLoginWayActivity_ViewBinding(final SelectLoginWayActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is absent or the view has the wrong type, and
    // the message names the field or method.
    target.mCbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'mCbUserAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreement = view;
    // The debouncing listener drops rapid repeated taps. It passes the raw view on so the activity
    // can tell which of the four views was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_register, "method 'onViewClicked'");
    stvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_login, "method 'onViewClicked'");
    stvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_look, "method 'onViewClicked'");
    tvLookLook = view;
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
    SelectLoginWayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's field is nulled so it no longer holds the checkbox after unbinding.
    target.mCbUserAgreement = null;

    tvUserAgreement.setOnClickListener(null);
    tvUserAgreement = null;
    stvRegister.setOnClickListener(null);
    stvRegister = null;
    stvLogin.setOnClickListener(null);
    stvLogin = null;
    tvLookLook.setOnClickListener(null);
    tvLookLook = null;
  }
}
