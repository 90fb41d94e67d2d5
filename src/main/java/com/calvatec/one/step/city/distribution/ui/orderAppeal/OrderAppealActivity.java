/*
 * Shows a screen for filing an appeal on the current order and sends that appeal to the server.
 * initView reads the screen title from the launching intent and derives the appeal type from it.
 * It fills the order header from the order held by the App singleton, and wires up the photo grid,
 * the submit button and the penalty-item list. Photos come back from the image picker through
 * onActivityResult into photoAdapter. submitData validates the input, packs the text fields and
 * photo files into a map of multipart request bodies and hands it to the presenter, which reports
 * back through the loading and result callbacks. The order is read once in initView and reused by
 * initKouFa and submitData, so initView must run first.
 */
package com.calvatec.one.step.city.distribution.ui.orderAppeal;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.ImageAdapter;
import com.calvatec.one.step.city.distribution.adapter.SelectorAdapter;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.RecyclerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderAppealActivity extends BaseActivity<OrderAppealPresenter> implements OrderAppealContract.View {
    /**
     * Intent extra key for the screen title; the title is also what selects the appeal type in
     * initView.
     */
    public static String KEY_TYPE = "KEY_TYPE";
    /**
     * Only written to the log in onActivityResult.
     */
    public static int TOUCH_ENTER = 3;

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.tv_order_id)
    TextView tv_order_id;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_order_type)
    TextView tv_order_type;
    @Bind(R.id.tv_order_status)
    TextView tv_order_status;
    @Bind(R.id.title_address)
    TextView txtAddress;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.bt_sure)
    Button bt_sure;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_photo)
    RecyclerView rvPhoto;
    @Bind(R.id.tv_koufa)
    TextView tvKouFa;
    @Bind(R.id.rv_koufa)
    RecyclerView rvKouFa;
    private OrderData orderData;
    /**
     * The 6 here is the same total that onAddClick uses to work out how many more photos the
     * picker may return.
     */
    private ImageAdapter photoAdapter = new ImageAdapter(this, 6);
    /**
     * Passed to the picker when it starts; onActivityResult checks only the result code, not this
     * request code.
     */
    private final int REQUEST_CODE = 1111;
    private final int RESULT_CODE = 1112;
    private String title = "";
    /**
     * Either "1" or "2" after initView; submitData uses it to choose which checks run and which
     * extra fields are sent.
     */
    private String type = "";
    /**
     * Holds the penalty items shown in rvKouFa; its current selection is sent as punishType for
     * type "1" appeals.
     */
    private SelectorAdapter adapter = new SelectorAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_appeal;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra(KEY_TYPE);
        tvTitle.setText(title);
        // Only that one exact title yields type "1"; any other title, including a missing extra
        // (null), yields "2".
        type = "扣罚申诉".equals(title) ? "1" : "2";
        ll_back.setOnClickListener(view -> finish_Activity(this));
        // If the App holds no order, the header views keep their layout text, and submitData later
        // refuses to send.
        orderData = App.getApp().getOrderData();
        if (orderData != null) {
            String order_type = orderData.getOrder_type();
            // Type "5" hides the address label here and the address value below; types outside 1
            // to 6 leave the type text and the label unchanged.
            if (order_type.equals("1")) {
                tv_order_type.setText("同城送");
                txtAddress.setText("收货地：");
            } else if (order_type.equals("2")) {
                tv_order_type.setText("帮我买");
                txtAddress.setText("收货地：");
            } else if (order_type.equals("3")) {
                tv_order_type.setText("快递单");
                txtAddress.setText("收货地：");
            } else if (order_type.equals("4")) {
                tv_order_type.setText("生活服务");
                txtAddress.setText("服务地址：");
            } else if (order_type.equals("5")) {
                tv_order_type.setText("悬赏");
                txtAddress.setVisibility(View.GONE);
            } else if (order_type.equals("6")) {
                tv_order_type.setText("叫货车");
                txtAddress.setText("收货地：");
            }

            if (!order_type.equals("5")) {
                tv_address.setText(orderData.getOrigin_address());
            } else {
                tv_address.setVisibility(View.GONE);
            }
            // Each chain checks the flags from the latest stage back to the earliest, so the
            // furthest stage reached wins. For example, an order with is_accept and is_arrival
            // both "1" shows the arrival text.
            if ("4".equals(order_type)) {
                if ("1".equals(orderData.getIs_done())) {
                    tv_order_status.setText("已施工");
                } else if ("1".equals(orderData.getIs_dispatching())) {
                    tv_order_status.setText("已施工");
                } else if ("1".equals(orderData.getIs_arrival())) {
                    tv_order_status.setText("施工中");
                } else if ("1".equals(orderData.getIs_accept())) {
                    tv_order_status.setText("已接单");
                } else {
                    tv_order_status.setText("已下单");
                }
            } else if (orderData.getOrder_type().equals("6")) {
                if ("1".equals(orderData.getIs_unload())) {
                    tv_order_status.setText("卸车中");
                } else if ("1".equals(orderData.getIs_dispatching())) {
                    tv_order_status.setText("运送中");
                } else if ("1".equals(orderData.getIs_arrival())) {
                    tv_order_status.setText("装车中");
                } else if ("1".equals(orderData.getIs_accept())) {
                    tv_order_status.setText("已接单");
                }
            } else {
                if ("1".equals(orderData.getIs_done())) {
                    tv_order_status.setText("已完成");
                } else if ("1".equals(orderData.getIs_dispatching())) {
                    tv_order_status.setText("已配送");
                } else if ("1".equals(orderData.getIs_arrival())) {
                    tv_order_status.setText("已取件");
                } else if ("1".equals(orderData.getIs_accept())) {
                    tv_order_status.setText("已接单");
                } else {
                    tv_order_status.setText("已下单");
                }
            }
            tv_order_id.setText(orderData.getOrder_no());
        }

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        photoAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onAddClick() {
                // Limits the picker to the slots left: with 2 photos held, maxNum is 6 - 2 = 4.
                // The picked images return through onActivityResult.
                new ImagePicker
                        .Builder()
                        .pickType(ImagePickType.MUTIL)
                        .maxNum( 6 - photoAdapter.getSize())
                        .needCamera(true)
                        .displayer(new GlideImagePickerDisplayer())//自定义图片加载器
                        .build()
                        .start(OrderAppealActivity.this, REQUEST_CODE, RESULT_CODE);
            }

            @Override
            public void onDelClick() {

            }



            @Override
            public void OnItemClick(String path, int position) {

            }
        });
        // Photos are laid out in a grid three columns wide.
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        rvPhoto.addItemDecoration(new RecyclerItemDecoration(15, 5, 15, 5));
        rvPhoto.setAdapter(photoAdapter);


        initKouFa();
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns without
     * sending: order number, then the penalty selection for type "1", then the reason text, then
     * location for type "2".
     */
    private void submitData() {
        // Trimming makes a reason made only of whitespace count as empty.
        String content = et_content.getText().toString().trim();
        App app = App.getApp();
        String latitude = app.getLatitude();
        String longitude = app.getLongitude();
        if (orderData == null || TextUtils.isEmpty(orderData.getOrder_no())) {
            ToastUtils.showSingleToast("获取订单信息失败,请重试");
            return;
        }
        if (type.equals("1") && TextUtils.isEmpty(adapter.getSelect())) {
            ToastUtils.showLongToast("请选择扣罚项");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLongToast("请输入申请理由");
            return;
        }
        if (type.equals("2") && ("".equals(latitude) || "".equals(longitude))) {
            ToastUtils.showLongToast("定位失败");
            return;
        }

        // The keys become the multipart part names; the presenter passes this map to the Api as
        // built.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        if (photoAdapter.getSize() > 0) {
            String pics = "";
            int key = 0;
            for (String path : photoAdapter.getList()) {
                File file = new File(path);
                RequestBody filePart = RequestBody.create(MediaType.parse("image/*"), file);
                // The condition holds for every key except the last. With two photos this yields
                // "pic0,pic1".
                pics += "pic" + key + (key < photoAdapter.getSize() - 1 ? "," : "");
                requestBodyMap.put("pic" + key + "\"; filename=\"" + file.getName() + "\"", filePart);
                key++;
            }
            // pics tells the receiver which part names hold images; it is only added when at least
            // one photo exists.
            RequestBody picsBody = RequestBody.create(MediaType.parse("multipart/form-data"), pics);
            requestBodyMap.put("pics", picsBody);
        }
        RequestBody authbody = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
        if ("1".equals(type)) {
            RequestBody punishType = RequestBody.create(MediaType.parse("multipart/form-data"), adapter.getSelect());
            requestBodyMap.put("punishType", punishType);
        }
        RequestBody typeBody = RequestBody.create(MediaType.parse("multipart/form-data"), type);
        // Location is sent only for type "2", matching the location check above.
        if (type.equals("2")) {
            RequestBody longitudeBody = RequestBody.create(MediaType.parse("multipart/form-data"), longitude);
            RequestBody latitudeBody = RequestBody.create(MediaType.parse("multipart/form-data"), latitude);
            requestBodyMap.put("latitude", latitudeBody);
            requestBodyMap.put("longitude", longitudeBody);
        }
        try {
            RequestBody orderBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderData.getOrder_no());
            requestBodyMap.put("orderNo", orderBody);
        } catch (NullPointerException e) {
            ToastUtils.showSingleToast("获取订单信息失败,请重试");
        }
        RequestBody contentBody = RequestBody.create(MediaType.parse("multipart/form-data"), content);

        // auth, type and content are sent with every appeal; the other fields depend on the type
        // and on whether photos exist.
        requestBodyMap.put("auth", authbody);
        requestBodyMap.put("type", typeBody);
        requestBodyMap.put("content", contentBody);
        // The result arrives later through orderAppealSuccess or orderAppealFail.
        mPresenter.orderAppeal(requestBodyMap);
    }

    private void initKouFa() {
        rvKouFa.setLayoutManager(new LinearLayoutManager(this));
        rvKouFa.addItemDecoration(new RecyclerItemDecoration(5, 5, 5, 5));
        rvKouFa.setAdapter(adapter);
        // The penalty list and its heading are made visible only when the order carries a
        // non-empty list of penalty items; otherwise they keep the layout's visibility.
        if (orderData != null && orderData.getAppeal_punish_data() != null && !(orderData.getAppeal_punish_data().isEmpty())) {
            rvKouFa.setVisibility(View.VISIBLE);
            tvKouFa.setVisibility(View.VISIBLE);
            adapter.setList(orderData.getAppeal_punish_data());
        }
    }

    @Override
    public void showLoading() {
        startProgressDialog("正在加载中....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void orderAppealSuccess(BaseResult result) {
        ToastUtils.showToast("申诉成功");
        // The screen closes only on success; on failure it stays open with the input intact, so
        // the user can retry.
        finish_Activity(this);
    }

    @Override
    public void orderAppealFail(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("---result---", requestCode + ";" + resultCode + ";" + TOUCH_ENTER);
        // Only the picker's result code is checked. The returned ImageBeans are turned into file
        // paths, which submitData later opens as files.
        if (resultCode == RESULT_CODE && data != null) {
            List<ImageBean> paths = data.getParcelableArrayListExtra("ImageBeans");
            if (paths != null && !paths.isEmpty()) {
                List<String> stringPath = new ArrayList<>();
                for (ImageBean bean : paths) {
                    stringPath.add(bean.getImagePath());
                }
                // An empty or missing result leaves the adapter's photos untouched.
                photoAdapter.setPhoto(stringPath);
            }
        }

    }
}
