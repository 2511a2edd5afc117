/*
 * Scans a code from the camera preview. The camera opens only when three things hold: the
 * permission is granted, the surface exists, and the screen is not finished. Frames are requested
 * one at a time with one-shot callbacks and decoded on a background HandlerThread, and results
 * come back on the main thread. A decoded text either returns to the caller or is sent through the
 * presenter as a handover code; a server error reopens the camera, and a successful lookup opens
 * the handover screen and finishes.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.TaskRealHandoverContract;
import com.ixtevel.kon.driver.model.entity.RealHandoverTask;
import com.ixtevel.kon.driver.presenter.TaskRealHandoverPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;
import com.smile.scan.camera.OpenCamera;
import com.smile.scan.camera.OpenCameraInterface;

import java.io.IOException;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 扫码: reads a code from the camera preview. With "is_return_string" the text goes back to the
 * caller under "result"; otherwise the text is the handover code (chcode) of the task in
 * "task_id" (or of any task for a quick scan) and the handover screen opens for it, passing its
 * result on to this screen's caller.
 */
@SuppressWarnings("deprecation")
@RuntimePermissions
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
        TaskRealHandoverContract.View {

    private Context context;
    private Activity activity;
    private SurfaceView previewView;
    private LoadingDialog dialog;
    private TaskRealHandoverPresenter presenter;

    private Camera camera;
    /**
     * Set by surfaceCreated and surfaceDestroyed, and one of the conditions openCamera checks.
     */
    private boolean hasSurface;
    private boolean hasPermission;
    /**
     * True while a frame is being decoded, so requestFrame does not ask for another.
     */
    private boolean isDecoding;
    /**
     * Once set, openCamera and onCode do nothing, so no scan starts after a result has been
     * chosen.
     */
    private boolean isFinished;
    /**
     * Used only on the decode thread; decode resets it after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private long taskId;
    private int type;
    /**
     * The last code sent to the server; a refused code stays here so it is not resent at once.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        context = getApplicationContext();
        activity = this;
        presenter = new TaskRealHandoverPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        String tag = getIntent().getStringExtra("tag");
        setGoogleTag(TextUtils.isEmpty(tag) ? "/in/androidD/scan/scan" : tag);
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_capture);

        // -1 when absent, meaning the scan is not tied to one task.
        taskId = getIntent().getLongExtra("task_id", -1);
        type = getIntent().getIntExtra("type", -1);
        dialog = new LoadingDialog(activity);

        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Frames are decoded on this looper so the main thread stays free.
        decodeHandler = new Handler(decodeThread.getLooper());

        // Generated dispatcher: calls showAll once the camera permission is granted, or the
        // rationale and denial handlers otherwise.
        CaptureActivityPermissionsDispatcher.showAllWithPermissionCheck(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        // Closing before super releases the camera whenever the screen leaves the foreground;
        // onResume reopens it.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (decodeThread != null) {
            // Quitting drops any frame still queued for decoding.
            decodeThread.quit();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    /**
     * Opens the back camera once the permission is granted and the preview surface exists.
     */
    private void openCamera() {
        // Called from onResume, surfaceCreated, showAll and the error callbacks; the guard makes
        // repeated calls harmless and waits for every condition.
        if (camera != null || !hasPermission || !hasSurface || isFinished) {
            return;
        }
        OpenCamera openCamera = OpenCameraInterface.open(OpenCameraInterface.NO_REQUESTED_CAMERA);
        // No usable camera: the scan cannot proceed, so the screen closes.
        if (openCamera == null) {
            ToastUtil.showShortToast(context, R.string.scr_toast_camera_fail);
            finish();
            return;
        }
        camera = openCamera.getCamera();
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where supported; otherwise the defaults stay.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(openCamera.getOrientation());
            camera.setPreviewDisplay(previewView.getHolder());
            camera.startPreview();
            // Starts the decode loop by asking for the first frame.
            requestFrame();
        } catch (IOException | RuntimeException e) {
            // Any failure while setting up releases the camera before leaving.
            closeCamera();
            ToastUtil.showShortToast(context, R.string.scr_toast_camera_fail);
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Clears the pending one-shot callback so no frame arrives for a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // A decode still running after close is ignored by the camera check in onPreviewFrame.
        isDecoding = false;
    }

    private void requestFrame() {
        if (camera != null && !isDecoding) {
            // One-shot: only one frame is delivered, and the next is requested after it has been
            // decoded.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Drops frames from a camera that has since been closed or replaced.
        if (data == null || camera != this.camera) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Set before posting, so requestFrame is blocked until the main thread clears it.
        isDecoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(reader, data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the main thread, where requestFrame and the camera are used.
                        isDecoding = false;
                        if (text == null) {
                            // Nothing was found, so the loop asks for the next frame.
                            requestFrame();
                        } else {
                            onCode(text);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads a code from one preview frame (NV21, its luminance plane first); null when the frame
     * holds none.
     */
    static String decode(MultiFormatReader reader, byte[] data, int width, int height) {
        // The luminance plane alone needs width*height bytes; at 640x480 that is 307200, and a
        // shorter buffer is skipped.
        if (data.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears the reader's state between frames so it can be reused.
            reader.reset();
        }
    }

    private void onCode(String text) {
        if (isFinished) {
            return;
        }
        // Return mode: the first decoded text goes back and the screen ends.
        if (getIntent().getBooleanExtra("is_return_string", false)) {
            isFinished = true;
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        } else if (text.equals(code)) {
            // The code the server has just refused is skipped until another one is seen.
            requestFrame();
        } else {
            // Closing the camera stops further frames while the server checks the code.
            code = text;
            closeCamera();
            presenter.taskReal(this, taskId, code, -1, type);
        }
    }

    @Override
    public void loadingRealHandover() {
        dialog.show();
    }

    @Override
    public void networkErrorRealHandover() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
        // Forgetting the code lets the same one be sent again after a network failure.
        code = null;
        openCamera();
    }

    @Override
    public void errorRealHandover(String msg) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, msg);
        // The refused code stays in code, so onCode skips it until a different one is read.
        openCamera();
    }

    /**
     * Opens the handover screen for the scanned task with the caller's extras; its result goes
     * straight back to this screen's caller.
     */
    @Override
    public void showRealHandover(RealHandoverTask realHandoverTask) {
        dialog.dismiss();
        // Blocks any further scan result after the handover screen is chosen.
        isFinished = true;
        Intent intent = new Intent(activity, TaskHandoverDetailActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The caller's analytics tag is not passed on to the handover screen.
        intent.removeExtra("tag");
        intent.putExtra("parcelable", realHandoverTask);
        intent.putExtra("chcode", code);
        intent.putExtra("rootId", taskId);
        // With FORWARD_RESULT and finish, the handover screen's result goes straight to this
        // screen's caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher route the answer to showAll or the denial handlers.
        CaptureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void showAll() {
        // Records the grant so openCamera can succeed once the surface also exists.
        hasPermission = true;
        openCamera();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForAnyOne(PermissionRequest request) {
        DialogUtil.showRationaleDialog(activity, getString(R.string.permission_rationale_camera), request);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void deniedAnyOne() {
        // Without the camera there is nothing to scan.
        finish();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getString(R.string.permission_never_ask_again_camera), true);
    }
}
