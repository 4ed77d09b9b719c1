/*
 * Checks which screens a launch passes through and that each of MainActivity's tabs shows a page
 * of its own. The two launch tests set the guide flag first, so the path is fixed, then record the
 * simple class name of each activity that StartScreens.follow hands to its callback. The tab test
 * taps each tab in turn and checks which child of the container is visible.
 */
package com.dranonix.art.generator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.view.main.ArtworkToolsView;
import com.dranonix.art.generator.view.main.MainHomeView;
import com.dranonix.art.generator.view.main.ProjectTabsView;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: from the launcher to MainActivity, and MainActivity's tabs. */
public class StartTest extends StartScreens.Served {
    @After
    public void closeScreens() {
        StartScreens.closeAll();
    }

    /**
     * Names come in the order follow reports them, so the list compares directly against the
     * expected path.
     */
    private static List<String> screens() throws Exception {
        List<String> names = new ArrayList<>();
        StartScreens.follow(activity -> names.add(activity.getClass().getSimpleName()));
        return names;
    }

    @Test
    public void firstRunGoesThroughTheGuideToMain() throws Exception {
        UserPrefs.setSplashGuideShown(false); // the preferences object outlives a test
        // On a first run GuideActivity appears four times, with the feature choice after the first
        // and the VIP page just before main.
        assertEquals(Arrays.asList("SplashActivity", "GuideActivity", "GuideFeatureSelectActivity",
                "GuideActivity", "GuideActivity", "GuideActivity", "VipActivity", "MainActivity"), screens());
    }

    @Test
    public void laterRunGoesStraightToMain() throws Exception {
        UserPrefs.setSplashGuideShown(true);
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), screens());
    }

    @Test
    public void eachTabShowsItsOwnContent() throws Exception {
        UserPrefs.setSplashGuideShown(true);
        Activity main = StartScreens.follow(activity -> { });
        int[] tabs = {R.id.ivIconProject, R.id.ivIconArtwork, R.id.ivIconHome};
        Class<?>[] pages = {ProjectTabsView.class, ArtworkToolsView.class, MainHomeView.class};
        // tabs[i] is paired with pages[i] by index, so the two arrays must keep the same length
        // and order.
        for (int i = 0; i < tabs.length; i++) {
            StartScreens.tap(main.findViewById(tabs[i]));
            assertEquals(pages[i], shownPage(main.findViewById(R.id.container)));
        }
    }

    /**
     * Returns the class of the single visible child, or null if none is visible.
     */
    private static Class<?> shownPage(ViewGroup container) {
        Class<?> shown = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                // A second visible child fails here, because shown is already set.
                assertEquals("one page shown", null, shown);
                shown = child.getClass();
            }
        }
        return shown;
    }
}
