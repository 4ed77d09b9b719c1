/*
 * Lists collection templates in a two-column staggered grid and drives thumbnail video preloading
 * through the shared CTVideoManager singleton. Templates come from ConfigManager2 on a background
 * thread and are handed back to the main thread, which fills the adapter and posts a first
 * preload. While scrolling, a drag pauses playback and reaching idle posts a fresh preload.
 * onResume binds this activity to the manager and refreshes it with the current data, and onStop
 * releases it, so the two calls stay paired across the lifecycle.
 */
package com.dranonix.art.generator.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dranonix.art.generator.adapter.TemplateAdapter;
import com.dranonix.art.generator.bean.config.CollectionTemplate;
import com.dranonix.art.generator.manager.CTVideoManager;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.CollageTemplateListBinding;

public class CollageTemplateListActivity extends BaseDialogActivity {
    private CollageTemplateListBinding binding;
    private TemplateAdapter adapter;

    private void initViews() {
        binding.ivBtnBack.setOnClickListener(this::onBackClick);
        TextViewUtil.applyDefaultGradient(binding.tvTitle);
        // Each item's column is exposed as the span index in its layout params, which the
        // decoration below reads.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Outer columns get a wider margin on their outside edge than between the columns
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Items without staggered-grid params keep whatever offsets the superclass set.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    // Example: span 0 gets 15 dp left and 7 dp right, and span 1 the mirror, so
                    // the two columns sit 14 dp apart with 15 dp at each screen edge; the 8 dp
                    // default covers any other span index.
                    switch (((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex()) {
                        case 0:
                            outRect.left = DisplayUtils.dp2px(15);
                            outRect.right = DisplayUtils.dp2px(7);
                            break;
                        case 1:
                            outRect.left = DisplayUtils.dp2px(7);
                            outRect.right = DisplayUtils.dp2px(15);
                            break;
                        default:
                            outRect.left = DisplayUtils.dp2px(8);
                            outRect.right = DisplayUtils.dp2px(8);
                            break;
                    }
                }
            }
        });
        binding.recyclerView.setHasFixedSize(true);
        // With no item animator, setData refreshes redraw without change animations.
        binding.recyclerView.setItemAnimator(null);
        adapter = new TemplateAdapter();
        adapter.setOnTemplateClickListener(CollageTemplateListActivity::onTemplateClick);
        binding.recyclerView.setAdapter(adapter);
        // Only idle and dragging are handled; the settling state triggers neither a preload nor a
        // pause.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    postPreload(false);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    CTVideoManager.getInstance().pausePlayback();
                }
            }
        });
        // The config read stays off the main thread; its result comes back through loadTemplates
        // and updateTemplates.
        ThreadUtils.runOnBackground(this::loadTemplates);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private static void onTemplateClick(CollectionTemplate template) {
    }

    /**
     * Runs on the main thread; the guard drops a result that arrives after the screen is finishing
     * or destroyed, and true marks this as the first preload.
     */
    private void updateTemplates(List<CollectionTemplate> list) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (adapter != null) {
            adapter.setData(list);
            postPreload(true);
        }
    }

    /**
     * Runs on the background thread; only the final list is captured by the main-thread callback.
     */
    private void loadTemplates() {
        List<CollectionTemplate> list = ConfigManager2.getInstance().getCollectionTemplates();
        ThreadUtils.runOnMainThread(() -> updateTemplates(list));
    }

    /**
     * The manager receives a copy of the adapter's full list, so later adapter changes do not
     * alter what it was given; an empty list skips the call.
     */
    private void preloadThumbnails(boolean isFirstPreload) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (adapter != null && adapter.getData().size() > 0) {
            ArrayList<CollectionTemplate> preloadItems = new ArrayList<>(adapter.getData());
            CTVideoManager.getInstance().onVisibleRangeChanged(binding.recyclerView, preloadItems, isFirstPreload, 0, false);
        }
    }

    public void postPreload(boolean isFirstPreload) {
        // Posting to the RecyclerView defers the preload until the current callback returns,
        // instead of running it inside the scroll or data update.
        binding.recyclerView.post(() -> preloadThumbnails(isFirstPreload));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding has to be set before initViews, since every view access goes through it.
        binding = CollageTemplateListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the adapter is still empty while templates load, so only the bind
        // happens; later resumes also refresh the manager with the data.
        CTVideoManager.getInstance().bindActivity(this);
        if (adapter != null && adapter.getData().size() > 0) {
            ArrayList<CollectionTemplate> preloadItems = new ArrayList<>(adapter.getData());
            CTVideoManager.getInstance().onVisibleRangeChanged(binding.recyclerView, preloadItems, false, 0, false);
        }
    }

    @Override
    protected void onStop() {
        // Released before super.onStop, undoing the bind made in onResume.
        CTVideoManager.getInstance().releaseActivity(this);
        super.onStop();
    }
}
