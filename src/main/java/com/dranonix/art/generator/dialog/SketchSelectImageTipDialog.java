/*
 * Shows a centered tip popup with example pictures, a title, several messages, a cancel icon and
 * an OK button. onCreate resolves each child view by id in a fixed order and stops at the first
 * one that is absent. After every view is found it builds the binding and starts one Glide load
 * per example picture. It then gives the cancel icon and the OK button the same click listener.
 * The static show() sets the mask, dismiss and teardown options through a PopupInfo before the
 * popup is displayed.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import databinding.SketchSelectImageTipBinding;
import com.dranonix.art.generator.utils.DisplayUtils;
import assets.AssetPaths;

/**
 * Centered popup whose views are looked up by id in onCreate(), opened by show(), which builds a fresh
 * instance on every call.
 */
public class SketchSelectImageTipDialog extends CenterPopupView {

    /**
     * Stays null until onCreate() finds every required view; no other line assigns it.
     */
    public SketchSelectImageTipBinding binding;

    /**
     * Only hands the context to the popup base; child views are not looked up until onCreate.
     */
    public SketchSelectImageTipDialog(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        // The popup base uses this layout as its content, so every id that onCreate looks up must
        // exist in it or onCreate throws.
        return R.layout.popup_sketch_select_image_tip;
    }

