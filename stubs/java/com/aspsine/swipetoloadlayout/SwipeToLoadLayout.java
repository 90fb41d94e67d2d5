/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout from Aspsine's SwipeToLoadLayout
 * (not served by any registry). Written from this app's callers (StatisticsActivity).
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A layout from XML around one scrolling content view: the child with id {@code swipe_target}
 * (the library's convention), else the first child. It may be a RecyclerView, an AbsListView, a
 * ScrollView or a NestedScrollView. When the content is scrolled to its end, or the user drags up
 * while it already is at its end, the layout shows a "loading" footer at its bottom and calls
 * OnLoadMoreListener.onLoadMore once; setLoadingMore(false) hides the footer and allows the next one.
 * A child with id {@code swipe_load_more_footer} is used as the footer; otherwise one is built here.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore = false;
    private boolean loadMoreEnabled = true;

    private View target;
    private View footer;

    private final int touchSlop;
    private float downY;
    private boolean dragChecked;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Only a content that has been scrolled (not one that cannot scroll) ends this way.
            if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * true shows the footer and calls the listener (unless a load is already running); false ends
     * the running load and hides the footer.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            startLoadMore();
        } else {
            this.loadingMore = false;
            if (footer != null) {
                footer.setVisibility(GONE);
            }
        }
    }

    private void startLoadMore() {
        if (loadingMore || !loadMoreEnabled || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        ensureFooter();
        footer.setVisibility(VISIBLE);
        footer.bringToFront();
        loadMoreListener.onLoadMore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int targetId = idNamed("swipe_target");
        int footerId = idNamed("swipe_load_more_footer");
        if (footerId != 0) {
            View own = findViewById(footerId);
            if (own != null && own.getParent() == this) {
                footer = own;
                placeAtBottom(footer);
                footer.setVisibility(GONE);
            }
        }
        if (targetId != 0) {
            target = findViewById(targetId);
        }
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != footer) {
                    target = child;
                    break;
                }
            }
        }
    }

    private int idNamed(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private void ensureFooter() {
        if (footer != null) {
            return;
        }
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        bar.setPadding(pad, pad, pad, pad);
        bar.setBackgroundColor(0xF0FFFFFF);
        ProgressBar progress = new ProgressBar(context);
        int size = (int) (20 * density);
        bar.addView(progress, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setText("正在加载...");
        label.setTextColor(0xFF666666);
        label.setPadding((int) (8 * density), 0, 0, 0);
        bar.addView(label, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer = bar;
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static void placeAtBottom(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LayoutParams) {
            ((LayoutParams) params).gravity = Gravity.BOTTOM;
            view.setLayoutParams(params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    /** Watches (without taking) the touch stream for an upward drag at the end of the content. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragChecked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragChecked && downY - event.getY() > touchSlop) {
                    dragChecked = true;
                    if (target != null && !target.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
