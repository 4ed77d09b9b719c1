/*
 * Fills ShopBaseFragment's rvShops and fragmentRootView from the inflated view and clears them
 * again in unbind(), which throws if it is called a second time.
 */
package com.dranonix.art.generator.activity.collageSticker;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.art.generator.view.WrapRecycleView.WrapRecyclerView;
import com.dranonix.unidream.ai.drawing.R;

public class ShopBaseFragment_ViewBinding implements Unbinder {
  public ShopBaseFragment target;

  public ShopBaseFragment_ViewBinding(ShopBaseFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or if the view found has a different class.
    target.rvShops = Utils.findRequiredViewAsType(source, R.id.rvShops, "field 'rvShops'", WrapRecyclerView.class);
    target.fragmentRootView = Utils.findRequiredViewAsType(source, R.id.fragmentRootView, "field 'fragmentRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShopBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind() hits the check above.
    this.target = null;

    target.rvShops = null;
    target.fragmentRootView = null;
  }
}
