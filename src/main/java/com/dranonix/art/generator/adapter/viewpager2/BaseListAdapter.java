package com.dranonix.art.generator.adapter.viewpager2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A pager adapter over a list of items that setItems replaces. */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Object> items = new ArrayList<>();
    private int realCount;

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * A looping pager over types: the pages are the types with a copy of the last one before them
     * and of the first one after them (a b c gives c a b c a), so a pager parked on an end can jump
     * to its twin without animation.
     */
    public void setTypes(List<?> types) {
        realCount = types == null ? 0 : types.size();
        List<Object> pages = new ArrayList<>();
        if (realCount > 0) {
            pages.add(types.get(realCount - 1));
            pages.addAll(types);
            pages.add(types.get(0));
        }
        setItems(pages);
    }

    /** The index in the types that a page shows. */
    public int getRealPosition(int page) {
        if (realCount == 0) return 0;
        return ((page - 1) % realCount + realCount) % realCount;
    }

    /** The page that shows the type at index first. */
    public int getPageForDot(int index) {
        return index + 1;
    }
}
