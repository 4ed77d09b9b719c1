/*
 * Always shows one cell whose look follows PixToPixViewModel.cropInfo, which the constructor
 * observes so that each new value redraws the cell. Binding picks between an empty state, where
 * every tappable part adds a picture, and a filled state. In the filled state the picture and the
 * mask path from InpaintTaskCache are loaded, and each part of the cell calls a different Callback
 * method.
 */
package com.dranonix.art.generator.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import inpaint.InpaintTaskCache;
import com.dranonix.art.generator.view.crop.ImageCropBean;
import com.dranonix.art.generator.vm.PixToPixViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.AddImageItemBinding;
import host.ActivityHost;

/**
 * The inpaint tab's picture cell: with no picture, one cell that adds one; with a picture
 * (PixToPixViewModel.cropInfo), the picture with its mask over it, which opens the mask editor,
 * a label to edit the mask and a button to replace the picture; a long press previews it.
 */
public class StyleTabAdapter extends RecyclerView.Adapter<StyleTabAdapter.ImageViewHolder> {

    public interface Callback {
        void onAddImage();

        void onEditMask();

        void onImageClick();

        void onReplaceImage();

        void onPreview(View view, ImageCropBean info);
    }

    private final PixToPixViewModel viewModel;
    private final Callback callback;

    /**
     * The observer is tied to the host's lifecycle owner, so LiveData stops calling it once that
     * owner is destroyed; the view model is the one the host's factory returns.
     */
    @SuppressLint("NotifyDataSetChanged")
    public StyleTabAdapter(ActivityHost host, Callback callback) {
        this.callback = callback;
        this.viewModel = host.getViewModelFactory().get().get(PixToPixViewModel.class);
        viewModel.cropInfo.observe(host.getLifecycleOwner(), info -> notifyDataSetChanged());
    }

    @Override
    public int getItemCount() {
        // Exactly one cell, whether or not a picture exists.
        return 1;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(AddImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bind(viewModel.cropInfo.getValue());
    }

    /**
     * Read from the cache on each bind, so the overlay uses the mask path current at the time of
     * the redraw.
     */
    static String maskPath() {
        return InpaintTaskCache.getInstance().getMaskPath();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        final AddImageItemBinding binding;

        ImageViewHolder(AddImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ImageCropBean info) {
            // A crop info with an empty imagePath counts as no picture, the same as null.
            boolean hasImage = info != null && !TextUtils.isEmpty(info.imagePath);
            binding.selectView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            binding.cover.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            binding.messageText.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            binding.autoAllText.setText(hasImage ? R.string.editor_pix2pix_replace_image : R.string.editor_pix2pix_add_image);
            binding.messageText.setText(R.string.editor_pix2pix_edit_mask);
            String mask = maskPath();
            // The mask overlay shows only when there is a picture and the mask path is not empty.
            binding.cover2.setVisibility(hasImage && !TextUtils.isEmpty(mask) ? View.VISIBLE : View.GONE);
            // Empty state: the cell, the icon and the label all add a picture. The long press is
            // cleared so a listener left by an earlier filled bind cannot fire.
            if (!hasImage) {
                binding.cover.setImageDrawable(null);
                binding.getRoot().setOnClickListener(v -> callback.onAddImage());
                binding.getRoot().setOnLongClickListener(null);
                binding.addIcon.setOnClickListener(v -> callback.onAddImage());
                binding.autoAllText.setOnClickListener(v -> callback.onAddImage());
                return;
            }
            Glide.with(binding.cover).load(info.imagePath).into(binding.cover);
            if (!TextUtils.isEmpty(mask)) {
                Glide.with(binding.cover2).load(mask).into(binding.cover2);
            }
            binding.getRoot().setOnClickListener(v -> callback.onImageClick());
            // Returning true consumes the long press, so no plain click follows it.
            binding.getRoot().setOnLongClickListener(v -> {
                callback.onPreview(binding.cover, info);
                return true;
            });
            binding.messageText.setOnClickListener(v -> callback.onEditMask());
            // In the filled state the icon and the label replace the picture, while a tap
            // elsewhere on the cell goes to onImageClick.
            binding.addIcon.setOnClickListener(v -> callback.onReplaceImage());
            binding.autoAllText.setOnClickListener(v -> callback.onReplaceImage());
        }
    }
}
