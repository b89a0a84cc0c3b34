/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), not the real library:
 * only the members the app calls, plus the two hooks the stand-in player reports to.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Keeps the one player that plays at a time: its list tag and row, its media player and the
 * mute setting. Full screen means a player was moved into a container (tagged
 * {@link StandardGSYVideoPlayer#FULLSCREEN_CONTAINER_TAG}) added to the activity's content view.
 */
public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private StandardGSYVideoPlayer mCurrentPlayer;
    private MediaPlayer mMediaPlayer;
    private boolean mNeedMute;
    private String mPlayTag = "";
    private int mPlayPosition = -1;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Mutes or unmutes the playing video, and every video prepared later. */
    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        applyMute();
    }

    /** Row of the playing player in its list, or -1 when nothing plays. */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    /** List tag of the playing player, or "" when nothing plays. */
    public String getPlayTag() {
        return mPlayTag;
    }

    /**
     * Called by the stand-in player when it starts to play: the player that played before is
     * released, so only one video plays at a time.
     */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer previous = mCurrentPlayer;
        mCurrentPlayer = player;
        mMediaPlayer = null;
        mPlayTag = player.getPlayTag() == null ? "" : player.getPlayTag();
        mPlayPosition = player.getPlayPosition();
        if (previous != null && previous != player) {
            previous.release();
        }
    }

    /**
     * Called by the stand-in player with its prepared media player (null when that one is gone);
     * the mute setting is applied to it.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        applyMute();
    }

    private void applyMute() {
        if (mMediaPlayer == null) {
            return;
        }
        float volume = mNeedMute ? 0f : 1f;
        try {
            mMediaPlayer.setVolume(volume, volume);
        } catch (IllegalStateException e) {
            // The media player was released with its surface; the next one gets the setting.
            mMediaPlayer = null;
        }
    }

    /** Whether a player of this activity is in full screen. */
    public static boolean isFullState(Activity activity) {
        return findFullscreenContainer(activity) != null;
    }

    /** Stops the playing video and forgets its tag and row. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        StandardGSYVideoPlayer player = manager.mCurrentPlayer;
        manager.mCurrentPlayer = null;
        manager.mMediaPlayer = null;
        manager.mPlayTag = "";
        manager.mPlayPosition = -1;
        if (player != null) {
            player.release();
        }
    }

    /**
     * Puts a full-screen player of this context's activity back into its list row.
     *
     * @return true if a player was in full screen (the back press is then used up)
     */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup container = findFullscreenContainer(findActivity(context));
        if (container == null) {
            return false;
        }
        View child = container.getChildCount() > 0 ? container.getChildAt(0) : null;
        if (child instanceof StandardGSYVideoPlayer) {
            ((StandardGSYVideoPlayer) child).exitWindowFullscreen();
        } else if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        return true;
    }

    private static ViewGroup findFullscreenContainer(Activity activity) {
        if (activity == null) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        View container = content.findViewWithTag(StandardGSYVideoPlayer.FULLSCREEN_CONTAINER_TAG);
        return container instanceof ViewGroup ? (ViewGroup) container : null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
