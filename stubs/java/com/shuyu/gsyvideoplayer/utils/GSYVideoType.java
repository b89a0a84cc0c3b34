/*
 * Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer), not the real library:
 * only the show-type setting the app calls, read by the stand-in StandardGSYVideoPlayer.
 */
package com.shuyu.gsyvideoplayer.utils;

/**
 * Global show type of every player: how the video fills its view.
 */
public class GSYVideoType {

    /** Keeps the video's aspect ratio inside the view (the start value). */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** Stretches the video to fill the whole view. */
    public static final int SCREEN_MATCH_FULL = 4;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static int getShowType() {
        return sShowType;
    }
}
