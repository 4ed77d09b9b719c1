package com.dranonix.art.generator.activity.edit;

import static com.dranonix.art.generator.StartScreens.signedIn;
import static com.dranonix.art.generator.StartScreens.stroke;
import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.tapLab;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.AiDreamLoading4Activity;
import com.dranonix.art.generator.activity.DoodleActivity;
import com.dranonix.art.generator.activity.SketchIntroductionActivity;
import com.dranonix.art.generator.activity.artwork.ArtworkTopic3Activity;
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;
import com.dranonix.art.generator.activity.inpaint.InPaintActivity;
import com.dranonix.art.generator.activity.mediaSelect.MediaSelectActivity;
import com.dranonix.art.generator.activity.photo.PhotoJobs;
import com.dranonix.art.generator.activity.promptAI.PromptAIHistoryActivity;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.activity.save.SaveFullActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.adapter.FuncBeanAdapter;
import com.dranonix.art.generator.adapter.RatioAdapter2;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.billing.manager.BillingSyncManager;
import com.dranonix.art.generator.dialog.ArtworkPosterGenerateTipDialog;
import com.dranonix.art.generator.dialog.LoadingDialog3;
import com.dranonix.art.generator.dialog.SketchPromptDialog;
import com.dranonix.art.generator.dialog.dreamStyle.DreamStyleChooseDialog;
import com.dranonix.art.generator.fragment.edit.AILabFragment;
import com.dranonix.art.generator.fragment.edit.DreamEditFragment;
import com.dranonix.art.generator.fragment.edit.ImageToImageFragment;
import com.dranonix.art.generator.fragment.edit.PixToPixEditFragment;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.GpPurchaseCache;
import com.dranonix.art.generator.helper.RequestParamHelper;
import com.dranonix.art.generator.http.request.UnidreamP2PAsyncInferVo;
import com.dranonix.art.generator.manager.PromptAIManager;
import com.dranonix.art.generator.repository.taskData.TaskType;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.view.crop.ImageCropBean;
import com.dranonix.art.generator.view.sketch.TouchMatrixView;
import com.dranonix.art.generator.vm.DreamStyleViewModel;
import com.dranonix.art.generator.vm.PixToPixViewModel;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/**
 * The AI editor's jobs, each from MainActivity through the editor and the loading screen to the
 * result page, against the stand-in server (NATIVE graphics: the inpaint mask is painted, the
 * results' pixels read).
 */
public class EditorJobsTest extends PhotoJobs {
    /** From the loading screen the editor opened to the result page; returns the result's draft. */
    private static AiDreamDraft result(Activity editor) throws Exception {
        AiDreamLoading4Activity loading = next(editor, AiDreamLoading4Activity.class);
        AiDreamSaveActivity save = next(loading, AiDreamSaveActivity.class);
        AiDreamDraft draft = draft(save);
        assertNotNull(draft);
        assertTrue(draft.imageUrls != null && !draft.imageUrls.isEmpty());
        return draft;
    }

    /** The AI editor as the Tools tab's draw button opens it, on the tab at this position. */
    private AIEditActivity editor(int tab) throws Exception {
        tap(main.findViewById(R.id.ivIconArtwork));
        AIEditActivity editor = open(() -> tap(main.findViewById(R.id.ivBtnDraw)), AIEditActivity.class);
        RecyclerView tabs = editor.findViewById(R.id.rvTabs);
        tap(tabs.findViewHolderForAdapterPosition(tab).itemView);
        return editor;
    }

    /** Taps the way on of a note the app shows first (privacy), when it is showing. */
    private static void agree() {
        View done = StartScreens.shown(R.id.tvDone);
        if (done != null) {
            tap(done);
        }
    }

