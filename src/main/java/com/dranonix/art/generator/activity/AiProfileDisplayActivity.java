package com.dranonix.art.generator.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.view.AiProfileDisplayBannerView;
import com.dranonix.art.generator.vm.AiProfileEditViewModel;
import com.dranonix.unidream.ai.drawing.R;

import kotlin.Pair;

/**
 * One AI profile style shown large (its sample on the framed banner), opened from a style card of
 * the edit page. As a preview ({@code preview} true) it offers to add the style to the set; for a
 * style already checked it offers to take it out, with "don't ask again" (taps then uncheck
 * directly). The choice goes back to the edit page through AiProfileEditViewModel.displayChoice.
 */
public class AiProfileDisplayActivity extends BaseDialogActivity {
    public static final String EXTRA_STYLE = "aiProfileStyle";
    public static final String EXTRA_PREVIEW = "preview";

    private AiProfileDisplayBannerView banner;

    public static void start(Context context, AiProfileStyle style, boolean preview) {
        Intent intent = new Intent(context, AiProfileDisplayActivity.class);
        intent.putExtra(EXTRA_STYLE, style);
        intent.putExtra(EXTRA_PREVIEW, preview);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_profile_display);
        AiProfileStyle style = (AiProfileStyle) getIntent().getSerializableExtra(EXTRA_STYLE);
        boolean preview = getIntent().getBooleanExtra(EXTRA_PREVIEW, true);
        if (style == null) {
            finish();
            return;
        }
        String name = style.getName() == null ? style.getStyleId() : style.getName().getName(getString(R.string.language_key));
        ((TextView) findViewById(R.id.screensStyleName)).setText(name);
        findViewById(R.id.screensStyleBack).setOnClickListener(v -> finish());

        CheckBox dontAsk = findViewById(R.id.screensStyleDontAsk);
        dontAsk.setVisibility(preview ? View.GONE : View.VISIBLE);
        dontAsk.setChecked(UserPrefs.isAutoShowAiPhotoStyleDisplay());
        TextView action = findViewById(R.id.screensStyleAction);
        action.setText(preview ? R.string.screens_style_use : R.string.screens_style_remove);
        action.setOnClickListener(v -> {
            if (!preview) {
                UserPrefs.setAutoShowAiPhotoStyleDisplay(dontAsk.isChecked());
            }
            AiProfileEditViewModel.displayChoice.setValue(new Pair<>(style.getStyleId(), preview));
            finish();
        });

        FrameLayout box = findViewById(R.id.screensStyleBanner);
        banner = new AiProfileDisplayBannerView(this);
        box.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(this).asBitmap().load(style.getImageThumbUrl(style.thumbnail)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (!isFinishing() && !banner.getInit()) {
                    // The banner recycles what it is given, so it gets its own copy.
                    Bitmap copy = resource.copy(resource.getConfig() == null ? Bitmap.Config.ARGB_8888 : resource.getConfig(), false);
                    banner.initView(new Bitmap[]{copy}, name);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (banner != null) {
            banner.releaseBitmaps();
        }
        super.onDestroy();
    }
}
