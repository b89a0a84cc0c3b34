/*
 * Stand-in for banner 1.4's ImageLoader (com.youth.banner.loader), written for this app; not the
 * real library. Pages are plain ImageViews; subclasses only draw the image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loader whose pages are center-cropped ImageViews.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
