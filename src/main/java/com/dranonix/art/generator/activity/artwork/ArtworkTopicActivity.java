/*
 * Shows one artwork topic as a two-column staggered grid and follows its scrolling for exposure
 * reporting and a back-to-top button. The static start picks the screen for a topic and, for
 * ordinary topics, passes the topic through AppStateHolder.currentTopic, which onCreate copies
 * into ArtworkTopicViewModel before building the list. The view model holds the shared page state:
 * scrollY adds up scroll distance, showBackTop drives the button through an observer, and
 * pageVisible is set in onResume and onStop. On open, the list scrolls to the artwork
 * AppStateHolder marks as current and highlights it a second later.
 */
package com.dranonix.art.generator.activity.artwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.activity.BaseArtworkActivity;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.helper.ExposureTracker;
import com.dranonix.art.generator.helper.FavoriteHelper;
import com.dranonix.art.generator.manager.AppConfig;
import com.dranonix.art.generator.manager.ArtworkFavoriteManager;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.view.ScrollSpeedStaggeredGridLayoutManager;
import com.dranonix.art.generator.view.main.ArtworkAdapter;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.ArtworkTopicViewModel;

import app.ui.binding.ArtworkTopicBinding;

public class ArtworkTopicActivity extends BaseArtworkActivity {
    private ArtworkTopicViewModel topicViewModel;
    private ArtworkTopicBinding binding;
    /**
     * Set when smoothScrollToIndex targets a row below the visible range; the next idle scroll
     * state clears it and scrolls again to pendingPosition to align that row.
     */
    private boolean scrollPending;
    private int pendingPosition;
    /**
     * Stays null when the topic is null, because setupRecyclerView then returns early; onResume
     * checks for that.
     */
    private ArtworkAdapter adapter;

    /**
     * Built on the first get(), so the ViewModelProvider exists only once onCreate or a caller of
     * getViewModelProviderHolder asks for it.
     */
    public final LazyValue<ViewModelProvider> viewModelHolder = new LazyValue<>(this::createViewModel);

    /**
     * Reads binding, so it is usable only after onCreate has inflated the layout.
     */
    @Override
    public ViewGroup getContainerView() {
        return binding.container;
    }

    @Override
    public LazyValue<ViewModelProvider> getViewModelProviderHolder() {
        return viewModelHolder;
    }

    /**
     * Returns the view model's pageVisible flag, which onResume sets true and onStop sets false.
     */
    @Override
    public boolean isLoggedIn() {
        return topicViewModel.pageVisible.getValue();
    }

