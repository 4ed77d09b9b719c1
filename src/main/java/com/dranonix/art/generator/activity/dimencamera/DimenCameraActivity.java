/*
 * Runs an AI camera over the android.hardware.Camera API, previewing into a TextureView added to
 * the camera container. The surface callback opens the device camera once the CAMERA permission is
 * held and releases it when the surface goes away. onResume reopens the camera, and onPause
 * releases it, cancels pending countdowns and ends any shot in progress. The style list arrives
 * from the home view model's cameraBeans LiveData into cameras, with selected indexing it, and the
 * adapter and description read both. A shot goes shoot, countDown, takePicture, then saveShot on a
 * background thread and onShotSaved on the UI thread, which submits the saved file;
 * ProjectChangedEvent from EventBus refreshes the result card.
 */
package com.dranonix.art.generator.activity.dimencamera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.DimenCameraDetailEnterBuilder;
import com.dranonix.art.generator.activity.enterActivityHelper.DimenCameraProjectEnterHelper;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.bean.aicamera.CameraDraft;
import com.dranonix.art.generator.bean.camera.DimenCameraBean;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.helper.CameraSubmitTaskHelper;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.CameraProjectManager;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.unidream.ai.drawing.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.binding.DimenCameraBinding;
import app.ui.binding.DimenCameraItemBinding;
import event.ProjectChangedEvent;
import locale.LocaleUtils;
import app.billing.BillingManager;

/**
 * The AI camera: a live preview, the row of cameras (each a drawing style), and the shutter.
 * A shot is turned upright, saved and submitted as a new camera project through
 * CameraSubmitTaskHelper (which checks points and opens the drawing's display page); the latest
 * shot's drawing shows in the result card, which opens the list of all shots. "Sample" opens the
 * chosen camera's detail page, whose "try" returns here with that camera selected. Pro cameras
 * need VIP. Timer (off, 3 s, 10 s), flash (on the front camera a white screen) and front/back
 * switch work as on any camera.
 */
public class DimenCameraActivity extends BaseDialogActivity {
    /**
     * Request code for the camera detail page; onActivityResult reads the "cameraId" extra from a
     * successful result under this code and selects that camera.
     */
    public static final int REQUEST_CAMERA_DETAIL = 604;
    private static final int REQUEST_CAMERA_PERMISSION = 605;
    /** VIP page source number for the camera. */
    public static final int VIP_SOURCE = 36;
    /**
     * Delays cycled by the timer button, in seconds; index 0 shoots at once.
     */
    private static final int[] TIMER_SECONDS = {0, 3, 10};
    /**
     * Limit in pixels on the long side of a saved shot; shots already smaller are not scaled up.
     */
    private static final int MAX_SHOT_SIDE = 1536;

    private DimenCameraBinding binding;
    private TextureView preview;
    private Camera camera;
    /**
     * The lens direction wanted; cameraIdFor maps it to a device camera id.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean flashOn;
    /**
     * Index into TIMER_SECONDS, stepping 0, 1, 2 and back to 0 on each tap of the timer button.
     */
    private int timerIndex;
    /**
     * True from the shutter press until the shot is saved or fails; while set, shoot and
     * switchFacing do nothing and the touch-blocking overlay is shown.
     */
    private boolean shooting;
    private boolean panelFolded;
    /**
     * Main-thread handler for the countdown ticks and the front-flash delay; onPause removes every
     * callback it holds.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DimenCameraBean> cameras = new ArrayList<>();
    private final CameraAdapter adapter = new CameraAdapter();
    /**
     * Index into cameras; it can be out of range, for example when the list is empty, so
     * currentCamera checks it before reading.
     */
    private int selected;

