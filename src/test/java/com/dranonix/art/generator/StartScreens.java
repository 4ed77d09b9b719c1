package com.dranonix.art.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.activity.UseSpecificationsActivity;
import com.dranonix.art.generator.adapter.FuncBeanAdapter;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.AppNewUpdateTipDialog;
import com.dranonix.art.generator.dialog.AppUpdateTipDialog;
import com.dranonix.art.generator.dialog.ArtPhotographyGuideDialog;
import com.dranonix.art.generator.dialog.ArtTemplateSelectImageTipDialog;
import com.dranonix.art.generator.dialog.ArtworkPosterGenerateTipDialog;
import com.dranonix.art.generator.dialog.ConfirmDialog2;
import com.dranonix.art.generator.dialog.DailySignInDialog;
import com.dranonix.art.generator.dialog.NoticeBoardDialog;
import com.dranonix.art.generator.dialog.RateUsDialog;
import com.dranonix.art.generator.dialog.artworkUpdate.ArtworkUpdateDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.view.artwork.ArtworkBannerDisplayView;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import preference.PreferenceHelper;
import signin.GoogleSignInStandIn;
import stubserver.StubServer;

/**
 * The start command (README, "Start"; not part of the default test run): starts the stand-in server,
 * runs the app from the manifest's launcher (App, then SplashActivity) and follows it to MainActivity,
 * through the first-run guide, taking the way on that each screen offers. Writes a PNG of each screen it
 * reaches, and of each tab of MainActivity, to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartScreens {
    private static final File DIR = new File("target/screens");
    /**
     * The popups that come on their own (the start's, a finished project's tip, first-visit tips),
     * each with the button that closes it.
     */
    private static final Map<Class<?>, Integer> POPUPS = Map.of(NoticeBoardDialog.class, R.id.tv_btn_done,
            AppUpdateTipDialog.class, R.id.tvBtnLater, AppNewUpdateTipDialog.class, R.id.tvOk,
            RateUsDialog.class, R.id.tvBtnLater, DailySignInDialog.class, R.id.ivBtnBack, ArtworkUpdateDialog.class, R.id.ivClose,
            ArtPhotographyGuideDialog.class, R.id.tvBtnOk, ArtTemplateSelectImageTipDialog.class, R.id.screensTipClose,
            ArtworkPosterGenerateTipDialog.class, R.id.tv_btn_cancel, ConfirmDialog2.class, R.id.tv_btn_cancel);
    private static StubServer server;
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();
    /** The app the last tap went to. */
    private static Application tapped;
    private static int count;
    private static final List<Runnable> POSTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0, Paths.get("stubs/server/cdn"), Files.createTempDirectory("stub"));
        System.setProperty("unidream.server", server.base());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("unidream.server");
    }

    @Test
    public void start() throws Exception {
        Activity main = follow(activity -> shot(activity, activity.getClass().getSimpleName()));
        int[] tabs = {R.id.ivIconHome, R.id.ivIconArtwork, R.id.ivIconProject};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            shot(main, "MainActivity-tab" + (i + 1));
        }
    }

    /** A screen reached on the way. */
    public interface Screen {
        void reached(Activity activity) throws Exception;
    }

    /**
     * Runs the app from the launcher and follows it to MainActivity, handing each screen reached to
     * screen; returns MainActivity.
     */
    public static Activity follow(Screen screen) throws Exception {
        // posts dropped at the last test's end run now: a LiveData whose post is lost never posts again
        POSTS.forEach(r -> { if (POSTS.remove(r)) r.run(); });
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void postToMainThread(Runnable r) {
                POSTS.add(r);
                super.postToMainThread(() -> { if (POSTS.remove(r)) r.run(); });
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int requestCode = -1;
        Activity caller = null;
        while (intent != null) {
            Activity activity = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            System.out.println("start: " + activity.getClass().getSimpleName());
            screen.reached(activity);
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                noticeShown();
                return activity;
            }
            if (requestCode >= 0) {
                // opened for a result: leave it the way back does and hand its answer to the caller
                activity.onBackPressed();
                shadowOf(caller).receiveResult(intent, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
                activity = caller;
            }
            // a screen that offers a way on waits for the user: take it unless it went on already
            idle();
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next == null) {
                goOn(activity);
                next = waitForNext(activity);
            }
            caller = activity;
            intent = next == null ? null : next.intent;
            requestCode = next == null ? -1 : next.requestCode;
        }
        throw new AssertionError("the start stopped before MainActivity");
    }

    /**
     * Waits till the served notice board, when due, has shown on MainActivity: it comes with the
     * remote config's answer and turns a projects tab shown then back to home. The next tap closes it.
     */
    public static void noticeShown() throws InterruptedException {
        ConfigManager3 config = ConfigManager3.getInstance();
        waitFor(() -> config.getNoticeByType(0) != null && !config.hasNoticeBoard());
    }

    /** Starts a screen from its intent; closeAll ends it with the test. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(screen, intent).get();
    }

    /** Starts a screen from its intent; returns its controller. closeAll ends it with the test. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /**
     * Ends the screens open opened, last first: a screen left open keeps its window's listeners, which
     * would run in the next test, before that test's app is made.
     */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** The way on of a screen that waits for the user: the guide's next button, the tour in the feature list. */
    private static boolean goOn(Activity activity) {
        View next = activity.findViewById(R.id.ivNextBtn);
        if (next != null) {
            tap(next);
            return true;
        }
        RecyclerView features = activity.findViewById(R.id.rvFeatures);
        if (features != null) {
            features.scrollToPosition(features.getAdapter().getItemCount() - 1);
            idle();
            tap(features.getChildAt(features.getChildCount() - 1));
            return true;
        }
        return false;
    }

    /**
     * The next activity started (by any screen), with its request code (-1 when not for a result);
     * null when none is within a minute (the app's start loads its configs from the server first).
     */
    private static ShadowActivity.IntentForResult waitForNext(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /**
     * A user's tap: a stroke at the centre of view's part in sight, a second after the tap before on the
     * looper's clock and 300 ms on the wall clock (the app drops taps that come too fast).
     */
    public static void tap(View view) {
        tapAt(() -> view);
    }

    /** A user's tap on the view that at gives at the moment of the tap (a list may rebind its rows meanwhile). */
    private static void tapAt(Supplier<View> at) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            if (tapped != RuntimeEnvironment.getApplication()) {
                // the first tap of a test, a new process: the tap guard's last tap (a static an
                // earlier test left, on a clock that started again since) is none
                tapped = RuntimeEnvironment.getApplication();
                Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
                lastTap.setAccessible(true);
                lastTap.setLong(null, 0L);
            }
            Thread.sleep(300);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        stroke(at);
    }

    public static void stroke(View view, float... xy) {
        stroke(() -> view, xy);
    }

    /**
     * A finger's press, moves and release 50 ms apart at the points (view pixels) of an enabled view
     * that shows, has a size and lies in its window (scrolled into view, as a user scrolls), sent through its window,
     * with no dialog or popup of its screen over it (those that came on their own closed first) and
     * no layer of its window taking the touch there.
     */
    private static void stroke(Supplier<View> at, float... xy) {
        View view = at.get();
        drawn(view.getRootView()).recycle();   // the frames of that second: a scroll running on them is over
        String name = name(view);
        assertTrue(name + " does not show", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        // a scroll that started meanwhile (a tab bar centring its tab) comes to rest first, as the user waits for it
        while (scrolling(view)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            drawn(view.getRootView()).recycle();
        }
        // after that last idle: a popup that a server reply brings may have come during it
        closePopups(at.get());
        view = at.get();
        Rect seen = new Rect();
        assertTrue(name + " lies outside its window", view.getGlobalVisibleRect(seen) && !seen.isEmpty());
        assertTrue(name + " is disabled", view.isEnabled());
        View over = over(view);
        assertTrue(name + " lies under " + (over == null ? null : owner(over).getClass().getName()) + ": close it first", over == null);
        // the view's points in its window: what takes the press lies there on top
        int[] o = new int[2];
        view.getLocationInWindow(o);
        if (xy.length == 0) xy = new float[]{seen.exactCenterX() - o[0], seen.exactCenterY() - o[1]};
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        boolean taken = touch(root, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, o[0] + xy[0], o[1] + xy[1], 0));
        View taker = root;
        try {
            Field target = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            target.setAccessible(true);
            Field child = target.getType().getDeclaredField("child");
            child.setAccessible(true);
            for (Object next; taker instanceof ViewGroup && (next = target.get(taker)) != null; taker = (View) child.get(next)) ;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int i = 2, p; i <= xy.length; i += 2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            p = Math.min(i, xy.length - 2);
            touch(root, MotionEvent.obtain(t, t + 25 * i, i < xy.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, o[0] + xy[p], o[1] + xy[p + 1], 0));
        }
        idle();
        View in = taker, up = view;
        while (in != view && in.getParent() instanceof View) in = (View) in.getParent();
        while (up != taker && up.getParent() instanceof View) up = (View) up.getParent();
        assertTrue(name + " takes no touch", taken && (in == view || up != taker));
        assertTrue(name + " lies under " + name(taker) + ", which takes the touch: close it first", in == view);
    }

    /** Whether a scroll view that holds view is running a scroll, its frames still to come. */
    private static boolean scrolling(View view) {
        try {
            for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
                Class<?> type = p instanceof HorizontalScrollView ? HorizontalScrollView.class
                        : p instanceof ScrollView ? ScrollView.class : null;
                if (type == null) continue;
                Field scroller = type.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                if (!((OverScroller) scroller.get(p)).isFinished()) return true;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return false;
    }

    private static boolean touch(View window, MotionEvent event) {
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        boolean taken = window.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    /** A view's name: its id's, else its class's and that of the first view with an id that it holds. */
    private static String name(View view) {
        if (view.getId() > 0x7f000000) return view.getResources().getResourceEntryName(view.getId());
        View named = view;
        while (named.getId() <= 0x7f000000 && named instanceof ViewGroup && ((ViewGroup) named).getChildCount() > 0) {
            named = ((ViewGroup) named).getChildAt(0);
        }
        return view.getClass().getSimpleName() + (named.getId() > 0x7f000000 ? " holding " + name(named) : "");
    }

    /**
     * Closes with its own button each popup that came over view's screen on its own (the start's on
     * the server's replies, a screen's first-visit tips), as the user does before tapping view.
     */
    private static void closePopups(View view) {
        for (View over = over(view); over != null && POPUPS.containsKey(owner(over).getClass()); over = over(view)) {
            int close = POPUPS.get(owner(over).getClass());
            // a popup's loading cover (the daily card's, till its card query answers) takes the taps
            View cover = over.findViewById(R.id.rlLoading);
            try {
                if (cover != null) waitFor(() -> !cover.isShown());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            System.out.println("closed " + owner(over).getClass().getSimpleName() + " by " + over.getResources().getResourceEntryName(close));
            tap(over.findViewById(close));
            for (int i = 0; i < 100 && over.isShown(); i++) idle();
            if (over.isShown()) return;
        }
    }

    /**
     * The topmost shown window of view's screen (its dialogs and popups) that lies over view's own
     * window; null when none. The screen's own window lies under all of them.
     */
    private static View over(View view) {
        if (!view.isAttachedToWindow()) return null;
        View root = view.getRootView();
        IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.getWindowToken() == token) {
                // a popup window's token is the window it hangs on: the screen is that window's
                token = ((WindowManager.LayoutParams) window.getLayoutParams()).token;
            }
        }
        View over = null;
        boolean above = base(root);
        for (ViewRootImpl window : WindowManagerGlobal.getInstance().getRootViews(token)) {
            if (above && window.getView().isShown() && !base(window.getView())) {
                over = window.getView();
            }
            above |= window.getView() == root;
        }
        return over;
    }

    private static boolean base(View window) {
        return ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    /** What shows window: its dialog, else the popup view it is. */
    private static Object owner(View window) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.getWindow().getDecorView() == window)
                .map(Object.class::cast).findFirst().orElse(window);
    }

    /** Runs the main looper, real time passing, until value gives one or the seconds are up; answers it, null when none came. */
    public static <T> T waitFor(Supplier<T> value, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        T got;
        while ((got = value.get()) == null && System.currentTimeMillis() <= end) {
            idle();
            Thread.sleep(50);
        }
        return got;
    }

    /** waitFor, a minute at most. */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        return waitFor(value, 60);
    }

    /** Runs the main looper, real time passing, until done holds or the seconds are up; answers whether it held. */
    public static boolean waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        return waitFor(() -> done.getAsBoolean() ? done : null, seconds) != null;
    }

    /** waitFor, a minute at most. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return waitFor(done, 60);
    }

    /** The views of this type in root's tree. */
    public static <V extends View> List<V> findAll(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The view in root's tree that shows text; null when none does. */
    public static View withText(View root, String text) {
        return findAll(root, TextView.class).stream().filter(view -> view.isShown() && text.contentEquals(view.getText())).findFirst().orElse(null);
    }

    /** Taps as a new user: signs in on screen with the stand-in account when the tap asked for it, and taps again. */
    public static void signedIn(Activity screen, Runnable tap) throws InterruptedException {
        tap.run();
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing() && prompt.findViewById(R.id.btnLogin) != null) {
            tap(prompt.findViewById(R.id.btnLogin));
            signIn(screen);
            shadowOf(screen).clearNextStartedActivities();
            tap.run();
        }
    }

    /** Answers the Google sign-in that the screen started with the stand-in account. */
    public static void signIn(Activity screen) throws InterruptedException {
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no sign-in started", signIn);
        // the account is saved on a network thread; the login's loading dialog closes after, on the main
        // one, as loginState goes true (it stays true from an earlier sign-in of the JVM: set false first)
        AppStateHolder.getInstance().loginState.setValue(false);
        shadowOf(screen).receiveResult(signIn.intent, GoogleSignInStandIn.resultCode(), GoogleSignInStandIn.signedIn());
        waitFor(() -> AccountManager.getInstance().isLoggedIn() && AppStateHolder.getInstance().loginState.getValue());
    }

    /**
     * Taps as a new user: signs in on from and agrees to the usage rules when asked; starts the screen
     * the tap opened, which must be of class screen, and returns its controller.
     */
    public static <T extends Activity> ActivityController<T> startedBy(Activity from, Runnable tap, Class<T> screen) throws InterruptedException {
        signedIn(from, tap);
        ActivityController<T> activity = start(screen, FromMain.opened(from, screen));
        idle();
        return activity;
    }

    /** Taps the AI lab item with this entrance on the home page of main: the card that shows its name. */
    public static void tapLab(Activity main, String entrance) {
        RecyclerView lab = main.findViewById(R.id.rvAILab);
        List<AILabFuncBean> funcs = ((FuncBeanAdapter) lab.getAdapter()).getData();
        int i = 0;
        while (!funcs.get(i).getEntrance().equals(entrance)) i++;
        lab.scrollToPosition(i);
        idle();
        String name = funcs.get(i).getDisplayName();
        tapAt(() -> {
            int card = 0;
            while (!((TextView) lab.getChildAt(card).findViewById(R.id.tvName)).getText().toString().equals(name)) card++;
            return lab.getChildAt(card);
        });
    }

    /**
     * Taps the home page's banner at this position of main; its own paging is stopped for the tap, as
     * its smooth page turns never end here without drawn frames.
     */
    public static void tapBanner(Activity main, int position) {
        ArtworkBannerDisplayView banners = main.findViewById(R.id.vpHotTrending);
        banners.setAutoScroll(false);
        ViewPager2 pager = (ViewPager2) banners.getChildAt(0);
        pager.setCurrentItem(position, false);
        idle();
        tap(((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView);
    }

    /** The topmost window's view: the dialog or popup shown last, else the screen opened last. */
    public static View top() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /**
     * The view with this id that shows in the newest window holding one, of any screen: a popup that
     * came on its own over another screen meanwhile is passed over; null when none shows.
     */
    public static <V extends View> V shown(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            V view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    /** The cards the app holds are n: any answer lands on them, and one to a query sent before the last change may land last, so ask again till they are. */
    public static void cards(int n) throws InterruptedException {
        waitFor(() -> {
            if (BillingManager3.INSTANCE.getProCardCount() == n) return true;
            BillingManager3.INSTANCE.queryProCard(null, null);
            return false;
        });
        assertEquals(n, BillingManager3.INSTANCE.getProCardCount());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The window drawn, as the screen draws it on each frame. */
    private static Bitmap drawn(View window) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void shot(Activity activity, String name) throws Exception {
        DIR.mkdirs();
        idle();
        try (OutputStream out = new FileOutputStream(new File(DIR, String.format("%02d-%s.png", ++count, name)))) {
            drawn(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Ends the screens opened, and clears the settings store (shared by a JVM's tests): the next test starts as a fresh install. */
    public static void freshInstall() {
        closeAll();
        PreferenceHelper.getInstance().sharedPreferences.edit().clear().commit();
    }

    /** Tests against a stand-in server of their own, started before the class's tests and stopped after them. */
    @RunWith(RobolectricTestRunner.class)
    public abstract static class Served {
        @BeforeClass
        public static void served() throws Exception {
            startServer();
        }

        @AfterClass
        public static void serverStopped() {
            stopServer();
        }
    }

    /**
     * Jobs a user starts from MainActivity of a later run (the guide seen; photos, phone and camera
     * allowed), against the stand-in server, whose tasks finish a second after they are sent and whose
     * day's cards last a class's tests. Each test starts once the served configs (AI lab, styles,
     * templates) have arrived, its clock after the tests before (it starts again with each test), and
     * ends as a fresh install (freshInstall): a window left open would lay out in the next test.
     */
    @RunWith(RobolectricTestRunner.class)
    public abstract static class FromMain {
        private static final String[] STUB = {"stub.queueSeconds", "0", "stub.runSeconds", "1", "stub.dailyCards", "50"};
        private static int runs;
        protected Activity main;

        @BeforeClass
        public static void server() throws Exception {
            for (int i = 0; i < STUB.length; i += 2) System.setProperty(STUB[i], STUB[i + 1]);
            startServer();
        }

        @AfterClass
        public static void serverStopped() {
            stopServer();
            for (int i = 0; i < STUB.length; i += 2) System.clearProperty(STUB[i]);
        }

        @Before
        public void fromMain() throws Exception {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
            UserPrefs.setSplashGuideShown(true);
            ShadowSystemClock.advanceBy(Duration.ofHours(++runs));
            main = follow(activity -> { });
            RecyclerView lab = main.findViewById(R.id.rvAILab);
            RecyclerView templates = main.findViewById(R.id.rvHotI2i);
            waitFor(() -> lab.getAdapter().getItemCount() > 0 && templates.getAdapter().getItemCount() > 0
                    && ConfigManager2.getInstance().getStyleGroups(0) != null);
            shadowOf(main).clearNextStartedActivities();
        }

        @After
        public void ended() {
            freshInstall();
        }

        /** The next screen started (by any screen), built and shown as the system does (see opened). */
        public static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
            T activity = open(screen, opened(from, screen));
            idle();
            return activity;
        }

        /** The draft that this result page shows. */
        public static AiDreamDraft draft(Activity page) {
            return DraftManager.getInstance().getDraft(page.getIntent().getLongExtra("aiDreamProjectId", -1));
        }

        /** The intent of the screen started last (by any screen), once it is one of class screen; the usage rules agreed to first (see rules). */
        public static Intent opened(Activity from, Class<? extends Activity> screen) throws InterruptedException {
            ShadowActivity.IntentForResult next = waitFor(() -> {
                ShadowActivity.IntentForResult last = shadowOf(from).peekNextStartedActivityForResult();
                return last != null && (is(last, screen) || is(last, UseSpecificationsActivity.class)) ? last : null;
            });
            assertNotNull(from.getClass().getSimpleName() + " opened no " + screen.getSimpleName(), next);
            return rules(from) ? opened(from, screen) : taken(from).intent;
        }

        /** Agrees to the usage rules, once they can be, when the screen started next (by any screen) is theirs; answers whether it was. */
        public static boolean rules(Activity from) throws InterruptedException {
            ShadowActivity.IntentForResult next = waitFor(() -> shadowOf(from).peekNextStartedActivityForResult());
            if (next == null || !is(next, UseSpecificationsActivity.class)) return false;
            taken(from);
            Activity rules = open(UseSpecificationsActivity.class, next.intent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // the rules' countdown
            tap(rules.findViewById(R.id.agreeButton));
            shadowOf(from).receiveResult(next.intent, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
            return true;
        }

        private static boolean is(ShadowActivity.IntentForResult start, Class<? extends Activity> screen) {
            return start.intent.getComponent() != null && start.intent.getComponent().getClassName().equals(screen.getName());
        }

        /** The start made last, taken off both of Robolectric's lists of starts (the tests read either). */
        private static ShadowActivity.IntentForResult taken(Activity from) {
            shadowOf(from).getNextStartedActivity();
            return shadowOf(from).getNextStartedActivityForResult();
        }
    }
}
