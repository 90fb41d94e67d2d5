/*
 * Part of the stand-in for LWK's ImagePicker (com.lwkandroid.imagepicker, not served by any
 * registry): the screen ImagePicker.start opens. It has no view of its own; it asks the device's
 * camera or gallery for images, copies them to files and returns them. The app's manifest must
 * declare it (a translucent, no-title theme suits it).
 */
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.data.ImagePickerCropParams;
import com.lwkandroid.imagepicker.widget.crop.CropUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * ONLY_CAMERA: ACTION_IMAGE_CAPTURE into a new file under the cache path. SINGLE / MUTIL:
 * ACTION_GET_CONTENT for images (several for MUTIL), offered next to the camera when needCamera is
 * set; each picked content Uri is copied to a file under the cache path. With crop parameters each
 * image is cropped to a new file. The result is the caller's resultCode with the files as ImageBeans
 * under "ImageBeans", or RESULT_CANCELED when nothing was chosen.
 */
public class ImagePickerActivity extends Activity {

    static final String EXTRA_PICK_TYPE = "imagepicker.pickType";
    static final String EXTRA_MAX_NUM = "imagepicker.maxNum";
    static final String EXTRA_NEED_CAMERA = "imagepicker.needCamera";
    static final String EXTRA_CACHE_PATH = "imagepicker.cachePath";
    static final String EXTRA_CROP = "imagepicker.crop";
    static final String EXTRA_RESULT_CODE = "imagepicker.resultCode";

    /** The extra the callers read the result from. */
    public static final String RESULT_EXTRA = "ImageBeans";

    private static final String TAG = "ImagePicker";
    private static final String STATE_CAPTURE_FILE = "captureFile";
    private static final String STATE_CAPTURE_URI = "captureUri";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICK = 2;

    private ImagePickType pickType;
    private int maxNum;
    private boolean needCamera;
    private File cacheDir;
    private ImagePickerCropParams crop;
    private int resultCode;