    public static void start(Context context) {
        Intent intent = new Intent(context, DimenCameraActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DimenCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.vFrontFlash.setVisibility(View.GONE);
        binding.vBanTouch.setVisibility(View.GONE);
        // The empty listener makes the overlay consume taps, so the controls under it cannot be
        // pressed during a shot.
        binding.vBanTouch.setOnClickListener(v -> { });
        binding.cvForShootAnimator.setVisibility(View.INVISIBLE);

        preview = new TextureView(this);
        binding.cvCameraContainer.addView(preview, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        preview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                openCameraIfAllowed();
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture; the camera is
                // released first so it stops drawing into it.
                releaseCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });

        binding.rvCameras.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvCameras.setAdapter(adapter);
        // Each emission rebuilds the list through setCameras, which keeps the same camera selected
        // by id when it is still present.
        ArtworkHomeViewModel.getInstance().cameraBeans.observe(this, this::setCameras);

        BillingManager2.getPointsLiveData().observe(this, points ->
                binding.tvBtnRestCard.setText(getString(R.string.screens_points_left, points == null ? 0 : points)));
        binding.tvBtnRestCard.setOnClickListener(v -> new BuyCardDialogHelper(this).show());
        binding.tvBtnSample.setText(R.string.screens_camera_sample);
        binding.tvBtnSample.setOnClickListener(v -> openSample());
        binding.ivBtnShoot.setOnClickListener(v -> shoot());
        binding.ivBtnTimer.setOnClickListener(v -> {
            // For example, index 2 (10 s) plus 1 is 3, and 3 % 3 gives 0, which turns the timer
            // off.
            timerIndex = (timerIndex + 1) % TIMER_SECONDS.length;
            binding.ivBtnTimer.setSelected(timerIndex != 0);
            int seconds = TIMER_SECONDS[timerIndex];
            ToastUtils.showText(seconds == 0 ? getString(R.string.screens_camera_timer_off)
                    : getString(R.string.screens_camera_timer, seconds));
        });
        binding.ivBtnFlashLight.setOnClickListener(v -> {
            flashOn = !flashOn;
            binding.ivBtnFlashLight.setSelected(flashOn);
            applyFlash();
        });
        binding.ivBtnSwitchFrontAndBack.setOnClickListener(v -> switchFacing());
        binding.ivBtnFold.setOnClickListener(v -> setPanelFolded(!panelFolded));
        binding.ivCameraSelect.setOnClickListener(v -> setPanelFolded(!panelFolded));
        binding.cvResult.setOnClickListener(v -> new DimenCameraProjectEnterHelper(this).openProjectPage());
        binding.ivResult.setOnClickListener(v -> new DimenCameraProjectEnterHelper(this).openProjectPage());

        // Registered here and unregistered in onDestroy, so project changes update the result card
        // for the whole life of the activity, even while it is stopped.
        EventBus.getDefault().register(this);
        refreshResult();
    }

    // ---- cameras (styles) ----

    private void setCameras(List<DimenCameraBean> beans) {
        // The current id is read before the list is cleared so a refreshed list keeps the user's
        // choice; when that id is gone, selection falls back to index 0.
        String current = currentCamera() == null ? null : currentCamera().getCameraId();
        cameras.clear();
        if (beans != null) {
            for (DimenCameraBean bean : beans) {
                if (bean != null) cameras.add(bean);
            }
        }
        selected = 0;
        for (int i = 0; i < cameras.size(); i++) {
            // No break: if two cameras share an id, the last match wins.
            if (cameras.get(i).getCameraId().equals(current)) selected = i;
        }
        adapter.notifyDataSetChanged();
        showCameraDesc();
    }

    /**
     * Returns null when the list is empty or selected is out of range.
     */
    DimenCameraBean currentCamera() {
        return selected >= 0 && selected < cameras.size() ? cameras.get(selected) : null;
    }

    /**
     * Out-of-range indexes are ignored. Marking the camera as clicked hides its new-camera dot,
     * and both the old row and the new row are rebound.
     */
    private void select(int index) {
        if (index < 0 || index >= cameras.size()) return;
        int old = selected;
        selected = index;
        UserPrefs.setDimenCameraClicked(cameras.get(index).getCameraId(), true);
        adapter.notifyItemChanged(old);
        adapter.notifyItemChanged(index);
        binding.rvCameras.scrollToPosition(index);
        showCameraDesc();
    }

