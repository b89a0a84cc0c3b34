/*
 * Lets PictureSelector load its pictures through Glide: plain previews, album covers and grid
 * cells, each with its own size and crop. One lazily created instance is shared. The long-image
 * preview decodes to a Bitmap and hands it to either the long-image view or the plain image view,
 * with the optional callback showing a loading state around the request.
 */
package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * PictureSelector image engine backed by Glide, one shared instance.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on the first createGlideEngine call and then returned by every later call.
     */
    private static GlideEngine instance;

    /**
     * Private, so createGlideEngine is the only way to get an engine.
     */
    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /** A picture in the preview. */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * A picture in the preview that may be a long image: shown in the long-image view when one is
     * given, else in the image view; the callback frames the load.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The callback may be null. When given, loading is shown before the request and hidden
        // again on success or on failure.
        if (callback != null) {
            callback.onShowLoading();
        }
        // Loaded as a Bitmap because the long-image view takes one through
        // ImageSource.cachedBitmap rather than a Drawable.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        // A given long-image view takes precedence, so imageView is left untouched
                        // in that case.
                        if (longImageView != null) {
                            longImageView.setImage(ImageSource.cachedBitmap(resource));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Only the loading state is hidden on failure; neither view is changed.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    // Left empty, so clearing the request leaves whatever bitmap was already set.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /** The cover of an album in the album list. */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decoded at a fixed 180 by 180 and center-cropped. The launcher icon shows until the
        // cover loads.
        Glide.with(context)
                .load(url)
                .override(180, 180)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }

    /** A picture in the selection grid. */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells decode at 200 by 200 with the same crop and placeholder.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }
}
