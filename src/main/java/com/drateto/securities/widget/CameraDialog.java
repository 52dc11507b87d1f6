/*
 * Builds a dialog that shows a live camera preview on a SurfaceView, with upload, cancel and
 * capture buttons bound to listener objects that each receive this dialog. The constructor
 * inflates the view, adds the buttons and calls create. The surface callbacks own the Camera:
 * surfaceCreated opens and configures it, and surfaceDestroyed releases it. encodeBitmap stores a
 * Base64 string and the image size in fields, and checkImageReady reads those fields.
 */
package com.drateto.securities.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.drateto.securities.DrawableIds;
import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.securities.utility.ParamBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 拍照元件
 */
public class CameraDialog extends AlertDialog.Builder implements SurfaceHolder.Callback {
    Context context;
    Camera camera;
    boolean hasPhoto = false;
    ImageView thumbnailView;
    int imageWidth = 0;
    int imageHeight = 0;

    /**
     * Base64 text of the last photo passed to encodeBitmap. While this is null or empty,
     * checkImageReady reports that there is no photo.
     */
    String imageData;

    boolean focusing = false;
    boolean previewing = false;
    OnItemPickedListener callback;
    /**
     * Fixed preview size set in surfaceCreated, independent of maxWidth.
     */
    private static final int BEST_PREVIEW_WIDTH = 320;
    private static final int BEST_PREVIEW_HEIGHT = 240;
    private SurfaceHolder surfaceHolder;
    /**
     * Used by both saveToFile and encodeBitmap, so output is always PNG; PNG is lossless, so the
     * quality argument 100 is ignored.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int maxWidth;
    /**
     * With "L", encodeBitmap turns the photo 90 degrees; any other value leaves it as captured.
     */
    private String orientation;
    private ACCInfo accInfo = ACCInfo.getInstance();

