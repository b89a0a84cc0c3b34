/*
 * Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer), not the real library:
 * the app only declares a field of this type and never calls it, so the class is empty.
 */
package com.shuyu.gsyvideoplayer.utils;

/**
 * Screen-rotation helper of the player; the stand-in does not rotate the screen.
 */
public class OrientationUtils {
}