    /** Where the camera's photo ends up. */
    private File captureFile;
    /** The MediaStore entry the camera writes into (API 24+), copied to captureFile afterwards. */
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        pickType = (ImagePickType) intent.getSerializableExtra(EXTRA_PICK_TYPE);
        if (pickType == null) {
            pickType = ImagePickType.SINGLE;
        }
        maxNum = Math.max(1, intent.getIntExtra(EXTRA_MAX_NUM, 1));
        needCamera = intent.getBooleanExtra(EXTRA_NEED_CAMERA, true);
        crop = (ImagePickerCropParams) intent.getSerializableExtra(EXTRA_CROP);
        resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, RESULT_OK);
        String cachePath = intent.getStringExtra(EXTRA_CACHE_PATH);
        if (TextUtils.isEmpty(cachePath)) {
            File external = getExternalCacheDir();
            cacheDir = external != null ? external : getCacheDir();
        } else {
            cacheDir = new File(cachePath);
        }
        cacheDir.mkdirs();

        if (savedInstanceState != null) {
            String file = savedInstanceState.getString(STATE_CAPTURE_FILE);
            captureFile = file == null ? null : new File(file);
            captureUri = savedInstanceState.getParcelable(STATE_CAPTURE_URI);
            return;
        }
        try {
            if (pickType == ImagePickType.ONLY_CAMERA) {
                startActivityForResult(cameraIntent(), REQUEST_CAMERA);
            } else {
                startActivityForResult(pickIntent(), REQUEST_PICK);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "no camera or gallery to ask", e);
            cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString(STATE_CAPTURE_FILE, captureFile.getAbsolutePath());
        }
        if (captureUri != null) {
            outState.putParcelable(STATE_CAPTURE_URI, captureUri);
        }
    }

    private Intent cameraIntent() {
        captureFile = new File(cacheDir, "IMG_" + timestamp() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output;
        if (Build.VERSION.SDK_INT < 24) {
            output = Uri.fromFile(captureFile);
        } else {
            // A file:// Uri may not leave the app from API 24; a MediaStore entry needs no provider.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, captureFile.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            try {
                captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                Log.w(TAG, "no MediaStore entry for the photo, using the camera's thumbnail", e);
                captureUri = null;
            }
            output = captureUri;
        }
        if (output != null) {
            capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
            capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return capture;
    }

    private Intent pickIntent() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (pick.resolveActivity(getPackageManager()) == null) {
            pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (pickType == ImagePickType.MUTIL && maxNum > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (needCamera) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent()});
        }
        return chooser;
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        ArrayList<ImageBean> images = new ArrayList<>();
        if (result == RESULT_OK) {
            List<Uri> picked = requestCode == REQUEST_PICK ? pickedUris(data) : new ArrayList<Uri>();
            if (!picked.isEmpty()) {
                for (int i = 0; i < picked.size() && images.size() < maxNum; i++) {
                    String path = copyToFile(picked.get(i), i);
                    if (path != null) {
                        images.add(new ImageBean(cropIfAsked(path)));
                    }
                }
            } else {
                String path = takenPhoto(data);
                if (path != null) {
                    images.add(new ImageBean(cropIfAsked(path)));
                }
            }
        }
        dropCaptureEntry();
        if (images.isEmpty()) {
            cancel();
            return;
        }
        Intent out = new Intent();
        out.putParcelableArrayListExtra(RESULT_EXTRA, images);
        setResult(resultCode, out);
        finish();
    }

    private void cancel() {
        dropCaptureEntry();
        setResult(RESULT_CANCELED);
        finish();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The camera's photo as a file under the cache path, or null when there is none. */
    private String takenPhoto(Intent data) {
        if (captureFile == null) {
            return null;
        }
        if (captureUri != null) {
            if (copy(captureUri, captureFile) && captureFile.length() > 0) {
                return captureFile.getAbsolutePath();
            }
            return null;
        }
        if (captureFile.exists() && captureFile.length() > 0) {
            return captureFile.getAbsolutePath();
        }
        // Without EXTRA_OUTPUT the camera returns only a small bitmap.
        Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (thumbnail instanceof Bitmap) {
            return CropUtil.saveBmp((Bitmap) thumbnail, cacheDir.getAbsolutePath(), captureFile.getName());
        }
        return null;
    }

    /** Removes the MediaStore entry the camera wrote into; its copy lives under the cache path. */
    private void dropCaptureEntry() {
        if (captureUri != null) {
            try {
                getContentResolver().delete(captureUri, null, null);
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot remove " + captureUri, e);
            }
            captureUri = null;
        }
    }

    private String copyToFile(Uri uri, int index) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(cacheDir, "IMG_" + timestamp() + "_" + index + "." + (extension == null ? "jpg" : extension));
        return copy(uri, file) ? file.getAbsolutePath() : null;
    }

    private boolean copy(Uri from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(from);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot copy " + from, e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }

    /** The path to return for this image: its cropped copy when cropping was asked for. */
    private String cropIfAsked(String path) {
        if (crop == null) {
            return path;
        }
        String cropped = crop(path, crop, cacheDir);
        return cropped != null ? cropped : path;
    }

    /**
     * Turns the image upright (EXIF), cuts the largest centred aspectX:aspectY part out of it and
     * scales that to outputX x outputY; saved as a new file in dir. Null when it cannot be read.
     */
    static String crop(String path, ImagePickerCropParams params, File dir) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int wantW = params.getOutputX() > 0 ? params.getOutputX() : bounds.outWidth;
        int wantH = params.getOutputY() > 0 ? params.getOutputY() : bounds.outHeight;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= wantW && bounds.outHeight / (sample * 2) >= wantH) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        int degrees = exifRotation(path);
        if (degrees != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(degrees);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotate, true);
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int ax = params.getAspectX() > 0 ? params.getAspectX() : w;
        int ay = params.getAspectY() > 0 ? params.getAspectY() : h;
        int cropW = w;
        int cropH = (int) ((long) w * ay / ax);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * ax / ay);
        }
        cropW = Math.max(1, cropW);
        cropH = Math.max(1, cropH);
        Bitmap cut = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        int outW = params.getOutputX() > 0 ? params.getOutputX() : cropW;
        int outH = params.getOutputY() > 0 ? params.getOutputY() : cropH;
        Bitmap scaled = Bitmap.createScaledBitmap(cut, outW, outH, true);
        return CropUtil.saveBmp(scaled, dir.getAbsolutePath(), CropUtil.createCropName());
    }

    private static int exifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
