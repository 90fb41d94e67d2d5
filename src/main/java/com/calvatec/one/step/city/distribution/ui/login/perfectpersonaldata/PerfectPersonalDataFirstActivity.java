/*
 * Collects the user's real name, ID card number, emergency contact and phone, promotion code and a
 * head photo. Each field is prefilled from values stored under ex_* keys by SPUtils. The photo
 * comes from an ActionSheet choice that opens ImagePicker, and onActivityResult stores its path.
 * Meanwhile a Handler on the main thread starts a background thread that parses province.json into
 * options1Items and options2Items and reports back with a message. On bt_next the fields are
 * validated in order. A filled promotion code is first sent to the presenter; otherwise the values
 * are saved and PerfectPersonalDataMidActivity is started with them in a Bundle.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.JsonBean;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.GetJsonDataUtil;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.ActionSheet;
import com.calvatec.one.step.city.distribution.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PerfectPersonalDataFirstActivity extends BaseActivity<PerfectPersonalDataFirstPresenter> implements ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener, View.OnClickListener, PerfectPersonalDataFirstContract.View {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.bt_next)
    Button bt_next;
    @Bind(R.id.img_head)
    CircleImageView img_head;
    @Bind(R.id.et_true_name)
    EditText et_true_name;
    @Bind(R.id.et_id_card_num)
    EditText et_id_card_num;
    @Bind(R.id.et_emergency_contact)
    EditText et_emergency_contact;
    @Bind(R.id.et_emergency_contact_phone)
    EditText et_emergency_contact_phone;
    @Bind(R.id.et_promote_code)
    EditText et_promote_code;

    /**
     * Request and result codes handed to ImagePicker; onActivityResult recognizes a picked image
     * by RESULT_CODE.
     */
    private final int REQUEST_CODE = 111;
    private final int RESULT_CODE = 112;
    private String cachePath = "";
    /**
     * Phone number received from the launching Intent and forwarded unchanged to the next screen.
     */
    private String mobile="";
    public PerfectPersonalDataFirstActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.perfect_personal_data_first_activity;
    }

    @Override
    public void initToolBar() {
        setTitle("");
        toolbarTitle.setText("完善个人信息");

    }

    @Override
    public void initView() {
        // getExtras() must be non-null here, so the launching Intent has to carry a Bundle; a
        // missing "mobile" entry falls back to an empty string.
        mobile=getIntent().getExtras().getString("mobile","");
        cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        cachePath = getExternalCacheDir().getAbsolutePath();
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed as context, selection listener and cancel listener; the
                // choice comes back through onClick(int).
                ActionSheet.showSheet(PerfectPersonalDataFirstActivity.this, PerfectPersonalDataFirstActivity.this, PerfectPersonalDataFirstActivity.this);
            }
        });


        // Parsing of the region data is started through the Handler, so it runs on a worker thread
        // while the form is filled in.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        et_true_name.setText(SPUtils.getSharedStringData(this,"ex_name"));
        et_id_card_num.setText(SPUtils.getSharedStringData(this,"ex_id_card_num"));
        et_emergency_contact.setText(SPUtils.getSharedStringData(this,"ex_emergency_contact"));
        et_emergency_contact_phone.setText(SPUtils.getSharedStringData(this,"ex_emergency_contact_phone"));
        // Restoring the saved path lets a photo picked in an earlier visit satisfy the photo check
        // in onClick without picking again.
        head_img_path=SPUtils.getSharedStringData(this,"ex_head_img_path");
        File file=new File(head_img_path);
        // Glide falls back to the register_head image when the stored file cannot be loaded.
        Glide.with(this).load(file).error(R.mipmap.register_head).into(img_head);
        et_promote_code.setText(SPUtils.getSharedStringData(this,"ex_promote_code"));
    }




    private void popupInputMethodWindow() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                View view = PerfectPersonalDataFirstActivity.this.getWindow().peekDecorView();
                InputMethodManager imm = (InputMethodManager) PerfectPersonalDataFirstActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }.start();

    }


    @Override
    @OnClick(R.id.bt_next)
    public void onClick(View view) {
        // Checks run in a fixed order and stop at the first failure with a toast. For example, a
        // filled name with an empty ID number shows 请输入身份证号 and nothing is saved. The ID number
        // and emergency phone must also pass the CheckUtils format checks.
        if (view.getId() == R.id.bt_next) {
            String true_name=et_true_name.getText().toString().trim();
            String id_card_num=et_id_card_num.getText().toString().trim();
            String emergency_contact=et_emergency_contact.getText().toString().trim();
            String emergency_contact_phone=et_emergency_contact_phone.getText().toString().trim();
            String promote_code=et_promote_code.getText().toString().trim();
            if ("".equals(true_name)){
                ToastUtils.showSingleToast("请输入真实姓名");
                return;
            }
            if ("".equals(id_card_num)){
                ToastUtils.showSingleToast("请输入身份证号");
                return;
            }
            if (!CheckUtils.isIdCardNum(id_card_num)){
                ToastUtils.showSingleToast("请输入正确的身份证号码");
                return;
            }
            if ("".equals(emergency_contact)){
                ToastUtils.showSingleToast("请输入紧急联系人姓名");
                return;
            }
            if ("".equals(emergency_contact_phone)){
                ToastUtils.showSingleToast("请输入紧急联络人手机号码");
                return;
            }
            if (!CheckUtils.isMobileNO(emergency_contact_phone)){
                ToastUtils.showSingleToast("请输入正确的手机号码");
                return;
            }
            // head_img_path is the field set by onActivityResult or restored in initView, not a
            // widget value.
            if ("".equals(head_img_path)){
                ToastUtils.showSingleToast("请上传半身免冠照");
                return;
            }
            // With a promotion code, the presenter's getPromoteInfo is called and the method
            // returns before saving or navigating; showInfoMessage repeats those steps behind its
            // 下一步 button.
            if (!"".equals(promote_code)) {
                Map<String,String> params=new HashMap<>();
                params.put("code",promote_code);
                ((PerfectPersonalDataFirstPresenter) mPresenter).getPromoteInfo(params);
                return;
            }
            // Values are saved under ex_* keys so that reopening the screen restores them in
            // initView.
            SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_name",true_name);
            SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_id_card_num",id_card_num);
            SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_emergency_contact",emergency_contact);
            SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_emergency_contact_phone",emergency_contact_phone);
            SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_promote_code",promote_code);
            // The same keys are built in showInfoMessage, so a key added here needs adding there
            // too.
            Bundle bundle = new Bundle();
            bundle.putString("name", true_name);
            bundle.putString("head_img_path", head_img_path);
            bundle.putString("id_card_num",id_card_num);
            bundle.putString("emergency_contact", emergency_contact);
            bundle.putString("emergency_contact_phone", emergency_contact_phone);
            bundle.putString("promote_code", promote_code);
            bundle.putString("mobile",mobile);
            startActivity(PerfectPersonalDataMidActivity.class,bundle);
        }
    }





    /**
     * Message codes for mHandler: MSG_LOAD_DATA starts parsing, and the other two report its
     * outcome from the worker thread.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Worker thread that parses province.json; it is kept so that a repeated MSG_LOAD_DATA does
     * not start a second parse.
     */
    private Thread thread;
    /**
     * Parsed provinces; options2Items holds, at index i, the city names of province i.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Set on the main thread once parsing has finished.
     */
    private boolean isLoaded = false;

    /**
     * Created during construction on the main thread, so the no-argument Handler uses the main
     * Looper. Messages sent from the worker thread are therefore handled on the main thread.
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
                                // 子线程中解析省市区数据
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
                    // Comes from parseData when the JSON cannot be read; the toast asks the user
                    // to reopen the screen.
                    Toast.makeText(PerfectPersonalDataFirstActivity.this, "初始化失败,请重新打开此界面", Toast.LENGTH_SHORT).show();


                    break;
            }
        }
    };

    /**
     * Runs on the worker thread. It reads province.json from assets, parses it, then collects each
     * province's city names into one list appended to options2Items. For example, a province with
     * cities A and B adds the list [A, B] at the same index that province has in options1Items.
     */
    private void initJsonData() {//解析数据

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(PerfectPersonalDataFirstActivity.this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                }
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
        }
        // Sent only after the loops finish, so isLoaded becomes true once options1Items and
        // options2Items are filled.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses a JSON array element by element with Gson into JsonBean objects. On any exception it
     * posts MSG_LOAD_FAILED and returns the beans parsed so far, possibly none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // An element that is not an object gives null from optJSONObject, which throws
                // here and ends parsing through the catch block.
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
     * Handles the ActionSheet choice: 0 opens the camera and 1 the gallery. Both are limited to
     * one image with the same crop settings, and results return to onActivityResult under
     * RESULT_CODE; other values do nothing.
     */
    @Override
    public void onClick(int which) {
        switch (which) {
            case 0:
                //  拍照
                new ImagePicker.Builder()
                        .pickType(ImagePickType.ONLY_CAMERA)
                        .maxNum(1)
                        .needCamera(true)
                        .doCrop(1, 1, 200, 200)
                        .displayer(new GlideImagePickerDisplayer()) //使用Glide加载
                        .build()
                        .start(PerfectPersonalDataFirstActivity.this, REQUEST_CODE, RESULT_CODE);
                break;
            case 1:
                //  相册
                new ImagePicker.Builder()
                        .pickType(ImagePickType.SINGLE)
                        .maxNum(1)
                        .needCamera(true)
                        .doCrop(1, 1, 200, 200)
                        .displayer(new GlideImagePickerDisplayer()) //使用Glide加载
                        .build()
                        .start(PerfectPersonalDataFirstActivity.this, REQUEST_CODE, RESULT_CODE);
                break;
        }
    }

    private String head_img_path="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is recognized by RESULT_CODE and non-null data; requestCode is not
        // consulted.
        if (resultCode == RESULT_CODE && data != null) {
            List<ImageBean> imageBeans = data.getParcelableArrayListExtra("ImageBeans");
            String info = "";
            for (ImageBean imageBean : imageBeans) {
                info = info + imageBean.toString();
            }
            // maxNum(1) limits the pick to one image, so the first entry is the chosen photo. Its
            // path is kept for validation and saved under ex_head_img_path for the next visit.
            head_img_path= imageBeans.get(0).getImagePath();
            File file=new File(head_img_path);
            SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_head_img_path", head_img_path);
            Glide.with(this).load(file).into(img_head);

        }
    }

    @Override
    public void showInfoMessage(String message) {
        // Shows the given message with two buttons. 下一步 saves the current field values and opens
        // PerfectPersonalDataMidActivity exactly as onClick does without a promotion code. 重新填写
        // just closes the dialog so the user can edit.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("下一步",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String true_name=et_true_name.getText().toString().trim();
                                String id_card_num=et_id_card_num.getText().toString().trim();
                                String emergency_contact=et_emergency_contact.getText().toString().trim();
                                String emergency_contact_phone=et_emergency_contact_phone.getText().toString().trim();
                                String promote_code= et_promote_code.getText().toString().trim();
                                SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_name",true_name);
                                SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_id_card_num",id_card_num);
                                SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_emergency_contact",emergency_contact);
                                SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_emergency_contact_phone",emergency_contact_phone);
                                SPUtils.setSharedStringData(PerfectPersonalDataFirstActivity.this,"ex_promote_code",promote_code);
                                Bundle bundle = new Bundle();
                                bundle.putString("name", true_name);
                                bundle.putString("head_img_path", head_img_path);
                                bundle.putString("id_card_num",id_card_num);
                                bundle.putString("emergency_contact", emergency_contact);
                                bundle.putString("emergency_contact_phone", emergency_contact_phone);
                                bundle.putString("promote_code", promote_code);
                                bundle.putString("mobile",mobile);
                                startActivity(PerfectPersonalDataMidActivity.class,bundle);
                                dialog.dismiss();
                            }
                        })
                .setNeutralButton("重新填写", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .show();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoading() {
        startProgressDialog("正在加载中...");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
