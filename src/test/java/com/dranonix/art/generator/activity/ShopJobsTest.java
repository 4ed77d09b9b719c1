package com.dranonix.art.generator.activity;

import static com.dranonix.art.generator.StartScreens.signIn;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.photo.PhotoJobs;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.bean.proDisplay.NewStyle;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.DailyBoundProDialog;
import com.dranonix.art.generator.dialog.DailySignInDialog;
import com.dranonix.art.generator.dialog.ExtraCardsDialog;
import com.dranonix.art.generator.dialog.SignInPromptDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.billing.BillingManager;
import preference.PreferenceHelper;

/**
 * The shop, VIP, daily sign-in, account, settings, report and notice jobs, each run as a user runs
 * it from MainActivity against the stand-in server (the launcher goes straight to MainActivity).
 */
public class ShopJobsTest extends StartScreens.Served {
    private Activity main;

    @Before
    public void signedOut() {
        // the preferences outlive a test: every test starts as a user who never signed in
        UserPrefs.setSplashGuideShown(true);
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID", "");
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID_UUID", "");
    }

    @After
    public void signOutAgain() {
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID", "");
    }

    /** The screens the test opened end with it: a window left open would lay out in the next test, before its app is made. */
    @After
    public void closeScreens() {
        StartScreens.closeAll();
    }

    private Activity start() throws Exception {
        main = StartScreens.follow(activity -> { });
        return main;
    }

