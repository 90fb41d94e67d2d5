/*
 * Shows image paths in an adapter-view grid of square thumbnails, each a third of the screen width
 * less 36dp. getView reuses row views through a Holder kept in the view's tag. It stores the bound
 * path as the ImageView's tag, so a row that already shows its path is not loaded again and a late
 * Glide result for a recycled row is dropped. setData and remove change the list without
 * notifying, so the grid redraws only on the next notify call.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.utils.DisplayUtil;

import java.util.List;

public class BountyPhotoAdapter extends BaseAdapter {
    private int itemId;
    private Context context;
    private List<String> data;
    private Callback callback;

    public BountyPhotoAdapter(Context context, List<String> data) {
        this.data = data;
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void remove(String path) {
        data.remove(path);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        ImageView photo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DisplayUtil.getScreenWidth(context);
        // Side length in pixels; if the screen is 1080 px wide and dip2px(36) gives 108, each
        // thumbnail is (1080 - 108) / 3 = 324 px square, shared by width and height in override.
        int imageWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(36)) / 3;
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bunty_photo_imager,null);
            holder.photo = (ImageView) convertView.findViewById(R.id.bunty_photo_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A view whose ImageView tag already equals this path skips loading, so a rebind does not
        // start a second request for the same image.
        if (!data.get(position).equals(holder.photo.getTag())) {
            Holder finalHolder = holder;
            final String path = data.get(position);
            holder.photo.setTag(path);
            // The callback writes into the holder captured for this bind, only while that view
            // is still bound to this path.
            Glide.with(context).load(data.get(position)).asBitmap().override(imageWidth,imageWidth).placeholder(R.drawable.glide_default_picture).centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (!path.equals(finalHolder.photo.getTag())) {
                        return;
                    }
                    finalHolder.photo.setImageBitmap(resource);
                    // This rebinds every row, and since each tag still matches its path, no row
                    // reloads and no endless loop of loads starts.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public interface Callback {

    }
}
