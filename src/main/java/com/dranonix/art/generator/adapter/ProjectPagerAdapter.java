/*
 * Each page is its own two-column RecyclerView with a ProjectListAdapter created along with the
 * page, and every page's callbacks are forwarded to the one PagerListener. setGroups rebuilds all
 * pages when the group count changes. Otherwise it refills the pages that have a holder directly
 * and marks the rest as changed. The focused id is pushed into each page's list on bind, and
 * setFocusedProjectId rebinds all pages to apply it.
 */
package com.dranonix.art.generator.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.bean.project.ProjectGroup;

import java.util.List;

/**
 * The pages of the projects page's ViewPager2: one two-column list (ProjectListAdapter) per
 * project group.
 */
public class ProjectPagerAdapter extends RecyclerView.Adapter<ProjectPagerAdapter.PageHolder> {

    public interface PagerListener {
        void onProjectClick(BaseProject item);

        void onProjectLongClick(BaseProject item);

        /** A drag inside a page started (true) or ended (false). */
        void onDragStateChanged(boolean dragging);
    }

    private List<ProjectGroup> groups;
    private PagerListener listener;
    /**
     * -1 until set; each page passes it to its list on bind.
     */
    private long focusedProjectId = -1;

    class PageHolder extends RecyclerView.ViewHolder {
        final ProjectListAdapter adapter;

        PageHolder(RecyclerView list) {
            super(list);
            adapter = new ProjectListAdapter(list.getContext());
            // The list's delete callback is reported as a long click, and its edit-mode change as
            // the drag state.
            adapter.setListener(new ProjectListAdapter.ReferenceImage() {
                @Override
                public void onDelete(BaseProject item) {
                    if (listener != null) listener.onProjectLongClick(item);
                }

                @Override
                public void onItemClick(BaseProject item) {
                    if (listener != null) listener.onProjectClick(item);
                }

                @Override
                public void onEditModeChanged(boolean isEditMode) {
                    if (listener != null) listener.onDragStateChanged(isEditMode);
                }
            });
            // Two columns per page.
            list.setLayoutManager(new GridLayoutManager(list.getContext(), 2));
            list.setAdapter(adapter);
        }

        void bind(ProjectGroup group) {
            adapter.setProjects(group.getBaseProjects());
            adapter.setSelectedId(focusedProjectId);
        }
    }

    public List<ProjectGroup> getGroups() {
        return groups;
    }

    /** Shows the loaded groups; pages already on screen are refilled at once, the others when shown. */
    public void setGroups(List<ProjectGroup> groups, RecyclerView pages) {
        // Checked before the field is overwritten; a null old list or a different size forces a
        // full rebuild.
        boolean sameCount = this.groups != null && this.groups.size() == groups.size();
        this.groups = groups;
        if (!sameCount) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            // Only pages the pager currently holds a view for return a holder here.
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(i);
            if (holder instanceof PageHolder) {
                ((PageHolder) holder).bind(groups.get(i));
            } else {
                // A page off screen (or kept aside in the pager's cache) is refilled when shown.
                notifyItemChanged(i);
            }
        }
    }

    /** Redraws the page at the position. */
    public void refreshPage(RecyclerView pages, int position) {
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        if (holder instanceof PageHolder) {
            ((PageHolder) holder).adapter.notifyDataSetChanged();
        }
    }

    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    /** Marks the project in the lists (e.g. the one a task just started for). */
    public void setFocusedProjectId(long id) {
        focusedProjectId = id;
        // Rebinds every page, so each list gets the new id.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView list = new RecyclerView(parent.getContext());
        // Pages fill the pager, since ViewPager2 requires match_parent pages.
        list.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(list);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // groups is not null here, because the item count is 0 while it is null.
        holder.bind(groups.get(position));
    }
}
