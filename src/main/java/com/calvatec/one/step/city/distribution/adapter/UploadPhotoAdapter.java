/*
 * Feeds a grid of photo URLs, each cell a square photo that Glide loads at a third of the screen
 * width less 36dp. Each cell sits in a BlurLayout whose hover view holds heart and share views;
 * both use the one click listener set on the adapter and carry the cell position as a tag, so that
 * listener can tell which photo was tapped. Photos are added and removed by URL, and while the
 * measuring flag is set the count is held to at most 6.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidviewhover.BlurLayout;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class UploadPhotoAdapter extends BaseAdapter {
    private List<String> data = new ArrayList<>();
    public boolean mIsOnMeasure;//测量时最多返回6项

    public List<String> getData() {
        return data;
    }

    /**
     * Appends the URL; the same URL can be added more than once.
     */
    public void setData(String url) {
        this.data.add(url);
    }

    public void remove(String s) {
        // Removes only the first entry equal to the string.
        this.data.remove(s);
    }

    @Override
    public int getCount() {
        // Only while the measuring flag is on, e.g. 9 photos report a count of 6; otherwise every
        // photo counts.
        if (mIsOnMeasure && data.size() > 6) {
            return 6;
        }
        return data.size();
    }

    public void setOnMeasureStatus(boolean status) {
        mIsOnMeasure = status;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View.OnClickListener listener;
    private int itemId;
    private Context context;

    public UploadPhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Three cells per row with 36dp taken off the width, e.g. if 36dp comes to 108px on a
        // 1080px screen each cell is 324px square.
        int width = (screenWidth - DisplayUtil.dip2px(36 )) / 3;
        //告诉glide定义的矩形区域
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflated with no parent, which is what the InflateParams suppression on the class
            // covers.
            convertView = LayoutInflater.from(context).inflate(R.layout.uuuuuup_photo_adapter, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.bunty_photo_item);
            holder.mSampleLayout = (BlurLayout) convertView.findViewById(R.id.blur_layout);
            View hoverView = LayoutInflater.from(context).inflate(R.layout.new_view_uuuup, null);
            holder.mSampleLayout.setHoverView(hoverView);
            holder.mSampleLayout.setBlurDuration(550);
            holder.mSampleLayout.addChildAppearAnimator(hoverView, R.id.share, Techniques.FlipInX, 50, 50);
            holder.mSampleLayout.addChildDisappearAnimator(hoverView, R.id.share, Techniques.FlipOutX, 50, 0);

            holder.heart = hoverView.findViewById(R.id.heart);
            holder.share = hoverView.findViewById(R.id.share);
            // The listener is attached only when a holder is created, so setListener has to be
            // called before the first getView; rows created earlier keep the old listener.
            holder.heart.setOnClickListener(listener);
            holder.share.setOnClickListener(listener);
            // One target per holder; loading into the same target again for a recycled row
            // replaces that row's earlier Glide request, so an old URL does not land in a reused
            // cell.
            holder.target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.photo.setImageBitmap(resource);
                }
            };
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The position is set on every bind, not only on creation, because recycled views move to
        // new positions.
        holder.heart.setTag(R.id.position,position);
        holder.share.setTag(R.id.position,position);
        // Stores the cell's URL on the photo view under R.id.subPosition.
        holder.photo.setTag(R.id.subPosition,data.get(position));

        // Loaded as a bitmap sized width × width and center-cropped, so every cell shows a square
        // photo.
        Glide.with(context).load(data.get(position)).asBitmap()
                .override(width, width)
                .placeholder(R.drawable.glide_default_picture).centerCrop()
                .into(holder.target);

        return convertView;
    }


    class Holder {
        ImageView photo;
        BlurLayout mSampleLayout;
        View heart;
        View share;
        SimpleTarget<Bitmap> target;

    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

}
