package com.dranonix.art.generator.activity;

import static com.dranonix.art.generator.StartScreens.findAll;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static com.dranonix.art.generator.StartScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.generativeArt.GenerativeEditActivity;
import com.dranonix.art.generator.activity.generativeArt.GenerativeEditCodeActivity;
import com.dranonix.art.generator.activity.creative.CreativeStaticTemplateActivity;
import com.dranonix.art.generator.activity.photo.PhotoJobs;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.aiabatract.P5JSTemplate;
import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.dranonix.art.generator.effectmovepic.activity.MovePicAIEffectEditActivity;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.ExportHelper;
import com.dranonix.art.generator.utils.JSInterface;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.view.savepage.CreativeSavePage;
import com.dranonix.art.generator.vm.SavePageViewModel;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import launch.FeatureGate;
import movepic.EffectSession;
import p5host.P5Page;
import preference.PreferenceHelper;

/**
 * The code-art and generative-art screens, each from the intent its caller sends: a template
 * piece made from the create screen, edited with undo and saved as a GIF and a video; a
 * generative piece created, previewed, edited with undo and saved as a GIF and, after its code
 * page, as a picture of the chosen size; a text-to-image task sent from the dream editor whose
 * loading screen ends on the result, which opens the moving-picture editor and, on its result
 * page, a creative template saved as a picture; the create screen's motion card opens the
 * moving-picture editor on the photo picked.
 */
public class GenerativeScreensTest extends StartScreens.Served {
    /**
     * The screens opened end with the test, so that none of them hears the next tests' events.
     * ClickUtils' last tap and the settings store are shared by all tests in the JVM: the next test
     * (of this class or another) starts as a fresh install, its taps from none.
     */
    @After
    public void freshInstall() throws Exception {
        StartScreens.freshInstall();
    }

    @Test
    public void templatePieceIsEditedWithUndoAndSavedAsGifAndVideo() throws Exception {
        Activity guide = StartScreens.open(CreateArtWorkGuideActivity.class, null);
        ViewGroup cards = guide.findViewById(R.id.cardContainer);
        // the third card (second row, first card) is the code-art one
        StartScreens.tap(((ViewGroup) cards.getChildAt(1)).getChildAt(0));
        Activity list = PhotoJobs.next(guide, TemplateListActivity.class);
        View orbits = waitFor(() -> withText(list.getWindow().getDecorView(), "orbits"));
        StartScreens.tap(orbits);
        EditAiAbstractActivity editor = PhotoJobs.next(list, EditAiAbstractActivity.class);

        SeekBar count = waitFor(() -> (SeekBar) editor.getWindow().getDecorView().findViewWithTag("count"));
        int before = ((Number) param(editor.template, "count")).intValue();
        count.setProgress(100);
        shadowOf(count).getOnSeekBarChangeListener().onStopTrackingTouch(count);
        assertEquals(20, param(editor.template, "count"));
        StartScreens.tap(editor.findViewById(R.id.undoButton));
        assertEquals(before, ((Number) param(editor.template, "count")).intValue());

        StartScreens.tap(editor.findViewById(R.id.saveButton));
        answerPage(editor.findViewById(R.id.webView));
        GenerativeSaveActivity save = PhotoJobs.next(editor, GenerativeSaveActivity.class);
        assertEquals(3, save.inputFromType);

        File gif = export(save, 0, 0);
        assertTrue(gif.getName().endsWith(".gif"));
        File mp4 = export(save, 1, 0);
        assertTrue(mp4.getName().endsWith(".mp4"));
    }

