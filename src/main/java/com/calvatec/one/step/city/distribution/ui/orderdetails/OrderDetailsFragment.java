/*
 * Shows the details of one delivery order. initView clears the app-wide order and requests the
 * order by the number found in the host activity's extras. getOrderDetaileSuccess receives the
 * result and fills the bound views, choosing sections by order type; it also stores the order in
 * the data field and in App, wires the listeners that act on the order, and posts a sticky
 * "orderdata" event. Actions on a loaded order are sending a verification code, confirming a
 * pickup or drop-off point through GoodsDialog, and uploading a camera photo, and each goes to
 * mPresenter; after a point confirmation or a photo upload succeeds, the detail is requested again
 * and the screen is rebuilt from the new result. Camera results reach onActivityResult, which
 * passes them to any open GoodsDialog before it handles the finish photo itself.
 */
package com.calvatec.one.step.city.distribution.ui.orderdetails;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.ImageView_ViewPager.BountPagerActivity;
import com.calvatec.one.step.city.distribution.ImageView_ViewPager.ImageSize;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.BountyPhotoAdapter;
import com.calvatec.one.step.city.distribution.base.BaseFragment;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.AddressData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;
import com.calvatec.one.step.city.distribution.databinding.LayoutXieItemBinding;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.ui.amaproute.AMapRouteActivity;
import com.calvatec.one.step.city.distribution.ui.goods.GoodsDialog;
import com.calvatec.one.step.city.distribution.ui.orderAppeal.OrderAppealActivity;
import com.calvatec.one.step.city.distribution.ui.print.PrintOrderActivity;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.ImageFactory;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.CircleImageView;
import com.calvatec.one.step.city.distribution.widget.OrderbyPurchaseDetailsPopupWindow;
import com.calvatec.one.step.city.distribution.widget.PhonePopuwindow;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Serves as the View of OrderDetailsContract. mPresenter comes from BaseFragment and receives
 * every request; results come back through the contract methods implemented below.
 */
public class OrderDetailsFragment extends BaseFragment<OrderDetailsPresenter> implements OrderDetailsContract.View {

