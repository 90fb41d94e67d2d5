/*
 * Backs a RecyclerView photo picker that holds local file paths up to mMaxCount. While fewer paths
 * than the maximum are held, one extra trailing row serves as an add tile whose click calls
 * onAddClick. Image rows load their file with Glide and show a delete button that removes the
 * path, rebinds all rows and calls onDelClick. addPhoto, setPhoto and clear change the list and
 * notify, while getList hands out the adapter's own list.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvatec.one.step.city.distribution.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_ADD = 2;
    private Context mContext;
    private int mMaxCount;
    private OnItemClickListener mItemClickListener;
    private List<String> data = new ArrayList<>();

    public ImageAdapter(Context context, int maxCount) {
        mContext = context;
        mMaxCount = maxCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows at or past the maximum are left unbound; with mMaxCount 3 and four paths added
        // through setPhoto, the count is 5 and positions 3 and 4 stay blank.
        if(position > mMaxCount - 1){
            return;
        }
        if (getItemViewType(position) == TYPE_IMAGE) {
            holder.ivDel.setVisibility(View.VISIBLE);
            holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String path = getImage(position);
            if (!TextUtils.isEmpty(path)) {
                Glide.with(mContext)
                        .load(new File(path))
                        .into(holder.ivPhoto);

                // The click removes by the position captured at this bind; notifyDataSetChanged
                // then rebinds every row and replaces each listener, so the next click uses fresh
                // positions.
                holder.ivDel.setOnClickListener(view -> {
                    data.remove(position);
                    notifyDataSetChanged();
                    if (mItemClickListener != null) mItemClickListener.onDelClick();
                });
            } else {
                // An empty or null path loads nothing; clearing first cancels any earlier Glide
                // request on this recycled view so it cannot overwrite the placeholder.
                Glide.clear(holder.ivPhoto);
                holder.ivPhoto.setImageResource(R.drawable.glide_default_picture);
            }
        } else if (getItemViewType(position) == TYPE_ADD) {
            holder.ivDel.setVisibility(View.GONE);
            holder.ivPhoto.setImageResource(R.mipmap.ic_take_photo);
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null)
                    mItemClickListener.onAddClick();
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With mMaxCount 3 and two paths, the count is 3 and position 2 is the add tile; with
        // three paths, no row is an add tile.
        if (data.size() < mMaxCount && position == getItemCount() - 1) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }
    public void addPhoto(String photo) {
        data.add(photo);
        notifyDataSetChanged();
    }

    public void setPhoto(List<String> photo){
        if(photo != null && !photo.isEmpty()){
            data.addAll(photo);
        }
        notifyDataSetChanged();
    }

    public int getSize() {
        return data.size();
    }

    public List<String> getList() {
        return data;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One slot more than the paths, for the add tile, except when the list is exactly full.
        return data.size() == mMaxCount ? data.size() : data.size() + 1;
    }

    private String getImage(int index) {
        return index < data.size() ? data.get(index) : null;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private String getTime(long time) {
        if (time <= 0) return "";
        long second = time / 1000;
        return String.format("00:%s", second < 10 ? "0" + second : second);
    }

    /**
     * Host callbacks: onAddClick comes from the add tile and onDelClick after a path has been
     * removed and the rows rebound.
     */
    public interface OnItemClickListener {
        void OnItemClick(String path, int index);

        void onAddClick();

        void onDelClick();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivDel;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivDel = itemView.findViewById(R.id.iv_delete);
        }
    }
}
