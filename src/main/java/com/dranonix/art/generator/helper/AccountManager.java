/*
 * Keeps the signed-in state as an account id in the "ProCardManager" preferences, where an empty
 * id means signed out. Google sign-in starts with request code 1 for a normal login or 2 for a
 * restore, and the hosting screen passes the activity result to onSignInResult or onRestoreResult.
 * Those hand the Google account id to BillingManager3, and only after billing accepts it is the id
 * saved, data synced and the toast and follow-up run on the UI thread. A loading dialog opened
 * when sign-in starts is dismissed on success or failure. Sign-in prompts for signed-out users, a
 * link to the account-deletion page and a server check that signs out accounts in status 2 use the
 * same stored id.
 */
package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.manager.AppConfig;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.bean.procard.QueryProCardResponseV2;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.ConfirmDialog;
import com.dranonix.art.generator.dialog.LoadingDialog;
import com.dranonix.art.generator.dialog.ProCardPromptDialog;
import com.dranonix.art.generator.dialog.SignInPromptDialog;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.client.ServerSetting;
import com.dranonix.art.generator.http.request.CheckDeleteAccountStateRequest;
import com.dranonix.art.generator.http.request.DeleteAccountWebData;
import com.dranonix.art.generator.http.response.CheckDeleteAccountStateResponse;
import com.dranonix.art.generator.utils.ByteEncoder;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;

import app.context.AppContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import preference.PreferenceHelper;

import account.SyncManager;

import api.AppealApi;

import com.google.android.gms.tasks.Task;

import app.tracking.EventTracker;

public class AccountManager {
    /**
     * Created eagerly and reached through getInstance, so loginDialog, restoreFlag and
     * pendingFollowUp are one shared state for every screen that uses this class.
     */
    private static AccountManager instance = new AccountManager();
    /**
     * Holds only the latest loading dialog; dismissLoginDialog acts on this reference and clears
     * it once it has dismissed the dialog.
     */
    private LoadingDialog loginDialog;
    /**
     * Written by setRestoreFlag and read back through getRestoreFlag; nothing else in this class
     * reads it.
     */
    private boolean restoreFlag = false;
    /** What the caller of the last sign-in prompt runs once that sign-in succeeded. */
    private Runnable pendingFollowUp;

    private String supportEmail = "support@mail.example";

    private AccountManager() {
    }

