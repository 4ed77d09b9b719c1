/*
 * Application class that, on creation, records the application context and screen metrics,
 * registers activity lifecycle tracking, and then runs a chain of SDK, ad, billing, analytics and
 * consent setup that ends in AppStarter.start. The lifecycle callbacks keep shared static state
 * (currentActivity, resumedActivities, activityCount) and allow at most one
 * AiProfileProjectDetailActivity to stay open. Anything that reads appContext runs only after
 * onCreate assigns it. That work runs partly inline and partly in a task passed to
 * ThreadUtils.execute. The SdkLoader callback reports its progress to other components by posting
 * InitDoneEvent and SdkReadyEvent on EventBus.
 */
package com.dranonix.art.generator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.res.ChannelUtils;

import com.dranonix.art.generator.activity.AiProfileProjectDetailActivity;
import com.dranonix.art.generator.helper.StyleABTestHelper;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.manager.AnalyticsLogger;
import com.dranonix.art.generator.manager.LexiconCollectionManager;
import com.dranonix.art.generator.manager.PromptManager;
import com.dranonix.art.generator.manager.ScribblePaths;
import app.res.ActivityStack;
import com.dranonix.art.generator.utils.AppConstants;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.AppViewModel;
import com.prilaren.utils.ESU;

import ads.AdController;
import com.prilaren.ad.AdManager;
import adsdk.AdSdkHelper;
import analytics.AnalyticsHelper;
import app.context.AppContext;
import base.AppInitializer;
import base.BaseApplication;
import app.billing.BillingManager;
import org.greenrobot.eventbus.EventBus;
import callback.DeviceListener;
import callback.InitResult;
import config.ConfigProvider;
import consent.ConsentManager;
import com.bumptech.glide.Glide;
import io.SdkInitializer;
import loader.SdkLoader;
import logging.LogManager;
import app.codec.PermissionChecker;
import privacy.PrivacyGate;
import setup.ModuleLoader;
import startup.AppStarter;
import app.tracking.EventTracker;

import java.util.HashSet;
import java.util.Set;

import event.InitDoneEvent;
import event.SdkReadyEvent;

import stats.StatsReporter;

public final class App extends BaseApplication implements ViewModelStoreOwner {
    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;

    /**
     * The screen metrics below are filled once by initScreenSize during onCreate and stay 0 until
     * then.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int usableHeight;
    public static int fullHeight;
    public static int statusBarHeight;
    public static int navigationBarHeight;

    /**
     * Keyed by Activity.toString(). An entry is added on resume and removed on stop, and the set
     * ignores duplicate adds.
     */
    public static Set<String> resumedActivities = new HashSet<>();
    /**
     * Incremented on every create and decremented on every destroy, so it counts activities that
     * are currently alive.
     */
    public static int activityCount = 0;
    /**
     * Copied from ESU.INSTANCE.enabled during onCreate.
     */
    public static boolean esuEnabled = false;

    @SuppressLint("StaticFieldLeak")
    public AiProfileProjectDetailActivity profileDetailActivity;

