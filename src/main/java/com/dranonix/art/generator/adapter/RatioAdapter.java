/*
 * Shows aspect-ratio choices as a horizontal strip of icon-and-label chips and tracks one selected
 * index. Ratios in selectedRatios are collapsed to zero size, and tapping one only shows a toast.
 * Any other tap moves the selection, rebinds every row and passes the new index to the listener.
 * Callers can also move the selection by ratio value, either with selectRatio, which may notify
 * the listener, or with setSelectedByRatio, which never does. getSelectedRatio reads the chosen
 * ratio back.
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

import app.ui.binding.DreamCanvasItemBinding;

import java.util.ArrayList;
import java.util.List;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {
    private List<DreamCanvasItem> items;
    private OnRatioSelectListener listener;
    /**
     * Index into items, not a ratio value. It starts at the first item and may hold items.size()
     * after selectRatio finds no match.
     */
    private int selectedIndex = 0;
    private Context context;
    /**
     * Ratios blocked for the current style; the adapter keeps its own copy, filled by
     * setSelectedRatios.
     */
    private List<Integer> selectedRatios = new ArrayList<>();

    /**
     * Computed once when the class loads, using the display density at that moment.
     */
    private static final int  ITEM_SIZE = DisplayUtils.dpToPx(40);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setSelectedRatios(List<Integer> selectedRatios) {
        this.selectedRatios.clear();
        if (selectedRatios != null) {
            this.selectedRatios.addAll(selectedRatios);
        }
        notifyDataSetChanged();
    }

    public interface OnRatioSelectListener {
        void onRatioSelected(int ratio);
    }

    /**
     * Returns 0 for an out-of-range index, a null or empty list, or a null item; otherwise returns
     * the ratio field of the selected item.
     */
    public int getSelectedRatio(){
        int position = selectedIndex;
        if(position < 0 || position >= getItemCount()){
            return 0;
        }
        if (items == null || items.size() <= position) {
            return 0;
        }
        DreamCanvasItem item = items.get(position);
        if (item == null) {
            return 0;
        }
        return item.ratio;
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder holder, int position, @NonNull List<Object> payloads) {

        // With no payload this is a full bind. Any payload instead moves the selection to this
        // position and rebinds all rows.
        if(payloads.size() == 0) {
            onBindViewHolder(holder, position);
            return;
        }

        holder.selectPosition(position);
    }

    @NonNull
    @Override
    public RatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(context == null) {
            context = parent.getContext();
        }
        DreamCanvasItemBinding binding = DreamCanvasItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View itemView = binding.getRoot();
        // Relies on the inflated root already having layout params; the width wraps the content
        // and the height is fixed at 40dp.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ITEM_SIZE;
        itemView.setLayoutParams(layoutParams);
        return new RatioViewHolder(binding);
    }

    /**
     * Scans for the first non-null item whose ratio equals the argument. If none matches, the loop
     * ends with i equal to items.size(). For example, with three items and no match, selectedIndex
     * becomes 3, no row shows as selected, getSelectedRatio returns 0 and the listener is skipped.
     * When the listener is called, it receives the index, not the ratio.
     */
    public int selectRatio(int ratio, boolean notifyListener){
        if (items == null || items.size() <= 0){
            return selectedIndex;
        }
        int i = 0;
        for(i = 0; i < items.size(); i++){
            if(items.get(i) == null) {
                continue;
            }

            if(items.get(i).ratio == ratio)
                break;
        }

        int size = items.size();
        selectedIndex = i;
        notifyDataSetChanged();

        if(selectedIndex < 0 || selectedIndex >= size) {
            return selectedIndex;
        }

        if(!notifyListener) {
            return selectedIndex;
        }

        if(listener != null){
            listener.onRatioSelected(selectedIndex);
        }
        return selectedIndex;
    }

    public void setOnRatioSelectListener(OnRatioSelectListener listener) {
        this.listener = listener;
    }

    class RatioViewHolder extends RecyclerView.ViewHolder {
        DreamCanvasItemBinding  binding;


        public RatioViewHolder(DreamCanvasItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Before a holder is bound, getAdapterPosition returns NO_POSITION (-1), so this
            // branch applies only when the adapter has zero items; bind sets the end margin again
            // for the real position.
            if (getAdapterPosition() == getItemCount() - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
                params.setMarginEnd(0);
                binding.getRoot().setLayoutParams(params);
            }
            else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
                params.setMarginEnd(DisplayUtils.dpToPx(8));
                binding.getRoot().setLayoutParams(params);
            }
        }
        /**
         * isSelected here means the ratio is in the blocked list, so the tap only shows a hint
         * toast. A tap on the chip that is already selected does nothing.
         */
        private void onItemClick(boolean isSelected, int index, View v) {
            if (StopServiceManager.getInstance().isStopServiceActive()){
                return;
            }
            if (isSelected) {
                ToastUtils.showToast(AppContext.context.getString(R.string.hint_ratio_limited_by_style));
                return;
            }

            if (selectedIndex == index) {
                return;
            }

            selectPosition(index);

            if(listener!=null){
                listener.onRatioSelected(selectedIndex);
            }
        }

        public void bind() {
            int index= getAdapterPosition();
            RecyclerView.LayoutParams marginParams = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            // The last chip gets no end margin so the strip ends flush; the others keep an 8dp
            // gap.
            marginParams.setMarginEnd(index == getItemCount() - 1 ? 0 : DisplayUtils.dpToPx(8));
            DreamCanvasItem item = items.get(index);

            if (item == null)
                return;

            binding.cover.setImageResource(RatioHelper.getRatioIconForDreamEdit(item.ratio));
            binding.canvasText.setText(item.text);


            // Captured per bind, so the click handler uses the blocked state from this bind.
            boolean isSelected = selectedRatios.contains(item.ratio);
            binding.getRoot().setOnClickListener(v -> {
                onItemClick(isSelected, index, v);
            });

            if( isSelected){
                // Blocked chips shrink to 0 by 0 so they take no room in the strip, and they are
                // also tinted grey.
                ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
                if(layoutParams== null){
                    layoutParams= new ViewGroup.LayoutParams(0,0);
                }else{
                    layoutParams.height= 0;
                    layoutParams.width= 0;
                }
                binding.getRoot().setLayoutParams(layoutParams);

                binding.getRoot().setSelected(false);
                int color = AppContext.context.getResources().getColor(R.color.light_gray);
                binding.cover.getDrawable().setTint(color);
                binding.cover.invalidate();

                binding.canvasText.setTextColor(color);

            }
            else{
                ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
                if(layoutParams== null){
                    layoutParams= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ITEM_SIZE);
                }else{
                    layoutParams.height= ITEM_SIZE;
                    layoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                binding.getRoot().setLayoutParams(layoutParams);

                binding.getRoot().setSelected(selectedIndex == getAdapterPosition());

                binding.cover.getDrawable().setTint(Color.WHITE);
                binding.cover.invalidate();

                // setSelected on the root above is passed on to its child views, so the label's
                // selected state here matches the chip's and picks the highlight color.
                if (binding.canvasText.isSelected()) {
                    binding.canvasText.setTextColor(0xFFD8ECFA);
                } else {
                    binding.canvasText.setTextColor(0xFFDDDDDD);
                }
            }

        }

        public void selectPosition(int position){

            // Sets the index and rebinds only; it does not call the listener, which onItemClick
            // does itself afterwards.
            selectedIndex= position;
            notifyDataSetChanged();
        }

    }

    /**
     * Works like selectRatio with notifyListener false, except that an unmatched ratio leaves
     * selectedIndex and the rows unchanged.
     */
    public void setSelectedByRatio(int ratio) {
        if(items==null || items.size()<=0){
            return;
        }
        for( int i = 0; i < items.size(); i++){
            if(items.get(i)==null){
                continue;
            }
            if (items.get(i).ratio == ratio){
                selectedIndex= i;
                notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * Keeps the given list and rebinds all rows. selectedIndex is not reset, so it may point past
     * a shorter list until a new selection is made.
     */
    public void setItems(List<DreamCanvasItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
