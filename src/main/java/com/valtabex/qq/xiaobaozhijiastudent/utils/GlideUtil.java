package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * Loads images into an image view with Glide: {@code new GlideUtil().attach(iv).injectImageWithNull(url)}.
 * A null or empty url shows the app icon as a placeholder.
 */
public class GlideUtil {

    private ImageView mImageView;

    /** Sets the image view the next load goes into. */
    public GlideUtil attach(ImageView imageView) {
        mImageView = imageView;
        return this;
    }

    /** Loads a url (or a local path); the placeholder shows while loading, on failure and for no url. */
    public void injectImageWithNull(String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(mImageView).clear(mImageView);
            mImageView.setImageResource(R.mipmap.ic_launcher);
            return;
        }
        Glide.with(mImageView)
                .load(url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(mImageView);
    }

    /** Loads a url (or a local path) cropped to fill the view's rectangle; same placeholder. */
    public void loadRectangleWithNull(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).clear(mImageView);
            mImageView.setImageResource(R.mipmap.ic_launcher);
            return;
        }
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(mImageView);
    }
}
