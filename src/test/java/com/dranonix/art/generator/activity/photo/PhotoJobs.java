package com.dranonix.art.generator.activity.photo;

import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.AiDreamLoading4Activity;
import com.dranonix.art.generator.activity.ArtTemplateEditActivity;
import com.dranonix.art.generator.activity.ImageCropV2Activity;
import com.dranonix.art.generator.activity.edit.AIEditActivity;
import com.dranonix.art.generator.activity.TemplateJobsTest;
import com.dranonix.art.generator.activity.mediaSelect.MediaSelectActivity;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.fragment.edit.DreamEditFragment;
import com.dranonix.art.generator.helper.ProjectStateConstants;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.view.mediaselect.MediaSelectPage;
import com.dranonix.unidream.ai.drawing.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

/**
 * The photo jobs, each from MainActivity (a later run) through its editor and the stand-in server
 * to its result, on a photo made here: its left half red, its right half blue. Drawn with real
 * pixels (NATIVE graphics); each job's class runs in a test JVM of its own (pom.xml, profile
 * all-tests), as the app's state outlives a test within one.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PhotoJobs extends StartScreens.FromMain {
    /** The screen open opened last, to hand it a new intent as the system does. */
    protected ActivityController<? extends Activity> opened;

    /** The screens end with the test; the settings stay, as the app's other state does in the class's JVM. */
    @Override
    public void ended() {
        StartScreens.closeAll();
    }

    /** Taps as a new user: signs in with the stand-in account and agrees to the rules when asked. */
    protected <T extends Activity> T open(Runnable tap, Class<T> screen) throws Exception {
        ActivityController<T> activity = StartScreens.startedBy(main, tap, screen);
        opened = activity;
        return activity.get();
    }

    /** The drawing in the Projects tab's drawings list of main, the tab shown, as the list shows it now. */
    public static View inProjectsTab(Activity main, AiDreamDraft draft) throws Exception {
        StartScreens.noticeShown();   // main may be a fresh one, opened by next()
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

    /** The editor's tab of this type. */
    protected static <T extends Fragment> T tab(FragmentActivity editor, Class<T> type) {
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The Tools tab's draw button (signing in and agreeing to the usage rules when asked), the
     * prompt, create; returns the editor of main.
     */
    public static AIEditActivity create(Activity main, String prompt) throws Exception {
        tap(main.findViewById(R.id.ivIconArtwork));
        AIEditActivity editor = StartScreens.startedBy(main, () -> tap(main.findViewById(R.id.ivBtnDraw)), AIEditActivity.class).get();
        View text = tab(editor, DreamEditFragment.class).getView();
        ((EditText) text.findViewById(R.id.etPrompt)).setText(prompt);
        tap(text.findViewById(R.id.rlBtnCreate));
        return editor;
    }

    /** The AI lab's entrance lab opened and its template templateId created: the draft, a task of type type on that template. */
    protected AiDreamDraft fromLab(String lab, String templateId, int type) throws Exception {
        AiDreamDraft draft = createFromTemplate(open(() -> StartScreens.tapLab(main, lab), ArtTemplateEditActivity.class), templateId);
        assertEquals(type, draft.taskData.getTaskType());
        assertEquals(templateId, draft.taskData.getArtworkTask());
        return draft;
    }

    /**
     * Picks the photo in a photo template editor, waits for its templates (the first one chosen)
     * and creates: the result page's draft, its picture made.
     */
    protected static AiDreamDraft createFromTemplate(ArtTemplateEditActivity editor, String templateId) throws Exception {
        pick(editor, photo(120, 160));
        RecyclerView list = editor.findViewById(R.id.screensTemplateList);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0 && editor.getSelected() != null));
        assertEquals(templateId, editor.getSelected().getTemplateId());
        tap(editor.findViewById(R.id.screensTemplateCreate));
        AiDreamLoading4Activity loading = next(editor, AiDreamLoading4Activity.class);
        AiDreamSaveActivity result = next(loading, AiDreamSaveActivity.class);
        AiDreamDraft draft = draft(result);
        // the app writes the draft's project file in the background
        assertTrue(waitFor(() -> {
                var project = DraftManager.getInstance().loadProject(draft);   // read once: it is written meanwhile
                return project != null && new File(project.getSrcPath()).isFile();
            }));
        // the result keeps the photo's red left and blue right
        Bitmap drawn = BitmapFactory.decodeFile(draft.getResultPath());
        int half = drawn.getWidth() / 2;
        assertTrue(TemplateJobsTest.warmth(drawn, 0, half) > TemplateJobsTest.warmth(drawn, half, 2 * half));
        return draft;
    }

    /**
     * A photo of w x h in the device's gallery: the left half red, the right half blue (set pixel by
     * pixel: a Canvas draws nothing under the legacy graphics of the classes outside activity/photo).
     */
    public static File photo(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, x < w / 2 ? Color.RED : Color.BLUE);
            }
        }
        return gallery(bitmap);
    }

    /** The picture in the device's gallery (MediaStore), saved as apps save one; its file. */
    public static File gallery(Bitmap bitmap) throws Exception {
        ContentResolver gallery = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        Uri uri = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = gallery.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (Cursor saved = gallery.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            saved.moveToFirst();
            return new File(saved.getString(0));
        }
    }

    /**
     * The user picks the photos in the picker that the screen opened: each in the device's gallery
     * (MediaStore, as the picker queries it), tapped on the picker's first page ("All pictures"),
     * several taken with its next button, and cropped as the crop screen offers it when the picker
     * opens it; the picker's answer goes back to the screen. Returns the picker.
     */
    public static MediaSelectActivity pick(Activity screen, File... photos) throws Exception {
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (opened[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && opened[0].intent.getComponent().getClassName().equals(MediaSelectActivity.class.getName()));
        assertNotNull("no photo picker", opened[0]);
        shadowOf(screen).clearNextStartedActivities();
        MediaSelectActivity picker = StartScreens.open(MediaSelectActivity.class, opened[0].intent);
        ViewPager pages = picker.findViewById(R.id.mediaViewPager);
        for (File photo : photos) {
            assertTrue("All pictures shows no photo", waitFor(() -> pages.getChildCount() > 0 && ((MediaSelectPage) pages.getChildAt(0))
                    .getItems().stream().anyMatch(item -> photo.getPath().equals(item.getFilePath()))));
            MediaSelectPage page = (MediaSelectPage) pages.getChildAt(0);
            int index = 0;
            while (!photo.getPath().equals(page.getItems().get(index).getFilePath())) index++;
            RecyclerView grid = (RecyclerView) page.getChildAt(0);
            grid.scrollToPosition(index);
            StartScreens.idle();
            tap(grid.findViewHolderForAdapterPosition(index).itemView);
        }
        if (photos.length > 1) tap(picker.findViewById(R.id.tvSelectorNext));
        waitFor(() -> picker.isFinishing() || shadowOf(picker).peekNextStartedActivity() != null);
        if (!picker.isFinishing()) {
            ImageCropV2Activity crop = next(picker, ImageCropV2Activity.class);
            shadowOf(picker).clearNextStartedActivities();
            assertTrue(waitFor(() -> !crop.findViewById(R.id.rlLoading).isShown()));
            tap(crop.findViewById(R.id.ivDone));
            shadowOf(picker).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        }
        shadowOf(screen).receiveResult(opened[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StartScreens.idle();
        return picker;
    }
}
