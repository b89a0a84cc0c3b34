/*
 * Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (com.shuyu.gsyvideoplayer), not the real
 * library: the fluent setters the app calls; build() copies them into a StandardGSYVideoPlayer.
 */
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Collects a player's options and applies them with {@link #build(StandardGSYVideoPlayer)}.
 * The stand-in player has no touch gestures, cache, screen rotation, full-screen animation or
 * lock, so the setters for those options are accepted and have no effect.
 */
public class GSYVideoOptionBuilder {

    private View mThumbImageView;
    private String mUrl;
    private String mVideoTitle = "";
    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private GSYSampleCallBack mVideoAllCallBack;

    /** No effect: the stand-in has no seek/volume/brightness gestures. */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    /** The view shown over the player until the video plays (the cover). */
    public GSYVideoOptionBuilder setThumbImageView(View view) {
        mThumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    /** No effect: full screen always fills the activity's content view. */
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    /** No effect: the stand-in plays the url directly, without a cache. */
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        return this;
    }

    /** No effect: the stand-in does not rotate the screen. */
    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    /** No effect: the stand-in does not rotate the screen. */
    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    /** Tag of the list the player belongs to, reported by GSYVideoManager#getPlayTag. */
    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        mPlayTag = playTag;
        return this;
    }

    /** No effect: full screen is entered without an animation. */
    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    /** No effect: the stand-in has no lock button. */
    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    /** Row of the player in its list, reported by GSYVideoManager#getPlayPosition. */
    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
        return this;
    }

    /**
     * Applies the options to the player. A different url than the player's current one stops
     * the player's playback first.
     */
    public void build(StandardGSYVideoPlayer player) {
        if (mThumbImageView != null) {
            player.setThumbImageView(mThumbImageView);
        }
        player.setPlayTag(mPlayTag);
        player.setPlayPosition(mPlayPosition);
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setUp(mUrl, mVideoTitle);
    }
}
