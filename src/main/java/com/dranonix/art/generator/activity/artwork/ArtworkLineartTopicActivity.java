/*
 * Shows the line-art topic's artworks in a two-column staggered grid. onCreate finds the topic in
 * the shared home view model and keeps only its non-null artworks for which isLineartArtwork is
 * true. It hands them to an ArtworkAdapter, whose heart toggles the favourite through
 * ArtworkFavoriteManager and then redraws. The base activity gets the view-model provider, the
 * container view and the visible flag through its overrides. Sign-in results are passed on to
 * AccountManager.
 */
package com.dranonix.art.generator.activity.artwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.activity.BaseArtworkActivity;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.helper.FavoriteHelper;
import com.dranonix.art.generator.manager.ArtworkFavoriteManager;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.view.main.ArtworkAdapter;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ArtworkTopicBinding;

/**
 * The line-art topic: the sketch-to-picture templates. A template opens through the shared
 * template flow (login, VIP, downloads, photo or sketch, drawing); the heart adds it to the
 * favourites.
 */
public class ArtworkLineartTopicActivity extends BaseArtworkActivity {
    /**
     * The provider is wrapped in a LazyValue built with this activity, and the base class reads it
     * through getViewModelProviderHolder.
     */
    private final LazyValue<ViewModelProvider> provider = new LazyValue<>(() -> new ViewModelProvider(this));
    private ArtworkTopicBinding binding;
    private ArtworkAdapter adapter;
    /**
     * True from onResume until onStop; isLoggedIn reports this flag as it stands.
     */
    private boolean visible;

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context, such as the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ArtworkLineartTopicActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public LazyValue<ViewModelProvider> getViewModelProviderHolder() {
        return provider;
    }

    @Override
    public ViewGroup getContainerView() {
        // binding is set in onCreate, so this must not be called before onCreate has run.
        return binding.container;
    }

    @Override
    public boolean isLoggedIn() {
        return visible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ArtworkTopicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivBackTop.setOnClickListener(v -> binding.rvArtworks.smoothScrollToPosition(0));

        // When the topic is not found, the title keeps its layout text and the grid starts empty.
        ArtworkTopic topic = ArtworkHomeViewModel.getInstance().findTopicById(ArtworkTopic.TOPIC_ID_LINEART);
        List<Artwork> artworks = new ArrayList<>();
        if (topic != null) {
            binding.tvTitle.setText(topic.getDisplayName(this));
            for (Artwork artwork : topic.getArtworkList()) {
                if (artwork != null && artwork.isLineartArtwork()) artworks.add(artwork);
            }
        }
        adapter = new ArtworkAdapter(this, artworks, false);
        adapter.setListener(new ArtworkAdapter.ArtworkActionListener() {
            @Override
            public void onFavoriteClick(Artwork artwork) {
                // The callback gets the change result, which is shown as a message on the root
                // view; refresh redraws the hearts.
                ArtworkFavoriteManager.INS.changeArtworkFavorite(artwork, changed -> {
                    FavoriteHelper.showFavoriteChange(binding.getRoot(), changed);
                    adapter.refresh();
                });
            }

            @Override
            public boolean interceptItemClick(Artwork artwork) {
                return false;
            }
        });
        binding.rvArtworks.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // With no item animator, the rebinds that refresh triggers are not animated.
        binding.rvArtworks.setItemAnimator(null);
        binding.rvArtworks.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        // Refreshing on every resume shows favourite changes made on other screens.
        adapter.refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    /** The sign-in that opening an artwork asked for completes here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to AccountManager with its request code and data, and null as the
        // third argument.
        AccountManager.getInstance().onSignInResult(requestCode, data, null);
    }
}
