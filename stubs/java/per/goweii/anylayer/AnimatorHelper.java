/*
 * Stand-in for AnyLayer's AnimatorHelper (per.goweii.anylayer), written for this app; not the
 * real library. Slides a view in or out by its own height.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

/**
 * Slide animators for layer content.
 */
public final class AnimatorHelper {

    /**
     * Offset as a fraction of the view's height (1 = one height down, -1 = one height up). The
     * height is read on every frame, because the content may not be laid out yet when the
     * animator starts; until then the screen height is used, which keeps the view off-screen.
     */
    private static final Property<View, Float> HEIGHT_FRACTION =
            new Property<View, Float>(Float.class, "heightFraction") {
                @Override
                public Float get(View view) {
                    int height = heightOf(view);
                    return height == 0 ? 0f : view.getTranslationY() / height;
                }

                @Override
                public void set(View view, Float value) {
                    view.setTranslationY(value * heightOf(view));
                }
            };

    private AnimatorHelper() {
    }

    private static int heightOf(View view) {
        int height = view.getHeight();
        return height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels;
    }

    /** Slides up from below its place. */
    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, HEIGHT_FRACTION, 1f, 0f);
    }

    /** Slides down out of its place. */
    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, HEIGHT_FRACTION, 0f, 1f);
    }

    /** Slides down from above its place. */
    public static Animator createTopInAnim(View target) {
        return ObjectAnimator.ofFloat(target, HEIGHT_FRACTION, -1f, 0f);
    }

    /** Slides up out of its place. */
    public static Animator createTopOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, HEIGHT_FRACTION, 0f, -1f);
    }
}
