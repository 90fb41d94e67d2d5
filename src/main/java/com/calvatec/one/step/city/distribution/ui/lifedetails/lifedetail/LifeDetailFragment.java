/*
 * Shows the details of one order, loaded by the order number the hosting activity received, and
 * lets the user act on it. initView asks the presenter for the order, and the presenter answers
 * through the LifeDetailContract.View callbacks. getOrderDetaileSuccess then fills the bound
 * views, stores the order in App, sets which sections are visible and attaches the click handlers,
 * all of which read the data field. From there the user can open a route view for the origin
 * coordinates, request a verification code, browse bounty photos, call or text the origin contact,
 * or take one completion photo that is confirmed in a dialog and uploaded. A successful upload
 * reloads the order, which runs the whole fill-in again.
 */
package com.calvatec.one.step.city.distribution.ui.lifedetails.lifedetail;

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
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.ui.amaproute.AMapRouteActivity;
import com.calvatec.one.step.city.distribution.ui.lifedetails.LifeDetailActivity;
import com.calvatec.one.step.city.distribution.utils.ImageFactory;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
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
 * mPresenter is used here without being declared, and its results come back through the overridden
 * View methods below. Those methods can run more than once for one fragment, because a successful
 * upload requests the order again.
 */
public class LifeDetailFragment extends BaseFragment<LifeDetailPresenter> implements LifeDetailContract.View {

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
    @Bind(R.id.tv_dispatching_amount)
    TextView tv_dispatching_amount;
    @Bind(R.id.tv_complete_time)
    TextView tv_complete_time;
    @Bind(R.id.tv_appointment_time)
    TextView tv_appointment_time;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_order_type)
    TextView tv_order_type;
    @Bind(R.id.tv_life_type)
    TextView tv_life_type;
    @Bind(R.id.tv_life_project)
    TextView tv_life_project;
    @Bind(R.id.ll_oder_pay)
    LinearLayout ll_oder_pay;
    @Bind(R.id.ll_pay_plus)
    LinearLayout ll_pay_plus;
    @Bind(R.id.tv_pay_plus)
    TextView tv_pay_plus;
    @Bind(R.id.tv_order_amount)
    TextView tv_order_amount;
    @Bind(R.id.tv_profits_amount)
    TextView tv_profits_amount;
    @Bind(R.id.tv_sj_amount)
    TextView tv_sj_amount;
    @Bind(R.id.tv_tip_amount)
    TextView tv_tip_amount;
    @Bind(R.id.ll_mai)
    LinearLayout ll_mai;
    @Bind(R.id.ll_details)
    LinearLayout ll_details;

    /**
     * Order last loaded by getOrderDetaileSuccess, and null until the first load. Click handlers
     * and the upload dialog read this field only when they run, so they see the latest loaded
     * order.
     */
    OrderData data = null;
    private Activity mActivity;
    /**
     * Items of the loaded order, replaced on each successful load.
     */
    List<OrderDetailsData> list = new ArrayList<>();
    @Bind(R.id.ll_compensate)
    LinearLayout ll_compensate;
    @Bind(R.id.tv_audit)
    TextView tv_audit;
    @Bind(R.id.tv_reason)
    TextView tv_reason;
    @Bind(R.id.tv_audit_state)
    TextView tv_audit_state;
    @Bind(R.id.tv_code)
    TextView tv_code;
    @Bind(R.id.finush_ll)
    LinearLayout finush_ll;
    @Bind(R.id.finish_photo)
    GridView finish_photo;
    @Bind(R.id.bounty_photo)
    GridView bounty_photo;
    @Bind(R.id.tv_finish)
    TextView tv_finish;
    @Bind(R.id.scrollView_xiangqing_content)
    ScrollView scrollView_xiangqing_content;
    /**
     * Adapter for the bounty photo grid. It is created only when the order has a non-empty pics
     * list.
     */
    BountyPhotoAdapter bountyPhotoAdapter;
    BountyPhotoAdapter finishPhotoAdapter;
    /**
     * Built on the first showOrderbyPurchaseDetailsPopupWindow call and reused afterwards.
     */
    private OrderbyPurchaseDetailsPopupWindow popupWindow;


    /**
     * External cache directory handed to the image picker as the place to store the camera photo.
     * It is set again on each order load.
     */
    private String cachePath;

    /**
     * Both codes are passed to ImagePicker.start, and onActivityResult acts only when the returned
     * result code equals RESULT_CODE.
     */
    private final int REQUEST_CODE = 111;
    private final int RESULT_CODE = 112;

    /**
     * Keeps the activity as the context for adapters, dialogs and the photo pager, and so that
     * CloseView can finish it.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mActivity = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life_detals;
    }

    /**
     * Without extras on the hosting activity's intent, no request is made and the views keep their
     * layout defaults.
     */
    @Override
    protected void initView() {
        // Clearing first means App holds no order while this one loads; getOrderDetaileSuccess
        // stores the new one.
        App.getApp().setOrderData(null);
        Bundle b = getActivity().getIntent().getExtras();
        if (b != null) {
            Map<String, String> map = new HashMap<>();
            map.put("auth", Constant.getAuth());
            map.put("orderNo", b.getString("orderNo"));
            // The answer arrives through getOrderDetaileSuccess or getOrderDetailFail.
            mPresenter.getOrderDetail(map);
        }
    }

    @Override
    public void showLoading() {
        startProgressDialog("正在获取....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    /**
     * Fills the screen from a loaded order. getInfo() and its order_type, is_advance, pay_type and
     * pick_up_time must be non-null, because equals is called on them directly.
     */
    @Override
    public void getOrderDetaileSuccess(BaseResult<OrderData<List<OrderDetailsData>>> orderDetailsData) {
        data = orderDetailsData.getInfo();
        list = orderDetailsData.getInfo().getItem();
        App.getApp().setOrderData(data);
        // Order type "2" shows the detail row that opens the item popup. Every other type shows
        // the origin block instead: name, phone, and address plus house joined by two spaces.
        if (data.getOrder_type().equals("2")) {
            ll_mai.setVisibility(View.GONE);
            ll_details.setVisibility(View.VISIBLE);
        } else {
            ll_details.setVisibility(View.GONE);
            ll_mai.setVisibility(View.VISIBLE);
            tv_origin_name.setText(data.getOrigin_name());
            tv_origin_mobile.setText(data.getOrigin_mobile());
            tv_origin_address1.setText(data.getOrigin_address() + "  " + data.getOrigin_house());
        }
        tv_order_no.setText("订单编号:" + data.getOrder_no());

        // The advance row shows only when is_advance is "1", with the advance amount as its text.
        if (data.getIs_advance().equals("1")) {
            ll_pay_plus.setVisibility(View.VISIBLE);
            tv_pay_plus.setText(data.getAdvance_amount());
        } else {
            ll_pay_plus.setVisibility(View.GONE);
        }
        // Pay types "5" and "6" show the pay row with the paid amount and one of two labels. For
        // any other pay type the row's visibility is not touched, so the layout default or an
        // earlier load decides it.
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
        // Each amount is prefixed with ￥. The dispatching amount goes into tv_profits_amount and
        // the profits amount into tv_sj_amount.
        tv_profits_amount.setText("￥" + data.getDispatching_amount());
        tv_sj_amount.setText("￥" + data.getProfits_amount());
        tv_tip_amount.setText("￥" + data.getTip_amount());
        tv_life_type.setText(data.getTypeName());
        tv_life_project.setText(data.getCharging());
        tv_message.setText(data.getMessage());

        // Walks the items only to parse each count and log its title and price. A count that is
        // not an integer ends the loop through the empty catch, and the setup below still runs.
        try {
            for (int i = 0; i < orderDetailsData.getInfo().getItem().size(); i++) {
                int number = Integer.parseInt(orderDetailsData.getInfo().getItem().get(i).getItem_num());
                Log.i("---item---", orderDetailsData.getInfo().getItem().get(i).getItem_title() + orderDetailsData.getInfo().getItem().get(i).getItem_price());
            }
        } catch (Exception e) {

        }
        // A pick-up time of "0" or an empty one means immediate service and shows a fixed label.
        // Any other value is read as seconds since the epoch.
        if (data.getPick_up_time().equals("0") || data.getPick_up_time().equals("")) {
            tv_appointment_time.setText("立即服务");
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String ao = data.getPick_up_time();

            // A non-numeric value throws NumberFormatException here, and it is not caught.
            long abc = Long.valueOf(ao);
            // Seconds become milliseconds for Date, for example "90" becomes 90000 ms. The result
            // is then formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone.
            String date2 = formatter.format(new Date(abc * 1000L));
            tv_appointment_time.setText(date2);
        }

        // Maps order types "1" to "5" to their display names; any other value leaves the previous
        // text.
        if (data.getOrder_type().equals("1")) {
            tv_order_type.setText("同城送");
        } else if (data.getOrder_type().equals("2")) {
            tv_order_type.setText("帮我买");
        } else if (data.getOrder_type().equals("3")) {
            tv_order_type.setText("寄快递");
        } else if (data.getOrder_type().equals("4")) {
            tv_order_type.setText("生活服务");
        } else if (data.getOrder_type().equals("5")) {
            tv_order_type.setText("悬赏");
        }

        //判断是否可以取消订单
        FragmentActivity activity = getActivity();
        // Cancellation is offered only when the host is a LifeDetailActivity. The constant-first
        // equals calls below treat a null flag as not matching.
        if (activity instanceof LifeDetailActivity) {
            LifeDetailActivity lifeDetailActivity = (LifeDetailActivity) activity;

            // Shown only for an order that has arrived, is not done and has no compensation. For
            // example, is_arrival "1" with is_done "1" hides it.
            if ("1".equals(data.getIs_arrival()) && "0".equals(data.getIs_done()) && "0".equals(data.getIs_compensate())) {
                lifeDetailActivity.setCancellation(View.VISIBLE);
            } else {
                lifeDetailActivity.setCancellation(View.GONE);
            }
        }

        //显示赔偿信息
        if ("1".equals(data.getIsCompensate())) {
            // Compensation block with audit result, reason and remark. It is shown only when the
            // isCompensate flag is "1".
            ll_compensate.setVisibility(View.VISIBLE);
            tv_audit.setText(data.getcAudit());
            tv_reason.setText(data.getcReason());
            tv_audit_state.setText(data.getcAuditRemark());
        } else {
            ll_compensate.setVisibility(View.GONE);
        }

        // Opens the route screen with the origin coordinates and dispatching type as string
        // extras. data is read at tap time, so the handler always uses the most recent order.
        img_location_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("lati", data.getOrigin_latitude());
                b.putString("logi", data.getOrigin_longitude());
                b.putString("dispatching_type", data.getDispatching_type());
                startActivity(AMapRouteActivity.class, b);
            }
        });


        // The bounty grid is filled only when the order has a non-empty pics list; otherwise it
        // keeps any adapter it already had.
        if (data != null && data.getPics() != null && !data.getPics().isEmpty()) {
            bountyPhotoAdapter = new BountyPhotoAdapter(mActivity, data.getPics());
            bounty_photo.setAdapter(bountyPhotoAdapter);
            scrollView_xiangqing_content.smoothScrollTo(0, 0);
            bounty_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Opens the pager at the tapped position over a copy of the photo URLs,
                    // passing the tapped cell's measured size.
                    List<String> imgUrls = new ArrayList<String>();
                    imgUrls.addAll(data.getPics());
                    // 启动图片浏览器
                    BountPagerActivity.startImagePagerActivity(mActivity, imgUrls, position, new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
                }
            });
        }


        // The code button shows only when is_can_send_message is 1; OkSendCode hides it again
        // after a code is sent.
        if (data.getIs_can_send_message() == 1) {
            tv_code.setVisibility(View.VISIBLE);
        } else {
            tv_code.setVisibility(View.GONE);
        }


        // Sends the auth value and the order number as multipart form-data text parts. The reply
        // arrives in OkSendCode or FailSendCode.
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), data.getOrder_no()));
                mPresenter.sendCode(map);
            }
        });

        // getExternalCacheDir() returns null when external storage is unavailable, and this line
        // would then throw.
        cachePath = mActivity.getExternalCacheDir().getAbsolutePath();
        //设置确认按钮
        if (data.getIs_open_finish_pic() == 0) {//0.隐藏1.显示
            // is_open_finish_pic 0 hides the finish button, and any other value shows it.
            tv_finish.setVisibility(View.GONE);
        } else {
            tv_finish.setVisibility(View.VISIBLE);
        }
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Configures the picker for a single camera shot stored under cachePath. The photo
                // comes back through onActivityResult.
                ImagePicker.Builder builder = new ImagePicker.Builder();
                builder.pickType(ImagePickType.ONLY_CAMERA);
                builder.maxNum(1);
                builder.needCamera(true);
                builder.cachePath(cachePath);
                builder.displayer(new GlideImagePickerDisplayer());
                ImagePicker imagePicker = builder.build();
                imagePicker.start(LifeDetailFragment.this, REQUEST_CODE, RESULT_CODE);
            }
        });

        // Opens the item popup for the current order. This row is visible only for type "2"
        // orders.
        ll_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrderbyPurchaseDetailsPopupWindow(ll_details, data);
            }
        });
        //拨打电话
        tv_origin_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the number back from the view rather than from data. A blank number opens
                // nothing.
                String num = tv_origin_mobile.getText().toString().trim();
                if (!num.equals("")) {
                    showPhonePopuwindow(num);
                }
            }
        });

        // Posted last, after App.getApp().setOrderData(data), so the stored order is already the
        // new one when the event goes out.
        EventSticky eventSticky = new EventSticky("orderdata");
        RxBus.getDefault().postSticky(eventSticky);

    }

    /**
     * Shows the first returned photo in a confirmation dialog and, on confirm, uploads it for the
     * current order. The returned list must hold at least one entry, because get(0) is read
     * without a check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE && data != null) {
            List<ImageBean> resultList = data.getParcelableArrayListExtra("ImageBeans");
            Log.e("当前接收到的数据", resultList.get(0).getImagePath());
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            View newView = LayoutInflater.from(mActivity).inflate(R.layout.qrcoder_dilog_view, null);
            if (newView.getParent() != null) {
                ((ViewGroup) newView.getParent()).removeView(newView);
            }
            builder.setView(newView);
            final ImageView iv = newView.findViewById(R.id.qr_core);
            // Loads a 200x200 center-cropped preview asynchronously. The dialog is shown before
            // this finishes, so the image appears in it once ready.
            Glide.with(this).load(resultList.get(0).getImagePath()).asBitmap().override(200, 200).centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Log.e("加载图片中", "---------------------------");
                    iv.setImageBitmap(resource);
                    AlertDialog dialog = builder.create();
                }
            });
            // The reused dialog layout gets a new title, and its bt_recharge button and ll_05
            // section are hidden, so only the preview remains.
            TextView textView = newView.findViewById(R.id.title);
            textView.setText("将要上传的图片");
            Button bt_recharge = newView.findViewById(R.id.bt_recharge);
            LinearLayout ll_05 = newView.findViewById(R.id.ll_05);

            bt_recharge.setVisibility(View.GONE);
            ll_05.setVisibility(View.GONE);
            // Confirm is set as the neutral button; cancel, below, is the positive one.
            builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Map<String, RequestBody> map = new HashMap<>();
                    // The outer field is named explicitly because this method's Intent parameter
                    // is also called data. Without a loaded order, nothing is sent.
                    if (LifeDetailFragment.this.data == null)
                        return;
                    map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                    map.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), LifeDetailFragment.this.data.getOrder_no()));
                    // The photo is decoded and written out again through ImageFactory under its
                    // original file name. The file that this call returns is the one that gets
                    // uploaded.
                    Bitmap bitmap = ImageFactory.getBitmap(resultList.get(0).getImagePath());
                    File file1 = new File(resultList.get(0).getImagePath());
                    File file = new File(ImageFactory.saveBitMapToFile(mActivity, file1.getName(), bitmap, true));
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    // The key closes the quoted part name and appends a filename attribute; for a
                    // file a.jpg it reads finish_pic"; filename="a.jpg".
                    map.put("finish_pic\"; filename=\"" + file.getName() + "\"", requestFile);
                    // A successful upload lands in snedImagesuccess, which reloads the order.
                    mPresenter.snedImage(map);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Hides the code button after a successful send, until a later order load with
     * is_can_send_message 1 shows it again.
     */
    @Override
    public void OkSendCode(VerificationCode code) {
        ToastUtils.showSingleToast(code.getMessage());
        tv_code.setVisibility(View.GONE);
    }

    @Override
    public void getOrderDetailFail(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void FailSendCode(String msg) {

    }

    /**
     * Shows the item popup centred over the window. The popup keeps the data of the first call,
     * because later calls reuse it. Its button listener is reset on each call and dismisses the
     * popup.
     */
    public void showOrderbyPurchaseDetailsPopupWindow(View view, OrderData data) {
        if (popupWindow == null) {
            popupWindow = new OrderbyPurchaseDetailsPopupWindow(getActivity(), data);
        }
        popupWindow.setOnBtnOnClickListener(new OrderbyPurchaseDetailsPopupWindow.OnBtnOnClickListener() {
            @Override
            public void onBtnClickListener() {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * Finishes the hosting activity, which closes this screen.
     */
    @Override
    public void CloseView() {
        mActivity.finish();
    }

    /**
     * Opens the map app with a riding route from the start to the end point, each written as
     * latitude,longitude. If the URI cannot be parsed, or isInstallByread does not find the app,
     * the install toast shows instead.
     */
    void setUpBaiduAPPByMine(String slati, String slogi, String nlati, String nlogi) {
        Intent intent = null;
        try {
            intent = Intent.getIntent("intent://map/direction?" + "origin=" + slati + "," + slogi + "&" + "destination=" + nlati + "," + nlogi + "&mode=riding" + "&src=yourCompanyName|yourAppName#Intent;" + "scheme=bdapp;package=com.baidu.BaiduMap;end");

            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent);
                Log.e("GifHeaderParser", "百度地图客户端已经安装");
            } else {
                ToastUtils.showSingleToast("请安装百度地图！");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            ToastUtils.showSingleToast("请安装百度地图！");
        }
    }

    /**
     * Reloads the order after an upload, so getOrderDetaileSuccess runs again and re-attaches
     * every handler.
     */
    @Override
    public void snedImagesuccess(BaseResult result) {

        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("orderNo", data.getOrder_no());
        mPresenter.getOrderDetail(map);
    }


    //使用百度地图打开
    void setUpBaiduAPPByMine(String olati, String ologi) {

        // Same as the four-argument form, but the route starts at the map app's own current
        // location.
        Intent intent = null;
        try {
            intent = Intent.getIntent("intent://map/direction?" + "origin=我的位置" + "&" + "destination=" + olati + "," + ologi + "&mode=riding" + "&src=yourCompanyName|yourAppName#Intent;" + "scheme=bdapp;package=com.baidu.BaiduMap;end");

            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent);
                Log.e("GifHeaderParser", "百度地图客户端已经安装");
            } else {
                ToastUtils.showSingleToast("请安装百度地图！");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            ToastUtils.showSingleToast("请安装百度地图！");
        }
    }

    /**
     * Treats a package as installed when its directory under /data/data exists.
     */
    private boolean isInstallByread(String packageName) {

        return new File("/data/data/" + packageName).exists();
    }

    private PhonePopuwindow phonePopuwindow;

    /**
     * Builds a new popup on each tap, offering to call or text num, and shows it.
     */
    private void showPhonePopuwindow(String num) {
        phonePopuwindow = new PhonePopuwindow(getActivity(), num);
        phonePopuwindow.setOnContinueClickListener(new PhonePopuwindow.OnContinueClickListener() {
            @Override
            public void onContinueClickListener() {
                // Without the permission, it only requests it with code 1, and the user has to tap
                // again after granting. With the permission, ACTION_CALL dials num directly.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // 拥有权限，拨打电话

                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        phonePopuwindow.setOnSmS(new PhonePopuwindow.OnSmS() {
            @Override
            public void onSmS() {
                // Same permission pattern for SEND_SMS. Once it is granted, the message composer
                // opens addressed to num through the smsto scheme.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, 1);
                } else {

                    // 拥有权限，打开短信界面
                    Intent msgintent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + num));
                    msgintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(msgintent);
                }
            }
        });
        // The address view serves only to reach its window; Gravity.CENTER with zero offsets
        // centres the popup there.
        phonePopuwindow.showAtLocation(tv_origin_address1, Gravity.CENTER, 0, 0);
    }
}
