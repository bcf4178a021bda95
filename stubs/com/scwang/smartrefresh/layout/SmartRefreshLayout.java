// Stand-in for SmartRefreshLayout's SmartRefreshLayout: wraps its content child; pulling the content down at its top fires refresh, pulling it up at its end fires load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps its first child as the content, with no header or footer view. A drag past the touch slop
 * that starts with the content at its top or end moves the content at half the finger's distance.
 * A release beyond 60 dp calls the refresh or load-more listener and stays in that state until the
 * matching finish call. A shorter release or a cancel puts the content back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** The content follows the finger at this rate while it is pulled. */
    private static final float DRAG_RATE = 0.5f;
    /** How far the content must be pulled (in dp) for a release to fire. */
    private static final int TRIGGER_OFFSET_DP = 60;

    private final int mTouchSlop;
    private final float mTriggerOffset;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerOffset = TRIGGER_OFFSET_DP * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * Ends a refresh; the layout goes back to rest whether or not it succeeded.
     */
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here and the content snaps back at once, while the real
        // SmartRefreshLayout passes the flag to its header and animates the header closed.
        if (mState == RefreshState.Refreshing) {
            moveToRest();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /**
     * Ends a load-more; the layout goes back to rest whether or not it succeeded.
     */
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            moveToRest();
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Also reached when the content takes no touches; the gesture is kept so a pull on
                // it still works.
                mDownY = event.getY();
                mDragging = false;
                return mState == RefreshState.None && (mEnableRefresh || mEnableLoadMore);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(dy);
                }
                if (mDragging) {
                    float offset = dy * DRAG_RATE;
                    if (mState == RefreshState.PullDownToRefresh) {
                        offset = Math.max(offset, 0);
                    } else {
                        offset = Math.min(offset, 0);
                    }
                    View content = getContent();
                    if (content != null) {
                        content.setTranslationY(offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    float offset = Math.abs(dy * DRAG_RATE);
                    if (mState == RefreshState.PullDownToRefresh && dy > 0 && offset >= mTriggerOffset) {
                        startRefresh();
                    } else if (mState == RefreshState.PullUpToLoad && dy < 0 && offset >= mTriggerOffset) {
                        startLoadMore();
                    } else {
                        moveToRest();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    moveToRest();
                }
                return true;
            default:
                return mDragging;
        }
    }

    /**
     * A downward pull counts only while the content is at its top, an upward pull only while it
     * is at its end.
     */
    private void startDragIfPulled(float dy) {
        if (mDragging || mState != RefreshState.None) {
            return;
        }
        if (dy > mTouchSlop && mEnableRefresh && !canScroll(getContent(), -1)) {
            mDragging = true;
            mState = RefreshState.PullDownToRefresh;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !canScroll(getContent(), 1)) {
            mDragging = true;
            mState = RefreshState.PullUpToLoad;
        }
        if (mDragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void startRefresh() {
        resetContent();
        mState = RefreshState.Refreshing;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            moveToRest();
        }
    }

    private void startLoadMore() {
        resetContent();
        mState = RefreshState.Loading;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            moveToRest();
        }
    }

    private void moveToRest() {
        resetContent();
        mState = RefreshState.None;
    }

    private void resetContent() {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Whether the view, or a shown view inside it, can still scroll in this direction.
     */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
