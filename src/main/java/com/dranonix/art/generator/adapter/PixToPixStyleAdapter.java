/*
 * Lists image-to-image styles as cards whose cover, prompt text, badge and selected look come from
 * each item and from a shared PixToPixViewModel obtained through the host's view-model provider. A
 * tap is passed to the selection listener together with the cover view. When no style has been
 * chosen yet but a prompt has been typed, a confirmation dialog runs first, and only its confirm
 * button forwards the tap. Taps are ignored while StopServiceManager reports its stop service as
 * active. The adapter does not change the selection itself; the selected look follows
 * viewModel.selectedStyle on each rebind.
 */
package com.dranonix.art.generator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItem;
import com.dranonix.art.generator.dialog.ConfirmDialog2;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.vm.PixToPixViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.billing.BillingManager;
import app.ui.binding.PixToPixStyleItemBinding;
import host.ActivityHost;

import java.util.List;

public class PixToPixStyleAdapter extends RecyclerView.Adapter<PixToPixStyleAdapter.StyleViewHolder> {

    /**
     * Comes from the host's view-model provider, so selectedStyle and prompt reflect state that
     * other code using the same provider may set.
     */
    private final PixToPixViewModel viewModel;
    /**
     * Held as given; a null list yields zero rows and makes bind return after setting margins.
     */
    private List<PixToPixStyleItem> styles;
    private OnStyleSelectListener listener;
    private ActivityHost host;


    public interface OnStyleSelectListener {
        void onStyleSelected(View cover, PixToPixStyleItem style);
    }


    public PixToPixStyleAdapter(ActivityHost host, List<PixToPixStyleItem> styles, OnStyleSelectListener listener) {
        this.host = host;
        this.styles = styles;
        this.listener = listener;
        viewModel = host.getViewModelFactory().get().get(PixToPixViewModel.class);
        init();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void init() {
    }

    @Override
    public int getItemCount() {
        return styles == null ? 0 : styles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PixToPixStyleItemBinding binding = PixToPixStyleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StyleViewHolder(binding);
    }

    class StyleViewHolder extends RecyclerView.ViewHolder {
        PixToPixStyleItemBinding binding;

        public StyleViewHolder(PixToPixStyleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onItemClick(PixToPixStyleItem style, View view) {
            if(viewModel == null){
                return;
            }
            if (StopServiceManager.getInstance().isStopServiceActive()){
                return;
            }

            // The dialog covers only the first choice made over an existing prompt. Once a style
            // is selected, or when the prompt is null or empty, the listener is called directly.
            if( viewModel.selectedStyle.getValue() == null && !TextUtils.isEmpty(viewModel.prompt.getValue())){
                //弹窗
                Context context = binding.getRoot().getContext();
                ConfirmDialog2 dialog = new ConfirmDialog2(context,
                        context.getString(R.string.use_pix_to_pix_style_tip),
                        context.getString(R.string.use_pix_to_pix_style_tip_cancel),
                        context.getString(R.string.use_pix_to_pix_style_tip_done));

                dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The cover view and style were captured when the tap happened, so the
                        // listener receives the card that was actually tapped.
                        if (listener != null) {
                            listener.onStyleSelected(binding.cover, style);
                        }
                    }

                    // Cancelling leaves the selection and the prompt untouched.
                    @Override
                    public void onCancel() {
                    }
                });

                dialog.show();
            }
            else if (listener != null) {
                listener.onStyleSelected(binding.cover, style);
            }
        }

        public void bind(int position) {
            // The cast assumes the root was laid out by a RecyclerView. Margins are set before the
            // data checks, so every card gets the same spacing even when it has no data.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            // The first card gets a wider 15dp start inset and the rest get 5dp, so the row starts
            // indented from the edge.
            if (position == 0){
                params.setMarginStart(DisplayUtils.dpToPx(15));
            }
            else {
                params.setMarginStart(DisplayUtils.dpToPx(5));
            }

            params.setMarginEnd(DisplayUtils.dpToPx(5));
            params.topMargin=DisplayUtils.dpToPx(10);
            binding.getRoot().setLayoutParams(params);

            if (styles == null) {
                return;
            }

            // Guards against a position outside the list, such as NO_POSITION; the card then keeps
            // whatever it showed when it was last bound.
            if (styles.size() <= position || position < 0) {
                return;
            }

            PixToPixStyleItem item = styles.get(position);
            if (item == null) {
                return;
            }
            //设置图片
            Glide.with(binding.cover.getContext())
                    .load(item.getImageStyleUrl())
                    .into(binding.cover);

            //设置提示词
            binding.prompt.setText(item.getPromptValue());

            //设置标记
            if (BillingManager.isVip()) {
                // VIP users see no badge on any card. Otherwise a pro item shows the first badge
                // text, taking priority over a limited-time-free item, which shows the second.
                binding.hotBadge.setVisibility(View.INVISIBLE);
            } else if (item.pro) {
                binding.hotBadge.setVisibility(View.VISIBLE);
                binding.hotBadge.setText(R.string.pix_to_pix_style_vip_type1);
            } else if (item.limitTimeFree) {
                binding.hotBadge.setVisibility(View.VISIBLE);
                binding.hotBadge.setText(R.string.pix_to_pix_style_vip_type2);

            } else {
                binding.hotBadge.setVisibility(View.INVISIBLE);
            }

            // Reassigned on each bind because holders are recycled; the lambda captures this
            // bind's item.
            binding.getRoot().setOnClickListener(v -> {
                onItemClick(item, v);
            });

            //设置选中样式
            if (viewModel.selectedStyle.getValue() == item) {
                // Selection is compared by reference with the view model's selected style, so only
                // that exact object is highlighted, not an equal copy.
                binding.container.setSelected(true);
                binding.prompt.setSelected(true);
                binding.shader.setVisibility(View.INVISIBLE);
                binding.selectedOverlay.setVisibility(View.VISIBLE);
                TextViewUtil.applyDefaultGradient(binding.prompt);
            } else {
                binding.container.setSelected(false);
                binding.prompt.setSelected(false);
                binding.shader.setVisibility(View.VISIBLE);
                binding.shader.setBackgroundResource(R.drawable.shape_bg_a6000000_15_15_0_15dp);
                binding.selectedOverlay.setVisibility(View.INVISIBLE);
                // An unselected prompt gets a flat grey by using the same color for both gradient
                // ends, and a dark shader is drawn over the cover.
                TextViewUtil.applyGradient(binding.prompt,
                        Color.parseColor("#858586"), Color.parseColor("#858586"));
            }
        }
    }

}
