package com.dranonix.art.generator.view.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.adapter.collage.StickerEditListAdapter;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import stickers.StickerImageLoader;

/**
 * One page of the sticker panel: explore more (a button to the sticker store), the stickers already
 * on the device, or one group's stickers. A tapped sticker on the device goes to the panel's host.
 */
public class StickerEditDetailLayout extends RelativeLayout implements StickerEditListAdapter.EditListListener {
    public CollageStickerEditLayout layout;
    public TextView tvDownload;
    public RecyclerView rvStickers;
    public StickerEditListAdapter adapter;

    public StickerEditDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static StickerEditDetailLayout create(CollageStickerEditLayout layout, ViewGroup parent) {
        StickerEditDetailLayout page = (StickerEditDetailLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_sticker_edit_detail, parent, false);
        page.layout = layout;
        page.tvDownload = page.findViewById(R.id.tvDownload);
        page.rvStickers = page.findViewById(R.id.rvStickers);
        page.rvStickers.setLayoutManager(new GridLayoutManager(parent.getContext(), 4));
        page.adapter = new StickerEditListAdapter();
        page.adapter.listener = page;
        page.rvStickers.setAdapter(page.adapter);
        return page;
    }

    public void showExploreMore() {
        tvDownload.setVisibility(VISIBLE);
        rvStickers.setVisibility(GONE);
    }

    public void showStickerList() {
        List<StickerItem> onDevice = new ArrayList<>();
        for (StickerGroup group : StickerImageLoader.instance.getGroups()) {
            if (group.items == null) {
                continue;
            }
            for (StickerItem item : group.items) {
                if (StickerImageLoader.instance.getState(item) == 1) {
                    onDevice.add(item);
                }
            }
        }
        showStickers(onDevice);
    }

    public void showGroup(StickerGroup group) {
        showStickers(group.items);
    }

    private void showStickers(List<StickerItem> items) {
        tvDownload.setVisibility(GONE);
        rvStickers.setVisibility(VISIBLE);
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    public void onStickerSelected(StickerItem item) {
        if (layout.listener != null) {
            layout.listener.onStickerSelected(item);
        }
    }
}
