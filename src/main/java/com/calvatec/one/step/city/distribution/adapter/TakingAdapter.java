/*
 * Binds order rows in a recycler list, choosing a layout and a fill routine from each order's
 * order_type string. getDefItemViewType maps the type code to a layout view type for
 * onCreateDefViewHolder. convert maps the same code again through getItemType to pick a convert
 * routine and an initState routine. Each bound row registers its clickable child views, fills the
 * common fields, then fills the type-specific fields. Distance labels are filled asynchronously by
 * setDistance, which tags each label view with a fresh token so that a route result arriving after
 * the row is rebound or recomputed is dropped.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

public class TakingAdapter extends BaseQuickAdapter<OrderData, BaseViewHolder> {
    /**
     * These are server order_type codes. There is no code for "5", so "5" and any other value
     * reach the default branch of both mappings: layout view type 0 and fill index -1.
     */
    private static final String ORDER_TYPE_SEND = "1";
    private static final String ORDER_TYPE_BUY = "2";
    private static final String ORDER_TYPE_EXPRESS = "3";
    private static final String ORDER_TYPE_LIFE = "4";
    private static final String ORDER_TYPE_BOUNTY = "6";

    private Calendar c = Calendar.getInstance();
    /**
     * This shared formatter writes appointment times as month, day, hour and minute in the default
     * time zone. It is used from the bind path.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");

    public TakingAdapter(@Nullable List<OrderData> data) {
        super(data);

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // View types come from getDefItemViewType. 6 uses the type5 layout, and 0 (unknown order
        // type) uses the type1 layout.
        switch (viewType) {
            case 1:
                return createBaseViewHolder(parent, R.layout.item_taking_type1);
            case 2:
                return createBaseViewHolder(parent, R.layout.item_taking_type2);
            case 3:
                return createBaseViewHolder(parent, R.layout.item_taking_type3);
            case 4:
                return createBaseViewHolder(parent, R.layout.item_taking_type4);
            case 6:
                return createBaseViewHolder(parent, R.layout.item_taking_type5);
            default:
                return createBaseViewHolder(parent, R.layout.item_taking_type1);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // For example, order_type "6" gives view type 6, which onCreateDefViewHolder turns into
        // the type5 layout, while "5" gives 0 and the type1 layout.
        switch (getData().get(position).getOrder_type()) {
            case ORDER_TYPE_SEND:
                return 1;
            case ORDER_TYPE_BUY:
                return 2;
            case ORDER_TYPE_EXPRESS:
                return 3;
            case ORDER_TYPE_LIFE:
                return 4;
            case ORDER_TYPE_BOUNTY:
                return 6;
            default:
                return 0;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderData item) {
        // Clicks on the take button, the detail link and both distance labels are forwarded to the
        // adapter's item-child click listener, so the hosting screen can handle them by view id.
        helper.addOnClickListener(R.id.bt_order_taking);
        helper.addOnClickListener(R.id.tv_order_detail);
        helper.addOnClickListener(R.id.tv_end_distance);
        helper.addOnClickListener(R.id.tv_start_distance);
        // Clearing the tags invalidates any route callback still pending from an earlier binding
        // of this recycled row. setDistance's callback writes only while the tag is still its own
        // token, and null never matches. The per-type routines then set new tokens wherever they
        // compute distances.
        helper.itemView.setTag(R.id.tv_start_distance, null);
        helper.itemView.setTag(R.id.tv_end_distance, null);
        helper.setText(R.id.tv_orderNo, item.getAdd_time());

        // Optional fields are set in both branches because the holder is recycled. Skipping the
        // else would leave the previous order's text in place.
        if (item.getNickname() != null) {
            helper.setText(R.id.tv_tip_name, item.getNickname());
        }else {
            helper.setText(R.id.tv_tip_name, "");
        }

        // The advance amount line appears only when is_advance is "1". Any other value hides it
        // with GONE, so it takes no space.
        if (item.getIs_advance().equals("1")){
            helper.setText(R.id.tv_pay_plus, "垫付：" + item.getAdvance_amount());
            helper.getView(R.id.tv_pay_plus).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_pay_plus).setVisibility(View.GONE);
        }

        // An empty message blanks the line instead of showing the prefix alone.
        if (!item.getMessage().equals("")){
            helper.setText(R.id.tv_message, "稍话:" + item.getMessage());
        }else {
            helper.setText(R.id.tv_message, "");
        }
        if (item.getIs_high_value().equals("1")){
            helper.setVisible(R.id.high_value,true);
        }else {
            helper.setVisible(R.id.high_value,false);
        }
        // getItemType numbers the types 0 to 4, a different scheme from getDefItemViewType; for
        // example, order_type "1" is layout type 1 but fill index 0. An unknown type gives -1,
        // which matches no case, so only the common fields above are filled on the type1 layout.
        final int orderType = getItemType(item.getOrder_type());
        switch (orderType) {
            case 0:
                convertSend(helper, item);
                initState(helper,item);
            break;
            case 1:
                convertBuy(helper, item);
                initState(helper,item);
                break;
            case 2:
                convertExpress(helper, item);
                initState(helper,item);
                break;
            case 3:
                convertLife(helper, item);
                initState2(helper,item);
                break;
            case 4:
                convertBounty(helper,item);
                initState3(helper,item);
                break;
        }
    }


    //中间显示状态
    private void initState3(BaseViewHolder helper,OrderData item){
        // Fills addresses and distances for bounty rows, after convertBounty has set the reward
        // and time. Any exception in this try block, including a NumberFormatException from a
        // non-numeric district id, falls to the catch, which repeats the single-address branch.
        try {
            // A destination district id above zero selects the two-address form. Zero or a
            // negative value selects the single-address form, which hides ll_mai and shows the
            // origin address in the destination slot.
            if (Integer.parseInt(item.getDestination_district_id()) > 0) {
                helper.setVisible(R.id.ll_mai, true);
                helper.setText(R.id.tv_origin_address, item.getOrigin_address());
                helper.setText(R.id.tv_destination_address, item.getDestination_address());
                helper.setText(R.id.tv_pay_way, item.getDispatchingType());
                // When is_done is "1", both distance labels are hidden and no route request is
                // made.
                if (!item.getIs_done().equals("1")) {//计算距离
                    helper.setVisible(R.id.tv_start_distance, true);
                    helper.setVisible(R.id.tv_end_distance, true);
                    // The start label gets the route distance from the user to the origin. The end
                    // label gets the distance value that comes with the order.
                    setDistance(helper, R.id.tv_start_distance,item.getOrigin_latitude(), item.getOrigin_longitude());
                    helper.setText(R.id.tv_end_distance, "距:" + item.getDistance() + "千米");
                } else {
                    helper.setVisible(R.id.tv_start_distance, false);
                    helper.setVisible(R.id.tv_end_distance, false);
                }
            } else {
                helper.setVisible(R.id.ll_mai, false);
                helper.setText(R.id.tv_destination_address, item.getOrigin_address());
                if (!item.getIs_done().equals("1")) {//计算距离
                    helper.setVisible(R.id.tv_start_distance, true);
                    helper.setVisible(R.id.tv_end_distance, true);
                    // In the single-address form, the end label holds the route distance to the
                    // origin, because only one address is shown.
                    setDistance(helper, R.id.tv_end_distance,item.getOrigin_latitude(), item.getOrigin_longitude());
                } else {
                    helper.setVisible(R.id.tv_start_distance, false);
                    helper.setVisible(R.id.tv_end_distance, false);
                }
            }
        } catch (Exception e) {
            helper.setVisible(R.id.ll_mai, false);
            helper.setText(R.id.tv_destination_address, item.getOrigin_address());
            if (!item.getIs_done().equals("1")) {//计算距离
                helper.setVisible(R.id.tv_start_distance, true);
                helper.setVisible(R.id.tv_end_distance, true);
                setDistance(helper, R.id.tv_end_distance,item.getOrigin_latitude(), item.getOrigin_longitude());
            } else {
                helper.setVisible(R.id.tv_start_distance, false);
                helper.setVisible(R.id.tv_end_distance, false);
            }
        }

        // The icon, the badge text and the cleared pay-type line are set on every bind, so nothing
        // from a previously bound order carries over.
        ImageView imageView = helper.getView(R.id.img_jiao);
        imageView.setImageResource(R.drawable.picket);

        helper.setText(R.id.tv_song_jie_mai, "车");
        helper.setText(R.id.tv_pay_type, "");
    }

    //悬赏
    private void convertBounty(BaseViewHolder helper,OrderData item){
        // Bounty rows hide the detail link and show profits_amount as the reward. Their
        // appointment logic matches initState, so convert calls initState3 rather than initState
        // for this type.
        helper.setVisible(R.id.tv_order_detail, false);
        helper.setText(R.id.tv_tip_amount,"赏金：" + item.getProfits_amount());

        // A pick_up_time of "0" means immediate delivery. Any other value is read as seconds since
        // the epoch; for example, "90" becomes Date(90000 ms). Long.valueOf throws
        // NumberFormatException for a non-numeric value, and nothing here catches it.
        if (item.getPick_up_time().equals("0")) {//立即
            helper.getView(R.id.tv_appointment).setVisibility(View.GONE);
            helper.setText(R.id.tv_appointment_time, "立即配送");
        } else {
            helper.getView(R.id.tv_appointment).setVisibility(View.VISIBLE);
            long numTime = Long.valueOf(item.getPick_up_time());
            Date date = new Date(numTime * 1000L);
            helper.setText(R.id.tv_appointment_time, sdf.format(date) + " 送达");
        }
    }



    //配送数据处理
    private void convertSend(BaseViewHolder help, OrderData item) {
        // Send rows always show both addresses and ll_mai. Unlike convertBuy, they neither check
        // is_done nor change the visibility of the distance labels.
        help.setText(R.id.tv_origin_address, item.getOrigin_address());
        help.setText(R.id.tv_destination_address, item.getDestination_address());
        // The end label shows the distance supplied with the order, while the start label is
        // filled later with the route distance from the user to the origin.
        help.setText(R.id.tv_end_distance,"距:" + item.getDistance() + "千米");

        setDistance(help,R.id.tv_start_distance,item.getOrigin_latitude(),item.getOrigin_longitude());
        help.getView(R.id.ll_mai).setVisibility(View.VISIBLE);
        ImageView imageView = help.getView(R.id.img_jiao);
        imageView.setImageResource(R.mipmap.order_taking_jiao_green);
        help.setText(R.id.tv_song_jie_mai, "送");

        String data = "";
        // Codes "1" to "4" show only the pay-type name. Codes "5" and "6" append the amount; for
        // example, name N with pay_amount 12 gives "支付方式:N12元". Any other code leaves data empty,
        // so only the prefix is shown.
        if (item.getPay_type().equals("1")){
            data = item.getPayType();
        }else if (item.getPay_type().equals("2")){
            data = item.getPayType();
        }else if (item.getPay_type().equals("3")){
            data = item.getPayType();
        }else if (item.getPay_type().equals("4")){
            data = item.getPayType();
        }else if (item.getPay_type().equals("5")){
            data = item.getPayType() + item.getPay_amount() + "元";
        }else if (item.getPay_type().equals("6")){
            data = item.getPayType() + item.getPay_amount() + "元";
        }
        help.setText(R.id.tv_pay_type,"支付方式:" + data );
        Log.e("---recyclerAdapter---", "支付方式:" + data);

        // The detail link is hidden for send and express rows, and shown for buy and life rows.
        help.getView(R.id.tv_order_detail).setVisibility(View.GONE);
    }

    //代买数据处理
    private void convertBuy(BaseViewHolder help, OrderData item) {
        // The first block sets visibility and distances from the district id and is_done, using
        // the same rules as initState3, including the catch fallback to the single-address form.
        try {
            if (Integer.parseInt(item.getDestination_district_id()) > 0) {
                help.setVisible(R.id.ll_mai, true);
                help.setText(R.id.tv_origin_address, item.getOrigin_address());
                help.setText(R.id.tv_destination_address, item.getDestination_address());
                if (!item.getIs_done().equals("1")) {//计算距离
                    help.setVisible(R.id.tv_start_distance, true);
                    help.setVisible(R.id.tv_end_distance, true);
                    help.setText(R.id.tv_end_distance,"距:" + item.getDistance() + "千米");
                    setDistance(help, R.id.tv_start_distance,item.getOrigin_latitude(), item.getOrigin_longitude());
                }else {
                    help.setVisible(R.id.tv_start_distance, false);
                    help.setVisible(R.id.tv_end_distance, false);
                }
            } else {
                help.setVisible(R.id.ll_mai, false);
                help.setText(R.id.tv_destination_address, item.getOrigin_address());
                if (!item.getIs_done().equals("1")) {//计算距离
                    help.setVisible(R.id.tv_start_distance, true);
                    help.setVisible(R.id.tv_end_distance, true);
                    setDistance(help, R.id.tv_end_distance,item.getOrigin_latitude(), item.getOrigin_longitude());
                }else {
                    help.setVisible(R.id.tv_start_distance, false);
                    help.setVisible(R.id.tv_end_distance, false);
                }
            }
        } catch (Exception e) {
            help.setVisible(R.id.ll_mai, false);
            help.setText(R.id.tv_destination_address, item.getOrigin_address());
            if (!item.getIs_done().equals("1")) {//计算距离
                help.setVisible(R.id.tv_start_distance, true);
                help.setVisible(R.id.tv_end_distance, true);
                setDistance(help, R.id.tv_end_distance,item.getOrigin_latitude(), item.getOrigin_longitude());
            } else {
                help.setVisible(R.id.tv_start_distance, false);
                help.setVisible(R.id.tv_end_distance, false);
            }
        }

        // This second pass applies the same district-id rule again. It re-sets the address texts
        // and ll_mai visibility, and in the two-address form it starts a new route request whose
        // token replaces the one set above, so only the newer result is written.
        try {
            if (Integer.parseInt(item.getDestination_district_id()) > 0) {
                help.setText(R.id.tv_origin_address, item.getOrigin_address());
                setDistance(help, R.id.tv_start_distance, item.getOrigin_latitude(),item.getOrigin_longitude());
                help.getView(R.id.ll_mai).setVisibility(View.VISIBLE);
                help.setText(R.id.tv_destination_address, item.getDestination_address());
            } else {
                help.getView(R.id.ll_mai).setVisibility(View.GONE);
                help.setText(R.id.tv_destination_address, item.getOrigin_address());
                help.setText(R.id.tv_end_distance,"距:" + item.getDistance() + "千米");
            }
        } catch (Exception e) {
            help.getView(R.id.ll_mai).setVisibility(View.GONE);
            help.setText(R.id.tv_destination_address,item.getOrigin_address());
            help.setText(R.id.tv_end_distance,"距:" + item.getDistance() + "千米");
        }

        // Buy rows get the red icon and their badge, show the detail link and clear the pay-type
        // line.
        ImageView imageView = help.getView(R.id.img_jiao);
        imageView.setImageResource(R.mipmap.order_taking_jiao_red);
        help.setText(R.id.tv_song_jie_mai, "买");
        help.getView(R.id.tv_order_detail).setVisibility(View.VISIBLE);
        help.setText(R.id.tv_pay_type, "");
    }

    //急送数据处理
    private void convertExpress(BaseViewHolder help, OrderData item) {
        // Express rows show both addresses and compute both distances by route: user to origin on
        // the start label, and user to destination on the end label. Pay-type text follows the
        // same code table as convertSend.
        help.setText(R.id.tv_origin_address, item.getOrigin_address());
        help.setText(R.id.tv_destination_address, item.getDestination_address());

        setDistance(help,R.id.tv_start_distance,item.getOrigin_latitude(),item.getOrigin_longitude());
        setDistance(help,R.id.tv_end_distance,item.getDestination_latitude(),item.getDestination_longitude());
        help.getView(R.id.ll_mai).setVisibility(View.VISIBLE);
        ImageView imageView = help.getView(R.id.img_jiao);
        imageView.setImageResource(R.mipmap.order_taking_jiao_blue);
        help.setText(R.id.tv_song_jie_mai, "快");

        String data = "";
        if (item.getPay_type().equals("1")){
            data = item.getPayType();
        }else if (item.getPay_type().equals("2")){
            data = item.getPayType();
        }else if (item.getPay_type().equals("3")){
            data = item.getPayType();
        }else if (item.getPay_type().equals("4")){
            data = item.getPayType();
        }else if (item.getPay_type().equals("5")){
            data = item.getPayType() + item.getPay_amount() + "元";
        }else if (item.getPay_type().equals("6")){
            data = item.getPayType() + item.getPay_amount() + "元";
        }
        help.setText(R.id.tv_pay_type,"支付方式:" + data );
        Log.e("---recyclerAdapter---", "支付方式:" + data);

        help.getView(R.id.tv_order_detail).setVisibility(View.GONE);
    }

    //生活数据处理
    private void convertLife(BaseViewHolder help, OrderData item) {

        // Life-service rows follow the same district-id and is_done rules as convertBuy's first
        // block. In the two-address form, however, the end label is a route distance to the
        // destination coordinates rather than the distance supplied with the order.
        try {
            if (Integer.parseInt(item.getDestination_district_id()) > 0) {
                help.setVisible(R.id.ll_mai, true);
                help.setText(R.id.tv_origin_address, item.getOrigin_address());
                help.setText(R.id.tv_destination_address, item.getDestination_address());
                if (!item.getIs_done().equals("1")) {//计算距离
                    help.setVisible(R.id.tv_start_distance, true);
                    help.setVisible(R.id.tv_end_distance, true);
                    setDistance(help, R.id.tv_start_distance,item.getOrigin_latitude(), item.getOrigin_longitude());
                    setDistance(help, R.id.tv_end_distance,item.getDestination_latitude(), item.getDestination_longitude());
                } else {
                    help.setVisible(R.id.tv_start_distance, false);
                    help.setVisible(R.id.tv_end_distance, false);
                }
            } else {
                help.setVisible(R.id.ll_mai, false);
                help.setText(R.id.tv_destination_address, item.getOrigin_address());
                if (!item.getIs_done().equals("1")) {//计算距离
                    help.setVisible(R.id.tv_start_distance, true);
                    help.setVisible(R.id.tv_end_distance, true);
                    setDistance(help, R.id.tv_end_distance,item.getOrigin_latitude(), item.getOrigin_longitude());
                } else {
                    help.setVisible(R.id.tv_start_distance, false);
                    help.setVisible(R.id.tv_end_distance, false);
                }
            }
        } catch (Exception e) {
            help.setVisible(R.id.ll_mai, false);
            help.setText(R.id.tv_destination_address, item.getOrigin_address());
            if (!item.getIs_done().equals("1")) {//计算距离
                help.setVisible(R.id.tv_start_distance, true);
                help.setVisible(R.id.tv_end_distance, true);
                setDistance(help, R.id.tv_end_distance,item.getOrigin_latitude(), item.getOrigin_longitude());
            } else {
                help.setVisible(R.id.tv_start_distance, false);
                help.setVisible(R.id.tv_end_distance, false);
            }
        }

        help.setImageResource(R.id.img_jiao, R.mipmap.order_taking_jiao_yellow);
        help.setText(R.id.tv_song_jie_mai, "服");
        help.getView(R.id.tv_order_detail).setVisibility(View.VISIBLE);
        help.setText(R.id.tv_pay_type, "");
        // The service type name line is set only by this routine.
        help.setText(R.id.tv_service,"服务类型：" + item.getTypeName());
    }

    /**
     * 根据数据转换
     *
     * @param orderType 订单类型
     */
    private int getItemType(String orderType) {
        // Returns the fill index used by convert's switch, which differs from the layout view
        // type; for example, "6" gives 4 here but 6 from getDefItemViewType.
        int i;
        switch (orderType) {
            case ORDER_TYPE_SEND:///配送
                i = 0;
                break;
            case ORDER_TYPE_BUY:///代买
                i = 1;
                break;
            case ORDER_TYPE_EXPRESS:///急送
                i = 2;
                break;
            case ORDER_TYPE_LIFE:///生活服务
                i = 3;
                break;
            case ORDER_TYPE_BOUNTY:///悬赏
                i = 4;
                break;
            default:
                // -1 matches no case in convert, so the row keeps only the common fields.
                i = -1;
                break;
        }
        return i;
    }



    //初始化状态配送代买急送
    private void initState(BaseViewHolder helper,OrderData item){
        // Sets the reward line and the appointment time for send, buy and express rows.
        helper.setText(R.id.tv_tip_amount,"赏金：" + item.getProfits_amount());

        if (item.getPick_up_time().equals("0")) {//立即
            helper.getView(R.id.tv_appointment).setVisibility(View.GONE);
            helper.setText(R.id.tv_appointment_time, "立即配送");
        } else {
            helper.getView(R.id.tv_appointment).setVisibility(View.VISIBLE);
            long numTime = Long.valueOf(item.getPick_up_time());
            Date date = new Date(numTime * 1000L);
            helper.setText(R.id.tv_appointment_time, sdf.format(date) + " 送达");
        }
    }

    //初始化生活
    private void initState2(BaseViewHolder helper,OrderData item){
        // Life rows show dispatching_amount as the service fee and an immediate-service text when
        // pick_up_time is "0". Timed appointments use the same seconds-to-milliseconds conversion
        // as initState.
        helper.setText(R.id.tv_tip_amount,"服务费：" + item.getDispatching_amount());

        if (item.getPick_up_time().equals("0")) {//立即
            helper.getView(R.id.tv_appointment).setVisibility(View.GONE);
            helper.setText(R.id.tv_appointment_time, "立即服务");
        } else {
            helper.getView(R.id.tv_appointment).setVisibility(View.VISIBLE);
            long numTime = Long.valueOf(item.getPick_up_time());
            Date date = new Date(numTime * 1000L);
            helper.setText(R.id.tv_appointment_time, sdf.format(date) + " 送达");
        }
    }

    private void setDistance(final BaseViewHolder helper,@IdRes final int viewId, @NonNull String finishLatitude, @NonNull String finishLongitude){
        // Computes a route distance from the user position stored in App to the given point, and
        // writes it to viewId when the route callback fires. The coordinates are decimal strings.
        App app = App.getApp();
        String userLatitude = app.getLatitude();
        String userLongitude = app.getLongitude();
        // An empty user latitude or longitude means there is no location fix. The label shows a
        // failure text, no request is made and the view's tag is not replaced.
        if (userLatitude.equals("") || userLongitude.equals("")){
            helper.setText(viewId, "距离:定位失败");
        }else {
            try {
                // Any unparsable coordinate throws here, before a token is set, and the catch
                // writes the server-error text.
                double mStartLatitude = Double.parseDouble(userLatitude);
                double mStartLongitude = Double.parseDouble(userLongitude);
                double mEndLatitude = Double.parseDouble(finishLatitude);
                double mEndLongitude = Double.parseDouble(finishLongitude);
                // A fresh token for each call, stored as the view's tag under viewId, identifies
                // this request. A later setDistance on the same view, or convert clearing the tag
                // on rebind, makes the callback see a different tag and return without writing.
                final Object token = new Object();
                helper.itemView.setTag(viewId, token);
                NewAMapUtils.calculateRouteDistance(mContext, mStartLatitude, mStartLongitude, mEndLatitude, mEndLongitude, new NewAMapUtils.Call() {
                    @Override
                    public void jianting(Double data) {
                        if (helper.itemView.getTag(viewId) != token) {
                            return;
                        }
                        // The result is written as received, with at least one integer digit and
                        // exactly three decimals; for example, 1.23456 becomes "距:1.235千米" and 0.5
                        // becomes "距:0.500千米".
                        DecimalFormat df = new DecimalFormat("######0.000");
                        helper.setText(viewId,"距:" + df.format(data) + "千米");
                    }
                });
            } catch (Exception e) {
                // This is also reached if calculateRouteDistance throws before returning.
                helper.setText(viewId, "距:服务器异常");
            }

        }
    }
}
