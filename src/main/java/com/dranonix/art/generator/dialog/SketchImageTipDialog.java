/*
 * Shows a tip popup with six example pictures in three pairs, loaded from asset paths by Glide,
 * plus text and two buttons. onCreate looks up each required child view in a fixed order, builds
 * the binding only when all of them are found, then starts the image loads and wires both buttons
 * to one shared listener. Its static show() uses XPopup.Builder with its default options and
 * returns the dialog to the caller.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.dranonix.art.generator.utils.DisplayUtils;
import layout.ImageTipBinding;
import assets.AssetPaths;
import androidx.viewbinding.ViewBindings;

public class SketchImageTipDialog extends CenterPopupView {
    public ImageTipBinding binding;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Created once per dialog and given to both the cancel icon and the OK button, so the two
     * always act the same way.
     */
    public final View.OnClickListener clickListener = new CloseClickListener(this);

    public SketchImageTipDialog(Context context) {
        super(context);
    }

    /** Shows the sketch tips over the given screen. */
    public static SketchImageTipDialog show(Context context) {
        // Unlike the sibling dialogs, no PopupInfo is set by hand here, so dismissal and shadow
        // follow the builder's defaults. The returned instance lets the caller close it later.
        SketchImageTipDialog dialog = new SketchImageTipDialog(context);
        new XPopup.Builder(context).asCustom(dialog).show();
        return dialog;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_sketch_image_tip;
    }

    @Override
    public int getMaxWidth() {
        return DisplayUtils.getDialogMaxWidth();
    }

    @Override
    protected void onCreate() {
        // Before each lookup, id is set to the view about to be looked up, so the exception names
        // the first missing one. If ivImage5 is absent, for example, the chain stops there and the
        // message names R.id.ivImage5.
        int id = R.id.ivCancel;
        ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(this, R.id.ivCancel);
        if (ivCancel != null) {
            id = R.id.ivImage1;
            RoundedImageView ivImage1 = (RoundedImageView) ViewBindings.findChildViewById(this, R.id.ivImage1);
            if (ivImage1 != null) {
                id = R.id.ivImage2;
                RoundedImageView ivImage2 = (RoundedImageView) ViewBindings.findChildViewById(this, R.id.ivImage2);
                if (ivImage2 != null) {
                    id = R.id.ivImage3;
                    RoundedImageView ivImage3 = (RoundedImageView) ViewBindings.findChildViewById(this, R.id.ivImage3);
                    if (ivImage3 != null) {
                        id = R.id.ivImage4;
                        RoundedImageView ivImage4 = (RoundedImageView) ViewBindings.findChildViewById(this, R.id.ivImage4);
                        if (ivImage4 != null) {
                            id = R.id.ivImage5;
                            RoundedImageView ivImage5 = (RoundedImageView) ViewBindings.findChildViewById(this, R.id.ivImage5);
                            if (ivImage5 != null) {
                                id = R.id.ivImage6;
                                RoundedImageView ivImage6 = (RoundedImageView) ViewBindings.findChildViewById(this, R.id.ivImage6);
                                if (ivImage6 != null) {
                                    id = R.id.tvBtnOk;
                                    CustomBoldTextView tvBtnOk = (CustomBoldTextView) ViewBindings.findChildViewById(this, R.id.tvBtnOk);
                                    if (tvBtnOk != null) {
                                        id = R.id.tvMessage1;
                                        CustomBoldTextView tvMessage1 = (CustomBoldTextView) ViewBindings.findChildViewById(this, R.id.tvMessage1);
                                        if (tvMessage1 != null) {
                                            id = R.id.tvMessage3;
                                            CustomBoldTextView tvMessage3 = (CustomBoldTextView) ViewBindings.findChildViewById(this, R.id.tvMessage3);
                                            if (tvMessage3 != null) {
                                                id = R.id.tvMessage4;
                                                CustomRegularTextView tvMessage4 = (CustomRegularTextView) ViewBindings.findChildViewById(this, R.id.tvMessage4);
                                                if (tvMessage4 != null) {
                                                    id = R.id.tvTitle;
                                                    CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(this, R.id.tvTitle);
                                                    if (tvTitle != null) {
                                                        // binding is assigned only after all twelve lookups
                                                        // succeed, so it stays null if onCreate throws.
                                                        binding = new ImageTipBinding(this, ivCancel, ivImage1, ivImage2, ivImage3, ivImage4,
                                                                ivImage5, ivImage6, tvBtnOk, tvMessage1, tvMessage3, tvMessage4, tvTitle);

                                                        // The pictures come in pairs: the first two, the
                                                        // middle two and the last two slots load related
                                                        // assets. Each load is asynchronous and tied to its
                                                        // view's host by Glide.with, so pictures may appear
                                                        // after the popup is shown.
                                                        Glide.with(ivImage1).load(AssetPaths.resolve("other_res/cn_draftdraw_reference1.webp")).into((RoundedImageView) binding.imageView1);
                                                        Glide.with((RoundedImageView) binding.imageView2).load(AssetPaths.resolve("other_res/cn_draftdraw_generate1.webp")).into((RoundedImageView) binding.imageView2);

                                                        Glide.with((RoundedImageView) binding.imageView3).load(AssetPaths.resolve("other_res/cn_draftdraw_reference2.webp")).into((RoundedImageView) binding.imageView3);
                                                        Glide.with((RoundedImageView) binding.imageView4).load(AssetPaths.resolve("other_res/cn_draftdraw_generate2.webp")).into((RoundedImageView) binding.imageView4);

                                                        Glide.with((RoundedImageView) binding.imageView5).load(AssetPaths.resolve("other_res/cn_draftdraw_irregular1.webp")).into((RoundedImageView) binding.imageView5);
                                                        Glide.with((RoundedImageView) binding.imageView6).load(AssetPaths.resolve("other_res/cn_draftdraw_irregular2.webp")).into((RoundedImageView) binding.imageView6);
                                                        // The listeners are set through the binding's
                                                        // fields, so this has to come after the binding is
                                                        // built.
                                                        binding.cancelView.setOnClickListener(clickListener);
                                                        ((CustomBoldTextView) binding.okView).setOnClickListener(clickListener);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form of the missing id, so the message
        // points at the exact layout entry.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
