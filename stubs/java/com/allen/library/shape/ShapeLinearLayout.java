/*
 * Stand-in for SuperTextView's ShapeLinearLayout (com.allen.library.shape), written for this
 * app; not the real library. A plain LinearLayout; its shape comes from the layout's
 * android:background.
 */
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout with a shape background.
 */
public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context) {
        super(context);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
