/*
 * Binds each unfinished order to a list row. convert runs on every bind, including binds of
 * recycled rows, and fills the row in a fixed sequence: the order-type layout, pickup time, fee
 * and message, a status button chosen from is_done, is_arrival and is_dispatching, route distances
 * from the device's position, then the exchange, doneOrder and reminder overrides. Each later step
 * may overwrite views an earlier one set. The item view is tagged with its order, so late distance
 * answers and old text watchers don't reach a rebound row. Code input is reported through two
 * listeners, which must be set before rows are bound.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.ui.amaproute.NewAMapUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 未完成订单列表的适配器
 */
public class UnfinishedOrderAdapter extends BaseQuickAdapter<OrderData, BaseViewHolder> {
    private List<OrderData> dataList = new ArrayList<>();
    /**
     * Shared by every bind. It only turns a timestamp in seconds into milliseconds, and each use
     * sets it before reading it back, so no value carries from one row to another.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * Formats pickup timestamps as two-digit month and day with the 月/日 markers, then 24-hour
     * time. It uses the device's default locale and time zone, and one instance serves every row.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");


    /**
     * Each row inflates order_by_purchase_item_1. The list goes to the base adapter, which hands
     * its items to convert one row at a time.
     */
    public UnfinishedOrderAdapter(@Nullable List<OrderData> data) {
        super(R.layout.order_by_purchase_item_1, data);
    }

