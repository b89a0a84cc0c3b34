package com.valtabex.qq.xiaobaozhijiastudent.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * Skeleton placeholders for lists while their first page loads. Only the last skeleton shown is
 * remembered, and hideSkeleton() puts its list's real adapter back.
 */
public class ShimmerUtil {

    private static SkeletonScreen sSkeletonScreen;

    /** Placeholder rows with a picture on the left and text lines beside it. */
    public static void initSkeletonPicInLeft(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        showSkeleton(recyclerView, adapter, R.layout.item_skeleton_pic_left);
    }

    /** Placeholder rows with text lines on top of a large picture. */
    public static void initSkeletonPicInTop(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        showSkeleton(recyclerView, adapter, R.layout.item_skeleton_pic_top);
    }

    /** Hides the last skeleton shown; does nothing when there is none. */
    public static void hideSkeleton() {
        if (sSkeletonScreen != null) {
            sSkeletonScreen.hide();
            sSkeletonScreen = null;
        }
    }

    private static void showSkeleton(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int layoutRes) {
        sSkeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(10)
                .load(layoutRes)
                .show();
    }
}
