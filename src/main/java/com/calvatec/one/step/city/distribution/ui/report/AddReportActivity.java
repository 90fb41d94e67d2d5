/*
 * Screen for appealing a penalty on an order: the user types a reason, attaches up to six photos
 * and submits. initView wires the buttons and the photo grid. Tapping the add cell opens a
 * multi-image picker; its result returns in onActivityResult and goes to the adapter. submitData
 * builds a map of multipart bodies from the text fields and image files and passes it to the
 * presenter. The presenter reports back through showLoading and hideLoading, then
 * orderAppealSuccess or orderAppealFail; on success the screen returns RESULT_OK to the caller.
 */
package com.calvatec.one.step.city.distribution.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.ImageAdapter;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.ui.orderAppeal.OrderAppealContract;
import com.calvatec.one.step.city.distribution.ui.orderAppeal.OrderAppealPresenter;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.RecyclerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 订单申诉
 */
public class AddReportActivity extends BaseActivity<OrderAppealPresenter> implements OrderAppealContract.View {
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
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

    /**
     * Holds the chosen photo paths for both the grid and the upload. It is constructed with 6, the
     * same limit the picker uses.
     */
    private ImageAdapter photoAdapter = new ImageAdapter(this, 6);
    /**
     * Order id read from the "bill_id" extra in initView and sent with the appeal.
     */
    private String bill_id;

    public static String KEY_TYPE = "KEY_TYPE";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_report;
    }

    @Override
    public void initView() {
        bill_id = getIntent().getStringExtra("bill_id");
        tvTitle.setText("扣罚申诉");
        ll_back.setOnClickListener(v -> AddReportActivity.this.finish_Activity(AddReportActivity.this));
        bt_sure.setOnClickListener(v -> AddReportActivity.this.submitData());

        photoAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onAddClick() {
                // The picker's maximum is the room left: with 2 photos already chosen, 6 - 2 = 4
                // more can be picked. REQUEST_CODE and RESULT_CODE are passed so that
                // onActivityResult can recognise the picker's answer.
                new ImagePicker.Builder()
                        .pickType(ImagePickType.MUTIL)
                        .maxNum(6 - photoAdapter.getSize())
                        .needCamera(true)
                        .displayer(new GlideImagePickerDisplayer())
                        .build()
                        .start(AddReportActivity.this, REQUEST_CODE, RESULT_CODE);
            }

            @Override
            public void onDelClick() {

            }

            @Override
            public void OnItemClick(String path, int position) {
            }
        });
        // The photo grid has three columns.
        rvPhoto.setLayoutManager(new GridLayoutManager(AddReportActivity.this, 3));
        rvPhoto.addItemDecoration(new RecyclerItemDecoration(15, 5, 15, 5));
        rvPhoto.setAdapter(photoAdapter);
        initKouFa();
    }

    @Override
    public void initToolBar() {

    }


    private void submitData() {
        // Trimmed so that text made only of spaces counts as empty and blocks submission.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLongToast("请输入申请理由");
            return;
        }
        Map<String, RequestBody> param = new HashMap<>();
        // Photo parts and the "pics" list are added only when at least one photo is chosen.
        if (photoAdapter.getSize() > 0) {
            String pics = "";
            int i = 0;
            for (String path : photoAdapter.getList()) {
                File file = new File(path);
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                // Builds a comma-separated list of part names with no trailing comma: three photos
                // give "pic0,pic1,pic2".
                if (i < photoAdapter.getSize() - 1) {
                    pics += "pic" + i + ",";
                } else {
                    pics += "pic" + i;
                }
                // The key closes the part name and appends a filename attribute. For i = 0 and a
                // file a.jpg the key is pic0"; filename="a.jpg, so a name written inside quotes
                // also carries the file name.
                param.put("pic" + i + "\"; filename=\"" + file.getName() + "\"", imageBody);
                i++;
            }
            param.put("pics", RequestBody.create(MediaType.parse("multipart/form-data"), pics));
        }

        param.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        param.put("punishType", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        param.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
        param.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), content));
        param.put("bill_id", RequestBody.create(MediaType.parse("multipart/form-data"), bill_id));

        // The presenter sends the request and answers through the View callbacks below.
        mPresenter.orderAppeal(param);
    }


    private void initKouFa() {
        rvKouFa.setLayoutManager(new LinearLayoutManager(this));
        rvKouFa.addItemDecoration(new RecyclerItemDecoration(5, 5, 5, 5));
        rvPhoto.setAdapter(photoAdapter);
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
        // RESULT_OK tells the calling screen that the appeal went through before this one closes.
        setResult(Activity.RESULT_OK);
        AddReportActivity.this.finish_Activity(AddReportActivity.this);
    }

    @Override
    public void orderAppealFail(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Codes handed to the picker; onActivityResult checks only the result code.
     */
    private final int REQUEST_CODE = 1111;
    private final int RESULT_CODE = 1112;
    public static int TOUCH_ENTER = 3;

    // imagePicker返回的结果展示
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("---result---", requestCode + ";" + resultCode + ";" + TOUCH_ENTER);
        // Only results carrying the picker's RESULT_CODE are handled; any other result code is
        // ignored.
        if (resultCode == RESULT_CODE) {
            if (data != null) {
                ArrayList<ImageBean> datalist = data.getParcelableArrayListExtra("ImageBeans");
                // A missing or empty list leaves the current photos unchanged.
                if (datalist != null && !datalist.isEmpty()) {
                    List<String> photos = new ArrayList<>();
                    for (ImageBean image : datalist) {
                        photos.add(image.getImagePath());
                    }
                    // The selected paths go to the adapter, which submitData later reads through
                    // getList for the upload.
                    photoAdapter.setPhoto(photos);
                }
            }
        }
    }
}
