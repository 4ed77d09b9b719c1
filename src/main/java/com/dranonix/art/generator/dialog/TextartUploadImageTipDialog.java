/*
 * Lists each DreamUploadImageItem as a row in a TipPopup whose only button, cancel, just closes
 * it; tapping a row closes the popup and passes that item to the listener. The list is read when
 * the popup is built, in addItems, so it must be non-null by then.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.config.dream.DreamUploadImageItem;
import com.dranonix.unidream.ai.drawing.R;

import java.util.List;

import app.ui.binding.ModeSelectItemBinding;

/**
 * Word art's "upload image": the kinds of reference image the style takes (posture, image,
 * sketch, line drawing), one row each with its example; a row closes the popup and hands its
 * item to the caller.
 */
public class TextartUploadImageTipDialog extends TipPopup {
    public interface OnItemClickListener {
        void onItemClick(DreamUploadImageItem item);
    }

    private final List<DreamUploadImageItem> items;
    private final OnItemClickListener listener;

    public TextartUploadImageTipDialog(Context context, List<DreamUploadImageItem> items, OnItemClickListener listener) {
        super(context, context.getString(R.string.screens_upload_kind_title), context.getString(R.string.screens_upload_kind_message));
        this.items = items;
        this.listener = listener;
        setPrimary(context.getString(R.string.screens_cancel), null);
    }

    public static TextartUploadImageTipDialog show(Context context, List<DreamUploadImageItem> items, OnItemClickListener listener) {
        TextartUploadImageTipDialog dialog = new TextartUploadImageTipDialog(context, items, listener);
        // It is shown through XPopup with showPopup, not Dialog.show, since TipPopup is a
        // CenterPopupView.
        dialog.showPopup();
        return dialog;
    }

    @Override
    protected void addItems(LinearLayout container) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (DreamUploadImageItem item : items) {
            ModeSelectItemBinding row = ModeSelectItemBinding.inflate(inflater, container, false);
            // The thumbnail prefers a non-empty cover path loaded with Glide, then a non-zero
            // drawable resource; with neither, the row keeps its layout's image.
            if (!TextUtils.isEmpty(item.getCoverImagePath())) {
                Glide.with(row.thumbImage).load(item.getCoverImagePath()).into(row.thumbImage);
            } else if (item.getImageDrawable() != 0) {
                row.thumbImage.setImageResource(item.getImageDrawable());
            }
            // A zero text resource leaves the description as the layout has it.
            if (item.getText() != 0) {
                row.descText.setText(item.getText());
            }
            // The selection marker stays hidden, since a row here is an action, not a choice that
            // stays marked.
            row.selectedView.setVisibility(android.view.View.INVISIBLE);
            row.getRoot().setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onItemClick(item);
            });
            container.addView(row.getRoot());
        }
    }
}
