/*
 * Drives the collage sticker screens under Robolectric and checks what each step leaves behind. It
 * covers the sticker store's group grid, detail overlay, group add and back handling, and the
 * custom sticker adapter's cell reuse. It also covers the sticker edit panel on a bare
 * FragmentActivity, whose listener callbacks are appended to one list so each step can read the
 * newest entry. The tests share state through the StickerImageLoader and FontManager singletons,
 * which the add and download steps write into and the assertions read back.
 */
package com.dranonix.art.generator.activity.collageSticker;

import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.adapter.collage.ShopStickerGroupListAdapter;
import com.dranonix.art.generator.adapter.collage.StickerCustomListAdapter;
import com.dranonix.art.generator.adapter.collage.TextAdvanceFontItemAdapter;
import com.dranonix.art.generator.bean.collageTemplate.layer.ImageLayer;
import com.dranonix.art.generator.bean.collageTemplate.layer.TextLayer;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.bean.collageTemplate.text.TextFontItem;
import com.dranonix.art.generator.view.collage.CollageStickerEditLayout;
import com.dranonix.art.generator.view.collage.StickerEditDetailLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sticker.StickerGroupFragment;
import sticker.StickerStoreDetailLayout;
import resource.FontManager;
import stickers.StickerImageLoader;

/**
 * The collage jobs, each from the intent its screen is started with (nothing that runs opens them):
 * the sticker store, the sticker panel and text tools, the cutout eraser.
 */
public class CollageJobsTest extends StartScreens.Served {

    @Test
    public void storeAddsAStickerGroupFromTheAssetHost() throws Exception {
        StickerStoreActivity store = Robolectric.buildActivity(StickerStoreActivity.class).setup().get();
        // Runs pending main-looper work so the grid is laid out; until then
        // findViewHolderForAdapterPosition can return null for position 0.
        StartScreens.idle();
        // Assumes the store's first fragment page is the sticker group page; any other type fails
        // here with a ClassCastException.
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
        // No sticker file exists before the add, so the length check after it proves the add wrote
        // each one.
        for (StickerItem item : group.items) {
            assertFalse(new File(item.getImagePath()).exists());
        }

        // add the group: its zip comes from the stand-in host and is unpacked into the sticker folder
        StartScreens.tap(detail.tvAdd);
        TextView add = detail.tvAdd;
        // The download and unpack finish after the tap returns, so the label is polled; add is
        // copied to a local so the lambda reads a fixed reference.
        waitFor(() -> "Added".contentEquals(add.getText()));
        assertEquals("Added", add.getText().toString());
        for (StickerItem item : group.items) {
            // The path is the assertion message, so a missing or empty file names itself in the
            // failure.
            assertTrue(item.getImagePath(), new File(item.getImagePath()).length() > 0);
        }
        assertEquals(1, StickerImageLoader.instance.getState(group));

        // back closes the group first, then the store
        store.onBackPressed();
        // The first back only hides the overlay and shows the grid again; isFinishing staying
        // false proves the activity was not closed.
        assertFalse(detail.showing);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertFalse(store.isFinishing());
        store.onBackPressed();
        // With the overlay already gone, this second back reaches the activity and finishes it.
        assertTrue(store.isFinishing());
    }

