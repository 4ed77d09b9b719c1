/*
 * Shows a form where the user describes a problem, attaches one image and submits an appeal tied
 * to the signed-in account id. A picked image comes back in onActivityResult. Its size is read on
 * a background thread, then stored in PurchaseViewModel on the main thread. LiveData observers
 * then refresh the preview and the submit button. Submitting uploads the image, sends the returned
 * URL with the message, and then shows a success dialog or an error toast. A loading overlay
 * covers the screen from the start of the upload until the flow ends.
 */
package com.dranonix.art.generator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import app.ui.binding.ActivityRestorePurchaseBinding;

import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.dialog.RestoreConfirmDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.response.AppealStatusRes;
import com.dranonix.art.generator.manager.AppealStatusManager;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.PermissionHelper;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.PurchaseViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.dranonix.art.generator.utils.KeyboardHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import api.AppealApi;

import com.dranonix.art.generator.utils.JsonUtils;

public class RestorePurchaseActivity extends BaseDialogActivity {

    /**
     * Request code that onActivityResult accepts; results that arrive with any other code are
     * ignored.
     */
    private static final int REQ_PICK_IMAGE = 1001;

    /**
     * Supplies the ViewModelProvider through createLifecycleHelper; onCreate reads it once to
     * obtain the PurchaseViewModel scoped to this activity.
     */
    public final LazyValue<ViewModelProvider> viewModelHolder = new LazyValue<>(
            this::createLifecycleHelper
    );
    private ActivityRestorePurchaseBinding binding;
    public PurchaseViewModel viewModel;

