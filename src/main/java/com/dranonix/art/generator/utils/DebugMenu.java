/*
 * Shows a debug panel in builds other than release. bindDebugMenu reveals a view; a long click
 * hides it, and a click opens a popup listing debug actions under a title that summarises the
 * device and server environment. showMenu turns MenuItems into a numbered ListPopup, runs the
 * chosen action and dismisses the popup. The server-switch action changes AppConfig, clears and
 * reloads the remote config, and reopens the menu so the new server label shows.
 */
package com.dranonix.art.generator.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import perf.DevicePerformance;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.manager.AppConfig;
import app.res.BuildFlavor;

import com.weltetec.network.repository.ServerSwitchRequest;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.manager.ConfigManager3;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import image.ReferenceImage;

import server.AiProfileProjectManager;
import assets.AssetPaths;

import popup.ListPopup;

public class DebugMenu {
    /**
     * Pairs a visible title with the action run when that row is tapped.
     */
    public static class MenuItem {
        public String title;
        public Runnable action;

        public MenuItem(String title, Runnable action) {
            this.title = title; this.action = action;
        }
    }

    /**
     * Rows are labelled "index-title", e.g. "1-title". A tap reads list.get(position) at click
     * time, so the list must not be reordered while the popup is open.
     */
    public static ListPopup showMenu(Activity activity, List<MenuItem> list, String title) {
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            items[i] = i + "-" + list.get(i).title;
        }

        ListPopup listPopup = new ListPopup(activity, items, null);
        listPopup.setTextSize(17.0f);
        // Sizes are given in sp, so they grow with the user's font scale.
        listPopup.setWidth(DisplayUtils.spToPx(40.0f));
        listPopup.setHeight(DisplayUtils.spToPx(180.0f));
        listPopup.setTitle(title);
        // Type 1 is relative to self: each row starts six of its own heights below its place and
        // slides up to it.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 6.0f, 1, 0.0f);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(200L);
        translateAnimation.setStartOffset(150L);

        // A delay of 0.02 of the 200 ms duration staggers each row about 4 ms after the one
        // before.
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(translateAnimation, 0.02f);
        layoutAnimationController.setInterpolator(new LinearInterpolator());
        listPopup.setLayoutAnimation(layoutAnimationController);
        // The action runs before dismiss, so an action that opens a new menu does so while this
        // popup is still up.
        listPopup.setOnItemClickListener((parent, view, position, id) -> {
            list.get(position).action.run();
            listPopup.dismiss();
        });
        listPopup.show();

        return listPopup;
    }

    public static void bindDebugMenu(final Activity activity, final View debugView, final Consumer<Integer> locationHandler) {
        // The view is hidden first, so the release early return leaves it hidden.
        debugView.setVisibility(View.GONE);
        if (BuildFlavor.current == BuildFlavor.RELEASE) return;

        debugView.setVisibility(View.VISIBLE);

        // Returning true consumes the long press, so no click follows it; the view stays hidden
        // until it is bound again.
        debugView.setOnLongClickListener(v -> {
            debugView.setVisibility(View.GONE); return true;
        });

        // The list is shared with the server-switch action so it can reopen the menu with the same
        // items.
        final List<MenuItem> menuItems = new ArrayList<>();

        menuItems.add(new MenuItem(
            "产品人员使用:全解锁版本(开|关)",
            () -> showNonDebugPackageInvalid()
        ));
        menuItems.add(new MenuItem(
            "测试服/正式服/预部署服切换",
            () -> runEnvironmentSwitch(activity, menuItems)
        ));
        menuItems.add(new MenuItem(
            "使用测试账号:",
            () -> toggleTestAccount()
        ));
        menuItems.add(new MenuItem(
            "【alex专用】:",
            ReferenceImage.instance::runDebugAction
        ));

        debugView.setOnClickListener(v -> onViewClick(activity, menuItems, v));
    }

    private static void showNonDebugPackageInvalid() {
        ToastUtils.showToast("非debug包无效");
    }

    /**
     * The environment is switched first so the cleared and reloaded config targets the new server;
     * the menu then reopens with the updated label.
     */
    private static void runEnvironmentSwitch(final Activity activity, final List<MenuItem> menuItems) {
        AppConfig.switchEnvironment();

        ServerSwitchRequest request = new ServerSwitchRequest();
        request.add(AiProfileProjectManager.getAiProfileManager().getKey());
        request.add(AiProfileProjectManager.getProjectManager().getKey());
        ConfigManager3.getInstance().clearLocalCache();
        ConfigManager3.getInstance().reloadRemoteConfig();
        showEnvironmentInfo(activity, menuItems);
    }

    /**
     * Debug builds always set the restore flag to true and show no toast; other builds flip the
     * flag and toast its new state.
     */
    private static void toggleTestAccount() {
        if (DeviceUtils.isDebugBuild()) {
            AccountManager.getInstance().setRestoreFlag(true);
        } else {
            AccountManager.getInstance().setRestoreFlag(!AccountManager.getInstance().getRestoreFlag());
            boolean enabled = AccountManager.getInstance().getRestoreFlag();
            ToastUtils.showToast("使用测试账号：" + (enabled ? "开" : "关"));
        }
    }

    private static void onViewClick(final Activity activity, final List<MenuItem> menuItems, final View clickedView) {
        showEnvironmentInfo(activity, menuItems);
    }

    /**
     * Every open rebuilds the title from current values, so server changes show at once.
     */
    private static void showEnvironmentInfo(final Activity activity, final List<MenuItem> menuItems) {
        // isOnline true yields the production or pre-deploy label, and false yields the test label.
        String envType = AppConfig.isOnline ? (AppConfig.isPreDeploy ? "预部署服" : "线上服") : "测试服";
        // The width after "~" is in dp, e.g. 1080 px at density 2.75 gives about 392.7.
        showMenu(activity, menuItems, "测试#地区" + Locale.getDefault().getCountry() + "#语言" + Locale.getDefault().getLanguage() + "#内存" + DevicePerformance.getMemory() + "\n#屏幕密度" + activity.getResources().getDisplayMetrics().density + "~" + (float) DisplayUtils.getScreenWidth() / activity.getResources().getDisplayMetrics().density + "#字体密度" + activity.getResources().getDisplayMetrics().scaledDensity + "\n#手机评级rank：" + DevicePerformance.getRank() + "#内存：" + DevicePerformance.getMemory() + "\n【服雾服务器】：" + envType + "\n【web服务器域名】：" + AssetPaths.webDomain + "\n#扩图失败数量：" + AppConfig.expandFailCount);
    }
}
