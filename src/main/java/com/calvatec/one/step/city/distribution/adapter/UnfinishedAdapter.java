/*
 * Binds OrderData records into list rows. An order type code from "1" to "6" picks one of six
 * layouts. convert fills the fields shared by non-bounty rows, then calls a per-type filler and a
 * state method that labels the main action button, and applies transfer display again at the end.
 * Code inputs carry their data index as a view tag: onTouch copies that index into
 * selectedEditTextPosition, and onFocusChange attaches mTextWatcher, which writes every edit into
 * that order so a later bind restores the typed text. Distance views start an asynchronous route
 * lookup and accept its result only while their tag still holds the same order.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.ImageView_ViewPager.BountPagerActivity;
import com.calvatec.one.step.city.distribution.ImageView_ViewPager.ImageSize;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.jpush.MyTextWatcher;
import com.calvatec.one.step.city.distribution.ui.amaproute.NewAMapUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Serves as the touch, focus and long-click listener for the inputs and picture grids of every
 * row, so one instance handles all rows and tells them apart only through view ids and the index
 * tags set during bind.
 */
public class UnfinishedAdapter extends  BaseQuickAdapter<OrderData,BaseViewHolder> implements View.OnTouchListener, View.OnFocusChangeListener, View.OnLongClickListener {
    // 发单
    private final static String ORDER_TYPE_SEND = "1";
    // 采购
    private final static String ORDER_TYPE_BUY = "2";
    // 速递
    private final static String ORDER_TYPE_EXPRESS = "3";
    // 生活
    private final static String ORDER_TYPE_LIFE = "4";
    // 悬赏
    private final static String ORDER_TYPE_BOUNTY = "5";
    //拖运
    private final static String ORDER_TYPE_TRUCK = "6";
    // 完成回调
    private UnfinishedOrderAdapter.onChangeDoneListener onChangeDoneListener;
    // 变更回调
    private UnfinishedOrderAdapter.onChangeListener onChangeListener;

    /**
     * Each time a bounty row binds a picture list it has not shown before, this field is
     * reassigned to a new grid adapter, so it refers only to the most recent one. Each grid keeps
     * its own adapter through setAdapter.
     */
    private BountyPhotoAdapter bountyPhotoAdapter;
    // 编辑框位置
    private int selectedEditTextPosition = -1;

    /**
     * getData and getItem index into this list. The positions stored in input tags and in
     * selectedEditTextPosition are only meaningful while they stay valid indexes into it.
     */
    public UnfinishedAdapter(@Nullable List<OrderData> data) {
        super(data);
    }

