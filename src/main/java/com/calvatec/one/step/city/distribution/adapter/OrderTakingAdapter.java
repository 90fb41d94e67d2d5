/*
 * Binds each open delivery order to a card in order_by_purchase_item for a courier to take. The
 * order type decides which addresses, badge colour, badge letter, pay text and detail link appear.
 * The pickup time shows as immediate or as a formatted appointment. The courier's distance is
 * computed from the location stored in App through NewAMapUtils.calculateRouteDistance, and the
 * result arrives in a callback. The bound order is stored as a view tag and checked in that
 * callback, so a row reused for another order ignores stale results. Taps on the accept button and
 * the detail link go to the adapter's child-click listener.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.ui.amaproute.NewAMapUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderTakingAdapter extends BaseQuickAdapter<OrderData, BaseViewHolder> {

    /**
     * This shared formatter for appointment times uses Chinese month and day markers and leaves
     * out the year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
    private Calendar c = Calendar.getInstance();

    public OrderTakingAdapter(@Nullable List<OrderData> data) {
        super(R.layout.order_by_purchase_item,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderData item) {
        // These are registered on every bind. The owning screen tells the two taps apart by view
        // id in its child-click listener.
        helper.addOnClickListener(R.id.bt_order_taking);
        helper.addOnClickListener(R.id.tv_order_detail);
        helper.setText(R.id.tv_orderNo,item.getAdd_time());
        // A null nickname clears the view instead of skipping it, so a recycled row does not keep
        // the previous order's name.
        if(item.getNickname()!=null) {
            helper.setText(R.id.tv_tip_name,item.getNickname());
        }else{
            helper.setText(R.id.tv_tip_name,"");
        }

        // "1" shows the advance amount after the 垫付 label, and anything else hides the line. A
        // null is_advance throws NullPointerException at the equals call.
        if(item.getIs_advance().equals("1")){
            helper.setText(R.id.tv_pay_plus,"垫付："+item.getAdvance_amount());
            helper.getView(R.id.tv_pay_plus).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_pay_plus).setVisibility(View.GONE);
        }

        // Type "1" is send, "2" and "4" are buy, and "3" is the combined type labelled 快. Any
        // other type sets none of these views, so they keep what the recycled row last showed.
        if(item.getOrder_type().equals("1")){
            //送
            helper.setText(R.id.tv_origin_address,item.getOrigin_address());
            helper.setText(R.id.tv_destination_address,item.getDestination_address());
            helper.getView(R.id.ll_mai).setVisibility(View.VISIBLE);
            ((ImageView)helper.getView(R.id.img_jiao)).setImageResource(R.mipmap.order_taking_jiao_green);
            helper.setText(R.id.tv_song_jie_mai,"送");
            String paytype = "";
            // Codes "1" to "4" show getPayType() only, while "5" and "6" append the pay amount and
            // the yuan unit, so an amount of 10 gives the pay-type text followed by 10元. Any other
            // code leaves only the 支付方式 prefix.
            if(item.getPay_type().equals("1")){
                paytype = item.getPayType();
            }else if (item.getPay_type().equals("2")){
                paytype = item.getPayType();
            }else if (item.getPay_type().equals("3")){
                paytype = item.getPayType();
            }else if (item.getPay_type().equals("4")){
                paytype = item.getPayType();
            }else if (item.getPay_type().equals("5")){
                paytype = item.getPayType() + item.getPay_amount() + "元";
            }else if (item.getPay_type().equals("6")){
                paytype = item.getPayType() + item.getPay_amount() + "元";
            }
            helper.setText(R.id.tv_pay_type,"支付方式:"+paytype);
            Log.e("---recyclerAdapter---","支付方式:"+paytype);
            // Send orders have no detail link. It is hidden here and made visible again in the buy
            // branch, because rows are recycled across types.
            helper.getView(R.id.tv_order_detail).setVisibility(View.GONE);
        }else if (item.getOrder_type().equals("2") || item.getOrder_type().equals("4")){
            //买
            if(Integer.parseInt(item.getDestination_district_id())>0){
                //买并送
                helper.setText(R.id.tv_origin_address,item.getOrigin_address());
                // A destination district id above zero means the order also has a delivery
                // destination. The server distance goes on the start line, and the destination row
                // stays visible. Integer.parseInt throws NumberFormatException on a non-numeric
                // id.
                helper.setText(R.id.tv_start_distance,"距:"+item.getDistance()+"千米");
                helper.getView(R.id.ll_mai).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_destination_address,item.getDestination_address());
            }else{
                // Without a destination only one address is shown. The origin text is placed in
                // the destination slot, and the distance goes on the end line.
                helper.getView(R.id.ll_mai).setVisibility(View.GONE);
                helper.setText(R.id.tv_destination_address,item.getOrigin_address());
                helper.setText(R.id.tv_end_distance,"距:"+item.getDistance()+"千米");
            }
            ((ImageView)helper.getView(R.id.img_jiao)).setImageResource(R.mipmap.order_taking_jiao_red);
            helper.setText(R.id.tv_song_jie_mai,"买");
            // Buy orders show the detail link, and their pay-type text is cleared.
            helper.getView(R.id.tv_order_detail).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_pay_type,"");
        }else if(item.getOrder_type().equals("3")){
            //送并买
            helper.setText(R.id.tv_origin_address,item.getOrigin_address());
            helper.setText(R.id.tv_destination_address,item.getDestination_address());
            helper.getView(R.id.ll_mai).setVisibility(View.VISIBLE);
            ((ImageView)helper.getView(R.id.img_jiao)).setImageResource(R.mipmap.order_taking_jiao_blue);
            // The combined type is set the same way as the send branch, but with the blue badge
            // and the 快 label.
            helper.setText(R.id.tv_song_jie_mai,"快");
            String paytype = "";
            if(item.getPay_type().equals("1")){
                paytype = item.getPayType();
            }else if (item.getPay_type().equals("2")){
                paytype = item.getPayType();
            }else if (item.getPay_type().equals("3")){
                paytype = item.getPayType();
            }else if (item.getPay_type().equals("4")){
                paytype = item.getPayType();
            }else if (item.getPay_type().equals("5")){
                paytype = item.getPayType() + item.getPay_amount() + "元";
            }else if (item.getPay_type().equals("6")){
                paytype = item.getPayType() + item.getPay_amount() + "元";
            }
            helper.setText(R.id.tv_pay_type,"支付方式:"+paytype);
            Log.e("---recyclerAdapter---","支付方式:"+paytype);
            helper.getView(R.id.tv_order_detail).setVisibility(View.GONE);
        }
        // "0" means no appointment: the label is hidden and the text reads 立即配送. Any other value
        // is epoch seconds, so 1500000000 becomes 1500000000000 ms before formatting, and a
        // non-numeric value throws NumberFormatException.
        if(item.getPick_up_time().equals("0")){
            helper.getView(R.id.tv_appointment).setVisibility(View.GONE);
            helper.setText(R.id.tv_appointment_time,"立即配送");
        }else{
            helper.getView(R.id.tv_appointment).setVisibility(View.VISIBLE);
            long time = Long.valueOf(item.getPick_up_time());
            Date date = new Date(time*1000);
            String day=sdf.format(date);
            helper.setText(R.id.tv_appointment_time,day+" 送达");
        }
        // The reward amount is shown unformatted after the 赏金 label, and the same value is logged.
        helper.setText(R.id.tv_tip_amount,"赏金："+item.getProfits_amount());
        Log.i("----profits_amount---",""+item.getProfits_amount());

        App app = App.getAppContext();
        // This tags the row with the order it is now bound to. The distance callback compares the
        // tag by reference, so results for an order the row no longer shows are dropped.
        helper.itemView.setTag(R.id.tv_end_distance, item);
        String latitude = app.getLatitude();
        String longitude = app.getLongitude();
        // Empty stored coordinates mean there is no location fix. In that case no route is
        // requested, and both distance lines show 定位失败.
        if(!latitude.equals("") && !longitude.equals("")){

            // Parse errors in the app or origin coordinates, and anything thrown while starting
            // the route request, land in the catch and set both distance lines to 服务器异常.
            // Exceptions thrown inside the callback are not covered by this try.
            try {
                double start_latitude = Double.parseDouble(latitude);
                double start_longitude = Double.parseDouble(longitude);

                String st_latitude = item.getOrigin_latitude();
                String st_longitude = item.getOrigin_longitude();

                double end_latitude = Double.parseDouble(st_latitude);
                double end_longitude = Double.parseDouble(st_longitude);

                // The route is calculated from the courier's stored location to the order's
                // origin, and jianting receives the resulting distance.
                NewAMapUtils.calculateRouteDistance(mContext, start_latitude, start_longitude, end_latitude, end_longitude, new NewAMapUtils.Call() {
                    @Override
                    public void jianting(Double distance) {
                        // The row may have been rebound to another order by the time the result
                        // comes back, and writing it then would show the wrong distance on that
                        // card.
                        if (helper.itemView.getTag(R.id.tv_end_distance) != item) {
                            return;
                        }

                        // Three fixed decimals with at least one integer digit, so 1.23456 becomes
                        // 1.235 and 0.5 becomes 0.500.
                        DecimalFormat df = new DecimalFormat("######0.000");

                        // For buy types the route distance overwrites the end line. For the other
                        // types it goes on the start line, and the end line takes the
                        // server-supplied distance.
                        if (item.getOrder_type().equals("2") || item.getOrder_type().equals("4")) {

                            helper.setText(R.id.tv_end_distance, "距:" + df.format(distance) + "千米");
                        } else {

                            String st_latitude = item.getDestination_latitude();
                            String st_longitude = item.getDestination_longitude();

                            double end_latitude = Double.parseDouble(st_latitude);
                            double end_longitude = Double.parseDouble(st_longitude);
                            helper.setText(R.id.tv_end_distance, "距:" + item.getDistance() + "千米");
                            helper.setText(R.id.tv_start_distance, "距:" + df.format(distance) + "千米");
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                helper.setText(R.id.tv_end_distance, "距:服务器异常");
                helper.setText(R.id.tv_start_distance, "距:服务器异常");
            }
        }else{
            helper.setText(R.id.tv_end_distance,"距离:定位失败");
            helper.setText(R.id.tv_start_distance,"距离:定位失败");
        }
        // A non-empty message is shown after the 稍话 label. An empty one clears the view so a
        // recycled row drops old text, and a null message throws at equals.
        if(!item.getMessage().equals("")) {
            helper.setText(R.id.tv_message,"稍话:"+item.getMessage());
        }else{
            helper.setText(R.id.tv_message,"");
        }
    }
}
