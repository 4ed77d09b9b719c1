/*
 * A sticker picker panel that slides up from the bottom of a host view. create inflates and wires
 * it. It has a horizontal strip of sticker groups and a ViewPager whose first two pages are fixed
 * (an explore page and a sticker list), with the remaining pages showing one group each. There is
 * also a four-column grid of custom stickers led by two blank items. Groups are loaded from
 * StickerImageLoader into the groups field, and the pager reads them through pagerCountOf and
 * bindPage, so page index equals group index plus 2. show attaches and animates the panel in,
 * dismiss animates it out and detaches it, and refresh reloads the groups while keeping the
 * selected one.
 */
package com.dranonix.art.generator.view.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonix.art.generator.adapter.collage.StickerCustomListAdapter;
import com.dranonix.art.generator.adapter.collage.StickerEditGroupAdapter;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.dialog.GroupSelectListener;
import com.dranonix.art.generator.utils.BitmapFiles;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.AnimUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import stickers.StickerImageLoader;

public class CollageStickerEditLayout extends RelativeLayout {
    public static final int FIRST_PAGE = 0;
    @BindView(R.id.container)
    public ViewGroup container;
    @BindView(R.id.customContainer)
    public RelativeLayout customContainer;
    public StickerCustomListAdapter customAdapter;
    @BindView(R.id.ivDone)
    public ImageView ivDone;
    @BindView(R.id.ivExpand)
    public ImageView ivExpand;
    @BindView(R.id.ivHistory)
    public ImageView ivHistory;
    @BindView(R.id.ivStore)
    public ImageView ivStore;
    @BindView(R.id.ivStoreSetting)
    public ImageView ivStoreSetting;
    public Activity activity;
    public StickerEditGroupAdapter groupAdapter;
    /**
     * Groups as loaded from StickerImageLoader. A pager page i of 2 or more shows groups.get(i -
     * 2).
     */
    public List<StickerGroup> groups;
    @BindView(R.id.redPointView)
    public View redPointView;
    @BindView(R.id.rvCustom)
    public RecyclerView rvCustom;
    @BindView(R.id.rvGroups)
    public RecyclerView rvGroups;
    @BindView(R.id.rvStickerContainer)
    public RelativeLayout rvStickerContainer;
    /**
     * Kept across refresh so the same group can be found again in the reloaded list.
     */
    public StickerGroup selectedGroup;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;
    @BindView(R.id.tvGallery)
    public TextView tvGallery;
    @BindView(R.id.tvGalleryFindHint)
    public TextView tvGalleryFindHint;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    public List<StickerEditDetailLayout> detailPages = new ArrayList<>(3);
    public StickerEditListener listener;
    /**
     * Host view that show adds the panel to and dismiss removes it from. Only create sets it.
     */
    public ViewGroup parentView;
    /**
     * Set by refresh once the lists are reloaded.
     */
    public boolean needsRefresh = false;
    /**
     * True while the slide-in from show runs. While it is true, show leaves the translation alone.
     */
    public boolean animating = false;
    public boolean pending = false;

    public interface StickerEditListener {
        void onGroupSelected(StickerGroup stickerGroup);

        void onStickerSelected(StickerItem stickerItem);

        void onDismissRequested();

        void onStoreRequested();
    }

