/*
 * Second step of completing a user's personal data: it collects front and back ID card photos,
 * then uploads them in one multipart request along with every field passed from the previous
 * screen. initView reads the extras and restores card paths saved earlier in shared preferences.
 * Tapping a card row records which side is pending in is_id_card_1_path and opens an ActionSheet.
 * The chosen option (camera or album) starts ImagePicker, and onActivityResult stores the picked
 * path, persists it and shows it. submit validates the input, builds the part map and hands it to
 * the presenter, whose callbacks show the loading dialog, an error toast or a popup that leads
 * back to login.
 */
package com.calvatec.one.step.city.distribution.ui.login.perfectpersonaldata;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.ui.login.login.LoginActivity;
import com.calvatec.one.step.city.distribution.ui.login.protocol.ProtocolAcitivty;
import com.calvatec.one.step.city.distribution.utils.ImageFactory;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.ActionSheet;
import com.calvatec.one.step.city.distribution.widget.RegisterRemindPopuwindow;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * onClick(View) serves the bound views through Butter Knife, onClick(int) receives the ActionSheet
 * choice, and onCancel receives dialog cancellation, which is ignored.
 */
public class PerfectPersonalDataSecondActivity extends BaseActivity<PerfectPersonalDataSecondPresenter> implements PerfectPersonalDataSecondContract.View, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener, View.OnClickListener {


    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.ll_img1)
    LinearLayout ll_img1;
    @Bind(R.id.ll_img2)
    LinearLayout ll_img2;
    @Bind(R.id.img_id_card_1)
    ImageView img_id_card_1;
    @Bind(R.id.img_id_card_2)
    ImageView img_id_card_2;
    @Bind(R.id.bt_submit)
    Button bt_submit;
    @Bind(R.id.tv_protocol)
    TextView tv_protocol;
    @Bind(R.id.checkBox)
    CheckBox checkBox;
    private Thread thread;
    private String cachePath;
    /**
     * Both codes are passed to ImagePicker.start. onActivityResult accepts a result only when
     * resultCode equals RESULT_CODE and does not check requestCode.
     */
    private final int REQUEST_CODE = 111;
    private final int RESULT_CODE = 112;
    private static final int MSG_LOAD_DATA = 0x01;
    private static final int MSG_LOAD_SUCCESS = 0x02;
    private static final int MSG_LOAD_FAILED = 0x03;
    private boolean isLoaded = false;
    /**
     * True when the next picker result belongs to the front card (id_card_1) and false for the
     * back. onClick(View) sets it before the sheet opens, and onActivityResult reads it.
     */
    private boolean is_id_card_1_path = true;
    /**
     * Stays empty until a photo is picked or restored from preferences. submit refuses to upload
     * while either card path is empty.
     */
    private String id_card_1_path = "";
    private String id_card_2_path = "";
    /**
     * The fields from name to office_id are filled in initView from the intent extras.
     * Bundle.getString with a default returns "" for a missing or null extra, so these fields are
     * never null when submit wraps them.
     */
    private String name;
    private String mobile;
    /**
     * Path of the head image. submit uploads this file as it is, without re-encoding it through
     * ImageFactory.
     */
    private String head_img_path;
    private String promote_code;
    private String id_card_num;
    private String address;
    private String emergency_contact;
    private String emergency_contact_phone;
    /**
     * Decides in submit which documents are attached (is_truck gets the vehicle papers, any other
     * role the license) and which role flags are sent.
     */
    private String role;
    private String license;
    private String company;
    private String skills;
    private String bio;
    private String truck_type;
    private String plate_no;
    private String driver_licence;
    private String driving_licence;
    private String driving_licence2;
    private String car_pic;
    private String company_id;
    private String office_id;
    private RegisterRemindPopuwindow popuwindow;

    @Override
    public void initToolBar() {

        setTitle("");
        toolbarTitle.setText("完善个人信息");
    }

    @Override
    public void initView() {
        // Runs before the fields are used by submit. Every key is read with an empty-string
        // default.
        Bundle extras = getIntent().getExtras();
        name = extras.getString("name", "");
        mobile = extras.getString("mobile", "");
        head_img_path = extras.getString("head_img_path", "");
        id_card_num = extras.getString("id_card_num", "");
        address = extras.getString("address", "");
        emergency_contact = extras.getString("emergency_contact", "");
        emergency_contact_phone = extras.getString("emergency_contact_phone", "");
        promote_code = extras.getString("promote_code", "");
        role = extras.getString("role", "");
        license = extras.getString("license", "");
        company = extras.getString("company", "");
        skills = extras.getString("skills", "");
        bio = extras.getString("bio", "");
        truck_type = extras.getString("truck_type", "");
        plate_no = extras.getString("plate_no", "");
        driver_licence = extras.getString("driver_licence", "");
        driving_licence = extras.getString("driving_licence", "");
        driving_licence2 = extras.getString("driving_licence2", "");
        car_pic = extras.getString("car_pic", "");
        company_id = extras.getString("company_id", "");
        office_id = extras.getString("office_id", "");
        Log.e("接收到的数据", "truck_type" + truck_type + "plate_no" + plate_no +
                "driver_licence//" + driver_licence + "driving_licence//" + driving_licence + "driving_licence2//" + driving_licence2);
        // ImagePicker is given this directory as its cache path for both camera and album picks.
        cachePath = getExternalCacheDir().getAbsolutePath();
        // Restores the card paths that onActivityResult saved, so photos picked earlier reappear
        // when the screen is opened again. Glide loads each path as a local File into its
        // ImageView.
        id_card_2_path = SPUtils.getSharedStringData(this, "ex_id_card_2_path");
        File file = new File(id_card_2_path);
        Glide.with(this).load(file).into(img_id_card_2);
        id_card_1_path = SPUtils.getSharedStringData(this, "ex_id_card_1_path");
        File file1 = new File(id_card_1_path);
        Glide.with(this).load(file1).into(img_id_card_1);

    }


    @OnClick({R.id.ll_img1, R.id.ll_img2, R.id.bt_submit, R.id.tv_protocol})
    @Override
    public void onClick(View v) {

        // Only the ids listed in @OnClick reach this switch, so the checkbox and the card images
        // themselves are not handled here.
        switch (v.getId()) {
            case R.id.ll_img1:
                // The side must be recorded before the sheet opens, because the picker result
                // later arrives in onActivityResult with nothing that says which row was tapped.
                is_id_card_1_path = true;
                ActionSheet.showSheet(this, this, this);
                break;
            case R.id.ll_img2:
                is_id_card_1_path = false;
                ActionSheet.showSheet(this, this, this);
                break;
            case R.id.bt_submit:
                submit();
                break;
            // Opens the agreement screen. Agreement is recorded only through checkBox, which
            // submit checks.
            case R.id.tv_protocol:
                startActivity(ProtocolAcitivty.class);
                break;
        }
    }


    // 拍照或相册
    @Override
    public void onClick(int whichButton) {
        // Option 0 opens the camera only, and option 1 opens single-image album picking with a
        // camera entry. Both are limited to one image with no crop, and any other index does
        // nothing.
        switch (whichButton) {
            case 0://拍照
                new ImagePicker.Builder()
                        .pickType(ImagePickType.ONLY_CAMERA) //设置选取类型(拍照ONLY_CAMERA 单选SINGLE 多选MUTIL)
                        .maxNum(1) //设置最大选择数量
                        .needCamera(true) //是否需要在界面中显示相机入口
                        .cachePath(cachePath) //自定义缓存路径
                        .doCrop(null) //不裁剪
                        .displayer(new GlideImagePickerDisplayer()) //自定义图片加载器
                        .build()
                        .start(this, REQUEST_CODE, RESULT_CODE);
                break;
            case 1://相册

                new ImagePicker.Builder()
                        .pickType(ImagePickType.SINGLE) //设置选取类型(拍照ONLY_CAMERA 单选SINGLE 多选MUTIL)
                        .maxNum(1) //设置最大选择数量
                        .needCamera(true) //是否需要在界面中显示相机入口
                        .cachePath(cachePath) //自定义缓存路径
                        .doCrop(null) //不裁剪
                        .displayer(new GlideImagePickerDisplayer()) //自定义图片加载器
                        .build()
                        .start(this, REQUEST_CODE, RESULT_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Checks login data, then the agreement checkbox, then the front and back card paths, stopping
     * with a toast at the first one that fails. It then builds a map from part name to RequestBody
     * and passes it to the presenter.
     */
    private void submit() {
        if (Constant.loginResponseData == null) {

            ToastUtils.showSingleToast("请重新登录");
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtils.showSingleToast("请阅读并同意服务人员协议！");
            return;
        }
        if (id_card_1_path.equals("")) {
            ToastUtils.showSingleToast("请上传图片!");
            return;
        }

        if (id_card_2_path.equals("")) {
            ToastUtils.showSingleToast("请上传图片!");
            return;
        }
        // The head image file is used directly as a part. Only the document images below are
        // re-encoded first.
        File file1 = new File(head_img_path);
//前身份证图像压缩
        Bitmap image1 = ImageFactory.getBitmap(id_card_1_path);
        // Each document image is decoded by ImageFactory.getBitmap and written again by
        // saveBitMapToFile under its original file name. The path that call returns, not the
        // picked file, is the one that gets uploaded.
        File f1 = new File(id_card_1_path);
        String s1 = ImageFactory.saveBitMapToFile(PerfectPersonalDataSecondActivity.this, f1.getName(), image1, true);
        File fileE = new File(s1);
        // Logs the re-encoded size in whole kilobytes, for example 250000 bytes is logged as 244.
        Log.e("当前图片大小", (fileE.length() / 1024) + "");
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), fileE);

//后身份证图像压缩
        Bitmap image2 = ImageFactory.getBitmap(id_card_2_path);
        File f2 = new File(id_card_2_path);
        String s2 = ImageFactory.saveBitMapToFile(PerfectPersonalDataSecondActivity.this, f2.getName(), image2, true);
        File fileE1 = new File(s2);
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("image/*"), fileE1);

        // A single HashMap holds both file parts and text parts, keyed by part name, so a repeated
        // key replaces the earlier part.
        Map<String, RequestBody> fileMap = new HashMap<>();
        RequestBody requestFile2_1_head = RequestBody.create(MediaType.parse("image/*"), file1);


        // For role is_truck, four vehicle document images are attached. For every other role,
        // including an empty one, only the license image is attached.
        if (role.equals("is_truck")) {


            //驾驶证图像压缩
            Bitmap image8 = ImageFactory.getBitmap(driver_licence);
            File f8 = new File(driver_licence);
            String s8 = ImageFactory.saveBitMapToFile(PerfectPersonalDataSecondActivity.this, f8.getName(), image8, true);
            File fileE8 = new File(s8);
            RequestBody requestFile8 = RequestBody.create(MediaType.parse("image/*"), fileE8);

            //行驶证正本1图像压缩
            Bitmap image9 = ImageFactory.getBitmap(driving_licence);
            File f9 = new File(driving_licence);
            String s9 = ImageFactory.saveBitMapToFile(PerfectPersonalDataSecondActivity.this, f9.getName(), image9, true);
            File fileE9 = new File(s9);
            RequestBody requestFile9 = RequestBody.create(MediaType.parse("image/*"), fileE9);


            //行驶证正本2图像压缩
            Bitmap image10 = ImageFactory.getBitmap(driving_licence2);
            File f10 = new File(driving_licence2);
            String s10 = ImageFactory.saveBitMapToFile(PerfectPersonalDataSecondActivity.this, f10.getName(), image10, true);
            File fileE10 = new File(s10);
            RequestBody requestFile10 = RequestBody.create(MediaType.parse("image/*"), fileE10);

            //车辆图片图像压缩
            Bitmap image11 = ImageFactory.getBitmap(car_pic);
            File f11 = new File(car_pic);
            String s11 = ImageFactory.saveBitMapToFile(PerfectPersonalDataSecondActivity.this, f11.getName(), image11, true);
            File fileE11 = new File(s11);
            RequestBody requestFile11 = RequestBody.create(MediaType.parse("image/*"), fileE11);

            // The key closes the field name and appends a filename attribute. A part header that
            // wraps the key in quotes then reads name="driver_license"; filename="a.jpg", so the
            // server receives it as a file.
            fileMap.put("driver_license" + "\"; filename=\"" + fileE8.getName() + "\"", requestFile8);
            fileMap.put("driving_license" + "\"; filename=\"" + fileE9.getName() + "\"", requestFile9);
            fileMap.put("driving_license2" + "\"; filename=\"" + fileE10.getName() + "\"", requestFile10);
            fileMap.put("car_pic" + "\"; filename=\"" + fileE11.getName() + "\"", requestFile11);
        } else {
            //营业执照
            Bitmap image3 = ImageFactory.getBitmap(license);
            File f3 = new File(license);
            String s3 = ImageFactory.saveBitMapToFile(PerfectPersonalDataSecondActivity.this, f3.getName(), image3, true);
            File fileE3 = new File(s3);
            RequestBody requestFile2_2_license = RequestBody.create(MediaType.parse("image/*"), fileE3);
            fileMap.put("license" + "\"; filename=\"" + fileE3.getName() + "\"", requestFile2_2_license);

        }

        fileMap.put("head_img" + "\"; filename=\"" + file1.getName() + "\"", requestFile2_1_head);
        fileMap.put("id_card_1" + "\"; filename=\"" + fileE.getName() + "\"", requestFile);
        fileMap.put("id_card_2" + "\"; filename=\"" + fileE1.getName() + "\"", requestFile1);

        // Text fields are sent as plain parts with the multipart/form-data media type.
        // Constant.getAuth supplies the auth value.
        RequestBody auth = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth());
        RequestBody realname = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody mobiles = RequestBody.create(MediaType.parse("multipart/form-data"), mobile);
        RequestBody getemergency_contact = RequestBody.create(MediaType.parse("multipart/form-data"), emergency_contact);
        RequestBody getemergency_contact_phone = RequestBody.create(MediaType.parse("multipart/form-data"), emergency_contact_phone);
