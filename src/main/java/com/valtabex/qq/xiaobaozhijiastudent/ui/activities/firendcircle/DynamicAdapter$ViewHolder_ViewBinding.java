/*
 * Wires the adapter's row holder to its views. The constructor looks up each view of a post row by
 * resource id in the inflated item and stores it in the matching holder field. unbind clears those
 * fields again. Every lookup is required, so an item layout that lacks one of these ids, or holds
 * it as a different view class, fails here at construction rather than later during binding. The
 * constructor runs once per created holder, and unbind may run only once per instance.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.ui.widgets.SampleCoverVideo;

public class DynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder only between construction and unbind; a null value marks the bindings
   * as already cleared.
   */
  private DynamicAdapter.ViewHolder target;

  @UiThread
  public DynamicAdapter$ViewHolder_ViewBinding(DynamicAdapter.ViewHolder target, View source) {
    // Stored before the lookups so unbind can find the same holder later. The quoted "field '...'"
    // strings only feed the error message raised when a view is absent or has the wrong type.
    this.target = target;

    target.mDyUserIcon = Utils.findRequiredViewAsType(source, R.id.dy_user_icon, "field 'mDyUserIcon'", ImageView.class);
    target.mCvIcon = Utils.findRequiredViewAsType(source, R.id.cv_icon, "field 'mCvIcon'", CardView.class);
    target.mDyUserNick = Utils.findRequiredViewAsType(source, R.id.dy_user_nick, "field 'mDyUserNick'", TextView.class);
    target.mDyReleaseTime = Utils.findRequiredViewAsType(source, R.id.dy_release_time, "field 'mDyReleaseTime'", TextView.class);
    target.mDySexIcon = Utils.findRequiredViewAsType(source, R.id.dy_sex_icon, "field 'mDySexIcon'", ImageView.class);
    target.mDyLookMore = Utils.findRequiredViewAsType(source, R.id.dy_look_more, "field 'mDyLookMore'", ImageView.class);
    target.mDyTvReleaseContent = Utils.findRequiredViewAsType(source, R.id.dy_tv_release_content, "field 'mDyTvReleaseContent'", TextView.class);
    // The view with id dy_tv_hide_show_content lands in expandOrFold, the label the adapter flips
    // between its expand and collapse texts.
    target.expandOrFold = Utils.findRequiredViewAsType(source, R.id.dy_tv_hide_show_content, "field 'expandOrFold'", TextView.class);
    target.mDyIvSingleOne = Utils.findRequiredViewAsType(source, R.id.dy_iv_single_one, "field 'mDyIvSingleOne'", ImageView.class);
    target.mDyIvSingleTwo = Utils.findRequiredViewAsType(source, R.id.dy_iv_single_two, "field 'mDyIvSingleTwo'", ImageView.class);
    target.mDyLlSinglePic = Utils.findRequiredViewAsType(source, R.id.dy_ll_single_pic, "field 'mDyLlSinglePic'", LinearLayout.class);
    target.mRvMorePic = Utils.findRequiredViewAsType(source, R.id.rv_more_pic, "field 'mRvMorePic'", RecyclerView.class);
    target.mDyIvShare = Utils.findRequiredViewAsType(source, R.id.dy_iv_share, "field 'mDyIvShare'", ImageView.class);
    target.mDyCbThumb = Utils.findRequiredViewAsType(source, R.id.dy_cb_thumb, "field 'mDyCbThumb'", CheckBox.class);
    target.mDyIvComment = Utils.findRequiredViewAsType(source, R.id.dy_iv_comment, "field 'mDyIvComment'", ImageView.class);
    target.mStvComments = Utils.findRequiredViewAsType(source, R.id.stv_comments, "field 'mStvComments'", ShapeTextView.class);
    target.mLlThumb = Utils.findRequiredViewAsType(source, R.id.ll_thumb, "field 'mLlThumb'", LinearLayout.class);
    target.mTvThumbPeople = Utils.findRequiredViewAsType(source, R.id.tv_thumb_people, "field 'mTvThumbPeople'", TextView.class);
    // Uses the untyped lookup because v_thumb_line is declared as a plain View, so no class check
    // is needed.
    target.v_thumb_line = Utils.findRequiredView(source, R.id.v_thumb_line, "field 'v_thumb_line'");
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.mDyTvReleaseSchool = Utils.findRequiredViewAsType(source, R.id.dy_tv_release_school, "field 'mDyTvReleaseSchool'", TextView.class);
    target.cvVideo = Utils.findRequiredViewAsType(source, R.id.cv_video, "field 'cvVideo'", CardView.class);
    // The layout must hold a SampleCoverVideo here; the adapter later hands this view to the
    // holder's option builder.
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", SampleCoverVideo.class);
    target.tv_look_all = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tv_look_all'", TextView.class);
    target.sll_no_pass_text = Utils.findRequiredViewAsType(source, R.id.sll_no_pass_text, "field 'sll_no_pass_text'", ShapeLinearLayout.class);
    target.ll_thumb_comments = Utils.findRequiredViewAsType(source, R.id.ll_thumb_comments, "field 'll_thumb_comments'", LinearLayout.class);
    target.tv_refuse_reason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tv_refuse_reason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.ViewHolder target = this.target;
    // A second unbind reaches this check and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding object stops referencing the holder and refuses any further
    // unbind.
    this.target = null;

    // Nulls each view reference so the holder no longer points at the old item views; adapter code
    // that reads these fields after unbind sees null.
    target.mDyUserIcon = null;
    target.mCvIcon = null;
    target.mDyUserNick = null;
    target.mDyReleaseTime = null;
    target.mDySexIcon = null;
    target.mDyLookMore = null;
    target.mDyTvReleaseContent = null;
    target.expandOrFold = null;
    target.mDyIvSingleOne = null;
    target.mDyIvSingleTwo = null;
    target.mDyLlSinglePic = null;
    target.mRvMorePic = null;
    target.mDyIvShare = null;
    target.mDyCbThumb = null;
    target.mDyIvComment = null;
    target.mStvComments = null;
    target.mLlThumb = null;
    target.mTvThumbPeople = null;
    target.v_thumb_line = null;
    target.mRvComment = null;
    target.mDyTvReleaseSchool = null;
    target.cvVideo = null;
    target.gsyVideoPlayer = null;
    target.tv_look_all = null;
    target.sll_no_pass_text = null;
    target.ll_thumb_comments = null;
    target.tv_refuse_reason = null;
  }
}
