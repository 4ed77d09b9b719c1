/*
 * Fills StickerStoreActivity's viewPager, rootView and tvTitle and sends ivBack taps to
 * onViewClicked(). unbind() clears those fields, detaches that listener and throws if called
 * twice.
 */
package com.dranonix.art.generator.activity.collageSticker;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.art.generator.view.NoScrollViewPager;
import com.dranonix.unidream.ai.drawing.R;

public class StickerStoreActivity_ViewBinding implements Unbinder {
  public StickerStoreActivity target;

  /**
   * ivBack has no field on the activity, so this is the only reference kept to it, and it is used
   * to remove its listener.
   */
  public View ivBackView;

  public StickerStoreActivity_ViewBinding(final StickerStoreActivity target, View source) {
    this.target = target;

    View view;
    // The field viewPager is filled from the id pageFragment; the lookup throws if the view is
    // missing or is not a NoScrollViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pageFragment, "field 'viewPager'", NoScrollViewPager.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument handler, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StickerStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rootView = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