    /** The dialog of that kind that shows, once it does. */
    static <T extends Dialog> T dialog(Class<T> type) throws InterruptedException {
        Object[] found = {null};
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        });
        assertNotNull(type.getSimpleName() + " did not show", found[0]);
        return type.cast(found[0]);
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A card went into a lineart step earlier (the app takes it from the server). */
    static void useCard() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BillingManager3.INSTANCE.purchaseBeautify("", done::countDown, done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        StartScreens.idle();
    }

    /** The new version's gift card was taken on an earlier day (the app asks for it at a start). */
    static void updateGiftTaken() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BillingManager3.INSTANCE.checkUpdate(done::countDown, done::countDown, null);
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void vipPageShowsPricesAndBuyingSignsInThenStaysUnpaid() throws Exception {
        // the prices the store gave before (monthly: the m1 product)
        RuntimeEnvironment.getApplication().getSharedPreferences("AppBilling", Context.MODE_PRIVATE).edit()
                .putLong("com.dranonix.unidream.ai.drawing.m1_micros", 4_990_000)
                .putLong("com.dranonix.unidream.ai.drawing.y1_micros", 29_990_000).commit();
        start();
        StartScreens.tap(main.findViewById(R.id.ivPro));
        VipActivity vip = StartScreens.open(VipActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(vip.getString(R.string.des_message_7, "4", "29"),
                ((TextView) vip.findViewById(R.id.tvDesMessage7)).getText().toString());

        StartScreens.tap(vip.findViewById(R.id.tvBtnContinue));
        StartScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin));
        signIn(vip);
        // the purchase goes on after the sign-in; the store-less billing answers it unpaid
        waitForToast(vip.getString(R.string.tips_google_play));
        StartScreens.tap(vip.findViewById(R.id.tvRestore));
        waitForToast(vip.getString(R.string.shop_restore_nothing));
        assertFalse(BillingManager.isVip());
        assertFalse(vip.isFinishing());

        // the Christmas offer, opened from its own intent by a user signed out again, who took its coupon before
        signOutAgain();
        PreferenceHelper.getInstance().putBoolean("key_user_get_discount", true);
        ChristmasShopActivity.start(main);
        ChristmasShopActivity christmas = StartScreens.open(ChristmasShopActivity.class,
                shadowOf(main).getNextStartedActivity());
        StartScreens.tap(christmas.findViewById(R.id.ivBtnMonthVip));
        signIn(christmas);
        waitForToast(vip.getString(R.string.tips_google_play));
        assertFalse(BillingManager.isVip());
    }

    @Test
    public void purchaseAppealTakesThePickedPictureAndIsSubmitted() throws Exception {
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID", "appeal-user");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        UserPrefs.setRestoreGuideShown(true);
        start();
        SettingActivity settings = openSettings().get();
        StartScreens.tap(settings.binding.restorePurchaseLayout);
        RestorePurchaseActivity appeal = StartScreens.open(RestorePurchaseActivity.class,
                shadowOf(settings).getNextStartedActivity());
        StartScreens.tap(appeal.findViewById(R.id.flSelectedMedia));
        // the picture picked in the picker and cropped
        PhotoJobs.pick(appeal, PhotoJobs.photo(96, 96));
        waitFor(() -> appeal.findViewById(R.id.ivSelectImage).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, appeal.findViewById(R.id.ivSelectImage).getVisibility());

        ((TextView) appeal.findViewById(R.id.etDescribeYourProblem)).setText("I bought the yearly plan on my old phone");
        StartScreens.tap(appeal.findViewById(R.id.tvSubmitBtn));
        dialog(com.dranonix.art.generator.dialog.RestoreConfirmDialog.class);
    }

    @Test
    public void dailySignInPopsUpOnItsDayAddsTheServersCardsAndRefusesARepeat() throws Exception {
        // a user who signed in on earlier days, and today used two cards already
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID", "daily-user");
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_gate", Context.MODE_PRIVATE).edit()
                .putInt("launch_count", 2).commit();
        updateGiftTaken();
        useCard();
        useCard();
        start();
        DailySignInDialog daily = dialog(DailySignInDialog.class);
        // the dialog's card query answered: till then its loading cover takes the taps
        waitFor(() -> daily.findViewById(R.id.rlLoading).getVisibility() == View.GONE
                && daily.findViewById(R.id.llBtnGetExtraCards).isShown());
        // the offer of the doubled cards opens over the daily card; Watch an ad closes it for the ad, which
        // finds none and the cards come all the same: the gift and the 3 daily cards left, one short of the day's 5
        StartScreens.tap(daily.findViewById(R.id.llBtnDoubleBonus));
        DailyBoundProDialog offer = (DailyBoundProDialog) StartScreens.top();
        StartScreens.tap(offer.findViewById(R.id.tv_btn_cancel));
        assertFalse(offer.isShow());
        // the claimed cards show for 2.5 s: the loading's frames may run the clock past that in one wait
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExtraCardsDialog);
        ExtraCardsDialog extra = (ExtraCardsDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.get_Extra_Cards, "1"),
                ((TextView) extra.findViewById(R.id.tvClaimed)).getText().toString());
        StartScreens.cards(5);

        // later that day: another card used, the daily card opened from the home page again (the ad's popup left no window over it)
        useCard();
        // the claimed cards go by themselves 2.5 s after they came
        waitFor(() -> !extra.isShowing());
        StartScreens.tap(main.findViewById(R.id.ivBtnBonus));
        waitFor(() -> ShadowDialog.getLatestDialog() != daily && ShadowDialog.getLatestDialog() instanceof DailySignInDialog);
        DailySignInDialog again = (DailySignInDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> again.findViewById(R.id.rlLoading).getVisibility() == View.GONE
                && again.findViewById(R.id.llBtnGetExtraCards).isShown());
        // a week of ad sign-ins on, the offer comes again; Join VIP closes it for the VIP page
        UserPrefs.setDailyBoundDoubleTime(7);
        StartScreens.tap(again.findViewById(R.id.llBtnDoubleBonus));
        StartScreens.tap(StartScreens.top().findViewById(R.id.tv_btn_done));
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        StartScreens.tap(again.findViewById(R.id.llBtnGetExtraCards));
        waitForToast(main.getString(R.string.dialog_daily_sign_in_repeat));
        StartScreens.cards(4);
    }


    @Test
    public void aDailySignInThatDoesNotReachTheServerCanBeTriedAgain() throws Exception {
        // a user who signed in on earlier days, and today used two cards already
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID", "daily-retry-user");
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_gate", Context.MODE_PRIVATE).edit()
                .putInt("launch_count", 2).commit();
        updateGiftTaken();
        useCard();
        useCard();
        start();
        DailySignInDialog daily = dialog(DailySignInDialog.class);
        waitFor(() -> daily.findViewById(R.id.rlLoading).getVisibility() == View.GONE
                && daily.findViewById(R.id.llBtnGetExtraCards).isShown());
        // the connection is down when the user asks for the day's cards
        String server = System.getProperty("unidream.server");
        System.setProperty("unidream.server", "http://127.0.0.1:9");
        try {
            StartScreens.tap(daily.findViewById(R.id.llBtnGetExtraCards));
            waitForToast(main.getString(R.string.network_error));
        } finally {
            System.setProperty("unidream.server", server);
        }
        // nothing was signed in: the card stays, its button there for another try
        assertTrue(daily.isShowing());
        assertTrue(daily.findViewById(R.id.llBtnGetExtraCards).isShown());
        assertFalse(daily.findViewById(R.id.tvSuccess).isShown());
        // once the connection is back, the next try gets them
        StartScreens.tap(daily.findViewById(R.id.llBtnGetExtraCards));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExtraCardsDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExtraCardsDialog);
    }

    /** The settings page, opened from the projects tab as the user does. */
    private ActivityController<SettingActivity> openSettings() {
        StartScreens.tap(main.findViewById(R.id.ivIconProject));
        StartScreens.tap(main.findViewById(R.id.ivBtnSetting));
        return StartScreens.start(SettingActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** What a browser gets from the address (a form's fields posted when given). */
    static String browse(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(HttpURLConnection.HTTP_OK, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void signInFromTheHomePageRunsItsFollowUpAndADeletedAccountSignsOut() throws Exception {
        start();
        StartScreens.tap(main.findViewById(R.id.ivBtnBonus));
        StartScreens.tap(dialog(SignInPromptDialog.class).findViewById(R.id.btnLogin));
        signIn(main);
        // what the tap asked for goes on once signed in: the daily card
        dialog(DailySignInDialog.class);

        ActivityController<SettingActivity> page0 = openSettings();
        SettingActivity settings = page0.get();
        assertEquals(View.VISIBLE, settings.binding.deleteAccountLayout.getVisibility());
        StartScreens.tap(settings.binding.deleteAccountLayout);
        StartScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_done));
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        String url = page.getDataString();
        assertTrue(url, url.startsWith(System.getProperty("unidream.server") + "/delete-account.html?uid="));
        // in the browser: the page, then its delete button
        String html = browse(url, null);
        String uid = html.substring(html.indexOf("value=\"") + 7, html.indexOf("\"><button>"));
        assertTrue(browse(System.getProperty("unidream.server") + "/delete-account",
                "uid=" + java.net.URLEncoder.encode(uid, "UTF-8")).contains("deleted"));
        // back in the app, the deleted account is signed out
        page0.pause().resume();
        waitFor(() -> !AccountManager.getInstance().isLoggedIn() && settings.binding.deleteAccountLayout.getVisibility() == View.GONE);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals(View.GONE, settings.binding.deleteAccountLayout.getVisibility());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndThePointsFollowTheCards() throws Exception {
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID", "settings-user");
        updateGiftTaken();
        start();
        SettingActivity settings = openSettings().get();
        TextView unused = settings.binding.notUseToSumText;
        waitFor(() -> unused.getText().toString().equals(settings.getString(R.string.count_Unused, 6)));
        useCard();
        // a query sent before the card may answer last: ask again till one sent after it does
        String five = settings.getString(R.string.count_Unused, 5);
        waitFor(() -> {
            if (five.contentEquals(unused.getText())) return true;
            BillingManager3.INSTANCE.queryProCard(null, null);
            return false;
        });
        assertEquals(five, unused.getText().toString());
        // no store: no subscription to manage
        assertEquals(View.GONE, settings.binding.btnManageSubscription.getVisibility());

        StartScreens.tap(settings.binding.creativeOpenrailLayout);
        Intent licence = shadowOf(settings).getNextStartedActivity();
        assertEquals(LocalHtmlActivity.class.getName(), licence.getComponent().getClassName());
        String address = licence.getStringExtra(LocalHtmlActivity.INPUT_HTML_PATH);
        assertTrue(address, address.startsWith(System.getProperty("unidream.server")));
        assertTrue(browse(address, null).contains("Creative-openrail-m License"));
        StartScreens.tap(settings.binding.privacyLayout);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals("html/privacy_policy.html", privacy.getStringExtra(LocalHtmlActivity.INPUT_HTML_PATH));
        StartScreens.open(LocalHtmlActivity.class, privacy);

        // the style history (no screen opens it: from its own intent) lists each update's styles
        NewStyle styles = new NewStyle();
        NewStyle.Group update = new NewStyle.Group();
        update.date = "2026-12-01";
        update.styles = java.util.List.of(new NewStyle.Style(), new NewStyle.Style());
        styles.groups = java.util.List.of(update);
        com.dranonix.art.generator.vm.ProDisplayViewModel.getInstance().newStyle.setValue(styles);
        StyleUpdateHistoryActivity.start(settings);
        StyleUpdateHistoryActivity history = StartScreens.open(StyleUpdateHistoryActivity.class,
                shadowOf(settings).getNextStartedActivity());
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1440);
        assertEquals(3, list.getChildCount());
        assertEquals("2026-12-01", ((TextView) list.getChildAt(0).findViewById(R.id.tvStyleHistoryText)).getText().toString());
    }

    @Test
    public void aReportAsksForItsProblemThenReachesTheReportListAndABanIsAppealed() throws Exception {
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID", "report-user");
        UserPrefs.markSpecificationAgreed();   // the settings list the usage rules once agreed to
        // as a new process reads the mark at its start (the app's state read it once for the JVM)
        com.dranonix.art.generator.vm.StopServiceViewModel.getInstance().agreedLiveData.setValue(true);
        start();
        SettingActivity settings = openSettings().get();
        StartScreens.tap(settings.binding.useSpecificationsLayout);
        UseSpecificationsActivity rules = StartScreens.open(UseSpecificationsActivity.class,
                shadowOf(settings).getNextStartedActivity());
        StartScreens.tap(rules.findViewById(R.id.reportOtherButton));
        Dialog report = ShadowDialog.getLatestDialog();
        StartScreens.tap(report.findViewById(R.id.screensReportSubmit));
        assertEquals(rules.getString(R.string.shop_report_choose_problem), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());
        StartScreens.tap(((android.view.ViewGroup) report.findViewById(R.id.screensReportReasons)).getChildAt(1));
        ((TextView) report.findViewById(R.id.screensReportDetail)).setText("a violent picture on the home page");
        StartScreens.tap(report.findViewById(R.id.screensReportSubmit));
        waitForToast(rules.getString(R.string.send_task_feedback_success));

        // the page offers the report list when it shows again after a report: back, and the rules once more
        rules.finish();
        StartScreens.tap(settings.binding.useSpecificationsLayout);
        UseSpecificationsActivity again = StartScreens.open(UseSpecificationsActivity.class,
                shadowOf(settings).getNextStartedActivity());
        StartScreens.tap(again.findViewById(R.id.reportFeedbackButton));
        ReportFeedbackActivity list = StartScreens.open(ReportFeedbackActivity.class,
                shadowOf(again).getNextStartedActivity());
        androidx.recyclerview.widget.RecyclerView reports = list.findViewById(R.id.recyclerView);
        waitFor(() -> reports.getAdapter().getItemCount() == 1 && reports.getChildCount() == 1);
        View row = reports.getChildAt(0);
        assertEquals(list.getString(R.string.screens_report_status_reviewing),
                ((TextView) row.findViewById(R.id.tvReportStatus)).getText().toString());

        // the banner's link explains a stop of the service; with no appeal yet the user appeals
        com.dranonix.art.generator.dialog.stopservice.StopServiceExplainDialog.show(main);
        StartScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOnAudit));
        StartScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.screensReportSubmit));
        waitFor(() -> com.dranonix.art.generator.manager.StopServiceManager.getInstance().getAppealResult() == 0);
        com.dranonix.art.generator.dialog.stopservice.StopServiceExplainDialog.show(main);
        TextView state = ShadowDialog.getLatestDialog().findViewById(R.id.tvOnAudit);
        assertEquals(main.getString(R.string.screens_appeal_under_review), state.getText().toString());
    }

    @Test
    public void theServedNoticeShowsAndTheNextStartOffersTheUpdateWhichDownloads() throws Exception {
        // neither the notice nor the update tip was shown before
        PreferenceHelper.getInstance().putString("remote_config_shown_notice", "");
        PreferenceHelper.getInstance().putString("app_update_tip_day", "");
        start();
        Dialog notice = dialog(com.dranonix.art.generator.dialog.NoticeBoardDialog.class);
        assertEquals("Version 4.0.3 is out", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        StartScreens.tap(notice.findViewById(R.id.tv_btn_done));

        start();
        Dialog update = dialog(com.dranonix.art.generator.dialog.AppUpdateTipDialog.class);
        StartScreens.tap(update.findViewById(R.id.tvDownloadBtn));
        com.dranonix.art.generator.vm.DownloadUpdateAppViewModel download =
                com.dranonix.art.generator.vm.DownloadUpdateAppViewModel.getInstance();
        waitFor(() -> download.getDownloadStateFlow().getValue() == 2);
        assertEquals(2, (int) download.getDownloadStateFlow().getValue());   // downloaded, to be installed
        assertTrue(com.dranonix.art.generator.helper.AppUpdateHelper.getInstance().getApkFile().length() > 0);
    }

    /** The downloaded package goes to the installer through the app's file provider, which reads it back. */
    @Test
    public void theDownloadedUpdateOpensTheInstallerOnAContentUri() throws Exception {
        start();
        java.io.File apk = com.dranonix.art.generator.helper.AppUpdateHelper.getInstance().getApkFile();
        java.nio.file.Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        while (shadowOf(main).getNextStartedActivity() != null) { }
        com.dranonix.art.generator.vm.DownloadUpdateAppViewModel.getInstance().onDownloadSuccess(main);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        try (InputStream in = main.getContentResolver().openInputStream(install.getData())) {
            assertEquals('P', in.read());
        }
    }

    /** Whatever receipts the app sends, no purchase can be verified with no store: nobody is VIP. */
    @Test
    public void nobodyBecomesVipWhateverTheAppSends() throws Exception {
        com.dranonix.art.generator.helper.GpPurchaseCache.INSTANCE.setGpHistoryPurchaseInfo(
                "[{\"sku\":\"com.dranonix.unidream.ai.drawing.y1\",\"purchaseTime\":1,\"purchaseToken\":\"t\",\"signature\":\"s\"}]");
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID", "receipt-user");
        Boolean[] bound = {null};
        CountDownLatch answered = new CountDownLatch(1);
        com.dranonix.art.generator.billing.manager.BillingSyncManager.INSTANCE.refreshVipState(vip -> {
            bound[0] = vip;
            answered.countDown();
        });
        assertTrue(answered.await(60, TimeUnit.SECONDS));
        assertEquals(Boolean.FALSE, bound[0]);
        assertFalse(BillingManager.isVip());

        int[] code = {0};
        CountDownLatch signedIn = new CountDownLatch(1);
        BillingManager3.INSTANCE.signIn(3, (c, state) -> {
            code[0] = c;
            signedIn.countDown();
        });
        assertTrue(signedIn.await(60, TimeUnit.SECONDS));
        assertEquals(-1013, code[0]);

        CountDownLatch submitted = new CountDownLatch(1);
        api.AppealApi.post(api.AppealApi.DREAM + "submit", java.util.Map.of("uid", "receipt-user", "vt", 1,
                "gpd", com.dranonix.art.generator.helper.GpPurchaseCache.INSTANCE.getGpHistoryPurchases()), Object.class, (r, base) -> {
            code[0] = base.resultCode;
            submitted.countDown();
        });
        assertTrue(submitted.await(60, TimeUnit.SECONDS));
        assertEquals(-1013, code[0]);
    }

    /** Signed out, a card a step takes comes off the account whose cards the app shows. */
    @Test
    public void aSignedOutUsersCardsStayOnOneAccount() throws Exception {
        CountDownLatch loaded = new CountDownLatch(1);
        BillingManager3.INSTANCE.queryProCard(loaded::countDown, code -> loaded.countDown());
        assertTrue(loaded.await(60, TimeUnit.SECONDS));
        int before = BillingManager3.INSTANCE.getProCardCount();
        useCard();
        CountDownLatch again = new CountDownLatch(1);
        BillingManager3.INSTANCE.queryProCard(again::countDown, code -> again.countDown());
        assertTrue(again.await(60, TimeUnit.SECONDS));
        assertEquals(before - 1, BillingManager3.INSTANCE.getProCardCount());
    }
}
