package com.dranonix.art.generator.activity.photo;

import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.tapLab;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.AIEnhanceEditActivity;
import com.dranonix.art.generator.activity.mediaSelect.MediaSelectActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.view.BeforeAfterImageViewV2;
import com.dranonix.unidream.ai.drawing.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import events.EnhanceTaskEvent;

/** Enhance: the picked photo, Basic on the device, HD+ and Ultra for VIP on the server. */
public class EnhanceJobTest extends PhotoJobs {
    /** Collects the enhance tasks' events. */
    public static class EnhanceEvents {
        final List<EnhanceTaskEvent> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(EnhanceTaskEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void enhanceTakesThePickedPhotoAndUpscalesItForVip() throws Exception {
        AIEnhanceEditActivity enhance = open(() -> tapLab(main, "enhance"), AIEnhanceEditActivity.class);
        // Basic runs on the device, its libraries fetched and loaded at the start
        assertTrue(waitFor(() -> AIFeatureManager.getInstance().isEnabled()));
        tap(enhance.findViewById(R.id.addImageButton));
        tap(StartScreens.shown(R.id.tvDone));   // the privacy note
        // the picker crops the photo and hands it back to the enhance page
        MediaSelectActivity picker = pick(enhance, photo(200, 200));
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals(AIEnhanceEditActivity.class.getName(), back.getComponent().getClassName());
        opened.newIntent(back);   // the enhance page is on top: it takes the picture in onNewIntent
        View save = enhance.findViewById(R.id.saveButton);
        assertTrue(waitFor(() -> enhance.findViewById(R.id.replaceImageButton).getVisibility() == View.VISIBLE));
        // the local enhancer doubles it
        assertTrue(waitFor(save::isSelected));
        assertEquals(400, BitmapFactory.decodeFile(resultOf(0)).getWidth());

        // HD+ and Ultra are for VIP users
        tap(enhance.findViewById(R.id.hdPlusModeButton));
        assertEquals(VipActivity.class.getName(), shadowOf(enhance).getNextStartedActivity().getComponent().getClassName());
        RuntimeEnvironment.getApplication().getSharedPreferences("AppBilling", Context.MODE_PRIVATE).edit()
                .putInt("free_trial", 1).putLong("free_trial_time", System.currentTimeMillis())
                .putInt("vip_free_days", 1).commit();
        EnhanceEvents events = new EnhanceEvents();
        EventBus.getDefault().register(events);
        int[] sizes = {400, 800};   // HD+ doubles the photo, Ultra doubles it twice
        int[] buttons = {R.id.hdPlusModeButton, R.id.ultraModeButton};
        BeforeAfterImageViewV2 compare = enhance.findViewById(R.id.beforeAfterView);
        for (int i = 0; i < 2; i++) {
            Bitmap shown = compare.afterBitmap;
            tap(enhance.findViewById(buttons[i]));
            int mode = i + 1;
            // done when the page shows the new result (its reveal then takes no taps for 0.9 s)
            assertTrue(waitFor(() -> save.isSelected() && events.seen.size() == mode
                    && compare.afterBitmap != null && compare.afterBitmap != shown));
            assertEquals(sizes[i], BitmapFactory.decodeFile(resultOf(mode)).getWidth());
        }
        EventBus.getDefault().unregister(events);
    }

    /** The result file of an enhance mode: the newest of the page's files for it. */
    private static String resultOf(int mode) {
        String name = mode == 0 ? "basic" : mode == 1 ? "hd_plus" : "ultra";
        File[] files = new File(StoragePaths.getInstance().getRootPath(), "AIEnhanceActivity")
                .listFiles((dir, n) -> n.startsWith(name));
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files[0].getPath();
    }
}