    @Test
    public void generativePieceIsCreatedPreviewedEditedAndSaved() throws Exception {
        // the random pick of the loading screen makes a project, not a template
        PreferenceHelper.getInstance().putBoolean("SP_HIDE_P5JS", true);
        Activity loading = StartScreens.open(CreateLoadingActivity.class, null);
        ArtWorkPreviewActivity preview = PhotoJobs.next(loading, ArtWorkPreviewActivity.class);
        StartScreens.tap(preview.findViewById(R.id.btnCustomize));
        GenerativeEditActivity editor = PhotoJobs.next(preview, GenerativeEditActivity.class);
        String projectId = editor.getIntent().getStringExtra("INPUT_PROJECT_ID");

        RecyclerView colors = editor.findViewById(R.id.rvOverColor);
        waitFor(() -> colors.getAdapter().getItemCount() > 0 && colors.getChildCount() > 0 ? colors : null);
        GenerativeProject project = com.dranonix.art.generator.manager.ProjectManager2.getInstance().getProject(projectId);
        int blocks = project.artBlocks.size();
        View unused = null;
        for (int i = 0; i < colors.getChildCount() && unused == null; i++) {
            if (!colors.getChildAt(i).isSelected()) {
                unused = colors.getChildAt(i);
            }
        }
        StartScreens.tap(unused);
        assertEquals(blocks + 1, project.artBlocks.size());
        StartScreens.tap(editor.findViewById(R.id.btnUndo));
        assertEquals(blocks, project.artBlocks.size());

        StartScreens.tap(editor.findViewById(R.id.btnSave));
        GenerativeSaveActivity save = PhotoJobs.next(editor, GenerativeSaveActivity.class);
        assertEquals(1, save.inputFromType);
        assertTrue(export(save, 0, 1).getName().endsWith(".gif"));

        StartScreens.tap(editor.findViewById(R.id.btnEditCode));
        Activity code = PhotoJobs.next(editor, GenerativeEditCodeActivity.class);
        StartScreens.tap(withText(code.getWindow().getDecorView(), code.getString(R.string.gen_run)));
        GenerativeSaveActivity codeSave = PhotoJobs.next(code, GenerativeSaveActivity.class);
        StartScreens.tap(codeSave.findViewById(R.id.ivSave));
        // the picture sizes offered: the full 1080, half and a quarter; the half is chosen
        RadioGroup sizes = waitFor(() -> findAll(StartScreens.top(), RadioGroup.class).isEmpty() ? null : findAll(StartScreens.top(), RadioGroup.class).get(0));
        View content = sizes.getRootView();
        StartScreens.tap(sizes.getChildAt(1));
        File png = waitForNewFile(() -> StartScreens.tap(content.findViewById(R.id.screensTipPrimary)));
        assertTrue(png.getName().endsWith(".png"));
        assertEquals(540, android.graphics.BitmapFactory.decodeFile(png.getPath()).getWidth());
        // the piece is the user's until deleted: leave the project list as it was
        project.deleteProject();
    }

