/*
 * Builds the two-button style popup once every required child view is found, and throws naming the
 * first missing one otherwise. Clicks on the buttons go through a fast-click filter before they
 * reach the listener or dismiss(). show() creates a fresh instance with no shadow and lets a back
 * press or an outside tap close it. Those two gestures close the popup without calling either
 * listener method.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.binding.DialogProUseStyleBinding;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.lxj.xpopup.core.PopupInfo;
import androidx.viewbinding.ViewBindings;

/**
 * Popup with two choice buttons and a cancel icon. Each one goes to StyleActionListener or to a
 * plain dismiss() call.
 */
public class ProUseStyleDialog extends CenterPopupView {

    /**
     * onConfirm is wired to the tvBtnImg2Img button and onCancel to the ivCancel icon.
     */
    public interface StyleActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Stays null until onCreate has found every child view.
     */
    public DialogProUseStyleBinding binding;
    /**
     * May be null. Handlers that use it check first and call dismiss() either way.
     */
    public StyleActionListener listener;

    public ProUseStyleDialog(Context context, StyleActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_pro_use_style;
    }

    @Override
    public int getMaxWidth() {
        return DisplayUtils.getDialogMaxWidth();
    }

    @Override
    protected void onCreate() {
        // Before each lookup, id is set to the view about to be looked up, so the exception names
        // the first one that is missing. If tv_message is absent, for example, the chain stops
        // with id equal to R.id.tv_message.
        int id = R.id.ivCancel;
        ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(this, R.id.ivCancel);
        if (ivCancel != null) {
            id = R.id.ll_message;
            LinearLayout llMessage = (LinearLayout) ViewBindings.findChildViewById(this, R.id.ll_message);
            if (llMessage != null) {
                id = R.id.tvBtnImg2Img;
                CustomMediumTextView tvBtnImg2Img = (CustomMediumTextView) ViewBindings.findChildViewById(this, R.id.tvBtnImg2Img);
                if (tvBtnImg2Img != null) {
                    id = R.id.tvBtnText2Image;
                    CustomMediumTextView tvBtnText2Image = (CustomMediumTextView) ViewBindings.findChildViewById(this, R.id.tvBtnText2Image);
                    if (tvBtnText2Image != null) {
                        id = R.id.tv_message;
                        CustomMediumTextView tvMessage = (CustomMediumTextView) ViewBindings.findChildViewById(this, R.id.tv_message);
                        if (tvMessage != null) {
                            id = com.dranonix.unidream.ai.drawing.R.id.tv_title;
                            CustomMediumTextView tvTitle = (CustomMediumTextView) ViewBindings.findChildViewById(this, com.dranonix.unidream.ai.drawing.R.id.tv_title);
                            if (tvTitle != null) {
                                // All three handlers ignore the click while
                                // ClickUtils.isFastClick() is true. The first
                                // one reports to neither listener method.
                                binding = new DialogProUseStyleBinding(this, ivCancel, llMessage, tvBtnImg2Img, tvBtnText2Image, tvMessage, tvTitle);
                                binding.tvBtnText2Image.setOnClickListener(v -> {
                                    if (!ClickUtils.isFastClick()) {
                                        dismiss();
                                    }
                                });
                                binding.tvBtnImg2Img.setOnClickListener(v -> {
                                    if (!ClickUtils.isFastClick()) {
                                        // In both reporting handlers the listener is called before
                                        // dismiss().
                                        if (listener != null) {
                                            listener.onConfirm();
                                        }
                                        dismiss();
                                    }
                                });
                                binding.ivCancel.setOnClickListener(v -> {
                                    if (!ClickUtils.isFastClick()) {
                                        if (listener != null) {
                                            listener.onCancel();
                                        }
                                        dismiss();
                                    }

                                });
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/name form for the message, so the
        // missing layout entry is easy to find.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * destroyOnDismiss means the popup is torn down after it closes, so each show call builds a
     * new dialog. The listener is passed straight through to the constructor.
     */
    public static void show(Context context, StyleActionListener listener) {
        BasePopupView dialog = new ProUseStyleDialog(context, listener);
        PopupInfo options = new PopupInfo();
        options.dismissOnBackPressed = options.dismissOnTouchOutside = Boolean.TRUE;
        options.destroyOnDismiss = true;
        options.hasShadowBg = false;
        dialog.popupInfo = options;
        dialog.show();
    }
}