    /**
     * The dialog of this type showing, the newest, once one shows; null when none came. (MainActivity
     * stays resumed: a popup of its own may come over it meanwhile, the latest dialog then.)
     */
    private static <D extends Dialog> D showing(Class<D> type) throws InterruptedException {
        return waitFor(() -> {
            D found = null;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) found = type.cast(dialog);
            }
            return found;
        });
    }

    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void textToImageDrawsThePromptOnTheResultPage() throws Exception {
        AIEditActivity editor = editor(0);
        View text = tab(editor, DreamEditFragment.class).getView();
        View create = text.findViewById(R.id.rlBtnCreate);
        EditText box = text.findViewById(R.id.etPrompt);
        box.setText("");
        tap(create);
        assertEquals(editor.getString(R.string.img_to_img_submit_2), ShadowToast.getTextOfLatestToast());

        // the box's second tap opens the prompt panel, typed in and closed by Back
        tap(box);
        tap(box);
        EditText panel = StartScreens.findAll(editor.findViewById(R.id.promptContainer), EditText.class).get(0);
        assertTrue(panel.isShown());
        panel.setText("a red fox in the snow");
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            editor.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertEquals("a red fox in the snow", box.getText().toString());
        assertTrue("Back left the editor", !editor.isFinishing());
        // Anime XL from the style strip, on the 9:16 canvas (the editor opens on 3:4)
        RecyclerView styles = text.findViewById(R.id.rvStyle);
        tap(styles.findContainingItemView(StartScreens.withText(styles, "Anime XL")));
        RecyclerView canvases = text.findViewById(R.id.rvCanvas);
        RatioAdapter2 ratios = (RatioAdapter2) canvases.getAdapter();
        int tall = 0;
        while (ratios.getRatioAt(tall) != AiDreamProject.CROP_TYPE_9_16) {
            tall++;
        }
        canvases.scrollToPosition(tall);
        StartScreens.idle();
        tap(canvases.findViewHolderForAdapterPosition(tall).itemView);
        tap(create);
        AiDreamDraft draft = result(editor);
        assertEquals("a red fox in the snow", draft.taskData.getPromptInput().getPrompt());
        assertEquals(1, draft.imageUrls.size());
        // sent as a new-style request (its SDXL canvas, 768 x 1344), drawn in the ratio chosen
        int[] canvas = draft.taskData.getAiDreamNewStyleRequestData().taskInfos.get(0).canvasResolution;
        assertArrayEquals(RequestParamHelper.getCanvasResolution(AiDreamProject.CROP_TYPE_9_16, true), canvas);
        int[] drawn = size(draft.getOriginOnTask());
        assertEquals((double) canvas[0] / canvas[1], (double) drawn[0] / drawn[1], 0.01);
    }

    @Test
    public void morePromptsAddsTheKeywordsPickedToThePrompt() throws Exception {
        AIEditActivity editor = editor(0);
        View text = tab(editor, DreamEditFragment.class).getView();
        EditText box = text.findViewById(R.id.etPrompt);
        // the user's prompt, typed in the panel the box's second tap opens, closed by Back
        tap(box);
        tap(box);
        StartScreens.findAll(editor.findViewById(R.id.promptContainer), EditText.class).get(0).setText("brass clock, (misty harbour:1.3), gulls");
        editor.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // More prompts: oil painting weighed up three times by its +, then sunset on the Scene tab's Lighting tag
        tap(text.findViewById(R.id.rlFindMorePrompt));
        View page = editor.findViewById(R.id.fragment_container_view), oil = tile(page, "oil painting");
        tap(oil);
        for (int i = 0; i < 3; i++) tap(oil.findViewById(R.id.ivWeightAdd));
        StartScreens.shot(editor, "more-prompts");
        tap(tile(page, "Scene"));
        tap(tile(page, "Lighting(3)"));
        tap(tile(page, "sunset"));
        // the page hides the editor, and its search list waits for Search
        View root = ((ViewGroup) page).getChildAt(0);
        assertTrue(root.isOpaque() && !root.findViewById(R.id.vpSearch).isShown());
        assertEquals("Weight 1.3", ((TextView) oil.findViewById(R.id.tvWeight)).getText().toString());
        tap(page.findViewById(R.id.btnSearch));
        ((EditText) page.findViewById(R.id.etSearch)).setText("marble");
        StartScreens.shot(editor, "more-prompts-no-hits");
        tap(page.findViewById(R.id.btnCancelSearch));
        tap(page.findViewById(R.id.clAddPrompt));
        assertEquals("brass clock, (misty harbour:1.3), gulls, (oil painting:1.3), sunset", box.getText().toString());
    }

    /** The tile or tab that shows this word, as a user taps it. */
    private static View tile(View page, String word) {
        View tile = StartScreens.withText(page, word);
        while (!tile.isClickable()) tile = (View) tile.getParent();
        return tile;
    }

    @Test
    public void imageToImageDrawsOverThePhotoPickedOnItsTab() throws Exception {
        AIEditActivity editor = editor(1);
        View image = tab(editor, ImageToImageFragment.class).getView();
        tap(image.findViewById(R.id.llUploadImage));
        agree();
        String picked = shadowOf(pick(editor, photo(96, 96))).getResultIntent().getStringExtra("imageCropResultBean");
        tap(image.findViewById(R.id.rlBtnCreate));
        AiDreamDraft draft = result(editor);
        // drawn from the upload (the server blends the upload with the drawing): the cropped photo's size
        assertNotNull(draft.taskData.getImageOutput().getUploadImageUrl());
        assertArrayEquals(size(picked), size(draft.getOriginOnTask()));
    }

    @Test
    public void imageToImageAsksForAPhotoWhenTheOneItOpenedWithCannotBeRead() throws Exception {
        // a file that is there but holds no picture: the editor's crop of it fails
        File unreadable = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unreadable.png");
        Files.write(unreadable.toPath(), "not a picture".getBytes());
        AIEditActivity editor = open(() -> AIEditEnterParams.EnterBuilders.imgToImgBuilder()
                .withImagePath(unreadable.getPath()).build().start(main), AIEditActivity.class);
        View image = tab(editor, ImageToImageFragment.class).getView();
        StartScreens.idle();
        // the tab opens on its prompt panel, closed by Back
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            editor.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        tap(image.findViewById(R.id.rlBtnCreate));
        assertEquals(editor.getString(R.string.img_to_img_submit_3), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void inpaintFillsTheMaskedPartOfThePhoto() throws Exception {
        AIEditActivity editor = editor(2);
        View inpaint = tab(editor, PixToPixEditFragment.class).getView();
        tap(inpaint.findViewById(R.id.llUploadImage));
        agree();
        File photo = photo(96, 96);
        pick(editor, photo);
        // the picture opens in the mask editor; the user paints over its left half
        RecyclerView images = inpaint.findViewById(R.id.rvUploadImage);
        tap(images.findViewHolderForAdapterPosition(0).itemView);
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).getNextStartedActivity();
        InPaintActivity mask = StartScreens.open(InPaintActivity.class, opened.intent);
        View canvas = ((FrameLayout) mask.findViewById(R.id.screensInpaintCanvas)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        int y = canvas.getHeight() / 2;
        // the first stroke lands once the picture has loaded
        waitFor(() -> canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, y, 0)));
        for (int x = 2; x < canvas.getWidth() / 2; x += 4) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, canvas.getWidth() / 2, y, 0));
        tap(mask.findViewById(R.id.btn_done));
        PixToPixViewModel tabModel = tab(editor, PixToPixEditFragment.class).getViewModelFactory().get().get(PixToPixViewModel.class);
        ImageCropBean picked = tabModel.cropInfo.getValue();
        shadowOf(editor).receiveResult(opened.intent, shadowOf(mask).getResultCode(), shadowOf(mask).getResultIntent());
        // the tab loads the masked picture back in the background
        assertTrue(waitFor(() -> tabModel.cropInfo.getValue() != picked));

        ((EditText) inpaint.findViewById(R.id.etPrompt)).setText("a blue sky");
        tap(inpaint.findViewById(R.id.rlBtnCreate));
        tap(waitFor(() -> StartScreens.shown(R.id.tvSubmit)));
        AiDreamDraft draft = result(editor);
        UnidreamP2PAsyncInferVo request = draft.taskData.getAiDreamP2PRequestData();
        assertNotNull(request.maskImg);
        assertEquals(AccountManager.getInstance().getOrCreateAccountUuid(), request.uuid);
        // the result is the photo with the masked part filled
        Bitmap before = BitmapFactory.decodeFile(photo.getPath());
        Bitmap after = BitmapFactory.decodeFile(draft.getOriginOnTask());
        assertEquals(before.getWidth(), after.getWidth());
        assertTrue(before.getPixel(10, 48) != after.getPixel(10, 48));
        assertEquals(before.getPixel(90, 48), after.getPixel(90, 48));
    }

    @Test
    public void inpaintPromptAtItsLengthLimitShowsRed() throws Exception {
        AIEditActivity editor = editor(2);
        EditText box = tab(editor, PixToPixEditFragment.class).getView().findViewById(R.id.etPrompt);
        box.setText(new String(new char[2000]).replace('\0', 'a'));
        StartScreens.idle();
        assertEquals(Color.RED, box.getCurrentTextColor());
    }

    /** Taps the AI lab item with this entrance on the home page, signing in when asked. */
    private void lab(String entrance) throws Exception {
        signedIn(main, () -> tapLab(main, entrance));
        rules(main);
    }

    @Test
    public void lineartTo3DColoursTheDrawingInTheThemeChosen() throws Exception {
        lab("lineartTo3D");
        agree();
        String picked = shadowOf(pick(main, photo(96, 96))).getResultIntent().getStringExtra("imageCropResultBean");
        // the hue dialog lists the served colour themes; the user takes "Warm"
        RecyclerView hues = waitFor(() -> StartScreens.shown(R.id.rvChooseHue));
        View hue = hues.getRootView();
        waitFor(() -> hues.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Warm", ((TextView) hues.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        tap(hues.findViewHolderForAdapterPosition(1).itemView);
        tap(hue.findViewById(R.id.btnStart));
        AiDreamDraft draft = result(main);
        assertEquals("hue_warm", draft.taskData.getDreamStyleItem().stylesId);
        assertEquals(TaskType.LINEART, draft.taskData.getTaskType());
        assertArrayEquals(size(picked), size(draft.getOriginOnTask()));
    }

    @Test
    public void aiLabKeysOpenTheirScreens() throws Exception {
        Object[][] keys = {{"draftToColored", SketchIntroductionActivity.class}, {"poster", ArtworkTopic3Activity.class},
                {"animeToPerson", VipActivity.class}, {"lineartTo2D", MediaSelectActivity.class}, {"draftToLineart", MediaSelectActivity.class}};
        for (Object[] key : keys) {
            lab((String) key[0]);
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertNotNull(key[0] + " opened nothing", next[0]);
            assertEquals(key[0] + "", ((Class<?>) key[1]).getName(), next[0].getComponent().getClassName());
            shadowOf(main).clearNextStartedActivities();
            while (shadowOf(main).getNextStartedActivityForResult() != null) {
                StartScreens.idle();
            }
        }
        // the editor's AI lab tab: the sketch drawn from "draft to colored" goes to the prompt dialog, which colours it
        AIEditActivity editor = editor(3);
        RecyclerView grid = tab(editor, AILabFragment.class).getView().findViewById(R.id.rvAILab);
        List<AILabFuncBean> funcs = ((FuncBeanAdapter) grid.getAdapter()).getData();
        int i = 0;
        while (!funcs.get(i).getEntrance().equals("draftToColored")) {
            i++;
        }
        grid.scrollToPosition(i);
        StartScreens.idle();
        tap(grid.findViewHolderForAdapterPosition(i).itemView);
        SketchIntroductionActivity intro = next(editor, SketchIntroductionActivity.class);
        tap(intro.findViewById(R.id.btnStartSketch));
        DoodleActivity doodle = next(intro, DoodleActivity.class);
        // a finger stroke across the canvas, through the screen's touch view
        TouchMatrixView touch = doodle.findViewById(R.id.touchDoodleView);
        waitFor(() -> touch.touchEventListener != null);
        StartScreens.idle();
        View canvas = doodle.findViewById(R.id.doodleView);
        float l = canvas.getLeft(), w = canvas.getWidth(), y = canvas.getTop() + canvas.getHeight() / 2f;
        stroke(touch, l + w * 0.1f, y, l + w * 0.3f, y, l + w * 0.5f, y, l + w * 0.7f, y, l + w * 0.9f, y);
        tap(doodle.findViewById(R.id.ivDone));
        waitFor(doodle::isFinishing);
        // the saved sketch carries the stroke from its start through its middle to its end
        Bitmap sketch = BitmapFactory.decodeFile(shadowOf(doodle).getResultIntent().getStringExtra("sketchImagePath"));
        for (float f : new float[]{0.12f, 0.5f, 0.78f}) {
            assertTrue(f + "", Color.red(sketch.getPixel((int) (sketch.getWidth() * f), sketch.getHeight() / 2)) < 128);
        }
        shadowOf(intro).receiveResult(doodle.getIntent(), shadowOf(doodle).getResultCode(), shadowOf(doodle).getResultIntent());
        shadowOf(editor).receiveResult(intro.getIntent(), shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        StartScreens.idle();
        SketchPromptDialog ask = showing(SketchPromptDialog.class);
        assertNotNull(ask);
        tap(ask.findViewById(R.id.btnStart));
        AiDreamDraft draft = result(editor);
        assertEquals(TaskType.LINEART, draft.taskData.getTaskType());
        assertArrayEquals(size(shadowOf(intro).getResultIntent().getStringExtra("sketchImagePath")), size(draft.getOriginOnTask()));
    }

    @Test
    public void posterPanelDrawsTheChosenPrompt() throws Exception {
        lab("poster");
        ArtworkTopic3Activity posters = next(main, ArtworkTopic3Activity.class);
        // a first open generates at once: the poster tip shows
        ArtworkPosterGenerateTipDialog tip = showing(ArtworkPosterGenerateTipDialog.class);
        assertNotNull(tip);
        tap(tip.findViewById(R.id.tv_btn_done));
        // the tip's Continue opens the prompt panel; the server expands the user's prompt, which the user takes
        EditText box = posters.findViewById(R.id.et_content);
        tap(box);
        box.setText("a cat");
        tap(posters.findViewById(R.id.btnStartDrawing));
        waitFor(() -> posters.findViewById(R.id.llUse).isShown());
        // posters take the SDXL text-to-image entitlement: bought (by the test: the stand-in store sells nothing)
        GpPurchaseCache.INSTANCE.setGpHistoryPurchaseInfo("[{\"sku\":\"entitlement_sdxl_txt_to_img\"}]");
        try {
            tap(posters.findViewById(R.id.llUse));
        } finally {
            GpPurchaseCache.INSTANCE.setGpHistoryPurchaseInfo("");
        }
        String prompt = result(posters).taskData.getPromptInput().getPrompt();
        assertTrue(prompt, prompt.startsWith("a cat, "));
    }

    @Test
    public void resultPageSavesSharesAndDrawsAgain() throws Exception {
        // a drawing of a prompt on the editor's 3:4 canvas
        AIEditActivity editor = editor(0);
        View text = tab(editor, DreamEditFragment.class).getView();
        ((EditText) text.findViewById(R.id.etPrompt)).setText("a lighthouse at dusk");
        tap(text.findViewById(R.id.rlBtnCreate));
        AiDreamLoading4Activity loading = next(editor, AiDreamLoading4Activity.class);
        AiDreamSaveActivity save = next(loading, AiDreamSaveActivity.class);
        AiDreamDraft first = draft(save);
        int[] drawn = size(first.getOriginOnTask());

        // full screen
        ViewGroup picture = save.findViewById(R.id.saveImageContainer);
        waitFor(() -> picture.getChildCount() > 0);
        // full screen: a double tap on the picture (a before/after picture takes a single one as a move of its divider)
        StartScreens.stroke(picture.getChildAt(0), 145, 94);
        StartScreens.stroke(picture.getChildAt(0), 145, 94);
        assertEquals(SaveFullActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        shadowOf(save).clearNextStartedActivities();
        // share
        tap(save.findViewById(R.id.btnShare));
        Intent[] share = new Intent[1];
        waitFor(() -> (share[0] = shadowOf(save).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, share[0].getAction());
        // saving to the album is for subscribers: the VIP page opens
        tap(save.findViewById(R.id.btnSave));
        tap(save.findViewById(R.id.saveBtn));
        assertEquals(VipActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        // a subscriber (made so by the test: the stand-in store sells nothing) saves the picture
        File album = new File(StoragePaths.getInstance().getSaveDir());
        int before = album.list() == null ? 0 : album.list().length;
        Field vip = BillingSyncManager.class.getDeclaredField("serverVip");
        vip.setAccessible(true);
        vip.set(null, true);
        try {
            tap(save.findViewById(R.id.btnSave));
            tap(save.findViewById(R.id.saveBtn));
            waitFor(() -> album.list() != null && album.list().length > before
                    && size(new File(album, album.list()[0]).getPath())[0] > 0
                    && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog3 && d.isShowing()));   // the saving note closes itself
        } finally {
            vip.set(null, false);
        }
        assertEquals(before + 1, album.list().length);
        // the result's picture (the server's, or its local 2x upscale once that is done)
        int[] saved = size(new File(album, album.list()[0]).getPath());
        assertEquals(saved[0] * drawn[1], saved[1] * drawn[0]);
        // continue creating: enhance the result
        tap(save.findViewById(R.id.btnRetouch));
        ViewGroup options = waitFor(() -> StartScreens.shown(R.id.screensOptionList));
        assertTrue(options.getChildCount() > 0);
        // redraw with the same settings: the drawing again, at its ratio
        tap(options.getRootView().findViewById(R.id.screensOptionCancel));
        tap(save.findViewById(R.id.btnRedraw));
        ViewGroup redraw = waitFor(() -> StartScreens.shown(R.id.screensOptionList));
        tap(redraw.getChildAt(0));
        AiDreamDraft again = result(save);
        assertEquals(AiDreamProject.CROP_TYPE_3_4, again.getResultRatio());
        assertArrayEquals(drawn, size(again.getOriginOnTask()));
    }

    /** Taps the text page's assistant; returns the window it shows (its menu). */
    private static View assistant(View text) throws InterruptedException {
        tap(text.findViewById(R.id.rlAssistant));
        View menu = waitFor(() -> StartScreens.shown(R.id.btnChatgptAssistant));
        return menu.getRootView();
    }

    @Test
    public void promptAssistantExpandsTheEditorsPrompt() throws Exception {
        AIEditActivity editor = editor(0);
        View text = tab(editor, DreamEditFragment.class).getView();
        tap(assistant(text).findViewById(R.id.btnChatgptAssistant));
        // the assistant opens in the prompt box; the user writes a short prompt and the server expands it
        int free = PromptAIManager.getInstance().getFreeCount();
        ((EditText) editor.findViewById(R.id.et_content)).setText("a cat");
        tap(editor.findViewById(R.id.btnStartDrawing));
        waitFor(() -> editor.findViewById(R.id.llUse).isShown());
        tap(editor.findViewById(R.id.llUse));
        String prompt = ((EditText) text.findViewById(R.id.etPrompt)).getText().toString();
        assertTrue(prompt, prompt.startsWith("a cat, "));
        // a user who is not VIP spent one of the day's free expansions
        assertEquals(free - 1, PromptAIManager.getInstance().getFreeCount());

        // the assistant's history runs the expansion again into the prompt
        ((EditText) text.findViewById(R.id.etPrompt)).setText("");
        tap(assistant(text).findViewById(R.id.btnChatgptAssistant));
        tap(editor.findViewById(R.id.view_prompt_ai_start).findViewById(R.id.btn_history));
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (opened[0] = shadowOf(editor).getNextStartedActivityForResult()) != null);
        assertEquals(PromptAIHistoryActivity.class.getName(), opened[0].intent.getComponent().getClassName());
        PromptAIHistoryActivity history = StartScreens.open(PromptAIHistoryActivity.class, opened[0].intent);
        RecyclerView entries = history.findViewById(R.id.rv_history);
        waitFor(() -> entries.findViewHolderForAdapterPosition(0) != null);
        tap(entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvHistoryRetry));
        shadowOf(editor).receiveResult(opened[0].intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        waitFor(() -> editor.findViewById(R.id.llUse).isShown());
        tap(editor.findViewById(R.id.llUse));
        prompt = ((EditText) text.findViewById(R.id.etPrompt)).getText().toString();
        assertTrue(prompt, prompt.startsWith("a cat, "));
    }

    @Test
    public void promptAssistantAsksForWordsWhenTheBoxIsEmpty() throws Exception {
        AIEditActivity editor = editor(0);
        View text = tab(editor, DreamEditFragment.class).getView();
        tap(assistant(text).findViewById(R.id.btnChatgptAssistant));
        int free = PromptAIManager.getInstance().getFreeCount();
        ((EditText) editor.findViewById(R.id.et_content)).setText("");
        // the user's cards are asked for again meanwhile (as the app does on its screens)
        boolean[] answered = new boolean[1];
        BillingManager3.INSTANCE.queryProCard(() -> answered[0] = true, null);
        waitFor(() -> answered[0]);
        // an empty box is not expanded: the assistant stays on it and no free expansion is spent
        tap(editor.findViewById(R.id.btnStartDrawing));
        assertTrue(editor.findViewById(R.id.et_content).isShown());
        assertEquals(free, PromptAIManager.getInstance().getFreeCount());
    }

    @Test
    public void imageToPromptDescribesThePhotoPickedInThePromptBox() throws Exception {
        AIEditActivity editor = editor(0);
        View text = tab(editor, DreamEditFragment.class).getView();
        tap(assistant(text).findViewById(R.id.btnImageTagger));
        // the prompt box opens on its image-to-text panel, which picks a photo
        ViewGroup box = editor.findViewById(R.id.promptContainer);
        View panel = null;
        for (int i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            if (child.isShown() && child instanceof TextView && !(child instanceof EditText)) {
                panel = child;
            }
        }
        assertNotNull("no image-to-text panel", panel);
        tap(panel);
        agree();
        pick(editor, photo(96, 96));
        // the server's description of the photo (its size and main colour) becomes the prompt
        EditText prompt = text.findViewById(R.id.etPrompt);
        waitFor(() -> prompt.getText().toString().endsWith("square picture"));
        assertTrue(prompt.getText().toString(), prompt.getText().toString().matches("a mostly \\w+ square picture"));
    }

    @Test
    public void moreStylesOpensOnTheGroupOfTheStyleChosen() throws Exception {
        AIEditActivity editor = editor(0);
        View text = tab(editor, DreamEditFragment.class).getView();
        // Pencil Sketch (the Sketch group), then Oil Painting (Popular) from the style strip
        View chooser = text.findViewById(R.id.vDreamStyleChoose);
        RecyclerView styles = chooser.findViewById(R.id.rvStyle);
        tap(styles.findContainingItemView(StartScreens.withText(styles, "Pencil Sketch")));
        tap(styles.findContainingItemView(StartScreens.withText(styles, "Oil Painting")));
        // More opens the grouped chooser on Popular (page 0 holds the popular styles, the groups follow)
        tap(chooser.findViewById(R.id.btnMoreStyle));
        ViewPager2 pages = showing(DreamStyleChooseDialog.class).getBinding().vpStyle;
        waitFor(() -> pages.getAdapter().getItemCount() > 0);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void promptGeneratorSetsTheTappedArtworksPromptAndStyle() throws Exception {
        AIEditActivity editor = editor(0);
        DreamEditFragment tab = tab(editor, DreamEditFragment.class);
        tap(assistant(tab.getView()).findViewById(R.id.btnPromptGenerator));
        // the served text-to-image artworks each show a tile; the quiet lake's sets its prompt and style
        RecyclerView grid = StartScreens.findAll(editor.findViewById(R.id.panelContainer), RecyclerView.class).get(0);
        assertEquals(3, grid.getChildCount());
        assertTrue(waitFor(() -> ((ImageView) grid.getChildAt(2)).getDrawable() != null));
        StartScreens.shot(editor, "PromptGenerator");
        tap(grid.getChildAt(1));
        assertEquals("a quiet lake at dawn", ((EditText) tab.getView().findViewById(R.id.etPrompt)).getText().toString());
        DreamStyleViewModel styles = tab.getViewModelFactory().get().get(DreamStyleViewModel.class);
        assertTrue(waitFor(() -> styles.getCurrentStyle().stylesId.equals("watercolor")));
    }
}
