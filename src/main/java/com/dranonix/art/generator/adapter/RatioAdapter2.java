/*
 * Shows a strip of canvas ratio choices and keeps the selected index. Items come from setItems.
 * Ratios listed in disabledRatios are shrunk to zero size, greyed out, and answer taps with a
 * toast. A tap on another enabled item only reports that position to OnRatioSelectedListener with
 * switchMode false. The selection itself moves through selectRatio, selectRatioAndNotify or a
 * payload rebind, and each of these redraws the whole list. getRatioAt and getSelectedRatio turn
 * indices back into ratio values for callers.
 */
package com.dranonix.art.generator.adapter;


import app.context.AppContext;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.config.dream.DreamCanvasItem;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;
import app.ui.binding.RatioItemBinding;

import java.util.ArrayList;
import java.util.List;

public class RatioAdapter2 extends RecyclerView.Adapter<RatioAdapter2.RatioViewHolder> {
    /**
     * Computed once when the class loads, so that about four and a half tiles fit the screen width
     * less 39dp. Example at 1080px and density 3: (1080 − 117) / 4.5 = 214px wide, and
     * getItemHeight gives (int)(214 × 1.1) = 235px.
     */
    private final static int itemWidth = (int) ((DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(39f)) / 4.5f);

    private Context context;
    private int selectedPosition = 0;
    private List<DreamCanvasItem> items;
    private final List<Integer> disabledRatios = new ArrayList<>();

    private OnRatioSelectedListener listener;

    /**
     * Copies the values into this adapter's own list, so later changes to the argument do not
     * carry over; null simply clears it.
     */
    public void setDisabledRatios(List<Integer> ratios) {
        this.disabledRatios.clear();
        if (ratios != null) {
            this.disabledRatios.addAll(ratios);
        }
        notifyDataSetChanged();
    }

    public int getItemHeight() {
        return (int) (getItemWidth() * 1.1);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Returns 0 when the position is out of range, the list is null or the item at that position
     * is null.
     */
    public int getRatioAt(int position) {
        if (position >= 0 && position < getItemCount() && items != null && items.size() > position) {
            DreamCanvasItem item = items.get(position);
            if (item != null) {
                return item.ratio;
            }
        }
        return 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedRatio() {
        return getRatioAt(this.selectedPosition);
    }

    class RatioViewHolder extends RecyclerView.ViewHolder {
        RatioItemBinding binding;

        public RatioViewHolder(RatioItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Ratio 13 gets 12sp labels; every other ratio gets 14sp.
         */
        private void updateTextSize() {
            int pos = getAbsoluteAdapterPosition();
            DreamCanvasItem item = items.get(pos);
            if (item == null) {
                return;
            }
            if (item.ratio == 13) {
                binding.label.setTextSize(12);
            } else {
                binding.label.setTextSize(14);
            }
        }

        /**
         * Ignored while the stop-service mode is active. Disabled ratios only show a toast.
         * Tapping the already selected position does nothing, and selectedPosition is never
         * changed here.
         */
        private void onItemClick(boolean limited, int pos, View v) {
            if (StopServiceManager.getInstance().isStopServiceActive()) {
                return;
            }
            if (limited) {
                ToastUtils.showToast(AppContext.context.getString(R.string.hint_ratio_limited_by_style));
                return;
            }

            if (selectedPosition != pos && listener != null) {
                listener.onRatioSelected(false, pos);
            }
        }

        public void bind() {
            int pos = getAbsoluteAdapterPosition();
            DreamCanvasItem item = items.get(pos);
            if (item == null) {
                return;
            }

            binding.icon.setImageResource(RatioHelper.getRatioIconForDreamEdit(item.ratio));
            binding.label.setText(item.text);
            // limited is captured at bind time for the click lambda; setDisabledRatios redraws the
            // list, so it is refreshed.
            final boolean limited = disabledRatios.contains(item.ratio);
            binding.getRoot().setOnClickListener(v -> {
                onItemClick(limited, pos, v);
            });

            // Disabled tiles are collapsed to 0 × 0 rather than removed, so positions still line
            // up with items. They are also unselected and tinted light gray.
            if (limited) {
                ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(0, 0);
                } else {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                }
                binding.getRoot().setLayoutParams(layoutParams);
                binding.getRoot().setSelected(false);

                final int whiteColor = AppContext.context.getResources().getColor(R.color.light_gray);
                binding.icon.getDrawable().setTint(whiteColor);
                binding.icon.invalidate();
                binding.label.setTextColor(whiteColor);
            } else {
                // Enabled tiles get their full size back, since a reused holder may have been
                // collapsed before.
                ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(getItemWidth(), getItemHeight());
                } else {
                    layoutParams.width = getItemWidth();
                    layoutParams.height = getItemHeight();
                }
                binding.getRoot().setLayoutParams(layoutParams);
                binding.getRoot().setSelected(selectedPosition == pos);

                binding.icon.getDrawable().setTint(Color.WHITE);
                binding.icon.invalidate();
                // The label takes its selected state from the root, set just above, because a
                // ViewGroup passes setSelected on to its children.
                if (binding.label.isSelected()) {
                    binding.label.setTextColor(Color.parseColor("#D8ECFA"));
                } else {
                    binding.label.setTextColor(Color.parseColor("#DDDDDD"));
                }
            }
            updateTextSize();
        }

        /**
         * Whatever position is passed becomes the selection, followed by a full redraw.
         */
        public void updateSelection(int pos) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }

    }

    public interface OnRatioSelectedListener {
        void onRatioSelected(boolean switchMode, int pos);
    }

    public RatioAdapter2() {

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; any payload makes this position the selection.
        if (payloads.size() == 0) {
            onBindViewHolder(holder, position);
        } else {
            holder.updateSelection(position);
        }
    }

    @NonNull
    @Override
    public RatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        RatioItemBinding binding = RatioItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View v = binding.getRoot();
        // Sizing is skipped when there are no items; bind sets the size again on every bind.
        if (getItemCount() != 0) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.width = getItemWidth();
            layoutParams.height = getItemHeight();
            v.setLayoutParams(layoutParams);
        }

        return new RatioViewHolder(binding);
    }


    public void setListener(OnRatioSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<DreamCanvasItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Selects the first item whose ratio matches. No match, or no items, leaves the selection as
     * it was. The listener is not called.
     */
    public void selectRatio(int ratio) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            DreamCanvasItem item = items.get(i);
            if (item == null) {
                continue;
            }
            if (item.ratio == ratio) {
                selectedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same search as selectRatio. When notify is set, the listener also gets the new index with
     * the given switchMode; nothing is reported when the ratio is not found.
     */
    public void selectRatioAndNotify(int ratio, boolean switchMode, boolean notify) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            DreamCanvasItem item = items.get(i);
            if (item == null) {
                continue;
            }
            if (item.ratio == ratio) {
                selectedPosition = i;
                notifyDataSetChanged();
                if (notify && listener != null) {
                    listener.onRatioSelected(switchMode, selectedPosition);
                }
                break;
            }
        }

    }
}
