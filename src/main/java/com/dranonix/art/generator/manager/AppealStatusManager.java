package com.dranonix.art.generator.manager;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.response.AppealStatusRes;

import events.RestoreEvent;

import api.AppealApi;

/**
 * Process-wide appeal status. It is mirrored to UserPrefs so it survives restarts, and each change
 * posts a RestoreEvent.
 */
public class AppealStatusManager {
    public static int STATUS_UNSET = -1;
    public static int STATUS_NONE = 0;
    public static int STATUS_APPROVED = 1;
    public static int STATUS_REJECTED = 2;
    public static int STATUS_APPEALING = 3;

    private int appealStatus = STATUS_UNSET;

    // Singleton
    private static class AppealStatusHolder {
        private final static AppealStatusManager instance = new AppealStatusManager();
    }

    public static AppealStatusManager getInstance() {
        return AppealStatusHolder.instance;
    }

    /**
     * Restores the stored status. This rewrites it and posts a RestoreEvent on first access.
     */
    private AppealStatusManager() {
        setStatus(UserPrefs.getOldUserRestore());
    }

    /**
     * A null response leaves the status unchanged. errorData is not read.
     */
    private void onAppealStatusLoaded(AppealStatusRes res, ResponseBase errorData) {
        if (res != null) {
            setStatus(res.status);
        }
    }

    public int getStatus() {
        return appealStatus;
    }

    /** The appeal is being handled by support. */
    public boolean isWaiting() {
        return appealStatus == STATUS_APPEALING;
    }

    public boolean isRefused() {
        return appealStatus == STATUS_REJECTED;
    }

    public boolean isStatusNone() {
        return appealStatus == STATUS_NONE;
    }

    public boolean isStatusApproved() {
        return appealStatus == STATUS_APPROVED;
    }

    /**
     * Any int is stored as given. Setting STATUS_NONE re-arms the appeal tip dialog.
     */
    public void setStatus(int status) {
        appealStatus = status;
        if (status == STATUS_NONE) {
            UserPrefs.setAppealTipDialogShown(false);
        }
        UserPrefs.setOldUserRestore(status);
        EventBus.getDefault().post(new RestoreEvent());
    }

    /**
     * Queries only for logged-in non-Pro users whose status is none or unset. Approved, rejected
     * and appealing states are never refreshed here.
     */
    public void refreshStatus() {
        // Any logged-in user not Pro
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId())
                && !BillingManager3.instance.isProUser()) {
            if (appealStatus == STATUS_NONE
                    || appealStatus == STATUS_UNSET) {
                AppealApi.queryAppealStatus(this::onAppealStatusLoaded);
            }
        }
    }
}
