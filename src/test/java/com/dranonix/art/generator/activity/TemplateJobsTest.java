package com.dranonix.art.generator.activity;

import static com.dranonix.art.generator.StartScreens.signedIn;
import static com.dranonix.art.generator.StartScreens.shown;
import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.tapLab;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.artwork.ArtworkTopic3Activity;
import com.dranonix.art.generator.activity.edit.AIEditActivity;
import com.dranonix.art.generator.activity.poseEditor.PoseEditActivity;
import com.dranonix.art.generator.activity.poseEditor.PoseHomeActivity;
import com.dranonix.art.generator.activity.dimencamera.DimenCameraActivity;
import com.dranonix.art.generator.activity.dimencamera.DimenCameraDescActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.QrCodeEnterParam;
import com.dranonix.art.generator.activity.photo.PhotoJobs;
import com.dranonix.art.generator.activity.save.AiProfileSaveActivity;
import com.dranonix.art.generator.activity.save.AiQrCodeSaveActivity;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.adapter.AiProfileDetailAdapter;
import com.dranonix.art.generator.adapter.DreamUploadImageAdapter;
import com.dranonix.art.generator.bean.aicamera.CameraDraft;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.fragment.edit.DreamEditFragment;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.QrCodeEditMessageType;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.CameraProjectManager;
import com.dranonix.art.generator.repository.taskData.TaskType;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.vm.EditViewModel;
import com.dranonix.art.generator.vm.PoseEditViewModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.IntStream;

import pose.PosePaths;
import qrscanner.QRScanner;
import widget.ArtworkItemView;

/**
 * The template, profile, QR, camera, pose and project jobs, each from MainActivity (a later run:
 * the launcher goes straight to it) through the app's screens and the stand-in server to its
 * result page.
 */
public class TemplateJobsTest extends StartScreens.FromMain {
    /** Follows the generation from its loading page to the result page, which it returns. */
    private static AiDreamSaveActivity result(Activity from) throws InterruptedException {
        Activity loading = next(from, AiDreamLoading4Activity.class);
        return next(loading, AiDreamSaveActivity.class);
    }

    @Test
    public void posterTemplateFromTheHomeBannerIsDrawnAtItsOwnRatio() throws Exception {
        signedIn(main, () -> StartScreens.tapBanner(main, 0));
        ArtworkTopic3Activity posters = next(main, ArtworkTopic3Activity.class);
        RecyclerView list = posters.findViewById(R.id.f);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView);   // "City poster", a 3:4 text template
        ArtworkDetailActivity detail = next(posters, ArtworkDetailActivity.class);
        tap(detail.findViewById(R.id.viewBtnDraw));

