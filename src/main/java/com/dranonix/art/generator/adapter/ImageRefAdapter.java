/*
 * Shows two fixed text tools and, once a crop is held, the cropped picture as a third cell.
 * addImageRef and replaceImageRef store the crop, set type to 2 and rebind, which raises the item
 * count from 2 to 3. The view type splits the text cells at positions 0 and 1 from the picture
 * cell. Tapping a tool reports its number without changing type.
 */
package com.dranonix.art.generator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.view.crop.ImageCropBean;
import com.dranonix.unidream.ai.drawing.R;

/**
 * The dream editor's tools: the pro settings (type 1) and the reference picture (type 2). Once a
 * picture is held the list is in type 2 and shows the picture too; a tap on it crops it again.
 */
public class ImageRefAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ImageRefListener {
        void onToolSelected(int type);

        void onImageCropped(ImageCropBean bean);
    }

    private final Context context;
    private ImageRefListener listener;
    /**
     * Null until a crop is added; nothing in this class clears it.
     */
    private ImageCropBean imageRef;
    /**
     * 0 until a picture is added, then 2; the caller reads it through getType.
     */
    private int type;

    public ImageRefAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ImageRefListener listener) {
        this.listener = listener;
    }

    public int getType() {
        return type;
    }

    public ImageCropBean getImageRef() {
        return imageRef;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addImageRef(ImageCropBean bean) {
        imageRef = bean;
        type = 2;
        notifyDataSetChanged();
    }

    /** A new crop of the held picture: its denoising stays. */
    @SuppressLint("NotifyDataSetChanged")
    public void replaceImageRef(ImageCropBean bean) {
        if (imageRef != null) {
            // The new bean takes the held crop's denoising before replacing it; with no held crop
            // it keeps its own.
            bean.denoising = imageRef.denoising;
        }
        addImageRef(bean);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are the tool texts (view type 0), and position 2 is the picture (view
        // type 1).
        return position < 2 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int pad = DisplayUtils.dpToPx(10);
        if (viewType == 1) {
            ImageView picture = new ImageView(context);
            // The picture cell is a 48 dp square.
            picture.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(48)));
            // An anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(picture) {
            };
        }
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 2) {
            // Position 0 becomes tool 1 (pro settings) and position 1 becomes tool 2 (reference
            // picture).
            int tool = position + 1;
            ((TextView) holder.itemView).setText(tool == 1 ? R.string.gen_tool_pro : R.string.gen_tool_image);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onToolSelected(tool);
                }
            });
        } else {
            // Position 2 exists only while imageRef is set; the cropped file is preferred, and the
            // original path is used when no crop path is set.
            Glide.with(holder.itemView).load(imageRef.imageCropPath != null ? imageRef.imageCropPath : imageRef.imagePath)
                    .into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Hands back the held bean itself, not a copy.
                    listener.onImageCropped(imageRef);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The two tools are always shown, plus the picture cell once one is held.
        return imageRef == null ? 2 : 3;
    }
}
