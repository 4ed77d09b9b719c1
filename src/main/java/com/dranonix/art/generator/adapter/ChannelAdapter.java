/*
 * Shows a fixed list of two channel choices as a row of tiles and tracks which one is selected.
 * The selected index starts at the second item for VIP users and the first otherwise. A tap
 * replaces it, redraws every tile and calls the listener with no arguments, so the listener reads
 * the outcome through isVipChannelLocked. A tile's VIP badge and the locked check both combine the
 * item's own VIP flag with the user's VIP status from AILabViewModelHolder, read fresh on each
 * call.
 */
package com.dranonix.art.generator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.config.dream.DreamChooseChannelItem;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ChannelItemBinding;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    private Context context;
    private final List<DreamChooseChannelItem> channels = new ArrayList<>();

    /**
     * Index into channels, evaluated once per adapter instance, so a later change in VIP status
     * does not move the selection by itself.
     */
    private int selectedChannel = AILabViewModelHolder.getInstance().isVip() ? 1 : 0;

    private OnChannelClickListener listener;

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        ChannelItemBinding binding;

        public ChannelViewHolder(ChannelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Taps are dropped while the stop-service mode is active. Otherwise the whole list is
         * redrawn, since both the old and the new tile change their styling.
         */
        private void onChannelClick(View v) {
            if (StopServiceManager.getInstance().isStopServiceActive()) {
                return;
            }

            selectedChannel = getAbsoluteAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onChannelChanged();
            }

        }

        public void bind(int position) {
            DreamChooseChannelItem channelItem = channels.get(position);
            if (channelItem == null) {
                return;
            }

            binding.nameText.setText(channelItem.getTextId());
            binding.iconView.setImageResource(channelItem.getImageDrawable());

            // The badge is reset first because holders are reused; INVISIBLE keeps its space so
            // the tile layout does not shift. It shows only when the item needs VIP and the user
            // lacks it.
            binding.vipBadge.setVisibility(View.INVISIBLE);
            if (channelItem.isVip()) {
                if (!AILabViewModelHolder.getInstance().isVip()) {
                    binding.vipBadge.setVisibility(View.VISIBLE);
                }
            }

            updateSelection(position);
            binding.getRoot().setOnClickListener(this::onChannelClick);
        }

        /**
         * Sets the selected state on the container, label and icon so their selector drawables
         * switch, and gives the selected tile's label a brighter color.
         */
        public void updateSelection(int position) {
            binding.container.setSelected(position == selectedChannel);
            binding.nameText.setSelected(position == selectedChannel);
            binding.iconView.setSelected(position == selectedChannel);
            if (position == selectedChannel) {
                binding.nameText.setTextColor(Color.parseColor("#D8ECFA"));
            } else {
                binding.nameText.setTextColor(Color.parseColor("#DDDDDD"));
            }
        }

    }

    public interface OnChannelClickListener {
        void onChannelChanged();
    }

    public ChannelAdapter() {

        // The order here fixes the indices that selectedChannel uses: 0 is the non-VIP item and 1
        // the VIP one.
        channels.add(new DreamChooseChannelItem(0, R.string.Choose_Channel_Normal, R.drawable.selector_edit_img_normalchannel, false));
        channels.add(new DreamChooseChannelItem(1, R.string.Choose_Channel_Faster, R.drawable.selector_edit_img_fastchannel, true));
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; any payload refreshes only the selection
        // styling.
        if (payloads.size() == 0) {
            onBindViewHolder(holder, position);
        } else {
            holder.updateSelection(position);
        }
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        ChannelItemBinding binding = ChannelItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View v = binding.getRoot();

        // Two tiles share the screen width less 34dp, each with 5dp margins on both sides. Example
        // at 1080px and density 3: (1080 − 102) / 2 = 489px wide and 210px tall.
        int width = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(34.0F)) / 2;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = DisplayUtils.dpToPx(70.0F);
        layoutParams.setMarginStart(DisplayUtils.dpToPx(5.0F));
        layoutParams.setMarginEnd(DisplayUtils.dpToPx(5.0F));
        v.setLayoutParams(layoutParams);

        return new ChannelViewHolder(binding);
    }

    /**
     * True only when the selection is in range, points at a VIP item and the user is not VIP. A
     * non-VIP user who tapped the second tile gets true; an out-of-range index gives false.
     */
    public boolean isVipChannelLocked() {
        if (selectedChannel > -1 && selectedChannel < channels.size()) {
            DreamChooseChannelItem channelItem = channels.get(selectedChannel);
            if (channelItem != null && channelItem.isVip()) {
                if (!AILabViewModelHolder.getInstance().isVip()) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setListener(OnChannelClickListener listener) {
        this.listener = listener;
    }
}
