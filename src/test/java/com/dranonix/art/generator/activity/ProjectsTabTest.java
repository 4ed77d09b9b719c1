package com.dranonix.art.generator.activity;

import static com.dranonix.art.generator.StartScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.edit.AIEditActivity;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.dialog.TaskUploadErrorResumbitPopup;
import com.dranonix.art.generator.fragment.edit.DreamEditFragment;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.ProjectStateConstants;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import signin.GoogleSignInStandIn;

/**
 * The Projects tab: a drawing made from MainActivity through the AI editor and the stand-in server,
 * then opened from the tab in each state it can be in. Drawn with real pixels (NATIVE graphics):
 * the stand-in's image censor judges the result's picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectsTabTest {
    private static int runs;
    private Activity main;

    @BeforeClass
    public static void startServer() throws Exception {
        // the stand-in server draws at once
        System.setProperty("stub.queueSeconds", "0");
        System.setProperty("stub.runSeconds", "1");
        System.setProperty("stub.dailyCards", "50");
        StartScreens.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StartScreens.stopServer();
        System.clearProperty("stub.queueSeconds");
        System.clearProperty("stub.runSeconds");
        System.clearProperty("stub.dailyCards");
        // ClickUtils' last tap is shared by all tests in the JVM
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_PHONE_STATE);
        UserPrefs.setSplashGuideShown(true);
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs));
        main = StartScreens.follow(activity -> { });
        waitFor(() -> ConfigManager2.getInstance().getStyleGroups(0) != null);
        shadowOf(main).clearNextStartedActivities();
    }

    /** The screens the test opened end with it: a window left open would lay out in the next test, before its app is made. */
    @After
    public void closeScreens() {
        StartScreens.closeAll();
    }

    /** Runs the main looper, its clock going with real time, until done holds (at most 60 s). */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** The next screen that from opened, started as the system starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(screen.getSimpleName() + " did not open", next[0]);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        T activity = StartScreens.open(screen, next[0]);
        StartScreens.idle();
        return activity;
    }

    /** The screen a tap on MainActivity opened, the usage rules agreed to first when it asked for them. */
    private <T extends Activity> T opened(Class<T> screen) throws Exception {
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(main).peekNextStartedActivity()) != null);
        if (opened[0] != null && opened[0].getComponent().getClassName().equals(UseSpecificationsActivity.class.getName())) {
            shadowOf(main).getNextStartedActivityForResult();
            Activity rules = next(main, UseSpecificationsActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // the rules' countdown
            tap(rules.findViewById(R.id.agreeButton));
            shadowOf(main).receiveResult(opened[0], shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
        }
        return next(main, screen);
    }

    /** Draws the prompt as a new user does (see create); returns the loading screen. */
    private AiDreamLoading4Activity draw(String prompt) throws Exception {
        return next(create(prompt), AiDreamLoading4Activity.class);
    }

    /**
     * The Tools tab's draw button (signing in and agreeing to the usage rules when asked), the
     * prompt, create; returns the editor.
     */
    private AIEditActivity create(String prompt) throws Exception {
        tap(main.findViewById(R.id.ivIconArtwork));
        tap(main.findViewById(R.id.ivBtnDraw));
        Dialog signIn = ShadowDialog.getLatestDialog();
        if (signIn != null && signIn.isShowing() && signIn.findViewById(R.id.btnLogin) != null) {
            tap(signIn.findViewById(R.id.btnLogin));
            ShadowActivity.IntentForResult google = shadowOf(main).getNextStartedActivityForResult();
            shadowOf(main).receiveResult(google.intent, GoogleSignInStandIn.resultCode(), GoogleSignInStandIn.signedIn());
            waitFor(() -> AccountManager.getInstance().isLoggedIn());
            shadowOf(main).clearNextStartedActivities();
            tap(main.findViewById(R.id.ivBtnDraw));
        }
        AIEditActivity editor = opened(AIEditActivity.class);
        View text = null;
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DreamEditFragment) {
                text = fragment.getView();
            }
        }
        ((EditText) text.findViewById(R.id.etPrompt)).setText(prompt);
        tap(text.findViewById(R.id.rlBtnCreate));
        return editor;
    }

    /** The draft a loading screen waits for. */
    private static AiDreamDraft draftOf(AiDreamLoading4Activity loading) {
        Serializable ids = loading.getIntent().getSerializableExtra("loadingBeanIdList");
        long id = ids instanceof long[] ? ((long[]) ids)[0] : ((Long[]) ids)[0];
        return DraftManager.getInstance().getDraft(id);
    }

    /** The drawing in the Projects tab's drawings list, the tab shown, as the list shows it now. */
    private View inProjectsTab(AiDreamDraft draft) throws Exception {
        tap(main.findViewById(R.id.ivIconProject));
        tap(((ViewGroup) main.findViewById(R.id.llTopBar)).getChildAt(0));
        ViewPager2 pager = main.findViewById(R.id.vpProject);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        int[] at = {-1};
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            List<BaseProject> drawings = ProjectStateConstants.loadProjectGroups().get(0).getBaseProjects();
            for (int i = 0; i < drawings.size(); i++) {
                if (drawings.get(i).getBaseProjectId().equals(String.valueOf(draft.id))) at[0] = i;
            }
            RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(0);
            list[0] = page == null ? null : (RecyclerView) page.itemView;
            return at[0] >= 0 && list[0] != null && list[0].getAdapter().getItemCount() == drawings.size() + 1;
        }));
        list[0].scrollToPosition(at[0]);
        StartScreens.idle();
        shadowOf(main).clearNextStartedActivities();
        return list[0].findViewHolderForAdapterPosition(at[0]).itemView;
    }

    /** A drawing made from the Tools tab, up to its result page; returns its draft. */
    private AiDreamDraft drawing(String prompt) throws Exception {
        AiDreamLoading4Activity loading = draw(prompt);
        long id = draftOf(loading).id;
        next(loading, AiDreamSaveActivity.class);
        return DraftManager.getInstance().getDraft(id);
    }

    /** Keeps the draft in the state given it, as the app's draft store keeps a draft (the Projects tab told). */
    private static void keep(AiDreamDraft draft) {
        DraftManager.getInstance().saveDraftProject(draft);
    }

    @Test
    public void aDrawingOpensAtItsResultAndWhileItsResultIsAwaitedAtItsLoadingScreen() throws Exception {
        AiDreamDraft draft = drawing("a cat on a sofa");
        tap(inProjectsTab(draft));
        assertEquals(draft.id, opened(AiDreamSaveActivity.class).getIntent().getLongExtra("aiDreamProjectId", -1));
        // the same drawing as the app keeps it while the server's result is still awaited
        draft.stateCode = 2;
        keep(draft);
        tap(inProjectsTab(draft));
        assertEquals(draft.id, draftOf(opened(AiDreamLoading4Activity.class)).id);
    }

    @Test
    public void aDrawingWhoseSendingFailedIsSentAgainFromTheTab() throws Exception {
        // the server's gateway refuses the drawing's submit
        System.setProperty("stub.refuseSubmit", "502");
        AiDreamDraft[] draft = new AiDreamDraft[1];
        try {
            create("a boat on the lake");
            assertTrue(waitFor(() -> {
                for (AiDreamDraft one : DraftManager.getInstance().getAllDrafts()) {
                    if (one.submitState == 2 && "a boat on the lake".equals(one.taskData.getPromptInput().getPrompt())) draft[0] = one;
                }
                return draft[0] != null;
            }));
        } finally {
            System.clearProperty("stub.refuseSubmit");
        }
        tap(inProjectsTab(draft[0]));
        // the tab reads the draft in the background, then shows the popup
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof TaskUploadErrorResumbitPopup));
        Dialog popup = ShadowDialog.getLatestDialog();
        tap(popup.findViewById(R.id.tvBtnRecreate));
        AiDreamSaveActivity result = next(opened(AiDreamLoading4Activity.class), AiDreamSaveActivity.class);
        AiDreamDraft sent = DraftManager.getInstance().getDraft(result.getIntent().getLongExtra("aiDreamProjectId", -1));
        assertEquals(1, sent.submitState);
        assertEquals(0, sent.stateCode);
        assertEquals("a boat on the lake", sent.taskData.getPromptInput().getPrompt());
    }

    @Test
    public void aFailedDrawingIsRecreatedFromTheTab() throws Exception {
        AiDreamDraft draft = drawing("a castle at night");
        draft.stateCode = 3;
        keep(draft);
        tap(inProjectsTab(draft));
        DreamRecreateActivity recreate = opened(DreamRecreateActivity.class);
        tap(recreate.findViewById(R.id.tvRecreate));
        AiDreamSaveActivity result = next(next(recreate, AiDreamLoading4Activity.class), AiDreamSaveActivity.class);
        AiDreamDraft again = DraftManager.getInstance().getDraft(result.getIntent().getLongExtra("aiDreamProjectId", -1));
        assertEquals(0, again.stateCode);
        assertEquals("a castle at night", again.taskData.getPromptInput().getPrompt());
    }

    @Test
    public void deletingAllTheTabsDrawingsLeavesOneStillRunning() throws Exception {
        AiDreamDraft done = drawing("a quiet forest");
        AiDreamDraft running = drawing("a windy hill");
        running.stateCode = 2;
        keep(running);
        inProjectsTab(done);
        // the list's selection mode: select all, delete
        tap(main.findViewById(R.id.ivBtnDeleteFunc));
        tap(main.findViewById(R.id.ivBtnSelect));
        tap(main.findViewById(R.id.ivBtnDelete));
        assertTrue(waitFor(() -> DraftManager.getInstance().findProjectInfo(done.id) == null));
        assertNotNull(DraftManager.getInstance().findProjectInfo(running.id));
    }

    @Test
    public void aResultTheCensorFindsBloodRedOpensTheIllegalResultPage() throws Exception {
        // one word, one hue: the stand-in paints the whole picture in the word's red
        AiDreamLoading4Activity loading = draw("massacre");
        AiDreamDraft draft = draftOf(loading);
        next(loading, GenerativeIllegalResultActivity.class);
        assertTrue(DraftManager.getInstance().getDraft(draft.id).isIllegalResult());
        // the Projects tab opens it there again
        tap(inProjectsTab(draft));
        GenerativeIllegalResultActivity page = opened(GenerativeIllegalResultActivity.class);
        assertEquals(draft.id, page.getIntent().getLongExtra("projectId", -1));
    }
}
