/*
 * Shows and edits the logged-in employee's profile: photo, name, phone, bio, sex, age, rank, life
 * status, auto-exchange choice, truck details and a speech toggle. initView fills the views from
 * the shared Constant.loginResponseData and builds the age picker. Each edit handler records in
 * updateType what is being changed, keeps the pending value in a field, and sends a multipart map
 * with an auth part to mPresenter.updatePersonalData. The contract callback
 * updatePersonalDataSuccess then uses updateType to decide which view and cached login field to
 * update, so updateType must be set before each request goes out. Clicks come in through the
 * generated binder, except for the three life-status rows, which initView wires itself.
 */
package com.calvatec.one.step.city.distribution.ui.personal.personaldata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.CardBean;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.dialog.EditDialog;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.ui.goofword.RankDetailsActivity;
import com.calvatec.one.step.city.distribution.ui.personal.changepassword.ChangePasswordActivity;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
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

/**
 * The activity fills four callback roles: view clicks, the action-sheet item choice
 * (onClick(int)), action-sheet cancel, and the view side of the presenter contract.
 */
public class PersonalDataActivity extends BaseActivity<PersonalDataPresenter> implements View.OnClickListener, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener, PersonalDataContract.View {

    /**
     * Assigned by the generated binder and nulled again by its unbind, so these fields are valid
     * only between those two calls.
     */
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.ll_change_password)
    LinearLayout ll_change_password;
    @Bind(R.id.img_head)
    CircleImageView img_head;
    @Bind(R.id.tv_true_name)
    TextView tv_true_name;
    @Bind(R.id.tv_tel)
    TextView tv_tel;
    @Bind(R.id.tv_bio)
    TextView tv_bio;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_age)
    TextView tv_age;
    @Bind(R.id.tv_rank)
    TextView tv_rank;
    @Bind(R.id.img_rank)
    ImageView img_rank;
    @Bind(R.id.turn_1_im)
    ImageView turn_1_im;
    @Bind(R.id.turn_2_im)
    ImageView turn_2_im;
    @Bind(R.id.ll_head)
    LinearLayout ll_head;
    @Bind(R.id.ll_sex)
    LinearLayout ll_sex;
    @Bind(R.id.ll_age)
    LinearLayout ll_age;
    @Bind(R.id.img_rank_details)
    LinearLayout img_rank_details;
    @Bind(R.id.bt_speak)
    Switch bt_speak;
    @Bind(R.id.status_1)
    RelativeLayout status_1;
    @Bind(R.id.status_2)
    RelativeLayout status_2;
    @Bind(R.id.status_3)
    RelativeLayout status_3;
    @Bind(R.id.turn_1)
    RelativeLayout turn_1;
    @Bind(R.id.turn_2)
    RelativeLayout turn_2;
    @Bind(R.id.status_1_im)
    ImageView status_1_im;
    @Bind(R.id.status_2_im)
    ImageView status_2_im;
    @Bind(R.id.status_3_im)
    ImageView status_3_im;
    @Bind(R.id.status_base)
    LinearLayout status_base;
    @Bind(R.id.turn_order)
    LinearLayout turn_order;
    @Bind(R.id.is_trtuck)
    LinearLayout is_trtuck;
    @Bind(R.id.tv_truck_text)
    TextView tv_truck_text;
    @Bind(R.id.tv_plate_no)
    TextView tv_plate_no;
    /**
     * Both codes are passed to the image picker's start. onActivityResult recognises the picker's
     * answer by RESULT_CODE together with non-null data.
     */
    private final int REQUEST_CODE = 111;
    private final int RESULT_CODE = 112;
    /**
     * URL of the head image from login data; initView loads it only when Constant records no
     * locally changed photo.
     */
    private String head_img_path;
    /**
     * Path of the photo just picked; it becomes Constant.img_head_path_change only after the
     * upload succeeds.
     */
    private String head_img_path_change;
    private String realname;
    /**
     * Tells updatePersonalDataSuccess what the last request changed: 1 head photo, 2 age, 3 sex, 4
     * bio, 5 life status. 0 is the auto-exchange choice, for which only the message is shown. It
     * is a single slot, so the latest click's value wins.
     */
    private int updateType = 0;
    /**
     * Pending values held between sending a request and its success, when they are copied to the
     * views and the cached login data.
     */
    private String sex = "";
    private String age = "";
    private String bio = "";
    /**
     * Pending life status, 1 to 3, written to the cached employee only on success.
     */
    private int isStatus_me = 1;

    /**
     * Age picker; it stays null until initView calls initCustomOptionPicker, so ll_age clicks
     * depend on initView having run.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Picker options, filled with the ages 18 to 80.
     */
    private ArrayList<CardBean> cardItem = new ArrayList<>();

    @Override
    protected void initToolBar() {
        mCommonToolbar.setNavigationIcon(R.drawable.img_back);
        toolbarTitle.setText("个人资料");
        // The back arrow closes this screen through finish_Activity.
        mCommonToolbar.setNavigationOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                finish_Activity(PersonalDataActivity.this);
            }
        });
    }

    @Override
    protected void initView() {
        // The switch starts from the app-wide speech flag, not from the layout default.
        bt_speak.setChecked(App.getApp().isOpenSpeak());
        head_img_path = Constant.loginResponseData.getEmployee().getHead_img();
        realname = Constant.loginResponseData.getEmployee().getRealname();
        // Constant.img_head_path_change is set in updatePersonalDataSuccess after an upload
        // succeeds. From then on the screen shows that local file instead of the head image URL
        // from login data.
        if (Constant.img_head_path_change == null) {
            Glide.with(this)
                    .load(head_img_path)
                    .into(img_head);
        } else {
            Glide.with(this)
                    .load(new File(Constant.img_head_path_change))
                    .into(img_head);
        }
        tv_true_name.setText(realname);
        tv_bio.setText(Constant.loginResponseData.getEmployee().getDescription());
        tv_tel.setText(Constant.loginResponseData.getInfo().getMobile());
        tv_sex.setText(Constant.loginResponseData.getEmployee().getSex());
        tv_age.setText(Constant.loginResponseData.getEmployee().getAge());
        // The status block appears only when is_life is "1". Life status 1, 2 or 3 lights the
        // matching indicator and dims the other two; any other value leaves all three backgrounds
        // untouched.
        if (Constant.loginResponseData.getEmployee().getIs_life().equals("1")) {
            status_base.setVisibility(View.VISIBLE);
            switch (Constant.loginResponseData.getEmployee().getLife_status()) {
                case 1:
                    status_1_im.setBackgroundResource(R.drawable.switch_select);
                    status_2_im.setBackgroundResource(R.drawable.switch_select_off);
                    status_3_im.setBackgroundResource(R.drawable.switch_select_off);
                    break;
                case 2:
                    status_1_im.setBackgroundResource(R.drawable.switch_select_off);
                    status_2_im.setBackgroundResource(R.drawable.switch_select);
                    status_3_im.setBackgroundResource(R.drawable.switch_select_off);
                    break;
                case 3:
                    status_1_im.setBackgroundResource(R.drawable.switch_select_off);
                    status_2_im.setBackgroundResource(R.drawable.switch_select_off);
                    status_3_im.setBackgroundResource(R.drawable.switch_select);
                    break;
            }
        } else {
            status_base.setVisibility(View.GONE);
        }
        // Only 0 and 1 are handled; any other value leaves both auto-exchange indicators
        // untouched.
        switch (Constant.loginResponseData.getEmployee().getIs_auto_agree_exchang()) {
            case 0:
                setTurnStatus(0);
                break;
            case 1:
                setTurnStatus(1);
                break;
        }
        // The status rows are not in the @OnClick list, so these calls are what deliver their
        // clicks to onClick(View).
        status_1.setOnClickListener(this);
        status_2.setOnClickListener(this);
        status_3.setOnClickListener(this);
        // Truck type and plate are shown only when is_truck is "1"; otherwise the whole truck
        // block is gone.
        if (Constant.loginResponseData.getEmployee().getIs_truck().equals("1")) {
            is_trtuck.setVisibility(View.VISIBLE);
            tv_truck_text.setText(Constant.loginResponseData.getEmployee().getTruck_type_text());
            tv_plate_no.setText(Constant.loginResponseData.getEmployee().getPlate_no());
        } else {
            is_trtuck.setVisibility(View.GONE);
        }
        // Comparing with "1".equals(lv) tolerates a null level. Levels other than 1 to 5 leave the
        // rank text and image untouched.
        String lv = Constant.loginResponseData.getEmployee().getLv();
        if ("1".equals(lv)) {
            tv_rank.setText("等级一");
            Glide.with(this).load(R.mipmap.index_menu_rank_1).into(img_rank);
        } else if ("2".equals(lv)) {
            tv_rank.setText("等级二");
            Glide.with(this).load(R.mipmap.index_menu_rank_2).into(img_rank);
        } else if ("3".equals(lv)) {
            tv_rank.setText("等级三");
            Glide.with(this).load(R.mipmap.index_menu_rank_3).into(img_rank);
        } else if ("4".equals(lv)) {
            tv_rank.setText("等级四");
            Glide.with(this).load(R.mipmap.index_menu_rank_4).into(img_rank);
        } else if ("5".equals(lv)) {
            tv_rank.setText("等级五");
            Glide.with(this).load(R.mipmap.index_menu_rank_5).into(img_rank);
        }
        // Must run here so the picker exists before any ll_age click.
        initCustomOptionPicker();
    }

    /**
     * Lights exactly one auto-exchange indicator: 1 selects turn_1_im, 0 selects turn_2_im, and
     * any other value turns both off. For example, setTurnStatus(0) gives turn_1_im
     * switch_select_off and turn_2_im switch_select.
     */
    private void setTurnStatus(int position) {
        turn_1_im.setBackgroundResource(position == 1 ? R.drawable.switch_select : R.drawable.switch_select_off);
        turn_2_im.setBackgroundResource(position == 0 ? R.drawable.switch_select : R.drawable.switch_select_off);
    }

    /**
     * These are the nine ids wired by the generated binder; status_1 to status_3 also arrive here,
     * through the listeners set in initView.
     */
    @OnClick({R.id.ll_change_password, R.id.ll_head, R.id.ll_age, R.id.ll_bio, R.id.ll_sex, R.id.img_rank_details, R.id.bt_speak, R.id.turn_1, R.id.turn_2})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The Switch has already toggled when this runs, so isChecked() is the new state. It
            // is applied to App and saved with SPUtils under the key "Speak".
            case R.id.bt_speak:
                App.getApp().setOpenSpeak(bt_speak.isChecked());
                SPUtils.setSharedBooleanData(this, "Speak", bt_speak.isChecked());
                if (bt_speak.isChecked()) {
                    // Speaking is called only when the switch has just been turned on.
                    App.getApp().Speaking(this, "111");
                }
                break;
            case R.id.img_rank_details:
                Log.i("---img---", "touch");
                startActivity(RankDetailsActivity.class);
                break;
            // ll_bio and ll_sex open dialogs; the request is sent later from the dialog callback,
            // with updateType already set here.
            case R.id.ll_bio:
                updateType = 4;
                changeBio();
                break;
            case R.id.ll_age:
                updateType = 2;
                pvCustomOptions.show();
                break;
            case R.id.ll_change_password:
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.ll_head:
                // The activity serves as context, item listener (onClick(int)) and cancel listener
                // of the action sheet.
                ActionSheet.showSheet(this, this, this);
                break;
            case R.id.ll_sex:
                updateType = 3;
                change_sex();
                break;
            // The indicators change at once, before the request. The cached employee's life_status
            // changes only if updatePersonalDataSuccess runs while updateType is still 5.
            case R.id.status_1:
                updateType = 5;
                isStatus_me = 1;
                status_1_im.setBackgroundResource(R.drawable.switch_select);
                status_2_im.setBackgroundResource(R.drawable.switch_select_off);
                status_3_im.setBackgroundResource(R.drawable.switch_select_off);
                Map<String, RequestBody> statusMap = new HashMap<>();

                // Each request map holds the auth part from Constant.getAuth plus the one changed
                // field, all sent as multipart/form-data text parts.
                statusMap.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                statusMap.put("life_status", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
                mPresenter.updatePersonalData(statusMap);
                break;
            case R.id.status_2:
                updateType = 5;
                isStatus_me = 2;
                status_1_im.setBackgroundResource(R.drawable.switch_select_off);
                status_2_im.setBackgroundResource(R.drawable.switch_select);
                status_3_im.setBackgroundResource(R.drawable.switch_select_off);
                Map<String, RequestBody> statusMap_ = new HashMap<>();

                statusMap_.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                statusMap_.put("life_status", RequestBody.create(MediaType.parse("multipart/form-data"), "2"));
                mPresenter.updatePersonalData(statusMap_);
                break;
            case R.id.status_3:
                updateType = 5;
                isStatus_me = 3;
                status_1_im.setBackgroundResource(R.drawable.switch_select_off);
                status_2_im.setBackgroundResource(R.drawable.switch_select_off);
                status_3_im.setBackgroundResource(R.drawable.switch_select);
                Map<String, RequestBody> statusMap__ = new HashMap<>();

                statusMap__.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                statusMap__.put("life_status", RequestBody.create(MediaType.parse("multipart/form-data"), "3"));
                mPresenter.updatePersonalData(statusMap__);
                break;
            case R.id.turn_1:
                // turn_1 sends is_auto_agree_exchang 1 and lights turn_1_im; turn_2 sends 0 and
                // lights turn_2_im, matching setTurnStatus. updateType 0 hits no branch on
                // success, so only the message appears.
                updateType = 0;
                setTurnStatus(1);
                Map<String, RequestBody> turn_1_Map = new HashMap<>();
                turn_1_Map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                turn_1_Map.put("is_auto_agree_exchang", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
                mPresenter.updatePersonalData(turn_1_Map);
                break;
            case R.id.turn_2:
                updateType = 0;
                setTurnStatus(0);
                Map<String, RequestBody> turn_2_Map = new HashMap<>();
                turn_2_Map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                turn_2_Map.put("is_auto_agree_exchang", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
                mPresenter.updatePersonalData(turn_2_Map);
                break;
        }
    }

    /**
     * Dismissing the action sheet leaves all state unchanged.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Handles the action-sheet choice: 0 opens the camera and 1 opens single-image album picking,
     * both with a square crop and at most one image. Any other position does nothing. The picked
     * image comes back through onActivityResult.
     */
    @Override
    public void onClick(int position) {
        switch (position) {
            case 0: {
                //启动拍照
                new ImagePicker.Builder()
                        .pickType(ImagePickType.ONLY_CAMERA)//设置选取类型
                        .maxNum(1)//设置最大选择数量
                        .needCamera(true)//是否需要在界面中显示相机入口
                        .doCrop(1, 1, 200, 200)
                        .displayer(new GlideImagePickerDisplayer())//自定义图片加载实现
                        .build()
                        .start(this, REQUEST_CODE, RESULT_CODE);
                break;
            }
            case 1: {
                //启动本地相册单选裁剪模式
                new ImagePicker.Builder()
                        .pickType(ImagePickType.SINGLE)//设置选取类型
                        .maxNum(1)//设置最大选择数量
                        .needCamera(true)//是否需要在界面中显示相机入口
                        .doCrop(1, 1, 200, 200)
                        .displayer(new GlideImagePickerDisplayer())//自定义图片加载实现
                        .build()
                        .start(this, REQUEST_CODE, RESULT_CODE);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is recognised by RESULT_CODE with non-null data; its images arrive as
        // ImageBean objects under the "ImageBeans" extra.
        if (resultCode == RESULT_CODE && data != null) {
            List<ImageBean> resultList = data.getParcelableArrayListExtra("ImageBeans");
            StringBuilder sb = new StringBuilder();
            for (ImageBean info : resultList) {
                sb.append(info.toString());
            }
            // Only the first image is used, which matches the picker's maxNum(1).
            head_img_path_change = resultList.get(0).getImagePath();
            File file = new File(head_img_path_change);
            // The new photo is shown before the upload finishes; the path is committed to Constant
            // only on success.
            Glide.with(this)
                    .load(file)
                    .into(img_head);
            updateType = 1;
            Map<String, RequestBody> map = new HashMap<>();
            RequestBody requestBody =
                    RequestBody.create(MediaType.parse("image/*"), file);
            // The part name closes its own quote and adds a filename attribute. A header written
            // as name="key" therefore becomes name="head_img"; filename="a.jpg" for a file named
            // a.jpg.
            map.put("head_img\"; filename=\"" + file.getName() + "\"", requestBody);
            map.put("auth", RequestBody.create(MediaType.parse("multipeart/form-data"), Constant.getAuth()));
            mPresenter.updatePersonalData(map);
        }
    }

    @Override
    public void updatePersonalDataSuccess(final BaseResult baseResult) {
        // Every success shows the server's message, whatever updateType holds.
        ToastUtils.showSingleToast(baseResult.getMessage());
        if (updateType == 1) {
            // Recording the path in Constant makes initView load this local file next time. The
            // sticky img_head event is posted on RxBus for whatever subscribes to it.
            Constant.img_head_path_change = head_img_path_change;
            RxBus.getDefault().postSticky(new EventSticky("img_head"));
        } else if (updateType == 3) {
            tv_sex.setText(sex);
            // The cached login data is updated as well, because initView reads these values from
            // Constant.loginResponseData when the screen opens again.
            Constant.loginResponseData.getEmployee().setSex(sex);
        } else if (updateType == 2) {
            tv_age.setText(age);
            Constant.loginResponseData.getEmployee().setAge(age);
        } else if (updateType == 4) {
            tv_bio.setText(bio);
            Constant.loginResponseData.getEmployee().setDescription(bio);
        } else if (updateType == 5) {
            Constant.loginResponseData.getEmployee().setLife_status(isStatus_me);
        }
    }

    @Override
    public void showLoading() {
        startProgressDialog();
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void updatePersonalDataFail(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    public void change_sex() {
        // Offers two choices: item 0 becomes "男" and any other becomes "女". That text is both the
        // pending sex and the value sent; updateType was set to 3 before the dialog opened.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] sex = new String[]{"男", "女"};
        builder.setItems(sex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String sex_item = Constant.loginResponseData.getInfo().getSex();
                String sex_tv = which == 0 ? "男" : "女";
                PersonalDataActivity.this.sex = sex_tv;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                map.put("sex", RequestBody.create(MediaType.parse("multipart/form-data"), sex_tv));
                mPresenter.updatePersonalData(map);

            }
        });
        builder.show();
    }

    public void changeBio() {
        // The dialog opens with the current bio text, trimmed, as its starting content.
        EditDialog editDialog = new EditDialog(PersonalDataActivity.this, tv_bio.getText().toString().trim());
        editDialog.setOnConfirmListener(new EditDialog.OnConfirmListener() {
            @Override
            public void onConfirm(final String msg) {
                // bio keeps the confirmed text until success copies it to tv_bio and to the cached
                // description.
                bio = msg;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                map.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), msg));
                mPresenter.updatePersonalData(map);
            }
        });
        editDialog.show();
    }

    private void initCustomOptionPicker() {
        // Builds the age picker as a dialog with a custom layout. A confirmed selection sends the
        // age at once, with updateType already set to 2 by the ll_age click.
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx;
                // options1 is an index into cardItem, whose entry at index i was built from age 18
                // + i. Picking index 5 therefore uses the entry built from 23, and getCardNo() +
                // "" turns the result into text.
                tx = cardItem.get(options1).getCardNo() + "";
                PersonalDataActivity.this.age = tx;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
                map.put("age", RequestBody.create(MediaType.parse("multipart/form-data"), tx));
                mPresenter.updatePersonalData(map);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons: finish reports the selection
                        // and closes, while cancel only closes, so no request is sent on cancel.
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current selection to the select listener
                                // above; dismiss then closes the dialog.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(true)
                .build();
        // Clearing first keeps the list at 63 entries, ages 18 through 80, even if this method
        // runs again; the loop bound 81 is exclusive.
        cardItem.clear();
        for (int i = 18; i < 81; i++) {
            CardBean tx = new CardBean(i, i + "");
            cardItem.add(tx);
        }
        // Gives the picker cardItem as its single option column.
        pvCustomOptions.setPicker(cardItem);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personna_data_activity;
    }
}