    /**
     * An id not in the list leaves the selection unchanged.
     */
    private void selectById(String cameraId) {
        for (int i = 0; i < cameras.size(); i++) {
            if (cameras.get(i).getCameraId().equals(cameraId)) {
                select(i);
                return;
            }
        }
    }

    private void showCameraDesc() {
        DimenCameraBean camera = currentCamera();
        // The shutter is disabled whenever no camera is selected.
        binding.tvDesc.setText(camera == null ? getString(R.string.screens_camera_none) : textOf(camera));
        binding.ivBtnShoot.setEnabled(camera != null);
    }

    static String nameOf(DimenCameraBean camera) {
        // Falls back to the camera id when there is no name dictionary; textOf in turn falls back
        // to this name.
        return camera.getNameDict() == null ? camera.getCameraId() : camera.getNameDict().getName(LocaleUtils.getLanguage());
    }

    static String textOf(DimenCameraBean camera) {
        return camera.getTextDict() == null ? nameOf(camera) : camera.getTextDict().getName(LocaleUtils.getLanguage());
    }

    private void setPanelFolded(boolean folded) {
        panelFolded = folded;
        binding.rvCameras.setVisibility(folded ? View.GONE : View.VISIBLE);
        binding.tvDesc.setVisibility(folded ? View.GONE : View.VISIBLE);
        binding.ivBtnFold.setSelected(folded);
    }

    private void openSample() {
        DimenCameraBean camera = currentCamera();
        if (camera == null) return;
        new DimenCameraDetailEnterBuilder(this).setCameraId(camera.getCameraId()).openCameraDetail();
    }

    // ---- the device camera ----