    @Bind(R.id.tv_order_no)
    TextView tv_order_no;
    @Bind(R.id.tv_origin_name)
    TextView tv_origin_name;
    @Bind(R.id.tv_origin_mobile)
    TextView tv_origin_mobile;
    @Bind(R.id.img_location_start)
    ImageView img_location_start;
    @Bind(R.id.tv_origin_address1)
    TextView tv_origin_address1;
    @Bind(R.id.tv_destination_name)
    TextView tv_destination_name;
    @Bind(R.id.tv_distance)
    TextView tv_distance;
    @Bind(R.id.tv_destination_mobile)
    TextView tv_destination_mobile;
    @Bind(R.id.img_location_end)
    ImageView img_location_end;
    @Bind(R.id.tv_destination_address)
    TextView tv_destination_address;
    @Bind(R.id.tv_dispatching_amount)
    TextView tv_dispatching_amount;
    @Bind(R.id.tv_complete_time)
    TextView tv_complete_time;
    @Bind(R.id.tv_appointment_time)
    TextView tv_appointment_time;
    @Bind(R.id.tv_goods_amount)
    TextView tv_goods_amount;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_num_or_weight1)
    TextView tv_num_or_weight1;
    @Bind(R.id.tv_num_or_weight)
    TextView tv_num_or_weight;
    @Bind(R.id.tv_order_type)
    TextView tv_order_type;
    @Bind(R.id.ll_oder_pay)
    LinearLayout ll_oder_pay;
    @Bind(R.id.ll_pay_plus)
    LinearLayout ll_pay_plus;
    @Bind(R.id.tv_pay_plus)
    TextView tv_pay_plus;
    @Bind(R.id.tv_oder_class)
    TextView tv_oder_class;
    @Bind(R.id.tv_oder_way)
    TextView tv_oder_way;
    @Bind(R.id.tv_oder_weight)
    TextView tv_oder_weight;
    @Bind(R.id.tv_order_amount)
    TextView tv_order_amount;
    @Bind(R.id.tv_profits_amount)
    TextView tv_profits_amount;
    @Bind(R.id.ll_mai)
    LinearLayout ll_mai;
    @Bind(R.id.ll_details)
    LinearLayout ll_details;
    @Bind(R.id.ll_print)
    LinearLayout ll_print;
    @Bind(R.id.weight_lin)
    LinearLayout weight_lin;
    @Bind(R.id.cost_lin)
    LinearLayout cost_lin;
    @Bind(R.id.img_index_head)
    CircleImageView img_index_head;
    /**
     * Created lazily by showOrderbyPurchaseDetailsPopupWindow and set back to null on each
     * successful fetch, so the next tap builds it with the newest order.
     */
    private OrderbyPurchaseDetailsPopupWindow popupWindow;
    /**
     * Replaced with a new popup on every tap on a phone number.
     */
    private PhonePopuwindow phonePopuwindow;
    /**
     * Set in onAttach; Glide loads, dialogs, the image pager and CloseView's finish() all use this
     * Activity.
     */
    private Activity mActivity;
    @Bind(R.id.item_1)
    LinearLayout item_1;
    @Bind(R.id.item_2)
    LinearLayout item_2;
    @Bind(R.id.item_3)
    LinearLayout item_3;
    @Bind(R.id.bounty_explain)
    TextView bounty_explain;
    @Bind(R.id.name_seitch)
    TextView name_seitch;
    @Bind(R.id.bounty_money)
    TextView bounty_money;
    @Bind(R.id.bounty_region)
    TextView bounty_region;
    @Bind(R.id.bounty_receipt_title)
    TextView bounty_receipt_title;
    @Bind(R.id.bounty_receipt_num)
    TextView bounty_receipt_num;
    @Bind(R.id.remarks_lin)
    LinearLayout remarks_lin;
    @Bind(R.id.bounty_complete_title)
    TextView bounty_complete_title;
    @Bind(R.id.bounty_complete_num)
    TextView bounty_complete_num;
    @Bind(R.id.bounty_photo)
    GridView bounty_photo;
    /**
     * Serves both the type 5 bounty pictures and the picture_arr of other types, because both are
     * shown in the single bounty_photo grid.
     */
    BountyPhotoAdapter bountyPhotoAdapter;
    /**
     * Feeds the separate finish_photo grid with the order's finish pictures.
     */
    BountyPhotoAdapter finishPhotoAdapter;
    @Bind(R.id.scrollView_xiangqing_content)
    ScrollView scrollView_xiangqing_content;
    @Bind(R.id.tv_code)
    TextView tv_code;
    @Bind(R.id.finush_ll)
    LinearLayout finush_ll;
    @Bind(R.id.bt_dingwei)
    Button btnDingwei;
    @Bind(R.id.ll_more_origin)
    LinearLayout ll_more_origin;
    @Bind(R.id.ll_more_destination)
    LinearLayout ll_more_destination;
    @Bind(R.id.finish_photo)
    GridView finish_photo;
    @Bind(R.id.tv_finish)
    TextView tv_finish;
    /**
     * Absolute path of the external cache directory, read again on each successful fetch and
     * handed to the image picker as the camera's cache path.
     */
    private String cachePath;
    /**
     * REQUEST_CODE and RESULT_CODE are passed together to the image picker; onActivityResult tests
     * only RESULT_CODE, never REQUEST_CODE.
     */
    private final int REQUEST_CODE = 111;
    private final int RESULT_CODE = 112;

    /**
     * Dialogs opened from a point row's confirm and second action buttons. Each field is cleared
     * when its dialog is dismissed, and while it is set, onActivityResult forwards results to it.
     */
    GoodsDialog mZhuangDialog;
    GoodsDialog mYunDialog;

    /**
     * The Activity overload of onAttach is used to keep the host in mActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_details;
    }

    @Override
    protected void initView() {
        // Clears the app-wide order first, so until this fragment's fetch succeeds, nothing that
        // reads App's order data finds the order from an earlier detail page.
        App.getApp().setOrderData(null);
        Bundle bundle = getActivity().getIntent().getExtras();
        // The order number comes from the host activity's intent extras, not from fragment
        // arguments. Without extras no request is made and the views keep their layout state.
        if (bundle != null) {
            Map<String, String> map = new HashMap<>();
            map.put("auth", Constant.getAuth());
            map.put("orderNo", bundle.getString("orderNo"));
            mPresenter.getOrderDetail(map);
        }

        // The appeal button's listener does not need the order, so it is set once here. Whether
        // the button is visible is decided later from is_show_appeal_location.
        btnDingwei.setOnClickListener(l -> {
            Intent intent = new Intent(getActivity(), OrderAppealActivity.class);
            intent.putExtra(OrderAppealActivity.KEY_TYPE, "定位申诉");
            startActivity(intent);
        });

    }

    /**
     * list and data hold the latest fetched result. data starts null, and the confirm button and
     * the photo upload check it for null before they use it.
     */
    List<OrderDetailsData> list = new ArrayList<>();
    OrderData data = null;

    @Override
    public void showLoading() {
        startProgressDialog("正在获取....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();

    }

    /**
     * Rebuilds the screen from one result. It runs on the first fetch and again after each photo
     * upload or point confirmation, so sections that depend on the order type are reset here
     * before the type branches below run.
     */
    @Override
    public void getOrderDetaileSuccess(final BaseResult<OrderData<List<OrderDetailsData>>> result) {
        // data and list come from the same info object; list is that order's item list.
        data = result.getInfo();
        list = result.getInfo().getItem();
        // Dropping the popup forces showOrderbyPurchaseDetailsPopupWindow to build a new one with
        // this order instead of the previous one.
        popupWindow = null;
        // The order is published app-wide before the views are filled; the sticky event at the end
        // of this method follows it.
        App.getApp().setOrderData(data);
        // Restores the layout that the type 5 branch changes (items 1 and 2 visible, item 3 gone,
        // origin address, name line and start icon visible), so a refetch starts from the same
        // base whatever the earlier type was.
        item_1.setVisibility(View.VISIBLE);
        item_2.setVisibility(View.VISIBLE);
        item_3.setVisibility(View.GONE);
        tv_origin_address1.setVisibility(View.VISIBLE);
        name_seitch.setVisibility(View.VISIBLE);
        img_location_start.setVisibility(View.VISIBLE);
        // The appeal button shows only when the flag is exactly "1"; null, empty or any other
        // value hides it.
        btnDingwei.setVisibility(!TextUtils.isEmpty(data.getIs_show_appeal_location()) && "1".equals(data.getIs_show_appeal_location()) ? View.VISIBLE : View.GONE);

        // Loads the origin's head image as a bitmap and keeps the placeholder until it arrives.
        // Overriding setResource makes the bitmap be drawn as a circular RoundedBitmapDrawable
        // instead of being set as it is.
        Glide.with(mActivity).load(data.getOrigin_head_img()).asBitmap().centerCrop().placeholder(R.mipmap.index_head).into(new BitmapImageViewTarget(img_index_head) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                img_index_head.setImageDrawable(circularBitmapDrawable);
            }
        });
        // The print row appears only when is_can_print is 1.
        ll_print.setVisibility(data != null && data.getIs_can_print() == 1 ? View.VISIBLE : View.GONE);
        // Type "2" shows the details popup link instead of the ll_mai section. Its receiver line
        // uses the destination fields when destination_district_id parses above zero and the
        // origin fields otherwise; for example "0" shows the origin's name, mobile and address. A
        // non-numeric id makes parseInt throw NumberFormatException out of this method.
        if (data.getOrder_type().equals("2")) {
            if (Integer.parseInt(data.getDestination_district_id()) > 0) {
                tv_destination_name.setText("收货人:" + data.getDestination_name());
                tv_distance.setText("");
                tv_destination_mobile.setText(data.getDestination_mobile());
                tv_destination_address.setText(data.getDestination_address() + "  " + data.getDestination_house());
            } else {
                tv_destination_name.setText("收货人:" + data.getOrigin_name());
                tv_distance.setText("");
                tv_destination_mobile.setText(data.getOrigin_mobile());
                tv_destination_address.setText(data.getOrigin_address() + "  " + data.getOrigin_house());
            }
            ll_mai.setVisibility(View.GONE);
            ll_details.setVisibility(View.VISIBLE);
        } else if (!data.getOrder_type().equals("5")) {
            ll_details.setVisibility(View.GONE);
            ll_mai.setVisibility(View.VISIBLE);
            tv_origin_name.setText(data.getOrigin_name());
            tv_origin_mobile.setText(data.getOrigin_mobile());
            tv_origin_address1.setText(data.getOrigin_address() + "  " + data.getOrigin_house());
            tv_destination_name.setText("收货人:" + data.getDestination_name());
            tv_distance.setText("相距:" + data.getDistance() + "千米");
            tv_destination_mobile.setText(data.getDestination_mobile());
            tv_destination_address.setText(data.getDestination_address() + "  " + data.getDestination_house());
        } else {
            tv_origin_name.setText(data.getOrigin_name());
            ll_details.setVisibility(View.GONE);
            tv_origin_mobile.setText(data.getOrigin_mobile());
        }
        tv_order_no.setText("订单编号:" + data.getOrder_no());
        // The advance payment row shows only when is_advance is "1", with advance_amount used as
        // given.
        if (data.getIs_advance().equals("1")) {
            ll_pay_plus.setVisibility(View.VISIBLE);
            tv_pay_plus.setText(data.getAdvance_amount());
        } else {
            ll_pay_plus.setVisibility(View.GONE);
        }
        // Pay types 5 and 6 show the pay row with ￥ before pay_amount; 5 is labelled 先付 and 6 is
        // labelled 到付. For any other pay type this row's visibility is left as it was.
        if (data.getPay_type().equals("5") || data.getPay_type().equals("6")) {
            ll_oder_pay.setVisibility(View.VISIBLE);
            tv_dispatching_amount.setText("￥" + data.getPay_amount());
            if (data.getPay_type().equals("5")) {
                tv_order_amount.setText("先付");
            } else {
                tv_order_amount.setText("到付");
            }
        }

        Log.i("---Goods---", data.getItem().toString());
        if (!data.getOrder_type().equals("5")) {
            // Only the first item supplies the class line and the weight line, with KG appended to
            // its item_num; an empty item list leaves both lines unchanged.
            if (result.getInfo().getItem().size() > 0) {
                tv_oder_class.setText(result.getInfo().getItem().get(0).getItem_title());
                tv_oder_weight.setText(result.getInfo().getItem().get(0).getItem_num() + "KG");
            }

            // The delivery way, profit, goods amount and message apply to every type except 5.
            tv_oder_way.setText(data.getDispatchingType());
            tv_profits_amount.setText("￥" + data.getProfits_amount());
            tv_goods_amount.setText("￥" + data.getGoods_amount());
            tv_message.setText(data.getMessage());
        }

        // num adds up item_num over all items for the count or weight line below. The try wraps
        // the whole loop, so the first item that fails to parse ends the sum: items "2" and "3"
        // give 5, but "2", "x", "3" give 2.
        int num = 0;

        try {
            for (int i = 0; i < result.getInfo().getItem().size(); i++) {
                num += Integer.parseInt(result.getInfo().getItem().get(i).getItem_num());
                Log.i("---item---", result.getInfo().getItem().get(i).getItem_title() + result.getInfo().getItem().get(i).getItem_price());
            }
        } catch (Exception e) {

        }

        //订单时间,如果是0代表是立即配送,非0为预约
        if (data.getPick_up_time().equals("0") || data.getPick_up_time().equals("")) {
            tv_appointment_time.setText("立即配送");
        } else {
            // A non-zero pick_up_time is read as seconds and multiplied by 1000 for Date's
            // milliseconds, then formatted in the device's default time zone. A value that is not
            // a number makes Long.valueOf throw.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time = Long.valueOf(data.getPick_up_time());
            String d = simpleDateFormat.format(new Date(time * 1000));
            tv_appointment_time.setText(d);
        }

        // Each type sets its label and the label of the num line. Type 2 shows num in kilograms
        // with 千克, while types 1 and 3 show a plain count; type 6 sets only its label, and type 5
        // sets no label at all.
        if (data.getOrder_type().equals("1")) {
            tv_order_type.setText("同城送");
            tv_num_or_weight1.setText("数量:");
            tv_num_or_weight.setText("" + num);
        } else if (data.getOrder_type().equals("2")) {
            tv_order_type.setText("帮我买");
            tv_num_or_weight1.setText("重量:");
            tv_num_or_weight.setText(num + "千克");
        } else if (data.getOrder_type().equals("3")) {
            tv_order_type.setText("寄快递");
            tv_num_or_weight1.setText("数量:");
            tv_num_or_weight.setText("" + num);
        } else if (data.getOrder_type().equals("5")) {
            // Type 5 swaps the address and goods sections (items 1 and 2) for the bounty section
            // (item 3).
            img_location_start.setVisibility(View.GONE);
            name_seitch.setVisibility(View.GONE);
            item_1.setVisibility(View.GONE);
            item_2.setVisibility(View.GONE);
            tv_origin_address1.setVisibility(View.GONE);

            item_3.setVisibility(View.VISIBLE);
            bounty_explain.setText(data.getContent());
            bounty_money.setText(data.getOne_reward_amount());

            // Joins offer_districts with commas and no trailing comma: ["A","B","C"] gives
            // "A,B,C", a single entry gives that entry alone, and an empty list gives an empty
            // string.
            String districts = "";
            for (int i = 0; i < data.getOffer_districts().size(); i++) {
                if (i == (data.getOffer_districts().size() - 1)) {

                    districts += data.getOffer_districts().get(i);
                } else {
                    districts += data.getOffer_districts().get(i) + ",";

                }
            }

            bounty_region.setText(districts);
            bounty_complete_title.setText("完成人数： " + data.getCan_done_num() + "人");
            bounty_complete_num.setText(data.getBe_done_num() + "人已完成");
            bounty_receipt_num.setText(data.getBe_accept_num() + "人已接单");
            // accept_type 1 shows the single-taker text; any other value shows the multiple-taker
            // text.
            bounty_receipt_title.setText(data.getAccept_type() == 1 ? "接单人数： 单人" : "接单人数 ：多人");

            // When there are pictures, the bounty grid gets a new adapter and the scroll view
            // returns to its top.
            if (!data.getPics().isEmpty()) {
                bountyPhotoAdapter = new BountyPhotoAdapter(mActivity, data.getPics());
                bounty_photo.setAdapter(bountyPhotoAdapter);
                scrollView_xiangqing_content.smoothScrollTo(0, 0);
                bounty_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // On a tap, the picture list is copied into a new list, and the pager
                        // opens at the tapped position with the tapped cell's measured width and
                        // height.
                        List<String> urllist = new ArrayList<>();
                        urllist.addAll(data.getPics());
                        BountPagerActivity.startImagePagerActivity(mActivity, urllist, position,
                                new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
                    }
                });
            }
        } else if (data.getOrder_type().equals("6")) {
            tv_order_type.setText("叫货车");
            weight_lin.setVisibility(View.GONE);
            cost_lin.setVisibility(View.GONE);
            remarks_lin.setVisibility(View.GONE);
            // Type 6 adds one row for each pickup point and each drop-off point, filled from the
            // order's point lists.
            initPointList(ll_more_origin, data.getOrigin_point(), true);
            initPointList(ll_more_destination, data.getDestination_point(), false);
        }

        // Orders of any type but 5 put picture_arr into the same bounty_photo grid; with no
        // pictures, the grid keeps whatever adapter it had before.
        if (!data.getOrder_type().equals("5")) {

            if (!data.getPicture_arr().isEmpty()) {

                Log.e("当前lis内部",data.getPicture_arr().toString());
                bountyPhotoAdapter = new BountyPhotoAdapter(mActivity, data.getPicture_arr());
                bounty_photo.setAdapter(bountyPhotoAdapter);
                scrollView_xiangqing_content.smoothScrollTo(0, 0);
                bounty_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        List<String> urllist = new ArrayList<>();
                        urllist.addAll(data.getPicture_arr());
                        BountPagerActivity.startImagePagerActivity(mActivity, urllist, position,
                                new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
                    }
                });
            }
        }

        // The finish photo section is visible only when finish_pic is not empty.
        if (!data.getFinish_pic().isEmpty()) {
            finush_ll.setVisibility(View.VISIBLE);
            finishPhotoAdapter = new BountyPhotoAdapter(mActivity, data.getFinish_pic());
            finish_photo.setAdapter(finishPhotoAdapter);
            scrollView_xiangqing_content.smoothScrollTo(0, 0);
            finish_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<String> urllist = new ArrayList<>();
                    urllist.addAll(data.getFinish_pic());
                    BountPagerActivity.startImagePagerActivity(mActivity, urllist, position,
                            new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
                }
            });
        } else {
            finush_ll.setVisibility(View.GONE);
        }

        {
            // The cancel control belongs to the host activity and is changed only when the host is
            // an OrderDetailsActivity. For type 6 it is made INVISIBLE, keeping its space, once
            // the order is done or being dispatched, and is otherwise left unchanged; for other
            // types it is GONE when done and VISIBLE otherwise.
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof OrderDetailsActivity) {
                if (data.getOrder_type().equals("6")) {
                    Log.e("已进入", "dsa");
                    if (data.getIs_done().equals("1") ) {
                        ((OrderDetailsActivity) fragmentActivity).setCancellation(View.INVISIBLE);
                    } else if (data.getIs_dispatching().equals("1")) {
                        ((OrderDetailsActivity) fragmentActivity).setCancellation(View.INVISIBLE);
                    }
                } else if (data.getIs_done().equals("1")) {
                    ((OrderDetailsActivity) fragmentActivity).setCancellation(View.GONE);
                } else {
                    ((OrderDetailsActivity) fragmentActivity).setCancellation(View.VISIBLE);
                }
            }
        }


        // Listeners are set again on every fetch; setOnClickListener replaces the previous one, so
        // taps always use the newest order.
        img_location_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("lati",data.getOrigin_latitude());
                bundle.putString("logi",data.getOrigin_longitude());
                bundle.putString("dispatching_type",data.getDispatching_type());
                startActivity(AMapRouteActivity.class,bundle);

            }
        });

        // Each destination coordinate that CheckUtils.isNum rejects is replaced by the matching
        // origin coordinate on its own, so the latitude and the longitude fall back separately.
        img_location_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String desti = CheckUtils.isNum(data.getDestination_latitude()) ? data.getDestination_latitude() : data.getOrigin_latitude();
                String desti_1 = CheckUtils.isNum(data.getDestination_longitude()) ? data.getDestination_longitude() : data.getOrigin_longitude();
                bundle.putString("lati",desti);
                bundle.putString("logi",desti_1);
                bundle.putString("dispatching_type",data.getDispatching_type());
                startActivity(AMapRouteActivity.class,bundle);
            }
        });

        // ll_details is made visible only in the type 2 branch, and this listener opens the
        // purchase popup for the current order.
        ll_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderbyPurchaseDetailsPopupWindow(ll_details, data);
            }
        });

        ll_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // PrintOrderActivity receives only the order number.
             PrintOrderActivity.start(getActivity(),data.getOrder_no());
            }
        });

        tv_origin_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read back from the view at tap time, trimmed; blank text opens
                // nothing.
                final String num = tv_origin_mobile.getText().toString().trim();
                if (!num.equals("")) {
                    showPhonePopuwindow(num);
                }
            }
        });
        tv_destination_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String num = tv_destination_mobile.getText().toString().trim();
                if (!num.equals("")) {
                    showPhonePopuwindow(num);
                }
            }
        });

        //判断是都显示发送验证码
        if (data.getIs_can_send_message() == 1) {
            tv_code.setVisibility(View.VISIBLE);
        } else {
            tv_code.setVisibility(View.GONE);
        }

        // Sends auth and the order number as multipart text parts. On success OkSendCode hides
        // tv_code, and it stays hidden until a later fetch shows it again.
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), data.getOrder_no()));
                mPresenter.sendCode(map);
            }
        });
        cachePath = mActivity.getExternalCacheDir().getAbsolutePath();

        //是否开启上传实拍图 0否 1是
        if (data.getIs_open_finish_pic() == 0) {
            tv_finish.setVisibility(View.GONE);
        } else {
            tv_finish.setVisibility(View.VISIBLE);
        }

        // Opens the picker in camera-only mode for one photo; the result comes back to
        // onActivityResult carrying RESULT_CODE.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImagePicker.Builder builder = new ImagePicker.Builder();
                builder.pickType(ImagePickType.ONLY_CAMERA);//设置选取类型(拍照、单选、多选)
                builder.maxNum(1); //设置最大选择数量
                builder.needCamera(true);//是否需要在界面中显示相机入口
                builder.cachePath(cachePath); //设置拍照时缓存路径
                builder.displayer(new GlideImagePickerDisplayer());
                builder.build().start(OrderDetailsFragment.this, REQUEST_CODE, RESULT_CODE);
            }
        });
        // Reads the order back from App, where it was stored earlier in this method.
        Log.e("GGG", "hhh" + App.getApp().getOrderData().getIs_accept());
        // The sticky event carries only the text "orderdata"; the order itself is held by App.
        RxBus.getDefault().postSticky(new EventSticky("orderdata"));
    }

    /**
     * Removes earlier rows before adding new ones, so a refetch does not duplicate points. The
     * container is made visible even when the list is null or empty, and then stays empty.
     */
    private void initPointList(LinearLayout rootView, List<AddressData> addressData, boolean isOrigin) {
        rootView.removeAllViews();
        rootView.setVisibility(View.VISIBLE);
        if (addressData == null || addressData.isEmpty()) return;
        for (AddressData addressData1 : addressData) {
            initItem(rootView, addressData1, isOrigin);
        }
    }

    /**
     * Builds one point row. isOrigin chooses every label: pickup wording and the loading-code hint
     * for origin points, drop-off wording and the unloading-code hint for destination points.
     */
    private void initItem(LinearLayout rootView, AddressData addressData, boolean isOrigin) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_xie_item, null);
        final LayoutXieItemBinding binding = LayoutXieItemBinding.bind(view);

        binding.tvDestinationMobile.setText(addressData.getTel());
        binding.tvItemAddressTitle.setText(isOrigin ? "取货地：" : "到货地：");
        binding.tvItemDestinationAddress.setText(addressData.getAddress());
        binding.tvItemDestinationName.setText((isOrigin ? "发货人：" : "收货人：") + addressData.getName());
        binding.tvConfirm.setText(isOrigin ? "取货" : "卸货");
        binding.editCode.setHint(isOrigin ? "请输入装车码" : "请输入卸车码");
        binding.tvYun.setText(isOrigin ? "运送" : "完成");
        // The second action button appears only while the point's is_wait_done is "0", and the
        // whole action area only when is_show is "1".
        binding.tvYun.setVisibility("0".equals(addressData.getIs_wait_done()) ? View.VISIBLE : View.GONE);
        binding.llAction.setVisibility("1".equals(addressData.getIs_show()) ? View.VISIBLE : View.GONE);

        // When a coordinate is empty or exactly "0", the address loses its compound drawables and
        // gets no route link. Otherwise tapping it opens the route to this point, using the
        // order's dispatching_type read at tap time.
        if (TextUtils.isEmpty(addressData.getLatitude()) || TextUtils.isEmpty(addressData.getLongitude())
                || "0".equals(addressData.getLatitude()) || "0".equals(addressData.getLongitude())) {
            binding.tvItemDestinationAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            binding.tvItemDestinationAddress.setOnClickListener(e -> {
                Bundle bundle = new Bundle();
                bundle.putString("lati", addressData.getLatitude());
                bundle.putString("logi", addressData.getLongitude());
                bundle.putString("dispatching_type", this.data.getDispatching_type());
                startActivity(AMapRouteActivity.class, bundle);
            });
        }

        // Confirm opens a GoodsDialog for this order, and the point code is sent only when the
        // dialog calls onSubmit. type is 1 for an origin point and 2 for a destination point;
        // yzCode is what the row's code field holds at submit time; latitude and longitude are
        // App's values at that moment.
        binding.tvConfirm.setOnClickListener(e -> {
            if (this.data == null) return;
            mZhuangDialog = new GoodsDialog(this, this.data, new GoodsDialog.PicListener() {
                @Override
                public void onSubmit() {
                    Map<String, RequestBody> map = new HashMap<>();
                    map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                    map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), isOrigin ? "1" : "2"));
                    map.put("yzCode", RequestBody.create(MediaType.parse("multipart/form-data"), binding.editCode.getText().toString()));
                    map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), OrderDetailsFragment.this.data.getOrder_no()));
                    map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), App.getApp().getLatitude()));
                    map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), App.getApp().getLongitude()));
                    map.put("point_key", RequestBody.create(MediaType.parse("multipart/form-data"), addressData.getPoint_key()));
                    mPresenter.sendPointCode(map);
                }
            });
            // Clearing the field on dismiss stops onActivityResult from forwarding results to a
            // closed dialog.
            mZhuangDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mZhuangDialog = null;
                }
            });
            mZhuangDialog.show();
        });

        // Sends the same fields as confirm plus act set to "2", through its own dialog held in
        // mYunDialog.
        binding.tvYun.setOnClickListener(e -> {
            mYunDialog = new GoodsDialog(OrderDetailsFragment.this, OrderDetailsFragment.this.data, new GoodsDialog.PicListener() {
                @Override
                public void onSubmit() {
                    Map<String, RequestBody> map = new HashMap<>();
                    map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                    map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), isOrigin ? "1" : "2"));
                    map.put("yzCode", RequestBody.create(MediaType.parse("multipart/form-data"), binding.editCode.getText().toString()));
                    map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), OrderDetailsFragment.this.data.getOrder_no()));
                    map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), App.getApp().getLatitude()));
                    map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), App.getApp().getLongitude()));
                    map.put("point_key", RequestBody.create(MediaType.parse("multipart/form-data"), addressData.getPoint_key()));
                    map.put("act", RequestBody.create(MediaType.parse("multipart/form-data"), "2"));
                    mPresenter.sendPointCode(map);
                }
            });
            mYunDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mYunDialog = null;
                }
            });
            mYunDialog.show();
        });

        // The row is added after all its listeners are set. It was inflated with no parent, so the
        // layout_ attributes on its root in XML are not applied.
        rootView.addView(view);
    }

    /**
     * Results go first to any open GoodsDialog and are then checked here, so a result whose code
     * is RESULT_CODE reaches both a dialog and this handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mZhuangDialog != null) {
            mZhuangDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (mYunDialog != null) {
            mYunDialog.onActivityResult(requestCode, resultCode, data);
        }
        // Only RESULT_CODE with a non-null intent is handled; the first ImageBean is the single
        // photo the picker allowed.
        if (resultCode == RESULT_CODE && data != null) {
            ArrayList<ImageBean> resultList = data.getParcelableArrayListExtra("ImageBeans");
            Log.e("当前接收到的数据", resultList.get(0).getImagePath());
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            // Reuses the qrcoder dialog layout. Its image view shows a 200 by 200 center-cropped
            // preview once Glide delivers the bitmap, and its recharge button and ll_05 row are
            // hidden.
            View layout = LayoutInflater.from(mActivity).inflate(R.layout.qrcoder_dilog_view, null);
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            builder.setView(layout);//把自定义的布局设置到dialog中
            ImageView imageView = layout.findViewById(R.id.qr_core);

            Glide.with(this).load(resultList.get(0).getImagePath()).asBitmap().override(200, 200).centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Log.e("加载图片中", "---------------------------");
                    imageView.setImageBitmap(resource);
                    builder.create();
                }
            });

            TextView title = layout.findViewById(R.id.title);
            title.setText("将要上传的图片");
            Button button = layout.findViewById(R.id.bt_recharge);
            LinearLayout ll05 = layout.findViewById(R.id.ll_05);
            button.setVisibility(View.GONE);
            ll05.setVisibility(View.GONE);

            // The neutral button, labelled 确定, does the upload. It decodes the picked file with
            // ImageFactory, saves the bitmap under the same file name through saveBitMapToFile,
            // and sends the saved file.
            builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Map<String, RequestBody> map = new HashMap<>();
                    if (OrderDetailsFragment.this.data == null) return;
                    map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                    map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), OrderDetailsFragment.this.data.getOrder_no()));
                    Bitmap bitmap = ImageFactory.getBitmap(resultList.get(0).getImagePath());//加载数据
                    File file = new File(resultList.get(0).getImagePath());
                    File file1 = new File(ImageFactory.saveBitMapToFile(mActivity, file.getName(), bitmap, true));
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file1);
                    // The part key carries the filename inside it: for a saved file a.jpg the key
                    // is finish_pic"; filename="a.jpg", so a header written as name="<key>" reads
                    // name="finish_pic"; filename="a.jpg".
                    map.put("finish_pic\"; filename=\"" + file1.getName() + "\"", requestBody);
                    mPresenter.snedImage(map);
                    dialog.dismiss();
                }
            });
            // The positive button, labelled 取消, only closes the dialog.
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // show creates and displays the dialog at once, whether or not Glide has delivered the
            // preview yet; the image appears when onResourceReady sets it.
            builder.show();//将窗口显示出来
        }
    }

    @Override
    public void getOrderDetailFail(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void CloseView() {
        // Finishes the host activity, which closes the whole detail screen.
        mActivity.finish();
    }

    @Override
    public void OkSendCode(VerificationCode code) {
        // Shows the server's message and hides the send-code link.
        ToastUtils.showSingleToast(code.getMessage());
        tv_code.setVisibility(View.GONE);

    }

    @Override
    public void FailSendCode(String msg) {
        // An empty failure message falls back to 操作失败.
        if (TextUtils.isEmpty(msg)) {
            msg = "操作失败";
        }
        ToastUtils.showToast(msg);
    }

    /**
     * After a finish photo upload, the same order is fetched again, so finish_pic and the rest of
     * the screen are rebuilt.
     */
    @Override
    public void snedImagesuccess(BaseResult baseResult) {
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("orderNo", data.getOrder_no());
        mPresenter.getOrderDetail(map);
    }

    /**
     * Fetches the order again after a point is confirmed, then shows the message, or 操作成功 when it
     * is empty.
     */
    @Override
    public void sendPointCodeSuccess(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("orderNo", data.getOrder_no());
        mPresenter.getOrderDetail(map);
        if (TextUtils.isEmpty(msg)) {
            msg = "操作成功";
        }
        ToastUtils.showToast(msg);
    }

    /**
     * 帮我买弹出框
     *
     * @param v    点击部分
     * @param data 订单数据
     */
    public void showOrderbyPurchaseDetailsPopupWindow(View v, final OrderData data) {
        // Built with the order passed in after each fetch. Later calls reuse it and only rebind the
        // close button.
        if (popupWindow == null) {
            popupWindow = new OrderbyPurchaseDetailsPopupWindow(getActivity(), data);
        }
        popupWindow.setOnBtnOnClickListener(new OrderbyPurchaseDetailsPopupWindow.OnBtnOnClickListener() {
            @Override
            public void onBtnClickListener() {
                popupWindow.dismiss();
            }
        });
        // v serves only to find the window; Gravity.CENTER with zero offsets centers the popup in
        // that window.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    //起点纬度+经度  终点纬度+经度
    void setUpBaiduAPPByMine(String origin_lat, String origin_lon, String des_lat, String des_lon) {
        // Builds a bdapp intent URI for a riding route from origin lat,lon to destination lat,lon
        // and parses it with Intent.getIntent. The route starts only if isInstallByread finds the
        // map package; otherwise, or if parsing fails, a toast asks for the app to be installed.
        try {
            Intent intent = Intent.getIntent("intent://map/direction?origin=" + origin_lat + "," + origin_lon +
                    "&destination=" + des_lat + "," + des_lon + "&mode=" +
                    "riding&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent); //启动调用
                Log.e("GifHeaderParser", "百度地图客户端已经安装");
            } else {
                ToastUtils.showSingleToast("请安装百度地图！");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            ToastUtils.showSingleToast("请安装百度地图！");
        }
    }

    //终点纬度+经度
    void setUpBaiduAPPByMine(String des_lat, String des_lon) {
        // Same as the four-argument version, but the URI's origin is fixed to 我的位置, so only the
        // destination is passed.
        try {
            Intent intent = Intent.getIntent("intent://map/direction?origin=我的位置" +
                    "&destination=" + des_lat + "," + des_lon + "&mode=" +
                    "riding&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent); //启动调用
                Log.e("GifHeaderParser", "百度地图客户端已经安装");
            } else {
                ToastUtils.showSingleToast("请安装百度地图！");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            ToastUtils.showSingleToast("请安装百度地图！");
        }
    }

    private boolean isInstallByread(String packageName) {
        // Treats the package as installed when /data/data/<packageName> exists as seen from this
        // app's process.
        return new File("/data/data/" + packageName).exists();
    }

    private void showPhonePopuwindow(final String num) {
        // A new popup is built for each tap, and it is shown centered in the window that holds
        // tv_distance.
        phonePopuwindow = new PhonePopuwindow(getActivity(), num);
        phonePopuwindow.setOnContinueClickListener(new PhonePopuwindow.OnContinueClickListener() {
            // Without CALL_PHONE permission it requests the permission with request code 1 and
            // places no call, so the user must tap again after granting; with the permission,
            // ACTION_CALL dials num directly.
            @Override
            public void onContinueClickListener() {
                //电话
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //没有获取到权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                    // FLAG_ACTIVITY_NEW_TASK starts the call screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        phonePopuwindow.setOnSmS(new PhonePopuwindow.OnSmS() {
            // SMS follows the same pattern with SEND_SMS and opens a message screen addressed to
            // num through ACTION_SENDTO with an smsto: URI.
            @Override
            public void onSmS() {
                //短信
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    //权限未被授予
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, 1);
                } else {
                    Intent intent_ = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
                    intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_);
                }
            }
        });
        phonePopuwindow.showAtLocation(tv_distance, Gravity.CENTER, 0, 0);
    }

}
