/*
 * Binds the annotated views of a CollageStickerEditLayout and clears them again, in the
 * ButterKnife binder style. The constructor looks up each view by id under the given root and
 * writes it into the matching field of the target. unbind nulls those same fields and drops the
 * target. A binding is used once, so a second unbind fails.
 */
package com.dranonix.art.generator.view.collage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;

public class CollageStickerEditLayout_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which the check in unbind relies on.
     */
    public CollageStickerEditLayout target;

    /**
     * Every lookup is required: ButterKnife's Utils throws IllegalStateException, naming the field
     * in its message, when the id is missing under view or the view has the wrong type.
     */
    public CollageStickerEditLayout_ViewBinding(CollageStickerEditLayout target, View view) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", ViewGroup.class);
        target.rvGroups = Utils.findRequiredViewAsType(view, R.id.rvGroups, "field 'rvGroups'", RecyclerView.class);
        target.rvStickerContainer = Utils.findRequiredViewAsType(view, R.id.rvStickerContainer, "field 'rvStickerContainer'", RelativeLayout.class);
        target.ivDone = Utils.findRequiredViewAsType(view, R.id.ivDone, "field 'ivDone'", ImageView.class);
        target.ivExpand = Utils.findRequiredViewAsType(view, R.id.ivExpand, "field 'ivExpand'", ImageView.class);
        target.ivStore = Utils.findRequiredViewAsType(view, R.id.ivStore, "field 'ivStore'", ImageView.class);
        target.ivStoreSetting = Utils.findRequiredViewAsType(view, R.id.ivStoreSetting, "field 'ivStoreSetting'", ImageView.class);
        target.ivHistory = Utils.findRequiredViewAsType(view, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvGallery = Utils.findRequiredViewAsType(view, R.id.tvGallery, "field 'tvGallery'", TextView.class);
        target.tvCustom = Utils.findRequiredViewAsType(view, R.id.tvCustom, "field 'tvCustom'", TextView.class);
        target.customContainer = Utils.findRequiredViewAsType(view, R.id.customContainer, "field 'customContainer'", RelativeLayout.class);
        target.rvCustom = Utils.findRequiredViewAsType(view, R.id.rvCustom, "field 'rvCustom'", RecyclerView.class);
        // redPointView is a plain View field, so it needs no type check.
        target.redPointView = Utils.findRequiredView(view, R.id.redPointView, "field 'redPointView'");
        target.tvGalleryFindHint = Utils.findRequiredViewAsType(view, R.id.tvGalleryFindHint, "field 'tvGalleryFindHint'", TextView.class);
    }

    @Override
    public void unbind() {
        CollageStickerEditLayout target = this.target;
        // A cleared binding has a null target, so a second unbind throws instead of passing
        // quietly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped first, so any later unbind finds the binding already
            // cleared.
            this.target = null;
            target.container = null;
            target.rvGroups = null;
            target.rvStickerContainer = null;
            target.ivDone = null;
            target.ivExpand = null;
            target.ivStore = null;
            target.ivStoreSetting = null;
            target.ivHistory = null;
            target.viewPager = null;
            target.tvGallery = null;
            target.tvCustom = null;
            target.customContainer = null;
            target.rvCustom = null;
            target.redPointView = null;
            target.tvGalleryFindHint = null;
        }
    }
}