    /**
     * Created in onCreate, so getViewModelStore returns null if called before that.
     */
    private ViewModelStore viewModelStore;

    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityCount++;
            // A second detail activity finishes the earlier one and replaces it, so only the
            // newest stays open.
            if (activity instanceof AiProfileProjectDetailActivity) {
                if (profileDetailActivity != null) {
                    profileDetailActivity.finish();
                    profileDetailActivity = null;
                }
                profileDetailActivity = (AiProfileProjectDetailActivity) activity;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Set on every resume and cleared by none of the other callbacks, so it can still
            // point at an activity that has since been paused, stopped or destroyed.
            currentActivity = activity;
            resumedActivities.add(activity.toString());
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            resumedActivities.remove(activity.toString());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof AiProfileProjectDetailActivity) {
                // Clear only when the destroyed activity is the tracked one. The older instance
                // finished in onActivityCreated is destroyed after its replacement is stored, and
                // it must not wipe that reference.
                if (activity == profileDetailActivity) {
                    profileDetailActivity = null;
                }
            }
            activityCount--;
        }
    };

    public static int getActivityCount() {
        return activityCount;
    }

    /**
     * True while any activity is between onActivityResumed and onActivityStopped.
     */
    public static boolean hasResumedActivity() {
        return !resumedActivities.isEmpty();
    }

    /**
     * Derived heights: with a screen height of 2200, a navigation bar of 126 and a status bar of
     * 84, fullHeight is 2326 and usableHeight is 2116.
     */
    private void initScreenSize() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        //noinspection deprecation
        screenWidth = wm.getDefaultDisplay().getWidth();
        //noinspection deprecation
        screenHeight = wm.getDefaultDisplay().getHeight();
        // Must run before the two sums below, because they read the bar heights it sets.
        initBarHeights();
        fullHeight = screenHeight + navigationBarHeight;
        usableHeight = screenHeight - statusBarHeight;
    }

    private void initBarHeights() {
        // getIdentifier returns 0 when the system has no such dimen resource, so each bar height
        // falls back to 0.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            navigationBarHeight = 0;
        }
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = 0;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context is already attached when AppInitializer receives
        // this application.
        AppInitializer.attach(this);
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    private void initInBackground() {
        // initSdks is handed to ThreadUtils.execute instead of running inline in onCreate.
        ThreadUtils.execute(this::initSdks);
    }

    public static void killProcess() {
        // Kills the current process by its pid and then calls System.exit(0).
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void initSdks() {
        // Setup order: feature manager, collections, view model, prompts, then the analytics
        // logger. The logger reads appContext, which onCreate assigns before initInBackground
        // starts this method.
        AIFeatureManager.getInstance().init();
        LexiconCollectionManager.getInstance().loadCollections();
        AppViewModel.Companion.getInstance().refresh();
        PromptManager.getInstance().load();
        AnalyticsLogger.initialize(appContext);

        // Ads are allowed only while UserPrefs.isGpVipRecord() is false. isPremiumUser reports
        // true when BillingManager.isVip() holds or when PermissionChecker reports the permission
        // as not granted.
        AdManager.getInstance().init(appContext, ChannelUtils.getChannel(), new AdManager.Callback() {
            @Override
            public boolean canShowAd() {
                return !UserPrefs.isGpVipRecord();
            }

            @Override
            public boolean isPremiumUser() {
                return BillingManager.isVip() || !PermissionChecker.INSTANCE.isGranted(appContext);
            }
        });

        StatsReporter.report();
        StyleABTestHelper.getInstance().refresh();
        StoragePaths.getInstance().prepare();

        // start and preload run after the init call at the top of this method.
        AIFeatureManager.getInstance().start();
        AIFeatureManager.getInstance().preload();

        ScribblePaths.INSTANCE.initialize();
    }

    /**
     * Registered as a main-queue IdleHandler. Returning true keeps it registered and returning
     * false removes it, so it runs at every idle until isReady() returns false.
     */
    private static boolean hasPendingTasks() {
        return AIFeatureManager.getInstance().isReady();
    }

    private void resetStaleData() {
        // Example: if the stored refresh time is 100 and getNow() returns 150, the stored time
        // becomes 150 and both watch-ad counters reset to 0. If getNow() returns 100 or less,
        // nothing changes.
        long adRefreshTime = UserPrefs.getArtworkWatchAdRefreshTime();
        long now = AppConstants.getNow();
        if (now > adRefreshTime) {
            UserPrefs.setArtworkWatchAdRefreshTime(now);
            UserPrefs.setArtworkWatchAdTodayTime(0);
            UserPrefs.setArtworkVipWatchAdTime(0);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        viewModelStore = new ViewModelStore();
        // Ads are enabled first, before any SDK setup below.
        AdController.getInstance().setEnabled(true);
        initScreenSize();
        // Registered here so activities from launch onward are counted and tracked.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        try {
            AppContext.context = appContext;
            // The loader callback ignores its error flag. It loads the ad SDK with a mapper that
            // yields result.value, or 0 for a null result. It posts InitDoneEvent when the consent
            // request answers, and posts SdkReadyEvent after AdSdkHelper.init finishes in a
            // ThreadUtils task.
            SdkLoader.load(appContext, ChannelUtils.getChannel(), new DeviceListener() {
                @Override
                public void onResult(boolean error, InitResult params) {
                    AdSdkHelper.load(appContext, result -> {
                        if (result != null) {
                            return result.value;
                        }
                        return 0;
                    });

                    ConsentManager.getInstance().requestConsent(false, appContext, result -> {
                        EventBus.getDefault().post(new InitDoneEvent());
                    });

                    ThreadUtils.execute(() -> {
                        AdSdkHelper.init();
                        EventBus.getDefault().post(new SdkReadyEvent());
                    });
                }
            });

            esuEnabled = ESU.INSTANCE.enabled;

            SdkInitializer.init(appContext);
            com.prilaren.libtemplate.TemplateManager.init(appContext);
            LogManager.init(appContext);
            Glide.init(appContext, ConfigProvider.getConfig());
            AnalyticsHelper.INSTANCE.init(appContext);
            AppContext.INSTANCE.init(appContext);
            EventTracker.getInstance().setContext(appContext);
            System.loadLibrary("");
            BillingManager.init(appContext);
            ModuleLoader.init(appContext);
            // Uses hasPendingTasks as the idle handler, so it keeps firing while AIFeatureManager
            // reports ready.
            Looper.myQueue().addIdleHandler(App::hasPendingTasks);
            com.prilaren.gp_delivery.AssetDownloader.INS.registerSoPath();
            ActivityStack.register(this);
            // PrivacyGate receives BillingManager::isVip to query VIP status whenever it needs it.
            PrivacyGate.enforce(this, BillingManager::isVip);
            // Runs after BillingManager.init and before the background setup begins.
            resetStaleData();
            initInBackground();
        } catch (UnsatisfiedLinkError ignore) {
            // The native library could not be loaded: terminate the app
            killProcess();
            esuEnabled = true;
            return;
        }
        // Reached only when every step in the try block finishes without an UnsatisfiedLinkError.
        AppStarter.start(false, this);
    }
}