    /**
     * Use this instead of the constructor. It inflates the layout without a parent, binds the
     * annotated views onto the new instance, then attaches adapters and listeners. The host view
     * is only stored here; the panel is not added to it until show. StickerImageLoader must report
     * at least one group, since the first group is selected at the end.
     */
    public static CollageStickerEditLayout create(Context context, ViewGroup viewGroup) {
        CollageStickerEditLayout collageStickerEditLayout = (CollageStickerEditLayout) LayoutInflater.from(context).inflate(R.layout.layout_sticker_edit, null, false);
        collageStickerEditLayout.parentView = viewGroup;
        // Binding must come before any bound view is used below.
        ButterKnife.bind(collageStickerEditLayout);
        collageStickerEditLayout.ivExpand.setOnClickListener(new stickeredit.TabClickListener(collageStickerEditLayout, 0));
        collageStickerEditLayout.ivDone.setOnClickListener(new stickeredit.ActionClickListener(collageStickerEditLayout, 0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        collageStickerEditLayout.rvGroups.setLayoutManager(linearLayoutManager);
        collageStickerEditLayout.groupAdapter = new StickerEditGroupAdapter();
        collageStickerEditLayout.rvGroups.setAdapter(collageStickerEditLayout.groupAdapter);
        collageStickerEditLayout.groups = new ArrayList<>();
        collageStickerEditLayout.groups.addAll(StickerImageLoader.instance.getGroups());
        // The group adapter gets its own list, separate from groups, holding the same items.
        ArrayList<StickerGroup> groupList = new ArrayList<>();
        collageStickerEditLayout.groupAdapter.groups = groupList;
        groupList.addAll(collageStickerEditLayout.groups);
        collageStickerEditLayout.groupAdapter.notifyDataSetChanged();
        collageStickerEditLayout.groupAdapter.listener = new GroupSelectListener(collageStickerEditLayout);
        collageStickerEditLayout.ivHistory.setVisibility(View.VISIBLE);
        collageStickerEditLayout.ivHistory.setOnClickListener(new stickeredit.ActionClickListener(collageStickerEditLayout, 1));
        collageStickerEditLayout.tvGallery.setOnClickListener(new stickeredit.TabClickListener(collageStickerEditLayout, 1));
        collageStickerEditLayout.tvCustom.setOnClickListener(new stickeredit.ActionClickListener(collageStickerEditLayout, 2));
        collageStickerEditLayout.ivStore.setOnClickListener(new stickeredit.TabClickListener(collageStickerEditLayout, 2));
        collageStickerEditLayout.tvGalleryFindHint.setVisibility(View.INVISIBLE);
        // Runs the gallery tab listener once, so the panel opens on that tab.
        collageStickerEditLayout.tvGallery.callOnClick();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        collageStickerEditLayout.rvCustom.setLayoutManager(gridLayoutManager);
        collageStickerEditLayout.customAdapter = new StickerCustomListAdapter();
        collageStickerEditLayout.customAdapter.items = new ArrayList<>();
        collageStickerEditLayout.customAdapter.notifyDataSetChanged();
        collageStickerEditLayout.rvCustom.setAdapter(collageStickerEditLayout.customAdapter);
        collageStickerEditLayout.redPointView.setVisibility(StickerImageLoader.instance.hasNewSticker ? View.VISIBLE : View.INVISIBLE);
        collageStickerEditLayout.viewPager.clearOnPageChangeListeners();
        collageStickerEditLayout.viewPager.addOnPageChangeListener(new stickeredit.PageChangeListener(collageStickerEditLayout));
        // Keeps two pages on each side alive, so neighbouring group pages are not rebuilt while
        // swiping.
        collageStickerEditLayout.viewPager.setOffscreenPageLimit(2);
        collageStickerEditLayout.viewPager.setAdapter(new stickeredit.StickerPagerAdapter(collageStickerEditLayout));
        collageStickerEditLayout.groupAdapter.setSelectedPosition(0);
        // Item 2 is the first group page, matching group position 0 and the selectedGroup set
        // below.
        collageStickerEditLayout.viewPager.setCurrentItem(2, false);
        collageStickerEditLayout.selectedGroup = collageStickerEditLayout.groups.get(0);
        ArrayList<StickerItem> arrayList = new ArrayList<>();
        // Two blank items lead the custom grid, so real custom stickers start at grid index 2.
        arrayList.add(new StickerItem());
        arrayList.add(new StickerItem());
        arrayList.addAll(StickerImageLoader.instance.getCustomStickers());
        collageStickerEditLayout.customAdapter.items = arrayList;
        collageStickerEditLayout.customAdapter.notifyDataSetChanged();
        collageStickerEditLayout.customAdapter.listener = new StickerCustomClickListener(collageStickerEditLayout);
        return collageStickerEditLayout;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Acts only after create has installed the pager adapter.
     */
    public void refresh(String str) {
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            this.groups.clear();
            this.groups.addAll(StickerImageLoader.instance.getGroups());
            ArrayList<StickerGroup> groupList = new ArrayList<>();
            this.groupAdapter.groups = groupList;
            groupList.addAll(this.groups);
            this.groupAdapter.notifyDataSetChanged();
            PagerAdapter pagerAdapter = this.viewPager.getAdapter();
            pagerAdapter.notifyDataSetChanged();
            this.needsRefresh = true;
            if (this.selectedGroup != null) {
                // indexOf matches by equals in the reloaded list. Example: if the group is now at
                // index 3, the strip selects 3 and the pager moves to item 5. If the group is
                // gone, indexOf gives -1 and the pager goes to item 1, the sticker list page.
                int indexOf = this.groups.indexOf(this.selectedGroup);
                this.groupAdapter.setSelectedPosition(indexOf);
                this.rvGroups.scrollToPosition(indexOf);
                this.viewPager.setCurrentItem(indexOf + 2, false);
            }
            scheduleRefresh();
        }
    }

    public final void scheduleRefresh() {
        final long currentTimeMillis = System.currentTimeMillis();
        // Posts a RefreshRunnable on the pager's queue 200 ms later, handing it this view and the
        // time it was scheduled.
        this.viewPager.postDelayed(new tasks.RefreshRunnable(this, currentTimeMillis), 200L);
    }

    /**
     * Does nothing unless create set parentView. The runnable runs after the slide-in ends, and
     * only on the call that actually attaches the panel.
     */
    public void show(final Runnable runnable) {
        if (this.parentView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Scans children from last to first to check whether the panel is already attached.
            int childCount = this.parentView.getChildCount();
            while (true) {
                childCount--;
                if (childCount >= 0) {
                    if (this.parentView.getChildAt(childCount) == this) {
                        if (!this.animating) {
                            // Already attached: snap to the resting position unless the slide-in
                            // is still running.
                            setTranslationY(0.0f);
                        }
                        return;
                    }
                } else {
                    // Not shown yet: attach and slide in from below.
                    this.parentView.addView(this, layoutParams);
                    // The panel starts 320dp below its resting place and moves up over 400 ms.
                    float offset = (float) DisplayUtils.dpToPx(320.0f);
                    setTranslationY(offset);
                    this.animating = true;
                    AnimUtils.animateTranslationY(this, offset, 0.0f, 400L, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            try {
                                super.onAnimationEnd(animator);
                                // Pins the final position and clears animating before the caller's
                                // runnable runs.
                                CollageStickerEditLayout.this.setTranslationY(0.0f);
                                CollageStickerEditLayout.this.animating = false;
                                if (runnable != null) {
                                    runnable.run();
                                }
                            } catch (Exception e) {
                                e.toString();
                            }

                        }
                    });
                    return;
                }
            }
        }
    }

