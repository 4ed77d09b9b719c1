/*
 * Shows a card dialog holding a swipeable banner of before/after image comparisons, one page per
 * configured item, with a row of dot indicators and try and close buttons. onCreate sets the
 * content, scales the card and its children to fit the given width and height while keeping a
 * 375:530 proportion, then builds the banner and loads the item list on a background thread. The
 * list is posted back to the main thread to fill the banner, add one dot per item and select the
 * first dot, but only while the dialog is still showing. Each page change moves the selected dot
 * and reloads that page's comparison image. The try button closes the dialog and then notifies the
 * confirm listener.
 */
package com.dranonix.art.generator.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.bean.config.PixToPixFuncItem;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.view.BeforeAfterImageUrlView;
import com.dranonix.unidream.ai.drawing.R;
import com.zhpan.bannerview.BaseBannerAdapter;

import app.ui.binding.PixToPixDialogBinding;
import app.ui.binding.PixToPixItemBinding;

import java.util.ArrayList;
import java.util.List;

import com.zhpan.bannerview.BaseViewHolder;

public class PixToPixDialog extends BaseDialog {

    private final int width;
    private final int height;
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener touchListener = this::onBannerTouch;
    PixToPixDialogBinding binding;
    /**
     * Dots in item order, so a dot's index matches the banner page position it stands for.
     */
    private final List<View> pointViews = new ArrayList<>();
    private OnConfirmListener confirmListener;

    public PixToPixDialog(Context context, int width, int height) {
        super(context, R.style.CommDialogActionBar);
        binding = PixToPixDialogBinding.inflate(getLayoutInflater());
        this.width = width;
        // The usable height is kept 30dp smaller than the height passed in.
        this.height = height - DisplayUtils.dpToPx(30);
    }

    private void pauseAutoPlay() {
    }