    /**
     * Written by the keyboard listener and read by onKeyDown, so that back closes the keyboard
     * before it closes the screen.
     */
    public boolean keyboardVisible = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RestorePurchaseActivity.class));
    }

    /**
     * The message extra pre-fills the description field, so submitting can be enabled as soon as
     * an image is picked.
     */
    public static void startWithMessage(Context context, String message) {
        Intent intent = new Intent(context, RestorePurchaseActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: viewModel must exist before readIntentMessage writes to it. The
        // initial refresh calls draw the button and preview before any observer fires, and
        // hideLoading makes sure the overlay starts hidden.
        super.onCreate(savedInstanceState);
        binding = ActivityRestorePurchaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = viewModelHolder.get().get(PurchaseViewModel.class);
        readIntentMessage();
        setupListeners();
        observeViewModel();
        registerKeyboardListener();
        refreshSubmitButton();
        refreshImagePreview();
        hideLoading();
        BillingManager3.instance.queryPurchases();
    }

    private ViewModelProvider createLifecycleHelper() {
        return new ViewModelProvider(this);
    }

    private void observeViewModel() {
        viewModel.selectedImage.observe(this, this::onImageSelected);
        viewModel.message.observe(this, this::onMessageChanged);
    }

    private void readIntentMessage() {
        String msg = getIntent().getStringExtra("message");
        // A missing extra becomes an empty string, so canSubmit stays false until the user types.
        // The TextWatcher is attached later in setupListeners, so setText does not reach the view
        // model and the value is written here directly.
        if (msg == null) msg = "";
        binding.describeProblemInput.setText(msg);
        viewModel.message.setValue(msg);
    }

    private void setupListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.flSelectedMedia.setOnClickListener(this::onPickClick);
        binding.ivDeleteBtn.setOnClickListener(this::onClearClick);
        binding.tvSubmitBtn.setOnClickListener(this::onSubmitClick);
        binding.tvGoogleAccount.setText(AccountManager.getInstance().getAccountId());
        binding.describeProblemInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors every edit into the view model; the message observer then recomputes how
                // the submit button looks.
                String msg = binding.describeProblemInput.getText().toString();
                viewModel.message.setValue(msg);
            }
        });
        // Caps the description at 1000 characters and shows a Done action on the keyboard.
        binding.describeProblemInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        binding.describeProblemInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    private void onBackClick(View view) {
        hideKeyboard();
        onBackPressed();
    }

    private void onPickClick(View view) {
        // The picker opens only if requestPermissionsBasic runs the first callback; otherwise
        // openLogin shows the media permission dialog.
        runAfterLogin(this::showImagePicker);
    }

    private void runAfterLogin(Runnable next) {
        requestPermissionsBasic(next, this::openLogin);
    }

    private void openLogin() {
        PermissionHelper.showMediaPermissionDialog(this);
    }

    private void showImagePicker() {
        new MediaSelectLauncher(this, 8)
                .setDemos(new ArrayList<>())
                .setAspectType(-1)
                .startWithPermission();
    }

    private void onClearClick(View view) {
        // Setting null fires onImageSelected through the observer, which hides the preview and
        // greys out the submit button.
        viewModel.selectedImage.setValue(null);
    }

    private void onSubmitClick(View view) {
        submitAppeal();
    }


    private void onImageSelected(FileItem fileItem) {
        refreshImagePreview();
        refreshSubmitButton();
    }

    private void onMessageChanged(String msg) {
        refreshSubmitButton();
    }

    /**
     * Swaps the placeholder for the preview and fits the image inside a box that keeps its aspect
     * ratio.
     */
    private void refreshImagePreview() {
        FileItem file = viewModel.selectedImage.getValue();
        if (file == null) {
            binding.ivDeleteBtn.setVisibility(View.GONE);
            binding.ivSelectImage.setVisibility(View.GONE);
            binding.flSelectedMedia.setVisibility(View.VISIBLE);
        } else {
            binding.ivDeleteBtn.setVisibility(View.VISIBLE);
            binding.ivSelectImage.setVisibility(View.VISIBLE);
            binding.flSelectedMedia.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = binding.ivSelectImage.getLayoutParams();
            // The box is the placeholder's width minus 10dp by a fixed 113dp. getWidth returns the
            // last laid-out width, so reading it right after setting the placeholder GONE still
            // gives its previous width.
            int containerWidth = binding.flSelectedMedia.getWidth() - DisplayUtils.dpToPx(10.0f);
            int containerHeight = DisplayUtils.dpToPx(113.0f);
            // Relies on saveImageSize storing width and height before selectedImage. Example with
            // a 600x300 px box (ratio 2.0): a 4000x1000 image (ratio 4.0) takes the first branch
            // and becomes 600x150, while a 1000x1000 image (ratio 1.0) becomes 300x300.
            float ratio = viewModel.imageWidth.getValue() * 1.0f / viewModel.imageHeight.getValue();
            if (containerWidth * 1.0f / containerHeight < ratio) {
                layoutParams.width = containerWidth;
                layoutParams.height = (int) (containerWidth / ratio);
            } else {
                layoutParams.height = containerHeight;
                layoutParams.width = (int) (containerHeight * ratio);
            }
            binding.ivSelectImage.setLayoutParams(layoutParams);
            Glide.with(binding.ivSelectImage)
                    .load(file.getFilePath())
                    .into(binding.ivSelectImage);
        }
    }

    private void refreshSubmitButton() {
        // Only the background changes; the button stays clickable, and submitAppeal checks
        // canSubmit again before doing anything.
        if (canSubmit()) {
            binding.tvSubmitBtn.setBackgroundResource(R.drawable.shape_color_btn_bg);
        } else {
            binding.tvSubmitBtn.setBackgroundResource(R.drawable.shape_color_btn_bg6);
        }
    }

    private boolean canSubmit() {
        // Submitting needs a non-empty message, a non-empty account id and a selected image.
        String msg = viewModel.message.getValue();
        String account = AccountManager.getInstance().getAccountId();
        FileItem fileItem = viewModel.selectedImage.getValue();
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(account) && fileItem != null) {
            return true;
        }
        return false;
    }

    private void hideKeyboard() {
        KeyboardHelper.hideKeyboard(binding.describeProblemInput);
    }

    /**
     * Runs the chain of upload, read the URL from the response data, submit the appeal, and handle
     * the status. UI work inside the callbacks is posted with ThreadUtils.runOnMain and guarded
     * against the activity being destroyed or finishing.
     */
    private void submitAppeal() {
        FileItem file = viewModel.selectedImage.getValue();
        if (!canSubmit()) {
            return;
        }
        if (file == null) {
            return;
        }
        showLoadingOverlay();
        // The message is captured before the upload, so edits made while it runs do not change
        // what is sent.
        String message = viewModel.message.getValue();
        AppealApi.uploadImage(
                new File(file.getFilePath()),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.showToast(R.string.appeal_tip2);
                        ThreadUtils.runOnMain(() -> {
                            if (!isDestroyed() && !isFinishing()) {
                                hideLoading();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Once the activity is gone, the response is left unread and the flow
                        // stops here.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            ResponseBase responseBaseImage = JsonUtils.fromJson(response.body().string(), ResponseBase.class);
                            // The response data is cast to String as the uploaded image URL; a
                            // null or empty URL is handled like a failed upload.
                            String uploadedCoverUrl = (String) responseBaseImage.getData();
                            if (!TextUtils.isEmpty(uploadedCoverUrl)) {
                                AppealApi.submitAppealRequest(message, uploadedCoverUrl, this::handleAppealStatus);
                            } else {
                                ThreadUtils.runOnMain(() -> {
                                    if (!isDestroyed() && !isFinishing()) {
                                        ToastUtils.showToast(R.string.appeal_tip2);
                                        hideLoading();
                                    }
                                });
                            }
                        } else {
                            ThreadUtils.runOnMain(() -> {
                                if (!isDestroyed() && !isFinishing()) {
                                    ToastUtils.showToast(R.string.appeal_tip2);
                                    hideLoading();
                                }
                            });
                        }
                    }

                    // Has three outcomes. Status 0 shows the success dialog. Result code -30001
                    // shows appeal_tip1, refreshes the stored appeal status and leaves the screen.
                    // Anything else shows the generic error. Past the first check, the loading
                    // overlay is always hidden afterwards.
                    private void handleAppealStatus(AppealStatusRes status, ResponseBase base) {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        if (status != null && status.status == 0) {
                            ThreadUtils.runOnMain(this::showSuccessIfActive);
                        } else if (base != null && base.resultCode == -30001) {
                            ToastUtils.showToast(getString(R.string.appeal_tip1));
                            AppealApi.fetchAppealStatus(this::updateAppealStatus);
                            ThreadUtils.runOnMain(this::goBackIfActive);
                        } else {
                            ToastUtils.showToast(R.string.appeal_tip2);
                        }
                        ThreadUtils.runOnMain(this::onAppealFlowFinished);
                    }

                    private void updateAppealStatus(AppealStatusRes res, ResponseBase base) {
                        // The stored status changes only when the fetch returned a response
                        // object.
                        if (res != null) {
                            AppealStatusManager.getInstance().setStatus(res.status);
                        }
                    }

                    private void onAppealFlowFinished() {
                        if (!isDestroyed() && !isFinishing()) {
                            hideLoading();
                        }
                    }

                    private void goBackIfActive() {
                        if (!isDestroyed() && !isFinishing()) {
                            onBackPressed();
                        }
                    }

                    private void showSuccessIfActive() {
                        if (!isDestroyed() && !isFinishing()) {
                            showSuccessDialog();
                        }
                    }
                }
        );
    }

    private void showSuccessDialog() {
        // Confirming the dialog closes the screen; the stored appeal status is reset to
        // STATUS_NONE as soon as the dialog is shown.
        RestoreConfirmDialog restoreConfirmDialog = new RestoreConfirmDialog(this, true);
        restoreConfirmDialog.setOnConfirmListener(this::onBackPressed);
        restoreConfirmDialog.show();
        AppealStatusManager.getInstance().setStatus(AppealStatusManager.STATUS_NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results, other request codes, missing data and an empty fileItem
        // extra.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode != REQ_PICK_IMAGE || data == null) {
            return;
        }
        String json = data.getStringExtra("fileItem");

        if (TextUtils.isEmpty(json)) {
            return;
        }
        FileItem fileItem = JSON.parseObject(data.getStringExtra("fileItem"), FileItem.class);
        // Reads the image size off the main thread because it opens the file; the result is posted
        // back to the main thread.
        ThreadUtils.runInBackground(() -> loadImageSize(fileItem));
    }

    private void loadImageSize(FileItem fileItem) {
        int[] size = BitmapUtils.getImageSize(fileItem.getFilePath());
        ThreadUtils.runOnMain(() -> saveImageSize(size, fileItem));
    }

    private void saveImageSize(int[] size, FileItem fileItem) {
        // Width and height are set before selectedImage because setting selectedImage triggers
        // refreshImagePreview, which divides width by height.
        viewModel.imageWidth.setValue(size[0]);
        viewModel.imageHeight.setValue(size[1]);
        viewModel.selectedImage.setValue(fileItem);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the keyboard open, back only hides it and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardVisible) {
            hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void registerKeyboardListener() {
        KeyboardHelper.KeyboardListener.register(this, this::onKeyboardVisibilityChanged);
    }

    private void onKeyboardVisibilityChanged(int left, int top, int oldBottom, boolean keyboardVisible, View target) {
        this.keyboardVisible = keyboardVisible;
        // Clears focus when the keyboard closes, so the input is no longer the active field.
        if (!keyboardVisible) {
            binding.describeProblemInput.clearFocus();
        }
    }

    /**
     * Shows the overlay with a constant-speed loading animation. Setting a click listener makes
     * the overlay clickable, so taps on it never reach the form underneath, such as a second
     * submit.
     */
    private void showLoadingOverlay() {
        binding.rlLoading.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
        loadAnimation.setInterpolator(new LinearInterpolator());
        binding.ivLoading.startAnimation(loadAnimation);
        binding.rlLoading.setOnClickListener(RestorePurchaseActivity::onLoadingClick);
    }

    // Swallows taps while the loading overlay is shown.
    private static void onLoadingClick(View view) {

    }

    private void hideLoading() {
        binding.rlLoading.setVisibility(View.GONE);
        // Clears the animation so the spinner stops rather than running while hidden.
        binding.ivLoading.clearAnimation();
    }
}
