package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.content.Context;

import com.dranonix.art.generator.activity.ArtworkDetailActivity;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.activity.artwork.ArtworkTopic3Activity;
import com.dranonix.art.generator.activity.artwork.ArtworkTopicActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.EnhanceEnterHelper;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;

/** Opens the template pages from the home screen, AI lab and banners. */
public final class PosterHelper {
    private PosterHelper() {
    }

    /**
     * The posters topic (text-to-image posters). With checkEntry the topic page's own entry check
     * runs first (AppConfig.canEnter); nothing opens before the home config has the topic.
     */
    public static void openPoster(Context context, boolean checkEntry) {
        ArtworkTopic topic = ArtworkHomeViewModel.getInstance().findTopicById(ArtworkTopic.TOPIC_ID_POSTERS);
        if (topic == null) {
            return;
        }
        if (checkEntry) {
            ArtworkTopicActivity.start(context, topic);
        } else {
            ArtworkTopic3Activity.launch(context, topic);
        }
    }

    /** A topic page; onOpened runs once it was started. */
    public static void openTopic(Context context, ArtworkTopic topic, Runnable onOpened) {
        if (topic == null) {
            return;
        }
        ArtworkTopicActivity.start(context, topic);
        if (onOpened != null) {
            onOpened.run();
        }
    }

    /** The photo enhancer. */
    public static void openFunction(BaseDialogActivity activity) {
        new EnhanceEnterHelper(activity).launch();
    }

    /** A template's detail page. */
    public static void open(Activity activity, Artwork artwork) {
        if (activity != null && artwork != null) {
            ArtworkDetailActivity.launch(activity, artwork);
        }
    }

    public static void openArtwork(Activity activity, Artwork artwork) {
        open(activity, artwork);
    }
}