    @Test
    public void dreamEditorSubmitsTextToImageAndLoadingEndsOnTheResult() throws Exception {
        // the user agreed to the usage rules and allowed what the submit asks for
        UserPrefs.markSpecificationAgreed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PreferenceHelper.getInstance().putBoolean("first_enter_dream_art", false);
        // a second launch of an install some days old: the result page offers the moving picture
        FeatureGate.getInstance().increaseLaunchCount();
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        app.firstInstallTime = System.currentTimeMillis() - 5L * 24 * 60 * 60 * 1000;
        DreamEditActivity editor = StartScreens.open(DreamEditActivity.class, null);
        waitFor(() -> editor.binding.styleList.getAdapter());
        editor.binding.promptInput.setText("a red fox in the snow");
        waitFor(() -> editor.binding.generateButton.isSelected() && com.dranonix.art.generator.manager.AiDreamProjectCache
                .getInstance().hasCoins() ? editor : null);
        StartScreens.tap(editor.binding.generateButton);
        Activity loading = PhotoJobs.next(editor, AIDreamLoading2Activity.class);
        GenerativeSaveActivity result = PhotoJobs.next(loading, GenerativeSaveActivity.class);
        AiDreamProject project = (AiDreamProject) result.getIntent().getSerializableExtra("aiDreamProject");
        assertEquals(2, result.inputFromType);
        assertTrue(new File(project.getSrcPath()).isFile());
        // the result animated: the editor opens on its picture for a result (the cutout pack first)
        shadowOf(result).clearNextStartedActivities();
        StartScreens.tap(result.findViewById(R.id.btnMovePic));
        ShadowActivity.IntentForResult asked = waitFor(() -> shadowOf(result).getNextStartedActivityForResult());
        assertEquals(MovePicAIEffectEditActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(2001, asked.requestCode);
        MovePicAIEffectEditActivity movePic = StartScreens.open(MovePicAIEffectEditActivity.class, asked.intent);
        assertFalse(movePic.isFinishing());
        assertEquals(project.getSrcPath(), EffectSession.editor().getImagePath());

        // the drawing opened from the home page's Projects tab, put into a creative template (its
        // result page's second page, swiped to) and saved
        shadowOf(result).clearNextStartedActivities();
        StartScreens.tap(result.findViewById(R.id.ivHome));
        Activity main = PhotoJobs.next(result, MainActivity.class);
        StartScreens.tap(PhotoJobs.inProjectsTab(main, DraftManager.getInstance().getDraft(project.id)));
        AiDreamSaveActivity resultPage = PhotoJobs.next(main, AiDreamSaveActivity.class);
        ViewPager pages = resultPage.findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter());
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 8; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, pages.getWidth() * (0.9f - i * 0.1f), 100, 0));
        }
        // the pager turns on the display's frames
        Canvas frame = new Canvas(Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pages.draw(frame);
        }
        assertEquals(1, pages.getCurrentItem());
        // the first template is fetched from the asset host and shown
        SavePageViewModel creative = resultPage.getViewModelProviderHolder().get().get(SavePageViewModel.class);
        waitFor(() -> Boolean.TRUE.equals(creative.getTemplateApplied().getValue()) ? creative : null);
        assertEquals("creative_frame", creative.getAppliedTemplateId().getValue());
        CreativeSavePage creativePage = findAll(pages, CreativeSavePage.class).get(0);
        StartScreens.tap(creativePage.findViewById(R.id.flDisplay));
        Activity template = PhotoJobs.next(resultPage, CreativeStaticTemplateActivity.class);
        File png = waitForNewFile(() -> StartScreens.tap(template.findViewById(R.id.btn_save)));
        Bitmap picture = android.graphics.BitmapFactory.decodeFile(png.getPath());
        // the preset's 1080 x 1350 canvas fitted into 1600 pixels, in its background colour
        assertEquals(1280, picture.getWidth());
        assertEquals(Color.rgb(242, 191, 76), picture.getPixel(640, 640));
        // the task is done: nothing of it stays running for the jobs after it
        com.dranonix.art.generator.manager.AiDreamProjectCache.getInstance().clearRunningRequests();
        com.dranonix.art.generator.manager.DraftManager.getInstance().deleteByTaskId(
                ((AIDreamLoading2Activity) loading).taskId);
    }

    @Test
    public void motionCardOpensTheMovingPictureEditorOnThePickedPhoto() throws Exception {
        // the motion card shows on the second to fourth launch, on devices of more than four cores
        FeatureGate.getInstance().increaseLaunchCount();
        Activity guide = StartScreens.open(CreateArtWorkGuideActivity.class, null);
        ViewGroup cards = guide.findViewById(R.id.cardContainer);
        StartScreens.tap(((ViewGroup) cards.getChildAt(1)).getChildAt(1));
        // a photo of the gallery, the user having allowed the app to read it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File photo = PhotoJobs.photo(160, 160);
        PhotoJobs.pick(guide, photo);
        MovePicAIEffectEditActivity movePic = PhotoJobs.next(guide, MovePicAIEffectEditActivity.class);
        assertFalse(movePic.isFinishing());
        assertEquals(photo.getPath(), EffectSession.editor().getImagePath());
    }

    @Test
    public void templatePreviewSaveButtonAsksThePageAndOpensTheSavePage() throws Exception {
        // the preview of a template piece, as the loading screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtWorkPreviewActivity.class);
        intent.putExtra("p5JSTemplate", ExportHelper.getInstance().getTemplate("orbits"));
        ArtWorkPreviewActivity preview = StartScreens.open(ArtWorkPreviewActivity.class, intent);
        ViewGroup container = preview.findViewById(R.id.previewContainer);
        WebView page = waitFor(() -> findAll(container, WebView.class).isEmpty() ? null : findAll(container, WebView.class).get(0));
        StartScreens.tap(preview.findViewById(R.id.btnSave));
        assertEquals("javascript:saveThumbPicData()", shadowOf(page).getLastEvaluatedJavascript());
        answerPage(page);
        GenerativeSaveActivity save = PhotoJobs.next(preview, GenerativeSaveActivity.class);
        assertEquals(3, save.inputFromType);
    }

    @Test
    public void codeArtEditorOfATemplateNotShippedCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAiAbstractActivity.class);
        intent.putExtra("templateName", "no-such-template");
        EditAiAbstractActivity editor = StartScreens.open(EditAiAbstractActivity.class, intent);
        assertTrue(waitFor(editor::isFinishing, 10));
        StartScreens.idle();
    }

    @Test
    public void dreamEditorTakesAPromptOfTheFullLength() throws Exception {
        PreferenceHelper.getInstance().putBoolean("first_enter_dream_art", false);
        DreamEditActivity editor = StartScreens.open(DreamEditActivity.class, null);
        waitFor(() -> editor.binding.styleList.getAdapter());
        StringBuilder prompt = new StringBuilder();
        while (prompt.length() < 2000) {
            prompt.append("a red fox ");
        }
        editor.binding.promptInput.setText(prompt);
        StartScreens.idle();
        assertEquals(2000, editor.binding.promptInput.length());
        assertTrue(editor.binding.generateButton.isSelected());
    }

    /** The save page's save button: the format (0 GIF, 1 video) and size chosen, the file made. */
    private static File export(GenerativeSaveActivity save, int format, int size) throws Exception {
        StartScreens.tap(save.findViewById(R.id.ivSave));
        List<RadioGroup> groups = waitFor(() -> findAll(StartScreens.top(), RadioGroup.class).size() == 3 ? findAll(StartScreens.top(), RadioGroup.class) : null);
        View content = groups.get(0).getRootView();
        StartScreens.tap(groups.get(0).getChildAt(format));
        StartScreens.tap(groups.get(1).getChildAt(size));
        StartScreens.tap(groups.get(2).getChildAt(0));
        return waitForNewFile(() -> StartScreens.tap(content.findViewById(R.id.screensTipPrimary)));
    }

    private static File waitForNewFile(Runnable action) throws Exception {
        File dir = new File(StoragePaths.getInstance().getSaveDir());
        List<String> old = new ArrayList<>();
        String[] names = dir.list();
        if (names != null) {
            old.addAll(java.util.Arrays.asList(names));
        }
        int toasts = ShadowToast.shownToastCount();
        action.run();
        return waitFor(() -> {
            File[] files = dir.listFiles((d, n) -> !old.contains(n) && new File(d, n).length() > 0);
            if (files == null || files.length == 0) {
                return null;
            }
            if (files[0].getName().endsWith(".png")) {
                // a PNG is written once its closing IEND chunk is
                byte[] bytes;
                try {
                    bytes = java.nio.file.Files.readAllBytes(files[0].toPath());
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
                return bytes.length > 12 && new String(bytes, bytes.length - 8, 4,
                        java.nio.charset.StandardCharsets.ISO_8859_1).equals("IEND") ? files[0] : null;
            }
            // a GIF or a video: the page says it is saved once the encoder has closed the file
            return ShadowToast.shownToastCount() > toasts && RuntimeEnvironment.getApplication()
                    .getString(R.string.export_success).equals(ShadowToast.getTextOfLatestToast()) ? files[0] : null;
        });
    }

    /** The page in the WebView draws and hands its canvas to the page's interface (saveThumbPicData). */
    private static void answerPage(WebView webView) {
        JSInterface page = (JSInterface) shadowOf(webView).getJavascriptInterface("saveThumbDataManager");
        page.saveThumbPicData(P5Page.thumbnailDataUrl(shadowOf(webView).getLastLoadDataWithBaseURL().data));
        StartScreens.idle();
    }

    private static Object param(P5JSTemplate template, String name) {
        for (P5JSTemplate.P5JSTemplateElement element : template.params) {
            if (element.paramName.equals(name)) {
                return element.value;
            }
        }
        return null;
    }
}
