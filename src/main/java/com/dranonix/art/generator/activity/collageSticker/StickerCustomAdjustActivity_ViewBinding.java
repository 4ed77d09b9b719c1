/*
 * Binds the six views of StickerCustomAdjustActivity and wires ivBack and topBar to its
 * onClick(View). Both listener views are also kept here so unbind() can detach them. unbind()
 * clears the activity's fields and can run only once.
 */
package com.dranonix.art.generator.activity.collageSticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;

public class StickerCustomAdjustActivity_ViewBinding implements Unbinder {
  public StickerCustomAdjustActivity target;

  /**
   * Held only to remove the click listener in unbind(); topBarView serves the same purpose.
   */
  public View ivBackView;

  public View topBarView;

  public StickerCustomAdjustActivity_ViewBinding(final StickerCustomAdjustActivity target,
      View source) {
    this.target = target;

    View view;
    // Found as a plain View first, so one object can take the listener and then be checked as an
    // ImageView by castView. A missing id or wrong class throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners pass the tapped view to the same handler, which picks its action from
        // v.getId(). The debouncing base drops rapid repeat taps.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topBar, "field 'topBar' and method 'onClick'");
    target.topBar = Utils.castView(view, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    topBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views get fields only; the activity attaches its own listeners to ivCancel and
    // ivDelete.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    StickerCustomAdjustActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes a second unbind() throw above rather than touch fields that are
    // already null.
    this.target = null;

    target.ivBack = null;
    target.topBar = null;
    target.rvList = null;
    target.rootView = null;
    target.ivCancel = null;
    target.ivDelete = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    topBarView.setOnClickListener(null);
    topBarView = null;
  }
}
