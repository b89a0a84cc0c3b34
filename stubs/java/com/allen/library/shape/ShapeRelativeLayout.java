/*
 * Stand-in for SuperTextView's ShapeRelativeLayout (com.allen.library.shape), written for this
 * app; not the real library. A plain RelativeLayout; its shape comes from the layout's
 * android:background.
 */
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with a shape background.
 */
public class ShapeRelativeLayout extends RelativeLayout {

    public ShapeRelativeLayout(Context context) {
        super(context);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
