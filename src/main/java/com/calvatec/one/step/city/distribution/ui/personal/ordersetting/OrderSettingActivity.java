/*
 * Screen where an employee edits order-taking settings: service region, order-receiving distance,
 * delivery distance, truck type and whether to accept assigned orders. initView fills the fields
 * from the cached login data in Constant and wires the click handlers. It then posts
 * MSG_LOAD_DATA, so mHandler starts one background thread that parses the bundled province.json
 * into three index-aligned lists and reports back through the same handler. Region clicks are
 * ignored until that load sets isLoaded, and the truck picker opens only after the presenter
 * returns truck types. Saving validates the inputs and posts a multipart form through the
 * presenter, while the checkbox posts the assignment flag on every change.
 */
package com.calvatec.one.step.city.distribution.ui.personal.ordersetting;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.TruckTypeBean;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.JsonBean;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.GetJsonDataUtil;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.RegisterRemindPopuwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class OrderSettingActivity extends BaseActivity<OrderSettingPresenter>
        implements OrderSettingContract.View,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Message codes handled by mHandler: start the region parse, mark it finished, and report a
     * parse failure.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.checkBox)
    CheckBox checkBox;
    @Bind(R.id.bt_sure)
    Button bt_sure;
    @Bind(R.id.et_d_receive)
    EditText et_d_recive;
    @Bind(R.id.et_d_distance)
    EditText et_d_distance;
    @Bind(R.id.is_trcuk)
    LinearLayout is_trcuk;
    @Bind(R.id.tv_driver)
    TextView tv_driver;
    String distance_now = "";
    private String distance;
    private RegisterRemindPopuwindow popuwindow;
    /**
     * Worker thread that parses the region file; it is kept so a repeated MSG_LOAD_DATA does not
     * start a second parse.
     */
    private Thread thread;
    /**
     * Region picker data, aligned by index: options2Items.get(i) holds the city names of province
     * i in options1Items, and options3Items.get(i).get(j) holds the areas of city j in that
     * province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Truck picker data, kept in parallel: tuck_type_name.get(i) is the label shown for
     * tuck_type.get(i), whose id becomes truck_type1.
     */
    private ArrayList<String> tuck_type_name = new ArrayList<>();
    private List<TruckTypeBean> tuck_type = new ArrayList<>();
    /**
     * Id of the chosen truck type, sent as truck_type on save. When the truck row is visible, an
     * empty or null value blocks saving.
     */
    private String truck_type1;
    /**
     * Set on the main thread once the region lists are built; region clicks are ignored until
     * then.
     */
    private boolean isLoaded = false;
    /**
     * Selected region as slash-separated names, sent as address. An empty value means no region is
     * chosen and blocks saving.
     */
    private String city = "";
    /**
     * Created while the activity is constructed, so it handles messages on the main thread. The
     * worker's completion and failure reports are therefore processed there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(OrderSettingActivity.this, "初始化失败,请重新打开此页面", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.order_setting_activity;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initView() {
        // Prefills only when cached login data with an employee is present; otherwise the inputs
        // keep their layout defaults.
        if (Constant.loginResponseData != null && Constant.loginResponseData.getEmployee() != null) {
            et_d_recive.setText(Constant.loginResponseData.getEmployee().getDistance());
            et_d_distance.setText(Constant.loginResponseData.getEmployee().getD_distance());
            // An is_truck of "1" shows the truck row with the stored type. Any other value hides
            // the row, which also exempts saving from the truck type check.
            if (Constant.loginResponseData.getEmployee().getIs_truck().equals("1")) {
                is_trcuk.setVisibility(View.VISIBLE);
                tv_driver.setText(Constant.loginResponseData.getEmployee().getTruck_type_text());
                truck_type1 = String.valueOf(Constant.loginResponseData.getEmployee().getTruck_type());
            } else {
                is_trcuk.setVisibility(View.GONE);

            }
        }

        // Truck types are fetched again on each click. The picker itself opens from
        // getListTuckType once the presenter delivers the list.
        tv_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示车辆类型列表
                HashMap<String, RequestBody> params = new HashMap<>();
                params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                mPresenter.getListTruckType(params);
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(OrderSettingActivity.this);
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, each with its own toast:
                // region, receive distance present and accepted by CheckUtils.isNumMax, delivery
                // distance likewise, then truck type for truck users.
                if (city.equals("")) {
                    ToastUtils.showSingleToast("请选择地区");
                    return;
                }
                if (et_d_recive.getText().toString().trim().equals("")) {
                    ToastUtils.showSingleToast("请输入接单距离");
                    return;
                }

                if (!CheckUtils.isNumMax(et_d_recive.getText().toString().trim())) {
                    ToastUtils.showSingleToast("请输入接单距离为1~999");
                    return;
                }

                if (et_d_distance.getText().toString().trim().equals("")) {
                    ToastUtils.showSingleToast("请输入配送距离");
                    return;
                }
                if (!CheckUtils.isNumMax(et_d_distance.getText().toString().trim())) {
                    ToastUtils.showSingleToast("请输入配送距离为1~999");
                    return;
                }

                if (is_trcuk.getVisibility() == View.VISIBLE && TextUtils.isEmpty(truck_type1)) {
                    ToastUtils.showSingleToast("请选择车辆类型");
                    return;
                }

                submit();
            }
        });
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the background parse has reported success, so the picker does not
                // open while the lists are still being built.
                if (!isLoaded) {
                    return;
                }
                // Hides the soft keyboard first so it is closed while the picker is shown.
                popupInputMethodWindow();
                ShowPickerView(1);
            }
        });
        // Rebuilds the stored region in the same formats the picker produces, keeping only two
        // levels when city and district are equal. For example, province P, city C and district C
        // give city "P/C" and the label "PC"; district D instead gives "P/C/D" and "PCD".
        if (Constant.loginResponseData != null && Constant.loginResponseData.getEmployee() != null
                && Constant.loginResponseData.getEmployee().getDistance_city() != null) {
            String distance_province = Constant.loginResponseData.getEmployee().getDistance_province();
            String distance_city = Constant.loginResponseData.getEmployee().getDistance_city();
            String distance_district = Constant.loginResponseData.getEmployee().getDistance_district();
            if (distance_city.equals(distance_district)) {
                city = distance_province + "/" + distance_city;
                tv_address.setText(distance_province + distance_city);
            } else {
                city = distance_province + "/" + distance_city + "/" + distance_district;
                tv_address.setText(distance_province + distance_city + distance_district);
            }
        }
        checkBox.setOnCheckedChangeListener(this);

        // Starts the region parse; the handler runs it on a worker thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle immediately posts the auth token with is_assigned set to "1" when checked or
        // "0" when not. The cached employee changes only when the presenter reports success.
        if (isChecked) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
            params.put("is_assigned", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
            mPresenter.updatePersonalData(params);

        } else {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
            params.put("is_assigned", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
            mPresenter.updatePersonalData(params);
        }
    }

    /**
     * Posts each field as a multipart form part: auth, distance from the receive field, d_distance
     * from the delivery field, and address from city. truck_type is added only for employees whose
     * is_truck is "1", and this step requires Constant.loginResponseData and its employee to be
     * set.
     */
    private void submit() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        params.put("distance", RequestBody.create(MediaType.parse("multipart/form-data"), et_d_recive.getText().toString().trim()));
        params.put("d_distance", RequestBody.create(MediaType.parse("multipart/form-data"), et_d_distance.getText().toString().trim()));
        params.put("address", RequestBody.create(MediaType.parse("multipart/form-data"), city));
        if (Constant.loginResponseData.getEmployee().getIs_truck().equals("1")) {
            params.put("truck_type", RequestBody.create(MediaType.parse("multipart/form-data"), truck_type1));
        }

        mPresenter.orderSetting(params);

    }

    @Override
    public void orderSettingSuccess(BaseResult result) {
        // Shows the result popup, whose continue action closes this screen.
        showRegisterRemindPopuwindow("修改成功，需要审核");
    }

    @Override
    public void showLoading() {
        startProgressDialog("正在提交....");

    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void orderSettingFail(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void updatePersonalDataSuccess(BaseResult result) {
        // Copies the checkbox state at the time of the response into the cached employee, so the
        // cached login data matches the saved choice.
        ToastUtils.showSingleToast(result.getMessage());
        if (checkBox.isChecked()) {
            Constant.loginResponseData.getEmployee().setIs_assigned("1");
        } else {
            Constant.loginResponseData.getEmployee().setIs_assigned("0");
        }
    }

    @Override
    public void getListTuckType(List<TruckTypeBean> truckTypeBeen) {
        // Both lists are cleared and refilled together to keep their indexes aligned; after the
        // clear, adding at i appends in order.
        tuck_type_name.clear();
        tuck_type.clear();
        tuck_type.addAll(truckTypeBeen);
        for (int i = 0; i < truckTypeBeen.size(); i++) {
            String id_name = truckTypeBeen.get(i).getName();
            tuck_type_name.add(i, id_name);
        }
        Log.e("数据", tuck_type_name.size() + "");
        Log.e("内部参数", tuck_type_name.toString());
        // Opens the truck picker now that its data is present, then hides the loading indicator.
        ShowPickerView(2);
        hideLoading();
    }

    /**
     * The popup is created only once, so its text and continue action come from the first call.
     * Later calls reuse it and only show it again, centred in the window that holds bt_sure.
     */
    private void showRegisterRemindPopuwindow(String content) {
        if (popuwindow == null) {
            popuwindow = new RegisterRemindPopuwindow(this, content);
            popuwindow.setOnContinueClickListener(new RegisterRemindPopuwindow.OnContinueClickListener() {
                @Override
                public void onContinueClickListener() {
                    finish_Activity(OrderSettingActivity.this);
                }
            });
        }
        popuwindow.showAtLocation(bt_sure, Gravity.CENTER, 0, 0);
    }

    /**
     * Type 1 opens the three-level region picker built from the parsed lists, and type 2 opens a
     * single-level truck type picker; any other value does nothing.
     */
    public void ShowPickerView(int type) {// 弹出选择器
        switch (type) {
            case 1:
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1).getPickerViewText()
                                + options2Items.get(options1).get(option2)
                                + options3Items.get(options1).get(option2).get(options3);
                        // The label joins the three names with no separator, while city keeps them
                        // slash-separated: P, C and D give the label "PCD" and city "P/C/D". For a
                        // city without areas, the third name is the empty entry added during
                        // parsing.
                        tv_address.setText(tx);
                        city = options1Items.get(options1).getPickerViewText() + "/" + options2Items.get(options1).get(option2) + "/" + options3Items.get(options1).get(option2).get(options3);
                    }
                })
                        .setSelectOptions(18)
                        .setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .build();
                pvOptions.setPicker(options1Items, options2Items, options3Items);
                pvOptions.show();
                break;

            case 2:
                OptionsPickerView pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //只用到第一级的选中位置
                        String tx = tuck_type_name.get(options1);
                        tv_driver.setText(tx);
                        // The label and the id come from the same index of the two parallel lists.
                        truck_type1 = tuck_type.get(options1).getId();
                    }
                })
                        .setSelectOptions(tuck_type_name.size())
                        .setTitleText("车型选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .build();
                pvOptions2.setPicker(tuck_type_name);
                pvOptions2.show();
                break;
        }
    }

    /**
     * 从assert文件夹中读取省市区的json文件，然后转化为json对象
     */
    private void initJsonData() {

        // 获取assets目录下的json文件数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");

        // 用Gson 转成实体
        ArrayList<JsonBean> jsonBean = parseData(JsonData);

        /* 添加省份数据 */
        options1Items = jsonBean;

        // Runs on the worker thread. For each province it builds one list of city names and one
        // list of area lists, then appends both, so position i in options2Items and options3Items
        // matches province i in options1Items.
        for (int i = 0; i < jsonBean.size(); i++) { // 遍历省份

            ArrayList<String> cityList = new ArrayList<>();// 该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {// 遍历该省份的所有城市

                cityList.add(jsonBean.get(i).getCityList().get(j).getName());

                ArrayList<String> City_AreaList = new ArrayList<>();//改城市所有地区列表（第三极）

                // A city with a null or empty area list gets a single empty string, so the third
                // wheel always has an entry at index 0 for that city.
                if (jsonBean.get(i).getCityList().get(j).getArea() == null
                        || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {

                    City_AreaList.add("");
                } else {

                    for (int k = 0; k < jsonBean.get(i).getCityList().get(j).getArea().size(); k++) {// 遍历该城市的所有地区
                        String AreaName = jsonBean.get(i).getCityList().get(j).getArea().get(k);
                        City_AreaList.add(AreaName);// 添加该城市所有地区数据
                    }
                }

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据

            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Reported through mHandler so isLoaded is set on the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * 利用Gson解析数据
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Each array element is turned back into text and mapped to a JsonBean by Gson. Any
            // exception stops the loop, posts MSG_LOAD_FAILED and returns the beans parsed so far,
            // which may be none.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * 隐藏键盘弹出框
     */
    private void popupInputMethodWindow() {

        // Runs on the UI thread. When a view has focus, the keyboard is hidden from its window and
        // the window's soft input mode is set to hidden; with no focused view nothing changes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }

            }
        });

    }

}