    /**
     * Appends size dots, each 3dp square with 3dp margins on both sides, to both llPoints and
     * pointViews, so the two stay in the same order.
     */
    private void createIndicators(int size) {
        for (int i = 0; i < size; i++) {
            View point = new View(getContext());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DisplayUtils.dpToPx(3), DisplayUtils.dpToPx(3));
            params.setMarginEnd(DisplayUtils.dpToPx(3));
            params.setMarginStart(DisplayUtils.dpToPx(3));
            point.setBackgroundResource(R.drawable.selector_point_color);
            binding.llPoints.addView(point, params);
            pointViews.add(point);
        }
    }

    private void resumeAutoPlay() {
    }

    private void bindClickListeners() {
        binding.tvBtnTry.setOnClickListener(this::onConfirmClick);
        binding.ivBtnCancel.setOnClickListener(this::onCloseClick);
    }

    /**
     * Fits the card inside width x height. Example: 1000x2000 px gives 0.5 < 0.7075, so the width
     * stays 1000 and the height becomes (int)(1000 / 0.7075472) = 1413. 1500x1000 gives 1.5 >
     * 0.7075, so the height stays 1000 and the width becomes 707. Each margin below is its design
     * dp value scaled by contentHeight / 530dp or contentWidth / 375dp.
     */
    private void adjustLayout() {
        int contentWidth = width, contentHeight = height;
        int sourceWidth = contentWidth;
        // card width / height, designed as 375:530
        float aspectRatio = 0.7075472F;
        int targetHeight = (int) (sourceWidth / aspectRatio);
        if (contentWidth * 1.0F / contentHeight > aspectRatio) {
            contentWidth = (int) (contentHeight * aspectRatio);
        } else {
            contentHeight = targetHeight;
        }
        RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) binding.rlCardContain.getLayoutParams();
        contentLp.width = contentWidth;
        contentLp.height = contentHeight;
        binding.rlCardContain.setLayoutParams(contentLp);

        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) binding.clTitle.getLayoutParams();
        // If the card is exactly 530dp tall, the factor is 1 and the title sits 17dp from the top.
        titleLp.topMargin = (int) (DisplayUtils.dpToPx(17) * (contentHeight * 1.0f / DisplayUtils.dpToPx(530)));
        binding.clTitle.setLayoutParams(titleLp);


        RelativeLayout.LayoutParams buttonLp = (RelativeLayout.LayoutParams) binding.tvBtnTry.getLayoutParams();
        buttonLp.bottomMargin = (int) (DisplayUtils.dpToPx(96) * (contentHeight * 1.0f / DisplayUtils.dpToPx(530)));
        binding.tvBtnTry.setLayoutParams(buttonLp);


        RelativeLayout.LayoutParams messageLp = (RelativeLayout.LayoutParams) binding.tvMessage.getLayoutParams();
        messageLp.setMarginStart((int) (DisplayUtils.dpToPx(63) * (contentWidth * 1.0f / DisplayUtils.dpToPx(375))));
        messageLp.setMarginEnd((int) (DisplayUtils.dpToPx(63) * (contentWidth * 1.0f / DisplayUtils.dpToPx(375))));
        messageLp.topMargin = (int) (DisplayUtils.dpToPx(73) * (contentHeight * 1.0f / DisplayUtils.dpToPx(530)));
        binding.tvMessage.setLayoutParams(messageLp);

        RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) binding.flDisplayContain.getLayoutParams();
        imageLp.setMarginStart((int) (DisplayUtils.dpToPx(63) * (contentWidth * 1.0f / DisplayUtils.dpToPx(375))));
        imageLp.setMarginEnd((int) (DisplayUtils.dpToPx(63) * (contentWidth * 1.0f / DisplayUtils.dpToPx(375))));
        imageLp.topMargin = (int) (DisplayUtils.dpToPx(104) * (contentHeight * 1.0f / DisplayUtils.dpToPx(530)));
        imageLp.bottomMargin = (int) (DisplayUtils.dpToPx(136) * (contentHeight * 1.0f / DisplayUtils.dpToPx(530)));
        binding.flDisplayContain.setLayoutParams(imageLp);


        // The inner size of flDisplayContain after its margins. At the design size this is 375 -
        // 63 - 63 = 249dp wide and 530 - 104 - 136 = 290dp tall.
        int imageWidth = contentWidth - imageLp.getMarginStart() - imageLp.getMarginEnd();
        int imageHeight = contentHeight - imageLp.topMargin - imageLp.bottomMargin;

        FrameLayout.LayoutParams bannerLp = (FrameLayout.LayoutParams) binding.bannerView.getLayoutParams();
        bannerLp.bottomMargin = (int) (DisplayUtils.dpToPx(34) * (contentHeight * 1.0f / DisplayUtils.dpToPx(530)));
        bannerLp.setMarginStart((int) (DisplayUtils.dpToPx(25) * (contentWidth * 1.0f / DisplayUtils.dpToPx(375))));
        bannerLp.setMarginEnd((int) (DisplayUtils.dpToPx(25) * (contentWidth * 1.0f / DisplayUtils.dpToPx(375))));
        binding.bannerView.setLayoutParams(bannerLp);

        setupBanner(imageWidth, imageHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupBanner(int width, int height) {
        PixToPixAdapter adapter = new PixToPixAdapter(getContext(), width, height);
        binding.bannerView.setAutoPlay(true)
                .setCanLoop(false)
                .setIndicatorVisibility(4)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Keeps the dot row in step with the page and reloads the newly selected
                        // page's comparison image.
                        selectIndicator(position);
                        refreshCurrentImage();
                    }
                });
        binding.bannerView.setAdapter(adapter).create();

        // The banner is created empty; loadData fills it later, after the list is read off the
        // main thread.
        ThreadUtils.runAsync(this::loadData);
    }

    /**
     * The dialog is closed before the listener runs, so the listener sees it already dismissed.
     */
    private void onConfirmClick(View view) {
        closeDialog();
        if (confirmListener != null) confirmListener.onConfirm();
    }

    private void onCloseClick(View view) {
        closeDialog();
    }

    /**
     * Runs on the main thread. If the dialog was dismissed before the list arrived, no dots or
     * touch listener are added.
     */
    private void onDataLoaded(List<PixToPixFuncItem> list) {
        if (!isShowing()) return;
        createIndicators(list.size());
        selectIndicator(0);
        resumeAutoPlay();
        binding.viewTouch.setOnTouchListener(touchListener);
    }

    /**
     * Reads the config list on a background thread, then posts to the main thread, because Android
     * views must only be touched there.
     */
    private void loadData() {
        List<PixToPixFuncItem> list = ConfigManager2.getInstance().getPixToPixFuncs();
        ThreadUtils.runOnMainThread(() -> {
            binding.bannerView.refreshData(list);
            onDataLoaded(list);
        });
    }

    /**
     * Down pauses autoplay, and up or cancel resumes it. Other actions, such as move, change
     * nothing.
     */
    private boolean onBannerTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pauseAutoPlay();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            resumeAutoPlay();
        }
        return false;
    }

    /**
     * Walks from the banner to its ViewPager2 (vp_main), then to the pager's first child
     * RecyclerView, its layout manager, the current page view and its ivBeforeAfter. If any step
     * is missing, for example before the page is laid out, it returns silently.
     */
    private void refreshCurrentImage() {
        View pager2View = binding.bannerView.findViewById(R.id.vp_main);
        if (!(pager2View instanceof ViewPager2 pager2)) return;
        View recyclerChild = pager2.getChildAt(0);
        if (!(recyclerChild instanceof RecyclerView recyclerView)) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        View currentView = layoutManager.findViewByPosition(pager2.getCurrentItem());
        if (currentView == null) return;
        View imageView = currentView.findViewById(R.id.ivBeforeAfter);
        if (imageView instanceof BeforeAfterImageUrlView) {
            ((BeforeAfterImageUrlView) imageView).reloadImage();
        }
    }

    /**
     * Selects only the dot whose index equals position. A position outside the list leaves every
     * dot unselected.
     */
    public void selectIndicator(int position) {
        int index = 0;
        for (View point : pointViews) {
            boolean selected = position == index++;
            point.setSelected(selected);
        }
    }

    @Override
    public void dismiss() {
        // Autoplay is paused after the base dismiss has run.
        super.dismiss();
        pauseAutoPlay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRootView());
        adjustLayout();
        bindClickListeners();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Binds one banner page per item. A tag on the page's itemView records which item it last
     * showed, so a rebind with the same item skips reloading the images.
     */
    class PixToPixAdapter extends BaseBannerAdapter<PixToPixFuncItem> {
        private final Context context;
        private final int width;
        private final int height;

        private PixToPixFuncItem currentItem;

        public PixToPixAdapter(Context context, int width, int height) {
            this.context = context;
            this.width = width;
            this.height = height;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.vp_item_pix_to_pix_func_url;
        }

        @Override
        protected void bindData(BaseViewHolder<PixToPixFuncItem> viewState, PixToPixFuncItem data, int position, int pageSize) {
            // The binding is re-bound on each call. Each page gets a 10dp start and end margin.
            PixToPixItemBinding binding = PixToPixItemBinding.bind(viewState.itemView);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
            lp.setMarginStart(DisplayUtils.dpToPx(10));
            lp.setMarginEnd(DisplayUtils.dpToPx(10));
            binding.getRoot().setLayoutParams(lp);

            // The title is set on every bind, even when the images are not reloaded.
            binding.tvTitle.setText(data.getMessageTitle(PixToPixDialog.this.getContext()));
            // only rebind the images when this page's item changes
            if (viewState.itemView.getTag(R.id.ivBeforeAfter) != data) {
                // Loads the before and after URLs. The callback only reacts to drag state, turning
                // banner swiping off while the comparison is being dragged.
                binding.bannerView.setImageUrls(data.getImagePath(), data.getImage2Path(), new BeforeAfterImageUrlView.BeforeAfterCallback() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onProgress(float progress) {
                        BeforeAfterImageUrlView.BeforeAfterCallback.super.onProgress(progress);
                    }

                    @Override
                    public void onDragState(boolean isTouch) {
                        // block banner paging while the comparison view is touched
                        PixToPixDialog.this.binding.bannerView.setUserInputEnabled(!isTouch);
                    }

                    @Override
                    public void onVisibleRectChanged(RectF rect) {
                        BeforeAfterImageUrlView.BeforeAfterCallback.super.onVisibleRectChanged(rect);
                    }
                });
                currentItem = data;
                // Stores the item so the identity check above skips the next bind of the same item
                // on this view.
                viewState.itemView.setTag(R.id.ivBeforeAfter, data);
            }
        }
    }
}
