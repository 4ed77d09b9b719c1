package com.dranonix.art.generator.activity;

import static com.dranonix.art.generator.StartScreens.signedIn;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static com.dranonix.art.generator.StartScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.artwork.ArtworkTopic3Activity;
import com.dranonix.art.generator.activity.artwork.ArtworkTopicActivity;
import com.dranonix.art.generator.activity.photo.PhotoJobs;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.view.main.ArtworkAdapter;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The artwork template screens, each from its entry in MainActivity (Home banners and list, the
 * Tools tab) showing the templates the stand-in server serves (config/artwork.json and its lists).
 */
public class ArtworkScreensTest extends StartScreens.FromMain {
    /** The item of the list at this position, scrolled into view. */
    private static android.view.View item(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> templateIds(List<Artwork> artworks) {
        List<String> ids = new ArrayList<>();
        for (Artwork artwork : artworks) {
            ids.add(artwork.getTemplateId());
        }
        return ids;
    }

    @Test
    public void profileBannerOpensTheTopicWithItsTemplates() throws Exception {
        signedIn(main, () -> StartScreens.tapBanner(main, 2));   // "AI profile", the topic of profile templates
        ArtworkTopicActivity topic = next(main, ArtworkTopicActivity.class);
        assertEquals("AI profile", ((TextView) topic.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = topic.findViewById(R.id.rvArtworks);
        assertEquals(Arrays.asList("profile_oil_portrait"), templateIds(((ArtworkAdapter) list.getAdapter()).getData()));
    }

    @Test
    public void posterBannerOpensThePostersOnTheTemplatePickedBefore() throws Exception {
        List<Artwork> posters = ArtworkHomeViewModel.getInstance().findTopicById(ArtworkTopic.TOPIC_ID_POSTERS).getArtworkList();
        AppStateHolder.getInstance().stateManager.setValue(posters.get(posters.size() - 1));   // the template picked before
        try {
            signedIn(main, () -> StartScreens.tapBanner(main, 0));   // "Poster"
            ArtworkTopic3Activity topic = next(main, ArtworkTopic3Activity.class);
            RecyclerView list = topic.findViewById(R.id.f);
            assertEquals(templateIds(posters), templateIds(((ArtworkAdapter) list.getAdapter()).getData()));
            assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(posters.size() - 1) != null));
        } finally {
            AppStateHolder.getInstance().stateManager.setValue(null);
        }
    }

    @Test
    public void searchFromTheHomeRecommendationFindsTheTypedWordAndOpensItsDetail() throws Exception {
        // the recommendation turns every 3 s (portrait, poster), and a home load shows portrait again:
        // tapped just after it turns to poster, again while it showed another word during the tap
        TextView shown = StartScreens.findAll(main.findViewById(R.id.textBanner), TextView.class).get(0);
        List<String> turns = new ArrayList<>();
        shown.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) { turns.add(s.toString()); }
            public void afterTextChanged(Editable s) {}
        });
        Intent searched;
        int tries = 0;
        do {
            waitFor(() -> shown.getText().toString().endsWith("portrait"));
            waitFor(() -> shown.getText().toString().endsWith("poster"));
            turns.clear();
            tap(main.findViewById(R.id.rlSearch));
            searched = opened(main, ArtworkSearchActivity.class);
        } while (!turns.isEmpty() && ++tries < 5);
        ArtworkSearchActivity search = StartScreens.open(ArtworkSearchActivity.class, searched);
        StartScreens.idle();
        // the recommendation is the box's hint; the hot templates show until a word is typed
        EditText input = search.findViewById(R.id.screensSearchInput);
        assertEquals(search.getString(R.string.activity_artwork_search_hit, "poster"), input.getHint().toString());
        RecyclerView results = search.findViewById(R.id.screensSearchResults);
        assertEquals(1, results.getAdapter().getItemCount());
        input.setText("fox");
        StartScreens.idle();
        assertEquals(1, results.getAdapter().getItemCount());
        tap(item(results, 0));
        ArtworkDetailActivity detail = next(search, ArtworkDetailActivity.class);
        assertEquals("a red fox in the snow", ((TextView) detail.findViewById(R.id.tvPrompt)).getText().toString());
    }

    @Test
    public void templateWithoutAPreviewOpensItsDetail() throws Exception {
        Artwork artwork = JsonUtils.fromJson("{\"templateId\": \"t2i_no_preview\", \"ratio\": \"1:1\"}", Artwork.class);
        ArtworkDetailActivity.launch(main, artwork);
        ArtworkDetailActivity detail = next(main, ArtworkDetailActivity.class);
        assertTrue(!detail.isFinishing());
        assertEquals(0, artwork.getPreviewImageLocalPathList().size());
    }

    @Test
    public void templateFavouritedOnHomeOpensFromTheFavouritesAndDrawsThePickedPhoto() throws Exception {
        RecyclerView list = main.findViewById(R.id.rvHotI2i);
        tap(item(list, 0).findViewById(R.id.ivIconFavorite));
        tap(main.findViewById(R.id.ivIconArtwork));
        tap(main.findViewById(R.id.ivBtnCollection));
        FavoriteTemplateActivity favourites = next(main, FavoriteTemplateActivity.class);
        RecyclerView shown = favourites.findViewById(R.id.rv);
        assertEquals(1, shown.getAdapter().getItemCount());
        tap(item(shown, 0));
        ArtworkDetailActivity detail = next(favourites, ArtworkDetailActivity.class);
        assertEquals("an anime portrait", ((TextView) detail.findViewById(R.id.tvPrompt)).getText().toString());
        // its preview, fetched from the asset host, shows in the pager
        assertTrue(waitFor(() -> detail.<ImageView>findViewById(R.id.ivDisplay).getDrawable() instanceof BitmapDrawable
                && detail.findViewById(R.id.ivDisplay).getWidth() > 0 && detail.findViewById(R.id.ivDisplay).getHeight() > 0, 20));

        // its generate: a photo picked and cropped, drawn by the server in the template's style
        UserPrefs.markSpecificationAgreed();   // the usage rules, agreed to before
        signedIn(detail, () -> tap(detail.findViewById(R.id.viewBtnDraw)));
        tap(StartScreens.shown(R.id.tvDone));   // the privacy note
        PhotoJobs.pick(detail, PhotoJobs.photo(160, 120));
        AiDreamSaveActivity saved = next(next(detail, AiDreamLoading4Activity.class), AiDreamSaveActivity.class);
        AiDreamDraft draft = draft(saved);
        assertEquals("i2i_portrait", draft.taskData.getArtworkTask());
        // the photo's warm left and cool right stay in the drawing
        Bitmap drawing = BitmapFactory.decodeFile(draft.getResultPath());
        int half = drawing.getWidth() / 2;
        assertTrue(TemplateJobsTest.warmth(drawing, 0, half) > TemplateJobsTest.warmth(drawing, half, 2 * half));
        // the drawing is done: nothing of it stays for the jobs after it (the draft list outlives the test's files)
        DraftManager.getInstance().deleteByTaskId(draft.taskId);
    }
}
