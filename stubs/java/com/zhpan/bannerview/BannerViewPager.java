/*
 * Auto play is not paused while the user touches the pages, whereas the library stops the loop on
 * touch down and starts it again on release.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.unidream.ai.drawing.R;

import java.util.List;

/**
 * Stand-in for BannerViewPager (library not served here): a ViewPager2 (id vp_main) that pages
 * the adapter's items, with optional auto play, side pages shown by a reveal width, and a row of
 * indicator dots drawn under the pages.
 */
public class BannerViewPager<T> extends RelativeLayout {
    /** Page styles: side pages scaled down. */
    public static final int MULTI_PAGE_SCALE = 8;

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseBannerAdapter<T> adapter;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private int interval = 3000;
    private int indicatorVisibility = VISIBLE;
    private int normalWidth = 8;
    private int checkedWidth = 8;
    private int sliderGap = -1;
    private OnPageClickListener pageClickListener;
    private int normalColor = 0xFF888888;
    private int checkedColor = 0xFFFFFFFF;
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            int count = adapter != null ? adapter.getItemCount() : 0;
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // With canLoop, the last page jumps back to page 0 without a smooth scroll, and a
                // swipe past either end does not wrap; the library loops the pages seamlessly in
                // both directions.
                if (next < count || canLoop) viewPager.setCurrentItem(next % count, next < count);
                else return;
            }
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        viewPager = new ViewPager2(context);
        viewPager.setId(R.id.vp_main);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * The duration is ignored, so page changes keep ViewPager2's own speed; the library applies it
     * to its page scrolls.
     */
    public BannerViewPager<T> setScrollDuration(int duration) {
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    /** The space between two indicator dots; by default the dot width (at least 4px). */
    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        sliderGap = gap;
        return this;
    }

    /** The dots move without animation here, whatever the mode. */
    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    /** MULTI_PAGE_SCALE shrinks the side pages; any other style shows them at full size. */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        viewPager.setPageTransformer(pageStyle == MULTI_PAGE_SCALE
                ? (page, position) -> page.setScaleY(1f - 0.15f * Math.min(1f, Math.abs(position))) : null);
        return this;
    }

    /** Shows this much of the previous and next pages at the sides. */
    public BannerViewPager<T> setRevealWidth(int left, int right) {
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setPadding(left, 0, right, 0);
            ((RecyclerView) child).setClipToPadding(false);
        }
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        if (pageClickListener != null) adapter.pageClickListener = pageClickListener;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) adapter.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setUserInputEnabled(boolean enabled) {
        viewPager.setUserInputEnabled(enabled);
        return this;
    }

    public void create() {
        create(null);
    }

    public void create(List<? extends T> data) {
        if (adapter == null) throw new NullPointerException("You must set adapter for BannerViewPager");
        if (data != null) adapter.setData(data);
        viewPager.setAdapter(adapter);
        startLoop();
    }

    public void refreshData(List<? extends T> data) {
        if (adapter == null) return;
        post(() -> {
            adapter.setData(data);
            startLoop();
        });
    }

    public List<T> getData() {
        return adapter != null ? adapter.getData() : null;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void startLoop() {
        removeCallbacks(loop);
        if (autoPlay && adapter != null && adapter.getItemCount() > 1) postDelayed(loop, interval);
    }

    public void stopLoop() {
        removeCallbacks(loop);
    }

    /**
     * Auto play stops on detach and is not started again on reattach, unlike the library, which
     * restarts the loop in onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (indicatorVisibility != VISIBLE || count < 2) return;
        int gap = sliderGap >= 0 ? sliderGap : Math.max(normalWidth, 4);
        int total = (count - 1) * (normalWidth + gap) + checkedWidth;
        float x = (getWidth() - total) / 2f;
        float y = getHeight() - Math.max(normalWidth, 4) * 2f;
        for (int i = 0; i < count; i++) {
            boolean checked = i == getCurrentItem();
            int w = checked ? checkedWidth : normalWidth;
            paint.setColor(checked ? checkedColor : normalColor);
            canvas.drawRoundRect(x, y, x + w, y + normalWidth, normalWidth / 2f, normalWidth / 2f, paint);
            x += w + gap;
        }
    }
}
