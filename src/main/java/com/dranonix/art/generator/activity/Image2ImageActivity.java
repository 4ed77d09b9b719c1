package com.dranonix.art.generator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.utils.JsonUtils;

/**
 * The old image-to-image entry: image-to-image now lives in the editor's tab, so this page hands
 * over to it (with an image-to-image template's style and prompt, when one is given) and closes.
 */
public class Image2ImageActivity extends BaseDialogActivity {
    private static final String EXTRA_ARTWORK = "artwork";

    public static void start(Context context, Artwork artwork) {
        Intent intent = new Intent(context, Image2ImageActivity.class);
        if (artwork != null) {
            intent.putExtra(EXTRA_ARTWORK, JsonUtils.toJson(artwork));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra(EXTRA_ARTWORK);
        applyArtwork(json == null ? null : JsonUtils.fromJson(json, Artwork.class));
        finish();
    }

    /** Opens the image-to-image editor set up for [artwork] (or plain, without one). */
    public void applyArtwork(Artwork artwork) {
        AIEditEnterParams.ImgToImgBuilder builder = AIEditEnterParams.EnterBuilders.imgToImgBuilder();
        if (artwork != null) {
            builder.withDefaultStyleId(artwork.getStyleId())
                    .withPrompt(artwork.getDisplayPrompt(this))
                    .withDenoising(artwork.getDenoising());
        }
        builder.build().start(this);
    }
}
