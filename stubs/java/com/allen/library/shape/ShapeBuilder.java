/*
 * Stand-in for SuperTextView's ShapeBuilder (com.allen.library.shape), written for this app;
 * not the real library. into(view) gives the view a new GradientDrawable background in the
 * solid colour: a copy of its current GradientDrawable background (same shape and corners) when
 * it has one, otherwise a rectangle with fully rounded corners (a pill, or a circle when square).
 */
package com.allen.library.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds a solid shape background for a view.
 */
public class ShapeBuilder {

    /** Large enough that GradientDrawable clamps it to half the shorter side. */
    private static final float ROUND_RADIUS = 10000f;

    private int mSolidColor;

    public ShapeBuilder setShapeSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    public void into(View view) {
        Drawable current = view.getBackground();
        GradientDrawable shape;
        if (current instanceof GradientDrawable && current.getConstantState() != null) {
            shape = (GradientDrawable) current.getConstantState().newDrawable().mutate();
        } else {
            shape = new GradientDrawable();
            shape.setCornerRadius(ROUND_RADIUS);
        }
        shape.setColor(mSolidColor);
        view.setBackground(shape);
    }
}
