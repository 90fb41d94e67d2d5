/*
 * Collects a user's registration details over a role-dependent form, checks them, saves a draft
 * and opens PerfectPersonalDataSecondActivity with them. At start, a background thread reads the
 * province and city list from assets and asks the presenter for truck types and joined companies;
 * the lists reach the main thread through mHandler. Picking a region or role calls initCompany,
 * whose shown sections then decide which checks the next button runs. Facilitators, skills and
 * offices are fetched on demand, and their presenter callbacks open a sheet or picker that stores
 * the chosen ids. Photos go through ActionSheet and ImagePicker, with imager_type naming the slot
 * that the result fills.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.EXcompany;
import com.calvatec.one.step.city.distribution.bean.FacilitatorData;
import com.calvatec.one.step.city.distribution.bean.SkillData;
import com.calvatec.one.step.city.distribution.bean.SkillItemData;
import com.calvatec.one.step.city.distribution.bean.TruckTypeBean;
import com.calvatec.one.step.city.distribution.bean.json.JsonBean;
import com.calvatec.one.step.city.distribution.dialog.CompanySheet;
import com.calvatec.one.step.city.distribution.dialog.SkillSheet;
import com.calvatec.one.step.city.distribution.utils.GetJsonDataUtil;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.ActionSheet;
import com.calvatec.one.step.city.distribution.widget.CircleImageView;
import com.calvatec.one.step.city.distribution.widget.RoleSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * 完善个人信息
 */


