/*
 * Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer), not the real
 * library: a no-op base whose methods the stand-in player calls; the app overrides them.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events. In each call {@code objects[0]} is the video title (a String) and
 * {@code objects[1]} the player.
 */
public class GSYSampleCallBack {

    /** The video is prepared and starts playing. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The player has gone back from full screen into its list row. */
    public void onQuitFullscreen(String url, Object... objects) {
    }

    /** The player has been moved into full screen. */
    public void onEnterFullscreen(String url, Object... objects) {
    }
}
