/*
 * Connects ReleaseDynamicActivity's annotated fields to views found by ID under a root view.
 * Clicks on the release, back and delete-video views go to its onViewClicked through debouncing
 * listeners. The constructor must run before the activity touches those fields. unbind undoes the
 * wiring once, detaching the stored listeners and nulling the fields.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;

public class ReleaseDynamicActivity_ViewBinding implements Unbinder {
    private ReleaseDynamicActivity target;

    private View view7f090345;
    private View view7f09015d;
    private View view7f090163;

    /**
     * Uses the window's decor view as the root, so every ID is looked up across the whole activity
     * layout.
     */
    public ReleaseDynamicActivity_ViewBinding(ReleaseDynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReleaseDynamicActivity_ViewBinding(final ReleaseDynamicActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an ID is missing from the layout, and the message names
        // the field or method.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onViewClicked'");
        target.mTvRelease = Utils.castView(view, R.id.tv_release, "field 'mTvRelease'", ShapeTextView.class);
        // Kept so that unbind can detach this listener later.
        view7f090345 = view;
        // The debouncing listener drops further clicks that arrive before the main thread has
        // handled the first, so a rapid double tap on release does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEdtInputWhat = Utils.findRequiredViewAsType(source, R.id.edt_input_what, "field 'mEdtInputWhat'", EditText.class);
        target.mGvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'mGvPic'", GridView.class);
        target.mDetailPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mDetailPlayer'", JzvdStd.class);
        target.mSrlReleaseVideo = Utils.findRequiredViewAsType(source, R.id.srl_release_video, "field 'mSrlReleaseVideo'", CardView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f09015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_video, "method 'onViewClicked'");
        view7f090163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReleaseDynamicActivity target = this.target;
        // A second unbind call fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvRelease = null;
        target.mEdtInputWhat = null;
        target.mGvPic = null;
        target.mDetailPlayer = null;
        target.mSrlReleaseVideo = null;

        view7f090345.setOnClickListener(null);
        view7f090345 = null;
        view7f09015d.setOnClickListener(null);
        view7f09015d = null;
        view7f090163.setOnClickListener(null);
        view7f090163 = null;
    }
}
