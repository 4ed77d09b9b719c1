package com.dranonix.art.generator.activity;

import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.photo.PhotoJobs;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.dialog.LoadingDialog3;
import com.dranonix.art.generator.dialog.TaskUploadErrorResumbitPopup;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.Serializable;

/**
 * The Projects tab: a drawing made from MainActivity through the AI editor and the stand-in server,
 * then opened from the tab in each state it can be in. Drawn with real pixels (NATIVE graphics):
 * the stand-in's image censor judges the result's picture.
 */
public class ProjectsTabTest extends PhotoJobs {
    /** Draws the prompt as a new user does (see PhotoJobs.create); returns the loading screen. */
    private AiDreamLoading4Activity draw(String prompt) throws Exception {
        return next(create(main, prompt), AiDreamLoading4Activity.class);
    }

    /** The draft a loading screen waits for. */
    private static AiDreamDraft draftOf(AiDreamLoading4Activity loading) {
        Serializable ids = loading.getIntent().getSerializableExtra("loadingBeanIdList");
        long id = ids instanceof long[] ? ((long[]) ids)[0] : ((Long[]) ids)[0];
        return DraftManager.getInstance().getDraft(id);
    }

    /** Taps the drawing in the Projects tab (agreeing to the usage rules when asked); returns the screen it opens. */
    private <T extends Activity> T fromTab(AiDreamDraft draft, Class<T> screen) throws Exception {
        View drawing = inProjectsTab(main, draft);
        return open(() -> tap(drawing), screen);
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
        assertEquals(draft.id, fromTab(draft, AiDreamSaveActivity.class).getIntent().getLongExtra("aiDreamProjectId", -1));
        // the same drawing as the app keeps it while the server's result is still awaited
        draft.stateCode = 2;
        keep(draft);
        assertEquals(draft.id, draftOf(fromTab(draft, AiDreamLoading4Activity.class)).id);
    }

    @Test
    public void aDrawingWhoseSendingFailedIsSentAgainFromTheTab() throws Exception {
        // the server's gateway refuses the drawing's submit
        System.setProperty("stub.refuseSubmit", "502");
        AiDreamDraft[] draft = new AiDreamDraft[1];
        try {
            create(main, "a boat on the lake");
            assertTrue(waitFor(() -> {
                for (AiDreamDraft one : DraftManager.getInstance().getAllDrafts()) {
                    if (one.submitState == 2 && "a boat on the lake".equals(one.taskData.getPromptInput().getPrompt())) draft[0] = one;
                }
                return draft[0] != null;
            }));
        } finally {
            System.clearProperty("stub.refuseSubmit");
        }
        tap(inProjectsTab(main, draft[0]));
        // the tab reads the draft in the background, then shows the popup
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof TaskUploadErrorResumbitPopup));
        Dialog popup = ShadowDialog.getLatestDialog();
        AiDreamSaveActivity result = next(open(() -> tap(popup.findViewById(R.id.tvBtnRecreate)), AiDreamLoading4Activity.class),
                AiDreamSaveActivity.class);
        AiDreamDraft sent = draft(result);
        assertEquals(1, sent.submitState);
        assertEquals(0, sent.stateCode);
        assertEquals("a boat on the lake", sent.taskData.getPromptInput().getPrompt());
    }

    @Test
    public void aFailedDrawingIsRecreatedFromTheTab() throws Exception {
        AiDreamDraft draft = drawing("a castle at night");
        draft.stateCode = 3;
        keep(draft);
        DreamRecreateActivity recreate = fromTab(draft, DreamRecreateActivity.class);
        tap(recreate.findViewById(R.id.tvRecreate));
        AiDreamSaveActivity result = next(next(recreate, AiDreamLoading4Activity.class), AiDreamSaveActivity.class);
        AiDreamDraft again = draft(result);
        assertEquals(0, again.stateCode);
        assertEquals("a castle at night", again.taskData.getPromptInput().getPrompt());
    }

    @Test
    public void deletingAllTheTabsDrawingsLeavesOneStillRunning() throws Exception {
        AiDreamDraft done = drawing("a quiet forest");
        AiDreamDraft running = drawing("a windy hill");
        running.stateCode = 2;
        keep(running);
        inProjectsTab(main, done);
        // the list's selection mode: select all, delete
        tap(main.findViewById(R.id.ivBtnDeleteFunc));
        tap(main.findViewById(R.id.ivBtnSelect));
        tap(main.findViewById(R.id.ivBtnDelete));
        assertTrue(waitFor(() -> DraftManager.getInstance().findProjectInfo(done.id) == null));
        assertNotNull(DraftManager.getInstance().findProjectInfo(running.id));
    }

    @Test
    public void aDrawingMadeWhileTheTabShowsAnotherKindIsInTheDrawingsList() throws Exception {
        inProjectsTab(main, drawing("a red kite"));
        // the tab's last kind (AI expand) shown, the drawings' page set aside
        tap(((ViewGroup) main.findViewById(R.id.llTopBar)).getChildAt(3));
        StartScreens.idle();
        // a new drawing, then back to the drawings: it is listed there
        assertNotNull(inProjectsTab(main, drawing("a green kite")));
    }

    @Test
    public void aResultTheCensorFindsBloodRedOpensTheIllegalResultPage() throws Exception {
        // one word, one hue: the stand-in paints the whole picture in the word's red
        AiDreamLoading4Activity loading = draw("massacre");
        AiDreamDraft draft = draftOf(loading);
        next(loading, GenerativeIllegalResultActivity.class);
        assertTrue(DraftManager.getInstance().getDraft(draft.id).isIllegalResult());
        // the Projects tab opens it there again
        GenerativeIllegalResultActivity page = fromTab(draft, GenerativeIllegalResultActivity.class);
        assertEquals(draft.id, page.getIntent().getLongExtra("projectId", -1));
    }

    @Test
    public void aLightDrawingSavedFromTheTabGetsTheAiTagStripBelowIt() throws Exception {
        AiDreamDraft draft = drawing("light mint");
        Bitmap drawn = BitmapFactory.decodeFile(draft.getResultPath());
        assertFalse(BitmapUtils.isDark(drawn));
        // the remote config asks for the AI tag strip below saved drawings
        ConfigManager3.WatermarkConfig label = ConfigManager3.getInstance().getWatermarkConfig();
        label.enabled = true;
        label.save = 3;
        File album = new File(StoragePaths.getInstance().getSaveDir());
        File before = TemplateJobsTest.newestPicture(album);
        try {
            View drawing = inProjectsTab(main, draft);
            // the list's selection mode: select the drawing, save
            tap(main.findViewById(R.id.ivBtnDeleteFunc));
            tap(drawing);
            tap(main.findViewById(R.id.ivBtnSave));
            assertTrue(waitFor(() -> {
                File saved = TemplateJobsTest.newestPicture(album);
                return saved != null && !saved.equals(before)
                        && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog3 && d.isShowing());
            }));
        } finally {
            label.enabled = false;
            label.save = 0;
        }
        Bitmap saved = BitmapFactory.decodeFile(TemplateJobsTest.newestPicture(album).getPath());
        assertTrue(saved.getHeight() > drawn.getHeight());
        // the strip's top row is the picture's blurred bottom, under the tag text: not left blank
        for (int x = 0; x < saved.getWidth(); x++) {
            assertEquals("x " + x, 255, Color.alpha(saved.getPixel(x, drawn.getHeight())));
        }
    }
}
