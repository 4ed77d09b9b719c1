package com.dranonix.art.generator.activity.collageSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.adapter.collage.ShopStickerGroupListAdapter;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import sticker.StickerGroupFragment;
import sticker.StickerStoreDetailLayout;
import stickers.StickerImageLoader;

/**
 * The collage jobs, each from the intent its screen is started with (nothing that runs opens them):
 * the sticker store, the sticker panel and text tools, the cutout eraser.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartScreens.stopServer();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            StartScreens.idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void storeAddsAStickerGroupFromTheAssetHost() throws Exception {
        StickerStoreActivity store = Robolectric.buildActivity(StickerStoreActivity.class).setup().get();
        StartScreens.idle();
        StickerGroupFragment page = (StickerGroupFragment) store.fragments.get(0);
        RecyclerView grid = page.rvShops;
        assertEquals(2, grid.getAdapter().getItemCount());

        // browse: the first group opens over the grid with its stickers, none of them on the device
        ShopStickerGroupListAdapter.ViewHolder first =
                (ShopStickerGroupListAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(0);
        StartScreens.tap(first.ivPreview);
        StickerStoreDetailLayout detail = page.detailLayout;
        assertTrue(detail.showing);
        assertEquals("Hearts", detail.tvName.getText().toString());
        StickerGroup group = detail.group;
        assertEquals(3, detail.rvStickers.getAdapter().getItemCount());
        for (StickerItem item : group.items) {
            assertFalse(new File(item.getImagePath()).exists());
        }

        // add the group: its zip comes from the stand-in host and is unpacked into the sticker folder
        StartScreens.tap(detail.tvAdd);
        TextView add = detail.tvAdd;
        waitFor(() -> "Added".contentEquals(add.getText()));
        assertEquals("Added", add.getText().toString());
        for (StickerItem item : group.items) {
            assertTrue(item.getImagePath(), new File(item.getImagePath()).length() > 0);
        }
        assertEquals(1, StickerImageLoader.instance.getState(group));

        // back closes the group first, then the store
        store.onBackPressed();
        assertFalse(detail.showing);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertFalse(store.isFinishing());
        store.onBackPressed();
        assertTrue(store.isFinishing());
    }
}