        AiDreamSaveActivity saved = result(detail);
        AiDreamDraft draft = draft(saved);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(draft.getOriginOnTask(), size);
        assertEquals(3f / 4f, size.outWidth / (float) size.outHeight, 0.01f);
    }

    /** The project a loading page waits for. */
    static long loadingId(Intent loading) {
        return ((Long[]) loading.getSerializableExtra("loadingBeanIdList"))[0];
    }

    /** A 4:3 photo: warm on the left, cool on the right. */
    static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                bitmap.setPixel(x, y, x < 80 ? Color.rgb(220, 120, 40) : Color.rgb(40, 110, 200));
            }
        }
        return bitmap;
    }

    /** Taps the template of this name among the creative photo templates of the Tools tab. */
    private void tapTemplate(String name) {
        tap(main.findViewById(R.id.ivIconArtwork));
        tap(main.findViewById(R.id.tvImg2ImgTag));
        ViewGroup categories = main.findViewById(R.id.llCategory);
        int creative = 0;
        while (!"Creative".contentEquals(((TextView) categories.getChildAt(creative)).getText())) creative++;
        tap(categories.getChildAt(creative));
        ViewPager pager = ((View) categories.getParent().getParent()).findViewById(R.id.viewPager);
        RecyclerView grid = pager.findViewWithTag(pager.getCurrentItem());
        // the pager moves to the page on the display's frames
        View screen = main.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(frame);
        }
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            StartScreens.idle();
            View item = grid.getLayoutManager().findViewByPosition(i);
            if (item instanceof ArtworkItemView && name.contentEquals(((ArtworkItemView) item).getTvTitle().getText())) {
                tap(((ArtworkItemView) item).getVTouch());
                return;
            }
        }
        throw new AssertionError("no template " + name);
    }

    /** Agrees to the photo's privacy note and the template's guide as they show, until main opens a screen for a result. */
    private void agreedUntilPicker() throws InterruptedException {
        assertTrue(waitFor(() -> {
            Dialog note = ShadowDialog.getLatestDialog();
            if (note != null && note.isShowing() && note.findViewById(R.id.tvDone) != null) tap(note.findViewById(R.id.tvDone));
            View guide = StartScreens.top().findViewById(R.id.tvBtnOk);
            if (guide != null && guide.isShown()) tap(guide);
            return shadowOf(main).peekNextStartedActivityForResult() != null;
        }, 90));
    }

    @Test
    public void qrTemplateSendsAQrCodeTaskWithThePickedCode() throws Exception {
        File code = qrPicture("https://example.org/garden");
        UserPrefs.markSpecificationAgreed();   // the usage rules, agreed to before
        signedIn(main, () -> tapTemplate("QR garden"));
        agreedUntilPicker();
        PhotoJobs.pick(main, code);
        // the task runs to its result page, so none of its work outlives the test
        AiQrCodeSaveActivity saved = next(next(main, AiDreamLoading4Activity.class), AiQrCodeSaveActivity.class);
        AiDreamDraft draft = draft(saved);
        assertEquals(TaskType.QR_CODE, draft.taskData.getTaskType());
    }

    /** Sets the user on a free trial (a VIP), or ends it. */
    private static void freeTrial(boolean on) {
        SharedPreferences billing = RuntimeEnvironment.getApplication().getSharedPreferences("AppBilling", Context.MODE_PRIVATE);
        if (on) {
            billing.edit().putInt("free_trial", 1).putLong("free_trial_time", System.currentTimeMillis())
                    .putInt("vip_free_days", 1).commit();
        } else {
            billing.edit().clear().commit();
        }
    }

    @Test
    public void profileTemplateFillsItsAlbumWithTheServersPicturesToSave() throws Exception {
        File picture = PhotoJobs.photo(160, 120);
        UserPrefs.markSpecificationAgreed();   // the usage rules, agreed to before
        // a profile template is for VIP users: this one has a free trial while choosing
        freeTrial(true);
        signedIn(main, () -> tapTemplate("Oil profile"));
        // the face models come down, then the twins picker: a new photo (its add entry)
        RecyclerView twins = main.findViewById(R.id.twinsList);
        assertTrue(waitFor(() -> twins.isShown() && twins.findViewHolderForAdapterPosition(0) != null, 90));
        // the trial ends (the stand-in server refuses a task that claims VIP)
        freeTrial(false);
        tap(twins.findViewHolderForAdapterPosition(0).itemView);
        agreedUntilPicker();
        // a profile template makes a profile set of its style from the picture and its twin
        PhotoJobs.pick(main, picture);
        Intent loadingIntent = opened(main, AiDreamLoading4Activity.class);
        long id = loadingId(loadingIntent);
        AiProfileProject project = AiProfileProjectManager.getInstance().findProjectById(id);
        assertEquals("yellow_oil", project.styleAlbums.get(0).aiProfileStyle.getStyleId());
        assertEquals(picture.getPath(), AiProfileProjectManager.getInstance().findDraftById(id).twinsPath);
        // the style's zip of 4 pictures comes down into the album, and the loading screen opens it
        Activity loading = StartScreens.open(AiDreamLoading4Activity.class, loadingIntent);
        ShadowActivity.IntentForResult[] shown = new ShadowActivity.IntentForResult[1];
        assertTrue(waitFor(() -> (shown[0] = shadowOf(loading).getNextStartedActivityForResult()) != null, 90));
        assertEquals(AiProfileProjectDetailActivity.class.getName(), shown[0].intent.getComponent().getClassName());
        List<AiProfileProject.ImageBean> album = AiProfileProjectManager.getInstance().findProjectById(id).styleAlbums.get(0).imageBeans;
        assertEquals(4, album.size());
        // the profile page shows the album's pictures; tapping one opens it to save
        AiProfileProjectDetailActivity profile = StartScreens.open(AiProfileProjectDetailActivity.class, shown[0].intent);
        RecyclerView list = profile.findViewById(R.id.screensProfileList);
        int[] first = {-1};
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0
                && (first[0] = IntStream.range(0, list.getAdapter().getItemCount())
                .filter(i -> !((AiProfileDetailAdapter) list.getAdapter()).isNonItemViewType(i)).findFirst().orElse(-1)) >= 0, 60));
        list.scrollToPosition(first[0]);
        StartScreens.idle();
        View cell = list.findViewHolderForAdapterPosition(first[0]).itemView;
        assertTrue(waitFor(() -> ((ImageView) cell.findViewById(R.id.ivDisplay)).getDrawable() instanceof BitmapDrawable));
        tap(cell);
        AiProfileSaveActivity save = next(profile, AiProfileSaveActivity.class);
        // saving is for VIP users: this one has a free trial; the export panel's save writes the picture
        freeTrial(true);
        tap(save.findViewById(R.id.btnSave));
        tap(save.findViewById(R.id.saveBtn));
        AiProfileProject.ImageBean tapped = (AiProfileProject.ImageBean) save.getIntent().getSerializableExtra("imageBean");
        assertTrue(waitFor(() -> AiProfileProjectManager.getInstance().findProjectById(id).recentSaveIds.contains(tapped.id)));
        // the saved picture is the server's picture that was tapped
        Bitmap drawn = BitmapFactory.decodeFile(tapped.getDisplayImagePath());
        Bitmap copy = BitmapFactory.decodeFile(newestPicture(new File(StoragePaths.getInstance().getSaveDir())).getPath());
        assertEquals(drawn.getWidth() + "x" + drawn.getHeight(), copy.getWidth() + "x" + copy.getHeight());
        assertEquals(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2), copy.getPixel(copy.getWidth() / 2, copy.getHeight() / 2));
    }

    /** The last picture saved to this folder, or null. */
    static File newestPicture(File dir) {
        File[] pictures = dir.listFiles((d, name) -> name.startsWith("AI_Generative_Art-"));
        File newest = null;
        for (File one : pictures == null ? new File[0] : pictures) {
            if (newest == null || one.lastModified() > newest.lastModified()) newest = one;
        }
        return newest;
    }

    /** The device's camera: its shot is the test's photo, as a JPEG. */
    @Implements(Camera.class)
    public static class ShotCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream shot = new ByteArrayOutputStream();
            picture().compress(Bitmap.CompressFormat.JPEG, 90, shot);
            jpeg.onPictureTaken(shot.toByteArray(), null);
        }
    }

    @Test
    @Config(shadows = ShotCamera.class)
    public void aiCameraShotIsDrawnInTheCamerasStyle() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        signedIn(main, () -> tapLab(main, "aiCamera"));
        DimenCameraDescActivity desc = next(main, DimenCameraDescActivity.class);
        tap(desc.findViewById(R.id.ivCamera));
        assertTrue(UserPrefs.hasShownDimenCameraDesc());
        DimenCameraActivity camera = next(desc, DimenCameraActivity.class);
        // the preview's surface comes up, the camera opens on it; then the shutter
        TextureView preview = (TextureView) ((ViewGroup) camera.findViewById(R.id.cvCameraContainer)).getChildAt(0);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 720, 960);
        tap(camera.findViewById(R.id.ivBtnShoot));

        CameraTaskDisplayActivity display = next(camera, CameraTaskDisplayActivity.class);
        long id = display.getIntent().getLongExtra(CameraTaskDisplayActivity.EXTRA_DRAFT_ID, -1);
        TextView state = display.findViewById(R.id.screensCamTaskState);
        String done = display.getString(R.string.screens_camera_done);
        assertTrue(state.getText().toString(), waitFor(() -> done.contentEquals(state.getText())));
        // the drawing is the shot (the test's photo) redrawn in the first camera's style
        CameraDraft shot = CameraProjectManager.getInstance().findDraft(id);
        assertEquals("camera_oil", shot.cameraId);
        Bitmap drawing = BitmapFactory.decodeFile(shot.taskSaveSrcPath);
        assertEquals(4f / 3f, drawing.getWidth() / (float) drawing.getHeight(), 0.01f);
        // (the server's strokes fall anywhere, so the halves are compared, not two points)
        int half = drawing.getWidth() / 2;
        assertTrue(warmth(drawing, 0, half) > warmth(drawing, half, 2 * half));
    }

    /** How warm these columns of the picture are: the mean of red less blue. */
    public static double warmth(Bitmap picture, int fromX, int toX) {
        long sum = 0;
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int pixel = picture.getPixel(x, y);
                sum += Color.red(pixel) - Color.blue(pixel);
            }
        }
        return sum / (double) ((toX - fromX) * picture.getHeight());
    }

    /** The text-to-image editor, from the Tools tab. */
    private AIEditActivity editor() throws Exception {
        tap(main.findViewById(R.id.ivIconArtwork));
        signedIn(main, () -> tap(main.findViewById(R.id.ivBtnDraw)));
        return next(main, AIEditActivity.class);
    }

    /** The editor's text-to-image page. */
    private static DreamEditFragment textToImage(AIEditActivity editor) {
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DreamEditFragment) {
                return (DreamEditFragment) fragment;
            }
        }
        throw new AssertionError("no text-to-image page");
    }

    /** The picture the text-to-image page's task draws from (its reference), or null. */
    private static String controlImage(AIEditActivity editor) {
        Object data = textToImage(editor).getViewModelFactory().get().get(EditViewModel.class).getControlData();
        return data == null ? null : ((CropImageResultBean) data).getImagePath();
    }

    /** Taps the editor's reference of this type, with no picture yet: its tip shows; returns the tip's way to make one. */
    private static View tipOf(AIEditActivity editor, int type) throws InterruptedException {
        RecyclerView types = textToImage(editor).getView().findViewById(R.id.rvUploadImage);
        int position = 0;
        while (((DreamUploadImageAdapter) types.getAdapter()).getItems().get(position).getType() != type) position++;
        // a first run's page scrolls its types to the first new one 2 s after it opens: the item as it shows after that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> {
            StartScreens.idle();
            return types.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        }, 60);
        types.scrollToPosition(position);
        StartScreens.idle();
        tap(types.findViewHolderForAdapterPosition(position).itemView);
        return shown(R.id.screensTipSecondary);
    }

    /** Width and height of the picture in this file. */
    private static int[] bounds(String path) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        return new int[]{size.outWidth, size.outHeight};
    }

    /** Types a prompt, taps Generate and follows the task to its result: the server drew over the control image, at its size. */
    private static void generatedOver(AIEditActivity editor, String control) throws Exception {
        View page = textToImage(editor).getView();
        ((TextView) page.findViewById(R.id.etPrompt)).setText("a dancer");
        tap(page.findViewById(R.id.rlBtnCreate));
        AiDreamSaveActivity saved = result(editor);
        AiDreamDraft draft = draft(saved);
        assertEquals(control, draft.taskData.getImageInput().getImagePath());
        assertArrayEquals(bounds(control), bounds(draft.getOriginOnTask()));
    }

    @Test
    public void doodleDrawnFromTheSketchTipIsTheEditorsControlImage() throws Exception {
        AIEditActivity editor = editor();
        View tip = tipOf(editor, 3);
        tap(tip);
        DoodleActivity doodle = next(editor, DoodleActivity.class);
        tap(doodle.findViewById(R.id.ivDone));
        waitFor(doodle::isFinishing);
        Intent drawn = shadowOf(doodle).getResultIntent();
        shadowOf(editor).receiveResult(doodle.getIntent(), shadowOf(doodle).getResultCode(), drawn);
        StartScreens.idle();
        // the drawing came back: the tip is gone and the doodle is what the task draws from
        assertTrue(!tip.isShown());
        assertEquals(drawn.getStringExtra("sketchImagePath"), controlImage(editor));
        generatedOver(editor, drawn.getStringExtra("sketchImagePath"));
    }

    @Test
    public void poseSavedFromThePoseLibraryIsTheEditorsControlImage() throws Exception {
        AIEditActivity editor = editor();
        View tip = tipOf(editor, 4);
        tap(tip);
        PoseHomeActivity home = next(editor, PoseHomeActivity.class);
        tap(home.findViewById(R.id.editButton));
        PoseEditActivity pose = next(home, PoseEditActivity.class);
        // the editor loads its pose in the background; the save takes the loaded one
        PoseEditViewModel loaded = pose.viewModelLazy.get().get(PoseEditViewModel.class);
        assertTrue(waitFor(() -> loaded.poseData.getValue() != null && !loaded.poseData.getValue().skeletons.isEmpty()));
        // saving a pose is for VIP users: this one has a free trial
        freeTrial(true);
        tap(pose.findViewById(R.id.btn_close));   // the first visit's tutorial, over the editor
        tap(pose.findViewById(R.id.btnSave));
        waitFor(pose::isFinishing);
        // the trial ends (the stand-in server refuses a task that claims VIP)
        freeTrial(false);
        shadowOf(home).receiveResult(pose.getIntent(), shadowOf(pose).getResultCode(), shadowOf(pose).getResultIntent());
        StartScreens.idle();
        assertTrue(home.isFinishing());
        shadowOf(editor).receiveResult(home.getIntent(), shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
        StartScreens.idle();
        // the pose came back: the tip is gone and the pose's rendered picture is what the task draws from
        assertTrue(!tip.isShown());
        int poseId = shadowOf(pose).getResultIntent().getIntExtra("poseId", -1);
        assertEquals(PosePaths.thumbnailPath(poseId), controlImage(editor));
        generatedOver(editor, PosePaths.thumbnailPath(poseId));
    }

    /** A picture of the QR code of this content, in the device's gallery. */
    static File qrPicture(String content) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return PhotoJobs.gallery(bitmap);
    }

    @Test
    public void qrCodeArtKeepsTheCodeOfThePickedPicture() throws Exception {
        String content = "https://example.org/unidream";
        File photo = PhotoJobs.photo(160, 120);
        File code = qrPicture(content);
        signedIn(main, () -> tapLab(main, "qrCode"));
        QRCodeEditActivity editor = next(main, QRCodeEditActivity.class);
        // a photo with no code: the editor says so when asked to draw
        tap(editor.findViewById(R.id.rlUploadImage));
        tap(shown(R.id.tvDone));   // the privacy note
        PhotoJobs.pick(editor, photo);
        tap(editor.findViewById(R.id.btnCreator));
        assertEquals(editor.getString(R.string.art_template_edit_url_content_invalid), ShadowToast.getTextOfLatestToast());
        // the picture of a code, in place of the first: its content is read and drawn into the art
        tap(editor.findViewById(R.id.btnDeleteUserInput));
        tap(editor.findViewById(R.id.rlUploadImage));
        PhotoJobs.pick(editor, code);
        assertEquals(content, ((TextView) editor.findViewById(R.id.tvQRCodeInfo)).getText().toString());
        tap(editor.findViewById(R.id.btnCreator));

        AiQrCodeSaveActivity saved = next(next(editor, AiDreamLoading4Activity.class), AiQrCodeSaveActivity.class);
        AiDreamDraft draft = draft(saved);
        assertEquals(content, new QRScanner().scan(BitmapFactory.decodeFile(draft.getOriginOnTask()), saved));
        // redraw: the editor again, on this drawing's code (the page shows its buttons once it has loaded the drawing)
        assertTrue(waitFor(() -> saved.findViewById(R.id.btnRedraw).isShown()));
        tap(saved.findViewById(R.id.btnRedraw));
        QrCodeEnterParam again = opened(saved, QRCodeEditActivity.class).getParcelableExtra("qrCodeEditParam");
        assertEquals(content, again.getMessageType().content);
    }

    @Test
    public void qrCodeEditorMadeAgainOpensOnThePresetOfTheDrawing() throws Exception {
        // a drawing made with the second preset, drawn again
        QrCodeEditMessageType type = new QrCodeEditMessageType();
        type.presetId = "qr_city";
        type.content = "https://example.org/unidream";
        QrCodeEnterParam param = new QrCodeEnterParam();
        param.setMessageType(type);
        QRCodeEditActivity editor = StartScreens.open(QRCodeEditActivity.class,
                new Intent(main, QRCodeEditActivity.class).putExtra("qrCodeEditParam", param));
        RecyclerView templates = editor.findViewById(R.id.rvTemplate);
        waitFor(() -> templates.findViewHolderForAdapterPosition(1));
        assertTrue(templates.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flQrTemplateFrame).isSelected());
        assertFalse(templates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flQrTemplateFrame).isSelected());
    }
}
