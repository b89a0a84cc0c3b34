/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this app;
 * not the real library, which is not served. A FrameLayout around one list: pulling down at the
 * top of the list refreshes, scrolling the RecyclerView inside to its end loads more. There is
 * no header or footer view; the states only stop a second callback until they are finished.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh and load-more around a single list child.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** How far the finger must pull down, in dp, to refresh. */
    private static final int REFRESH_DISTANCE_DP = 50;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mRefreshDistance;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mAutoRefreshPending;

    private RecyclerView mList;
    private float mDownX;
    private float mDownY;
    private boolean mPulling;
    private boolean mPullRefreshed;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1) && !mLoading && mLoadMoreListener != null) {
                mLoading = true;
                mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = Math.round(REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Enters the refresh state and calls the refresh listener on the next main-loop turn, so a
     * listener set just after this call is the one told. Calls made while one is still pending
     * are ignored and return false.
     */
    public boolean autoRefresh() {
        if (mAutoRefreshPending) {
            return false;
        }
        mAutoRefreshPending = true;
        mRefreshing = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAutoRefreshPending = false;
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachList();
    }

    /** Listens to the first RecyclerView inside for reaching the end. */
    private void attachList() {
        RecyclerView list = findList(this);
        if (list != mList) {
            if (mList != null) {
                mList.removeOnScrollListener(mScrollListener);
            }
            mList = list;
            if (mList != null) {
                mList.addOnScrollListener(mScrollListener);
            }
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && canStartPull(ev)) {
                    mPulling = true;
                    checkPull(ev);
                }
                return mPulling;
            default:
                mPulling = false;
                return false;
        }
    }

    /** Gets the gesture when no child took the down event, or after the pull was intercepted. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && canStartPull(ev)) {
                    mPulling = true;
                }
                if (mPulling) {
                    checkPull(ev);
                }
                break;
            default:
                mPulling = false;
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mPulling = false;
        mPullRefreshed = false;
    }

    /** A mostly downward move past the touch slop while the list is at its top. */
    private boolean canStartPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        return dy > mTouchSlop && dy > Math.abs(dx) && mRefreshListener != null && !mRefreshing
                && !contentCanScrollUp() && !appBarCanExpand();
    }

    private void checkPull(MotionEvent ev) {
        if (!mPullRefreshed && !mRefreshing && ev.getY() - mDownY >= mRefreshDistance) {
            mPullRefreshed = true;
            mRefreshing = true;
            mRefreshListener.onRefresh(this);
        }
    }

    private boolean contentCanScrollUp() {
        View content = mList != null ? mList : getChildAt(0);
        return content != null && content.canScrollVertically(-1);
    }

    /** In a CoordinatorLayout, a pull first expands a collapsed app bar (it gets the scroll). */
    private boolean appBarCanExpand() {
        if (!(getParent() instanceof CoordinatorLayout)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof AppBarLayout && child.getTop() < 0) {
                return true;
            }
        }
        return false;
    }
}
