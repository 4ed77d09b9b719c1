package com.dranonix.art.generator.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.CenterPopupView;

import adapter.BannerAdapter;
import binding.StyleProBinding;
import com.dranonix.art.generator.utils.DisplayUtils;
import androidx.viewbinding.ViewBindings;

/**
 * Popup with a horizontally auto-scrolling banner plus close, purchase and remove buttons. Its
 * scroll timer keeps running until dismiss() cancels it.
 */
public class LexiconProDialog extends CenterPopupView {
    public StyleProBinding binding;
    public static final int DEFAULT_VALUE = 0;
    public CountDownTimer mTimer;

    public Callback callback;

    /** The two ways out: keep only the allowed words (onCancel), or go VIP (onVipClick). */
    public interface Callback {
        void onCancel();

        void onVipClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener mOnTouchListener = new BannerTouchListener(this);


    /**
     * Needs binding from onCreate(), since onTick reads binding.bannerView; starting before onCreate() throws on
     * the first scrolling tick. A second call while a timer exists does nothing, so timers never
     * stack.
     */
    public final void startAutoScroll() {
        if (mTimer != null) {
            return;
        }
        //视情况而定
        int scrollValue = 2;
        int duration = 10;//每隔10毫秒 滑动一次
        // A Long.MAX_VALUE countdown never ends in practice, so onFinish stays empty and only dismiss()
        // stops it. At 2 px per 10 ms the banner moves about 200 px per second when ticks arrive
        // on time.
        mTimer = new CountDownTimer(Long.MAX_VALUE, duration) {
            // Long.MAX_VALUE minus millisUntilFinished is the milliseconds elapsed since start();
            // ticks under 2000 return early.
            @Override
            public void onTick(long millisUntilFinished) {
                // 开始后的前2秒不滚动
                if (Long.MAX_VALUE - millisUntilFinished < 2000) {
                    return;
                }
                ((RecyclerView) binding.bannerView).scrollBy(scrollValue, 0);
            }

            @Override
            public void onFinish() {

            }
        };
        mTimer.start();

    }

    public LexiconProDialog(Context context) {
        super(context);
    }

    /**
     * Cancels and nulls the timer after super.dismiss(). Clearing the field lets startAutoScroll create
     * a new one later.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public int getMaxWidth() {
        return DisplayUtils.getDialogMaxWidth();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        int id = R.id.bannerView;
        RecyclerView bannerView = (RecyclerView) ViewBindings.findChildViewById(this, R.id.bannerView);
        if (bannerView != null) {
            id = com.dranonix.unidream.ai.drawing.R.id.btn_close;
            ImageView btnClose = (ImageView) ViewBindings.findChildViewById(this, com.dranonix.unidream.ai.drawing.R.id.btn_close);
            if (btnClose != null) {
                id = R.id.btn_purchase;
                TextView btnPurchase = (TextView) ViewBindings.findChildViewById(this, R.id.btn_purchase);
                if (btnPurchase != null) {
                    id = R.id.btn_remove;
                    TextView btnRemove = (TextView) ViewBindings.findChildViewById(this, R.id.btn_remove);
                    if (btnRemove != null) {
                        // The int given to LexiconClickListener below is 0 for the close button
                        // and 1 for purchase. The start position is computed in float and comes
                        // out near 2^30 = 1,073,741,824.
                        binding = new StyleProBinding(this, bannerView, btnClose, btnPurchase, btnRemove);
                        ((ImageView) binding.closeButton).setOnClickListener(new LexiconClickListener(this, 0));
                        ((TextView) binding.removeButton).setOnClickListener(new PopupClickListener(this));
                        ((TextView) binding.purchaseButton).setOnClickListener(new LexiconClickListener(this, 1));
                        BannerAdapter adapter = new BannerAdapter();
                        ((RecyclerView) binding.bannerView).setAdapter(adapter);
                        ((RecyclerView) binding.bannerView).setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                        // 从中间位置开始，两个方向都能一直滚动
                        ((RecyclerView) binding.bannerView).scrollToPosition((int) ((Integer.MAX_VALUE / 2f) - (Integer.MAX_VALUE / 2f) % 3));
                        ((RecyclerView) binding.bannerView).setOnTouchListener(mOnTouchListener);
                        // Queued only after the adapter is attached and its start position is set.
                        ThreadUtils.executor.execute(new BannerLoadTask(this, adapter));
                        return;
                    }
                }
            }
        }
        // id still holds the last lookup, so the message names the first view that was missing.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_lexicon_pro;
    }
}
