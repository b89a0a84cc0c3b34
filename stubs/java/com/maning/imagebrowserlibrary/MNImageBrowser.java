/*
 * Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary), written for this app; not the
 * real library, which is not served. show() opens a full-screen black Dialog with a ViewPager of
 * ImageViews drawn by the engine, starting at the current position; a tap on an image closes it.
 */
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Full-screen image browser, configured with chained setters.
 */
public class MNImageBrowser {

    private final Context mContext;
    private final ArrayList<String> mImages = new ArrayList<>();
    private int mCurrentPosition;
    private ImageEngine mImageEngine;

    private MNImageBrowser(Context context) {
        mContext = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    /** Index of the image shown first. */
    public MNImageBrowser setCurrentPosition(int position) {
        mCurrentPosition = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /** The images to page through, replacing any set before. */
    public MNImageBrowser setImageList(ArrayList<String> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    /** A single image to show, replacing any set before. */
    public MNImageBrowser setImageUrl(String url) {
        mImages.clear();
        mImages.add(url);
        return this;
    }

    /**
     * Opens the browser. {@code view} is the tapped view the real library animates from; here it
     * is not used.
     */
    public void show(View view) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(mContext);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImagesAdapter(dialog));
        if (mCurrentPosition >= 0 && mCurrentPosition < mImages.size()) {
            pager.setCurrentItem(mCurrentPosition, false);
        }
        dialog.setContentView(pager);
        dialog.show();
    }

    /** One ImageView per image; a tap closes the dialog. */
    private class ImagesAdapter extends PagerAdapter {

        private final Dialog mDialog;

        ImagesAdapter(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageEngine != null) {
                mImageEngine.loadImage(mContext, mImages.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
