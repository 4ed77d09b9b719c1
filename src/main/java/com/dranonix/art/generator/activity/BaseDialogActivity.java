/*
 * Base activity that adds a reference-counted loading dialog, navigation-bar detection, lifecycle
 * delegate binding and a permission-request flow. Each permission request stores a new
 * PermissionHelper in pendingRequest, replacing any earlier one. onRequestPermissionsResult
 * forwards the results to that helper and then clears it. checkPermissionFlow stores its action in
 * pendingRunnable, which runs again when a 5111 activity result reports an accepted agreement.
 * onResume measures the navigation bar and schedules registerVipListener 500 ms later.
 */
package com.dranonix.art.generator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleObserver;

import com.dranonix.art.generator.dialog.LoadingDialog;
import com.dranonix.art.generator.helper.PermissionChecker;
import com.dranonix.art.generator.utils.PermissionHelper;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.vm.DownloadUpdateAppViewModel;

import java.util.concurrent.atomic.AtomicInteger;

import app.res.ActivityStack;
import handler.HandlerUtils;
import delegate.DelegateHost;

public class BaseDialogActivity extends BaseAdActivity {

    public LoadingDialog loadingDialog;

    public boolean navigationBarPresent = false;

    private PermissionHelper pendingRequest;
    protected Runnable pendingRunnable;
    /**
     * Counts nested updateLoadingCount calls. The dialog is dismissed only when a decrement lands
     * exactly on 0. Calling showLoading or dismissLoading directly bypasses this count.
     */
    private final AtomicInteger loadingCounter = new AtomicInteger();

    private static void emptyOnSuccess() {}

    private static void emptyOnFailure() {}

    /**
     * Clears pendingRequest before running the action, so a permission result that arrives later
     * falls through to super.
     */
    private void clearPendingAndRunGranted(Runnable action) {
        pendingRequest = null;
        action.run();
    }

    private static void emptyOnAgreed() {}

    private static void emptyOnDenied() {}

    /**
     * Behaves the same as clearPendingAndRunGranted: it drops the tracked request, then runs
     * whatever action it is given.
     */
    private void clearPendingAndRunDenied(Runnable action) {
        pendingRequest = null;
        action.run();
    }

