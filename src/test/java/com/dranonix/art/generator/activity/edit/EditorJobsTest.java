package com.dranonix.art.generator.activity.edit;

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
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.AiDreamLoading4Activity;
import com.dranonix.art.generator.activity.UseSpecificationsActivity;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.fragment.edit.DreamEditFragment;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import signin.GoogleSignInStandIn;

/**
 * The AI editor's jobs, each from MainActivity through the editor and the loading screen to the
 * result page, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {
    private static int runs;
    private Activity main;

    @BeforeClass
    public static void startServer() throws Exception {
        // the stand-in server draws at once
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
        // the served configs (styles, AI lab) have arrived
        waitFor(() -> ConfigManager2.getInstance().getStyleGroups(0) != null);
        shadowOf(main).clearNextStartedActivities();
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

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        StartScreens.idle();
    }

    /** The next screen that from opened, started as the system starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(screen.getSimpleName() + " did not open", next[0]);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        StartScreens.idle();
        return activity;
    }

    /** Taps as a new user does: signs in and agrees to the usage rules when asked; returns the screen the tap opens. */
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
        waitFor(() -> (next[0] = shadowOf(main).peekNextStartedActivity()) != null);
        if (next[0] != null && next[0].getComponent().getClassName().equals(UseSpecificationsActivity.class.getName())) {
            Activity rules = next(main, UseSpecificationsActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // the rules' countdown
            tap(rules.findViewById(R.id.agreeButton));
            shadowOf(main).receiveResult(next[0], shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
        }
        return next(main, screen);
    }

    private static <T extends Fragment> T tab(FragmentActivity editor, Class<T> type) {
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** From the loading screen the editor opened to the result page; returns the result's draft. */
    private static AiDreamDraft result(Activity editor) throws Exception {
        AiDreamLoading4Activity loading = next(editor, AiDreamLoading4Activity.class);
        AiDreamSaveActivity save = next(loading, AiDreamSaveActivity.class);
        AiDreamDraft draft = DraftManager.getInstance().getDraft(save.getIntent().getLongExtra("aiDreamProjectId", -1));
        assertNotNull(draft);
        assertTrue(draft.imageUrls != null && !draft.imageUrls.isEmpty());
        return draft;
    }

    @Test
    public void textToImageDrawsThePromptOnTheResultPage() throws Exception {
        tap(main.findViewById(R.id.ivIconArtwork));
        AIEditActivity editor = open(() -> tap(main.findViewById(R.id.ivBtnDraw)), AIEditActivity.class);
        View text = tab(editor, DreamEditFragment.class).getView();
        View create = text.findViewById(R.id.rlBtnCreate);
        ((EditText) text.findViewById(R.id.etPrompt)).setText("");
        tap(create);
        assertEquals(editor.getString(R.string.img_to_img_submit_2), ShadowToast.getTextOfLatestToast());

        ((EditText) text.findViewById(R.id.etPrompt)).setText("a red fox in the snow");
        tap(create);
        AiDreamDraft draft = result(editor);
        assertEquals("a red fox in the snow", draft.taskData.getPromptInput().getPrompt());
    }
}
