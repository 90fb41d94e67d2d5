/*
 * Shows bounty orders as cards with several view types. getDefItemViewType maps order type "5" to
 * view type 5 and every other type to 0. onCreateDefViewHolder inflates a layout per view type,
 * with an empty view for 0, and convert fills only bounty rows. A bounty card shows the post time,
 * deadline, reward, content, acceptance mode and taker counts, plus a photo grid that opens a
 * full-screen pager at the tapped image. The accept button goes to the child-click listener.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.ImageView_ViewPager.BountPagerActivity;
import com.calvatec.one.step.city.distribution.ImageView_ViewPager.ImageSize;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PostARewardAdapter extends BaseQuickAdapter<OrderData, BaseViewHolder>implements View.OnClickListener {
    private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
    private Callback callback;
    /**
     * This holds only the photo adapter of the row bound most recently. Each grid keeps its own
     * adapter through setAdapter.
     */
    private BountyPhotoAdapter bountyPhotoAdapter;
    private Calendar c = Calendar.getInstance();
    public PostARewardAdapter( @Nullable List<OrderData> data) {
        // This super call passes no layout id, so every row's view comes from
        // onCreateDefViewHolder according to its view type.
        super(data);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderData item) {
        // A switch on a String throws NullPointerException when the order type is null. Rows of
        // any other type are not filled and stay as the empty placeholder.
        switch (item.getOrder_type()) {
            case ORDER_TYPE_BOUNTY:
                convertSend(helper, item);
                initState(helper, item);
                break;
        }
    }

    private void convertSend(BaseViewHolder helper, OrderData data) {
        helper.addOnClickListener(R.id.bt_accept);
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * This code is matched in both convert and getDefItemViewType, so the bounty rows that get
     * view type 5 are the same rows that get filled.
     */
    private static final String ORDER_TYPE_BOUNTY = "5";

    @Override
    protected int getDefItemViewType(int position) {
        // Order type "5" returns view type 5. Any other value, such as "1", returns 0.
        OrderData data = getData().get(position);
        String order_type = data.getOrder_type();
        switch (order_type) {
            case ORDER_TYPE_BOUNTY:
                return 5;
            default:
                return 0;
        }
    }

    private void initState(BaseViewHolder helper, final OrderData item){
        // add_time and last_time are epoch seconds scaled to milliseconds, so 1500000000 becomes
        // 1500000000000. A non-numeric value throws NumberFormatException, and nothing here
        // catches it.
        long time = Long.valueOf(item.getAdd_time());
        Date date = new Date(time*1000);
        String day=sdf.format(date);
        helper.setText(R.id.tv_orderNo,"发单时间:" + day);
        helper.setText(R.id.post_a_reward_reward,item.getOne_reward_amount());
        long last_time = Long.valueOf(item.getLast_time());
        Date last_date = new Date(last_time * 1000);
        String lastTimeStr = sdf.format(last_date);
        helper.setText(R.id.tv_appointment_time,lastTimeStr);
        helper.setText(R.id.post_a_reward_title,item.getContent());
        // accept_type 1 is shown as single-taker, and any other value as multi-taker.
        helper.setText(R.id.post_a_reward_modle,item.getAccept_type() == 1 ? "单人接单" : "多人接单");
        helper.setText(R.id.post_a_reward_performable_num,item.getCan_done_num()+ "人可完成");
        helper.setText(R.id.post_a_reward_accepted_num,item.getBe_accept_num()+ "人已接单");
        helper.setText(R.id.post_a_reward_completed_num,item.getBe_done_num()+ "人已完成");

        // A null or empty photo list hides the grid, so a recycled row does not show another
        // order's photos.
        if (item.getPics() != null && item.getPics().size() > 0) {
            helper.setVisible(R.id.pic_url, true);
            // A new photo adapter is built on every bind from this order's picture list.
            bountyPhotoAdapter = new BountyPhotoAdapter(mContext, item.getPics());
            ((GridView) helper.getView(R.id.pic_url)).setAdapter(bountyPhotoAdapter);
            // The grid is made non-focusable so it does not take focus away from the card.
            helper.getView(R.id.pic_url).setFocusable(false);
            ((GridView) helper.getView(R.id.pic_url)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The picture URLs are copied into a new list for the pager, with the tapped
                    // position as the first image shown.
                    List<String> imageUrls = new ArrayList<String>();
                    imageUrls.addAll(item.getPics());
                    // The tapped cell's measured width and height are passed along as the image
                    // size.
                    ImageSize imageSize = new
                            ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    // mContext must be an Activity here, or the cast throws ClassCastException.
                    BountPagerActivity.startImagePagerActivity((Activity) mContext, imageUrls, position, imageSize);
                }
            });
        } else {
            helper.setVisible(R.id.pic_url, false);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Log.d("view",viewType+"");
        switch (viewType) {
            // Each view type from 1 to 5 gets its own item_unfinish layout.
            case 1:
                return createBaseViewHolder(parent, R.layout.item_unfinish_type1);
            case 2:
                return createBaseViewHolder(parent, R.layout.item_unfinish_type2);
            case 3:
                return createBaseViewHolder(parent, R.layout.item_unfinish_type3);
            case 4:
                return createBaseViewHolder(parent, R.layout.item_unfinish_type4);
            case 5:
                return createBaseViewHolder(parent, R.layout.item_unfinish_type5);
            default:
                // View type 0 and unknown types get an empty placeholder view.
                return createBaseViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * The contract receives the clicked view and the row position.
     */
    public interface Callback {
        void click(View v, int position);
    }
}
