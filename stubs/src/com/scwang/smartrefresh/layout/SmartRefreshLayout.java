// Replacement for SmartRefreshLayout 1.x, a layout with pull-down refresh and pull-up load-more: the library is not served, so this is own code written from its callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Dragging the content down while it is at its top moves it down by half the finger's travel (up to
 * 2.5 x the header height); releasing it at or past the header height calls onRefresh and holds the
 * content there until finishRefresh(). Pull-up at the end of the content works the same way with the
 * footer and onLoadMore/finishLoadMore(). With auto load-more on (the default), a finger lifted after
 * scrolling or pulling the content up to its end calls onLoadMore at once, however short the pull.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private static final float DRAG_RATE = 0.5f;
    /** Farthest pull, as a multiple of the header or footer height. */
    private static final float MAX_DRAG_RATE = 2.5f;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private float headerHeight;
    private float footerHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private int state = IDLE;
    private float offset;
    private float downY;
    private float lastY;
    private float dragStartY;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(100);
        footerHeight = dp(60);
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        setWillNotDraw(false);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Sets both listeners; a later setOnLoadMoreListener replaces the load-more half. */
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Height in dp the header must be pulled to refresh (default 100). */
    public RefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        return this;
    }

    /** Height in dp the footer must be pulled to load more (default 60). */
    public RefreshLayout setFooterHeight(float heightDp) {
        footerHeight = dp(heightDp);
        return this;
    }

    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            setOffset(0);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            setOffset(0);
        }
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null || state == REFRESHING || state == LOADING) {
            return super.dispatchTouchEvent(e);
        }
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                // the gesture stays ours whether or not a child takes it, so an empty content still pulls
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE && Math.abs(y - downY) > touchSlop) {
                    if (y > lastY && enableRefresh && !canScroll(content, e.getX() - content.getLeft(), y - content.getTop(), -1)) {
                        state = PULL_DOWN;
                    } else if (y < lastY && enableLoadMore && !canScroll(content, e.getX() - content.getLeft(), y - content.getTop(), 1)) {
                        state = PULL_UP;
                    }
                    if (state != IDLE) {
                        // the drag is ours from here: the content's own touch handling is cancelled
                        dragStartY = lastY;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                lastY = y;
                if (state == PULL_DOWN) {
                    setOffset(Math.max(0, Math.min((y - dragStartY) * DRAG_RATE, headerHeight * MAX_DRAG_RATE)));
                    return true;
                }
                if (state == PULL_UP) {
                    setOffset(Math.min(0, Math.max((y - dragStartY) * DRAG_RATE, -footerHeight * MAX_DRAG_RATE)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = e.getActionMasked() == MotionEvent.ACTION_UP;
                if (state == PULL_DOWN) {
                    if (up && enableRefresh && headerHeight > 0 && offset >= headerHeight) {
                        state = REFRESHING;
                        setOffset(headerHeight);
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else {
                        state = IDLE;
                        setOffset(0);
                    }
                    return true;
                }
                if (state == PULL_UP) {
                    if (up && enableLoadMore && footerHeight > 0 && (-offset >= footerHeight || enableAutoLoadMore)) {
                        startLoadMore();
                    } else {
                        state = IDLE;
                        setOffset(0);
                    }
                    return true;
                }
                boolean handled = super.dispatchTouchEvent(e);
                if (up && enableLoadMore && enableAutoLoadMore && downY - y > touchSlop
                        && !canScroll(content, e.getX() - content.getLeft(), y - content.getTop(), 1)) {
                    startLoadMore();
                }
                return handled;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void startLoadMore() {
        state = LOADING;
        setOffset(-footerHeight);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(value);
        }
        invalidate();
    }

    /** Whether the view under (x, y) (in v's coordinates), or one of its parents up to v, can scroll that way. */
    private static boolean canScroll(View v, float x, float y, int direction) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The header and footer: a line of text in the space the moved content leaves. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset > 0) {
            String text = state == REFRESHING ? "正在刷新..." : offset >= headerHeight ? "释放立即刷新" : "下拉刷新";
            canvas.drawText(text, getWidth() / 2f, offset / 2f, textPaint);
        } else if (offset < 0) {
            String text = state == LOADING ? "正在加载..." : -offset >= footerHeight ? "释放立即加载" : "上拉加载更多";
            canvas.drawText(text, getWidth() / 2f, getHeight() + offset / 2f, textPaint);
        }
    }
}
