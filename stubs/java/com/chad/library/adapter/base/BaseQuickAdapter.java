/*
 * Stand-in for com.chad.library.adapter.base.BaseQuickAdapter from BaseRecyclerViewAdapterHelper 2.x
 * (not served by any registry). Written from this app's callers: a RecyclerView adapter over a
 * caller-owned list with one header row, one footer row, an empty view, a load-more row, item and
 * child clicks and an opening animation.
 */
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows, in adapter order: one header row (all header views stacked in a vertical LinearLayout,
 * present once a header view was added), the data rows, one footer row (same, for footer views),
 * and the load-more row. While the data list is empty and an empty view is set, the empty view is
 * the only row.
 *
 * <p>The data list is the one passed in, not a copy: callers change it and then call
 * notifyDataSetChanged. Positions handed to listeners, getItem and remove are indexes into that
 * list (header row not counted); getViewByPosition takes adapter positions (header row counted).
 *
 * <p>Load-more: while a RequestLoadMoreListener is set, load-more is enabled, a LoadMoreView is set
 * and the data is not empty, the load-more row follows the list. When it is bound in the idle state
 * it switches to "loading" and the listener is called (posted, outside the layout pass). The caller
 * ends that load with loadMoreComplete (idle again), loadMoreFail (tap the row to retry) or
 * loadMoreEnd (no more data).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private LoadMoreView mLoadMoreView;
    private boolean mLoadMoreEnable = false;
    /** True from the moment the listener is asked for a page until the caller reports back. */
    private boolean mLoading = false;

    private BaseAnimation mAnimation;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    /** For adapters that pick a layout per view type in onCreateDefViewHolder. */
    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    // ------------------------------------------------------------------ data

    public List<T> getData() {
        return mData;
    }

    /** The item at this index of the data list, or null when out of range. */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Shows a new list (the given one, not a copy) and resets load-more and the animation. */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Removes the item at this index of the data list. */
    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            // The load-more row (and maybe the empty view) change too.
            notifyDataSetChanged();
            return;
        }
        int adapterPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(adapterPosition);
        // Rebinds the data rows below, whose indexes moved up by one.
        notifyItemRangeChanged(adapterPosition, mData.size() - position);
    }

    // ------------------------------------------------------------------ header, footer, empty

    /** Adds a view to the header row, below the header views added before. */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newStackLayout(header.getContext());
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
        return mHeaderLayout.getChildCount() - 1;
    }

    /** Adds a view to the footer row, below the footer views added before. */
    public int addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newStackLayout(footer.getContext());
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
        return mFooterLayout.getChildCount() - 1;
    }

    /** 1 while there is a header row, else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** The view shown instead of all rows while the data list is empty. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
        }
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams own = emptyView.getLayoutParams();
        if (own != null) {
            params.width = own.width;
            params.height = own.height;
        }
        mEmptyLayout.setLayoutParams(params);
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean isEmptyViewShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private static LinearLayout newStackLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    // ------------------------------------------------------------------ load more

    /** Sets the listener and turns load-more on. The RecyclerView is the one showing this adapter. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        int before = getLoadMoreViewCount();
        this.mRequestLoadMoreListener = listener;
        this.mRecyclerView = recyclerView;
        this.mLoadMoreEnable = true;
        this.mLoading = false;
        afterLoadMoreChange(before);
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        int before = getLoadMoreViewCount();
        this.mLoadMoreView = loadMoreView;
        afterLoadMoreChange(before);
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        this.mLoadMoreEnable = enable;
        if (!enable) {
            mLoading = false;
        }
        afterLoadMoreChange(before);
    }

    /** The page asked for has arrived: back to idle, so the next bind of the row asks again. */
    public void loadMoreComplete() {
        setLoadMoreState(LoadMoreView.STATUS_DEFAULT, false, false);
    }

    /** The page asked for failed: the row shows its fail view; tapping the row retries. */
    public void loadMoreFail() {
        setLoadMoreState(LoadMoreView.STATUS_FAIL, false, false);
    }

    /** There is no more data: the row shows its end view. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There is no more data: with gone true the row disappears, else it shows its end view. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreState(LoadMoreView.STATUS_END, true, gone);
    }

    private void setLoadMoreState(int status, boolean end, boolean endGone) {
        int before = getLoadMoreViewCount();
        mLoading = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreEndGone(end && endGone);
            mLoadMoreView.setLoadMoreStatus(status);
        }
        afterLoadMoreChange(before);
    }

    private void afterLoadMoreChange(int countBefore) {
        int after = getLoadMoreViewCount();
        if (after != countBefore) {
            notifyDataSetChanged();
        } else if (after == 1) {
            notifyItemChanged(getLoadMorePosition());
        }
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null) {
            return 0;
        }
        if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END && mLoadMoreView.isLoadEndGone()) {
            return 0;
        }
        if (mData.isEmpty() || isEmptyViewShown()) {
            return 0;
        }
        return 1;
    }

    private int getLoadMorePosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    /** Called while the load-more row is bound. Must not notify: the RecyclerView is laying out. */
    private void autoLoadMore() {
        if (getLoadMoreViewCount() == 0 || mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (mLoading) {
            return;
        }
        mLoading = true;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (mRequestLoadMoreListener != null && getLoadMoreViewCount() == 1) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                } else {
                    mLoading = false;
                }
            }
        };
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            new Handler(Looper.getMainLooper()).post(request);
        }
    }

    // ------------------------------------------------------------------ clicks, animation, lookup

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    /** From BaseViewHolder.addOnClickListener: a tap on a child view of the row at layoutPosition. */
    void dispatchItemChildClick(View view, int layoutPosition) {
        if (mOnItemChildClickListener != null && layoutPosition != RecyclerView.NO_POSITION) {
            mOnItemChildClickListener.onItemChildClick(this, view, layoutPosition - getHeaderLayoutCount());
        }
    }

    /** Runs the animation's animators on each data row the first time it comes into view. */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mAnimation = animation;
    }

    /**
     * The view with viewId in the row at this adapter position (the header row counts), or null
     * while that row is not laid out.
     */
    @Nullable
    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        if (holder instanceof BaseViewHolder) {
            return ((BaseViewHolder) holder).getView(viewId);
        }
        return null;
    }

    // ------------------------------------------------------------------ RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        index -= mData.size();
        if (index < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    /** The view type of the data row at this index of the data list; 0 unless overridden. */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        final K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detach(mEmptyLayout));
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(mLoadMoreView.inflate(parent));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadMoreView != null && mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                            notifyItemChanged(getLoadMorePosition());
                        }
                    }
                });
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        if (mOnItemClickListener != null && layoutPosition != RecyclerView.NO_POSITION) {
                            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                                    layoutPosition - getHeaderLayoutCount());
                        }
                    }
                });
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    /** A header, footer or empty layout can only sit in one holder at a time. */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** The holder of a data row; uses the layout given to the constructor unless overridden. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    /** A holder for a new row inflated from layoutResId (0 gives an empty row). */
    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        View view;
        if (layoutResId == 0) {
            view = new FrameLayout(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        return createBaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                autoLoadMore();
                mLoadMoreView.convert(holder);
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        if (mContext == null) {
            mContext = recyclerView.getContext();
            mLayoutInflater = LayoutInflater.from(mContext);
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW) {
            return;
        }
        if (mAnimation != null && holder.getLayoutPosition() > mLastAnimatedPosition) {
            for (Animator animator : mAnimation.getAnimators(holder.itemView)) {
                animator.start();
            }
            mLastAnimatedPosition = holder.getLayoutPosition();
        }
    }
}