    public void dismiss() {
        // Slides down the same 320dp over 400 ms, then detaches from parentView when the animation
        // ends.
        AnimUtils.animateTranslationY(this, 0.0f, (float) DisplayUtils.dpToPx(320.0f), 400L, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                try {
                    CollageStickerEditLayout.this.parentView.removeView(CollageStickerEditLayout.this);
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    public CollageStickerEditLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Static access to the private page count.
     */
    public static int pagerCountOf(CollageStickerEditLayout stickerEditLayout) {
        return stickerEditLayout.getPagerCount();
    }

    // Two fixed pages come before the sticker group pages.
    private int getPagerCount() {
        // Example: 5 groups give 7 pages. Before groups are loaded, the two fixed pages still
        // count.
        return this.groups == null ? 2 : 2 + this.groups.size();
    }

    /**
     * Positions outside 0 to page count minus 1 are ignored, and each bound page is tagged with
     * its position. Position 0 shows the explore page and wires its download button, and 1 shows
     * the sticker list. A higher position shows the group at position minus 2, so position 4 shows
     * groups.get(2).
     */
    public static void bindPage(CollageStickerEditLayout stickerEditLayout, StickerEditDetailLayout detailLayout, int position) {
        if (position >= 0 && position < stickerEditLayout.getPagerCount()) {
            detailLayout.setTag(Integer.valueOf(position));
            if (position == 0) {
                detailLayout.showExploreMore();
                detailLayout.tvDownload.setOnClickListener(new stickeredit.ActionClickListener(stickerEditLayout, 3));
            } else if (position == 1) {
                detailLayout.showStickerList();
            } else if (stickerEditLayout.groups.size() > 0) {
                detailLayout.showGroup(stickerEditLayout.groups.get(position - 2));
            }
        }
    }

    /**
     * Copies the file at sourcePath to the new item's image path under a unique name, saves the list, and
     * rebuilds the custom list with the same two leading blanks as create.
     */
    public StickerItem addCustomSticker(String sourcePath) {
        // The unique part of the name keeps custom files from overwriting each other.
        String fileName = "sticker_custom_" + BitmapFiles.createUniqueName() + ".png";
        StickerItem stickerItem = new StickerItem(fileName);
        com.dranonix.art.generator.utils.FileUtils.copyFile(sourcePath, stickerItem.getImagePath());
        StickerImageLoader stickerImageLoader = StickerImageLoader.instance;
        // Adds through the loader's own list, then saves it so the new sticker persists.
        stickerImageLoader.customStickers.add(stickerItem);
        stickerImageLoader.saveCustomStickers();
        ArrayList<StickerItem> arrayList = new ArrayList<>();
        arrayList.add(new StickerItem());
        arrayList.add(new StickerItem());
        arrayList.addAll(StickerImageLoader.instance.getCustomStickers());
        this.customAdapter.items = arrayList;
        this.customAdapter.notifyDataSetChanged();
        return stickerItem;
    }
}
