/*
 * Overlay for one sticker-store group. create inflates it, wires its views and attaches it hidden
 * to the parent. show fills it from a group, and hide conceals it. The group field holds the group
 * being shown. The add button starts a download through StickerImageLoader.addGroup. Its label and
 * enabled state come from updateAddState, which reads whether every sticker of the group is
 * already on the device.
 */
package sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.adapter.collage.StickerStoreListAdapter;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.unidream.ai.drawing.R;

import stickers.StickerImageLoader;

/**
 * One group of the sticker store, shown over the group grid: its name, its stickers (a tap fetches
 * one) and the add button, which adds the whole group to the device.
 */
public class StickerStoreDetailLayout extends RelativeLayout {
    public ImageView ivBack;
    public TextView tvName;
    public TextView tvAdd;
    public RecyclerView rvStickers;
    public StickerStoreListAdapter adapter;
    public StickerGroup group;
    public boolean showing;

    public StickerStoreDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inflates the layer into parent, hidden. */
    public static StickerStoreDetailLayout create(ViewGroup parent) {
        // Inflating with attachToRoot false returns the layout itself, so the cast holds; the view
        // is added to parent by hand at the end.
        StickerStoreDetailLayout layout = (StickerStoreDetailLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_sticker_store_detail, parent, false);
        layout.ivBack = layout.findViewById(R.id.ivBack);
        layout.tvName = layout.findViewById(R.id.tvName);
        layout.tvAdd = layout.findViewById(R.id.tvAdd);
        layout.rvStickers = layout.findViewById(R.id.rvStickers);
        layout.rvStickers.setLayoutManager(new GridLayoutManager(parent.getContext(), 4));
        layout.adapter = new StickerStoreListAdapter();
        layout.rvStickers.setAdapter(layout.adapter);
        layout.tvAdd.setOnClickListener(v -> layout.addGroup());
        layout.setVisibility(GONE);
        parent.addView(layout);
        return layout;
    }

    public void show(StickerGroup group) {
        this.group = group;
        tvName.setText(group.getName());
        adapter.items = group.items;
        adapter.notifyDataSetChanged();
        updateAddState();
        setVisibility(VISIBLE);
        showing = true;
    }

    public void hide() {
        setVisibility(GONE);
        showing = false;
    }

    private void addGroup() {
        // A tap does nothing while this group's download is running or once all its stickers are
        // on the device, so repeated taps start no second download.
        if (group.downloadState == DownloadStatus.ING || StickerImageLoader.instance.getState(group) == 1) {
            return;
        }
        // The group is captured at tap time; if the user opens another group before the download
        // ends, the check in the callback keeps this result from repainting the other group's
        // button and list.
        StickerGroup adding = group;
        tvAdd.setText(R.string.sticker_store_adding);
        StickerImageLoader.instance.addGroup(adding, status -> {
            if (adding == group) {
                updateAddState();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void updateAddState() {
        boolean added = StickerImageLoader.instance.getState(group) == 1;
        // For example, a group with one sticker missing gives state 0, so the button reads "add"
        // and stays enabled.
        tvAdd.setText(added ? R.string.sticker_store_added : R.string.sticker_store_add);
        tvAdd.setEnabled(!added);
    }
}
