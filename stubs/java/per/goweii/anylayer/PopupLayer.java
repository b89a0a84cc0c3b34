/*
 * Stand-in for AnyLayer's popup layer (per.goweii.anylayer), written for this app; not the real
 * library. A dialog layer whose content is placed just below the target view, centered on it
 * horizontally and moved right by the x offset.
 */
package per.goweii.anylayer;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer anchored below a target view.
 */
public class PopupLayer extends Layer {

    private final View mTarget;
    private float mOffsetXdp;
    private boolean mInside;

    PopupLayer(View target) {
        super(target.getContext());
        mTarget = target;
    }

    /** Only {@link Align.Direction#VERTICAL} exists: the popup is above or below the target. */
    public PopupLayer direction(Align.Direction direction) {
        return this;
    }

    /** Only {@link Align.Horizontal#CENTER} exists: centered on the target. */
    public PopupLayer horizontal(Align.Horizontal horizontal) {
        return this;
    }

    /** Only {@link Align.Vertical#BELOW} exists: just below the target. */
    public PopupLayer vertical(Align.Vertical vertical) {
        return this;
    }

    /** Horizontal shift in dp, may be negative. */
    public PopupLayer offsetXdp(float dp) {
        mOffsetXdp = dp;
        return this;
    }

    /** Whether the content is kept inside the layer's bounds. */
    public PopupLayer inside(boolean inside) {
        mInside = inside;
        return this;
    }

    @Override
    int contentGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    void layoutContent(FrameLayout container, View content) {
        int[] targetPos = new int[2];
        int[] containerPos = new int[2];
        mTarget.getLocationInWindow(targetPos);
        container.getLocationInWindow(containerPos);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        float density = container.getResources().getDisplayMetrics().density;
        int left = targetPos[0] - containerPos[0] + (mTarget.getWidth() - width) / 2
                + Math.round(mOffsetXdp * density);
        int top = targetPos[1] - containerPos[1] + mTarget.getHeight();
        if (mInside) {
            left = Math.max(0, Math.min(left, container.getWidth() - width));
            top = Math.max(0, Math.min(top, container.getHeight() - height));
        }
        content.layout(left, top, left + width, top + height);
    }
}
