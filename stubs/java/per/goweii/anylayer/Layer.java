/*
 * Stand-in for AnyLayer's dialog layer (per.goweii.anylayer), written for this app; not the real
 * library, which is not served. show() adds a full-size FrameLayout with the background colour
 * to the activity's content view (android.R.id.content) at once, with the inflated content
 * placed by gravity; a tap on the background dismisses, and dismiss() removes it at once. The
 * content animators are started but never delay adding or removing.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A layer over the current activity, configured with chained calls and shown with {@link #show()}.
 */
public class Layer {

    /** Makes the animators that bring the content in and out. */
    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }

    /** Told when the layer has been added ({@code onShow}) and removed ({@code onDismiss}). */
    public interface OnVisibleChangeListener {
        void onShow(Layer layer);

        void onDismiss(Layer layer);
    }

    private final Context mContext;
    private int mContentLayout;
    private int mBackgroundColorRes;
    private int mGravity = Gravity.CENTER;
    private AnimatorCreator mAnimatorCreator;
    private OnVisibleChangeListener mOnVisibleChangeListener;

    private FrameLayout mContainer;
    private View mContent;
    private boolean mShown;

    Layer(Context context) {
        mContext = context;
    }

    /** The layout inflated as the layer's content. */
    public Layer contentView(int layoutRes) {
        mContentLayout = layoutRes;
        return this;
    }

    /** The colour resource painted over the whole activity behind the content. */
    public Layer backgroundColorRes(int colorRes) {
        mBackgroundColorRes = colorRes;
        return this;
    }

    /** Where the content sits in the layer, e.g. {@link Gravity#BOTTOM}; centered by default. */
    public Layer gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public Layer contentAnimator(AnimatorCreator creator) {
        mAnimatorCreator = creator;
        return this;
    }

    public Layer onVisibleChangeListener(OnVisibleChangeListener listener) {
        mOnVisibleChangeListener = listener;
        return this;
    }

    /**
     * Adds the layer to the activity's content view and calls {@code onShow}; does nothing when
     * it is already shown.
     */
    public Layer show() {
        if (mShown) {
            return this;
        }
        ViewGroup parent = findActivity(mContext).findViewById(android.R.id.content);
        mContainer = new FrameLayout(mContext) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                layoutContent(this, mContent);
            }
        };
        if (mBackgroundColorRes != 0) {
            mContainer.setBackgroundColor(ContextCompat.getColor(mContext, mBackgroundColorRes));
        }
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContent = LayoutInflater.from(mContext).inflate(mContentLayout, mContainer, false);
        // Taps on the content must not reach the background, which would dismiss.
        mContent.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        params.gravity = contentGravity();
        mContainer.addView(mContent, params);
        parent.addView(mContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mShown = true;
        if (mAnimatorCreator != null) {
            Animator in = mAnimatorCreator.createInAnimator(mContent);
            if (in != null) {
                in.start();
            }
        }
        if (mOnVisibleChangeListener != null) {
            mOnVisibleChangeListener.onShow(this);
        }
        return this;
    }

    /** Removes the layer and calls {@code onDismiss}; does nothing when it is not shown. */
    public void dismiss() {
        if (!mShown) {
            return;
        }
        mShown = false;
        if (mAnimatorCreator != null) {
            Animator out = mAnimatorCreator.createOutAnimator(mContent);
            if (out != null) {
                out.start();
            }
        }
        ViewGroup parent = (ViewGroup) mContainer.getParent();
        if (parent != null) {
            parent.removeView(mContainer);
        }
        if (mOnVisibleChangeListener != null) {
            mOnVisibleChangeListener.onDismiss(this);
        }
    }

    public boolean isShow() {
        return mShown;
    }

    /** A view of the content by id, or null before the first {@link #show()}. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return mContainer == null ? null : (V) mContainer.findViewById(id);
    }

    /** The gravity given to the content's layout params. */
    int contentGravity() {
        return mGravity;
    }

    /** Called after the container's layout; a dialog leaves the content where gravity put it. */
    void layoutContent(FrameLayout container, View content) {
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new IllegalArgumentException("A layer needs an activity context");
    }
}
