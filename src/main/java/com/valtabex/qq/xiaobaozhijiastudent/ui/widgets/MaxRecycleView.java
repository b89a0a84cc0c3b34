/*
 * Caps the measured height of the RecyclerView so short lists wrap their rows and long ones
 * scroll.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose height grows with its rows up to 300dp, then scrolls.
 */
public class MaxRecycleView extends RecyclerView {

    private static final int MAX_HEIGHT_DP = 300;

    public MaxRecycleView(Context context) {
        super(context);
    }

    public MaxRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 300dp in pixels, rounded: at density 2.75 that is 825 px, at 1.5 it is 450.
        int maxHeight = (int) (MAX_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        int mode = View.MeasureSpec.getMode(heightSpec);
        int size = View.MeasureSpec.getSize(heightSpec);
        // With an AT_MOST or EXACTLY parent limit the smaller bound wins: a parent allowing 600 px
        // at density 2.75 gives 600.
        if (mode != View.MeasureSpec.UNSPECIFIED) {
            maxHeight = Math.min(maxHeight, size);
        }
        // AT_MOST lets content shorter than the cap measure smaller, even when the parent asked
        // for an exact height.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }
}
