/*
 * Stand-in for banner 1.4's ImageLoaderInterface (com.youth.banner.loader), written for this
 * app; not the real library, which is not served.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and draws an image into it.
 *
 * @param <T> the page view type
 */
public interface ImageLoaderInterface<T extends View> {

    /** Draws {@code path} (whatever the banner was given as an image) into {@code view}. */
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
