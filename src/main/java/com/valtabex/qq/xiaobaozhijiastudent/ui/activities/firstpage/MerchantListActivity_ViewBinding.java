/*
 * Binds a MerchantListActivity's six view fields and connects its back icon to the activity's
 * onViewClicked(). Lookups happen once in the constructor; unbind() clears the fields and the
 * listener and may run only once.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Acts as the Unbinder for one MerchantListActivity; the activity's fields are filled in place.
 */
public class MerchantListActivity_ViewBinding implements Unbinder {
  private MerchantListActivity target;

  /**
   * Keeps iv_back, which has no field in the activity, so unbind() can remove its listener.
   */
  private View view7f09015d;

  /**
   * Uses the window's decor view, so the activity's layout must be set before this runs, or the
   * required lookups throw.
   */
  public MerchantListActivity_ViewBinding(MerchantListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantListActivity_ViewBinding(final MerchantListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtInputSearchContent = Utils.findRequiredViewAsType(source, R.id.edt_input_search_content, "field 'mEdtInputSearchContent'", EditText.class);
    target.mRvMerchant = Utils.findRequiredViewAsType(source, R.id.rv_merchant, "field 'mRvMerchant'", RecyclerView.class);
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartLayout'", SmartRefreshLayout.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mIvCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover_image, "field 'mIvCoverImage'", ImageView.class);
    // Only the listener is bound here; the click reaches onViewClicked() without the view, so this
    // is the only place the back icon is wired.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared, and a second call throws.
    MerchantListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEdtInputSearchContent = null;
    target.mRvMerchant = null;
    target.mSmartLayout = null;
    target.mLlSearch = null;
    target.mIvCoverImage = null;

    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
  }
}
