package com.dranonix.art.generator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.aiexpand.AiExpandEditActivity;
import com.dranonix.art.generator.activity.mediaSelect.MediaSelectActivity;
import com.dranonix.art.generator.activity.save.SaveFullActivity;
import com.dranonix.art.generator.adapter.FuncBeanAdapter;
import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandProject;
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.ProjectStateConstants;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.vm.airemove.AiRemoveEditViewModel;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import signin.GoogleSignInStandIn;

/**
 * The photo jobs, each from MainActivity (a later run) through its editor and the stand-in server
 * to its result, on a photo made here: its left half red, its right half blue. Drawn with real
 * pixels (NATIVE graphics), in a test JVM of its own (pom.xml, profile all-tests).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {
    private static int runs;
    private Activity main;

    @BeforeClass
    public static void startServer() throws Exception {
        // tasks finish a second after they are sent
        System.setProperty("stub.queueSeconds", "0");
        System.setProperty("stub.runSeconds", "1");
        StartScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartScreens.stopServer();
        System.clearProperty("stub.queueSeconds");
        System.clearProperty("stub.runSeconds");
    }


    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_PHONE_STATE);
        UserPrefs.setSplashGuideShown(true);
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs));
        main = StartScreens.follow(activity -> { });
        RecyclerView lab = main.findViewById(R.id.rvAILab);
        waitFor(() -> lab.getAdapter().getItemCount() > 0);
        shadowOf(main).clearNextStartedActivities();
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            StartScreens.idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        StartScreens.idle();
    }

    private void tapLab(String entrance) {
        RecyclerView lab = main.findViewById(R.id.rvAILab);
        List<AILabFuncBean> funcs = ((FuncBeanAdapter) lab.getAdapter()).getData();
        int i = 0;
        while (!funcs.get(i).getEntrance().equals(entrance)) i++;
        lab.scrollToPosition(i);
        StartScreens.idle();
        tap(lab.findViewHolderForAdapterPosition(i).itemView);
    }

    /** The next screen that from started, built and shown; it must be of class screen. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("no screen opened", next[0]);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        StartScreens.idle();
        return activity;
    }

    /** Taps as a new user: signs in with the stand-in account and agrees to the rules when asked. */
    private <T extends Activity> T open(Runnable tap, Class<T> screen) throws Exception {
        tap.run();
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing() && prompt.findViewById(R.id.btnLogin) != null) {
            tap(prompt.findViewById(R.id.btnLogin));
            ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
            shadowOf(main).receiveResult(signIn.intent, GoogleSignInStandIn.resultCode(), GoogleSignInStandIn.signedIn());
            waitFor(() -> AccountManager.getInstance().isLoggedIn());
            shadowOf(main).clearNextStartedActivities();
            tap.run();
        }
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        if (next[0] != null && next[0].getComponent().getClassName().equals(UseSpecificationsActivity.class.getName())) {
            Activity rules = Robolectric.buildActivity(UseSpecificationsActivity.class, next[0]).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            tap(rules.findViewById(R.id.agreeButton));
            shadowOf(main).receiveResult(next[0], shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
            waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        }
        assertNotNull("the tap opened no screen", next[0]);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        StartScreens.idle();
        return activity;
    }

    /** A photo of w x h: the left half red, the right half blue. */
    static File photo(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, w / 2, h);
        canvas.drawColor(Color.RED);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the photo picker that the screen opened with the photo, as the picker answers a crop. */
    static void pick(Activity screen, File photo) throws Exception {
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (opened[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && opened[0].intent.getComponent().getClassName().equals(MediaSelectActivity.class.getName()));
        assertNotNull("no photo picker", opened[0]);
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(screen).receiveResult(opened[0].intent, Activity.RESULT_OK, new Intent().putExtra("cropImageResultBean",
                "{\"cropImagePath\":\"" + photo.getPath() + "\",\"imagePath\":\"" + photo.getPath() + "\"}")
                .putExtra("imageCropResultBean", photo.getPath()));
        StartScreens.idle();
    }

    /** A finger stroke over the view, through the given points (view pixels). */
    private static void stroke(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        StartScreens.idle();
    }

    @Test
    public void removeFillsTheBrushedAreaAndSaves() throws Exception {
        AiRemoveEditActivity remove = open(() -> tapLab("aiRemove"), AiRemoveEditActivity.class);
        tap(remove.findViewById(R.id.llUploadImage));
        File photo = photo(200, 200);
        pick(remove, photo);
        View area = remove.findViewById(R.id.ivRemoveEditArea);
        View undo = remove.findViewById(R.id.vBtnUndo);
        View redo = remove.findViewById(R.id.vBtnRedo);
        View create = remove.findViewById(R.id.llBtnCreateTask);
        assertTrue(waitFor(() -> area.getWidth() > 0));
        // a stroke down the middle of the red half
        float left = area.getWidth() / 2f - Math.min(area.getWidth(), area.getHeight()) / 2f;
        float x = left + Math.min(area.getWidth(), area.getHeight()) / 4f;
        stroke(area, x, area.getHeight() * 0.3f, x, area.getHeight() * 0.5f, x, area.getHeight() * 0.7f);
        assertTrue(waitFor(() -> undo.isEnabled() && create.getVisibility() == View.VISIBLE));
        assertTrue(!redo.isEnabled());
        tap(undo);
        assertTrue(waitFor(() -> redo.isEnabled() && !undo.isEnabled() && create.getVisibility() != View.VISIBLE));
        tap(redo);
        assertTrue(waitFor(() -> undo.isEnabled() && !redo.isEnabled() && create.getVisibility() == View.VISIBLE));

        PollingManager.configure(false);   // quick polling rounds: the test need not wait out a slow one
        tap(create);
        assertTrue("the result replaces the photo", waitFor(() -> remove.findViewById(R.id.tvBtnChangeImage).isShown()
                && remove.findViewById(R.id.rlLoading).getVisibility() != View.VISIBLE
                && remove.findViewById(R.id.ivBtnShowBefore).getVisibility() == View.VISIBLE));
        String resultPath = resultPath(remove);
        Bitmap result = BitmapFactory.decodeFile(resultPath);
        // the brushed red is filled with the colour around it; the rest stays
        assertNotEquals(Color.RED, result.getPixel(50, 100) | 0xFF000000);
        assertEquals(Color.RED, result.getPixel(5, 100) | 0xFF000000);
        assertEquals(Color.BLUE, result.getPixel(195, 100) | 0xFF000000);
        // the removal is undone to the photo with its stroke, and redone
        tap(undo);
        assertTrue(waitFor(() -> photo.getPath().equals(resultPath(remove)) && create.getVisibility() == View.VISIBLE));
        tap(redo);
        assertTrue(waitFor(() -> resultPath.equals(resultPath(remove))));

        File album = new File(StoragePaths.getInstance().getSaveDir());
        int before = album.list().length;
        tap(remove.findViewById(R.id.tvBtnSave));
        assertTrue("saved", waitFor(() -> album.list().length > before));
    }

    @Test
    public void expandMakesTwoPicturesAndTheProjectsTabOpensThem() throws Exception {
        AiExpandEditActivity expand = open(() -> tapLab("aiExpand"), AiExpandEditActivity.class);
        File photo = photo(200, 100);
        pick(expand, photo);
        View canvas = expand.findViewById(R.id.screensExpandCanvas);
        View image = expand.findViewById(R.id.screensExpandImage);
        assertTrue(image.getWidth() > 0 && canvas.getWidth() > image.getWidth());
        tap(expand.findViewById(R.id.screensExpandCreate));
        AiDreamLoading4Activity loading = next(expand, AiDreamLoading4Activity.class);
        Serializable ids = loading.getIntent().getSerializableExtra("loadingBeanIdList");
        assertEquals(2, ((Long[]) ids).length);
        SaveFullActivity result = next(loading, SaveFullActivity.class);
        Bitmap expanded = BitmapFactory.decodeFile(result.getIntent().getStringExtra("imagePath"));
        assertTrue(expanded.getWidth() > 200 && expanded.getHeight() > 100);
        // the photo stays in the middle of the wider picture
        assertEquals(Color.RED, expanded.getPixel(expanded.getWidth() / 2 - 10, expanded.getHeight() / 2) | 0xFF000000);
        assertEquals(Color.BLUE, expanded.getPixel(expanded.getWidth() / 2 + 10, expanded.getHeight() / 2) | 0xFF000000);
        for (Long id : (Long[]) ids) {
            assertEquals(0, AiExpandDraftManager.getInstance().findDraftById(id).getStateCode());
            assertEquals(0, AiExpandDraftManager.getInstance().loadProject(id).getTaskState());
        }

        // the Projects tab opens the finished expand at its result
        tap(main.findViewById(R.id.ivIconProject));
        ViewGroup tabs = main.findViewById(R.id.llTopBar);
        tap(tabs.getChildAt(ProjectStateConstants.getAiExpandIndex()));
        ViewPager2 pager = main.findViewById(R.id.vpProject);
        assertTrue(waitFor(() -> pager.getCurrentItem() == ProjectStateConstants.getAiExpandIndex()
                && projectList(pager).getChildCount() > 0));
        shadowOf(main).clearNextStartedActivities();
        tap(projectList(pager).getChildAt(0));
        next(next(main, AiDreamLoading4Activity.class), SaveFullActivity.class);

        // a group whose expand failed opens the editor again on its picture, which says why
        for (Long id : (Long[]) ids) {
            AiExpandDraft draft = AiExpandDraftManager.getInstance().findDraftById(id);
            draft.setStateCode(3);
            AiExpandProject project = AiExpandDraftManager.getInstance().loadProject(id);
            project.setTaskState(2);
            AiExpandDraftManager.getInstance().saveProjectFile(project, draft);
        }
        tap(projectList(pager).getChildAt(0));
        AiExpandEditActivity again = next(main, AiExpandEditActivity.class);
        assertEquals(photo.getPath(), again.getIntent().getStringExtra("aiExpandImagePath"));
        assertEquals(again.getString(R.string.screens_expand_again), ShadowToast.getTextOfLatestToast());
    }

    /** The shown page of the Projects tab's pager: the list of one kind of project. */
    private static RecyclerView projectList(ViewPager2 pager) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return (RecyclerView) pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    /** The picture the remove editor shows. */
    private static String resultPath(AiRemoveEditActivity remove) {
        return new ViewModelProvider(remove).get(AiRemoveEditViewModel.class).getToolbarState().getValue()
                .getImageState().getCurImagePath();
    }
}
