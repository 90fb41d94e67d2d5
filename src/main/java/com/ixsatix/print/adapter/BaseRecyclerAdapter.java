/*
 * Generic RecyclerView adapter backed by a List. Subclasses supply a layout id and a ViewHolder
 * for each view type; this class inflates the layout and wires item clicks. Every list change
 * calls notifyDataSetChanged, so the whole list rebinds.
 */
package com.ixsatix.print.adapter;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected List<T> mList;
    protected onItemClickListener onItemClickListener;

    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (mList != null) {
            // When no list is held yet, the passed list itself is adopted, so later addList calls
            // append into the caller's own list.
            mList.addAll(list);
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        if (mList != null)
            mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(int position, View view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
        return getViewHolder(parent, viewType, rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (onItemClickListener != null) {
            // The listener is attached at bind time and captures the position then. Subclasses
            // must call super to keep clicks, and a listener set later reaches only views bound
            // afterwards.
            holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(position, view));
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    protected abstract int getLayout(int viewType);

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType, View view);

    public T getItem(@IntRange(from = 0) int position) {
        // Returns null for a null list or for a position at or past the end, for example position
        // 3 on a 3-item list.
        if (mList != null && position < mList.size())
            return mList.get(position);
        else return null;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
