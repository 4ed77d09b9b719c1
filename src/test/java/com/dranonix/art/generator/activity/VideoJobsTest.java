package com.dranonix.art.generator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterSavePreviewActivityHelper;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.effectmovepic.activity.MovePicAIEffectEditActivity;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.unidream.ai.drawing.R;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.task.TaskDataBuilder;
import preference.PreferenceHelper;

/** The video jobs a user starts from MainActivity: a result picture animated (MovePic), an MV from photos. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    private static int runs;
    private Activity main;

    @BeforeClass
    public static void startServer() throws Exception {
        StartScreens.startServer();
    }

    /**
     * The settings (through PreferenceHelper's one instance) and ClickUtils' last tap are shared by
     * all tests in the JVM: the tests after these start from none, as on a new install.
     */
    @AfterClass
    public static void stopServer() throws ReflectiveOperationException {
        StartScreens.stopServer();
        PreferenceHelper.getInstance().sharedPreferences.edit().clear().commit();
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_PHONE_STATE);
        UserPrefs.setSplashGuideShown(true);
        UserPrefs.markSpecificationAgreed();
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs));
        main = StartScreens.follow(activity -> { });
        shadowOf(main).clearNextStartedActivities();
    }

    /** Runs the main looper, its clock going with real time, until done holds or the time is up. */
    private static boolean await(BooleanSupplier done, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        StartScreens.idle();
    }

    /** The screen that activity started next, built as the system builds it. */
    private static <T extends Activity> T opened(Activity activity, Class<T> screen) throws Exception {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null, 20);
        assertNotNull("no screen opened", next[0]);
        assertEquals(screen.getName(), next[0].intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, next[0].intent).setup().get();
        StartScreens.idle();
        return started;
    }

    /** A finger drawn over view through the points (x, y, x, y...). */
    private static void stroke(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 20L, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        StartScreens.idle();
    }

    @Test
    public void resultPictureAnimatedIntoAVideo() throws Exception {
        // a finished text-to-image result in the projects
        PollingManager.configure(false);
        TaskData task = TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(DreamStyleItem.createNoStyleItem(),
                "a red boat on a green sea", null);
        new AiDreamSubmitTaskHelper(draft -> { }, error -> { }).submitTask(task);
        assertTrue(await(() -> {
            AiDreamDraft draft = DraftManager.getInstance().getDraft(task.getAiDraftId());
            return draft != null && draft.stateCode == 0;
        }, 90));
        shadowOf(main).clearNextStartedActivities();

        // MainActivity opens the finished draft's result page
        EnterSavePreviewActivityHelper.Companion.gotoSaveActivity(main, DraftManager.getInstance().getDraft(task.getAiDraftId()));
        AiDreamSaveActivity result = opened(main, AiDreamSaveActivity.class);
        assertTrue(await(() -> result.findViewById(R.id.btnEditVideo).isShown(), 20));

        tap(result.findViewById(R.id.btnEditVideo));
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        await(() -> (asked[0] = shadowOf(result).getNextStartedActivityForResult()) != null, 20);
        assertEquals(2001, asked[0].requestCode);
        assertFalse(result.isFinishing());
        MovePicAIEffectEditActivity editor = Robolectric.buildActivity(MovePicAIEffectEditActivity.class, asked[0].intent)
                .setup().get();
        StartScreens.idle();

        // an arrow across the middle and an anchor at the top; both undone, the arrow done again
        View picture = editor.findViewById(R.id.tvMovePicTouch);
        float w = picture.getWidth();
        float h = picture.getHeight();
        stroke(picture, w * 0.2f, h * 0.5f, w * 0.4f, h * 0.5f, w * 0.6f, h * 0.5f, w * 0.8f, h * 0.5f);
        tap(editor.findViewById(R.id.tvMovePicAnchor));
        stroke(picture, w * 0.5f, h * 0.1f, w * 0.5f, h * 0.1f);
        tap(editor.findViewById(R.id.tvMovePicUndo));
        tap(editor.findViewById(R.id.tvMovePicUndo));
        tap(editor.findViewById(R.id.tvMovePicRedo));
        tap(editor.findViewById(R.id.tvMovePicPlay));

        tap(editor.findViewById(R.id.tvMovePicSave));
        assertTrue(await(editor::isFinishing, 120));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String video = shadowOf(editor).getResultIntent().getStringExtra("movePicVideoPath");
        shadowOf(result).receiveResult(asked[0].intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        StartScreens.idle();
        assertTrue(result.findViewById(R.id.llDynamicStaticState).isShown());
        AiDreamDraft animated = DraftManager.getInstance().getDraft(task.getAiDraftId());
        assertEquals(1, animated.effectMovePicParams.arrowPaths.size());
        assertEquals(0, animated.effectMovePicParams.anchorPoints.size());

        // a playable MP4 whose pictures move
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(new File(video)));
        byte[] first = grab.getNativeFrame().getPlaneData(0).clone();
        Picture later = null;
        for (int i = 0; i < 10; i++) {
            later = grab.getNativeFrame();
        }
        assertNotNull(later);
        assertFalse(Arrays.equals(first, later.getPlaneData(0)));
    }
}
