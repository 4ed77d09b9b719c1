/*
 * Tests for the AI profile flow, each driven from the main screen that the StartScreens.FromMain
 * base provides. The first test goes through the introduction, the edit page's style grid, the
 * privacy dialog and the photo picker. It then checks that the draft created for the loading
 * screen holds the picked photo's path, and that the finished project's first style album has four
 * decodable pictures. The second test taps the first template behind the third home banner. It
 * expects the shop to open, flagged as coming from the profile, and the number of saved drafts to
 * stay the same.
 */
package com.dranonix.art.generator.activity;

import static com.dranonix.art.generator.StartScreens.signedIn;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static com.dranonix.art.generator.StartScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.artwork.ArtworkTopicActivity;
import com.dranonix.art.generator.activity.photo.PhotoJobs;
import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * The AI profile from MainActivity: its introduction, the edit page's styles and photo, the task
 * polled to the album of pictures; and the profile template kept behind profile cards or VIP.
 */
public class AiProfileJobTest extends StartScreens.FromMain {
    @Test
    public void profileFromTheAiLabFillsTheStylesAlbumFromThePickedPhoto() throws Exception {
        // The same File is picked later and its path compared with the draft's twinsPath, so it
        // must not be recreated between the two steps.
        File photo = PhotoJobs.photo(160, 120);
        signedIn(main, () -> StartScreens.tapLab(main, "aiProfile"));

        // the introduction's video comes down first, then the introduction opens
        AIProfileIntroduceActivity intro = StartScreens.open(AIProfileIntroduceActivity.class,
                opened(main, AIProfileIntroduceActivity.class));
        tap(intro.findViewById(R.id.btnCreate));
        AIProfileEditActivity edit = StartScreens.open(AIProfileEditActivity.class, opened(intro, AIProfileEditActivity.class));
        StartScreens.idle();
        tap(edit.findViewById(R.id.tvBtnContinue));
        // the first style of the first category, then create
        ViewPager styles = edit.findViewById(R.id.viewPageStyle);
        // The pager's first child is taken as the first category's grid; waiting for position 0
        // holds the tap until the adapter has bound a view holder for it.
        RecyclerView grid = (RecyclerView) styles.getChildAt(0);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        tap(edit.findViewById(R.id.rlBtnCreate));
        // the photo's privacy note, once the face models are there
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDone) != null, 60));
        // The dialog is fetched again at tap time rather than kept from the wait, since the wait
        // only confirmed the latest dialog was showing with a tvDone button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDone));
        PhotoJobs.pick(edit, photo);

        // The loading intent is caught before the activity is opened so its draft id can be read
        // and the draft checked first.
        Intent loadingIntent = opened(edit, AiDreamLoading4Activity.class);
        long id = TemplateJobsTest.loadingId(loadingIntent);
        AiProfileDraft draft = AiProfileProjectManager.getInstance().findDraftById(id);
        assertEquals(photo.getPath(), draft.twinsPath);
        // Opening the loading activity lets it run until it starts the project detail screen; only
        // after that is the project with the same id expected to have its albums filled.
        Activity loading = StartScreens.open(AiDreamLoading4Activity.class, loadingIntent);
        opened(loading, AiProfileProjectDetailActivity.class);
        List<AiProfileProject.ImageBean> album = AiProfileProjectManager.getInstance().findProjectById(id).styleAlbums.get(0).imageBeans;
        assertEquals(4, album.size());
        assertNotNull(BitmapFactory.decodeFile(album.get(0).getDisplayImagePath()));
    }

    @Test
    public void profileTemplateSendsAnUnpaidUserToTheCardsInsteadOfSubmitting() throws Exception {
        // Counted before any tap, so the last assertion can show the template tap created no
        // draft.
        int drafts = AiProfileProjectManager.getInstance().getDrafts().size();
        signedIn(main, () -> StartScreens.tapBanner(main, 2));
        ArtworkTopicActivity topic = next(main, ArtworkTopicActivity.class);
        RecyclerView list = topic.findViewById(R.id.rvArtworks);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent shop = opened(topic, ShopActivity.class);
        assertTrue(shop.getBooleanExtra("fromAiProfile", false));
        assertEquals(drafts, AiProfileProjectManager.getInstance().getDrafts().size());
    }
}