    /**
     * Order matters: the view model must hold the topic before setupViews sets the title and
     * builds the list, and scrollToCurrentArtwork needs the list and adapter that step created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ArtworkTopicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        topicViewModel = viewModelHolder.get().get(ArtworkTopicViewModel.class);
        // The topic comes from the global holder that start() fills just before launching; if it
        // is null, no title or list is set up.
        topicViewModel.topic.setValue(AppStateHolder.getInstance().currentTopic.getValue());

        setupViews();
        bindClickListeners();
        scrollToCurrentArtwork();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ExposureTracker.getInstance().onPageResume(this);
        // Passes reset=true to updateVisibleItems on each resume, while idle scroll states pass
        // false.
        refreshExposure(true);
        if (adapter != null) adapter.refresh();
        topicViewModel.pageVisible.setValue(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ExposureTracker.getInstance().onPageStop(this);
        topicViewModel.pageVisible.setValue(false);
    }

    private ViewModelProvider createViewModel() {
        return new ViewModelProvider(this);
    }

    private void setupViews() {
        binding.ivBack.setOnClickListener(clickListener);
        binding.ivBackTop.setOnClickListener(clickListener);
        binding.tvTitle.setOnClickListener(clickListener);

        ArtworkTopic topic = topicViewModel.topic.getValue();
        if (topic == null) return;

        binding.tvTitle.setText(topic.getDisplayName(this));
        setupRecyclerView();
    }

    private void bindClickListeners() {
        binding.ivBack.setOnClickListener(clickListener);
        binding.ivBackTop.setOnClickListener(clickListener);
        binding.tvTitle.setOnClickListener(clickListener);
    }

    private void onControlClick(View v) {
        // Dropped when ClickUtils reports a fast click, so rapid repeat taps do nothing.
        if (ClickUtils.isFastClick()) return;
        if (v == binding.ivBack) {
            onBackPressed();
        } else if (binding.ivBackTop == v) {
            ExposureTracker.getInstance().onBackToTop();
            // The tracker is told at once; the scroll to position 0 is posted 100 ms later.
            ThreadUtils.postDelayed(this::scrollToTop, 100);
        }
    }

    private void setupRecyclerView() {
        ArtworkTopic topic = topicViewModel.topic.getValue();
        if (topic == null) return;

        adapter = new ArtworkAdapter(this, topic.getArtworkList(), false);
        adapter.setListener(new ArtworkAdapter.ArtworkActionListener() {
            @Override
            public void onFavoriteClick(Artwork artwork) {
                // The manager toggles the favorite and calls onFavoriteChanged with the new value,
                // which shows the change on the root view and redraws the list.
                ArtworkFavoriteManager.INS.changeArtworkFavorite(artwork, this::onFavoriteChanged);
            }

            private void onFavoriteChanged(Boolean value) {
                FavoriteHelper.showFavoriteChange(binding.getRoot(), value);
                adapter.refresh();
            }

            @Override
            public boolean interceptItemClick(Artwork artwork) {
                return false;
            }
        });

        binding.rvArtworks.setAdapter(adapter);

        // Two columns, stacked vertically.
        ScrollSpeedStaggeredGridLayoutManager layoutManager = new ScrollSpeedStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.speedFactor = 0.3f;
        binding.rvArtworks.setLayoutManager(layoutManager);
        binding.rvArtworks.setHasFixedSize(true);
        // With no item animator, refresh() redraws items without change animations.
        binding.rvArtworks.setItemAnimator(null);

        binding.rvArtworks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // On idle, any pending alignment finishes, exposure is measured without reset, and
                // the button follows scroll depth alone, so it stays shown after any stop past
                // half a screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollPending) {
                        scrollPending = false;
                        smoothScrollToIndex(recyclerView, pendingPosition);
                    }

                    refreshExposure(false);
                    topicViewModel.showBackTop.setValue(isPastHalfScreen());
                } else {
                    // Every non-idle state, dragging or settling, reports a scroll start, so one
                    // drag followed by a fling reports twice.
                    ExposureTracker.getInstance().onScrollStarted();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY is a running sum of dy rather than a measured offset; it returns to 0
                // only at the top edge.
                int accumulatedDy = topicViewModel.scrollY.getValue();
                topicViewModel.scrollY.setValue(accumulatedDy + dy);

                // While moving, the button shows only when scrolling up beyond half a screen.
                // Example: screen height 2000 gives threshold 1000; scrollY 1200 with dy -30 shows
                // it, with dy +30 hides it.
                if (dy < 0 && isPastHalfScreen()) {
                    topicViewModel.showBackTop.setValue(true);
                } else {
                    topicViewModel.showBackTop.setValue(false);
                }

                // At the top edge, scrollY is set to zero, so no accumulated drift is kept.
                if (!recyclerView.canScrollVertically(-1)) {
                    topicViewModel.scrollY.setValue(0);
                }
            }
        });
    }

    private void scrollToCurrentArtwork() {
        // indexOf compares with equals, so current must match a list element; -1 means absent and
        // then neither scroll nor highlight happens.
        Artwork current = AppStateHolder.getInstance().getCurrentArtwork();
        if (current != null) {
            ArtworkTopic topic = topicViewModel.topic.getValue();
            int index = topic.getArtworkList().indexOf(current);
            if (index != -1) {
                smoothScrollToIndex(binding.rvArtworks, index);
                // Highlighting runs 1000 ms after the scroll starts, not when it ends.
                ThreadUtils.postDelayed(() -> selectAdapterItem(index), 1000);
            }
        }

        // The showBackTop observer is registered whether or not a current artwork was found.
        topicViewModel.showBackTop.observe(this, this::setScrollTopVisible);
    }

    private void selectAdapterItem(int index) {
        adapter.highlightItem(index);
    }

    private void setScrollTopVisible(Boolean visible) {
        binding.ivBackTop.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean isPastHalfScreen() {
        // Compares in float: a screen height of 1501 gives a threshold of 750.5.
        return topicViewModel.scrollY.getValue() > DisplayUtils.getScreenHeight() / 2f;
    }

    private void scrollToTop() {
        binding.rvArtworks.smoothScrollToPosition(0);
    }

    /**
     * minY and maxY are the list's top and bottom in window coordinates, the band ExposureTracker
     * is given along with the adapter's current data.
     */
    private void refreshExposure(boolean reset) {
        RecyclerView.Adapter adapter = binding.rvArtworks.getAdapter();
        if (adapter instanceof ArtworkAdapter) {
            int[] location = new int[2];
            binding.rvArtworks.getLocationInWindow(location);
            int minY = location[1];
            int maxY = minY + binding.rvArtworks.getHeight();
            ExposureTracker.getInstance().updateVisibleItems(binding.rvArtworks, ((ArtworkAdapter) adapter).getData(), reset, minY, maxY, false);
        }
    }

