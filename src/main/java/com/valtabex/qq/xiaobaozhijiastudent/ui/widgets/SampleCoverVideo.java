package com.valtabex.qq.xiaobaozhijiastudent.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player of a friend-circle post. The cover is the thumb view set through
 * GSYVideoOptionBuilder; this class adds the full-screen query the post list uses.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return true while the player is in full screen
     */
    public boolean getFullScreenState() {
        return isIfCurrentIsFullscreen();
    }
}
