/*
 * Shows a horizontal list of style tags as pills, labelled through ArtworkHomeViewModel's category
 * titles, and highlights the tag equal to StyleViewModel.selectedStyle. Clicking a tag writes
 * selectedStyle, and the adapter observes it and redraws both the old and the new row, tracking
 * the highlighted row in selectedPosition. The constructor needs a ViewModelBaseActivity that is
 * also a LifecycleOwner, and setItems supplies the data.
 */
package com.dranonix.art.generator.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.activity.ViewModelBaseActivity;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.art.generator.vm.StyleViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagViewHolder> {

    private List<String> items;
    private final Context context;
    private StyleViewModel viewModel;
    /**
     * Row last known to be highlighted; it starts at 0 even before any items exist.
     */
    private int selectedPosition = 0;
    class TagViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layout;
        private final TextView label;

        public TagViewHolder(@NonNull LinearLayout itemView, TextView view) {
            super(itemView);
            layout = itemView;
            label = view;
        }

        /**
         * Ignores rapid clicks and reselection of the current style; LiveData would notify
         * observers even for an equal value, so this check avoids a redundant redraw.
         */
        private void onItemClick(String item, View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (viewModel == null) {
                return;
            }
            if (item.equals(viewModel.selectedStyle.getValue()))return;
            viewModel.selectedStyle.setValue(item);
        }


        @SuppressLint("UseCompatLoadingForDrawables")
        public void bind(String item) {
            // The adapter position decides the margin, so the first row gets 15dp at its start.
            int pos = getAbsoluteAdapterPosition();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
            // Only the first item gets a leading margin.
            params.setMarginStart(DisplayUtils.dpToPx(pos == 0 ? 15 : 0));
            params.setMarginEnd(DisplayUtils.dpToPx(8));
            layout.setLayoutParams(params);
            label.setText(ArtworkHomeViewModel.getInstance().getCategoryTitle(item));
            // Holders are recycled, so the default look is restored before any highlight is
            // applied.
            layout.setBackgroundResource(R.drawable.shape_bg_131314_8dp);
            label.setTextColor(Color.parseColor("#D8ECFA"));
            if (viewModel != null) {
                String value = viewModel.selectedStyle.getValue();
                if (value != null && value.equals(item)) {
                    layout.setBackgroundResource(R.drawable.shape_bg_e0f6fc_bbc7f1_8dp);
                    label.setTextColor(Color.parseColor("#0B0B0C"));
                }
            }
            // Only the label is clickable; taps on the pill's padding around it do nothing.
            label.setOnClickListener(v -> onItemClick(item, v));
        }
    }

    public TagListAdapter(ViewModelBaseActivity activity) {
        context = activity;
        viewModel = ((ViewModelProvider) activity.getViewModelProviderHolder().get()).get(StyleViewModel.class);
        // The observer lives as long as the activity's lifecycle.
        viewModel.selectedStyle.observe(getLifecycleOwner(), this::onSelectedChanged);
    }

    private LifecycleOwner getLifecycleOwner() {
        return (LifecycleOwner) context;
    }

    // Redraws the previously selected item and the newly selected one.
    private void onSelectedChanged(String value) {
        if (items == null || value == null) {
            return;
        }
        // The old row is unhighlighted first; if the new value is not in the list, only that
        // redraw happens.
        notifyItemChanged(selectedPosition);
        int n = items.indexOf(value);
        if (n < 0) {
            return;
        }
        notifyItemChanged(selectedPosition = n);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each pill is built in code: 30dp high, at least 80dp wide, 8dp side padding, with the
        // label centred.
        LinearLayout view = new LinearLayout(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(30)
        ));
        view.setGravity(Gravity.CENTER);
        view.setPadding(
            DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(0),
            DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(0)
        );
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setMinimumWidth(DisplayUtils.dpToPx(80));
        TextView child = new TextView(context);
        view.addView(child, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new TagViewHolder(view, child);
    }

    public void setItems(List<String> items) {
        // selectedPosition is recomputed here so the next selection change redraws the row that
        // bind highlighted from the view model.
        this.items = items;
        String value = viewModel == null ? null : viewModel.selectedStyle.getValue();
        int n = items == null || value == null ? -1 : items.indexOf(value);
        if (n >= 0) {
            selectedPosition = n;
        }
        // Every row is rebound, since the whole list may have changed.
        notifyDataSetChanged();
    }
}
