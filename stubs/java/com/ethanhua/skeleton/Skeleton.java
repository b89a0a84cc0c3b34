/*
 * Stand-in for Skeleton's entry point (com.ethanhua.skeleton), written for this app; not the
 * real library. Only the RecyclerView binding the app uses.
 */
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts building a skeleton screen.
 */
public final class Skeleton {

    private Skeleton() {
    }

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
