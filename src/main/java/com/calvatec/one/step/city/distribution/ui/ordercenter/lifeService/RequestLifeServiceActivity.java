/*
 * Runs one application form that serves several roles, chosen by the "type" extra, and sends it to
 * the presenter as a multipart map. Region choices come from an asset JSON parsed on a worker
 * thread and handed back to the main thread. Company, facilitator, skill, office and truck-type
 * lists arrive through contract callbacks that open pickers or sheets. Photos come from an image
 * picker whose result onActivityResult stores in the slot named by imager_type. Choices depend on
 * one another in order: a region comes before a company, and a company before skills or offices.
 * The bt_next branch checks the fields that the role needs and calls auditEmployee.
 */
package com.calvatec.one.step.city.distribution.ui.ordercenter.lifeService;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.ActionSheet;
import com.calvatec.one.step.city.distribution.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * 生活服务申请
 */
public class RequestLifeServiceActivity extends BaseActivity<RequestLifeServicePresenter> implements View.OnClickListener, RequestLifeServiceContract.View {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.img_license)
    CircleImageView img_license;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.ly_company)
    LinearLayout ly_company;
    @Bind(R.id.ly_skill)
    LinearLayout ly_skill;
    @Bind(R.id.tv_company)
    TextView tv_company;
    @Bind(R.id.tv_skill)
    TextView tv_skill;
    /**
     * The container for the skill and licence rows; initView shows it for roles 0, 1 and 4 and
     * hides it for the truck roles.
     */
    @Bind(R.id.putong)
    LinearLayout skill_photo;
    /**
     * Container for the truck photos, type and plate; the truck branch of bt_next checks those
     * fields only while this is visible, and initView shows it only for roles 2 and 3.
     */
    @Bind(R.id.my_told_truck)
    LinearLayout my_told_truck;
    @Bind(R.id.truck_type)
    TextView truck_type;
    @Bind(R.id.truck_num)
    EditText truck_num;
    @Bind(R.id.driving_licence)
    CircleImageView driving_licence;
    @Bind(R.id.driving_license)
    CircleImageView driving_license;
    @Bind(R.id.driving_license_copy)
    CircleImageView driving_license_copy;
    @Bind(R.id.car_pic)
    CircleImageView car_pic;
    /**
     * Shown only in role 3, where it closes the screen through finish_Activity.
     */
    @Bind(R.id.close_der)
    Button close_der;
    /**
     * Both codes are handed to ImagePicker.start; onActivityResult tests only RESULT_CODE, so any
     * result carrying 112 with data is taken as a picked image.
     */
    private final int REQUEST_CODE = 111;
    private final int RESULT_CODE = 112;
    /**
     * Filled together by getListTuckType, so picker index i gives the name from tuck_type_name and
     * the id from tuck_type.
     */
    private List<TruckTypeBean> tuck_type = new ArrayList<>();
    private ArrayList<String> tuck_type_name = new ArrayList<String>();
    /**
     * Says which slot the next picked image fills: 0 business licence, 1 driver licence, 2 vehicle
     * licence, 3 its copy, 4 car photo. Each photo click sets it.
     */
    private int imager_type = 0;
    /**
     * Picker columns for province and city; the worker-thread parse replaces them on the main
     * thread.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Stored as "province/city" (for example "P/C") and sent as city both for lookups and for the
     * submission, while tv_address shows the two names run together.
     */
    private String address;//地区
    private String company;//公司
    /**
     * Shares indexes with mEXcompanies_name; the company picker maps position i in the names back
     * to mEXcompanies.get(i) for the id.
     */
    private List<EXcompany> mEXcompanies = new ArrayList<>();//公司列表
    private ArrayList<String> mEXcompanies_name = new ArrayList<>();//公司列表名
    private String skills;//技能ID(例如2,13,27,6)
    private String truck_type1;//车型id
    private String driver_licence;//驾驶证
    private String driving_licence1;//行驶证
    private String driving_licence2;//行驶证副本
    private String car_pic1;//45度角
    /**
     * Role from the "type" extra: 0 delivery, 1 service staff, 2 truck driver, 3 truck edit, 4
     * courier; the value picks the title, the visible sections, the validation branch and whether
     * photos are cropped.
     */
    private int sitter = 0;
    @Bind(R.id.tv_ex_office_name)
    TextView tv_ex_office_name;//网点
    @Bind(R.id.ly_ex_office)
    LinearLayout ly_ex_office;//网点布局
    /**
     * Office id chosen in getListOffice; the company picker resets it, and only role 4 requires
     * and sends it.
     */
    private String ly_office_id;

    private int SelectionType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_life_service;
    }

    @Override
    protected void initToolBar() {

    }

    /**
     * The region parse thread; once set it stops MSG_LOAD_DATA from starting a second parse.
     */
    private Thread thread;

    /**
     * Starts the region parse first, so the lists are ready as early as possible, then sets up the
     * form for the role; a type outside 0 to 4 keeps the layout's default visibility and title.
     */
    @Override
    protected void initView() {
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // A missing "type" extra gives 0, so the screen falls back to the delivery form.
        sitter = getIntent().getIntExtra("type", 0);
        switch (sitter) {
            case 0:
                setTitle("");
                toolbarTitle.setText("申请配送员");
                skill_photo.setVisibility(View.VISIBLE);
                my_told_truck.setVisibility(View.GONE);
                break;
            case 1:
                setTitle("");
                toolbarTitle.setText("申请成为服务人员");
                skill_photo.setVisibility(View.VISIBLE);
                my_told_truck.setVisibility(View.GONE);
                break;
            case 2:
                setTitle("");
                toolbarTitle.setText("申请叫货车司机");
                skill_photo.setVisibility(View.GONE);
                my_told_truck.setVisibility(View.VISIBLE);
                break;
            case 3:
                setTitle("");
                toolbarTitle.setText("叫货车车型修改");
                skill_photo.setVisibility(View.GONE);
                my_told_truck.setVisibility(View.VISIBLE);
                // Role 3 prefills the images, truck type and plate from the logged-in employee,
                // but only shows the images: driver_licence and the other path fields stay null,
                // so bt_next still requires every photo and the truck type to be picked again.
                Glide.with(this).load(Constant.loginResponseData.getEmployee().getDriver_license()).into(driving_licence);
                Glide.with(this).load(Constant.loginResponseData.getEmployee().getDriving_license()).into(driving_license);
                Glide.with(this).load(Constant.loginResponseData.getEmployee().getDriving_license2()).into(driving_license_copy);
                Glide.with(this).load(Constant.loginResponseData.getEmployee().getCar_pic()).into(car_pic);
                truck_type.setText(Constant.loginResponseData.getEmployee().getTruck_type_text());
                truck_num.setText(Constant.loginResponseData.getEmployee().getPlate_no());
                close_der.setVisibility(View.VISIBLE);
                // Rebuilt in the same "province/city" form as the picker, so company lookup and
                // submission work without choosing the region again.
                address = Constant.loginResponseData.getEmployee().getDistance_province() + "/" + Constant.loginResponseData.getEmployee().getDistance_city();
                tv_address.setText(Constant.loginResponseData.getEmployee().getDistance_province() + Constant.loginResponseData.getEmployee().getDistance_city());
                break;
            case 4:
                setTitle("");
                toolbarTitle.setText("申请快递员");
                skill_photo.setVisibility(View.VISIBLE);
                my_told_truck.setVisibility(View.GONE);
                break;
        }
        SelectionType = getIntent().getIntExtra("Selection", 0);
    }

    /**
     * Takes the first returned image, since both picker setups allow one, and routes it by
     * imager_type into the path field and its preview; a cancelled pick brings null data or
     * another code, which is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE && data != null) {
            String imagePath = "";
            List<ImageBean> mImages = data.getParcelableArrayListExtra("ImageBeans");
            for (ImageBean bean : mImages) {
                imagePath += bean.toString();
            }
            switch (imager_type) {
                case 0:
                    // The stored path is what bt_next later opens as a File for upload.
                    license = mImages.get(0).getImagePath();
                    File file = new File(license);
                    Glide.with(this).load(file).into(img_license);
                    break;
                case 1:
                    driver_licence = mImages.get(0).getImagePath();
                    File file1 = new File(driver_licence);
                    Glide.with(this).load(file1).into(driving_licence);
                    break;
                case 2:
                    driving_licence1 = mImages.get(0).getImagePath();
                    File file2 = new File(driving_licence1);
                    Glide.with(this).load(file2).into(driving_license);
                    break;
                case 3:
                    driving_licence2 = mImages.get(0).getImagePath();
                    File file3 = new File(driving_licence2);
                    Glide.with(this).load(file3).into(driving_license_copy);
                    break;
                case 4:
                    car_pic1 = mImages.get(0).getImagePath();
                    File file4 = new File(car_pic1);
                    Glide.with(this).load(file4).into(car_pic);
                    break;
            }
        }
    }


    private String license;

    /**
     * The ids listed here are the same set the binder attaches listeners to, all sharing this one
     * handler.
     */
    @OnClick({R.id.bt_next, R.id.img_license, R.id.tv_company, R.id.tv_skill, R.id.truck_type, R.id.tv_address, R.id.close_der,
            R.id.driving_licence, R.id.driving_license, R.id.driving_license_copy, R.id.car_pic, R.id.tv_ex_office_name})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // sitter picks the form. 0 and 1 share the service-staff branch, 4 has its own, and
                // every other value (2, 3 or anything unexpected) falls into the vehicle branch below.
                if (sitter == 0 || sitter == 1) {
                    if (TextUtils.isEmpty(address)) {
                        ToastUtils.showSingleToast("请选择地区");
                        return;
                    }
                    if (TextUtils.isEmpty(license)) {
                        ToastUtils.showSingleToast("请选择执照照片");
                        return;
                    }
                    // The company row turns visible only once a region is set (initCompany), so by
                    // this point company is checked whenever a region exists.
                    if (ly_company.getVisibility() == View.VISIBLE && TextUtils.isEmpty(company)) {
                        ToastUtils.showSingleToast("请选择公司");
                        return;
                    }
                    // The skill row is visible only for role 1 with a company chosen, so role 0
                    // passes without skills.
                    if (ly_skill.getVisibility() == View.VISIBLE && TextUtils.isEmpty(skills)) {
                        ToastUtils.showSingleToast("请选择技能类型");
                        return;
                    }
                    // Each map key becomes a part name; text parts hold auth, the role flag and
                    // choices, while file parts hold photos.
                    HashMap<String, RequestBody> params = new HashMap<>();
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
                    params.put("auth", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                    params.put("is_life", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), address);
                    params.put("city", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), company);
                    params.put("facilitator_id", body);
                    // Choosing a company clears skills to null, so this part is left out when no
                    // skills were picked for the current company.
                    if (skills != null) {
                        body = RequestBody.create(MediaType.parse("multipart/form-data"), skills);
                        params.put("facilitator_type", body);
                    }
                    File file = new File(license);
                    body = RequestBody.create(MediaType.parse("image/*"), file);
                    // The key carries the filename inside the part name: a photo a.jpg gives
                    // license"; filename="a.jpg", which marks the part as a file upload named
                    // license.
                    params.put("license\"; filename=\"" + file.getName() + "\"", body);
                    mPresenter.auditEmployee(params);
                } else if (sitter == 4) {
                    if (TextUtils.isEmpty(address)) {
                        ToastUtils.showSingleToast("请选择地区");
                        return;
                    }
                    if (TextUtils.isEmpty(license)) {
                        ToastUtils.showSingleToast("请选择执照照片");
                        return;
                    }
                    if (ly_company.getVisibility() == View.VISIBLE && TextUtils.isEmpty(company)) {
                        ToastUtils.showSingleToast("请选择公司");
                        return;
                    }
                    // Unlike the company check, the office is required whatever the row's
                    // visibility.
                    if (TextUtils.isEmpty(ly_office_id)) {
                        ToastUtils.showSingleToast("请选择网点");
                        return;
                    }
                    HashMap<String, RequestBody> params = new HashMap<>();
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
                    params.put("auth", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                    params.put("is_courier", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), address);
                    params.put("city", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), company);
                    params.put("company_id", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), ly_office_id);
                    params.put("office_id", body);
                    File file = new File(license);
                    body = RequestBody.create(MediaType.parse("image/*"), file);
                    params.put("license\"; filename=\"" + file.getName() + "\"", body);
                    mPresenter.auditEmployee(params);
                } else {
                    if (TextUtils.isEmpty(address)) {
                        ToastUtils.showSingleToast("请选择地区");
                        return;
                    }
                    if (my_told_truck.getVisibility() == View.VISIBLE && TextUtils.isEmpty(driver_licence)) {
                        ToastUtils.showSingleToast("请上传驾照");
                        return;
                    }
                    if (my_told_truck.getVisibility() == View.VISIBLE && TextUtils.isEmpty(driving_licence1)) {
                        ToastUtils.showSingleToast("请上传行驶照");
                        return;
                    }
                    if (my_told_truck.getVisibility() == View.VISIBLE && TextUtils.isEmpty(driving_licence2)) {
                        ToastUtils.showSingleToast("请上传行驶照副本");
                        return;
                    }
                    if (my_told_truck.getVisibility() == View.VISIBLE && TextUtils.isEmpty(car_pic1)) {
                        ToastUtils.showSingleToast("请上传车辆45度角照片");
                        return;
                    }
                    if (my_told_truck.getVisibility() == View.VISIBLE && TextUtils.isEmpty(truck_type1)) {
                        ToastUtils.showSingleToast("请选择车辆类型");
                        return;
                    }
                    if (my_told_truck.getVisibility() == View.VISIBLE && TextUtils.isEmpty(truck_num.getText().toString())) {
                        ToastUtils.showSingleToast("请输入车牌号");
                        return;
                    }
                    // Four file parts, one per truck photo, each keyed with its own part name and
                    // filename in the same form as the licence part.
                    Map<String, RequestBody> params = new HashMap<>();
                    File file1 = new File(driver_licence);
                    File file2 = new File(driving_licence1);
                    File file3 = new File(driving_licence2);
                    File file5 = new File(car_pic1);
                    RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/*"), file1);
                    RequestBody requestBody2 = RequestBody.create(MediaType.parse("image/*"), file2);
                    RequestBody requestBody3 = RequestBody.create(MediaType.parse("image/*"), file3);
                    RequestBody requestBody5 = RequestBody.create(MediaType.parse("image/*"), file5);
                    params.put("driver_license\"; filename=\"" + file1.getName() + "\"", requestBody1);
                    params.put("driving_license\"; filename=\"" + file2.getName() + "\"", requestBody2);
                    params.put("driving_license2\"; filename=\"" + file3.getName() + "\"", requestBody3);
                    params.put("car_pic\"; filename=\"" + file5.getName() + "\"", requestBody5);
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
                    params.put("auth", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                    params.put("is_truck", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), address);
                    params.put("city", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), truck_type1);
                    params.put("truck_type", body);
                    body = RequestBody.create(MediaType.parse("multipart/form-data"), truck_num.getText().toString());
                    params.put("plate_no", body);
                    mPresenter.auditEmployee(params);
                }
                break;
            // Fetches the truck types each time; getListTuckType then fills the lists and opens
            // the picker.
            case R.id.truck_type:
                Map<String, RequestBody> params3 = new HashMap<>();
                RequestBody body3 = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
                params3.put("auth", body3);
                mPresenter.getListTruckType(params3);
                break;
            // The sheet only appears here, and the image comes back later, so setting imager_type
            // after showSheet still happens before onActivityResult reads it.
            case R.id.img_license:
                ActionSheet.showSheet(this, actionSeclectListener, cancelListener);
                imager_type = 0;
                break;
            case R.id.close_der:
                finish_Activity(this);
                break;
            // Hides the keyboard, for instance after plate entry, before the region picker opens.
            case R.id.tv_address:
                popupInputMethodWindow();
                ShowPickerView(1);
                break;
            // Companies are tied to a region, so a region is required. Couriers choose from the
            // company list loaded at start; other roles fetch facilitators for this city, and the
            // result arrives in onFacilitatorReturn.
            case R.id.tv_company:
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showSingleToast("请选择地区");
                    return;
                }
                if (sitter == 4) {
                    ShowPickerView(3);
                } else {
                    Map<String, RequestBody> params2 = new HashMap<>();
                    RequestBody body2 = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
                    params2.put("auth", body2);
                    body2 = RequestBody.create(MediaType.parse("multipart/form-data"), address);
                    params2.put("city", body2);
                    mPresenter.getFacilitator(params2);
                }
                break;
            // Asks for the skills of the chosen company in the chosen region; onSkillReturn shows
            // them.
            case R.id.tv_skill:
                Map<String, RequestBody> params1 = new HashMap<>();
                RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
                params1.put("auth", body1);
                body1 = RequestBody.create(MediaType.parse("multipart/form-data"), company);
                params1.put("fid", body1);
                body1 = RequestBody.create(MediaType.parse("multipart/form-data"), address);
                params1.put("city", body1);
                mPresenter.getFacilitatorType(params1);
                break;
            case R.id.driving_licence:
                ActionSheet.showSheet(this, actionSeclectListener, cancelListener);
                imager_type = 1;
                break;
            case R.id.driving_license:
                ActionSheet.showSheet(this, actionSeclectListener, cancelListener);
                imager_type = 2;
                break;
            case R.id.driving_license_copy:
                ActionSheet.showSheet(this, actionSeclectListener, cancelListener);
                imager_type = 3;
                break;
            case R.id.car_pic:
                ActionSheet.showSheet(this, actionSeclectListener, cancelListener);
                imager_type = 4;
                break;
            // Asks for the offices of the chosen company; getListOffice opens the picker with
            // them.
            case R.id.tv_ex_office_name:
                Map<String, RequestBody> params4 = new HashMap<>();
                RequestBody body4 = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
                params4.put("auth", body4);
                body4 = RequestBody.create(MediaType.parse("multipart/form-data"), company);
                params4.put("company_id", body4);
                mPresenter.getOffice(params4);
                break;
        }
    }

    /**
     * Choice 0 of the sheet opens the camera, 1 the gallery; both allow a single image, and the
     * result comes back through onActivityResult.
     */
    private ActionSheet.OnActionSheetSelected actionSeclectListener = new ActionSheet.OnActionSheetSelected() {
        @Override
        public void onClick(int which) {
            switch (which) {
                case 0: {
                    //从相机选择
                    /**
                     * 请求图片选择器并监听返回结果
                     */
                    ImagePicker.Builder builder = new ImagePicker.Builder();
                    //设置选择类型
                    builder.pickType(ImagePickType.ONLY_CAMERA);//设置选取类型(拍照ONLY_CAMERA、单选SINGLE、多选MUTIL)
                    //设置最大选择数
                    builder.maxNum(1);//最大选取图片数量
                    //设置是否显示拍照按钮
                    builder.needCamera(true);
                    //设置是否裁剪图片
                    if (sitter == 0) {
                        // Only role 0 crops, to a 1:1 square of 200 by 200.
                        builder.doCrop(1, 1, 200, 200);
                    }
                    //设置自定义的ImageLoader
                    builder.displayer(new GlideImagePickerDisplayer());
                    builder.build().start(RequestLifeServiceActivity.this, REQUEST_CODE, RESULT_CODE);
                }
                break;
                case 1: {
                    //从相册选择
                    /**
                     * 请求图片选择器并监听返回结果
                     */
                    ImagePicker.Builder builder = new ImagePicker.Builder();

                    //设置选择类型
                    builder.pickType(ImagePickType.SINGLE);//设置选取类型(拍照ONLY_CAMERA、单选SINGLE、多选MUTIL)
                    //设置最大选择数
                    builder.maxNum(1);
                    //设置是否显示拍照按钮
                    builder.needCamera(true);
                    //设置是否裁剪图片
                    if (sitter == 0) {
                        builder.doCrop(1, 1, 200, 200);
                    }
                    //设置自定义的ImageLoader
                    builder.displayer(new GlideImagePickerDisplayer());
                    builder.build().start(RequestLifeServiceActivity.this, REQUEST_CODE, RESULT_CODE);
                }
                break;
                // Other sheet entries start no picker.
                default:
                    break;
            }
        }
    };
    /**
     * Cancelling the sheet does nothing, leaving imager_type and any chosen image untouched.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };

    /**
     * Contract callback that closes the form.
     */
    @Override
    public void onSubmit() {
        finish();
    }

    /**
     * Builds a name list with the same indexes as the offices, so the selected position gives both
     * the displayed name and the office id.
     */
    @Override
    public void getListOffice(List<EXcompany> dataBeans_Selection) {
        final List<EXcompany> datas = dataBeans_Selection;
        final ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            strings.add(i, datas.get(i).getName());
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = strings.get(options1);
                tv_ex_office_name.setText(tx);
                ly_office_id = datas.get(options1).getId();
            }
        })
                .setSelectOptions(strings.size())
                .setTitleText("网点选择")//标题文字
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)//设置滚轮文字大小
                .setOutSideCancelable(false)//设置点击屏幕外面返回，默认为true时，点击取消。
                .build();
        pvOptions.setPicker(strings);//一级选择器
        pvOptions.show();
    }

    /**
     * Only stores the companies for the courier picker, opened later from tv_company; nothing
     * opens here.
     */
    @Override
    public void getListCompany(List<EXcompany> dataBeans) {
        mEXcompanies.clear();
        mEXcompanies.addAll(dataBeans);
        for (int i = 0; i < dataBeans.size(); i++) {
            String name1 = dataBeans.get(i).getName();
            mEXcompanies_name.add(i, name1);
        }
    }

    /**
     * Replaces both lists before opening the picker, so indexes from an earlier fetch don't mix
     * with the new one, then closes the loading dialog.
     */
    @Override
    public void getListTuckType(List<TruckTypeBean> dataBeans_t) {
        tuck_type.clear();
        tuck_type_name.clear();
        tuck_type.addAll(dataBeans_t);
        for (int i = 0; i < dataBeans_t.size(); i++) {
            String name = dataBeans_t.get(i).getName();
            tuck_type_name.add(i, name);
        }
        Log.e("数据", "" + tuck_type_name.size());
        Log.e("内部参数", tuck_type_name.toString());
        ShowPickerView(2);
        hideLoading();
    }

    @Override
    public void showMessage(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a blocking progress dialog until hideLoading stops it.
     */
    @Override
    public void showLoading() {
        startProgressDialog("正在加载....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    /**
     * Shows the company row only once a region is set, then recomputes the skill row, which
     * depends on that row.
     */
    private void initCompany() {
        ly_company.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        initSkill();
    }

    /**
     * The skill row needs the company row visible, a non-blank company name and role 1; any other
     * case hides it.
     */
    private void initSkill() {
        if (ly_company.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tv_company.getText().toString().trim()) && sitter == 1) {
            ly_skill.setVisibility(View.VISIBLE);
        } else {
            ly_skill.setVisibility(View.GONE);
        }
    }

    /**
     * On select it stores the facilitator id, then runs initSkill after setting the text because
     * initSkill reads tv_company. The old skills belong to the previous company, so they are
     * cleared.
     */
    @Override
    public void onFacilitatorReturn(List<FacilitatorData> facilitatorDatas) {
        CompanySheet dialog = new CompanySheet(this, facilitatorDatas);
        dialog.setOnSelectListener(new CompanySheet.OnSelectListener() {
            @Override
            public void onSelect(FacilitatorData data) {
                tv_company.setText(data.getTitle());
                company = data.getId();
                initSkill();
                tv_skill.setText(null);
                skills = null;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Collects every selected parent and child in sheet order. For example, parent A (id 2) and
     * its child B (id 13) give the text "A/B" and skills "2,13".
     */
    @Override
    public void onSkillReturn(List<SkillData> skillDatas) {
        SkillSheet dialog = new SkillSheet(this, skillDatas);
        dialog.setOnConfirmListener(new SkillSheet.OnConfirmListener() {
            @Override
            public void onConfirm(List<SkillData> skillDatas) {
                List<String> types = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (SkillData data : skillDatas) {
                    if (data.isSelected()) {
                        types.add(data.getName());
                        ids.add(data.getId());
                    }
                    for (SkillItemData item : data.get_child()) {
                        if (item.isSelected()) {
                            types.add(item.getName());
                            ids.add(item.getId());
                        }
                    }
                }
                tv_skill.setText(TextUtils.join("/", types));
                skills = TextUtils.join(",", ids);
            }
        });
        dialog.show();
    }

    /**
     * Message codes for the region load; only LOAD_DATA and LOAD_FAILED do anything.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Built with the no-argument constructor during activity construction, so it runs on the main
     * thread, and the worker uses it to send work back there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Guards against a second parse if MSG_LOAD_DATA arrives again; the province
                    // lists are replaced on this thread once parsing ends.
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
                    break;
                case MSG_LOAD_FAILED:
                    Toast.makeText(RequestLifeServiceActivity.this, "初始化失败,请重新打开此界面", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Runs on the parse thread. It reads province.json from assets, converts it, builds each
     * province's city names, requests the company list and hands the finished lists to the main
     * thread.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        // Entry i holds the cities of province i, which lets the picker's second column follow the
        // chosen first column.
        final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {//便利出所有省

            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）


            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据,建议添加空字符串,防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                }
            }
            /**
             * 添加城市数据
             */
            cityItems.add(CityList);
        }


        // The company list request goes out once the parse finishes, so the courier company picker
        // stays empty until getListCompany arrives.
        HashMap<String, RequestBody> params = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
        params.put("auth", body);
        mPresenter.getCompany(params);
        // The lists are swapped on the main thread, where the picker reads them, so a picker never
        // sees a half-built list.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = cityItems;
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each array element with Gson. On any exception it reports LOAD_FAILED and returns
     * the entries converted so far, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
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
     * Hides the soft keyboard for the window's decor view, doing the work on a new thread.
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
     * 1 opens the two-level region picker, 2 the truck-type picker, 3 the company picker; any
     * other value shows nothing.
     */
    public void ShowPickerView(int city) {// 弹出选择器
        switch (city) {
            case 1:
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Opened before the regions were read, the picker has nothing to choose.
                        if (options1Items.isEmpty()) {
                            return;
                        }
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1).getPickerViewText()
                                + options2Items.get(options1).get(option2);
                        tv_address.setText(tx);
                        address = options1Items.get(options1).getPickerViewText()
                                + "/" + options2Items.get(options1).get(option2);
                        initCompany();
                    }
                })
                        .setSelectOptions(18)
                        .setTitleText("城市选择")//标题文字
                        .setDividerColor(Color.BLACK)//设置分割线的颜色
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setContentTextSize(20)//设置滚轮文字大小
                        .setOutSideCancelable(false)//设置点击屏幕外面返回，默认为true时，点击取消。
                        .build();
                pvOptions.setPicker(options1Items, options2Items);//二级选择器

                pvOptions.show();
                break;
            case 2:
                //条件选择器
                OptionsPickerView pvOptions_truck = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = tuck_type_name.get(options1);
                        truck_type.setText(tx);
                        truck_type1 = tuck_type.get(options1).getId();
                    }
                })
                        .setSelectOptions(tuck_type_name.size())
                        .setTitleText("车型选择")//标题文字
                        .setDividerColor(Color.BLACK)//设置分割线的颜色
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setContentTextSize(20)//设置滚轮文字大小
                        .setOutSideCancelable(false)//设置点击屏幕外面返回，默认为true时，点击取消。
                        .build();
                pvOptions_truck.setPicker(tuck_type_name);//一级选择器
                pvOptions_truck.show();
                break;
            case 3:
                //条件选择器
                OptionsPickerView pvOptions_com = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Opened before the companies arrived, the picker has nothing to choose.
                        if (mEXcompanies_name.isEmpty()) {
                            return;
                        }
                        //返回的分别是三个级别的选中位置
                        String tx = mEXcompanies_name.get(options1);
                        tv_company.setText(tx);
                        company = mEXcompanies.get(options1).getId();
                        // An office of the previous company no longer counts.
                        ly_office_id = null;
                        tv_ex_office_name.setText(null);
                        // After a company is picked, the office row appears so that an office of
                        // that company can be chosen.
                        ly_ex_office.setVisibility(View.VISIBLE);
                    }
                })
                        .setSelectOptions(mEXcompanies_name.size())
                        .setTitleText("公司选择")//标题文字
                        .setDividerColor(Color.BLACK)//设置分割线的颜色
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setContentTextSize(20)//设置滚轮文字大小
                        .setOutSideCancelable(false)//设置点击屏幕外面返回，默认为true时，点击取消。
                        .build();
                pvOptions_com.setPicker(mEXcompanies_name);//一级选择器
                pvOptions_com.show();
                break;
        }

    }
}
