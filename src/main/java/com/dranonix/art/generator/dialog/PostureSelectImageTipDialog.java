/*
 * Shows a tip popup with four example pictures, loaded from asset paths by Glide, plus text and
 * two buttons. onCreate looks up every required child view in a fixed order, builds the binding
 * only when all of them are found, and then starts the image loads and wires the buttons. show()
 * creates a fresh instance with a translucent black shadow and lets a back press or outside tap
 * close it.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.dranonix.art.generator.utils.DisplayUtils;
import layout.ImageTipBinding;
import com.lxj.xpopup.core.PopupInfo;
import assets.AssetPaths;
import androidx.viewbinding.ViewBindings;

public class PostureSelectImageTipDialog extends CenterPopupView {
    public ImageTipBinding binding;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Created once per dialog and given to both the cancel icon and the OK button in onCreate, so
     * the two buttons always behave alike.
     */
    public final View.OnClickListener clickListener = new DialogClickListener(this);

    public PostureSelectImageTipDialog(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_posture_select_image_tip;
    }

    @Override
    public int getMaxWidth() {
        return DisplayUtils.getDialogMaxWidth();
    }

    @Override
    protected void onCreate() {
        // Before each lookup, id is set to the view about to be looked up, so the exception at the
        // end names the first view that is missing. For example, if ivImage3 is absent, the chain
        // stops there and id still holds R.id.ivImage3 when the throw runs.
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
                            id = R.id.tvBtnOk;
                            CustomBoldTextView tvBtnOk = (CustomBoldTextView) ViewBindings.findChildViewById(this, R.id.tvBtnOk);
                            if (tvBtnOk != null) {
                                id = R.id.tvMessage1;
                                CustomRegularTextView tvMessage1 = (CustomRegularTextView) ViewBindings.findChildViewById(this, R.id.tvMessage1);
                                if (tvMessage1 != null) {
                                    id = R.id.tvMessage2;
                                    CustomBoldTextView tvMessage2 = (CustomBoldTextView) ViewBindings.findChildViewById(this, R.id.tvMessage2);
                                    if (tvMessage2 != null) {
                                        id = R.id.tvMessage3;
                                        CustomRegularTextView tvMessage3 = (CustomRegularTextView) ViewBindings.findChildViewById(this, R.id.tvMessage3);
                                        if (tvMessage3 != null) {
                                            id = R.id.tvMessage4;
                                            CustomBoldTextView tvMessage4 = (CustomBoldTextView) ViewBindings.findChildViewById(this, R.id.tvMessage4);
                                            if (tvMessage4 != null) {
                                                id = R.id.tvMessage5;
                                                CustomRegularTextView tvMessage5 = (CustomRegularTextView) ViewBindings.findChildViewById(this, R.id.tvMessage5);
                                                if (tvMessage5 != null) {
                                                    id = R.id.tvTitle;
                                                    CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(this, R.id.tvTitle);
                                                    if (tvTitle != null) {
                                                        // binding is assigned only after all twelve lookups
                                                        // succeed, so it stays null if onCreate throws.
                                                        binding = new ImageTipBinding(this, ivCancel, ivImage1, ivImage2, ivImage3, ivImage4,
                                                                tvBtnOk, tvMessage1, tvMessage2, tvMessage3, tvMessage4, tvMessage5, tvTitle);

                                                        // Each load is asynchronous and Glide.with ties the
                                                        // request to the view's host, so the pictures may
                                                        // appear after the popup is already on screen.
                                                        Glide.with(ivImage1).load(AssetPaths.resolve("other_res/cn_imgsel_openpose_right1.webp")).into((RoundedImageView) binding.imageView1);
                                                        Glide.with((RoundedImageView) binding.imageView2).load(AssetPaths.resolve("other_res/cn_imgsel_openpose_error1.webp")).into((RoundedImageView) binding.imageView2);
                                                        Glide.with((RoundedImageView) binding.imageView3).load(AssetPaths.resolve("other_res/cn_imgsel_openpose_irregular1.webp")).into((RoundedImageView) binding.imageView3);
                                                        Glide.with((RoundedImageView) binding.imageView4).load(AssetPaths.resolve("other_res/cn_imgsel_openpose_irregular2.webp")).into((RoundedImageView) binding.imageView4);

                                                        // The listeners are attached last, after the binding
                                                        // exists, because they are set through its fields.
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
        // getResourceName gives the package:type/name form of the missing id, so the message names
        // the exact layout entry.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static void show(Context context) {
        BasePopupView dialog = new PostureSelectImageTipDialog(context);
        PopupInfo options = new PopupInfo();
        // A shadow color with an alpha byte in front gives a see-through dark backdrop rather than
        // solid black.
        options.shadowBgColor = Color.parseColor("#B3000000");
        options.destroyOnDismiss = true;
        // Both flags get the same value from one chained assignment, and destroyOnDismiss means
        // each show call needs a new instance.
        options.dismissOnTouchOutside = options.dismissOnBackPressed = Boolean.TRUE;
        dialog.popupInfo = options;
        dialog.show();
    }
}
