/*
 * Presents a list of three bands: header views, then the wrapped adapter's items shifted down by
 * the header count, then footer views. Each header and footer position gets its own negative view
 * type, so onCreateViewHolder can turn that type back into the fixed view to hold. Binding is
 * passed to the wrapped adapter only for its own band.
 */
package wrapadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows fixed header views, then the wrapped adapter's items, then fixed footer views. Header and
 * footer positions use view types below zero, so they never meet the wrapped adapter's types.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    // Headers count up from Integer.MIN_VALUE and footers from Integer.MIN_VALUE / 2
    // (-1073741824), so the two bands stay apart.
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

    private final List<View> headerViews;
    private final List<View> footerViews;
    private final RecyclerView.Adapter adapter;

    public HeaderFooterAdapter(List<View> headerViews, List<View> footerViews, RecyclerView.Adapter adapter) {
        this.headerViews = headerViews;
        this.footerViews = footerViews;
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + adapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // A type per header lets onCreateViewHolder pick the header view by the offset from
            // HEADER_TYPE.
            return HEADER_TYPE + position;
        }
        int inner = position - headerViews.size();
        if (inner < adapter.getItemCount()) {
            return adapter.getItemViewType(inner);
        }
        // With 2 headers, 3 items and 1 footer, position 5 gives inner 3, so the type is
        // FOOTER_TYPE + 0.
        return FOOTER_TYPE + inner - adapter.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headerViews.size()) {
            return new FixedHolder(headerViews.get(viewType - HEADER_TYPE));
        }
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footerViews.size()) {
            return new FixedHolder(footerViews.get(viewType - FOOTER_TYPE));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - headerViews.size();
        // Fixed holders show their view as given; only positions inside the wrapped band are
        // bound, at their unshifted index.
        if (!(holder instanceof FixedHolder) && inner >= 0 && inner < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, inner);
        }
    }

    private static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
