/*
 * Draws each preset pose into a small PoseCanvasView and keeps a single selection by list
 * position. setData and clearSelection reset the selection to -1 and rebind. A tap toggles the
 * selection and reports getSelectedItem, which turns an index that is out of range into null.
 */
package com.dranonix.art.generator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.renderModel.Pose;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.view.poseEdit.PoseCanvasView;
import com.dranonix.unidream.ai.drawing.R;

import edit.PoseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The preset poses of the pose editor's panel, each drawn small. Tapping one selects it; tapping
 * the selected one again deselects it. The listener gets the selected pose, or null.
 */
public class PresetPoseAdapter extends RecyclerView.Adapter<PresetPoseAdapter.PresetPoseViewHolder> {
    /**
     * Side of the preview square in pixels, worked out once when the class loads.
     */
    private static final int PREVIEW_SIZE = DisplayUtils.dpToPx(60);

    private final List<Pose> items = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    private int selectedIndex = -1;
    private OnPoseSelectedListener listener;

    public interface OnPoseSelectedListener {
        void onPoseSelected(Pose pose);
    }

    public void setOnPoseSelectedListener(OnPoseSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<Pose> poses) {
        items.clear();
        if (poses != null) {
            items.addAll(poses);
        }
        // A new list drops the old selection, since that index would point at a different pose.
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public Pose getSelectedItem() {
        // The range check covers both -1 and an index left past the end of a shorter list.
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    /** Deselects without telling the listener. */
    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PresetPoseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset_pose, parent, false);
        return new PresetPoseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PresetPoseViewHolder holder, int position) {
        // The preview is a copy laid out for the small square, so the preset keeps its own size.
        Pose preview = new Pose(items.get(position));
        preview.setRatio("1:1");
        // Sizes the copy for the PREVIEW_SIZE square, with a 1:1 ratio that matches the square's
        // shape.
        PoseUtils.calcAndSetPortSize(preview, PREVIEW_SIZE, PREVIEW_SIZE);
        holder.poseView.setPose(preview);
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, since the bound position may have moved;
            // NO_POSITION means the row has no adapter position, so the tap is ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // For example, tapping row 2 while row 2 is selected gives -1; tapping it while row 5
            // is selected gives 2.
            selectedIndex = index == selectedIndex ? -1 : index;
            notifyDataSetChanged();
            if (listener != null) {
                // Reports null when the tap deselected the pose.
                listener.onPoseSelected(getSelectedItem());
            }
        });
    }

    static class PresetPoseViewHolder extends RecyclerView.ViewHolder {
        final PoseCanvasView poseView;

        PresetPoseViewHolder(View itemView) {
            super(itemView);
            poseView = itemView.findViewById(R.id.presetPoseView);
        }
    }
}
