package com.dranonix.art.generator.activity;

import static com.dranonix.art.generator.StartScreens.signedIn;
import static com.dranonix.art.generator.StartScreens.stroke;
import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static com.dranonix.art.generator.StartScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.view.View;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.photo.PhotoJobs;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.activity.save.mv.MvDreamSaveActivity;
import com.dranonix.art.generator.activity.save.mv.MvDreamSavePage;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.bean.aidream.MvProject;
import com.dranonix.art.generator.bean.creativeTemplate.mv.MvTemplateData;
import com.dranonix.art.generator.dialog.PrivacyDialog;
import com.dranonix.art.generator.effectmovepic.activity.MovePicAIEffectEditActivity;
import com.dranonix.art.generator.effectmovepic.model.EffectMovePicParams;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.unidream.ai.drawing.R;
import com.fasterxml.jackson.core.type.TypeReference;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import widget.ArtworkItemView;

/** The video jobs a user starts from MainActivity: a result picture animated (MovePic), an MV from photos. */
public class VideoJobsTest extends StartScreens.FromMain {
    @Test
    public void resultPictureAnimatedIntoAVideo() throws Exception {
        // a prompt drawn from the Tools tab's draw button, through the loading page to the result page
        AiDreamSaveActivity result = next(next(PhotoJobs.create(main, "a red boat on a green sea"), AiDreamLoading4Activity.class),
                AiDreamSaveActivity.class);
        long id = result.getIntent().getLongExtra("aiDreamProjectId", -1);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        MovePicAIEffectEditActivity editor = editVideo(result, asked);

        // an arrow across the middle and an anchor at the top; both undone, the arrow done again
        arrowAndAnchor(editor);
        tap(editor.findViewById(R.id.tvMovePicUndo));
        tap(editor.findViewById(R.id.tvMovePicUndo));
        tap(editor.findViewById(R.id.tvMovePicRedo));
        tap(editor.findViewById(R.id.tvMovePicPlay));

        tap(editor.findViewById(R.id.tvMovePicSave));
        assertTrue(waitFor(editor::isFinishing, 120));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String video = shadowOf(editor).getResultIntent().getStringExtra("movePicVideoPath");
        shadowOf(result).receiveResult(asked[0].intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        StartScreens.idle();
        assertTrue(result.findViewById(R.id.llDynamicStaticState).isShown());
        AiDreamDraft animated = DraftManager.getInstance().getDraft(id);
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

    @Test
    public void animatedPicturesSettingsWithAnAnchorGoInAnIntent() throws Exception {
        AiDreamSaveActivity result = next(next(PhotoJobs.create(main, "a red boat on a green sea"), AiDreamLoading4Activity.class),
                AiDreamSaveActivity.class);
        long id = result.getIntent().getLongExtra("aiDreamProjectId", -1);
        MovePicAIEffectEditActivity editor = editVideo(result, new ShadowActivity.IntentForResult[1]);

        // an arrow across the middle and an anchor at the top, kept
        arrowAndAnchor(editor);
        tap(editor.findViewById(R.id.tvMovePicSave));
        assertTrue(waitFor(editor::isFinishing, 120));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // the settings as the draft's file holds them, handed to a screen in an intent (a parcel)
        String json = FileUtils.readText(StoragePaths.getInstance().getConfigDir() + "project_" + id + ".json");
        EffectMovePicParams saved = JsonUtils.fromJson(json, new TypeReference<AiDreamDraft>() {
        }).effectMovePicParams;
        Parcel parcel = Parcel.obtain();
        parcel.writeSerializable(saved);
        parcel.setDataPosition(0);
        EffectMovePicParams handed = (EffectMovePicParams) parcel.readSerializable();
        parcel.recycle();
        assertEquals(1, handed.arrowPaths.size());
        assertEquals(saved.arrowPaths.get(0).pointFList.size(), handed.arrowPaths.get(0).pointFList.size());
        assertEquals(1, handed.anchorPoints.size());
        assertEquals(saved.anchorPoints.get(0).x, handed.anchorPoints.get(0).x, 0.001f);
        assertEquals(saved.anchorPoints.get(0).y, handed.anchorPoints.get(0).y, 0.001f);
    }

    /** The result page's animate button: the editor it asks for, opened; asked[0] holds the request. */
    private static MovePicAIEffectEditActivity editVideo(AiDreamSaveActivity result, ShadowActivity.IntentForResult[] asked)
            throws Exception {
        // the page reads its draft in the background: its options work once its bar shows
        assertTrue(waitFor(() -> result.findViewById(R.id.rl_bottom_fun_image).isShown()
                && result.findViewById(R.id.btnEditVideo).isShown(), 60));

        tap(result.findViewById(R.id.btnEditVideo));
        waitFor(() -> (asked[0] = shadowOf(result).getNextStartedActivityForResult()) != null);
        assertEquals(2001, asked[0].requestCode);
        assertFalse(result.isFinishing());
        MovePicAIEffectEditActivity editor = StartScreens.open(MovePicAIEffectEditActivity.class, asked[0].intent);
        StartScreens.idle();
        return editor;
    }

    /** An arrow drawn across the middle of the editor's picture and an anchor set at its top. */
    private static void arrowAndAnchor(MovePicAIEffectEditActivity editor) {
        View picture = editor.findViewById(R.id.tvMovePicTouch);
        float w = picture.getWidth();
        float h = picture.getHeight();
        stroke(picture, w * 0.2f, h * 0.5f, w * 0.4f, h * 0.5f, w * 0.6f, h * 0.5f, w * 0.8f, h * 0.5f);
        tap(editor.findViewById(R.id.tvMovePicAnchor));
        stroke(picture, w * 0.5f, h * 0.1f, w * 0.5f, h * 0.1f);
    }

    /** The video in file, once it is whole (its index written); else null. */
    private static MP4Demuxer playable(File file) {
        try {
            return MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file));
        } catch (Exception e) {
            return null;
        }
    }