    // 把当前选中输入框的内容写回对应的订单
    private TextWatcher mTextWatcher = new MyTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke while the watcher is attached. With position 3 selected,
            // typing "12" leaves item 3's code as "12". The -1 check keeps edits made before any
            // touch from reaching getItem.
            if (selectedEditTextPosition != -1) {
                Log.w("MyEditAdapter", "onTextPosiotion " + selectedEditTextPosition);
                getItem(selectedEditTextPosition).setCode(s.toString());
            }
        }
    };

    /**
     * A holder built here is reused for any later order of the same view type, so every bind
     * method must reset each view it may have changed for a previous order.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Case values are the view types returned by getDefItemViewType. Any other value (unknown
        // order type) uses the type1 layout.
        switch (viewType) {
            case 1://发单
                return createBaseViewHolder(parent, R.layout.item_unfinish_type1);

            case 2://采购
                return createBaseViewHolder(parent, R.layout.item_unfinish_type2);
            case 3://速递
                return createBaseViewHolder(parent, R.layout.item_unfinish_type3);
            case 4://生活
                return createBaseViewHolder(parent, R.layout.item_unfinish_type4);
            case 5://悬赏
                return createBaseViewHolder(parent, R.layout.item_unfinish_type5);
            case 6://拖运
                return createBaseViewHolder(parent, R.layout.item_unfinish_type6);

        }
        return createBaseViewHolder(parent, R.layout.item_unfinish_type1);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Order type must not be null, because switching on a null String throws
        // NullPointerException. Codes "1" to "6" map to view types 1 to 6. Anything else returns 0
        // and gets the type1 layout in onCreateDefViewHolder, so both switches must stay in
        // step.
        switch (getData().get(position).getOrder_type()) {
            case ORDER_TYPE_SEND://发单类型
                return 1;
            case ORDER_TYPE_BUY://采购类型
                return 2;

            case ORDER_TYPE_EXPRESS://速递
                return 3;

            case ORDER_TYPE_LIFE://生活
                return 4;
            case ORDER_TYPE_BOUNTY://悬赏
                return 5;
            case ORDER_TYPE_TRUCK://拖运
                return 6;
        }
        // Example: an order_type of "7" or "" ends up here.
        return 0;
    }

    /**
     * Runs on every bind, including when a recycled holder receives a different order. Steps run
     * in a fixed order: click ids, shared fields for non-bounty rows, the type filler, its state
     * method, then initTrans again, so a transfer's badge and button text win over the state text
     * written just before.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderData data) {
        // These ids send their clicks to the base adapter's child-click callback, where the
        // handler gets the view and the row position. Every id is registered on every bind,
        // whatever the order type.
        holder.addOnClickListener(R.id.bt_detail);//完成
        holder.addOnClickListener(R.id.tv_complete);//完成
        holder.addOnClickListener(R.id.img_location_start);
        holder.addOnClickListener(R.id.img_location_end);
        //----------------------------------
        holder.addOnClickListener(R.id.tv_start_phone);
        holder.addOnClickListener(R.id.tv_end_phone);
        holder.addOnClickListener(R.id.tv_tip_name);
        // ----------------------这里是各类型item的点击事件
        holder.addOnClickListener(R.id.tv_end_distance);
        holder.addOnClickListener(R.id.tv_start_distance);
        holder.addOnClickListener(R.id.bt_accept);
        holder.addOnClickListener(R.id.bt_refuse);
//        -------------------设置发单时间
        holder.setText(R.id.tv_orderNo, "发单时间:" + data.getAdd_time());

        // 筛选出非悬赏类型
        if (!data.getOrder_type().equals(ORDER_TYPE_BOUNTY)) {
            // A pending route lookup of the row's previous order must not write into this one.
            holder.setTag(R.id.tv_start_distance, null).setTag(R.id.tv_end_distance, null);
            // 转单状态
            this.initTrans(holder, data);

            // 是否加急  大于0是加急
            try {
                // A reminder count above zero shows the urgent badge: "2" shows it and "0" hides
                // it. A non-numeric or null value throws NumberFormatException, which the catch
                // turns into a hidden badge instead of a failed bind.
                holder.setVisible(R.id.img_remind, Integer.parseInt(data.getIs_reminder()) > 0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.setVisible(R.id.img_remind, false);
            }

            //判断是否垫付
            if (data.getIs_advance().equals("1")) {
                // Only an is_advance of exactly "1" reaches here; the flag must be non-null. The
                // else branch hides the label, so a recycled row does not keep another order's
                // amount visible.
                holder.setText(R.id.tv_pay_plus, "垫付：" + data.getAdvance_amount());
                holder.setVisible(R.id.tv_pay_plus, true);
            } else {
                holder.setVisible(R.id.tv_pay_plus, false);
            }

            //小费名字
            if (data.getNickname() != null) {
                holder.setText(R.id.tv_tip_name, data.getNickname());
            }
            //稍话
            if (!data.getMessage().equals("")) {
                // The message must be non-null. An empty string hides the label and also clears
                // its text.
                holder.setVisible(R.id.tv_message, true);
                holder.setText(R.id.tv_message, "稍话:" + data.getMessage());

            } else {
                holder.setVisible(R.id.tv_message, false);
                holder.setText(R.id.tv_message, "");

            }
            // Only "1" shows the high-value marker. Setting visibility in both branches keeps
            // recycled rows consistent.
            if (data.getIs_high_value().equals("1")) {
                holder.setVisible(R.id.high_value, true);
            } else {
                holder.setVisible(R.id.high_value, false);
            }

        }

        // A null type throws NullPointerException here, as in getDefItemViewType. Each case pairs
        // a filler with a state method: send, buy and express share initState, life uses
        // initState2, truck uses initState3 and bounty uses initStatuser. An unknown code binds
        // only the shared fields.
        switch (data.getOrder_type()) {
            case ORDER_TYPE_SEND:
                //设置发单类型的item
                this.convertSend(holder, data);
                this.initState(holder, data);
                break;
            case ORDER_TYPE_BUY:
                //设置采购类型的item
                this.convertBuy(holder, data);
                this.initState(holder, data);
                break;
            case ORDER_TYPE_EXPRESS:
                //设置速递类型的item
                this.convertExpress(holder, data);
                this.initState(holder, data);
                break;
            case ORDER_TYPE_LIFE:
                //设置生活类型的item
                this.convertLife(holder, data);
                this.initState2(holder, data);
                break;
            case ORDER_TYPE_BOUNTY:
                //设置悬赏类型的item
                this.convertBounty(holder, data);
                //设置items中显示的赏金
                this.initStatuser(holder, data);
                break;
            case ORDER_TYPE_TRUCK:
                this.converTruck(holder, data);
                this.initState3(holder, data);
                break;

        }
        // 转单状态在各状态设置之后再次应用，避免被覆盖
        if (!data.getOrder_type().equals(ORDER_TYPE_BOUNTY) && (data.getType() == 1 || data.getType() == 2)) {
            this.initTrans(holder, data);
        }
    }

    /**
     * 用于判断设置拖运类型ITem的状态
     *
     * @param holder 缓存数据
     * @param data   订单对象信息
     */
    private void initState3(BaseViewHolder holder, OrderData data) {
        // 重置编号输入框，包括hint,和内容
        holder.setText(R.id.edtCode, null);
        // The listeners and the index tag are set again on each bind, so onTouch and onFocusChange
        // act for whatever order the holder now shows.
        holder.getView(R.id.edtCode).setOnTouchListener(this);
        holder.getView(R.id.edtCode).setOnFocusChangeListener(this);
        // The index excludes header rows so that getItem in mTextWatcher addresses the same order.
        // For example, layout position 4 with one header gives 3.
        holder.setTag(R.id.edtCode, holder.getLayoutPosition() - getHeaderLayoutCount());
        holder.setText(R.id.edtCode, data.getCode());
        // Puts the cursor after the restored code.
        holder.setSelection(R.id.edtCode, ((EditText) holder.getView(R.id.edtCode)).getText().length());
        //隐藏提示
        holder.getView(R.id.tv_exchange_tip).setVisibility(View.GONE);
        //赏金
        holder.setText(R.id.tv_tip_amount, "赏金：" + data.getProfits_amount());
        //起运时间
        if (data.getPick_up_time().equals("0")) {
            // A pick-up time of "0" means no appointment, so the appointment label is hidden and
            // the immediate text is shown.
            holder.setVisible(R.id.tv_appointment, false);
            holder.setText(R.id.tv_appointment_time, "立即配送");
        } else {
            holder.setVisible(R.id.tv_appointment, true);
            // Any other pick-up time is read as epoch seconds; times 1000 gives the milliseconds
            // for Date, which sdf formats. A non-numeric value throws NumberFormatException from
            // Long.valueOf.
            long out_send = Long.valueOf(data.getPick_up_time());
            holder.setText(R.id.tv_appointment_time, "" + sdf.format(new Date(out_send * 1000)));
        }
        //设置状态
        if (data.getIs_done().equals("1")) {//完成0否（未完成）1是（完成）
            // Finished orders hide the complete label and every input, and use the finished
            // background. The state checks below go through the stages in turn: not arrived
            // (load), not dispatching (transport), not unloaded (unload), else unloading. Every
            // flag is compared with equals, so none may be null.
            holder.setText(R.id.bt_detail, "已完成");
            holder.setBackgroundRes(R.id.bt_detail, R.drawable.complete_shap);
            holder.getView(R.id.tv_complete).setVisibility(View.GONE);
            holder.getView(R.id.et_code).setVisibility(View.GONE);
            holder.getView(R.id.edtCode).setVisibility(View.GONE);
        } else {
            //-----------------------------------------------------
            //到达 0否（未到达）1是（到达）
            if (data.getIs_arrival().equals("0")) {//到达
                // Not yet at the pick-up point: the button offers loading, and the load-code input
                // is shown only when there is a single origin point.
                holder.setBackgroundRes(R.id.bt_detail, R.drawable.login_shap);
                holder.getView(R.id.tv_complete).setVisibility(View.GONE);
                holder.getView(R.id.et_code).setVisibility(View.GONE);
                ((EditText) holder.getView(R.id.edtCode)).setHint("请输入装车码");
                //有多个起运点时不显示装车码输入框
                holder.getView(R.id.edtCode).setVisibility("1".equals(data.getHas_more_origin_points()) ? View.GONE : View.VISIBLE);
                // "3" marks a pending abnormal report. It replaces the action label but leaves the
                // input visibility set just above.
                if (data.getIs_abnormal().equals("3")) {
                    holder.setText(R.id.bt_detail, "异常申报中");
                } else {
                    holder.setText(R.id.bt_detail, "装车");
                }
            } else {
                //----------------------------------------------------------
                /**
                 * 是否配送 0否（未配送）1是（配送）
                 */
                if (data.getIs_dispatching().equals("0")) {//配送
                    // Arrived but not dispatching: the button starts transport, and no code input
                    // is needed.
                    holder.setText(R.id.bt_detail, "运送");
                    holder.setBackgroundRes(R.id.bt_detail, R.drawable.login_shap);
                    holder.getView(R.id.tv_complete).setVisibility(View.GONE);
                    holder.getView(R.id.et_code).setVisibility(View.GONE);
                    holder.getView(R.id.edtCode).setVisibility(View.GONE);
                } else {
                    //-------------------------------------------------------------
                    /**
                     * 是否卸货 0否（未卸货）1是（卸货）
                     */
                    if (data.getIs_unload().equals("0")) {
                        // Dispatching but not unloaded: this is the unload step, optionally with a
                        // countdown.
                        holder.setBackgroundRes(R.id.bt_detail, R.drawable.login_shap);
                        holder.getView(R.id.tv_complete).setVisibility(View.GONE);
                        //异常
                        if (data.getIs_abnormal().equals("3")) {
                            holder.setText(R.id.bt_detail, "异常申报中");
                        } else {
                            // The countdown needs type "1" and a dispatching time that is neither
                            // empty nor "0". It then parses max_dispatching_time, which must hold
                            // numeric epoch seconds.
                            if (data.getOrder_type().equals("1") && !data.getDispatching_time().equals("") && !data.getDispatching_time().equals("0")) {//发单运送中
                                holder.getView(R.id.edtCode).setVisibility(View.GONE);
                                long limitHour = Long.parseLong(data.getMax_dispatching_time()) * 1000;
                                calendar.setTimeInMillis(limitHour);
                                // Limit is the deadline minus now. A deadline 2 hours ahead gives
                                // 7,200,000 ms, and setTime shows "卸车:\n02:00:00". A past deadline
                                // gives a negative limit and shows the overdue label with the
                                // input hidden.
                                long limit = limitHour - System.currentTimeMillis();
                                if (limit < 0) {
                                    holder.setText(R.id.bt_detail, "已超时");
                                } else {
                                    holder.getView(R.id.et_code).setVisibility(View.GONE);
                                    holder.getView(R.id.tv_complete).setVisibility(View.GONE);
                                    //有多个目的地时不显示卸车码输入框
                                    holder.getView(R.id.edtCode).setVisibility("1".equals(data.getHas_more_destination_points()) ? View.GONE : View.VISIBLE);
                                    ((EditText) holder.getView(R.id.edtCode)).setHint("请输入卸车码");
                                    // The tip label becomes a status line here, overriding the
                                    // GONE set at the start of this method.
                                    holder.getView(R.id.tv_exchange_tip).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tv_exchange_tip, "运送中");
                                    setTime(holder, R.id.bt_detail, "卸车:\n", limit);
                                }
                            } else {
                                // Without a countdown, the unload-code input still follows the
                                // single-destination rule.
                                holder.getView(R.id.edtCode).setVisibility("1".equals(data.getHas_more_destination_points()) ? View.GONE : View.VISIBLE);
                                holder.getView(R.id.tv_exchange_tip).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_exchange_tip, "运送中");
                                ((EditText) holder.getView(R.id.edtCode)).setHint("请输入卸车码");
                                holder.getView(R.id.et_code).setVisibility(View.GONE);
                                holder.setText(R.id.bt_detail, "卸车");

                            }

                        }
                        //-------------------------------------------------------------
                    } else {
                        //卸车中
                        holder.setText(R.id.bt_detail, "卸车中");
                        // Unloading is in progress: every input stays hidden until the order is
                        // marked done.
                        holder.getView(R.id.tv_complete).setVisibility(View.GONE);
                        holder.getView(R.id.et_code).setVisibility(View.GONE);
                        holder.getView(R.id.edtCode).setVisibility(View.GONE);


                    }
                    //--------------------------------------------------------
                }
            }
        }
    }
    /**
     * 拖运
     * @param holder
     * @param data
     */
    private void converTruck(BaseViewHolder holder, OrderData data) {
        // Detail and payment-way clicks go to the same child-click callback as the ids registered
        // in convert.
        holder.addOnClickListener(R.id.tv_order_detail);
        holder.addOnClickListener(R.id.tv_pay_way);

        // The badge image and letter mark the order kind. initTrans overwrites both for
        // transferred orders.
        holder.setImageResource(R.id.img_jiao, R.drawable.picket);
        holder.setText(R.id.tv_song_jie_mai, "车");

        //根据目的小区判断显示方式
        if (Integer.parseInt(data.getDestination_district_id()) > 0) {
            //卖家
            holder.setVisible(R.id.ll_mai, true);
            //起始地址
            holder.setText(R.id.tv_origin_address, data.getOrigin_address());
            //目的地址收货人
            holder.setText(R.id.tv_destination_address, data.getDestination_address());
            //发货人没有电话
            holder.setText(R.id.tv_start_phone, "");
            //收货人电话号码
            holder.setText(R.id.tv_end_phone, data.getDestination_mobile());

            // Reached when destination_district_id parses above 0; a non-numeric id throws
            // NumberFormatException before this. The end distance is the server-supplied distance
            // text, while the start distance is a live route lookup from the device position to
            // the origin.
            if (!data.getIs_done().equals("1")) {
                holder.setVisible(R.id.tv_start_distance, true);
                holder.setVisible(R.id.tv_end_distance, true);

                holder.setText(R.id.tv_end_distance, "距:" + data.getDistance() + "千米");

                setDistance(holder, R.id.tv_start_distance, data.getOrigin_latitude(), data.getOrigin_longitude(), data);

            } else {
                // Done orders hide both distance views, so no lookup is started for them.
                holder.setVisible(R.id.tv_start_distance, false);
                holder.setVisible(R.id.tv_end_distance, false);
            }
        } else {
            //买家
            holder.setVisible(R.id.ll_mai, false);
            // With no destination district, only the origin is shown. It goes in the destination
            // slot with the origin phone, and its live distance goes to the end-distance view.
            holder.setText(R.id.tv_destination_address, data.getOrigin_address());
            holder.setText(R.id.tv_end_phone, data.getOrigin_mobile());

            if (!data.getIs_done().equals("1")) {
                holder.setVisible(R.id.tv_start_distance, true);
                holder.setVisible(R.id.tv_end_distance, true);
                setDistance(holder, R.id.tv_end_distance, data.getOrigin_latitude(), data.getOrigin_longitude(), data);
            } else {
                holder.setVisible(R.id.tv_start_distance, false);
                holder.setVisible(R.id.tv_end_distance, false);
            }
        }
        // Truck rows clear the pay type text and show only the dispatching method.
        holder.setText(R.id.tv_pay_type, "");
        holder.setText(R.id.tv_pay_way, data.getDispatchingType());//配送方式
    }


    /**
     * 如果是悬赏订单,处理悬赏订单流程
     *
     * @param holder 缓存数据
     * @param data   订单对象信息
     */
    private void initStatuser(BaseViewHolder holder, OrderData data) {
        // Replaces the badge letter and the reward label for bounty rows.
        holder.setText(R.id.tv_song_jie_mai, "赏");
        holder.setText(R.id.bounty_money, "赏金：");

        // 已接单时不显示截止日期
        if (data.getIs_accept().equals("1")) {
            // Accepted bounties blank the deadline labels instead of hiding them.
            holder.setText(R.id.tv_appointment, "");
            holder.setText(R.id.tv_appointment_time, "");
        } else {
            holder.setText(R.id.tv_appointment, "接单截止日期：");
            // pub_time_sec is epoch seconds; times 1000 gives the Date that sdf prints as month,
            // day and time. A non-numeric value throws NumberFormatException.
            long appointment = Long.valueOf(data.getPub_time_sec());
            holder.setText(R.id.tv_appointment_time, sdf.format(new Date(appointment * 1000)));
        }
    }

    /**
     * 悬赏订单item的数据操作
     *
     * @param holder 缓存数据
     * @param item   订单对象信息
     */
    private void convertBounty(BaseViewHolder holder, OrderData item) {
        holder.addOnClickListener(R.id.bt_accept);//接单按钮
        holder.addOnClickListener(R.id.bound_complete);//完成按钮

        holder.setHint(R.id.et_code, "请输入完成码");
        // Only an is_done of "1" reads as finished; any other value reads as accepted. The
        // completion area is hidden in the same case a few lines below.
        holder.setText(R.id.bt_accept, item.getIs_done().equals("1")?"已完成":"已接单");

        holder.getView(R.id.et_code).setOnTouchListener(this);//设置每个完成码输入框的监听事件
        holder.getView(R.id.et_code).setOnFocusChangeListener(this);
        // A data index excluding headers. onTouch reads it back to select this order for
        // mTextWatcher.
        holder.setTag(R.id.et_code, holder.getLayoutPosition() - getHeaderLayoutCount());//设置输入框当前的位置index

        holder.setVisible(R.id.wancheng_linear, item.getIs_done().equals("1")? false :true);//完成按钮状态
        // Restores any code already typed for this order, since mTextWatcher stored it with
        // setCode.
        holder.setText(R.id.et_code, item.getCode());//输入框从item中获取完成码
        holder.setSelection(R.id.et_code, ((EditText) holder.getView(R.id.et_code)).getText().length());
        //---------------------------------------------------------------------------

        holder.setImageResource(R.id.img_jiao, R.mipmap.order_taking_jiao_orange);//角标
        holder.setText(R.id.post_a_reward_reward,item.getOne_reward_amount());//人均赏金
        holder.setText(R.id.post_a_reward_title,item.getContent());//发单标题
        // Accept type 1 is single-person mode; any other value shows multi-person.
        holder.setText(R.id.post_a_reward_modle,item.getAccept_type()==1?"单人":"多人");//发单模式
        holder.setText(R.id.post_a_reward_performable_num,item.getCan_done_num()+"人可完成");//可完成人数
        holder.setText(R.id.post_a_reward_accepted_num,item.getBe_accept_num()+"人已接单");//已接单人数
        holder.setText(R.id.post_a_reward_completed_num,item.getBe_done_num()+"人已完成");//已完成人数
        //利用GridView实现的图片显示

        if(item.getPics()==null || item.getPics().size()<=0){
            // A null or empty picture list hides the grid.
            holder.setVisible(R.id.pic_url,false);//没有图片时隐藏
        }else if(item.getPics()!=holder.getView(R.id.pic_url).getTag()){

            // The grid is rebuilt only when its tag is not the very same list object, compared by
            // reference. Binding an unchanged order again keeps the current grid adapter and click
            // listener.
            holder.getView(R.id.pic_url).setOnTouchListener(this);//图片点击事件
            holder.getView(R.id.pic_url).setOnFocusChangeListener(this);
            holder.setVisible(R.id.pic_url, true);

            // Creates a new photo adapter for each new list; the field keeps only this last one.
            bountyPhotoAdapter=new BountyPhotoAdapter(mContext,item.getPics());
            ((GridView)holder.getView(R.id .pic_url)).setAdapter(bountyPhotoAdapter);

            ((GridView)holder.getView(R.id .pic_url)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Copies the pictures into a new list for the pager, which opens at the tapped
                    // index and uses the tapped cell's measured size. mContext must be an
                    // Activity, or the cast fails.
                    List<String> imgUrls=new ArrayList<>();
                    imgUrls.addAll(item.getPics());
                    BountPagerActivity.startImagePagerActivity((Activity) mContext, imgUrls, position,
                            new ImageSize(view.getMeasuredWidth(),view.getMeasuredHeight()));

                }
            });
            // Stored after setup so the reference check above skips the next bind of the same
            // list. onTouch also reads this tag as the image list.
            holder.setTag(R.id.pic_url,item.getPics());//缓存图片列表，避免重复设置
        }

    }

    //快递
    private void convertExpress(BaseViewHolder holder, OrderData data) {
        // Express rows show both addresses and phones, and look up both distances live while the
        // order is not done.
        holder.addOnClickListener(R.id.tv_pay_way);

        holder.setImageResource(R.id.img_jiao, R.mipmap.order_taking_jiao_blue);
        holder.setText(R.id.tv_song_jie_mai, "快");

        holder.setText(R.id.tv_start_phone, data.getOrigin_mobile());
        holder.setText(R.id.tv_end_phone, data.getDestination_mobile());

        holder.setText(R.id.tv_origin_address, data.getOrigin_address());
        holder.setText(R.id.tv_destination_address, data.getDestination_address());

        if (!data.getIs_done().equals("1")) {
            holder.setVisible(R.id.tv_start_distance, true);
            holder.setVisible(R.id.tv_end_distance, true);

            setDistance(holder, R.id.tv_start_distance, data.getOrigin_latitude(), data.getOrigin_longitude(), data);
            setDistance(holder, R.id.tv_end_distance, data.getDestination_latitude(), data.getDestination_longitude(), data);

        } else {

            holder.setVisible(R.id.tv_start_distance, false);
            holder.setVisible(R.id.tv_end_distance, false);
        }

        String payType;
        // The pay type must be non-null. Codes "5" and "6" append the amount and 元, so an amount
        // of "12" ends the label in "12元". Unknown codes leave only the prefix.
        switch (data.getPay_type()) {//支付类型1-4只显示方式，5、6附带金额
            case "1":
            case "2":
            case "3":
            case "4":
                payType = data.getPayType();
                break;
            case "5":
            case "6":
                payType = data.getPayType() + data.getPay_amount() + "元";
                break;
            default:
                payType = "";
                break;
        }
        holder.setText(R.id.tv_pay_type, "支付方式:" + payType);
        holder.setText(R.id.tv_pay_way, data.getDispatchingType());
        // Express rows hide the order-number line that convert filled with the send time.
        holder.getView(R.id.ll_orderNo).setVisibility(View.GONE);

    }

    /**
     * Send rows show both ends. The end distance uses the server distance value, and only the
     * start distance is looked up live.
     */
    private void convertSend(BaseViewHolder holder, OrderData data) {
        holder.addOnClickListener(R.id.tv_pay_way);

        holder.setImageResource(R.id.img_jiao, R.mipmap.order_taking_jiao_green);
        holder.setText(R.id.tv_song_jie_mai, "送");

        holder.setText(R.id.tv_start_phone, data.getOrigin_mobile());
        holder.setText(R.id.tv_end_phone, data.getDestination_mobile());

        holder.setText(R.id.tv_origin_address, data.getOrigin_address());
        holder.setText(R.id.tv_destination_address, data.getDestination_address());

        if (!data.getIs_done().equals("1")) {
            holder.setVisible(R.id.tv_start_distance, true);
            holder.setVisible(R.id.tv_end_distance, true);
            holder.setText(R.id.tv_end_distance, "距:" + data.getDistance() + "千米");
            setDistance(holder, R.id.tv_start_distance, data.getOrigin_latitude(), data.getOrigin_longitude(), data);

        } else {
            holder.setVisible(R.id.tv_start_distance, false);
            holder.setVisible(R.id.tv_end_distance, false);
        }

        String payType;
        // Uses the same pay-type rule as convertExpress.
        switch (data.getPay_type()) {//支付类型1-4只显示方式，5、6附带金额
            case "1":
            case "2":
            case "3":
            case "4":
                payType = data.getPayType();
                break;
            case "5":
            case "6":
                payType = data.getPayType() + data.getPay_amount() + "元";
                break;
            default:
                payType = "";
                break;
        }
        holder.setText(R.id.tv_pay_type, "支付方式:" + payType);
        holder.setText(R.id.tv_pay_way, data.getDispatchingType());
    }

    //采购
    private void convertBuy(BaseViewHolder holder, OrderData data) {
        // Buy rows use the same seller/buyer split as converTruck, keyed on
        // destination_district_id above 0.
        holder.addOnClickListener(R.id.tv_order_detail);
        holder.addOnClickListener(R.id.tv_pay_way);
        holder.setImageResource(R.id.img_jiao, R.mipmap.order_taking_jiao_red);
        holder.setText(R.id.tv_song_jie_mai, "买");

        if (Integer.parseInt(data.getDestination_district_id()) > 0) {
            //卖家

            holder.setVisible(R.id.ll_mai, true);
            holder.setText(R.id.tv_origin_address, data.getOrigin_address());
            holder.setText(R.id.tv_destination_address, data.getDestination_address());
            holder.setText(R.id.tv_start_phone, "");
            holder.setText(R.id.tv_end_phone, data.getDestination_mobile());

            if (!data.getIs_done().equals("1")) {
                holder.setVisible(R.id.tv_start_distance, true);
                holder.setVisible(R.id.tv_end_distance, true);

                holder.setText(R.id.tv_end_distance, "距:" + data.getDistance() + "千米");

                setDistance(holder, R.id.tv_start_distance, data.getOrigin_latitude(), data.getOrigin_longitude(), data);

            } else {
                holder.setVisible(R.id.tv_start_distance, false);
                holder.setVisible(R.id.tv_end_distance, false);
            }
        } else {
            //买家
            holder.setVisible(R.id.ll_mai, false);
            // Buyer case: the origin moves into the destination slot, and its live distance goes
            // to the end-distance view.
            holder.setText(R.id.tv_destination_address, data.getOrigin_address());
            holder.setText(R.id.tv_end_phone, data.getOrigin_mobile());

            if (!data.getIs_done().equals("1")) {
                holder.setVisible(R.id.tv_start_distance, true);
                holder.setVisible(R.id.tv_end_distance, true);
                setDistance(holder, R.id.tv_end_distance, data.getOrigin_latitude(), data.getOrigin_longitude(), data);
            } else {
                holder.setVisible(R.id.tv_start_distance, false);
                holder.setVisible(R.id.tv_end_distance, false);
            }
        }
        // Buy rows clear the pay type and show only the dispatching method.
        holder.setText(R.id.tv_pay_type, "");
        holder.setText(R.id.tv_pay_way, data.getDispatchingType());//配送方式

    }

    //生活
    private void convertLife(BaseViewHolder holder, OrderData data) {
        // Also registers the change-price button, which initState2 shows only between arrival and
        // dispatching.
        holder.addOnClickListener(R.id.tv_order_detail);
        holder.addOnClickListener(R.id.tv_change_price);//生活服务的改价订单
        holder.setImageResource(R.id.img_jiao, R.mipmap.order_taking_jiao_yellow);
        holder.setText(R.id.tv_song_jie_mai, "服");

        if (Integer.parseInt(data.getDestination_district_id()) > 0) {
            //卖家
            holder.setVisible(R.id.ll_mai, true);
            holder.setText(R.id.tv_origin_address, data.getOrigin_address());
            holder.setText(R.id.tv_destination_address, data.getDestination_address());
            holder.setText(R.id.tv_start_phone, "");
            holder.setText(R.id.tv_end_phone, data.getDestination_mobile());

            if (!data.getIs_done().equals("1")) {
                holder.setVisible(R.id.tv_start_distance, true);
                holder.setVisible(R.id.tv_end_distance, true);
                // In the seller case, life rows look up both distances live, unlike buy and truck
                // rows.
                setDistance(holder, R.id.tv_start_distance, data.getOrigin_latitude(), data.getOrigin_longitude(), data);
                setDistance(holder, R.id.tv_end_distance, data.getDestination_latitude(), data.getDestination_longitude(), data);
            } else {
                holder.setVisible(R.id.tv_start_distance, false);
                holder.setVisible(R.id.tv_end_distance, false);
            }
        } else {
            //买家
            holder.setVisible(R.id.ll_mai, false);
            holder.setText(R.id.tv_destination_address, data.getOrigin_address());
            holder.setText(R.id.tv_end_phone, data.getOrigin_mobile());

            if (!data.getIs_done().equals("1")) {
                holder.setVisible(R.id.tv_start_distance, true);
                holder.setVisible(R.id.tv_end_distance, true);
                setDistance(holder, R.id.tv_end_distance, data.getOrigin_latitude(), data.getOrigin_longitude(), data);
            } else {
                holder.setVisible(R.id.tv_start_distance, false);
                holder.setVisible(R.id.tv_end_distance, false);
            }
        }
        // Life rows hide the pay type and show the service type name instead.
        holder.setVisible(R.id.tv_pay_type, false);
        holder.setText(R.id.tv_service, "服务类型：" + data.getTypeName());

    }

    /**
     * 用于判断设置每个ITem的状态
     *
     * @param holder 缓存数据
     * @param data   订单对象信息
     */
    private void initState(BaseViewHolder holder, OrderData data) {
        // Used by send, buy and express rows. Before any state check, it resets the hint,
        // listeners, index tag and text of the code input from this order, because the holder may
        // still carry another order's values.
        holder.setHint(R.id.et_code, "请输入验证码");
        holder.getView(R.id.et_code).setOnTouchListener(this);               //设置每个取货码输入框的监听事件
        holder.getView(R.id.et_code).setOnFocusChangeListener(this);
        holder.setTag(R.id.et_code, holder.getLayoutPosition() - getHeaderLayoutCount());//设置输入框当前的位置index
        holder.setText(R.id.et_code, data.getCode());
        holder.setSelection(R.id.et_code, ((EditText) holder.getView(R.id.et_code)).getText().length());

        // The code input first becomes visible only while dispatching and not delivered according
        // to doneOrder; a null doneOrder counts as not delivered. The branches below can hide it
        // again.
        if (data.getIs_dispatching().equals("1")) {
            //快递或则发单类型
            if (data.getDoneOrder() != null && data.getDoneOrder().equals("1")) {
                holder.getView(R.id.et_code).setVisibility(View.GONE);
                holder.setText(R.id.tv_complete, "送达");
            } else {
                holder.getView(R.id.et_code).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_complete, "完成");
            }

        } else {
            holder.getView(R.id.et_code).setVisibility(View.GONE);
        }
        // 是否预约

        holder.setText(R.id.tv_tip_amount, "赏金：" + data.getProfits_amount());

        // "0" means deliver immediately. Any other value is epoch seconds formatted by sdf.
        if (data.getPick_up_time().equals("0")) {
            holder.setVisible(R.id.tv_appointment, false);
            holder.setText(R.id.tv_appointment_time, "立即配送");
        } else {
            holder.setVisible(R.id.tv_appointment, true);
            long out_send = Long.valueOf(data.getPick_up_time());
            holder.setText(R.id.tv_appointment_time, "" + sdf.format(new Date(out_send * 1000)));
        }

        // Finished orders hide the complete label and the code input, and use the finished
        // background.
        if (data.getIs_done().equals("1")) {//完成  ；0否（未完成）1是（完成）

            holder.setText(R.id.bt_detail, "已完成");
            holder.setBackgroundRes(R.id.bt_detail, R.drawable.complete_shap);
            holder.getView(R.id.tv_complete).setVisibility(View.GONE);
            holder.getView(R.id.et_code).setVisibility(View.GONE);
        } else {
            //是否到达 ：0否（未到达）1是（到达）
            if (data.getIs_arrival().equals("0")) {//到达
                // Not arrived: for type "1" with a max arrival time set, the button counts down to
                // it; otherwise it simply offers arrival.
                holder.setBackgroundRes(R.id.bt_detail, R.drawable.login_shap);
                holder.getView(R.id.tv_complete).setVisibility(View.GONE);
                holder.getView(R.id.et_code).setVisibility(View.GONE);
                if (data.getIs_abnormal().equals("3")) {
                    holder.setText(R.id.bt_detail, "异常申报中");
                } else {
                    if (data.getOrder_type().equals("1")) {//最晚到达时间
                        if (!data.getMax_arrival_time().equals("") && !data.getMax_arrival_time().equals("0")) {
                            long limitHour = Long.parseLong(data.getMax_arrival_time()) * 1000;
                            calendar.setTimeInMillis(limitHour);
                            // Max arrival time is epoch seconds, and limit is the deadline minus
                            // now. A deadline 90 seconds away gives 90,000 ms and shows
                            // "到达:\n00:01:30".
                            long limit = limitHour - System.currentTimeMillis();
                            //判断是否超时
                            if (limit < 0) {
                                holder.setText(R.id.bt_detail, "到达超时");
                            } else {
                                setTime(holder, R.id.bt_detail, "到达:\n", limit);
                            }
                            holder.getView(R.id.bt_detail).setFocusable(false);

                        } else {
                            holder.setText(R.id.bt_detail, "到达");
                        }
                    } else {
                        holder.setText(R.id.bt_detail, "到达");
                    }
                }
            } else {//投递按钮
                if (data.getIs_dispatching().equals("0")) {//收件 ：是否配送  ：0否（未配送）1是（配送）
                    // Arrived but not dispatching: the button offers pickup, with the inputs
                    // hidden.
                    holder.setText(R.id.bt_detail, "收件");
                    holder.setBackgroundRes(R.id.bt_detail, R.drawable.login_shap);
                    holder.getView(R.id.tv_complete).setVisibility(View.GONE);
                    holder.getView(R.id.et_code).setVisibility(View.GONE);
                } else if (data.getIs_dispatching().equals("1")) {//完成
                    // Dispatching: shows the complete label, and the button reads as received,
                    // with a countdown for type "1".
                    holder.setBackgroundRes(R.id.bt_detail, R.drawable.login_shap);
                    holder.getView(R.id.tv_complete).setVisibility(View.VISIBLE);
                    if (data.getIs_abnormal().equals("3")) {
                        holder.setText(R.id.bt_detail, "异常申报中");
                    } else {
                        if (data.getOrder_type().equals("1")) {//最晚收件时间
                            // The countdown is guarded by dispatching_time but parses
                            // max_dispatching_time, so whenever a dispatching time is set,
                            // max_dispatching_time must be numeric.
                            if (!data.getDispatching_time().equals("") && !data.getDispatching_time().equals("0")) {
                                long limitHour = Long.parseLong(data.getMax_dispatching_time()) * 1000;
                                calendar.setTimeInMillis(limitHour);
                                long limit = limitHour - System.currentTimeMillis();
                                //判断是否超时
                                if (limit < 0) {
                                    holder.setText(R.id.bt_detail, "已超时");
                                } else {
                                    setTime(holder, R.id.bt_detail, "已收件:\n", limit);
                                }
                                holder.getView(R.id.bt_detail).setFocusable(false);
                            } else {
                                holder.setText(R.id.bt_detail, "已收件");
                                holder.getView(R.id.bt_detail).setFocusable(false);
                            }
                        } else {
                            holder.setText(R.id.bt_detail, "已收件");
                            holder.getView(R.id.bt_detail).setFocusable(false);
                        }


                    }
                } else {
                    // A dispatching value other than "0" or "1" only hides the complete label and
                    // leaves the button text unchanged here.
                    holder.getView(R.id.tv_complete).setVisibility(View.GONE);
                }
            }
        }
    }

    //生活
    private void initState2(BaseViewHolder holder, OrderData data) {
        //有关到达或送达的编辑框设置
        holder.setText(R.id.edtCode, null);                               //设置每个取货码输入框的监听事件
        // Life rows have two inputs, the arrival code and the construction price. Both get the
        // touch and focus listeners and the index tag, so either one can select this order for
        // mTextWatcher.
        holder.getView(R.id.edtCode).setOnTouchListener(this);
        holder.getView(R.id.edtCode).setOnFocusChangeListener(this);
        holder.setTag(R.id.edtCode, holder.getLayoutPosition() - getHeaderLayoutCount());//设置输入框当前的位置index
        holder.setText(R.id.edtCode, data.getCode());
        holder.setSelection(R.id.edtCode, ((EditText) holder.getView(R.id.edtCode)).getText().length());
        //有关施工费设置输入框的处理
        holder.setText(R.id.et_price, null);
        holder.getView(R.id.et_price).setOnTouchListener(this);
        holder.getView(R.id.et_price).setOnFocusChangeListener(this);
        holder.setTag(R.id.et_price, holder.getLayoutPosition() - getHeaderLayoutCount());//设置输入框当前的位置index
        holder.setText(R.id.et_price, data.getCode());
        holder.setSelection(R.id.et_price, ((EditText) holder.getView(R.id.et_price)).getText().length());
        // 是否预约
        holder.setText(R.id.tv_tip_amount, "服务费：" + data.getDispatching_amount());
        // "0" means serve immediately. Any other value is epoch seconds formatted by sdf.
        if (data.getPick_up_time().equals("0")) {
            holder.setVisible(R.id.tv_appointment, false);
            holder.setText(R.id.tv_appointment_time, "立即服务");
        } else {
            holder.setVisible(R.id.tv_appointment, true);
            long out_send = Long.valueOf(data.getPick_up_time());
            holder.setText(R.id.tv_appointment_time, "" + sdf.format(new Date(out_send * 1000)));
        }
        // The change-price button starts hidden and is shown only in the arrived, not-dispatching
        // branch.
        holder.getView(R.id.tv_change_price).setVisibility(View.GONE);
        if (data.getIs_done().equals("1")) {//完成  ；0否（未完成）1是（完成）

            // Finished life orders hide both inputs and use the finished background.
            holder.setText(R.id.bt_detail, "已施工");
            holder.setBackgroundRes(R.id.bt_detail, R.drawable.complete_shap);
            holder.getView(R.id.edtCode).setVisibility(View.GONE);
            //施工费处理
            holder.getView(R.id.et_price).setVisibility(View.GONE);
        } else {
            //是否到达 ：0否（未到达）1是（到达）
            if (data.getIs_arrival().equals("0")) {//到达
                //施工费处理
                holder.getView(R.id.et_price).setVisibility(View.GONE);
                // Not arrived: the price input is hidden, and the code input is shown unless the
                // order is abnormal or past its arrival deadline.
                holder.setBackgroundRes(R.id.bt_detail, R.drawable.login_shap);
                if (data.getIs_abnormal().equals("3")) {
                    holder.getView(R.id.edtCode).setVisibility(View.GONE);
                    holder.setText(R.id.bt_detail, "异常申报中");
                } else {
                    if (data.getOrder_type().equals("1")) {//最晚到达时间
                        if (!data.getMax_arrival_time().equals("") && !data.getMax_arrival_time().equals("0")) {
                            long limitHour = Long.parseLong(data.getMax_arrival_time()) * 1000;
                            calendar.setTimeInMillis(limitHour);
                            long limit = limitHour - System.currentTimeMillis();
                            //判断是否超时
                            if (limit < 0) {
                                holder.getView(R.id.edtCode).setVisibility(View.GONE);
                                holder.setText(R.id.bt_detail, "到达超时");
                            } else {
                                holder.getView(R.id.edtCode).setVisibility(View.VISIBLE);
                                setTime(holder, R.id.bt_detail, "到达:\n", limit);
                            }
                            holder.getView(R.id.bt_detail).setFocusable(false);

                        } else {
                            holder.getView(R.id.edtCode).setVisibility(View.VISIBLE);
                            holder.setText(R.id.bt_detail, "到达");
                        }
                    } else {
                        holder.getView(R.id.edtCode).setVisibility(View.VISIBLE);
                        holder.setText(R.id.bt_detail, "到达");
                    }
                }
            } else {//投递按钮
                if (data.getIs_dispatching().equals("0")) {//施工 ：是否配送  ：0否（未配送）1是（配送）
                    // Arrived but not dispatching: the construction step, with the price input and
                    // change-price button shown.
                    holder.setText(R.id.bt_detail, "施工");
                    holder.setBackgroundRes(R.id.bt_detail, R.drawable.login_shap);
                    holder.getView(R.id.edtCode).setVisibility(View.GONE);
                    //显示“改价”、“金额框”
                    holder.getView(R.id.et_price).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_change_price).setVisibility(View.VISIBLE);
                } else if (data.getIs_dispatching().equals("1")) {//完成
                    // Dispatching: both inputs are hidden, and the button shows work in progress,
                    // with a countdown to max_dispatching_time for type "1".
                    holder.getView(R.id.edtCode).setVisibility(View.GONE);
                    //施工费处理
                    holder.getView(R.id.et_price).setVisibility(View.GONE);
                    holder.setBackgroundRes(R.id.bt_detail, R.drawable.login_shap);
                    if (data.getIs_abnormal().equals("3")) {
                        holder.setText(R.id.bt_detail, "异常申报中");
                    } else {
                        if (data.getOrder_type().equals("1")) {//最晚收件时间
                            if (!data.getDispatching_time().equals("") && !data.getDispatching_time().equals("0")) {
                                long limitHour = Long.parseLong(data.getMax_dispatching_time()) * 1000;
                                calendar.setTimeInMillis(limitHour);
                                long limit = limitHour - System.currentTimeMillis();
                                //判断是否超时
                                if (limit < 0) {
                                    holder.setText(R.id.bt_detail, "已超时");
                                } else {
                                    setTime(holder, R.id.bt_detail, "施工中:\n", limit);
                                }
                                holder.getView(R.id.bt_detail).setFocusable(false);
                            } else {
                                holder.setText(R.id.bt_detail, "施工中");
                                holder.getView(R.id.bt_detail).setFocusable(false);
                            }
                        } else {
                            holder.setText(R.id.bt_detail, "施工中");
                            holder.getView(R.id.bt_detail).setFocusable(false);
                        }
                    }
                } else {
                    // Any other dispatching value hides both inputs.
                    holder.getView(R.id.edtCode).setVisibility(View.GONE);
                    //施工费处理
                    holder.getView(R.id.et_price).setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 转单的数据
     */
    private void initTrans(BaseViewHolder holder, OrderData data) {
        // getType decides the transfer state: 2 is a transfer from another party, 1 is one this
        // user started, and anything else means none. The last branch restores visibility, because
        // a recycled holder may have shown a transfer.
        if (data.getType() == 2) {//对方转单
            holder.setImageResource(R.id.img_jiao, R.mipmap.order_taking_jiao_exchange);
            holder.setText(R.id.tv_song_jie_mai, "转");
            holder.setVisible(R.id.ll_exchange, false);
            holder.getView(R.id.bt_detail).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_exchange_context, data.getExChangName());
            holder.setVisible(R.id.tv_exchange_tip, true);
            holder.setVisible(R.id.tv_exchange_context, true);
            holder.setText(R.id.tv_exchange_tip, "转单目标 : ");
            long limitTime = Long.parseLong(data.getExchang_time()) * 1000;
            calendar.setTimeInMillis(limitTime);
            // Exchange time is epoch seconds, so limit is the time elapsed since the transfer. A
            // transfer made 65 seconds ago shows "待转:\n00:01:05". A time in the future makes limit
            // negative and shows the abnormal-transfer label.
            long limit = System.currentTimeMillis() - limitTime;
            if (limit < 0) {
                holder.setText(R.id.bt_detail, "转单异常");
            } else {
                setTime(holder, R.id.bt_detail, "待转:\n", limit);
            }

        } else if (data.getType() == 1) {//自己转单
            holder.setImageResource(R.id.img_jiao, R.mipmap.order_taking_jiao_exchange);
            holder.setText(R.id.tv_song_jie_mai, "转");
            holder.setVisible(R.id.ll_exchange, true);
            // INVISIBLE keeps the button's space in the layout while the exchange panel is shown.
            holder.getView(R.id.bt_detail).setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_exchange_context, data.getExChangName());
            holder.setVisible(R.id.tv_exchange_tip, true);
            holder.setVisible(R.id.tv_exchange_context, true);
            holder.setText(R.id.tv_exchange_tip, "转单发起人 : ");
            long limitTime = Long.parseLong(data.getExchang_time()) * 1000;
            calendar.setTimeInMillis(limitTime);
            long limit = System.currentTimeMillis() - limitTime;
            if (limit < 0) {
                holder.setText(R.id.bt_detail, "转单异常");
            } else {
                // An own transfer writes the elapsed time into the exchange-time view, with no
                // prefix.
                setTime(holder, R.id.tv_exchange_time, "", limit);
            }

        } else {//没有转单
            holder.setVisible(R.id.ll_exchange, false);
            holder.getView(R.id.bt_detail).setVisibility(View.VISIBLE);
            holder.setVisible(R.id.tv_exchange_tip, false);
            holder.setVisible(R.id.tv_exchange_context, false);

        }
    }

    /**
     * setText 修改时间
     *
     * @param holder    缓存数据
     * @param viewId    修改的id
     * @param textTitle 在时间前加文字
     * @param time      时间的差
     */
    private void setTime(BaseViewHolder holder, @IdRes int viewId, CharSequence textTitle, long time) {
        // Splits a non-negative span in milliseconds into days, hours, minutes and seconds, then
        // folds the days back into the hour field. For 90,061,000 ms this gives day 1, hour 1,
        // hour_day 25, min 1, second 1, printed as "25:01:01". Hours are not capped, so 100 hours
        // or more print three digits.
        long day = time / (1000 * 60 * 60 * 24);
        time = time - (day * (1000 * 60 * 60 * 24));
        long hour = (time / (1000 * 60 * 60));
        long hour_day = time / (1000 * 60 * 60) + (day * 24);
        time = time - (hour * (1000 * 60 * 60));
        long min = time / (1000 * 60);

        // Seconds are the whole seconds left after the minutes; leftover milliseconds are dropped.
        long second = ((time / 1000) - (min * 60));
        // Any part below 10 gets a leading zero.
        String str_hour = (hour_day < 10) ? "0" + hour_day : "" + hour_day;
        String str_min = (min < 10) ? "0" + min : "" + min;
        String str_second = (second < 10) ? "0" + second : "" + second;
        holder.setText(viewId, textTitle + str_hour + ":" + str_min + ":" + str_second);

    }

    private Calendar calendar = Calendar.getInstance();
    /**
     * Formats pick-up times and bounty deadlines as month, day, hour and minute in the device's
     * default time zone. One instance serves all rows.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");


    /**
     * 输入的是经纬度 换算的是距离
     *
     * @param helper          普通适配器对象
     * @param viewId          设置距离的ID
     * @param targetLatitude  终点纬度
     * @param targetLongitude 终点经度
     */
    private void setDistance(final BaseViewHolder helper, @IdRes final int viewId,
                             @NonNull final String targetLatitude, @NonNull final String targetLongitude, final OrderData data) {
        //计算经纬度的距离
        helper.setTag(viewId, data);
        // The view is tagged with the order before the lookup, so the callback can check that it
        // still shows the same order. convert clears these tags for non-bounty rows first.
        App myapp = App.getApp();
        final String currentLatitude = myapp.getLatitude();
        final String currentLongitude = myapp.getLongitude();

        Log.e("X轴坐标", currentLatitude);
        Log.e("Y轴坐标", currentLongitude);
        // Empty current coordinates mean no location is known: the view shows the location-failure
        // text and no lookup starts.
        if (currentLatitude.equals("") || currentLongitude.equals("")) {
            helper.setText(viewId, "距离:定位失败");
        } else {
            try {
                // A coordinate that does not parse as a double, or any exception thrown
                // synchronously by the lookup call, shows the server-error text instead.
                final double currentLatitudes = Double.parseDouble(currentLatitude);
                final double currentLongitudes = Double.parseDouble(currentLongitude);
                final double targetLatitudes = Double.parseDouble(targetLatitude);
                final double targetLongitudes = Double.parseDouble(targetLongitude);

                // The result arrives later through jianting, and by then the holder may have been
                // bound to another order.
                NewAMapUtils.calculateRouteDistance(mContext, currentLatitudes, currentLongitudes, targetLatitudes, targetLongitudes, new NewAMapUtils.Call() {
                    @Override
                    public void jianting(Double sum) {
                        // Three decimal places and at least one integer digit: a sum of 3.14159
                        // becomes 3.142.
                        DecimalFormat df = new DecimalFormat("######0.000");
                        // This is a reference comparison. A recycled view whose tag now holds
                        // another order, or null after convert cleared it, ignores the late
                        // result.
                        if (helper.getView(viewId).getTag() == data) {
                            helper.setText(viewId, "距:" + df.format(sum) + "千米");
                        }
                    }
                });
            } catch (Exception e) {

                helper.setText(viewId, "距:服务器异常");
            }

        }

    }

    /**
     * @param onChangeListener 回调接口
     */
    public void setonChangeListener(UnfinishedOrderAdapter.onChangeListener onChangeListener) {
        // Stores the callback, replacing any earlier one; passing null clears it.
        this.onChangeListener = onChangeListener;
    }

    /**
     * @param onChangeDoneListener 回调接口
     */
    public void setonChangeDoneListener(UnfinishedOrderAdapter.onChangeDoneListener onChangeDoneListener) {
        // Stores the callback, replacing any earlier one; passing null clears it.
        this.onChangeDoneListener = onChangeDoneListener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.edtCode:
            case R.id.et_code:
            case R.id.et_price:
                // Gaining focus attaches the shared watcher, so edits go to the order selected in
                // onTouch. Losing focus detaches it, so setText calls made while other rows are
                // bound do not write into the selected order.
                if (hasFocus) {
                    // 输入框变化监听，用于获取输入框的position和改变的内容
                    ((EditText) view).addTextChangedListener(mTextWatcher);
                } else {
                    // 清除监听，不然后果严重
                    ((EditText) view).removeTextChangedListener(mTextWatcher);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only when the finger lifts. For the three inputs, the touch listener runs before
        // the view handles the event and takes focus, so the index is recorded before
        // onFocusChange attaches the watcher. The tag must have been set during bind, or the int
        // cast fails.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.edtCode:
                case R.id.et_code:
                case R.id.et_price:
                    EditText editText = (EditText) v;
                    selectedEditTextPosition = (int) editText.getTag();
                    InputMethodManager mInputMethodManager = (InputMethodManager) editText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Opens the soft keyboard for the touched input; flag 0 requests no extra
                    // options.
                    mInputMethodManager.showSoftInput(editText, 0);
                    break;
                // A grid touch opens the picture pager only when the grid has no item-click
                // listener. convertBounty sets one whenever it builds a grid, and in that case the
                // item listener handles the tap. pointToPosition gives -1 outside any cell, which
                // Math.max turns into 0.
                case R.id.pic_url:
                    List<String> imgUrls=new ArrayList<>();
                    GridView imageGD= (GridView) v;
                    imgUrls.addAll((Collection<String>) imageGD.getTag());
                    if (imageGD.getOnItemClickListener() == null) {
                        BountPagerActivity.startImagePagerActivity((Activity) mContext, imgUrls,
                                Math.max(0, imageGD.pointToPosition((int) event.getX(), (int) event.getY())),
                                new ImageSize(v.getMeasuredWidth(),v.getMeasuredHeight()));
                    }
                    break;
            }

        }

        // Returning false leaves the event unconsumed, so the view still gets its normal focus,
        // cursor and item-click handling.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false does not consume the long click, so default long-press handling still
        // runs.
        return false;
    }


}