    Camera.AutoFocusCallback autoFocusCallback = new AutoFocusCallback(
            this);

    Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);


    /**
     * setupButtons must run before create so the content view and buttons exist when the
     * AlertDialog is built; the created dialog is not kept.
     */
    public CameraDialog(Context context, int maxWidth, String orientation) {
        super(context);
        this.context = context;
        this.maxWidth = maxWidth;
        this.orientation = orientation;

        setupButtons();
        create();
    }

    public void setCallback(OnItemPickedListener callback) {
        this.callback = callback;
    }

    /**
     * Create surface view as the contenst of dialog.
     * @return camera_view
     */
    private View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes.camera_view, null);

        SurfaceView surfaceView = (SurfaceView) view
                .findViewById(IdResources.surfaceView1);
        thumbnailView = (ImageView) view
                .findViewById(IdResources.imageView1);
        thumbnailView.setOnClickListener(new ExpandClickListener(this));

        surfaceHolder = surfaceView.getHolder();
        // The push-buffers type was needed for camera preview surfaces on old platforms; newer
        // ones set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // Registering this dialog ties the Camera lifetime to the surface: it is opened in
        // surfaceCreated and released in surfaceDestroyed.
        surfaceHolder.addCallback(this);

        return view;
    }

    /**
     * Set up dialog buttons
     */
    private void setupButtons() {
        setView(createContentView());

        setCancelable(false);
        setPositiveButton("上傳", new ConfirmClickListener(this));
        setNegativeButton("取消", new DismissClickListener(this));
        setNeutralButton("拍照", new HideDialogClickListener(this));
    }

    public void saveToFile(Bitmap photo) {
        try {
            String path = accInfo.getTPProdID() + "_" + ParamBuilder.formatTime(0L) + ".png";
            FileOutputStream fos = new FileOutputStream("/"
                    + Environment.getExternalStorageDirectory().getPath()
                    + "/" + path);
            photo.compress(compressFormat, 100, fos);
            // Errors are printed and swallowed, so callers get no sign that the save failed.
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encode image to base64 string
     * @param photo JPG image
     */
    public void encodeBitmap(Bitmap photo) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // orientation must be non-null here.
        if (orientation.equals("L")) {
            photo = rotateBitmap(photo, 90);
        }
        photo.compress(compressFormat, 100, bos);
        // Size is read after rotation, so a 640x480 photo in "L" mode reports 480x640.
        imageWidth = photo.getWidth();
        imageHeight = photo.getHeight();
        byte[] data = bos.toByteArray();
        imageData = (new Base64Codec()).encode(data);
    }

    /**
     * Returns a new filtered Bitmap drawn through the rotation matrix; a 90 degree turn swaps
     * width and height.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * 抓到當下編碼，若爲空則跳出提示
     * @return true if image data is present
     */
    final boolean checkImageReady() {
        // A null or empty imageData shows an alert with texts from ACCInfo and returns false.
        boolean imageCanceled = false;
        imageCanceled = TextUtils.isEmpty(imageData);

        if (imageCanceled) {
            new AlertDialog.Builder(context)
                    .setIcon(
                            context.getResources().getDrawable(
                                    DrawableIds.alert_icon))
                    .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                    .setMessage(accInfo.getMessage("PHOTO_CAMERA_NOT_TEXT"))
                    .setPositiveButton(accInfo.getMessage("OK"),
                            new NoOpClickListener(this)).show();
        }

        return !imageCanceled;
    }

    void markShowing(DialogInterface dialogInterface) {
        try {
            // Looks for mShowing only on the direct superclass of the runtime class. If that class
            // does not declare it, the exception is printed and nothing changes.
            Field field = dialogInterface.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 將 mShowing 設為 true，讓對話框視為仍在顯示
            field.set(dialogInterface, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * @see
     * android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder
     * )
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any camera still held from an earlier surface is freed first, because Camera.open
            // throws while the camera is in use.
            releaseCamera();

            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();

            // 下五行取解析度
            List<Camera.Size> cameraSizes = camera.getParameters()
                    .getSupportedPictureSizes();
            int i = 0;
            int w = 640,h = 480;
            // Keeps the last listed size whose width is within [640, maxWidth], so list order
            // decides, not size. Example: sizes 1280x960, 800x600, 320x240 with maxWidth 1024 give
            // 800x600. With no match, including any maxWidth below 640, it stays 640x480.
            for (i = 0; i < cameraSizes.size();i++ ) {
                Camera.Size size = cameraSizes.get(i);
                if (size.width >= 640 && size.width <= maxWidth) {
                    w = size.width;
                    h = size.height;
                }
            }

            params.setPictureSize(w, h);
            params.setPreviewSize(BEST_PREVIEW_WIDTH, BEST_PREVIEW_HEIGHT);

            List<String> focusModes = params.getSupportedFocusModes();
            // Auto focus is preferred; continuous-picture focus is only a fallback and is applied
            // only on API 14 or higher.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                // set the focus mode
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            } else if (focusModes
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                if (Build.VERSION.SDK_INT >= 14) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            }

            // for api level 14
            if (params.isAutoExposureLockSupported()) {
                params.setAutoExposureLock(false);
            }
            params.setAutoWhiteBalanceLock(false);

            //設定曝光
            params.set("iso", "auto");
            params.set("scene-mode", "auto");
            // Caps compensation at 4 steps or the device maximum, whichever is lower: a maximum of
            // 2 gives 2, and a maximum of 12 gives 4.
            params.setExposureCompensation(Math.min(4, params.getMaxExposureCompensation()));
            camera.setParameters(params);
            // Parameters are applied before the preview starts; the 90 degree display orientation
            // rotates only the preview, not the captured picture.
            camera.setPreviewDisplay(holder);
            // force the orientation to portrait
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            // After a failure, camera is null if open failed, or open but possibly not previewing
            // if a later step failed.
            System.out.println("failed to open Camera");
            e.printStackTrace();
        }
    }

    /*
     * @see
     * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
     * , int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // camera stays null when opening it failed
        if (camera == null) {
            return;
        }
        // Setting camera to null lets later surfaceCreated or releaseCamera calls skip the
        // teardown.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