    /** A photo in the device's gallery: a colour band of its own on the left. */
    private static File photo(int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                bitmap.setPixel(x, y, x < 80 ? colour : Color.rgb(240, 240, 240));
            }
        }
        return PhotoJobs.gallery(bitmap);
    }

    @Test
    public void mvFromTwoPhotosSavedAsAVideo() throws Exception {
        UserPrefs.markSpecificationAgreed();   // the usage rules, agreed to before
        // the MV template among the photo templates of the Tools tab
        tap(main.findViewById(R.id.ivIconArtwork));
        tap(main.findViewById(R.id.tvImg2ImgTag));
        View[] template = new View[1];
        assertTrue(waitFor(() -> (template[0] = withText(main.getWindow().getDecorView(), "Photo story MV")) != null));
        View card = (View) template[0].getParent();
        while (!(card instanceof ArtworkItemView)) {
            card = (View) card.getParent();
        }
        View touch = ((ArtworkItemView) card).getVTouch();
        signedIn(main, () -> tap(touch));
        // the video pack arrives, the privacy note is agreed to
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog && ShadowDialog.getLatestDialog().isShowing()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDone));

        // two photos of the gallery picked for the template's two places
        PhotoJobs.pick(main, photo(Color.RED), photo(Color.BLUE));

        // one task a photo, polled on the loading page to the MV's page
        Activity loading = next(main, AiDreamLoading4Activity.class);
        Intent page = opened(loading, MvDreamSaveActivity.class);
        assertTrue(loading.isFinishing());
        MvDreamSaveActivity saved = StartScreens.open(MvDreamSaveActivity.class, page);
        MvProject project = MvProjectManager.getInstance().findProject(page.getLongExtra("INPUT_FROM_MVPROJECT", -1));
        assertEquals(2, project.aiDreamDrafts.size());
        assertEquals(2, MvDreamSavePage.resultPaths(project).size());
        // the page reads its project in the background: the user saves once it shows the two pictures
        MvDreamSavePage shown = saved.findViewById(R.id.mvSavePage);
        assertTrue(waitFor(() -> shown.getFrameCount() == 2));

        // saved: a video of the two results with the template's music
        File exports = new File(StoragePaths.getInstance().getExportDir());
        tap(saved.findViewById(R.id.btnSave));
        MP4Demuxer[] video = new MP4Demuxer[1];
        File[] file = new File[1];
        assertTrue(waitFor(() -> {
            File[] files = exports.listFiles((dir, name) -> name.endsWith(".mp4"));
            return files != null && files.length == 1 && (video[0] = playable(file[0] = files[0])) != null;
        }, 60));
        assertEquals(1, video[0].getVideoTracks().size());
        assertEquals(1, video[0].getAudioTracks().size());
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(file[0]));
        byte[] first = grab.getNativeFrame().getPlaneData(0).clone();
        Picture last = null;
        for (Picture frame = grab.getNativeFrame(); frame != null; frame = grab.getNativeFrame()) {
            last = frame;
        }
        assertFalse(Arrays.equals(first, last.getPlaneData(0)));
    }

    @Test
    public void mvWithOneIllegalPictureEndsAsIllegalWhenTheOtherFinishesLast() {
        // an MV of two pictures: the first finished and judged illegal, the second's result comes last
        AiDreamDraft illegal = new AiDreamDraft();
        illegal.id = 7001;
        illegal.taskId = "mv-illegal";
        illegal.stateCode = 0;
        illegal.imgCensorConclusion = AiDreamProjectInfo.CENSOR_ILLEGAL;
        AiDreamDraft fine = new AiDreamDraft();
        fine.id = 7002;
        fine.taskId = "mv-fine";
        fine.stateCode = 0;
        MvProjectManager manager = MvProjectManager.getInstance();
        MvDraft draft = manager.createDraftFromAiDreams(new ArrayList<>(Arrays.asList(illegal, fine)),
                new MvTemplateData("mv-test", new ArrayList<>()));
        manager.markTaskStarted(draft.id, false);

        assertTrue(manager.updateDraftByTask(fine));
        assertTrue(manager.isTaskFailed(draft.id));
    }
}