    /**
     * Request code 1 is the one onSignInResult matches, so the hosting activity must route its
     * result there; the loading dialog opened here stays up until the login succeeds or fails.
     */
    public void startGoogleSignIn(Activity activity) {
        EventTracker.trackSignInStarted();

        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, gso);
        Intent signInIntent = signInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, 1);

        showLoginDialog(activity);
    }

    /**
     * Same flow as startGoogleSignIn but without the start event and with request code 2, which
     * only onRestoreResult matches.
     */
    public void startGoogleSignInForRestore(Activity activity) {
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, gso);
        Intent signInIntent = signInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, 2);

        showLoginDialog(activity);
    }

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Besides storing the flag, aligns the pro-card state with the account: a signed-in user gets
     * a fresh query, while a signed-out one is given an empty QueryProCardResponseV2 with false.
     */
    public void setRestoreFlag(boolean restoreFlag) {
        this.restoreFlag = restoreFlag;
        if (AccountManager.getInstance().isLoggedIn()) {
            BillingManager3.instance.refreshProCard();
        } else {
            BillingManager3.instance.updateProCard(new QueryProCardResponseV2(), false);
        }
    }

    public void showDeleteAccountDialog(@NonNull Activity activity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity,
                activity.getString(R.string.dialog_delete_account_title),
                activity.getString(R.string.dialog_delete_account_desc),
                activity.getString(R.string.dialog_delete_account_cancel),
                activity.getString(R.string.sure));
        confirmDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                // The dialog can outlive its screen, so no activity is started from one that is
                // finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    Uri uri = buildDeleteAccountUri();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The deletion page opens through ACTION_VIEW in its own task rather than on
                    // this screen's back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    //ignore
                }

            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();

    }

    /**
     * Produces a URL such as serverUrl + "/delete-account.html?uid=<encoded id>&data=<encoded
     * payload>", where the test server uses the /web-navigator/module/ path instead.
     */
    private Uri buildDeleteAccountUri() throws UnsupportedEncodingException {
        String uid = getAccountId();
        String dataStr = ByteEncoder.encode(JsonUtils.toJson(new DeleteAccountWebData()).getBytes(StandardCharsets.UTF_8));
        // uid and data both go through ByteEncoder (Base64). Both are then URL-encoded so
        // they survive as query parameters.
        String uidEncode = URLEncoder.encode(ByteEncoder.encode(uid.getBytes(StandardCharsets.UTF_8)), "UTF-8");
        String dataEncode = URLEncoder.encode(dataStr, "UTF-8");
        String url = AppConfig.isTestServer ? ServerSetting.serverUrl() + "/web-navigator/module/delete-account.html" :
                ServerSetting.serverUrl() + "/delete-account.html";
        String uriStr = url + "?uid=" + uidEncode + "&data=" + dataEncode;
        return Uri.parse(uriStr);
    }

    public void showLoginDialog(Activity activity) {
        loginDialog = new LoadingDialog(activity, "", false);
        loginDialog.setLoadingType(0);
        loginDialog.show();
    }

    /**
     * Returns true when the caller should stop: either there is no activity to prompt from, or the
     * user is signed out and a prompt was shown. It returns false only when signed in. Shop and
     * VIP screens get the pro-card prompt and every other screen gets the generic sign-in prompt,
     * and both confirm into startGoogleSignIn.
     */
    public boolean checkLoginOrPrompt(@Nullable Activity activity) {
        if (activity == null) {
            return true;
        }
        // Clearing first keeps a follow-up from an earlier, abandoned prompt from running after
        // this sign-in; checkLoginOrPromptWithCallback sets it again after this returns.
        pendingFollowUp = null;
        if (!isLoggedIn()) {
            if (activity instanceof ShopActivity || activity instanceof VipActivity) {
                ProCardPromptDialog dialog = new ProCardPromptDialog(activity);
                dialog.setOnConfirm(() -> startSignInFromVip(activity));
                dialog.show();

            } else {
                SignInPromptDialog dialog = new SignInPromptDialog(activity);
                dialog.setOnSignIn(() -> startSignInFromShop(activity));
                dialog.show();
            }
            EventTracker.trackSignInPromptShown();

            return true;
        }
        return false;
    }

    public boolean requireLogin(@Nullable Activity activity) {
        return checkLoginOrPrompt(activity);
    }

    public boolean requireLoginStrict(@Nullable Activity activity) {
        return checkLoginOrPrompt(activity);
    }

    /** Signing in is offered: Google sign-in in this build, WeChat in the domestic one once enabled. */
    public boolean isLoginEnabled() {
        return !DeviceUtils.isDomestic() || LoginChannelHelper.isEnabled("wechat");
    }

    /**
     * The follow-up is stored only when the result is true, and it is consumed by the next
     * request-code-1 result in onSignInResult. With a null activity the result is also true, so
     * onAgree is stored even though no prompt is shown.
     */
    public boolean checkLoginOrPromptWithCallback(@Nullable Activity activity, @Nullable Runnable onAgree) {
        boolean prompted = checkLoginOrPrompt(activity);
        if (prompted) {
            pendingFollowUp = onAgree;
        }
        return prompted;
    }


    /**
     * Because isAccountLocked is fixed to false, this returns exactly what checkLoginOrPrompt
     * returns: true when a prompt was shown or there is no activity, and false for a signed-in
     * user.
     */
    public boolean canShowPurchase(@Nullable Activity activity) {
        return !isAccountLocked() && getInstance().checkLoginOrPrompt(activity);
    }

    private void startSignInFromVip(@Nullable Activity activity) {
        startGoogleSignIn(activity);
    }

    private void startSignInFromShop(@Nullable Activity activity) {
        startGoogleSignIn(activity);
    }


    /**
     * Results with any other request code are ignored, so the same activity-result handler can
     * feed both this method and onRestoreResult.
     */
    public void onSignInResult(int requestCode, Intent data, Runnable resultRunnable) {
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // The prompt's own follow-up, when it gave one, takes the place of the screen's.
            Runnable followUp = pendingFollowUp != null ? pendingFollowUp : resultRunnable;
            pendingFollowUp = null;
            // The login answers later: the follow-up runs once it succeeded.
            AccountManager.getInstance().handleSignInWithCallback(task, false, () -> {
                EventTracker.trackSignInSucceeded();
                if (followUp != null) {
                    followUp.run();
                }
            });
        }
    }

    /**
     * Restore passes true for isRestore, which replaces the login toast with the restore toast; no
     * prompt follow-up applies here, only the caller's runnable.
     */
    public void onRestoreResult(int requestCode, Intent data, Runnable resultRunnable) {
        if (requestCode == 2) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            AccountManager.getInstance().handleSignInWithCallback(task, true, () -> {
                if (resultRunnable != null) {
                    resultRunnable.run();
                }
            });
        }
    }

    /**
     * Does nothing while signed out, so completeRunnable is not called in that case; otherwise it
     * runs once the server replies.
     */
    public void checkDeleteAccountState(Runnable completeRunnable) {
        if (!isLoggedIn()) {
            return;
        }
        AppealApi.checkDeleteAccountState(createRequest(),
                (response, responseBody) -> onDeleteStateChecked(completeRunnable, response, responseBody));
    }

    private CheckDeleteAccountStateRequest createRequest() {
        return new CheckDeleteAccountStateRequest(getAccountId());
    }

    /**
     * Status 2 in a successful reply signs the account out. Any other status, or a failed or
     * missing reply, leaves the account signed in. completeRunnable runs in every case once the
     * reply arrives.
     */
    private void onDeleteStateChecked(Runnable completeRunnable, CheckDeleteAccountStateResponse response, ResponseBase responseBase) {
        if (responseBase != null && responseBase.isSuccessful()
                && response.getStatus() == 2) {
            signOut();
        }
        completeRunnable.run();
    }


    public String getAccountId() {
        return getPreferences().getString("SP_ACCOUNT_ID", "");
    }

    /**
     * Returns the account id when signed in. Otherwise it returns a random UUID that is created on
     * first use and stored under SP_ACCOUNT_ID_UUID, so later signed-out calls get the same value.
     */
    public String getOrCreateAccountUuid() {
        String accountId = AccountManager.getInstance().getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            accountId = getPreferences().getString("SP_ACCOUNT_ID_UUID", "");
            if (TextUtils.isEmpty(accountId)) {
                accountId = UUID.randomUUID().toString();
                getPreferences().putString("SP_ACCOUNT_ID_UUID", accountId);
            }
        }
        return accountId;
    }

    private void signOut() {
        clearAccount();
    }


    public void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        handleSignIn(completedTask, false);
    }

    public void handleSignIn(Task<GoogleSignInAccount> completedTask, boolean isRestore) {
        handleSignInWithCallback(completedTask, isRestore, null);
    }

    /**
     * getResult throws when Google sign-in failed or was cancelled, which leads to the toast in
     * the catch. Otherwise the account id goes to loginWithToken, and the id is stored only from
     * its success callback, so a billing rejection leaves the stored id unchanged.
     */
    public void handleSignInWithCallback(Task<GoogleSignInAccount> completedTask, boolean isRestore, Runnable onSuccess) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String accountId = account.getId();
            BillingManager3.instance.loginWithToken(accountId, () -> finishLogin(accountId, isRestore, onSuccess),
                    this::onLoginFailed);

        } catch (Exception e) {
            ToastUtils.showToast("Login failed");
            ThreadUtils.runOnUiThread(this::dismissLoginDialog);
        }
    }

    /**
     * The id is saved before sync and the UI callback, so isLoggedIn and getAccountId already
     * report the new account when those run.
     */
    private void finishLogin(String accountId, boolean isRestore, Runnable onSuccess) {
        saveAccountId(accountId);
        SyncManager.getInstance().sync();
        AppealApi.resetAppeal();
        ThreadUtils.runOnUiThread(() -> onLoginSuccess(isRestore, onSuccess));
    }

    /**
     * Runs on the UI thread, posted by finishLogin. A login shows a new-user or welcome-back toast
     * depending on isNewUser, and a restore shows the restore toast. The follow-up runs before the
     * loading dialog is dismissed.
     */
    private void onLoginSuccess(boolean isRestore, Runnable onSuccess) {
        AppStateHolder.getInstance().loginState.setValue(true);
        if (!isRestore) {
            if (BillingManager3.instance.isNewUser()) {
                ToastUtils.showToast(AppContext.context.getString(R.string.welcome_new_user));
            } else {
                ToastUtils.showToast(AppContext.context.getString(R.string.login_successfully));
            }
        }
        if (isRestore) {
            ToastUtils.showToast(AppContext.context.getString(R.string.restore_successfully));
        }
        if (onSuccess != null) {
            onSuccess.run();
        }
        dismissLoginDialog();
    }

    private void onLoginFailed() {
        ToastUtils.showToast("Login failed");
        ThreadUtils.runOnUiThread(this::dismissLoginDialog);
    }

    public void dismissLoginDialog() {
        // Repeated calls, or a call when no dialog is showing, do nothing.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(AccountManager.getInstance().getAccountId());
    }

    /**
     * An empty id is the signed-out state that isLoggedIn checks. Purchases are cleared on the
     * main thread, directly when the call is already there and otherwise posted through
     * resetBilling.
     */
    private void clearAccount() {
        saveAccountId("");
        if (ThreadUtils.isMainThread()) {
            BillingManager3.instance.clearPurchases();
        } else {
            ThreadUtils.runOnUiThread(AccountManager::resetBilling);
        }
    }

    private static void resetBilling() {
        BillingManager3.instance.clearPurchases();
    }


    public boolean isAccountLocked() {
        return false;
    }

    public boolean getRestoreFlag() {
        return restoreFlag;
    }

    private static void saveAccountId(String accountId) {
        getPreferences().putString("SP_ACCOUNT_ID", accountId);
    }

    /**
     * saveAccountId, getAccountId and the UUID lookup in getOrCreateAccountUuid all use this one
     * storage.
     */
    private static PreferenceHelper getPreferences() {
        return PreferenceHelper.getStorage("ProCardManager");
    }

}
