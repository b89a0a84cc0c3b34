/*
 * Butter Knife binding for MainActivity. The constructors look up the fragment container, the tab
 * group and its radio buttons by id under the decor view or a given root, and assign them to the
 * activity's fields. unbind sets those fields back to null.
 */
package com.valtabex.qq.xiaobaozhijiastudent;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or of another type.
    target.mMyFragment = Utils.findRequiredViewAsType(source, R.id.myFragment, "field 'mMyFragment'", FrameLayout.class);
    target.mRbHomePage = Utils.findRequiredViewAsType(source, R.id.rb_home_page, "field 'mRbHomePage'", RadioButton.class);
    target.mRbDynamic = Utils.findRequiredViewAsType(source, R.id.rb_dynamic, "field 'mRbDynamic'", RadioButton.class);
    target.mRbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'mRbMine'", RadioButton.class);
    target.mBottomTab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mBottomTab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyFragment = null;
    target.mRbHomePage = null;
    target.mRbDynamic = null;
    target.mRbMine = null;
    target.mBottomTab = null;
  }
}
