/*
 * Displays image paths or URLs in a RecyclerView, one row per entry with no add tile and no limit.
 * Each bind loads its entry through Glide with a placeholder. addPhoto, setPhoto and clear change
 * the list and notify all rows, and getList returns the list the adapter holds.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvatec.one.step.city.distribution.R;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder> {

    private Context mContext;
    private List<String> data = new ArrayList<>();

    public ImgAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String path = getImage(position);
            Log.e("onBindViewHolder===>",path);
            // An empty or null path loads no image and shows the placeholder instead.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(mContext)
                        .load(path)
                        .placeholder(R.drawable.glide_default_picture)
                        .into(holder.ivPhoto);
            } else {
                // Passing null through into still replaces any earlier request on this view, so a
                // recycled row does not end up showing another entry's image.
                Glide.with(mContext)
                        .load((String) null)
                        .placeholder(R.drawable.glide_default_picture)
                        .into(holder.ivPhoto);
            }

    }

    public void addPhoto(String photo) {
        data.add(photo);
        notifyDataSetChanged();
    }

    /**
     * Appends to the current paths and never replaces them; a null or empty list adds nothing but
     * still rebinds every row.
     */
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
        // One row per stored entry, so an empty list shows nothing at all.
        return data.size();
    }

    /**
     * Gives null for an index past the end, which the bind then treats like an empty path.
     */
    private String getImage(int index) {
        return index < data.size() ? data.get(index) : null;
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
        }
    }
}
