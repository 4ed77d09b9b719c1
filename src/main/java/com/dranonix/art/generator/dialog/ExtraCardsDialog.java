/*
 * Shows a dialog that tells how many extra cards were granted, capped by one of two static limits
 * picked by mode; the text is built once in onCreate, after the binding's root becomes the content
 * view.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.SignInSuccessBinding;

public class ExtraCardsDialog extends BaseDialog {
    /**
     * Cap for mode 1; every other mode uses extendedLimit. Both are public and mutable and are
     * read only when onCreate builds the text.
     */
    public static int defaultLimit = 120;
    public static int extendedLimit = 240;
    private final int mode;
    private final int count;
    private final SignInSuccessBinding binding;

    public ExtraCardsDialog(Context context, int mode, int count) {
        super(context);
        this.mode = mode;
        this.count = count;
        this.binding = SignInSuccessBinding.inflate(getLayoutInflater());
    }

    /**
     * Example: mode 1, count 150 gives min(120, 150) = 120; mode 2, count 90 gives min(240, 90) =
     * 90; a limit of 0 shows 0 whatever count is.
     */
    private void updateCountText() {
        String countText;
        // 当模式为 1 时使用默认限制，否则使用扩展限制
        int limit = (1 == mode) ? defaultLimit : extendedLimit;
        // 如果限制值有效（大于 0），则取与 count 中的较小值；否则，直接使用限制值
        countText = String.valueOf(limit > 0 ? Math.min(limit, count) : limit);
        // 更新显示的文本内容
        binding.tvClaimed.setText(String.format(getContext().getString(R.string.get_Extra_Cards), countText));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRootView());
        updateCountText();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
