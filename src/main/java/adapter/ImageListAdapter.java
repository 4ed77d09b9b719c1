/*
 * Holds a list of AdapterDataItem entries, some of them null padding, and builds each cell in code
 * as a square FrameLayout of image, text, title and three corner marks. A non-demo item at
 * position 0 becomes the user's slot, drawn from headerContent and headerIcon rather than from its
 * own item; each other non-null entry loads its reference picture and may show a VIP lock. Taps go
 * through onAdd, onEdit and onItem, which call every alias of the listener, and the many setters
 * are aliases that end in a few fields, each redrawing cell 0.
 */
package adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.config.AdapterDataItem;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;

/**
 * One of the two horizontal image lists of the control-mode upload dialogs. Entry 0 is the
 * user's own slot: it shows what the user chose (a picture, or the prompt text) or the add icon;
 * the other entries are the style demos. Short lists are padded with empty cells so both lists
 * of a dialog line up. The dialogs call the same things by several names; each name is here.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ItemHolder> {

    /**
     * What a tap does. Each dialog overrides the names it uses: a tap on an item reports it
     * (onItemClick / onItemSelected), a tap on the empty slot asks to add (onAddClick and the
     * others of that row), the edit mark of a filled slot asks to edit it, and a locked item asks
     * for VIP.
     */
    public interface ImageListListener {
        /**
         * Every method has an empty default, so a dialog overrides only the names it uses and the
         * rest do nothing.
         */
        default void onItemClick(AdapterDataItem item) {
        }

        default void onItemSelected(AdapterDataItem item) {
        }

        default void onAddClick() {
        }

        default void onPrimaryAction() {
        }

        default void onAddImageClick() {
        }

        default void onActionClick() {
        }

        default void onEditClick() {
        }

        default void onSecondaryAction() {
        }

        default void onAddDemoClick() {
        }

        default void onSecondaryActionClick() {
        }

        default void onVipClick() {
        }
    }

    /**
     * Only a second name for ImageListListener; setCallback and setListener fill the same field.
     */
    public interface Callback extends ImageListListener {
    }

    public interface OnFavorClickListener {
        void onFavorClick(AdapterDataItem item);
    }

    /**
     * Used both as the cell side and as the step in getItemOffset, so the offsets match the drawn
     * cells.
     */
    private static final int ITEM_WIDTH_DP = 84;

    private final List<AdapterDataItem> items = new ArrayList<>();
    /**
     * The count of real items passed to setData, not counting padding from addEmptyItems;
     * getItemCount counts both.
     */
    private int dataSize;
    /**
     * Empty means the slot is unfilled; it is never null, because setHeaderContent turns null into
     * "".
     */
    private String headerContent = "";
    private int headerIcon = R.drawable.icon_add_pic1;
    private ImageListListener listener;
    /**
     * Run after the listener on an add tap, so a caller can react without implementing the
     * interface.
     */
    private Runnable onAddRequested;
    private boolean favorEnabled;
    private boolean favored;
    private OnFavorClickListener favorClickListener;

    public void setData(List<? extends AdapterDataItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Taken before any padding is added, so getDataSize, getDataCount and getCount keep
        // reporting only real items.
        dataSize = items.size();
        notifyDataSetChanged();
    }

    public void setItems(List<? extends AdapterDataItem> data) {
        setData(data);
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getDataCount() {
        return dataSize;
    }

    public int getCount() {
        return dataSize;
    }

    /** Appends n empty cells (n <= 0 adds none). */
    public void addEmptyItems(int n) {
        for (int i = 0; i < n; i++) {
            // A null entry is drawn as a blank cell with no click handler and a hidden title.
            items.add(null);
        }
        if (n > 0) {
            notifyDataSetChanged();
        }
    }

    public void addPlaceholders(int n) {
        addEmptyItems(n);
    }

    public int indexOf(AdapterDataItem item) {
        // Null gives -1 at once, so padding cells are never matched; otherwise this is the first
        // entry equal to item.
        return item == null ? -1 : items.indexOf(item);
    }

    /** The x of the middle of the cell at position, from the list's start, in pixels. */
    public int getItemOffset(int position) {
        int width = DisplayUtils.dpToPx(ITEM_WIDTH_DP);
        // If dpToPx(84) is 252, position 2 gives 2 * 252 + 126 = 630.
        return position * width + width / 2;
    }

    public int getCenteredOffset(int position) {
        return getItemOffset(position);
    }

    public int getCenterPosition(int position) {
        return getItemOffset(position);
    }

    /** What the slot shows: a picture's path or address, or a text (the prompt); "" for none. */
    public void setHeaderContent(String content) {
        headerContent = content == null ? "" : content;
        // Only cell 0 draws the slot, so only that cell is rebound.
        notifyItemChanged(0);
    }

    public void setUploadImagePath(String path) {
        setHeaderContent(path);
    }

    public void setImagePath(String path) {
        setHeaderContent(path);
    }

    public void setCustomContent(String content) {
        setHeaderContent(content);
    }

    public void addItem(String path) {
        setHeaderContent(path);
    }

    /** The icon of the empty slot. */
    public void setHeaderIcon(int resId) {
        headerIcon = resId;
        notifyItemChanged(0);
    }

    public void setAddIconRes(int resId) {
        setHeaderIcon(resId);
    }

    public void setPlaceholderIcon(int resId) {
        setHeaderIcon(resId);
    }

    public void setPlaceholder(int resId) {
        setHeaderIcon(resId);
    }

    public void setActionIcon(int resId) {
        setHeaderIcon(resId);
    }

    public void setListener(ImageListListener listener) {
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        this.listener = callback;
    }

    /** Also run when the empty slot is tapped. */
    public void setOnAddRequested(Runnable onAddRequested) {
        this.onAddRequested = onAddRequested;
    }

    public void setOnAddClickListener(Runnable onAddClick) {
        this.onAddRequested = onAddClick;
    }

    /** Shows a favourite mark on the filled slot (the chosen pose). */
    public void setFavorEnabled(boolean enabled) {
        favorEnabled = enabled;
        notifyItemChanged(0);
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
        notifyItemChanged(0);
    }

    public void setOnFavorClickListener(OnFavorClickListener listener) {
        favorClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        AdapterDataItem item = items.get(position);
        // The slot is position 0 holding a real, non-demo item only; a demo at position 0 is drawn
        // like any other demo.
        holder.bind(item, position == 0 && item != null && !item.isDemo());
    }

    private static boolean isPicture(String content) {
        // Only these three prefixes count as a picture; any other content, such as a prompt, is
        // shown as text in the cell.
        return content.startsWith("/") || content.startsWith("http") || content.startsWith("file:");
    }

    private void onAdd() {
        // All four add names are called in turn; each does nothing unless the dialog overrides it.
        if (listener != null) {
            listener.onAddClick();
            listener.onPrimaryAction();
            listener.onAddImageClick();
            listener.onActionClick();
        }
        if (onAddRequested != null) {
            onAddRequested.run();
        }
    }

    private void onEdit() {
        if (listener != null) {
            listener.onEditClick();
            listener.onSecondaryAction();
            listener.onAddDemoClick();
            listener.onSecondaryActionClick();
        }
    }

    private void onItem(AdapterDataItem item) {
        if (listener == null) {
            return;
        }
        // A locked item tapped by a non-VIP user first reports onVipClick, and the item is then
        // still reported to onItemClick and onItemSelected.
        if (item.isNeedVip() && !BillingManager.isVip()) {
            listener.onVipClick();
        }
        listener.onItemClick(item);
        listener.onItemSelected(item);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView text;
        private final TextView title;
        private final ImageView edit;
        private final ImageView favor;
        private final ImageView lock;

        ItemHolder(ViewGroup parent) {
            // The cell is built in code with no layout file; children added later draw on top, so
            // the marks cover the image.
            super(new FrameLayout(parent.getContext()));
            FrameLayout cell = (FrameLayout) itemView;
            int size = DisplayUtils.dpToPx(ITEM_WIDTH_DP);
            int pad = DisplayUtils.dpToPx(4);
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            cell.setPadding(pad, pad, pad, pad);
            image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            text = new TextView(parent.getContext());
            text.setTextColor(Color.WHITE);
            text.setTextSize(10);
            text.setMaxLines(4);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER);
            cell.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            title = new TextView(parent.getContext());
            title.setTextColor(Color.WHITE);
            title.setTextSize(10);
            title.setSingleLine(true);
            title.setBackgroundColor(0x80000000);
            cell.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            int mark = DisplayUtils.dpToPx(20);
            edit = new ImageView(parent.getContext());
            edit.setImageResource(R.drawable.btn_edit);
            // Edit and lock share the top-end corner; bind shows edit only on a filled slot and
            // lock only on other items, so the two never show together.
            cell.addView(edit, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
            favor = new ImageView(parent.getContext());
            cell.addView(favor, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.START));
            lock = new ImageView(parent.getContext());
            lock.setImageResource(R.drawable.icon_vip);
            cell.addView(lock, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
        }

        void bind(AdapterDataItem item, boolean slot) {
            // Holders are reused, so every view, mark and click handler is reset before the cases
            // below; without this a recycled cell could keep an older picture or listener.
            image.setImageDrawable(null);
            text.setText("");
            title.setText(item == null ? "" : item.getDisplayTitle());
            title.setVisibility(item == null || TextUtils.isEmpty(item.getDisplayTitle()) ? View.GONE : View.VISIBLE);
            edit.setVisibility(View.GONE);
            favor.setVisibility(View.GONE);
            lock.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            if (item == null) {
                return;
            }
            if (slot) {
                boolean filled = !headerContent.isEmpty();
                if (!filled) {
                    // The add icon is centered inside rather than cropped; the other cases set
                    // CENTER_CROP back because the same ImageView may have passed through this
                    // case.
                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    image.setImageResource(headerIcon);
                    itemView.setOnClickListener(v -> onAdd());
                    return;
                }
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (isPicture(headerContent)) {
                    Glide.with(image).load(headerContent).into(image);
                } else {
                    text.setText(headerContent);
                }
                edit.setVisibility(View.VISIBLE);
                // The edit mark goes through every edit alias, while a tap on the cell itself
                // reports the slot's item.
                edit.setOnClickListener(v -> onEdit());
                if (favorEnabled) {
                    favor.setVisibility(View.VISIBLE);
                    // The mark reflects the favored flag the caller set; a tap only reports the
                    // slot's item, and the caller decides whether to call setFavored.
                    favor.setImageResource(favored ? R.drawable.screens_favor_on : R.drawable.screens_favor_off);
                    favor.setOnClickListener(v -> {
                        if (favorClickListener != null) {
                            favorClickListener.onFavorClick(item);
                        }
                    });
                }
                itemView.setOnClickListener(v -> onItem(item));
                return;
            }
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String local = item.getImageReferenceLocalPath();
            // The local copy is preferred; the URL is loaded only when the local path is null or
            // empty.
            Glide.with(image).load(TextUtils.isEmpty(local) ? item.getImageReferenceUrl() : local).into(image);
            // VIP status is read from BillingManager at bind time, so a change in status shows
            // only after the cells are rebound.
            lock.setVisibility(item.isNeedVip() && !BillingManager.isVip() ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(v -> onItem(item));
        }
    }
}
