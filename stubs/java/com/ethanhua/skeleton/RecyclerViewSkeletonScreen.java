/*
 * Stand-in for Skeleton's RecyclerViewSkeletonScreen (com.ethanhua.skeleton), written for this
 * app; not the real library. show() puts a placeholder adapter on the RecyclerView with `count`
 * rows of the given layout (not clickable; pulsing in alpha when shimmer is on); hide() puts the
 * real adapter back. A frozen skeleton also swallows touches on the list while it shows.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Placeholder rows in a RecyclerView, standing in for its real adapter.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter<?> mActualAdapter;
    private final PlaceholderAdapter mPlaceholderAdapter;
    private final boolean mFrozen;

    /** Swallows every touch on the list. */
    private final RecyclerView.OnItemTouchListener mBlockTouches = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return true;
        }
    };

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mFrozen = builder.mFrozen;
        mPlaceholderAdapter = new PlaceholderAdapter(builder.mLayoutRes, builder.mCount,
                builder.mShimmer, builder.mDuration);
    }

    @Override
    public void show() {
        if (mRecyclerView.getAdapter() != mPlaceholderAdapter) {
            mRecyclerView.setAdapter(mPlaceholderAdapter);
            if (mFrozen) {
                mRecyclerView.addOnItemTouchListener(mBlockTouches);
            }
        }
    }

    /** Puts the real adapter back; does nothing when the placeholder is not showing. */
    @Override
    public void hide() {
        if (mRecyclerView.getAdapter() == mPlaceholderAdapter) {
            mRecyclerView.removeOnItemTouchListener(mBlockTouches);
            mRecyclerView.setAdapter(mActualAdapter);
        }
    }

    /**
     * Options of a skeleton over a RecyclerView.
     */
    public static class Builder {

        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter<?> mActualAdapter;
        private boolean mShimmer = true;
        private boolean mFrozen = true;
        private int mDuration = 1000;
        private int mCount = 10;
        private int mLayoutRes;

        Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            mActualAdapter = recyclerView.getAdapter();
        }

        /** The real adapter, put back by {@link SkeletonScreen#hide()}. */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            mActualAdapter = adapter;
            return this;
        }

        /** Whether the placeholder rows pulse. */
        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        /** Accepted for the caller; the pulse here fades whole rows and has no angle. */
        public Builder angle(int angle) {
            return this;
        }

        /** Whether the list ignores touches while the placeholder shows. */
        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        /** Milliseconds of one pulse. */
        public Builder duration(int duration) {
            mDuration = duration;
            return this;
        }

        /** Number of placeholder rows. */
        public Builder count(int count) {
            mCount = count;
            return this;
        }

        /** Layout of one placeholder row. */
        public Builder load(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    /** `count` rows of one layout. */
    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int mLayoutRes;
        private final int mCount;
        private final boolean mShimmer;
        private final int mDuration;

        PlaceholderAdapter(int layoutRes, int count, boolean shimmer, int duration) {
            mLayoutRes = layoutRes;
            mCount = count;
            mShimmer = shimmer;
            mDuration = duration;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
            row.setClickable(false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (mShimmer) {
                Animation pulse = new AlphaAnimation(1f, 0.4f);
                pulse.setDuration(mDuration);
                pulse.setRepeatMode(Animation.REVERSE);
                pulse.setRepeatCount(Animation.INFINITE);
                holder.itemView.startAnimation(pulse);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            holder.itemView.clearAnimation();
        }

        @Override
        public int getItemCount() {
            return mCount;
        }
    }
}
