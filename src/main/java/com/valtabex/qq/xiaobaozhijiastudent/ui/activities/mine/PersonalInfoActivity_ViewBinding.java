/*
 * Connects PersonalInfoActivity's view fields and its click handler to views found under a root
 * view. The constructor looks up each view by id, casts it to the field's type and stores it on
 * the target. The six clickable views also get a listener that forwards to onViewClicked and are
 * kept in the view7f… fields so that unbind can detach them. unbind clears every field and
 * listener once and rejects a second call.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind and so also records whether bindings are still
   * live.
   */
  private PersonalInfoActivity target;

  private View view7f09015d;

  private View view7f090359;

  private View view7f090358;

  private View view7f090220;

  private View view7f090355;

  private View view7f090356;

  /**
   * With only the activity given, the search root is its window's decor view, so the whole layout
   * is searched.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvPeopleHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_people_head_icon, "field 'mIvPeopleHeadIcon'", ImageView.class);
    // Views that are both a field and a click target are looked up once, cast into the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_set_nick_name, "field 'mTvSetNickName' and method 'onViewClicked'");
    target.mTvSetNickName = Utils.castView(view, R.id.tv_set_nick_name, "field 'mTvSetNickName'", TextView.class);
    view7f090358 = view;
    // DebouncingOnClickListener filters rapid repeat taps before passing the clicked view on;
    // onViewClicked switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_sex, "field 'mTvSelectSex' and method 'onViewClicked'");
    target.mTvSelectSex = Utils.castView(view, R.id.tv_select_sex, "field 'mTvSelectSex'", TextView.class);
    view7f090356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_school, "field 'mTvSelectSchool' and method 'onViewClicked'");
    target.mTvSelectSchool = Utils.castView(view, R.id.tv_select_school, "field 'mTvSelectSchool'", TextView.class);
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_phone, "field 'mTvSetPhone' and method 'onViewClicked'");
    target.mTvSetPhone = Utils.castView(view, R.id.tv_set_phone, "field 'mTvSetPhone'", TextView.class);
    view7f090359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and head-icon views get no field on the activity; they are kept here only so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_head_icon, "method 'onViewClicked'");
    view7f090220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvPeopleHeadIcon = null;
    target.mTvSetNickName = null;
    target.mTvSelectSex = null;
    target.mTvSelectSchool = null;
    target.mTvSetPhone = null;

    // Removing each listener drops the views' references to the activity through the forwarding
    // callbacks.
    view7f090358.setOnClickListener(null);
    view7f090358 = null;
    view7f090356.setOnClickListener(null);
    view7f090356 = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
    view7f090359.setOnClickListener(null);
    view7f090359 = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f090220.setOnClickListener(null);
    view7f090220 = null;
  }
}