    @Test
    public void customStickerCellShowsTheAddToolAgainWhenReused() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        StickerCustomListAdapter adapter = new StickerCustomListAdapter();
        // Three plain items are enough: position 0 is the add tool and position 2 a custom
        // sticker.
        adapter.items = new ArrayList<>(Arrays.asList(new StickerItem(), new StickerItem(), new StickerItem()));
        list.setAdapter(adapter);
        // one cell shows a custom sticker (no tool), then is reused for the add tool at the front
        StickerCustomListAdapter.ViewHolder cell = (StickerCustomListAdapter.ViewHolder) adapter.createViewHolder(list, 0);
        // Binding one holder at 2 and then at 0 checks that each bind sets ivTool's visibility
        // both ways. A bind that only hid it would leave the reused cell INVISIBLE.
        adapter.bindViewHolder(cell, 2);
        assertEquals(View.INVISIBLE, cell.ivTool.getVisibility());
        adapter.bindViewHolder(cell, 0);
        assertEquals(View.VISIBLE, cell.ivTool.getVisibility());
    }

    /** The live page of the sticker panel that shows pager page position. */
    private static StickerEditDetailLayout page(CollageStickerEditLayout panel, int position) {
        // Pages are found by tag rather than by list index. A null or non-Integer tag simply fails
        // the equals check.
        for (StickerEditDetailLayout page : panel.detailPages) {
            if (Integer.valueOf(position).equals(page.getTag())) {
                return page;
            }
        }
        // Fails the test with the missing position rather than returning null.
        throw new AssertionError("no page " + position);
    }

    @Test
    public void stickerPanelHandsOnStickersToPlaceAndTextTakesADownloadedFont() throws Exception {
        // the panel's host (the collage editor, not in this app) gives it a place on its canvas
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout canvas = new FrameLayout(host);
        host.setContentView(canvas);
        // Synchronized because callbacks may be added while waitFor polls the list; reads always
        // take the last element as the newest event.
        List<Object> handedOn = Collections.synchronizedList(new ArrayList<>());
        CollageStickerEditLayout panel = CollageStickerEditLayout.create(host, canvas);
        panel.setActivity(host);
        panel.listener = new CollageStickerEditLayout.StickerEditListener() {
            @Override
            public void onGroupSelected(StickerGroup stickerGroup) {
                handedOn.add(stickerGroup);
            }

            @Override
            public void onStickerSelected(StickerItem stickerItem) {
                handedOn.add(stickerItem);
            }

            @Override
            public void onDismissRequested() {
                handedOn.add("done");
            }

            @Override
            public void onStoreRequested() {
                handedOn.add("store");
            }
        };
        // One simulated second on the main looper lets the panel's posted and delayed setup run.
        // The pager then rests on page 2 with the Hearts group selected.
        panel.show(null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, panel.viewPager.getCurrentItem());
        assertEquals("Hearts", panel.selectedGroup.category);

        // the second group's tab shows its page; a tapped sticker comes from the host, then goes on
        StartScreens.tap(panel.rvGroups.findViewHolderForAdapterPosition(1).itemView);
        // Group tab 1 opens pager page 3, two places on, as Hearts at page 2 was tab 0.
        assertEquals(3, panel.viewPager.getCurrentItem());
        assertEquals("Stars", ((StickerGroup) handedOn.get(handedOn.size() - 1)).category);
        RecyclerView stars = page(panel, 3).rvStickers;
        StartScreens.tap(stars.findViewHolderForAdapterPosition(1).itemView);
        // The sticker is handed on only once it has been fetched, so the test waits for a
        // StickerItem to be the newest entry.
        waitFor(() -> handedOn.get(handedOn.size() - 1) instanceof StickerItem);
        StickerItem star = (StickerItem) handedOn.get(handedOn.size() - 1);
        assertEquals("star_2.png", star.name);

        // the host places it on a 300 x 600 canvas (centred, as wide as the canvas) and moves it
        ImageLayer layer = new ImageLayer(star.getImagePath());
        layer.stickerName = star.name;
        assertTrue(layer.isSticker());
        // Width 300 with y 150 means a 300-high layer centred in 600: (600 - 300) / 2 = 150. Its
        // centre starts at (150, 300), so moving by (20, 40) lands it at (170, 340).
        layer.init(300, 600);
        assertEquals(300f, layer.width, 0f);
        assertEquals(150f, layer.y, 0f);
        layer.onChangeXY(layer.x + 20, layer.y + 40);
        assertEquals(170f, layer.getCenterPoint().x, 0f);
        assertEquals(340f, layer.getCenterPoint().y, 0f);

        // a picture of the user's becomes a custom sticker: kept, listed after the two tools, handed on
        File picture = File.createTempFile("mine", ".png");
        try (OutputStream out = new FileOutputStream(picture)) {
            // A small solid bitmap compressed at quality 100 gives a real, non-empty PNG to copy.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerItem mine = panel.addCustomSticker(picture.getPath());
        // Equal lengths show the picture was copied whole to the sticker's own path.
        assertEquals(picture.length(), new File(mine.getImagePath()).length());
        assertTrue(StickerImageLoader.instance.getCustomStickers().contains(mine));
        StartScreens.tap(panel.tvCustom);
        assertEquals(View.VISIBLE, panel.customContainer.getVisibility());
        // The tap goes to ivShow inside the cell, not the cell itself; position 2 is the first
        // entry after the tools.
        StartScreens.tap(panel.rvCustom.findViewHolderForAdapterPosition(2).itemView.findViewById(
                com.dranonix.unidream.ai.drawing.R.id.ivShow));
        assertEquals(mine, handedOn.get(handedOn.size() - 1));
        // Done reports only onDismissRequested, which adds the "done" marker.
        StartScreens.tap(panel.ivDone);
        assertEquals("done", handedOn.get(handedOn.size() - 1));

        // text: a font not on the device comes from the host when tapped, is selected and loads
        TextFontItem font = new TextFontItem();
        font.name = "Rubik Regular";
        font.file = "Rubik-Regular.ttf";
        TextAdvanceFontItemAdapter fonts = new TextAdvanceFontItemAdapter();
        fonts.fontItems = new ArrayList<>(Collections.singletonList(font));
        RecyclerView fontList = new RecyclerView(host);
        fontList.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        fontList.setAdapter(fonts);
        canvas.addView(fontList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        StartScreens.idle();
        // State 0 is recorded before the tap, so the download happens only through the tap that
        // follows.
        assertEquals(0, FontManager.instance.getState(font.name));
        StartScreens.tap(fontList.findViewHolderForAdapterPosition(0).itemView);
        // Selection is set once the font file has arrived, so the test polls for it and then
        // checks that a typeface loads.
        waitFor(() -> fonts.selectedFontItem == font);
        assertEquals(font, fonts.selectedFontItem);
        assertTrue(FontManager.instance.getTypeface(font.name) != null);
        TextLayer text = new TextLayer();
        text.text = "Hello";
        text.textFont = fonts.selectedFontItem.name;
        TextLayer edited = new TextLayer();
        // The copy must carry textFont over; the edited layer's font name is what a text edit
        // keeps.
        edited.copyFromTextLayer(text);
        assertEquals("Rubik Regular", edited.textFont);
    }
}