    /**
     * first and last are the layout positions of the first and last attached children.
     */
    private void smoothScrollToIndex(RecyclerView recyclerView, int targetIndex) {
        int first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (targetIndex < first) {
            recyclerView.smoothScrollToPosition(targetIndex);
        } else if (targetIndex <= last) {
            // Example: first 10, last 17, target 13 gives offset 3; scrolling by child 3's top
            // moves that view to the list's top edge.
            int offset = targetIndex - first;
            if (offset >= 0 && offset < recyclerView.getChildCount()) {
                View targetView = recyclerView.getChildAt(offset);
                int toTop = targetView.getTop();
                recyclerView.smoothScrollBy(0, toTop);
            }
        } else {
            // target is below the visible range: scroll there first, finish the alignment once idle
            recyclerView.smoothScrollToPosition(targetIndex);
            pendingPosition = targetIndex;
            scrollPending = true;
        }
    }

    View.OnClickListener clickListener = this::onControlClick;

    /**
     * Routing: a null topic or a failing canEnter stops here; the lineart topic goes to
     * ArtworkLineartTopicActivity, posters and QR code to ArtworkTopic3Activity, and only the
     * remaining topics open this activity.
     */
    public static void start(Context context, ArtworkTopic topic) {
        if (topic == null) return;

        boolean checkLogin = !AppConfig.getInstance().canEnter(context);
        if (checkLogin) return;

        if (ArtworkTopic.TOPIC_ID_LINEART.equals(topic.getTopicId())) {
            ArtworkLineartTopicActivity.start(context);
            return;
        }

        if (ArtworkTopic.TOPIC_ID_POSTERS.equals(topic.getTopicId()) || ArtworkTopic.TOPIC_QR_CODE.equals(topic.getTopicId())) {
            ArtworkTopic3Activity.launch(context, topic);
            return;
        }

        // Set before startActivity because onCreate reads the topic from this holder, not from the
        // Intent.
        AppStateHolder.getInstance().currentTopic.setValue(topic);
        context.startActivity(new Intent(context, ArtworkTopicActivity.class));
    }

    /** The sign-in that opening an artwork asked for completes here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to AccountManager with its requestCode and data, whatever the code;
        // resultCode is not passed on.
        super.onActivityResult(requestCode, resultCode, data);
        AccountManager.getInstance().onSignInResult(requestCode, data, null);
    }
}