    private void openCameraIfAllowed() {
        // Without the permission the request is made asynchronously, and
        // onRequestPermissionsResult opens the camera if it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastUtils.showText(getString(R.string.screens_camera_permission));
        }
    }

    /**
     * Returns the first device camera facing the wanted way; otherwise camera 0 if there is any
     * camera, and -1 only when the device reports none.
     */
    private int cameraIdFor(int wantedFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wantedFacing) return i;
        }
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    private void openCamera() {
        // Does nothing when a camera is already open or the surface does not exist yet; the
        // surface callback calls again once the surface is available.
        if (camera != null || preview.getSurfaceTexture() == null) return;
        int id = cameraIdFor(facing);
        if (id < 0) {
            ToastUtils.showText(getString(R.string.screens_camera_unavailable));
            return;
        }
        try {
            camera = Camera.open(id);
            camera.setPreviewTexture(preview.getSurfaceTexture());
            camera.setDisplayOrientation(displayOrientation(id));
            applyFlash();
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            ToastUtils.showText(getString(R.string.screens_camera_unavailable));
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // A stopPreview failure is swallowed so that release still runs and camera is
                // cleared.
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Derives the setDisplayOrientation angle from the sensor's mounting angle and the display
     * rotation. For the back camera with sensor 90 and ROTATION_0, (90 - 0 + 360) % 360 gives 90.
     * The front camera is mirrored, so it turns the other way: with sensor 270 and ROTATION_90,
     * (270 + 90) % 360 is 0, and (360 - 0) % 360 gives 0.
     */
    private int displayOrientation(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void applyFlash() {
        // The front camera is skipped here because takePicture lights it with a white screen. A
        // mode the device does not list is left unset, and parameter errors are ignored.
        if (camera == null || facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException ignored) {
        }
    }

    private void switchFacing() {
        // Blocked during a shot so the camera is not released while a capture is in flight.
        if (shooting) return;
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCameraIfAllowed();
    }

    // ---- shooting ----

    private void shoot() {
        // The checks run in this order: busy or double tap, no camera, a pro camera without VIP
        // (opens the VIP page), then a closed device camera, which is opened and needs a second
        // press.
        if (shooting || ClickUtils.isFastClick()) return;
        DimenCameraBean bean = currentCamera();
        if (bean == null) return;
        if (bean.getPro() && !BillingManager.isVip()) {
            VipActivity.start(this, VIP_SOURCE);
            return;
        }
        if (camera == null) {
            openCameraIfAllowed();
            return;
        }
        shooting = true;
        binding.vBanTouch.setVisibility(View.VISIBLE);
        // With the 3 s timer the description shows 3, 2 and 1 at one-second steps, then the
        // picture is taken.
        countDown(TIMER_SECONDS[timerIndex], bean);
    }

    /**
     * Each tick posts the next one through the handler; onPause removes pending ticks and ends
     * shooting.
     */
    private void countDown(int seconds, DimenCameraBean bean) {
        if (seconds <= 0) {
            binding.tvDesc.setText(textOf(bean));
            takePicture(bean);
            return;
        }
        binding.tvDesc.setText(String.valueOf(seconds));
        handler.postDelayed(() -> countDown(seconds - 1, bean), 1000);
    }

    private void takePicture(DimenCameraBean bean) {
        // The id is fixed before capture so saveShot uses the orientation and facing of the lens
        // that took the picture.
        final int id = cameraIdFor(facing);
        Runnable capture = () -> {
            if (camera == null) {
                endShooting();
                return;
            }
            try {
                // Only the JPEG callback is given. Decoding and writing run in the background, and
                // the result is posted back to the UI thread.
                camera.takePicture(null, null, (data, cam) -> {
                    binding.vFrontFlash.setVisibility(View.GONE);
                    ThreadUtils.runInBackground(() -> {
                        String path = saveShot(data, id);
                        runOnUiThread(() -> onShotSaved(path, bean));
                    });
                });
            } catch (RuntimeException e) {
                binding.vFrontFlash.setVisibility(View.GONE);
                ToastUtils.showText(getString(R.string.screens_camera_unavailable));
                endShooting();
            }
        };
        if (flashOn && facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // No flash on the front camera: a white screen lights the face instead.
            binding.vFrontFlash.setVisibility(View.VISIBLE);
            binding.vFrontFlash.setBackgroundColor(0xFFFFFFFF);
            // The 300 ms delay lets the white screen show before the capture starts.
            handler.postDelayed(capture, 300);
        } else {
            capture.run();
        }
    }

    /** The shot upright (and unmirrored for the front camera), at most MAX_SHOT_SIDE, as a JPEG. */
    private String saveShot(byte[] data, int id) {
        if (data == null) return null;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) return null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        Matrix matrix = new Matrix();
        // Rotates by the sensor's mounting angle; the display rotation is not used here.
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        // Scale to the MAX_SHOT_SIDE long side, never above 1. For 4000x3000, 1536 / 4000 = 0.384
        // gives 1536x1152. For 1000x800 the ratio is 1.536, so min keeps 1.
        float scale = Math.min(1f, (float) MAX_SHOT_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        // filter=true smooths the scaling. createBitmap can return the source itself for an
        // identity matrix, which is why the finally block compares before recycling.
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        // Named by the current time in the app's cache directory.
        File file = new File(dir, "shot_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            upright.compress(Bitmap.CompressFormat.JPEG, 92, out);
        } catch (IOException e) {
            return null;
        } finally {
            if (upright != bitmap) upright.recycle();
            bitmap.recycle();
        }
        return file.getPath();
    }

    void onShotSaved(String path, DimenCameraBean bean) {
        // A result arriving after finish is dropped, and the file stays in the cache.
        if (isFinishing()) return;
        if (path == null) {
            ToastUtils.showText(getString(R.string.screens_camera_unavailable));
            endShooting();
            return;
        }
        // The photo shrinks toward the result card while the task is submitted.
        Glide.with(binding.ivPhoto).load(path).into(binding.ivPhoto);
        binding.cvForShootAnimator.setVisibility(View.VISIBLE);
        binding.cvForShootAnimator.setAlpha(1f);
        binding.cvForShootAnimator.animate().alpha(0f).scaleX(0.3f).scaleY(0.3f).setDuration(400)
                .withEndAction(() -> {
                    binding.cvForShootAnimator.setVisibility(View.INVISIBLE);
                    binding.cvForShootAnimator.setScaleX(1f);
                    binding.cvForShootAnimator.setScaleY(1f);
                }).start();
        // Submits the saved file with the chosen camera's id.
        new CameraSubmitTaskHelper(this).submitNewCameraProject(path, bean.getCameraId(), true);
        endShooting();
        // Camera preview stops after takePicture, so it is restarted for the next shot.
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void endShooting() {
        shooting = false;
        binding.vBanTouch.setVisibility(View.GONE);
    }

    // ---- the latest result ----

    private void refreshResult() {
        List<CameraDraft> drafts = CameraProjectManager.getInstance().getDrafts();
        // The first draft in the manager's list is treated as the latest; with no drafts the
        // default placeholder shows.
        CameraDraft latest = drafts.isEmpty() ? null : drafts.get(0);
        binding.ivResultDefault.setVisibility(latest == null ? View.VISIBLE : View.GONE);
        boolean running = latest != null && latest.isRunning();
        binding.flResultLoading.setVisibility(running ? View.VISIBLE : View.GONE);
        binding.ivResultLoading.setVisibility(running ? View.VISIBLE : View.GONE);
        binding.ivResultFail.setVisibility(latest != null && latest.failed ? View.VISIBLE : View.GONE);
        if (latest == null) {
            binding.ivResult.setImageDrawable(null);
        } else {
            // A finished draft shows its saved result; otherwise its update image path is shown.
            String image = latest.isFinished() ? latest.taskSaveSrcPath : latest.updateImagePath;
            Glide.with(binding.ivResult).load(image).into(binding.ivResult);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChanged(ProjectChangedEvent event) {
        refreshResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is used; selectById ignores ids that are not
        // in the list.
        if (requestCode == REQUEST_CAMERA_DETAIL && resultCode == RESULT_OK && data != null) {
            String cameraId = data.getStringExtra("cameraId");
            if (cameraId != null) selectById(cameraId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera when returning to this screen; openCamera is a no-op if it is already
        // open. On first launch the surface is usually not yet available, so the surface callback
        // opens it instead.
        if (preview.isAvailable() && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) openCamera();
        refreshResult();
    }

    @Override
    protected void onPause() {
        // Cancels pending countdown ticks and the delayed front-flash capture so no picture is
        // attempted after the camera is released.
        handler.removeCallbacksAndMessages(null);
        if (shooting) endShooting();
        binding.vFrontFlash.setVisibility(View.GONE);
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DimenCameraItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            DimenCameraBean bean = cameras.get(position);
            DimenCameraItemBinding item = holder.item;
            Glide.with(item.iconImage).load(bean.getThumbAssetPath()).into(item.iconImage);
            item.descText.setText(nameOf(bean));
            // The pro badge shows only for pro cameras when the user is not VIP.
            item.proImage.setVisibility(bean.getPro() && !BillingManager.isVip() ? View.VISIBLE : View.GONE);
            item.selectPointView.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
            // The dot on the icon marks a camera the user has not tried yet.
            item.topEndView.setVisibility(UserPrefs.isDimenCameraClicked(bean.getCameraId()) ? View.GONE : View.VISIBLE);
            item.getRootView().setSelected(position == selected);
            // The position is read at click time because rows can move after binding; select
            // ignores NO_POSITION through its range check.
            item.getRootView().setOnClickListener(v -> select(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return cameras.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final DimenCameraItemBinding item;

            Holder(DimenCameraItemBinding item) {
                super(item.getRootView());
                this.item = item;
            }
        }
    }
}