    /**
     * Called for each bind, including rebinds of recycled rows, so any view whose state depends on
     * the order must be set again here. Blocks further down overwrite views set by blocks above
     * them, so the order of the blocks decides what finally shows.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final OrderData item) {
        Log.i("---recyclerAdapter---", "data:" + item);
        // A route lookup answering after this row was rebound to another order writes nothing.
        helper.itemView.setTag(R.id.tv_end_distance, item);
        //设置子View的点击事件
        helper.addOnClickListener(R.id.tv_order_detail);
        // Only ids registered here reach the adapter's child-click listener. A clickable view
        // added to the layout needs its id listed as well.
        helper.addOnClickListener(R.id.bt_detail);
        helper.addOnClickListener(R.id.tv_complete);
        helper.addOnClickListener(R.id.img_location_start);
        helper.addOnClickListener(R.id.img_location_end);
        helper.addOnClickListener(R.id.tv_start_phone);
        helper.addOnClickListener(R.id.tv_end_phone);
        helper.addOnClickListener(R.id.tv_pay_way);
        helper.addOnClickListener(R.id.tv_tip_name);
        helper.addOnClickListener(R.id.tv_end_distance);
        helper.addOnClickListener(R.id.tv_start_distance);
        helper.addOnClickListener(R.id.bt_accept);
        helper.addOnClickListener(R.id.bt_refuse);
        // The same EditText is reused across binds, so both of its listeners are reset here for
        // the current item.
        EditText et_code = helper.getView(R.id.et_code);
        //监听软键盘点击done
        et_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Fires on the soft keyboard's Done action or a hardware Enter key. Setting a new
            // listener replaces the previous bind's one, because a view holds only one. Returning
            // false for blank input lets the default handling go on.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("EEE", "----");
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!et_code.getText().toString().trim().equals("")) {
                        // The done callback receives one less than the current layout position,
                        // e.g. a row at layout position 3 reports 2. The text callback below
                        // receives the layout position unchanged. The listener is called without a
                        // null check, so it must be set beforehand.
                        onChangeDoneListener.onChangeDoneListener(et_code.getText().toString().trim(), helper.getLayoutPosition() - 1);
                        return true;
                    }
                }
                return false;
            }
        });
        // The previous bind's watcher is kept in a view tag and removed first. Without this, each
        // rebind would add one more watcher, and a single edit would call the listener once for
        // every past bind.
        Object oldWatcher = et_code.getTag(R.id.et_code);
        if (oldWatcher instanceof TextWatcher) {
            et_code.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the edit happens, not when the row is bound, so it
                // follows the row if items move.
                onChangeListener.onChangeListener(s.toString(), helper.getLayoutPosition());

            }
        };
        // The watcher is added before the saved text is restored below. Restoring getText_code()
        // or clearing the box therefore calls onChangeListener during the bind itself.
        et_code.addTextChangedListener(watcher);
        et_code.setTag(R.id.et_code, watcher);
        // A null saved code clears the box, so a recycled row shows nothing left over from its
        // previous order.
        if (item.getText_code() != null) {
            helper.setText(R.id.et_code, item.getText_code());
        } else {
            helper.setText(R.id.et_code, "");
        }


        helper.setText(R.id.tv_orderNo, item.getAdd_time());
        if (item.getNickname() != null) {
            helper.setText(R.id.tv_tip_name, item.getNickname());
        }
        //垫付
        if (item.getIs_advance().equals("1")) {
            // Only is_advance "1" shows the advance-payment line. Any other value hides it, so a
            // recycled row drops it.
            helper.setText(R.id.tv_pay_plus, "垫付：" + item.getAdvance_amount());
            helper.getView(R.id.tv_pay_plus).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_pay_plus).setVisibility(View.GONE);
        }
        Log.e("当前type值", item.getOrder_type());
        // Type "1" shows both phones and addresses, the payment text and the dispatching type, and
        // hides the detail link. "2" and "4" share the 买 layout, with the detail link shown and no
        // payment text. "3" is like "1" but has the blue icon and the 快 label, hides the
        // order-number row and writes no dispatching type.
        if (item.getOrder_type().equals("1")) {
            helper.getView(R.id.tv_pay_way).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_pay_way2).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_start_phone, item.getOrigin_mobile());
            helper.setText(R.id.tv_end_phone, item.getDestination_mobile());
            helper.setText(R.id.tv_origin_address, item.getOrigin_address());
            helper.setText(R.id.tv_destination_address, item.getDestination_address());
            helper.getView(R.id.ll_mai).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.img_jiao)).setImageResource(R.mipmap.order_taking_jiao_green);
            helper.setText(R.id.tv_song_jie_mai, "送");
            helper.getView(R.id.ll_orderNo).setVisibility(View.VISIBLE);
            if (!item.getMessage().equals("")) {
                helper.setText(R.id.tv_message, "稍话:" + item.getMessage());
            } else {
                helper.setText(R.id.tv_message, "");
            }
            String payType = "";
            // Codes "1" to "4" show the payment name alone. "5" and "6" append the amount and 元,
            // e.g. amount 12.5 gives the name followed by "12.5元". Any other code leaves only the
            // "支付方式:" prefix.
            if (item.getPay_type().equals("1")) {
                payType = item.getPayType();
            } else if (item.getPay_type().equals("2")) {
                payType = item.getPayType();
            } else if (item.getPay_type().equals("3")) {
                payType = item.getPayType();
            } else if (item.getPay_type().equals("4")) {
                payType = item.getPayType();
            } else if (item.getPay_type().equals("5")) {
                payType = item.getPayType() + item.getPay_amount() + "元";
            } else if (item.getPay_type().equals("6")) {
                payType = item.getPayType() + item.getPay_amount() + "元";
            }
            helper.setText(R.id.tv_pay_type, "支付方式:" + payType);
            Log.e("---recyclerAdapter---", item.getAdd_time() + "送支付方式:" + payType);

            // Only type "1" writes the dispatching-type text into tv_pay_way.
            helper.setText(R.id.tv_pay_way, item.getDispatchingType());
            Log.e("---gone3---", "");
            helper.getView(R.id.tv_order_detail).setVisibility(View.GONE);
        } else if (item.getOrder_type().equals("2")) {
            helper.getView(R.id.tv_pay_way).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_pay_way2).setVisibility(View.VISIBLE);
            //目的地区域ID大于0时，显示起点距离和目的地
            int screenId = Integer.parseInt(item.getDestination_district_id());

            // A non-numeric destination_district_id makes parseInt throw NumberFormatException,
            // which convert does not catch. An id above zero shows both ends and requests the
            // distance to the origin. Zero or below hides the destination block.
            if (screenId > 0) {
                helper.setText(R.id.tv_origin_address, item.getOrigin_address());

                //计算到起点的距离
                App app = App.getApp();
                String deviceLatitude = app.getLatitude();
                String deviceLongitude = app.getLongitude();
                //设备GPS值为空就显示定位失败
                if (!deviceLatitude.equals("") && !deviceLongitude.equals("")) {
                    // Unparseable device or origin coordinates, including null origin strings,
                    // land in the catch and show the server-error text instead of a distance.
                    try {
                        double deviceLat = Double.parseDouble(deviceLatitude);
                        double deviceLng = Double.parseDouble(deviceLongitude);
                        String o_latitude1 = item.getOrigin_latitude();
                        String o_longitude1 = item.getOrigin_longitude();
                        double originLat = Double.parseDouble(o_latitude1);
                        double originLng = Double.parseDouble(o_longitude1);
                        NewAMapUtils.calculateRouteDistance(mContext, deviceLat, deviceLng, originLat, originLng, new NewAMapUtils.Call() {
                            @Override
                            public void jianting(Double aDouble) {
                                // This is a reference comparison, so a rebind with an equal but
                                // different OrderData object also drops the answer.
                                if (helper.itemView.getTag(R.id.tv_end_distance) != item) {
                                    return;
                                }
                                // "######0.000" keeps at least one integer digit and exactly three
                                // decimals, e.g. 2.5 becomes 2.500 and 0.0417 becomes 0.042.
                                DecimalFormat fnum = new DecimalFormat("######0.000");  //保留三位小数，不足的补0
                                helper.setText(R.id.tv_start_distance, "距:" + fnum.format(aDouble) + "千米");

                            }
                        });
                    } catch (Exception e) {
                        helper.setText(R.id.tv_start_distance, "距:服务器异常");
                    }
                } else {
                    // An empty device coordinate string means there is no position yet. It shows
                    // the location-failure text and starts no lookup.
                    helper.setText(R.id.tv_start_distance, "距离:定位失败");
                }
                //起点电话置空
                helper.setText(R.id.tv_start_phone, "");
                //目的地显示用户手机
                helper.setText(R.id.tv_end_phone, item.getDestination_mobile());
                helper.getView(R.id.ll_mai).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_destination_address, item.getDestination_address());
            } else {
                //目的地隐藏
                helper.getView(R.id.ll_mai).setVisibility(View.GONE);
                // Without a destination district, the origin's address and phone fill the
                // destination slot.
                helper.setText(R.id.tv_destination_address, item.getOrigin_address());
                helper.setText(R.id.tv_end_phone, item.getOrigin_mobile());
            }
            ((ImageView) helper.getView(R.id.img_jiao)).setImageResource(R.mipmap.order_taking_jiao_red);
            helper.setText(R.id.tv_song_jie_mai, "买");
            if (!item.getMessage().equals("")) {
                helper.setText(R.id.tv_message, "稍话:" + item.getMessage());
            } else {
                helper.setText(R.id.tv_message, "");
            }
            helper.getView(R.id.ll_orderNo).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_detail).setVisibility(View.VISIBLE);
            // Clears payment text that a recycled type "1" or "3" row may have left behind.
            helper.setText(R.id.tv_pay_type, "");
        } else if (item.getOrder_type().equals("3")) {
            helper.getView(R.id.tv_pay_way).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_pay_way2).setVisibility(View.VISIBLE);
            //order_type为3，快递的情况
            Log.e("---gone5---", "");
            helper.setText(R.id.tv_start_phone, item.getOrigin_mobile());
            helper.setText(R.id.tv_end_phone, item.getDestination_mobile());
            helper.setText(R.id.tv_origin_address, item.getOrigin_address());
            helper.setText(R.id.tv_destination_address, item.getDestination_address());
            helper.getView(R.id.ll_mai).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.img_jiao)).setImageResource(R.mipmap.order_taking_jiao_blue);
            helper.setText(R.id.tv_song_jie_mai, "快");
            // Express rows hide the order-number row.
            helper.getView(R.id.ll_orderNo).setVisibility(View.GONE);
            String pays_type = "";
            // Same code-to-text mapping as for type "1".
            if (item.getPay_type().equals("1")) {
                pays_type = item.getPayType();
            } else if (item.getPay_type().equals("2")) {
                pays_type = item.getPayType();
            } else if (item.getPay_type().equals("3")) {
                pays_type = item.getPayType();
            } else if (item.getPay_type().equals("4")) {
                pays_type = item.getPayType();
            } else if (item.getPay_type().equals("5")) {
                pays_type = item.getPayType() + item.getPay_amount() + "元";
            } else if (item.getPay_type().equals("6")) {
                pays_type = item.getPayType() + item.getPay_amount() + "元";
            }
            helper.setText(R.id.tv_pay_type, "支付方式:" + pays_type);
            Log.e("---recyclerAdapter---", "快支付方式:" + pays_type);
            helper.getView(R.id.tv_order_detail).setVisibility(View.GONE);
        } else if (item.getOrder_type().equals("4")) {
            // Type "4" hides both pay-way views but otherwise follows the type "2" layout.
            helper.getView(R.id.tv_pay_way).setVisibility(View.GONE);
            helper.getView(R.id.tv_pay_way2).setVisibility(View.GONE);
            //目的地区域ID大于0时，显示起点距离和目的地
            int screenId = Integer.parseInt(item.getDestination_district_id());
            // Same district check and origin lookup as type "2".
            if (screenId > 0) {
                helper.setText(R.id.tv_origin_address, item.getOrigin_address());
                //计算到起点的距离
                App app = App.getApp();
                String deviceLatitude = app.getLatitude();
                String deviceLongitude = app.getLongitude();
                //设备GPS值为空就显示定位失败
                if (!deviceLatitude.equals("") && !deviceLongitude.equals("")) {
                    try {
                        double deviceLat = Double.parseDouble(deviceLatitude);
                        double deviceLng = Double.parseDouble(deviceLongitude);
                        String o_latitude1 = item.getOrigin_latitude();
                        String o_longitude1 = item.getOrigin_longitude();
                        double originLat = Double.parseDouble(o_latitude1);
                        double originLng = Double.parseDouble(o_longitude1);
                        NewAMapUtils.calculateRouteDistance(mContext, deviceLat, deviceLng, originLat, originLng, new NewAMapUtils.Call() {
                            @Override
                            public void jianting(Double aDouble) {
                                if (helper.itemView.getTag(R.id.tv_end_distance) != item) {
                                    return;
                                }
                                DecimalFormat fnum = new DecimalFormat("######0.000");  //保留三位小数，不足的补0
                                helper.setText(R.id.tv_start_distance, "距:" + fnum.format(aDouble) + "千米");

                            }
                        });
                    } catch (Exception e) {
                        helper.setText(R.id.tv_start_distance, "距:服务器异常");
                    }
                } else {
                    helper.setText(R.id.tv_start_distance, "距离:定位失败");
                }
                //起点电话置空
                helper.setText(R.id.tv_start_phone, "");
                //目的地显示用户手机
                helper.setText(R.id.tv_end_phone, item.getDestination_mobile());
                helper.getView(R.id.ll_mai).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_destination_address, item.getDestination_address());
            } else {
                //目的地隐藏
                helper.getView(R.id.ll_mai).setVisibility(View.GONE);
                helper.setText(R.id.tv_destination_address, item.getOrigin_address());
                helper.setText(R.id.tv_end_phone, item.getOrigin_mobile());
            }
            ((ImageView) helper.getView(R.id.img_jiao)).setImageResource(R.mipmap.order_taking_jiao_red);
            helper.setText(R.id.tv_song_jie_mai, "买");
            if (!item.getMessage().equals("")) {
                helper.setText(R.id.tv_message, "稍话:" + item.getMessage());
            } else {
                helper.setText(R.id.tv_message, "");
            }
            helper.getView(R.id.ll_orderNo).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_detail).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_pay_type, "");
        }


        // A pickup time of "0" means immediate delivery. Any other value is seconds since the
        // epoch, multiplied by 1000 for Date, e.g. 1,000,000,000 becomes 1,000,000,000,000 ms. A
        // non-numeric value makes Long.valueOf throw.
        if (item.getPick_up_time().equals("0")) {
            Log.e("---gone7---", "");
            helper.getView(R.id.tv_appointment).setVisibility(View.GONE);
            helper.setText(R.id.tv_appointment_time, "立即配送");
        } else {
            helper.getView(R.id.tv_appointment).setVisibility(View.VISIBLE);
            long time = Long.valueOf(item.getPick_up_time());
            String format2 = sdf.format(new Date(time * 1000L));

            helper.setText(R.id.tv_appointment_time, format2 + "");
        }


        helper.setText(R.id.tv_tip_amount, "赏金：" + item.getProfits_amount());
        Log.i("----profits_amount---", item.getProfits_amount() + "");
        // Sets the message again after the type branches, so rows of any order type end up with
        // it.
        if (!item.getMessage().equals("")) {
            helper.setText(R.id.tv_message, "稍话:" + item.getMessage());
        } else {
            Log.e("---gone7---", "");
            helper.setText(R.id.tv_message, "");
        }
        // edtCode starts hidden on each bind. Only the type "4" checks in the arrival branch below
        // can show it.
        helper.getView(R.id.edtCode).setVisibility(View.GONE);
        //设置详情按钮
        if (item.getIs_done().equals("1")) {
            // Status is checked in order: done, not yet arrived, not yet collected, then
            // collected. The first match sets bt_detail, so a done order never shows a countdown.
            helper.setText(R.id.bt_detail, "已完成");
            ((Button) helper.getView(R.id.bt_detail)).setBackgroundResource(R.drawable.complete_shap);
            helper.getView(R.id.tv_complete).setVisibility(View.GONE);
            helper.getView(R.id.et_code).setVisibility(View.GONE);
        } else if (item.getIs_arrival().equals("0")) {
            ((Button) helper.getView(R.id.bt_detail)).setBackgroundResource(R.drawable.login_shap);
            helper.getView(R.id.tv_complete).setVisibility(View.GONE);
            helper.getView(R.id.et_code).setVisibility(View.GONE);
            // is_abnormal "3" replaces any countdown with the abnormal-report label.
            if (item.getIs_abnormal().equals("3")) {
                helper.setText(R.id.bt_detail, "异常申报中");
            } else {
                //订单类型为1且有最晚到达时间时显示倒计时，否则按钮直接显示到达
                if (item.getOrder_type().equals("1")) {
                    // An empty or "0" latest-arrival time means there is no deadline, so the
                    // button just reads 到达.
                    if (item.getMax_arrival_time().equals("") || item.getMax_arrival_time().equals("0")) {
                        if (item.getOrder_type().equals("4")) {
                            helper.getView(R.id.edtCode).setVisibility(View.VISIBLE);
                        }
                        helper.setText(R.id.bt_detail, "到达");
                    } else {
                        // max_arrival_time is in seconds, and diff is the milliseconds left. diff
                        // is computed once per bind, so the text stays fixed until the row is
                        // bound again. A passed deadline shows the late-arrival label.
                        c.setTimeInMillis(Long.parseLong(item.getMax_arrival_time()) * 1000L);
                        long diff = c.getTimeInMillis() - System.currentTimeMillis();
                        if (diff < 0) {
                            helper.setText(R.id.bt_detail, "到店超时");
                        } else {
                            long second, minute, hour, day;
                            //换算成各段时间
                            day = diff / (24 * 60 * 60 * 1000);
                            // The hour digits use totalHour, which includes whole days, so day and
                            // hour only serve to derive minute and second. For example, 90,061,000
                            // ms gives 25:01:01.
                            hour = (diff / (60 * 60 * 1000) - day * 24);
                            minute = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                            second = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
                            //小时位显示总小时数
                            long totalHour = diff / (60 * 60 * 1000);
                            // Each field gets a leading zero below 10 and stays "00" at zero, e.g.
                            // 3,725,000 ms gives 01:02:05. Hour counts of 100 or more show all
                            // their digits.
                            String h = "00";
                            if (totalHour < 10) {
                                if (totalHour > 0) {
                                    h = "0" + totalHour;
                                }
                            } else {
                                h = totalHour + "";
                            }

                            String m = "00";
                            if (minute < 10) {
                                if (minute > 0) {
                                    m = "0" + minute;
                                }
                            } else {
                                m = minute + "";
                            }

                            String s = "00";
                            if (second < 10) {
                                if (second > 0) {
                                    s = "0" + second;
                                }
                            } else {
                                s = second + "";
                            }

                            if (item.getOrder_type().equals("4")) {
                                helper.getView(R.id.edtCode).setVisibility(View.VISIBLE);
                            }
                            helper.setText(R.id.bt_detail, "到达:" + "\n" + h + ":" + m + ":" + s);
                        }
                        helper.getView(R.id.bt_detail).setFocusable(false);
                    }
                } else {
                    if (item.getOrder_type().equals("4")) {
                        helper.getView(R.id.edtCode).setVisibility(View.VISIBLE);
                    }
                    helper.setText(R.id.bt_detail, "到达");
                }
            }
        } else if (item.getIs_dispatching().equals("0")) {
            // Arrived but is_dispatching "0" means waiting to collect. The code box and the
            // complete button stay hidden.
            helper.setText(R.id.bt_detail, "收件");
            ((Button) helper.getView(R.id.bt_detail)).setBackgroundResource(R.drawable.login_shap);
            helper.getView(R.id.tv_complete).setVisibility(View.GONE);
            helper.getView(R.id.et_code).setVisibility(View.GONE);
        } else if (item.getIs_dispatching().equals("1")) {
            // Collected: the complete button and code box appear. For type "1" the button counts
            // down to max_dispatching_time.
            helper.getView(R.id.tv_complete).setVisibility(View.VISIBLE);
            helper.getView(R.id.et_code).setVisibility(View.VISIBLE);
            ((Button) helper.getView(R.id.bt_detail)).setBackgroundResource(R.drawable.login_shap);
            Log.e("ttt", item.getDispatching_time() + "---");
            if (item.getIs_abnormal().equals("3")) {

                helper.setText(R.id.bt_detail, "异常申报中");
            } else {
                //订单类型为1且有收件时间时显示倒计时，否则按钮直接显示已收件
                if (item.getOrder_type().equals("1")) {
                    // A countdown needs both dispatching_time and max_dispatching_time to be
                    // non-empty and not "0". Otherwise the plain 已收件 label shows.
                    if (item.getDispatching_time().equals("") || item.getDispatching_time().equals("0")
                            || item.getMax_dispatching_time().equals("") || item.getMax_dispatching_time().equals("0")) {
                        helper.setText(R.id.bt_detail, "已收件");
                        helper.getView(R.id.bt_detail).setFocusable(false);
                    } else {
                        //计算剩余时间
                        c.setTimeInMillis(Long.parseLong(item.getMax_dispatching_time()) * 1000L);
                        // Same split and zero padding as the arrival countdown. A passed deadline
                        // shows the 已超时 label.
                        long diff = c.getTimeInMillis() - System.currentTimeMillis();
                        if (diff < 0L) {
                            helper.setText(R.id.bt_detail, "已超时");
                        } else {
                            long second, minute, hour, day;
                            //换算成各段时间
                            day = diff / (24 * 60 * 60 * 1000);
                            hour = (diff / (60 * 60 * 1000) - day * 24);
                            minute = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                            second = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
                            //小时位显示总小时数
                            long totalHour = diff / (60 * 60 * 1000);

                            String h = "00";
                            if (totalHour < 10) {
                                if (totalHour > 0) {
                                    h = "0" + totalHour;
                                }
                            } else {
                                h = totalHour + "";
                            }
                            String m = "00";
                            if (minute < 10) {
                                if (minute > 0) {
                                    m = "0" + minute;
                                }
                            } else {
                                m = minute + "";
                            }
                            String s = "00";
                            if (second < 10) {
                                if (second > 0) {
                                    s = "0" + second;
                                }
                            } else {
                                s = second + "";
                            }
                            helper.setText(R.id.bt_detail, "已收件:" + "\n" + h + ":" + m + ":" + s);
                        }
                        helper.getView(R.id.bt_detail).setFocusable(false);
                    }
                } else {
                    helper.setText(R.id.bt_detail, "已收件");
                    helper.getView(R.id.bt_detail).setFocusable(false);
                }
            }
        }
        // Orders that are not done request the device-to-origin route again. Its callback fills
        // tv_end_distance for types "2" and "4", and both distance views for other types.
        if (!item.getIs_done().equals("1")) {
            helper.getView(R.id.tv_start_distance).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_end_distance).setVisibility(View.VISIBLE);
            App app = App.getApp();
            String deviceLatitude = app.getLatitude();
            String deviceLongitude = app.getLongitude();

            if (!deviceLatitude.equals("") && !deviceLongitude.equals("")) {
                try {
                    double deviceLat = Double.parseDouble(deviceLatitude);
                    double deviceLng = Double.parseDouble(deviceLongitude);
                    String o_latitude1 = item.getOrigin_latitude();
                    String o_longitude1 = item.getOrigin_longitude();
                    double originLat = Double.parseDouble(o_latitude1);
                    double originLng = Double.parseDouble(o_longitude1);
                    NewAMapUtils.calculateRouteDistance(mContext, deviceLat, deviceLng, originLat, originLng, new NewAMapUtils.Call() {
                        @Override
                        public void jianting(Double aDouble) {
                            if (helper.itemView.getTag(R.id.tv_end_distance) != item) {
                                return;
                            }
                            DecimalFormat fnum = new DecimalFormat("######0.000");  //保留三位小数，不足的补0

                            // Types "2" and "4" show the route result as the end distance. For
                            // other types the end distance is the order's own distance field, and
                            // the route result goes to the start distance.
                            if (item.getOrder_type().equals("2") || item.getOrder_type().equals("4")) {
                                helper.setText(R.id.tv_end_distance, "距:" + fnum.format(aDouble) + "千米");
                            } else {
                                String de_latitude1 = item.getDestination_latitude();
                                String de_longitude1 = item.getDestination_longitude();
                                double de_latitude = Double.parseDouble(de_latitude1);
                                double de_longitude = Double.parseDouble(de_longitude1);

                                helper.setText(R.id.tv_end_distance, "距:" + item.getDistance() + "千米");

                                helper.setText(R.id.tv_start_distance, "距:" + fnum.format(aDouble) + "千米");
                            }
                        }
                    });
                } catch (Exception e) {
                    // Fills both views, overwriting any start-distance text a type branch set
                    // above.
                    helper.setText(R.id.tv_end_distance, "距:服务器异常");
                    helper.setText(R.id.tv_start_distance, "距:服务器异常");
                }
            } else {
                helper.setText(R.id.tv_end_distance, "距离:定位失败");
                helper.setText(R.id.tv_start_distance, "距离:定位失败");
            }

        } else {
            Log.e("---gone1---", "");
            // Done orders hide both distances and start no lookup.
            helper.getView(R.id.tv_start_distance).setVisibility(View.GONE);
            helper.getView(R.id.tv_end_distance).setVisibility(View.GONE);
        }

        //type为2时显示转单目标和已等待时间
        if (item.getType() == 2) {
            // Runs after the status block and overrides it. Type 2 hides the code box, the
            // complete button and the exchange row, and turns bt_detail into the time waited since
            // exchang_time.
            helper.setVisible(R.id.ll_exchange, false);
            helper.setVisible(R.id.et_code, false);
            helper.setVisible(R.id.tv_complete, false);
            helper.getView(R.id.bt_detail).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_song_jie_mai, "转");
            ((ImageView) helper.getView(R.id.img_jiao)).setImageResource(R.mipmap.order_taking_jiao_exchange);
            helper.setText(R.id.tv_exchange_context, item.getExChangName());
            helper.setVisible(R.id.tv_exchange_tip, true);
            helper.setVisible(R.id.tv_exchange_context, true);
            helper.setText(R.id.tv_exchange_tip, "转单目标 : ");
            // This is elapsed time, not time remaining: diff is now minus exchang_time in ms, so
            // it is larger on each rebind. An exchange time in the future gives a negative diff
            // and the exchange-error label.
            c.setTimeInMillis(Long.parseLong(item.getExchang_time()) * 1000L);
            long diff = System.currentTimeMillis() - c.getTimeInMillis();
            if (diff < 0L) {
                helper.setText(R.id.bt_detail, "转单异常");
            } else {
                long second, minute, hour, day;
                //换算成各段时间
                day = diff / (24 * 60 * 60 * 1000);
                hour = (diff / (60 * 60 * 1000) - day * 24);
                minute = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                second = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
                //小时位显示总小时数
                long totalHour = diff / (60 * 60 * 1000);
                // Same padding as the countdowns, e.g. 7,384,000 ms elapsed gives 02:03:04.
                String h = "00";
                if (totalHour < 10) {
                    if (totalHour > 0) {
                        h = "0" + totalHour;
                    }

                } else {
                    h = totalHour + "";
                }
                String m = "00";
                if (minute < 10) {
                    if (minute > 0) {
                        m = "0" + minute;
                    }

                } else {
                    m = minute + "";
                }
                String s = "00";
                if (second < 10) {
                    if (second > 0) {
                        s = "0" + second;
                    }

                } else {
                    s = second + "";
                }

                helper.setText(R.id.bt_detail, "待转" + ":" + "\n" + h + ":" + m + ":" + s);
            }
        } else if (item.getType() == 1) {
            // Type 1 shows the exchange row with the initiator label and the name from
            // getExChangName(). bt_detail becomes INVISIBLE, which keeps its space in the layout.
            helper.setVisible(R.id.ll_exchange, true);
            helper.setVisible(R.id.et_code, false);
            helper.setVisible(R.id.tv_complete, false);
            helper.getView(R.id.bt_detail).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_song_jie_mai, "转");
            ((ImageView) helper.getView(R.id.img_jiao)).setImageResource(R.mipmap.order_taking_jiao_exchange);
            helper.setText(R.id.tv_exchange_context, item.getExChangName());
            helper.setVisible(R.id.tv_exchange_tip, true);
            helper.setVisible(R.id.tv_exchange_context, true);

            helper.setText(R.id.tv_exchange_tip, "转单发起人 : ");
            c.setTimeInMillis(Long.parseLong(item.getExchang_time()) * 1000L);
            long diff = System.currentTimeMillis() - c.getTimeInMillis();

            if (diff < 0L) {
                helper.setText(R.id.bt_detail, "转单异常");
            } else {
                long second, minute, hour, day;
                //换算成各段时间
                day = diff / (24 * 60 * 60 * 1000);
                hour = (diff / (60 * 60 * 1000) - day * 24);
                minute = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                second = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
                //小时位显示总小时数
                long totalHour = diff / (60 * 60 * 1000);

                String h = "00";
                if (totalHour < 10) {
                    if (totalHour > 0) {
                        h = "0" + totalHour;
                    }
                } else {
                    h = totalHour + "";
                }

                String m = "00";
                if (minute < 10) {
                    if (minute > 0) {
                        m = "0" + minute;
                    }

                } else {
                    m = minute + "";
                }

                String s = "00";
                if (second < 10) {
                    if (second > 0) {
                        s = "0" + second;
                    }

                } else {
                    s = second + "";
                }
                // For type 1 the elapsed time goes to tv_exchange_time instead of the button.
                helper.setText(R.id.tv_exchange_time, h + ":" + m + ":" + s);
            }

        } else {
            // Any other type hides the exchange views and shows bt_detail again, undoing what a
            // recycled exchange row left.
            helper.setVisible(R.id.ll_exchange, false);
            helper.getView(R.id.bt_detail).setVisibility(View.VISIBLE);
            helper.setVisible(R.id.tv_exchange_tip, false);
            helper.setVisible(R.id.tv_exchange_context, false);
        }


        //doneOrder为1时隐藏验证码输入框，按钮显示送达
        if (item.getDoneOrder() != null) {
            // Runs near the end, so it hides the code box even where the collected branch showed
            // it, and tv_complete then reads 送达. A null doneOrder skips this step.
            if (item.getDoneOrder().equals("1")) {
                helper.getView(R.id.et_code).setVisibility(View.GONE);
                helper.setText(R.id.tv_complete, "送达");
            }
        }
        //设置催单小图标是否显示
        try {
            // A non-numeric is_reminder is caught, and the icon keeps whatever visibility it had.
            // Any positive count shows the icon.
            int remind = Integer.parseInt(item.getIs_reminder());
            ImageView view = helper.getView(R.id.img_remind);
            if (remind > 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both listeners are called from the code box's callbacks without null checks.
     */
    private onChangeListener onChangeListener;
    private onChangeDoneListener onChangeDoneListener;

    /**
     * 软键盘点击完成或回车时回调
     */
    public interface onChangeDoneListener {
        /**
         * code is the trimmed, non-empty text. position is one less than the row's layout
         * position.
         */
        void onChangeDoneListener(String code, int position);
    }

    /**
     * Replaces any earlier done listener. Only one is held at a time.
     */
    public void setonChangeDoneListener(onChangeDoneListener dListener) {
        this.onChangeDoneListener = dListener;
    }


    /**
     * 实时监听文本编辑
     */

    public interface onChangeListener {
        /**
         * code is the box's untrimmed text after each change, including the text set during a
         * bind. positon is the layout position at the time of the change.
         */
        void onChangeListener(String code, int positon);
    }


    /**
     * Must be called before the first bind, because binding sets the code box's text and so fires
     * this listener.
     */
    public void setonChangeListener(onChangeListener listener) {
        this.onChangeListener = listener;
    }
}
