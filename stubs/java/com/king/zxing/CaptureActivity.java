// Stand-in for the scanner screen com.king.zxing.CaptureActivity of a ZXingLite-style library (not served in this
// form here; no camera scanning). It decodes a QR code from an image instead: the image Uri in the starting Intent's
// data, or one the user picks with ACTION_GET_CONTENT when none is handed. The result goes back with result code 999
// and the extras result_type (1 = decoded, 2 = not), result_string and is_qr_code, as MainActivity reads them.
package com.king.zxing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {
    public static final int RESULT_CODE = 999;
    public static final String KEY_RESULT_TYPE = "result_type";
    public static final String KEY_RESULT_STRING = "result_string";
    public static final String KEY_IS_QR_CODE = "is_qr_code";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    private static final int REQUEST_PICK_IMAGE = 1;
    /** Images are sampled down to at most this many pixels on their longer side before decoding. */
    private static final int MAX_SIDE = 1600;

    private TextView status;
    private boolean decoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setGravity(Gravity.CENTER);
        status.setText("请选择二维码图片");
        setContentView(status);
        if (savedInstanceState != null) {
            return;
        }
        Uri image = getIntent().getData();
        if (image != null) {
            decode(image);
        } else {
            pickImage();
        }
    }

    private void pickImage() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可选择图片的应用", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            decode(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** Decodes on a worker thread and answers on the main thread. */
    private void decode(final Uri image) {
        if (decoding) return;
        decoding = true;
        status.setText("正在识别…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decodeQr(image);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        finishWith(text);
                    }
                });
            }
        }, "CaptureActivity-decode").start();
    }

    private void finishWith(String text) {
        Intent result = new Intent();
        if (text != null) {
            result.putExtra(KEY_RESULT_TYPE, RESULT_SUCCESS);
            result.putExtra(KEY_RESULT_STRING, text);
            result.putExtra(KEY_IS_QR_CODE, true);
        } else {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            result.putExtra(KEY_RESULT_TYPE, RESULT_FAILED);
            result.putExtra(KEY_IS_QR_CODE, true);
        }
        setResult(RESULT_CODE, result);
        finish();
    }

    /** The text of the QR code in the image, or null. */
    private String decodeQr(Uri image) {
        Bitmap bitmap = load(image);
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        QRCodeReader reader = new QRCodeReader();
        BinaryBitmap[] attempts = {
                new BinaryBitmap(new HybridBinarizer(source)),
                new BinaryBitmap(new GlobalHistogramBinarizer(source))};
        for (BinaryBitmap attempt : attempts) {
            try {
                Result result = reader.decode(attempt, hints);
                return result.getText();
            } catch (Exception notFound) {
                reader.reset();
            }
        }
        return null;
    }

    private Bitmap load(Uri image) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(image);
            if (in == null) return null;
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(image);
            if (in == null) return null;
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