public class PerfectPersonalDataMidActivity extends BaseActivity<PerfectPersonalDataMidPresenter> implements PerfectPersonalDataMidContract.View, View.OnClickListener {
    /**
     * Bound by the generated binder, which writes these package-private fields directly; they are
     * null until binding has run.
     */
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.img_license)
    CircleImageView img_license;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_role)
    TextView tv_role;
    @Bind(R.id.ly_company)
    LinearLayout ly_company;
    @Bind(R.id.ly_skill)
    LinearLayout ly_skill;
    @Bind(R.id.tv_company)
    TextView tv_company;
    @Bind(R.id.tv_skill)
    TextView tv_skill;
    /**
     * Named tv_bio but bound to et_bio; its trimmed text is the bio that the next button requires
     * for every role.
     */
    @Bind(R.id.et_bio)
    EditText tv_bio;

    /**
     * Only shown or hidden by initCompany; nothing else reads its visibility.
     */
    @Bind(R.id.skill_photo)
    LinearLayout skill_photo;
    //我的车（上传照片）
    @Bind(R.id.my_told_truck)
    LinearLayout my_told_truck;
    /**
     * Shows the picked type name, while the type id the next button needs is kept in truck_type1.
     */
    @Bind(R.id.truck_type)
    TextView truck_type;//车辆类型
    /**
     * Read untrimmed for both the check and the extras, so a plate of only spaces passes.
     */
    @Bind(R.id.truck_num)
    EditText truck_num;//车牌号

    /**
     * Image slot 1; its path is kept in driver_licence.
     */
    @Bind(R.id.driving_licence)
    CircleImageView driving_licence; //驾驶执照

    /**
     * Image slot 2; its path is kept in driving_licence1.
     */
    @Bind(R.id.driving_license)
    CircleImageView driving_license; //行驶证

    /**
     * Image slot 3; its path is kept in driving_licence2.
     */
    @Bind(R.id.driving_license_copy)
    CircleImageView driving_license_copy; //行驶证副本
    /**
     * Shown by initCompany only for the is_courier role.
     */
    @Bind(R.id.ly_express)
    LinearLayout ly_express;
    @Bind(R.id.ll_ex_01)
    LinearLayout ll_ex_01;
    /**
     * Made visible when a joined company is picked; while it is visible, the courier check demands
     * an office id.
     */
    @Bind(R.id.ll_ex_02)
    LinearLayout ll_ex_02;

    /**
     * Label only; the id of the chosen company is kept in company_id.
     */
    @Bind(R.id.tv_ex_company)
    TextView tv_ex_company;
    /**
     * Label only; the chosen office id is kept in office_id.
     */
    @Bind(R.id.tv_ex_dot)
    TextView tv_ex_dot;
    //车侧45度照片
    @Bind(R.id.car_pic)
    CircleImageView car_pic;


    /**
     * Extras of the launching intent, reused as the extras of the next screen; when null, the next
     * button still runs every check but never navigates.
     */
    private Bundle bundle;
    /**
     * Values gathered by the pickers. The image fields hold local file paths, truck_type1 holds a
     * type id while the view shows the name, address is "province/city", and company is the
     * facilitator id, not its title.
     */
    private String address, role, truck_type1, driver_licence, driving_licence1, driving_licence2, car_pic1, company;
    /**
     * skills is a comma-joined list of skill ids; license is the photo path checked for non-truck
     * roles; company_id and office_id belong to the courier flow.
     */
    private String skills, license, company_id, office_id;
    /**
     * Both codes are passed to ImagePicker.start; onActivityResult matches on RESULT_CODE and
     * never looks at the request code.
     */
    private final int REQUEST_CODE = 111;
    private final int RESULT_CODE = 112;
    /**
     * Image slot that the next picker result fills: 0 license, 1 driving licence, 2 driving
     * license, 3 its copy, 4 car photo.
     */
    private int imager_type = 0;

    //城市选择
    private ArrayList<JsonBean> options1Items = new ArrayList<JsonBean>();
    /**
     * options2Items.get(i) holds the city names of the province options1Items.get(i); both are
     * replaced on the main thread once parsing ends.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();


    /**
     * Filled in step with tuck_type_name, so a position picked from the names gives the matching
     * type id.
     */
    private List<TruckTypeBean> tuck_type = new ArrayList<TruckTypeBean>();
    //车型名称的集合
    private ArrayList<String> tuck_type_name = new ArrayList<String>();

    //选择的加盟公司的集合
    private List<EXcompany> mEXcompanies = new ArrayList<EXcompany>();
    /**
     * Filled in step with mEXcompanies, so picker position i names the company whose id is
     * mEXcompanies.get(i).getId().
     */
    private ArrayList<String> mEXcompanies_name = new ArrayList<String>();


    /**
     * Codes handled by mHandler: MSG_LOAD_DATA starts the parse, MSG_LOAD_FAILED shows a toast,
     * and MSG_LOAD_SUCCESS is received but triggers nothing.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Kept after the first start, so the handler can tell that a parse thread already exists.
     */
    private Thread thread;
    /**
     * Built with the no-argument constructor during activity construction, so it runs on the main
     * looper; work posted to it from the parse thread therefore runs on the UI thread.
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
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(PerfectPersonalDataMidActivity.this, "初始化失败,请重新打开此界面", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    protected int getLayoutId() {
        // Layout that must contain every id the binder resolves, or binding fails.
        return R.layout.perfect_personal_data_mid_activity;
    }


    @Override
    protected void initToolBar() {
        // Clears the default title so that the centred toolbarTitle is the only heading shown.
        setTitle("");
        toolbarTitle.setText("完善个人信息");
    }


    @Override
    protected void initView() {
        // Kept for the next button, which adds the collected values to these same extras.
        bundle = getIntent().getExtras();
        //在子线程中解析数据
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Restores the draft saved under the ex_ keys by an earlier press of the next button; the
        // key names must match those written in onClick and in the pickers.
        address = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_address");
        role = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_role");
        truck_type1 = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_truck_type1");
        driver_licence = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_driver_licence");
        driving_licence1 = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_driving_licence1");
        driving_licence2 = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_driving_licence2");
        car_pic1 = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_car_pic1");

        // The plate and the bio are restored straight into their edit fields, so the draft text
        // shows again.
        truck_num.setText(SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_plate_no"));
        company = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_company");
        skills = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_skills");
        tv_bio.setText(SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_bio"));
        license = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_license");
        company_id = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_company_id");
        office_id = SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_office_id");

        // The labels for joined company, truck type and region come from their own display keys,
        // written by the pickers, while the matching ids and codes come from the keys above.
        tv_ex_company.setText(SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_tv_ex_company"));
        truck_type.setText(SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_truck_type"));

        tv_address.setText(SPUtils.getSharedStringData(PerfectPersonalDataMidActivity.this, "ex_tv_address"));


        // Each restored photo path is loaded as a file; when no image loads from it, Glide shows
        // register_head instead.
        File file = new File(license);
        Glide.with(PerfectPersonalDataMidActivity.this)
                .load(file)
                .error(R.mipmap.register_head)
                .into(img_license);

        File file1 = new File(driver_licence);
        Glide.with(PerfectPersonalDataMidActivity.this)
                .load(file1)
                .error(R.mipmap.register_head)
                .into(driving_licence);

        File file2 = new File(driving_licence1);
        Glide.with(PerfectPersonalDataMidActivity.this)
                .load(file2)
                .error(R.mipmap.register_head)
                .into(driving_license);

        File file3 = new File(driving_licence2);
        Glide.with(PerfectPersonalDataMidActivity.this)
                .load(file3)
                .error(R.mipmap.register_head)
                .into(driving_license_copy);

        File file4 = new File(car_pic1);
        Glide.with(PerfectPersonalDataMidActivity.this)
                .load(file4)
                .error(R.mipmap.register_head)
                .into(car_pic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or null data, leaves the current images and paths unchanged.
        if (resultCode == RESULT_CODE && data != null) {
            ArrayList<ImageBean> imageList = data.getParcelableArrayListExtra("ImageBeans");
            String str = "";
            for (ImageBean bean : imageList) {
                str += bean.toString();
            }
            // imager_type was set when the slot was tapped, so the result goes to that slot; the
            // picker is built with maxNum(1), so only the first image is used.
            switch (imager_type) {
                case 0:
                    // Replacing the path also changes what the next button checks and sends for
                    // this slot.
                    license = imageList.get(0).getImagePath();
                    File file = new File(license);
                    Glide.with(PerfectPersonalDataMidActivity.this).load(file).into(img_license);
                    break;
                case 1:
                    driver_licence = imageList.get(0).getImagePath();
                    File file1 = new File(driver_licence);
                    Glide.with(PerfectPersonalDataMidActivity.this).load(file1).into(driving_licence);
                    break;
                case 2:
                    driving_licence1 = imageList.get(0).getImagePath();
                    File file2 = new File(driving_licence1);
                    Glide.with(PerfectPersonalDataMidActivity.this).load(file2).into(driving_license);
                    break;
                case 3:
                    driving_licence2 = imageList.get(0).getImagePath();
                    File file3 = new File(driving_licence2);
                    Glide.with(PerfectPersonalDataMidActivity.this).load(file3).into(driving_license_copy);
                    break;
                case 4:
                    car_pic1 = imageList.get(0).getImagePath();
                    File file4 = new File(car_pic1);
                    Glide.with(PerfectPersonalDataMidActivity.this).load(file4).into(car_pic);
            }
        }

    }


    /**
     * One handler for every bound id, reached through the binder's listeners. Depending on the id,
     * it validates and moves on, opens a picker, opens the image sheet, or asks the presenter for
     * a list.
     */
    @Override
    @OnClick({R.id.bt_next, R.id.tv_role, R.id.tv_company, R.id.tv_skill, R.id.img_license, R.id.truck_type, R.id.driving_licence, R.id.driving_license, R.id.driving_license_copy, R.id.tv_address, R.id.tv_ex_company, R.id.tv_ex_dot, R.id.car_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Trimmed, so a bio made only of spaces counts as empty.
                String et_bio = tv_bio.getText().toString().trim();
                // Region and role are checked before anything else, so their messages come before
                // any role-specific one.
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showSingleToast("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(role)) {
                    //角色
                    ToastUtils.showSingleToast("请选择角色");
                    return;
                }

                // role holds the type key from RoleSheet. is_truck and is_courier have their own
                // checks, and any other value, including is_life, takes the last branch.
                if (role.equals("is_truck")) {
                    if (TextUtils.isEmpty(et_bio)) {
                        //个人简介
                        ToastUtils.showSingleToast("请输入个人简介");
                        return;
                    }
                    // The company and skill checks apply only while their rows are visible, and
                    // initCompany and initSkill decide that.
                    if (ly_company.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(company)) {
                            //所属公司
                            ToastUtils.showSingleToast("请选择公司");
                            return;
                        }
                    }
                    if (ly_skill.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(skills)) {
                            //技能类型
                            ToastUtils.showSingleToast("请选择技能类型");
                            return;
                        }
                    }
                    // The truck checks run in order: driving licence, driving license, its copy,
                    // car photo, type and plate. The first missing one is reported and ends the
                    // click.
                    if (my_told_truck.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(driver_licence)) {
                            //驾驶执照
                            ToastUtils.showSingleToast("请上传驾驶执照");
                            return;
                        }
                    }
                    if (my_told_truck.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(driving_licence1)) {
                            //行驶证
                            ToastUtils.showSingleToast("请上传行驶照");
                            return;
                        }
                    }
                    if (my_told_truck.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(driving_licence2)) {
                            //行驶证副本
                            ToastUtils.showSingleToast("请上传行驶照副本");
                            return;
                        }
                    }

                    if (my_told_truck.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(car_pic1)) {
                            //车辆45度角照片
                            ToastUtils.showSingleToast("请上传车辆45度角照片");
                            return;
                        }
                    }

                    if (my_told_truck.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(truck_type1)) {
                            //车辆类型
                            ToastUtils.showSingleToast("请选择车辆类型");
                            return;
                        }
                    }
                    if (my_told_truck.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(truck_num.getText().toString())) {
                            //车牌号
                            ToastUtils.showSingleToast("请输入车牌号");
                            return;
                        }
                    }
                    // All ex_ keys are written before leaving, so reopening this screen restores
                    // the draft through initView.
                    if (bundle != null) {
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_address",address);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_role",role);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_truck_type1",truck_type1);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_driver_licence",driver_licence);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_driving_licence1",driving_licence1);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_driving_licence2",driving_licence2);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_car_pic1",car_pic1);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_plate_no",truck_num.getText().toString());
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_company",company);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_skills",skills);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_bio",et_bio);



                        // These keys are what the next screen reads; company and skills are added
                        // only when non-empty.
                        bundle.putString("address", address);
                        bundle.putString("role", role);

                        bundle.putString("truck_type", truck_type1);
                        bundle.putString("driver_licence", driver_licence);
                        bundle.putString("driving_licence", driving_licence1);
                        bundle.putString("driving_licence2", driving_licence2);
                        bundle.putString("car_pic", car_pic1);
                        bundle.putString("plate_no", truck_num.getText().toString());
                        if (!TextUtils.isEmpty(company)) {
                            bundle.putString("company", company);

                        }
                        if (!TextUtils.isEmpty(skills)) {
                            bundle.putString("skills", skills);
                        }
                        bundle.putString("bio", et_bio);
                        startActivity(PerfectPersonalDataSecondActivity.class, bundle);
                    }
                } else if (role.equals("is_courier")) {
                    if (TextUtils.isEmpty(et_bio)) {
                        //个人简介
                        ToastUtils.showSingleToast("请输入个人简介");
                        return;
                    }
                    // The courier branch requires the license photo and a joined company id, and
                    // requires the office only when ll_ex_02 is visible.
                    if (TextUtils.isEmpty(license)) {
                        //执照图片
                        ToastUtils.showSingleToast("请选择执照照片");
                        return;
                    }

                    // company_id is set by the joined-company picker, not by the facilitator sheet
                    // behind tv_company.
                    if (TextUtils.isEmpty(company_id)) {
                        //加盟公司
                        ToastUtils.showSingleToast("请选择公司");
                        return;
                    }
                    if (ll_ex_02.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(office_id)) {
                            //加盟网点
                            ToastUtils.showSingleToast("请选择网点");
                            return;
                        }
                    }
                    // Besides the shared keys, the courier branch also saves license, company_id
                    // and office_id.
                    if (bundle != null) {
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_address",address);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_role",role);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_truck_type1",truck_type1);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_driver_licence",driver_licence);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_driving_licence1",driving_licence1);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_driving_licence2",driving_licence2);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_car_pic1",car_pic1);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_plate_no",truck_num.getText().toString());
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_company",company);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_skills",skills);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_bio",et_bio);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_license",license);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_company_id",company_id);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_office_id",office_id);

                        // The courier's extras carry license and the company and office ids, but
                        // none of the truck fields.
                        bundle.putString("address", address);
                        bundle.putString("role", role);
                        bundle.putString("license", license);
                        if (!TextUtils.isEmpty(company_id)) {
                            bundle.putString("company_id", company_id);
                        }
                        if (!TextUtils.isEmpty(office_id)) {
                            bundle.putString("office_id", office_id);
                        }
                        bundle.putString("bio", et_bio);
                        startActivity(PerfectPersonalDataSecondActivity.class, bundle);
                    }
                } else {
                    // Any other role needs the bio and the license photo, and also the company and
                    // skills when their rows are visible.
                    if (TextUtils.isEmpty(et_bio)) {
                        //个人简介
                        ToastUtils.showSingleToast("请输入个人简介");
                        return;
                    }
                    if (TextUtils.isEmpty(license)) {
                        //执照图片
                        ToastUtils.showSingleToast("请选择执照照片");
                        return;
                    }

                    if (ly_company.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(company)) {
                            //所属公司
                            ToastUtils.showSingleToast("请选择公司");
                            return;
                        }
                    }
                    if (ly_skill.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(skills)) {
                            //技能类型
                            ToastUtils.showSingleToast("请选择技能类型");
                            return;
                        }
                    }
                    if (bundle != null) {
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_address",address);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_role",role);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_truck_type1",truck_type1);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_driver_licence",driver_licence);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_driving_licence1",driving_licence1);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_driving_licence2",driving_licence2);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_car_pic1",car_pic1);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_plate_no",truck_num.getText().toString());
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_company",company);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_skills",skills);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_bio",et_bio);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_license",license);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_company_id",company_id);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_office_id",office_id);

                        // Same extras as the truck branch minus the vehicle fields, plus license.
                        bundle.putString("address", address);
                        bundle.putString("role", role);
                        bundle.putString("license", license);
                        if (!TextUtils.isEmpty(company)) {
                            bundle.putString("company", company);
                        }
                        if (!TextUtils.isEmpty(skills)) {
                            bundle.putString("skills", skills);
                        }
                        bundle.putString("bio", et_bio);
                        startActivity(PerfectPersonalDataSecondActivity.class, bundle);
                    }
                }
                break;
            case R.id.truck_type:
                // ShowPickerView positions: 1 region, 2 truck type, 3 joined company.
                ShowPickerView(2);
                break;
            case R.id.driving_license_copy:
                // The sheet opens before imager_type is set; this still works because the slot is
                // read only in onActivityResult, after the user has picked.
                ActionSheet.showSheet(PerfectPersonalDataMidActivity.this, actionSeclectListener,
                        cancelListener);
                //行驶证副本
                imager_type = 3;
                break;
            case R.id.driving_license:
                ActionSheet.showSheet(PerfectPersonalDataMidActivity.this, actionSeclectListener,
                        cancelListener);
                //行驶证
                imager_type = 2;
                break;
            case R.id.driving_licence:
                ActionSheet.showSheet(PerfectPersonalDataMidActivity.this, actionSeclectListener,
                        cancelListener);
                //驾驶证
                imager_type = 1;
                break;
            case R.id.tv_address:
                //地址
                popupInputMethodWindow();
                // The line above dismisses the keyboard, then the two-level region picker opens.
                ShowPickerView(1);
                break;
            case R.id.img_license:
                ActionSheet.showSheet(PerfectPersonalDataMidActivity.this, actionSeclectListener,
                        cancelListener);

                //执照照片
                imager_type = 0;
                break;
            case R.id.tv_role:
                //角色
                RoleSheet mSheet = new RoleSheet(PerfectPersonalDataMidActivity.this);
                // Choosing a role stores its type key and re-runs initCompany, so the sections and
                // the next button's checks follow the new role.
                mSheet.setOnSelectListener(new RoleSheet.OnSelectListener() {
                    @Override
                    public void onSelect(String type, String role_name) {
                        role = type;
                        tv_role.setText(role_name);
                        initCompany();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mSheet.show();
                break;
            case R.id.tv_company:
                // The facilitator lookup is keyed by city, so a region must be picked first.
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showSingleToast("请选择地区");
                    return;
                }
                //所属公司
                Map<String, RequestBody> params = new HashMap<>();
                // Every field is sent as a multipart form part; auth comes from
                // Constant.getAuth().
                params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                params.put("city", RequestBody.create(MediaType.parse("multipart/form-data"), address));
                // onFacilitatorReturn is where a returned facilitator list becomes a CompanySheet.
                mPresenter.getFacilitator(params);
                break;
            case R.id.tv_skill:
                //技能类型
                Map<String, RequestBody> params1 = new HashMap<>();
                params1.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                // fid is the facilitator id stored by the CompanySheet selection; the skill row
                // becomes visible only after such a selection.
                params1.put("fid", RequestBody.create(MediaType.parse("multipart/form-data"), this.company));
                params1.put("city", RequestBody.create(MediaType.parse("multipart/form-data"), address));
                mPresenter.getFacilitatorType(params1);
                break;

            case R.id.tv_ex_company:
                //加盟公司
                ShowPickerView(3);
                break;

            case R.id.tv_ex_dot:
                //加盟网点
                Map<String, RequestBody> params2 = new HashMap<>();
                params2.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                // company_id is the one picked in the joined-company picker; getListOffice turns a
                // returned office list into its own picker.
                params2.put("company_id", RequestBody.create(MediaType.parse("multipart/form-data"), this.company_id));
                mPresenter.getOffice(params2);
                break;

            case R.id.car_pic:
                ActionSheet.showSheet(PerfectPersonalDataMidActivity.this, actionSeclectListener,
                        cancelListener);

                //车辆45度角照片
                imager_type = 4;
                break;

        }
    }

    /**
     * Runs on the parse thread. It reads province.json from assets, builds one city-name list per
     * province, requests truck types and companies, and then hands the lists to the main thread.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();

        // cityItems is appended in province order and handed over with the provinces on the main
        // thread, so options2Items.get(i) always holds the cities of options1Items.get(i). The
        // two-level picker and its listener depend on this alignment.

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                }

            }
            cityItems.add(CityList);

        }
        // One params map serves both presenter calls because each needs only auth.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        mPresenter.getListTruckType(params);
        mPresenter.getCompany(params);
        // The lists are swapped in by a post to mHandler, so the fields change on the main thread
        // where the pickers read them; until then options1Items stays empty.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = cityItems;
            }
        });
        // Queued after the post above, so it is handled once the lists are in place; its handler
        // does nothing.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array element by element with Gson into JsonBean. On any exception it sends
     * MSG_LOAD_FAILED and returns the entries parsed so far, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject yields null for a non-object element, so toString then throws and
                // the catch ends the parse.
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
     * Hides the soft keyboard for the window's decor view, working on a newly started thread.
     */
    private void popupInputMethodWindow() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                View view = getWindow().peekDecorView();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }.start();
    }

    /**
     * One listener for all five image slots; which slot the result fills is decided later by
     * imager_type.
     */
    private ActionSheet.OnActionSheetSelected actionSeclectListener = new ActionSheet.OnActionSheetSelected() {

        @Override
        public void onClick(int whichButton) {
            ImagePicker.Builder builder;
            // whichButton 0 opens the camera only; 1 opens single-image gallery picking with a
            // camera entry; other values do nothing.
            switch (whichButton) {
                case 0:
                    //拍照
                    builder = new ImagePicker.Builder();
                    builder.pickType(ImagePickType.ONLY_CAMERA);
                    builder.maxNum(1);
                    builder.needCamera(true);
                    // An unset role is treated as non-truck, so cropping applies; only is_truck
                    // keeps the uncropped photo.
                    if (TextUtils.isEmpty(role)||!role.equals("is_truck")){
                        //非货车角色需要剪裁
                        builder.doCrop(1, 1, 200, 200);
                    }
                    builder.displayer(new GlideImagePickerDisplayer());
                    // The picker's result returns to onActivityResult carrying RESULT_CODE.
                    builder.build().start(PerfectPersonalDataMidActivity.this, REQUEST_CODE, RESULT_CODE);
                    break;
                case 1:
                    //相册
                    builder = new ImagePicker.Builder();
                    builder.pickType(ImagePickType.SINGLE);
                    builder.maxNum(1);
                    builder.needCamera(true);
                    if (TextUtils.isEmpty(role)||!role.equals("is_truck")){
                        //非货车角色需要剪裁
                        builder.doCrop(1, 1, 200, 200);
                    }
                    builder.displayer(new GlideImagePickerDisplayer());
                    builder.build().start(PerfectPersonalDataMidActivity.this, REQUEST_CODE, RESULT_CODE);
                    break;
            }
        }
    };
    /**
     * Cancelling the sheet does nothing, so imager_type keeps the slot set by the tap.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };


    //条件选择器
    public void ShowPickerView(int position) {// 弹出条件选择器
        // Positions 1, 2 and 3 open the region, truck-type and joined-company pickers; any other
        // value shows nothing.
        switch (position) {
            case 1:
                //城市选择
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Opened before the regions were read, the picker has nothing to choose.
                        if (options1Items.isEmpty()) {
                            return;
                        }
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(option2);
                        tv_address.setText(tx);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_tv_address",tx);

                        address = options1Items.get(options1).getPickerViewText() + "/" + options2Items.get(options1).get(option2);
                        // Section visibility needs both region and role, so a new region re-runs
                        // initCompany.
                        initCompany();
                    }
                })

                        .setSelectOptions(18)
                        .setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .setOutSideCancelable(false)
                        .build();

                // Two levels: when province i is selected, the second column lists
                // options2Items.get(i).
                pvOptions.setPicker(options1Items, options2Items);//二级选择器
                pvOptions.show();
                break;
            case 2:
                OptionsPickerView pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Opened before the truck types arrived, the picker has nothing to choose.
                        if (tuck_type_name.isEmpty()) {
                            return;
                        }
                        //返回的分别是三个级别的选中位置
                        String tx = tuck_type_name.get(options1);
                        truck_type.setText(tx);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_truck_type",tx);
                        // The type id, not its name, goes to the next screen as truck_type.
                        truck_type1 = tuck_type.get(options1).getId();
                    }
                })
                        .setSelectOptions(tuck_type_name.size())
                        .setTitleText("车型选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .setOutSideCancelable(false)
                        .build();

                pvOptions2.setPicker(tuck_type_name);//一级选择器
                pvOptions2.show();
                break;
            case 3:
                //加盟公司
                OptionsPickerView pvOptions1 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Opened before the companies arrived, the picker has nothing to choose.
                        if (mEXcompanies_name.isEmpty()) {
                            return;
                        }
                        //返回的分别是三个级别的选中位置
                        String tx = mEXcompanies_name.get(options1);
                        tv_ex_company.setText(tx);
                        SPUtils.setSharedStringData(PerfectPersonalDataMidActivity.this,"ex_tv_ex_company",tx);
                        // Making ll_ex_02 visible makes the office required on the next button.
                        // An office of the previous company no longer counts.
                        company_id = mEXcompanies.get(options1).getId();
                        office_id = null;
                        tv_ex_dot.setText(null);
                        ll_ex_02.setVisibility(View.VISIBLE);
                    }
                })
                        .setSelectOptions(mEXcompanies_name.size())
                        .setTitleText("公司选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .setOutSideCancelable(false)
                        .build();

                pvOptions1.setPicker(mEXcompanies_name);//一级选择器
                pvOptions1.show();
                break;
        }


    }


    //设置公司以及快递员加盟网点
    private void initCompany() {
        // Shows sections by role only when region and role are both set. is_truck gets the truck
        // block; is_courier gets the skill photo and express blocks; any other role gets the skill
        // photo, plus the company row for is_life.
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(role)) {
            if (role.equals("is_truck")) {
                ly_company.setVisibility(View.GONE);
                skill_photo.setVisibility(View.GONE);
                my_told_truck.setVisibility(View.VISIBLE);
                ly_express.setVisibility(View.GONE);
            } else if (role.equals("is_courier")) {
                ly_company.setVisibility(View.GONE);
                my_told_truck.setVisibility(View.GONE);
                skill_photo.setVisibility(View.VISIBLE);
                ly_express.setVisibility(View.VISIBLE);
            } else {
                // Among the fallback roles, only is_life shows the company row, and so only it can
                // reach the company and skill checks.
                ly_company.setVisibility("is_life".equals(role) ? View.VISIBLE : View.GONE);

                skill_photo.setVisibility(View.VISIBLE);
                my_told_truck.setVisibility(View.GONE);
                ly_express.setVisibility(View.GONE);

            }
        } else {
            // Without both values, the company, truck and express blocks are hidden while
            // skill_photo keeps its current state.
            ly_company.setVisibility(View.GONE);
            my_told_truck.setVisibility(View.GONE);
            ly_express.setVisibility(View.GONE);
        }
        // Runs after ly_company's visibility is settled, because initSkill reads it.
        initSkill();
    }

    private void initSkill() {
        // The skill row shows only when the company row is visible and tv_company has a non-blank
        // title.
        if (ly_company.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tv_company.getText().toString().trim())) {
            ly_skill.setVisibility(View.VISIBLE);
        } else {
            ly_skill.setVisibility(View.GONE);
        }
    }


    @Override
    public void showMessage(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFacilitatorReturn(List<FacilitatorData> datas) {
        // Lists the facilitators returned for the chosen city.
        CompanySheet mSheet = new CompanySheet(PerfectPersonalDataMidActivity.this, datas);
        mSheet.setOnSelectListener(new CompanySheet.OnSelectListener() {
            @Override
            public void onSelect(FacilitatorData data) {
                // The shown skills belonged to the previous company, so the label and the chosen
                // skill ids are cleared and the skill row is re-evaluated.
                tv_company.setText(data.getTitle());
                company = data.getId();
                // Runs after the title is set, so initSkill sees a non-empty company label and can
                // show the skill row.
                initSkill();
                tv_skill.setText(null);
                skills = null;
            }

            @Override
            public void onCancel() {

            }
        });
        mSheet.show();
    }

    @Override
    public void onSkillReturn(List<SkillData> datas) {
        SkillSheet mSheet = new SkillSheet(PerfectPersonalDataMidActivity.this, datas);
        mSheet.setOnConfirmListener(new SkillSheet.OnConfirmListener() {


            @Override
            public void onConfirm(List<SkillData> dataList) {
                // Collects the selected parents and the selected children in list order. For
                // example, parent A selected with child A1 selected and A2 not gives the label
                // "A/A1" and skills "idA,idA1".
                List<String> names = new ArrayList<>(), ids = new ArrayList<>();
                for (SkillData first : dataList) {
                    if (first.isSelected()) {
                        names.add(first.getName());
                        ids.add(first.getId());
                    }
                    if (first.get_child() != null && first.get_child().size() > 0) {
                        for (SkillItemData child : first.get_child()) {
                            if (child.isSelected()) {
                                names.add(child.getName());
                                ids.add(child.getId());
                            }
                        }
                    }
                }
                tv_skill.setText(TextUtils.join("/", names));
                // An empty selection joins to an empty string, which fails the skill check on the
                // next button.
                skills = TextUtils.join(",", ids);

            }
        });
        mSheet.show();
    }

    @Override
    public void getListTuckType(List<TruckTypeBean> data) {
        // Fills tuck_type and tuck_type_name from the same list, so picker position i maps to the
        // id of data.get(i).
        tuck_type.clear();
        tuck_type.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            String type = data.get(i).getName();
            tuck_type_name.add(i, type);
        }
    }


    @Override
    public void getListCompany(List<EXcompany> rtns) {
        // Same pairing for joined companies: mEXcompanies_name position i names
        // mEXcompanies.get(i).
        this.mEXcompanies.clear();
        this.mEXcompanies.addAll(rtns);
        for (int i = 0; i < rtns.size(); i++) {
            String company = rtns.get(i).getName();
            mEXcompanies_name.add(i, company);
        }
    }

    @Override
    public void getListOffice(List<EXcompany> datas) {
        // These locals hide the fields of the same names, so the office picker uses only this
        // response and the joined-company fields stay unchanged.
        final List<EXcompany> mEXcompanies = datas;
        final List<String> mEXcompanies_name = new ArrayList<String>();
        for (int i = 0; i < datas.size(); i++) {
            String company_dot = datas.get(i).getName();
            mEXcompanies_name.add(i, company_dot);
        }
        OptionsPickerView pvOptions1 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mEXcompanies_name.get(options1);
                tv_ex_dot.setText(tx);
                // office_id feeds the courier's office check and its extras.
                office_id = mEXcompanies.get(options1).getId();
            }
        })
                .setSelectOptions(mEXcompanies_name.size())
                .setTitleText("网点选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions1.setPicker(mEXcompanies_name);//一级选择器
        pvOptions1.show();
    }

    //再次按返回键退出
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back must be pressed twice within 3000 ms. For example, a press at 10000 ms
                // toasts and sets exitTime; a press at 12000 ms (2000 later) goes to super, while
                // one at 14000 ms (4000 later) toasts again. exitTime starts at 0, so the first
                // press always toasts.
                if ((System.currentTimeMillis() - exitTime) > 3000) {
                    ToastUtils.showSingleToast("再按一次后退键返回");
                    exitTime = System.currentTimeMillis();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }

        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void showLoading() {
        startProgressDialog("正在加载....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }
}