//提交城市
        RequestBody getaddress = RequestBody.create(MediaType.parse("multipart/form-data"), address);
        RequestBody getid_card_num = RequestBody.create(MediaType.parse("multipart/form-data"), id_card_num);
        RequestBody getPromote_code = RequestBody.create(MediaType.parse("multipart/form-data"), promote_code);

        // truck_type and plate_no are sent for every role. For a non-truck role they are usually
        // the empty defaults.
        RequestBody truckType = RequestBody.create(MediaType.parse("multipart/form-data"), truck_type);
        RequestBody plateNo = RequestBody.create(MediaType.parse("multipart/form-data"), plate_no);


        // Several local names differ from the part names the server gets: emergency_contact
        // becomes urgency_name, emergency_contact_phone becomes urgency_mobile, address becomes
        // city and id_card_num becomes id_card_no.
        fileMap.put("auth", auth);
        fileMap.put("realname", realname);
        fileMap.put("mobile", mobiles);
        fileMap.put("urgency_name", getemergency_contact);
        fileMap.put("urgency_mobile", getemergency_contact_phone);
        fileMap.put("city", getaddress);
        fileMap.put("id_card_no", getid_card_num);
        fileMap.put("promote_code", getPromote_code);
        fileMap.put("truck_type", truckType);
        fileMap.put("plate_no", plateNo);
        // For each of the five known roles, exactly one flag is "1" and the other four are "0".
        // For example, role is_buy sends is_buy=1 and is_dispatching, is_courier, is_life and
        // is_truck as 0.
        switch (role) {
            case "is_dispatching":
                RequestBody is_dispatching_type = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                fileMap.put("is_dispatching", is_dispatching_type);
                RequestBody is_dispatching_type_f = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_buy", is_dispatching_type_f);
                RequestBody is_dispatching_type_c = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_courier", is_dispatching_type_c);
                RequestBody is_dispatching_type_li = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_life", is_dispatching_type_li);
                RequestBody is_dispatching_type_truck = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_truck", is_dispatching_type_truck);


                break;
            case "is_buy":
                RequestBody is_buy = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                fileMap.put("is_buy", is_buy);
                RequestBody is_buy_d = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_dispatching", is_buy_d);
                RequestBody is_buy_c = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_courier", is_buy_c);
                RequestBody is_buy_li = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_life", is_buy_li);
                RequestBody is_buy_truck = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_truck", is_buy_truck);

                break;
            case "is_courier":
                RequestBody is_courier = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                fileMap.put("is_courier", is_courier);
                RequestBody is_courier_b = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_buy", is_courier_b);
                RequestBody is_courier_d = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_dispatching", is_courier_d);
                RequestBody is_courier_ili = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_life", is_courier_ili);
                RequestBody is_courier_truck = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_truck", is_courier_truck);

                break;
            case "is_life":

                RequestBody is_life = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                fileMap.put("is_life", is_life);
                RequestBody is_life_b = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_buy", is_life_b);
                RequestBody is_life_c = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_courier", is_life_c);
                RequestBody is_life_d = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_dispatching", is_life_d);
                RequestBody is_life_truck = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_truck", is_life_truck);
                break;
            case "is_truck":


                RequestBody is_truck = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                fileMap.put("is_truck", is_truck);
                RequestBody is_truck_b = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_buy", is_truck_b);
                RequestBody is_truck_c = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_courier", is_truck_c);
                RequestBody is_truck_li = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_life", is_truck_li);
                RequestBody is_truck_d = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                fileMap.put("is_dispatching", is_truck_d);
                break;
            default:

                // An unknown role is sent as its own part name with value "1", and none of the
                // five flags are sent.
                RequestBody rolet = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
                fileMap.put(role, rolet);
                break;
        }

        // company and skills are sent as facilitator_id and facilitator_type only when they are
        // non-empty. description, by contrast, is always sent, even when empty.
        if (!TextUtils.isEmpty(company)) {

            RequestBody companyc = RequestBody.create(MediaType.parse("multipart/form-data"), company);
            fileMap.put("facilitator_id", companyc);
        }

        if (!TextUtils.isEmpty(skills)) {

            RequestBody skillsv = RequestBody.create(MediaType.parse("multipart/form-data"), skills);
            fileMap.put("facilitator_type", skillsv);


        }
        RequestBody bios = RequestBody.create(MediaType.parse("multipart/form-data"), bio);

        fileMap.put("description", bios);

        // company_id and office_id are added only when they are non-empty.
        if (!TextUtils.isEmpty(company_id)) {

            RequestBody company_idc = RequestBody.create(MediaType.parse("multipart/form-data"), company_id);
            fileMap.put("company_id", company_idc);
        }

        if (!TextUtils.isEmpty(office_id)) {

            RequestBody office_ids = RequestBody.create(MediaType.parse("multipart/form-data"), office_id);
            fileMap.put("office_id", office_ids);


        }

        // The presenter performs the upload. The outcome comes back through
        // showLoading/hideLoading and upFileSuccess or upFileFail.
        mPresenter.upFile(fileMap);
    }


    //    照片回传
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Results from any other caller fall through untouched, because only RESULT_CODE with
        // non-null data is handled.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CODE &&
                data != null) {
            Log.e("SecondActivity", data.toString());
            // The picker was limited to one image, so only element 0 is used.
            List<ImageBean> stringArrayListExtra = data.getParcelableArrayListExtra("ImageBeans");
            String s = "";
            for (ImageBean pod : stringArrayListExtra) {
                s += pod.toString();
            }
            // is_id_card_1_path, set when the row was tapped, decides whether the image goes to
            // the front or the back card.
            if (is_id_card_1_path) {

                id_card_1_path = stringArrayListExtra.get(0).getImagePath();
                File file1 = new File(id_card_1_path);
                // The path is saved under the same key that initView reads, so the choice survives
                // recreating the screen.
                SPUtils.setSharedStringData(this, "ex_id_card_1_path", id_card_1_path);
                Glide.with(this).load(file1).into(img_id_card_1);
            } else {

                id_card_2_path = stringArrayListExtra.get(0).getImagePath();

                File file2 = new File(id_card_2_path);
                SPUtils.setSharedStringData(this, "ex_id_card_2_path", id_card_2_path);

                Glide.with(this).load(file2).into(img_id_card_2);

            }
        }

    }

    /**
     * Starts at 0, so on the first back press the elapsed time is always over 3000 ms and the hint
     * toast is shown.
     */
    private long exitTime = 0; //记录按下时间


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back needs two presses within 3000 ms. Any other key goes straight to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

                // Example: press at t=10000 shows the toast and sets exitTime=10000. A second
                // press at 12000 (2000 ms later) goes to super. A press at 14000 instead would
                // show the toast again.
                if ((System.currentTimeMillis() - exitTime) > 3000) {
                    ToastUtils.showSingleToast("再按一次后退键返回");
                    exitTime = System.currentTimeMillis();

                } else {
                    return super.onKeyDown(keyCode, event);

                }
                // Returning true consumes the first back press so the activity stays open.
                return true;

            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * The presenter calls showLoading and hideLoading around the upload to show and dismiss the
     * progress dialog.
     */
    @Override
    public void showLoading() {

        startProgressDialog("正在提交....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    /**
     * The popup shows the message returned by the server.
     */
    @Override
    public void upFileSuccess(VerificationCode verificationCode) {
        showRegisterRemindPopuwindow(verificationCode.getMessage());
    }

    @Override
    public void upFileFail(String msg) {

        ToastUtils.showLongToast(msg);
    }

    /**
     * The popup is created on the first success only, and later calls show the same window again.
     * Its continue button opens LoginActivity and finishes this activity.
     */
    private void showRegisterRemindPopuwindow(String message) {

        if (popuwindow == null) {
            popuwindow = new RegisterRemindPopuwindow(this, message);
            popuwindow.setOnContinueClickListener(new RegisterRemindPopuwindow.OnContinueClickListener() {
                @Override
                public void onContinueClickListener() {
                    startActivity(LoginActivity.class);
                    finish_Activity(PerfectPersonalDataSecondActivity.this);

                }
            });
        }

        // toolbarTitle serves only as the anchor view, and the popup is centered in the window.
        popuwindow.showAtLocation(toolbarTitle, Gravity.CENTER, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.perfect_personal_data_second_activity;
    }


}
