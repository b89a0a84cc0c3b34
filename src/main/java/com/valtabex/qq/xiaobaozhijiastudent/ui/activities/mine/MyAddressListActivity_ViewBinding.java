/*
 * Connects MyAddressListActivity to its layout. The constructor finds each view under source,
 * stores the two fields on the activity, and gives back and add debouncing listeners that both
 * call onViewClicked. unbind reverses this: it drops the target, nulls the fields and detaches the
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
 * ButterKnife binding for MyAddressListActivity: the title, the address list, back and add.
 */
public class MyAddressListActivity_ViewBinding implements Unbinder {
  private MyAddressListActivity target;

  private View ivBackView;

  private View btnAddAddressView;

  /**
   * Searches the whole window, so the activity's layout must already be set when this runs.
   */
  public MyAddressListActivity_ViewBinding(MyAddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAddressListActivity_ViewBinding(final MyAddressListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRvAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both listeners call the same method, which tells the buttons apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_add_address, "method 'onViewClicked'");
    btnAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressListActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so this binding keeps no reference to the
    // activity.
    this.target = null;

    target.mTvTitle = null;
    target.mRvAddress = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it alive.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnAddAddressView.setOnClickListener(null);
    btnAddAddressView = null;
  }
}
