/*
 * Connects AdvertiseActivity's layout views to its fields through ButterKnife's Utils lookups and
 * routes taps on the skip button to onViewClicked. unbind reverses this by clearing the fields and
 * the listener, and it may run only once.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;

public class AdvertiseActivity_ViewBinding implements Unbinder {
  private AdvertiseActivity target;

  private View view7f0902b0;

  public AdvertiseActivity_ViewBinding(AdvertiseActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AdvertiseActivity_ViewBinding(final AdvertiseActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAdvertise = Utils.findRequiredViewAsType(source, R.id.iv_advertise, "field 'mIvAdvertise'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.stv_skip_advertise, "field 'mStvSkipAdvertise' and method 'onViewClicked'");
    target.mStvSkipAdvertise = Utils.castView(view, R.id.stv_skip_advertise, "field 'mStvSkipAdvertise'", ShapeTextView.class);
    // Kept so unbind can remove the click listener later.
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AdvertiseActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAdvertise = null;
    target.mStvSkipAdvertise = null;

    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
  }
}
