/*
 * Shows a swipeable series of guide images whose URLs arrive in the launching Intent, with a row
 * of grey dots and a white dot that slides to track the current page. initView turns each URL into
 * an ImageView loaded by Glide and adds a matching dot. It then installs GuideAdapter over the
 * image list, measures the dot spacing once layout has run, and moves the white dot and swaps the
 * skip and finish buttons as pages scroll. Either button records that the first login has happened
 * and opens MainActivity.
 */
package com.calvatec.one.step.city.distribution.ui.orderguide;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderGuideActivity extends BaseActivity<OrderGuidePresenter> implements OrderGuideContract.View,View.OnClickListener {

    @Bind(R.id.gideviewpager)
    ViewPager viewPager;
    @Bind(R.id.tiaoguo)
    TextView tiaoguo;

    @Bind(R.id.white_point)
    ImageView mWhitePoint;
    @Bind(R.id.point_group)
    LinearLayout mPointGroup;
    @Bind(R.id.wancheng)
    Button wancheng;

    /**
     * Guide image URLs from the "pic_url" extra. Its size is the page count and decides which page
     * is last.
     */
    private ArrayList<String> shuju = new ArrayList<>();
    /**
     * Pixel distance between the left edges of the first two dots, measured once after layout. It
     * stays 0 until then, and with a single dot it is never set, so the white dot does not move.
     */
    private int mPointMargin = 0;
    /**
     * 页面总数
     */
    private int pageCount;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_guide;
    }

    @Override
    protected void initToolBar() {

    }

    private List<ImageView> mImageList;

    @Override
    protected void initView() {
        shuju = getIntent().getStringArrayListExtra("pic_url");
        // With no extra (or an empty list, checked next), the guide is skipped: MainActivity is
        // started and setup returns before mImageList and the adapter exist.
        if (shuju == null) {
            startActivity(MainActivity.class);
            return;
        }
        if (shuju.size() <= 0) {
            startActivity(MainActivity.class);
            return;
        }
        mImageList = new ArrayList<>();

        for (int i = 0; i < shuju.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Each image is cached on disk in both source and transformed form, cropped to fill
            // its view, preceded by a tenth-size thumbnail, and replaced by loading_progress if
            // loading fails. The target's overrides only defer to the default behaviour.
            Glide.with(this).load(shuju.get(i)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .error(R.mipmap.loading_progress)
                    .into(new GlideDrawableImageViewTarget(imageView) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                        }
                    });
            mImageList.add(imageView);
            //给点容器添加对应数量的点
            ImageView pointView = new ImageView(this);
            pointView.setImageResource(R.drawable.shape_point_normal);
            int pointSize = getResources().getDimensionPixelSize(R.dimen.point_size);

            //给相对布局中的白点指定大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pointSize, pointSize);
            // The white dot gets the same point-size RelativeLayout params on every pass.
            // onPageScrolled later casts its params to RelativeLayout.LayoutParams and changes
            // only leftMargin.
            mWhitePoint.setLayoutParams(params);

            //设置视图的尺寸
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointSize, pointSize);
            // Only dots after the first get a left margin, so n dots are separated by n-1 gaps of
            // point_margin.
            if (i > 0) {
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.point_margin);
            }
            pointView.setLayoutParams(layoutParams);
            mPointGroup.addView(pointView);
        }
        pageCount = shuju.size();
        GuideAdapter guideAdapter = new GuideAdapter();
        viewPager.setAdapter(guideAdapter);

        mWhitePoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            /**
             * 回调该方法的时候，说明视图树发生变化
             */
            @Override
            public void onGlobalLayout() {

                if (mPointGroup == null) return;
                if (mPointGroup.getChildAt(1) == null) return;
                // Measuring actual left positions covers both dot width and margin: dots at left 0
                // and 30 give mPointMargin 30. The listener removes itself only after a successful
                // measurement, so it keeps checking on each layout until then.
                mPointMargin = mPointGroup.getChildAt(1).getLeft() - mPointGroup.getChildAt(0).getLeft();
                mWhitePoint.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 当页面滑动的时候会调该方法
             * @param position              当前页面的对应的位置
             * @param positionOffset        偏移的百分比
             * @param positionOffsetPixels  偏移的像素
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

//                根据当前滑动的进度去确定白点的左边距
                int tempMargin = (int) (mPointMargin * (position + positionOffset));

                //滑动的时候，需要实时的给白色的点设置左边距
                //白点要改变自己的左边距，那么该view必须拿到参数，父控件是相对布局，所以采用相对布局的参数
                RelativeLayout.LayoutParams pointParams = (RelativeLayout.LayoutParams) mWhitePoint.getLayoutParams();
                // The margin grows linearly across pages. With mPointMargin 30, position 1 and
                // positionOffset 0.5, the white dot sits at 45 px, halfway between the second and
                // third dots.
                pointParams.leftMargin = tempMargin;
                mWhitePoint.setLayoutParams(pointParams);
            }

            @Override
            public void onPageSelected(int position) {
                // On the last page, for example position 3 of four URLs, tiaoguo is hidden and
                // wancheng shown; any other page shows tiaoguo instead. Until a page is selected,
                // both keep their layout visibility.
                if (position == shuju.size() - 1) {
                    tiaoguo.setVisibility(View.GONE);
                    wancheng.setVisibility(View.VISIBLE);
                } else {
                    tiaoguo.setVisibility(View.VISIBLE);
                    wancheng.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }




    @Override
    public void getOrderDetailFail(String message) {

    }

    @Override
    public void CloseView() {

    }

    @OnClick({R.id.tiaoguo, R.id.wancheng})
    public void onClick(View v) {
        // Both bound buttons take the same path: the "firstLogin" preference is set to false
        // before MainActivity is started.
        if(v.getId()==R.id.tiaoguo||v.getId()==R.id.wancheng){
            SPUtils.setSharedBooleanData(OrderGuideActivity.this, "firstLogin", false);
            startActivity(MainActivity.class);
        }
    }

    /**
     * Serves the prebuilt ImageViews directly and uses each view as its own page key.
     * isViewFromObject is therefore an identity check, destroyItem just detaches the view, and the
     * same view is added again if the pager re-creates that page.
     */
    private class GuideAdapter extends PagerAdapter {
        /**
         * 返回页面的总数量
         * @return
         */
        @Override
        public int getCount() {
            return mImageList.size();
        }

        /**
         * 返回指定对象是否对应某一个view(instantiateItem返回的对象)
         * @param view
         * @param object
         * @return
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 初始化指定位置的页面
         *
         * @param container ViewPager
         * @param position  要初始化的页面对应的位置
         * @return 新初始化好的页面，和key绑定起来
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mImageList.get(position));

            //将页面本身作为key返回
            return mImageList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
