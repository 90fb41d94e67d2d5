/*
 * A dialog opened from a fragment that captures a finish photo for an order, previews it and
 * uploads it. The camera button starts a camera-only picker for one image through the fragment.
 * The picked image reaches the dialog only when the fragment's result is passed to its public
 * onActivityResult. That method loads a 200x200 preview with Glide and builds the multipart upload
 * that GoodsPresenter sends. Submit is refused until the preview has loaded; after that it calls
 * the listener and dismisses, which also unbinds the views.
 */
package com.calvatec.one.step.city.distribution.ui.goods;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.utils.ImageFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GoodsDialog extends Dialog implements View.OnClickListener, GoodsContract.View {

    @Bind(R.id.goods_submit)
    Button goods_submit;
    @Bind(R.id.goods_core)
    ImageView goods_core;
    @Bind(R.id.goods_paizhao)
    Button goods_paizhao;
    protected GoodsPresenter mPresenter;
    private Fragment mFragment;
    private View mView;
    /**
     * Passed to the picker as both request and result code, which is why onActivityResult compares
     * the two.
     */
    private final int REQUEST_CODE = 1201;
    private OrderData mOrderData;

    private PicListener mPicListener;
    private String imagePath = "";
    /**
     * Becomes true only when the preview bitmap reaches the image view, not when the upload
     * succeeds.
     */
    private boolean canSubmit = false;

    @Override
    public void onFail(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(BaseResult result) {
        Toast.makeText(getContext(), "操作成功", Toast.LENGTH_SHORT).show();
    }


    public interface PicListener {
        void onSubmit();
    }

    /**
     * The layout is inflated with the fragment's activity now but set as content only in onCreate.
     */
    public GoodsDialog(Fragment fragment, OrderData data, PicListener picListener) {
        super(fragment.getActivity(), R.style.Protocol_Dialog);
        mFragment = fragment;
        mPicListener = picListener;
        mOrderData = data;
        mView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.goods_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        mPresenter = new GoodsPresenter();
        if (mPresenter != null) {
            // The presenter gets the activity as its context and this dialog as its view, so
            // upload results come back as onSuccess or onFail toasts.
            mPresenter.mContext = mFragment.getActivity();
            mPresenter.setV(this);
        }
        goods_paizhao.setOnClickListener(this);
        goods_submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goods_submit) {
            // Without a loaded preview, the dialog shows "take a photo first" and stays open.
            if (!canSubmit) {
                Toast.makeText(getContext(), "请先拍照！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mPicListener != null) {
                mPicListener.onSubmit();
            }
            dismiss();

        } else if (v.getId() == R.id.goods_paizhao) {
            ImagePicker.Builder builder
                    = new ImagePicker.Builder();
            builder.pickType(ImagePickType.ONLY_CAMERA);
            builder.maxNum(1);
            builder.needCamera(true);
            builder.cachePath(getContext().getExternalCacheDir().getAbsolutePath());
            builder.displayer(new GlideImagePickerDisplayer());
            ImagePicker picker = builder.build();
            // The same code is given twice, so a result comes through only where requestCode
            // equals resultCode.
            picker.start(mFragment, REQUEST_CODE, REQUEST_CODE);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == resultCode && data != null) {
            List<ImageBean> resultList = data.getParcelableArrayListExtra("ImageBeans");
            // Only the first image is used; maxNum limits the picker to one.
            imagePath = resultList.get(0).getImagePath();
            Log.e("当前接收到的数据", imagePath);
            // Loading is asynchronous, so the upload below can start before the preview shows.
            Glide.with(getContext()).load(imagePath).asBitmap().override(200, 200).centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Log.e("加载图片中", "---------------------------");
                    // After dismiss, unbind has set goods_core to null, so a late callback returns
                    // without enabling submit.
                    if (goods_core == null) return;
                    canSubmit = true;
                    goods_core.setVisibility(View.VISIBLE);
                    goods_core.setImageBitmap(resource);
                }
            });
            // Without an order, the preview still shows but nothing is uploaded.
            if (mOrderData == null) return;
            Map<String, RequestBody> params = new HashMap<>();
            params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth())); //auth
            params.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), mOrderData.getOrder_no())); //订单编号
            Bitmap bitmap = ImageFactory.getBitmap(imagePath);
            File image = new File(imagePath);
            // The photo is decoded and saved again through ImageFactory under its original file
            // name, and that saved file is what gets sent.
            File file = new File(ImageFactory.saveBitMapToFile(getContext(), image.getName(), bitmap, true));
            final RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // In a form-data header this key closes the quoted part name and adds a filename
            // attribute, giving a part named finish_pic with the file's name.
            params.put("finish_pic\"; filename=\"" + file.getName() + "\"", requestFile);
            mPresenter.sendImage(params);

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so every bound field is null from here on.
        ButterKnife.unbind(this);
    }
}
