/*
 * Wraps a RecyclerView adapter with header and footer views and keeps change notifications in
 * step. setAdapter first registers an observer on the caller's adapter. It then installs either
 * that adapter or a HeaderFooterAdapter built from the header and footer lists, and stores
 * whichever was installed in the adapter field. When the wrapper is installed, each change the
 * inner adapter reports is sent again on the wrapper, with positions shifted past the headers.
 * Headers and footers must be in the lists before setAdapter is called, because that is the only
 * place the wrapper is chosen.
 */
package com.dranonix.art.generator.view.WrapRecycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import wrapadapter.HeaderFooterAdapter;

public class WrapRecyclerView extends RecyclerView {

  /**
   * Live list returned by getHeaderViews. Its size at notification time is the offset added to
   * every inner position.
   */
  public final ArrayList<View> headerViews;
  public final ArrayList<View> footerViews;
  /**
   * Holds the installed adapter, which is the wrapper when one was built, not the adapter passed
   * in.
   */
  public Adapter adapter;

  public WrapRecyclerView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.headerViews = new ArrayList<>();
    this.footerViews = new ArrayList<>();
  }

  /**
   * When a wrapper was installed, this returns it, so its positions and counts include the headers
   * and footers.
   */
  public Adapter getAdapter() {
    return this.adapter;
  }

  public ArrayList<View> getFooterViews() {
    return this.footerViews;
  }

  public ArrayList<View> getHeaderViews() {
    return this.headerViews;
  }

  public void setAdapter(final Adapter adapter) {
    // Forward changes of the inner adapter to the wrapping adapter when one is in use.
    adapter.registerAdapterDataObserver(new AdapterDataObserver() {
      public void onChanged() {
        // Unwrapped case: the RecyclerView already observes this adapter itself, so the base no-op
        // is enough.
        if (adapter == WrapRecyclerView.this.adapter) {
          super.onChanged();
        } else if (WrapRecyclerView.this.adapter != null) {
          WrapRecyclerView.this.adapter.notifyDataSetChanged();
        }
      }

      public void onItemRangeChanged(int positionStart, int n) {
        if (adapter == WrapRecyclerView.this.adapter) {
          super.onItemRangeChanged(positionStart, n);
        } else if (WrapRecyclerView.this.adapter != null) {
          // Example: with 2 headers, a change at inner position 3 for 4 items is reported on the
          // wrapper as positions 5 to 8.
          WrapRecyclerView.this.adapter.notifyItemRangeChanged(headerViews.size() + positionStart, n);
        }
      }

      public void onItemRangeInserted(int positionStart, int itemCount) {
        if (adapter == WrapRecyclerView.this.adapter) {
          super.onItemRangeInserted(positionStart, itemCount);
        } else if (WrapRecyclerView.this.adapter != null) {
          WrapRecyclerView.this.adapter.notifyItemRangeInserted(headerViews.size() + positionStart, itemCount);
        }
      }

      public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        if (adapter == WrapRecyclerView.this.adapter) {
          super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        } else if (WrapRecyclerView.this.adapter != null) {
          WrapRecyclerView.this.adapter.notifyItemMoved(headerViews.size() + fromPosition, headerViews.size() + toPosition);
        }
      }

      public void onItemRangeRemoved(int positionStart, int n) {
        if (adapter == WrapRecyclerView.this.adapter) {
          super.onItemRangeRemoved(positionStart, n);
        } else if (WrapRecyclerView.this.adapter != null) {
          WrapRecyclerView.this.adapter.notifyItemRangeRemoved(headerViews.size() + positionStart, n);
        }
      }

      public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        if (adapter == WrapRecyclerView.this.adapter) {
          super.onItemRangeChanged(positionStart, itemCount, payload);
        } else if (WrapRecyclerView.this.adapter != null) {
          WrapRecyclerView.this.adapter.notifyItemRangeChanged(headerViews.size() + positionStart, itemCount, payload);
        }
      }
    });
    // Any header or footer selects the wrapper. With both lists empty, the caller's adapter is
    // installed as is.
    Adapter target = adapter;
    if (!this.headerViews.isEmpty() || !this.footerViews.isEmpty()) {
      target = new HeaderFooterAdapter(this.headerViews, this.footerViews, adapter);
    }
    this.adapter = target;
    super.setAdapter(target);
  }
}
