/*
 * Covers the AI remove editor in two tests. The first picks a 200 x 200 red and blue photo,
 * brushes one stroke over the red half, and steps undo and redo through the brush state. It then
 * generates, checks which pixels changed, undoes and redoes the removal itself, and saves to the
 * album. The second opens the picker by hand and checks that its camera button gives the camera a
 * content URI that can be written to.
 */
package com.dranonix.art.generator.activity.photo;

import static com.dranonix.art.generator.StartScreens.stroke;
import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.tapLab;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.AiRemoveEditActivity;
import com.dranonix.art.generator.activity.mediaSelect.MediaSelectActivity;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.vm.airemove.AiRemoveEditViewModel;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;

/** AI remove: brush, undo and redo, generate, save. */
public class RemoveJobTest extends PhotoJobs {
    @Test
    public void removeFillsTheBrushedAreaAndSaves() throws Exception {
        AiRemoveEditActivity remove = open(() -> tapLab(main, "aiRemove"), AiRemoveEditActivity.class);
        tap(remove.findViewById(R.id.llUploadImage));
        String picked = shadowOf(pick(remove, photo(200, 200))).getResultIntent().getStringExtra("imageCropResultBean");
        View area = remove.findViewById(R.id.ivRemoveEditArea);
        View undo = remove.findViewById(R.id.vBtnUndo);
        View redo = remove.findViewById(R.id.vBtnRedo);
        View create = remove.findViewById(R.id.llBtnCreateTask);
        assertTrue(waitFor(() -> area.getWidth() > 0));
        // a stroke down the middle of the red half
        float left = area.getWidth() / 2f - Math.min(area.getWidth(), area.getHeight()) / 2f;
        // Taking the square photo to sit centred at side min(width, height), x lands a quarter of
        // the way across it, in the middle of the red half: for a 400 x 300 area the side is 300,
        // left is 50 and x is 125; the stroke runs from 30 to 70 percent of the height.
        float x = left + Math.min(area.getWidth(), area.getHeight()) / 4f;
        stroke(area, x, area.getHeight() * 0.3f, x, area.getHeight() * 0.5f, x, area.getHeight() * 0.7f);
        assertTrue(waitFor(() -> undo.isEnabled() && create.getVisibility() == View.VISIBLE));
        // Nothing has been undone yet, so redo stays off.
        assertTrue(!redo.isEnabled());
        tap(undo);
        // With the only stroke undone there is nothing to remove, so the create button hides.
        assertTrue(waitFor(() -> redo.isEnabled() && !undo.isEnabled() && create.getVisibility() != View.VISIBLE));
        tap(redo);
        assertTrue(waitFor(() -> undo.isEnabled() && !redo.isEnabled() && create.getVisibility() == View.VISIBLE));

        PollingManager.configure(false);   // quick polling rounds: the test need not wait out a slow one
        tap(create);
        // The result counts as shown once the change-image button is visible, the loading overlay
        // is gone and the show-before button is visible.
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
        // Undo after generating goes back to the picked photo's path with the stroke kept, so
        // create is offered again.
        assertTrue(waitFor(() -> picked.equals(resultPath(remove)) && create.getVisibility() == View.VISIBLE));
        tap(redo);
        assertTrue(waitFor(() -> resultPath.equals(resultPath(remove))));

        File album = new File(StoragePaths.getInstance().getSaveDir());
        // Saving is judged by the album folder gaining a file over the count taken here.
        int before = album.list().length;
        tap(remove.findViewById(R.id.tvBtnSave));
        assertTrue("saved", waitFor(() -> album.list().length > before));
    }

    /** The picker's camera button hands the camera app a file of the app's temp folder through the app's file provider. */
    @Test
    public void thePickersCameraWritesThroughTheFileProvider() throws Exception {
        AiRemoveEditActivity remove = open(() -> tapLab(main, "aiRemove"), AiRemoveEditActivity.class);
        tap(remove.findViewById(R.id.llUploadImage));
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        assertTrue(waitFor(() -> (opened[0] = shadowOf(remove).getNextStartedActivityForResult()) != null));
        // The picker is opened by hand from the recorded intent rather than through pick(), since
        // no photo gets chosen.
        MediaSelectActivity picker = StartScreens.open(MediaSelectActivity.class, opened[0].intent);
        tap(picker.findViewById(R.id.screensMediaCamera));
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Writing one byte through the content resolver shows that the provider behind the URI
        // accepts writes.
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            out.write(1);
        }
    }

    /** The picture the remove editor shows. */
    private static String resultPath(AiRemoveEditActivity remove) {
        // A ViewModelProvider on the activity returns the view model the activity already uses,
        // whose toolbar state holds the current image path.
        return new ViewModelProvider(remove).get(AiRemoveEditViewModel.class).getToolbarState().getValue()
                .getImageState().getCurImagePath();
    }
}