    /**
     * Adapter that lets PermissionChecker toggle the loading dialog through a single Boolean.
     */
    private void setLoadingVisible(Boolean show) {
        if (show) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    /**
     * Retry hook for PermissionChecker: starts a type 1 request that uses the same action for both
     * the grant and the deny callback.
     */
    private void retryPermissionRequest(Runnable action) {
        requestPermissionsStandard(action, action);
    }

    private void registerVipListener() {
        DownloadUpdateAppViewModel.getInstance().resetDownloadState(this);
    }

    public final ViewGroup getContentRoot() {
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SplashActivity.onCreate sets this flag to 1 and clears the state, so while the flag
        // stays 1, activities created afterwards are not attached.
        ActivityStack.Helper helper = ActivityStack.instance;

        // Attach only while the flag is 0
        if (helper.getState().getFlag() == 0) {
            helper.attach(this);
        }

        // The delegate is bound after super.onCreate, so it observes this activity's lifecycle
        // from creation on.
        if (this instanceof DelegateHost) {
            bindDelegate(((DelegateHost)this).getDelegate());
        }
    }

    @Override
    protected void onResume() {
        // Computed before super.onResume, so the banner refresh inherited from BaseAdActivity
        // already sees the current value.
        navigationBarPresent = checkNavigationBar(getWindowManager());
        HandlerUtils.postDelayed(this::registerVipListener, 500L);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dismiss is wrapped in try/catch so that an exception from dismissing during teardown
        // is only logged.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The delegate of a DelegateHost follows this activity's lifecycle from creation on.
     */
    public void bindDelegate(LifecycleObserver delegate) {
        if (delegate != null) {
            getLifecycle().addObserver(delegate);
        }
    }

    public boolean isActivityDead() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Subtracts the usable display height and the value of DisplayUtils.getNavigationBarHeight()
     * from the real height, then tests whether more than 10 dp remains. Example: real 2400, usable
     * 2200 and 120 give 80 px, which is above 30 if dpToPx(10) yields 30, so the result is true.
     * Any exception leaves the result false.
     */
    public boolean checkNavigationBar(WindowManager windowManager) {
        if (windowManager == null) return false;

        boolean hasNav = false;

        try {
            Display display = windowManager.getDefaultDisplay();

            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            int realHeight = realMetrics.heightPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int navigationBarHeight = DisplayUtils.getNavigationBarHeight();

            hasNav = realHeight - displayHeight - navigationBarHeight > DisplayUtils.dpToPx(10.0F);
        } catch (Exception e) {

        }

        return hasNav;
    }

    /**
     * Types 0, 1, 2 and 4 are passed unchanged to PermissionHelper.requestPermissionsByType.
     */
    public void requestPermissionsBasic(Runnable onGranted, Runnable onDenied) {
        requestPermissionsWithType(onGranted, onDenied, 0);
    }

    public void requestPermissionsStandard(Runnable onGranted, Runnable onDenied) {
        requestPermissionsWithType(onGranted, onDenied, 1);
    }

    public void requestPermissionsAdvanced(Runnable onGranted, Runnable onDenied) {
        requestPermissionsWithType(onGranted, onDenied, 2);
    }

    /**
     * Same setup as requestPermissionsWithType, but it calls requestVisualMediaPermissions instead
     * of passing a type. Null callbacks become no-ops.
     */
    public void requestPermissionsDialog(Runnable onGranted, Runnable onDenied) {
        if (onGranted == null) onGranted = BaseDialogActivity::emptyOnSuccess;
        if (onDenied == null) onDenied = BaseDialogActivity::emptyOnFailure;

        pendingRequest = new PermissionHelper();
        pendingRequest.setOnGranted(onGranted);
        pendingRequest.setOnDenied(onDenied);
        Runnable finalOnGranted = onGranted;
        pendingRequest.setOnAlreadyGranted(() -> clearPendingAndRunGranted(finalOnGranted));
        pendingRequest.requestVisualMediaPermissions(this);
    }

    /**
     * onGranted also serves as the deny callback, so it is handed to the helper for both outcomes.
     */
    public void requestPermissionsFull(Runnable onGranted) {
        requestPermissionsWithType(onGranted, onGranted, 4);
    }

    /**
     * Null callbacks are replaced with no-ops. If the helper reports the permissions as already
     * held, pendingRequest is cleared and onGranted runs without waiting for a system result.
     */
    public void requestPermissionsWithType(Runnable onGranted, Runnable onDenied, int type) {
        if (onGranted == null) onGranted = BaseDialogActivity::emptyOnAgreed;
        if (onDenied == null) onDenied = BaseDialogActivity::emptyOnDenied;

        pendingRequest = new PermissionHelper();
        pendingRequest.setOnGranted(onGranted);
        pendingRequest.setOnDenied(onDenied);
        Runnable finalOnGranted = onGranted;
        pendingRequest.setOnAlreadyGranted(() -> clearPendingAndRunDenied(finalOnGranted));
        pendingRequest.requestPermissionsByType(this, type);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is ignored here. The first result after a request goes to the helper, and
        // any later result, or one with no request tracked, goes to super.
        if (pendingRequest != null) {
            pendingRequest.onRequestPermissionsResult(permissions, grantResults);
            pendingRequest = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;

        // 5111 is the request code used by UseSpecificationsActivity.launchForAgreement. That
        // activity returns an "agreement" extra set to true once the user agrees.
        if (requestCode == 5111 && data != null && data.getBooleanExtra("agreement", false)) {
            if (pendingRunnable != null) {
                pendingRunnable.run();
            }
        }
    }

    /**
     * Stores onAction so it can run again after the agreement screen returns, then returns
     * whatever PermissionChecker.check decides.
     */
    public boolean checkPermissionFlow(Runnable onAction) {
        pendingRunnable = onAction;
        return PermissionChecker.check(
                this,
                this::setLoadingVisible,
                this::retryPermissionRequest,
                onAction
        );
    }

    /**
     * Calls HandlerUtils.cancelPending before counting. Example: two increments followed by one
     * decrement keep the dialog shown, and the second decrement reaches 0 and dismisses it.
     */
    public void updateLoadingCount(boolean increment) {
        HandlerUtils.cancelPending();

        if (increment) {
            loadingCounter.incrementAndGet();
            showLoading();
        } else if (loadingCounter.decrementAndGet() == 0) {
            dismissLoading();
        }
    }

    public void showLoading() {
        // The dialog is created once, cannot be cancelled by back or an outside touch, and is
        // reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "", false);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
