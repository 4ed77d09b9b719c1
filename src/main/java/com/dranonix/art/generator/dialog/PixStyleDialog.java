/*
 * Fills the upload-tip layout from a PixToPixStyleItem: the title, the description followed by the
 * privacy text, and two example images with their captions. Where the item's text is empty,
 * default string resources stand in. A tap on the message opens the privacy policy. Agree stores
 * the guide flag in UserPrefs when showGuide is set, dismisses and runs onConfirm. Disagree and a
 * background tap only dismiss.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.LocalHtmlActivity;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItem;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DialogUploadMediaTip1Binding;

/**
 * Before the first photo goes to a retouch (pix-to-pix) style: the style's right and wrong
 * example photos with their notes, and the photo privacy notice. "Agree" remembers that the guide
 * was seen (when showGuide) and goes on to the picker; "disagree" only closes.
 */
public class PixStyleDialog extends BaseDialog {
    /**
     * When false, agree writes nothing to UserPrefs.
     */
    private final boolean showGuide;
    private final PixToPixStyleItem item;
    private Runnable onConfirm;

    public PixStyleDialog(Context context, boolean showGuide, PixToPixStyleItem item) {
        super(context);
        this.showGuide = showGuide;
        this.item = item;
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUploadMediaTip1Binding binding = DialogUploadMediaTip1Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(item.getDisplayText());
        String desc = item.getDescMessage();
        // With no description only the privacy text shows; otherwise the description, a blank
        // line, then the privacy text.
        binding.tvMessage.setText(TextUtils.isEmpty(desc) ? getContext().getString(R.string.screens_privacy_message)
                : desc + "\n\n" + getContext().getString(R.string.screens_privacy_message));
        // The whole message, description included, opens the privacy policy when tapped.
        binding.tvMessage.setOnClickListener(v -> LocalHtmlActivity.showPrivacyPolicy(getContext()));
        loadExample(binding, item.getImageDemo1NameUrl(), item.getImageDemo2NameUrl());
        binding.tvImageMessage1.setText(TextUtils.isEmpty(item.getCorrectDemoDesc())
                ? getContext().getString(R.string.screens_privacy_good_photo) : item.getCorrectDemoDesc());
        binding.tvImageMessage2.setText(TextUtils.isEmpty(item.getWrongDemoDesc())
                ? getContext().getString(R.string.screens_privacy_bad_photo) : item.getWrongDemoDesc());
        binding.tvDone.setText(R.string.screens_agree);
        binding.tvDisagree.setText(R.string.screens_disagree);
        binding.tvDone.setOnClickListener(v -> {
            if (showGuide) {
                // The flag is written before dismiss and onConfirm; disagree never writes it.
                UserPrefs.setPixToPixGuideV1Shown(true);
            }
            dismiss();
            if (onConfirm != null) onConfirm.run();
        });
        binding.tvDisagree.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }

    private static void loadExample(DialogUploadMediaTip1Binding binding, String good, String bad) {
        // The image row hides only when both URLs are empty; if one is set, both loads still run.
        if (TextUtils.isEmpty(good) && TextUtils.isEmpty(bad)) {
            binding.rlImage.setVisibility(View.GONE);
            return;
        }
        Glide.with(binding.ivImage1).load(good).into(binding.ivImage1);
        Glide.with(binding.ivImage2).load(bad).into(binding.ivImage2);
    }
}
