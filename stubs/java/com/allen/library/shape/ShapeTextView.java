/*
 * Stand-in for SuperTextView's ShapeTextView (com.allen.library.shape), written for this app;
 * not the real library, which is not served. A plain TextView: its shape comes from the
 * android:background of the layout; the shape builder can recolour it.
 */
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with a recolourable shape background.
 */
public class ShapeTextView extends AppCompatTextView {

    private final ShapeBuilder mShapeBuilder = new ShapeBuilder();

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeBuilder getShapeBuilder() {
        return mShapeBuilder;
    }
}