    @Override
    protected void onCreate() {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was missing and the error below can report it.
        int id;
        // Labeled block: any missing view breaks out to the throw after the block, and the success
        // path ends at the return inside it, so that throw runs only on failure.
        views:
        {
            // Lookups follow the order of the binding constructor's arguments. Example: if
            // ivImage10 is absent, the break happens with id = R.id.ivImage10 and no later view is
            // looked up.
            id = R.id.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(this, id);
            if (ivCancel == null) {
                break views;
            }
            id = R.id.ivImage1;
            RoundedImageView ivImage1 = ViewBindings.findChildViewById(this, id);
            if (ivImage1 == null) {
                break views;
            }
            id = R.id.ivImage10;
            RoundedImageView ivImage10 = ViewBindings.findChildViewById(this, id);
            if (ivImage10 == null) {
                break views;
            }
            id = R.id.ivImage11;
            RoundedImageView ivImage11 = ViewBindings.findChildViewById(this, id);
            if (ivImage11 == null) {
                break views;
            }
            id = R.id.ivImage12;
            RoundedImageView ivImage12 = ViewBindings.findChildViewById(this, id);
            if (ivImage12 == null) {
                break views;
            }
            id = R.id.ivImage2;
            RoundedImageView ivImage2 = ViewBindings.findChildViewById(this, id);
            if (ivImage2 == null) {
                break views;
            }
            id = R.id.ivImage3;
            RoundedImageView ivImage3 = ViewBindings.findChildViewById(this, id);
            if (ivImage3 == null) {
                break views;
            }
            id = R.id.ivImage4;
            RoundedImageView ivImage4 = ViewBindings.findChildViewById(this, id);
            if (ivImage4 == null) {
                break views;
            }
            id = R.id.ivImage5;
            RoundedImageView ivImage5 = ViewBindings.findChildViewById(this, id);
            if (ivImage5 == null) {
                break views;
            }
            id = R.id.ivImage6;
            RoundedImageView ivImage6 = ViewBindings.findChildViewById(this, id);
            if (ivImage6 == null) {
                break views;
            }
            id = R.id.ivImage7;
            RoundedImageView ivImage7 = ViewBindings.findChildViewById(this, id);
            if (ivImage7 == null) {
                break views;
            }
            id = R.id.ivImage8;
            RoundedImageView ivImage8 = ViewBindings.findChildViewById(this, id);
            if (ivImage8 == null) {
                break views;
            }
            id = R.id.ivImage9;
            RoundedImageView ivImage9 = ViewBindings.findChildViewById(this, id);
            if (ivImage9 == null) {
                break views;
            }
            // findChildViewById's generic result is cast to each declared type, bold or regular. A
            // layout view of another class fails with a ClassCastException at the assignment, not
            // at the null check.
            id = R.id.tvBtnOk;
            CustomBoldTextView tvBtnOk = ViewBindings.findChildViewById(this, id);
            if (tvBtnOk == null) {
                break views;
            }
            id = R.id.tvMessage1;
            CustomRegularTextView tvMessage1 = ViewBindings.findChildViewById(this, id);
            if (tvMessage1 == null) {
                break views;
            }
            id = R.id.tvMessage2;
            CustomBoldTextView tvMessage2 = ViewBindings.findChildViewById(this, id);
            if (tvMessage2 == null) {
                break views;
            }
            id = R.id.tvMessage4;
            CustomBoldTextView tvMessage4 = ViewBindings.findChildViewById(this, id);
            if (tvMessage4 == null) {
                break views;
            }
            id = R.id.tvMessage5;
            CustomRegularTextView tvMessage5 = ViewBindings.findChildViewById(this, id);
            if (tvMessage5 == null) {
                break views;
            }
            id = R.id.tvMessage6;
            CustomBoldTextView tvMessage6 = ViewBindings.findChildViewById(this, id);
            if (tvMessage6 == null) {
                break views;
            }
            id = R.id.tvMessage7;
            CustomRegularTextView tvMessage7 = ViewBindings.findChildViewById(this, id);
            if (tvMessage7 == null) {
                break views;
            }
            id = R.id.tvMessage8;
            CustomBoldTextView tvMessage8 = ViewBindings.findChildViewById(this, id);
            if (tvMessage8 == null) {
                break views;
            }
            id = R.id.tvMessage9;
            CustomRegularTextView tvMessage9 = ViewBindings.findChildViewById(this, id);
            if (tvMessage9 == null) {
                break views;
            }
            id = R.id.tvTitle;
            CustomBoldTextView tvTitle = ViewBindings.findChildViewById(this, id);
            if (tvTitle == null) {
                break views;
            }

            // Built only after all 23 views are found, with the popup itself as root, so binding
            // is never left partly filled.
            binding = new SketchSelectImageTipBinding(this, ivCancel, ivImage1, ivImage10,
                    ivImage11, ivImage12, ivImage2, ivImage3, ivImage4,
                    ivImage5, ivImage6, ivImage7, ivImage8, ivImage9,
                    tvBtnOk, tvMessage1, tvMessage2, tvMessage4, tvMessage5,
                    tvMessage6, tvMessage7, tvMessage8, tvMessage9, tvTitle);

            // Each preview is fetched by Glide from the path given to AssetPaths.getUrl.
            // Glide.with(view) ties the request to that view's host lifecycle, so loading stops
            // when the host goes away.
            Glide.with(ivImage1)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_sketch_reference2.webp"))
                    .into((RoundedImageView) binding.ivSketchReference2);

            // Each remaining load passes its own target view to Glide.with and builds its path
            // under other_res. The loads run asynchronously, so onCreate returns before any
            // picture appears.
            Glide.with((RoundedImageView) binding.ivSketchGenerate11)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_sketch_generate1-1.webp"))
                    .into((RoundedImageView) binding.ivSketchGenerate11);

            Glide.with((RoundedImageView) binding.ivSketchReference1)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_sketch_reference1.webp"))
                    .into((RoundedImageView) binding.ivSketchReference1);

            Glide.with((RoundedImageView) binding.ivSketchGenerate1)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_sketch_generate1.webp"))
                    .into((RoundedImageView) binding.ivSketchGenerate1);

            Glide.with((RoundedImageView) binding.ivColorReference1)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_color_reference1.webp"))
                    .into((RoundedImageView) binding.ivColorReference1);

            Glide.with((RoundedImageView) binding.ivColorGenerate1)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_color_generate1.webp"))
                    .into((RoundedImageView) binding.ivColorGenerate1);

            Glide.with((RoundedImageView) binding.ivColorReference2)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_color_reference2.webp"))
                    .into((RoundedImageView) binding.ivColorReference2);

            Glide.with((RoundedImageView) binding.ivColorGenerate2)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_color_generate2.webp"))
                    .into((RoundedImageView) binding.ivColorGenerate2);

            Glide.with((RoundedImageView) binding.ivErrorSketchReference1)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_errorsketch_reference1.webp"))
                    .into((RoundedImageView) binding.ivErrorSketchReference1);

            Glide.with((RoundedImageView) binding.ivErrorSketchReference2)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_errorsketch_reference2.webp"))
                    .into((RoundedImageView) binding.ivErrorSketchReference2);

            Glide.with((RoundedImageView) binding.ivRealReference1)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_real_reference1.webp"))
                    .into((RoundedImageView) binding.ivRealReference1);

            Glide.with((RoundedImageView) binding.ivRealReference2)
                    .load(AssetPaths.getUrl("other_res/cn_imgsel_scribble_real_reference2.webp"))
                    .into((RoundedImageView) binding.ivRealReference2);

            // Both buttons share the one clickListener instance, so cancel and OK run the same
            // handler.
            binding.ivCancel.setOnClickListener(clickListener);
            ((CustomBoldTextView) binding.tvBtnOk).setOnClickListener(clickListener);
            return;
        }
        // getResourceName turns the id left by the failed step into its full package:type/entry
        // name. For example, a missing tvTitle yields a name ending in id/tvTitle.
        String resourceName = getResources().getResourceName(id);
        // The NullPointerException propagates out of onCreate to whatever triggered it.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getMaxWidth() {
        // The width cap comes from DisplayUtils, the same helper the other dialogs here use.
        return DisplayUtils.getDialogMaxWidth();
    }

    // 监听事件
    public final View.OnClickListener clickListener = new DialogClickListener(this);

    /**
     * Nothing is kept between calls, and nothing here stops a second call from creating another
     * instance while one is open.
     */
    public static void show(Context context) {
        SketchSelectImageTipDialog dialog = new SketchSelectImageTipDialog(context);
        PopupInfo mPopupInfo = new PopupInfo();
        // Color.parseColor reads the #AARRGGBB string into the int used for the dimmed background
        // behind the popup.
        int maskColor = Color.parseColor("#B3000000");
        mPopupInfo.shadowBgColor = (maskColor);
        // Each instance from show() is used once, so it is flagged to be torn down on dismissal
        // rather than kept.
        mPopupInfo.destroyOnDismiss = (true);
        // Chained assignment: dismissOnBackPressed is set first, then dismissOnTouchOutside takes the same value.
        mPopupInfo.dismissOnTouchOutside = (mPopupInfo.dismissOnBackPressed = (true));
        // The options object is attached before dialog.show(), so it is in place when the popup is
        // displayed.
        dialog.popupInfo = mPopupInfo;
        dialog.show();
    }

}
