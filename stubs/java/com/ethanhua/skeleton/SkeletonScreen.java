/*
 * Stand-in for Skeleton's SkeletonScreen (com.ethanhua.skeleton), written for this app; not the
 * real library, which is not served.
 */
package com.ethanhua.skeleton;

/**
 * A placeholder shown in place of real content until it has loaded.
 */
public interface SkeletonScreen {

    void show();

    void hide();
}
