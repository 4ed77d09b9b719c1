/*
 * Lays out a media picker grid whose positions run in order: an optional source tile (when
 * sourceType is not 0), one tile per FileItem, an "add more" tile, then a single trailing empty
 * view. The host supplies files and mode through setData and the current selection through
 * setSelection, and each of these redraws everything. Taps change no state here. They go to
 * MediaSelectorListener as onFileClicked for files, or as onSourceSelected with sourceType for the
 * source tile and with 4 for the add tile. The adapter itself never edits the selection. Selected
 * tiles show a badge with their one-based place in the selection list.
 */
package com.dranonix.art.generator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.PermissionHelper;
import com.dranonix.art.generator.view.CustomImageViewerPopup;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.util.List;

import app.ui.binding.EmptyItemBinding;
import app.ui.binding.MediaItemBinding;

import com.lxj.xpopup.XPopup;

public class MediaSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FileItem> items;
    /**
     * 0 means no source tile; 1, 2 and 3 choose the icon and title that bind puts on the source
     * tile.
     */
    private int sourceType = 0;
    private int selectionLimit;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear on the next
     * bind.
     */
    private List<FileItem> selectedItems;
    private MediaSelectorListener listener;
    private boolean allowPreview;

    public interface MediaSelectorListener {
        void onSourceSelected(int type);

        void onFileClicked(FileItem item);
    }

    public MediaSelectorAdapter(Context context) {
        this.context = context;
    }

    private void dispatchItemClick(FileItem item) {
        if (listener != null) {
            listener.onFileClicked(item);
        }
    }

    /**
     * Opens a full-screen viewer for one tile's image, with the thumbnail view as its origin. The
     * select button is offered when there is no selection list, or when the item is not yet
     * selected and the limit is not reached. For example, a limit of 3 with 3 selected hides it.
     * Pressing the button goes through the same onFileClicked path as a tile tap.
     */
    private void showPreview(Context context, ImageView imageView, FileItem item) {

        boolean showSelectButton = selectedItems == null
                || (!selectedItems.contains(item) && selectionLimit != selectedItems.size());

        ImageViewerPopupView popup = new CustomImageViewerPopup(context,
                showSelectButton,
                () -> dispatchItemClick(item));
        popup.setSingleSrcView(imageView, item.getFilePath());
        SmartGlideImageLoader placeholderLoader = new SmartGlideImageLoader(true, R.drawable.template_list_illustration_empty);
        popup.setXPopupImageLoader(placeholderLoader);

        new XPopup.Builder(context)
                .asCustom(popup)
                .show();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        MediaItemBinding binding;
        private FileItem file;

        public MediaViewHolder(MediaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Runs before the holder is bound, so the position here is NO_POSITION (-1). Since -1
            // % 3 is -1, the zero-margin branch applies; bind sets the real margins later.
            int position = getAdapterPosition();
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            if (position % 3 == 1) {
                layoutParams.setMarginEnd(DisplayUtils.dpToPx(3.0F));
                layoutParams.setMarginStart(DisplayUtils.dpToPx(3.0F));
            } else {
                layoutParams.setMarginEnd(0);
                layoutParams.setMarginStart(0);
            }
            binding.getRoot().setLayoutParams(layoutParams);
        }

        private void onSelectClick(View v) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onFileClicked(file);
            }
        }

        private void onPreviewClick(View v) {
            if (allowPreview) {
                showPreview(binding.getRoot().getContext(), binding.thumbnail, file);
            }
        }

        private void onSourceClick(View v) {
            if (listener != null) {
                listener.onSourceSelected(sourceType);
            }
        }

        /**
         * Reports source type 4, which differs from the 1 to 3 that bind handles for the source
         * tile, so the listener can tell the add tile apart.
         */
        private void onAddClick(View v) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onSourceSelected(4);
            }
        }

        private void hideSelectionBadge() {
            binding.badgeView.setVisibility(View.GONE);
        }

        /**
         * Hides the badge first because holders are reused. The number is one-based: with
         * selection [a, b], b's tile shows 2. With a limit of 1, only the badge shows, without a
         * number.
         */
        public void updateIndex() {
            binding.selectBadge.setVisibility(View.INVISIBLE);
            if (selectedItems != null && file != null) {
                int index = selectedItems.indexOf(file);
                if (index >= 0) {
                    binding.selectBadge.setVisibility(View.VISIBLE);
                    if (selectionLimit == 1) {
                        binding.indexText.setVisibility(View.INVISIBLE);
                    } else {
                        binding.indexText.setText(String.valueOf(index + 1));
                    }
                }
            }
        }

        public void bindListeners() {
            binding.getRoot().setOnClickListener(this::onSelectClick);
            binding.previewButton.setOnClickListener(this::onPreviewClick);
        }

        /**
         * Resets every piece of state a reused holder may carry, then fills the tile according to
         * whether it is the source tile, the add tile or a file.
         */
        public void bind() {
            hideSelectionBadge();

            // pos stays the raw adapter position for the margins and the source-tile check. It is
            // shifted later, only to index into items.
            int pos = getAbsoluteAdapterPosition();

            binding.overlay.setVisibility(View.INVISIBLE);
            binding.previewButton.setVisibility(View.INVISIBLE);
            binding.videoBadge.setVisibility(View.INVISIBLE);
            binding.thumbnail.setVisibility(View.INVISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.dpToPx(0.0F);
            // The middle one of each three positions gets 3dp on both sides. With tiles (screen −
            // 6dp) / 3 wide, a row then fills the width exactly, e.g. at 1080px and density 3: 3 ×
            // 354 + 18 = 1080.
            if (pos % 3 == 1) {
                layoutParams.setMarginEnd(DisplayUtils.dpToPx(3.0F));
                layoutParams.setMarginStart(DisplayUtils.dpToPx(3.0F));
            } else {
                layoutParams.setMarginEnd(0);
                layoutParams.setMarginStart(0);
            }
            binding.getRoot().setLayoutParams(layoutParams);

            ViewGroup.LayoutParams iconLayoutParams = binding.icon.getLayoutParams();
            iconLayoutParams.width = DisplayUtils.dpToPx(40.0F);
            iconLayoutParams.height = DisplayUtils.dpToPx(40.0F);
            binding.icon.setLayoutParams(iconLayoutParams);
            binding.icon.setPadding(0, 0, 0, 0);

            // Cleared so the source and add tiles carry no file, which keeps updateIndex from
            // showing a badge on them.
            file = null;

            if (pos == 0 && sourceType != 0) {
                binding.overlay.setVisibility(View.VISIBLE);

                switch (sourceType) {
                    case 1: {
                        binding.icon.setImageResource(R.drawable.upload_img_draft);
                        binding.titleText.setText(context.getString(R.string.media_selector_doodle_title));
                    }
                    break;
                    case 2: {
                        binding.icon.setImageResource(R.drawable.upload_img_cam);
                        binding.titleText.setText(context.getString(R.string.media_selector_camera_title));
                    }
                    break;
                    case 3: {
                        binding.icon.setImageResource(R.drawable.upload_img_website);
                        binding.titleText.setText(context.getString(R.string.media_selector_website_title));
                    }
                    break;
                }

                binding.getRoot().setOnClickListener(this::onSourceClick);
            } else {
                // the source tile takes the first position
                if (sourceType != 0) {
                    pos = pos - 1;
                }
                // With user-selected-only media access, getItemCount adds one position, and that
                // position equals items.size(). Example: source tile on, 5 files, partial access
                // gives 8 positions: 0 is the source, 1–5 are files 0–4, 6 is the add tile and 7
                // the empty view. Without partial access this index falls on the empty view, which
                // has its own holder, so no add tile appears.
                if (pos == items.size()) {
                    binding.overlay.setVisibility(View.VISIBLE);
                    binding.icon.setImageResource(R.drawable.icon_add_pic1);
                    iconLayoutParams.width = DisplayUtils.dpToPx(20.0F);
                    iconLayoutParams.height = DisplayUtils.dpToPx(30.0F);
                    binding.icon.setPadding(0, 0, 0, 0);
                    binding.icon.setLayoutParams(iconLayoutParams);
                    binding.titleText.setText(context.getString(R.string.media_selector_adapter_add_more));

                    binding.getRoot().setOnClickListener(this::onAddClick);
                } else {
                    file = items.get(pos);
                    String url = file.getFilePath();
                    // When a demo is attached, its display picture is loaded instead of the file
                    // path, and the badge marks the tile.
                    if (file.getMediaDemo() != null) {
                        binding.videoBadge.setVisibility(View.VISIBLE);
                        url = file.getMediaDemo().getDisplayPicUrl();
                    }
                    binding.thumbnail.setVisibility(View.VISIBLE);

                    RequestOptions options = new RequestOptions()
                            .transform(new CenterCrop());
                    Glide.with(context)
                            .load(url)
                            .apply(options)
                            .into(binding.thumbnail);

                    binding.previewButton.setVisibility(allowPreview ? View.VISIBLE : View.INVISIBLE);
                    // Only file tiles get the select and preview listeners; the other branches set
                    // their own root listener.
                    bindListeners();
                }
            }
            updateIndex();
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyItemBinding binding;

        public EmptyViewHolder(EmptyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fixes the trailing item's height at 300dp.
         */
        public void bindEmpty() {
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPx(300.0F);
            binding.getRoot().setLayoutParams(layoutParams);
        }
    }

    /**
     * Counts the files, plus one for the source tile, one for the add tile when only user-selected
     * media access is granted, and one for the trailing empty view. With no items and nothing
     * else, that gives 1.
     */
    @Override
    public int getItemCount() {
        int size = items != null ? items.size() : 0;
        if (sourceType != 0) {
            size += 1;
        }
        if (PermissionHelper.isVisualUserSelectedOnly(context)) {
            size += 1;
        }
        size += 1; // for empty view binding.. :P
        return size;
    }

    /**
     * Layout resource IDs double as view types. Only the last position is the empty view, so every
     * other position, including the source and add tiles, uses the media layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return R.layout.rv_item_empty_view;
        }
        return R.layout.rv_item_media_selector;
    }

    public boolean isEmptyViewPosition(int position) {
        return getItemViewType(position) == R.layout.rv_item_empty_view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MediaViewHolder) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
            mediaViewHolder.bind();
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.bindEmpty();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context given to the constructor is kept; the parent's context is used only if none
        // was given.
        if (context == null) {
            context = parent.getContext();
        }
        if (viewType == R.layout.rv_item_empty_view) {
            EmptyItemBinding binding = EmptyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EmptyViewHolder(binding);
        } else {
            MediaItemBinding binding = MediaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            View v = binding.getRoot();

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
            // Square tiles, each a third of the screen width less 6dp, with 3dp below them.
            layoutParams.width = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(6.0F)) / 3;
            layoutParams.height = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(6.0F)) / 3;
            layoutParams.bottomMargin = DisplayUtils.dpToPx(3.0F);
            v.setLayoutParams(layoutParams);

            return new MediaViewHolder(binding);
        }
    }

    public void setListener(MediaSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * The files selected so far, in selection order, and how many may be selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(List<FileItem> selectedItems, int selectionLimit) {
        this.selectedItems = selectedItems;
        this.selectionLimit = selectionLimit;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<FileItem> items, int type,
                        boolean allowPreview) {
        this.items = items;
        // The type becomes sourceType, so switching between 0 and non-zero shifts every file's
        // position by one.
        this.sourceType = type;
        this.allowPreview = allowPreview;
        notifyDataSetChanged();
    }
}
