/*
 * Stand-in for MNImageBrowser's ImageEngine (com.maning.imagebrowserlibrary), written for this
 * app; not the real library, which is not served. Its shape is this stand-in's own.
 */
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.widget.ImageView;

/**
 * Draws one image of the browser.
 */
public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
