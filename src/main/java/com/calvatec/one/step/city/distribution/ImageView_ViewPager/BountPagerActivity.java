/*
 * Shows a list of image URLs as full-screen swipeable pages, starting at a chosen index. The
 * caller passes the URLs, start index and thumbnail size as Intent extras through
 * startImagePagerActivity; onCreate reads them back with fallbacks, builds the pager and keeps the
 * "i/n" indicator in step with the selected page. Each page is a FrameLayout holding one ImageView
 * that Glide fills; the placeholder is sized like the thumbnail and widened to full screen once
 * the picture is ready. Pages are torn down through destroyItem, which stops their Glide load.
 */
package com.calvatec.one.step.city.distribution.ImageView_ViewPager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvatec.one.step.city.distribution.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image browser: swipes through the given image URLs starting at the tapped one, shows
 * "i/n" and closes on a tap.
 */
public class BountPagerActivity extends Activity {

    /**
     * Keys of the Intent extras written by startImagePagerActivity and read back in onCreate.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private List<String> imgUrls;
    private ImageSize imageSize;
    private TextView indicator;

    /**
     * Opens the pager on the URLs at the given index. imageSize is the size of the thumbnail that was
     * tapped: each page shows the placeholder at that size until its image has loaded.
     */
    public static void startImagePagerActivity(Activity activity, List<String> urls, int position, ImageSize imageSize) {
        Intent intent = new Intent(activity, BountPagerActivity.class);
        // putStringArrayListExtra needs an ArrayList, so the caller's List is copied into one.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(urls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, otherwise Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bount_pager_activity);

        Intent intent = getIntent();
        imgUrls = intent.getStringArrayListExtra(INTENT_IMGURLS);
        // A missing URL list becomes an empty one, so the adapter has 0 pages and the indicator
        // reads "0/0" rather than failing.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        // May be null when no size was passed; instantiateItem then lets the placeholder fill the
        // page.
        imageSize = (ImageSize) intent.getSerializableExtra(INTENT_IMAGESIZE);
        int position = intent.getIntExtra(INTENT_POSITION, 0);
        // An index outside the list falls back to the first page, e.g. position 5 with 3 URLs
        // opens page 0, which then shows "1/3".
        if (position < 0 || position >= imgUrls.size()) {
            position = 0;
        }

        ViewPager pager = findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The explicit showIndicator call sets the text for the first page whether or not
        // setCurrentItem fires the listener.
        pager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Shows the 1-based page number, e.g. position 2 of 5 URLs gives "3/5"; an empty list
        // gives "0/0".
        indicator.setText((imgUrls.isEmpty() ? 0 : position + 1) + "/" + imgUrls.size());
    }

    /**
     * One ImageView per URL, loaded with Glide and fitted to the screen; a tap on any page finishes.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(BountPagerActivity.this);
            final ImageView imageView = new ImageView(BountPagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Until the picture arrives the placeholder keeps the size of the tapped thumbnail.
            if (imageSize != null && imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                page.addView(imageView, new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight(), Gravity.CENTER));
            } else {
                page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Both the frame and the image listen, so a tap on the image or on the margin around
            // it closes the pager.
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(BountPagerActivity.this)
                    .load(imgUrls.get(position))
                    .override(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)
                    .placeholder(R.drawable.glide_default_picture)
                    .error(R.drawable.glide_default_picture)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on and show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The loaded picture fills the screen.
                            imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            // Returning false lets Glide still set the drawable on the view after
                            // the layout change.
                            return false;
                        }
                    })
                    .into(imageView);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            // Child 0 is the ImageView added in instantiateItem; clearing it cancels the page's
            // pending load before the page leaves the pager.
            Glide.clear(((FrameLayout) page).getChildAt(0));
            container.removeView(page);
        }
    }
}
