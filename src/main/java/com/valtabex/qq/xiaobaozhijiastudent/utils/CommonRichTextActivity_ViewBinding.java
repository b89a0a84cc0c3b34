/*
 * Connects CommonRichTextActivity's three view fields and its back-button handler to views found
 * under a root view. The one-argument constructor uses the window's decor view as that root.
 * unbind clears the fields and the click listener, and may run only once.
 */
package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * ButterKnife binding for CommonRichTextActivity: the title, the WebView, the text view and the
 * back button.
 */
public class CommonRichTextActivity_ViewBinding implements Unbinder {
  private CommonRichTextActivity target;

  private View ivBackView;

  public CommonRichTextActivity_ViewBinding(CommonRichTextActivity target) {
    // The content view must already be set, since each required lookup throws when its id is
    // missing.
    this(target, target.getWindow().getDecorView());
  }

  public CommonRichTextActivity_ViewBinding(final CommonRichTextActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWebRich = Utils.findRequiredViewAsType(source, R.id.web_rich, "field 'mWebRich'", WebView.class);
    target.mTvRichText = Utils.findRequiredViewAsType(source, R.id.tv_rich_text, "field 'mTvRichText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommonRichTextActivity target = this.target;
    // Because target is nulled below, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mWebRich = null;
    target.mTvRichText = null;

    // Removing the listener drops its hold on the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
