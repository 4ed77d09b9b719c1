/*
 * Drives the AI expand flow on a 200 x 200 photo, red on the left and blue on the right. It picks
 * the photo in the expand editor, creates, and follows the loading screen to the full result,
 * which must be larger than the photo and have the photo centred in it. It then checks both drafts
 * and their project files and opens the finished expand from its Projects tab list. Finally it
 * rewrites both drafts and projects to other states and taps the same row again, which must land
 * back in the editor on the picked photo with a toast.
 */
package com.dranonix.art.generator.activity.photo;

import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.tapLab;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.activity.AiDreamLoading4Activity;
import com.dranonix.art.generator.activity.aiexpand.AiExpandEditActivity;
import com.dranonix.art.generator.activity.save.SaveFullActivity;
import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandProject;
import com.dranonix.art.generator.helper.ProjectStateConstants;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

/** AI expand: both pictures to the result, and the Projects tab opening the expand again. */
public class ExpandJobTest extends PhotoJobs {
    @Test
    public void expandMakesTwoPicturesAndTheProjectsTabOpensThem() throws Exception {
        AiExpandEditActivity expand = open(() -> tapLab(main, "aiExpand"), AiExpandEditActivity.class);
        // The crop result string that the picker hands back is kept, to compare with the path the
        // editor is reopened with at the end.
        String picked = shadowOf(pick(expand, photo(200, 200))).getResultIntent().getStringExtra("imageCropResultBean");
        View canvas = expand.findViewById(R.id.screensExpandCanvas);
        View image = expand.findViewById(R.id.screensExpandImage);
        // The laid-out photo must be narrower than the canvas, which leaves room on the canvas to
        // expand into.
        assertTrue(image.getWidth() > 0 && canvas.getWidth() > image.getWidth());
        tap(expand.findViewById(R.id.screensExpandCreate));
        AiDreamLoading4Activity loading = next(expand, AiDreamLoading4Activity.class);
        Serializable ids = loading.getIntent().getSerializableExtra("loadingBeanIdList");
        // One creation starts two tasks, so the loading screen receives two draft ids.
        assertEquals(2, ((Long[]) ids).length);
        SaveFullActivity result = next(loading, SaveFullActivity.class);
        Bitmap expanded = BitmapFactory.decodeFile(result.getIntent().getStringExtra("imagePath"));
        assertTrue(expanded.getWidth() > 200 && expanded.getHeight() > 200);
        // the photo stays in the middle of the wider picture
        assertEquals(Color.RED, expanded.getPixel(expanded.getWidth() / 2 - 10, expanded.getHeight() / 2) | 0xFF000000);
        // OR-ing 0xFF000000 forces full alpha so only the colour is compared; on a 400-wide result
        // the two probes sit at x 190 and 210, either side of the centre line.
        assertEquals(Color.BLUE, expanded.getPixel(expanded.getWidth() / 2 + 10, expanded.getHeight() / 2) | 0xFF000000);
        for (Long id : (Long[]) ids) {
            // Each draft's state code must read 0 at once, while its project file is written
            // asynchronously, so that part is polled.
            assertEquals(0, AiExpandDraftManager.getInstance().findDraftById(id).getStateCode());
            // the project's file follows its draft
            assertTrue(waitFor(() -> AiExpandDraftManager.getInstance().loadProject(id) != null
                    && AiExpandDraftManager.getInstance().loadProject(id).getTaskState() == 0));
        }

        // the Projects tab opens the finished expand at its result
        tap(main.findViewById(R.id.ivIconProject));
        ViewGroup tabs = main.findViewById(R.id.llTopBar);
        tap(tabs.getChildAt(ProjectStateConstants.getAiExpandIndex()));
        ViewPager2 pager = main.findViewById(R.id.vpProject);
        // Both the tab switch and the list's first rows arrive only after layout, hence the poll
        // before the first row is tapped.
        assertTrue(waitFor(() -> pager.getCurrentItem() == ProjectStateConstants.getAiExpandIndex()
                && projectList(pager).getChildCount() > 0));
        // Clears earlier recorded starts so that the queue holds only what the row tap starts.
        shadowOf(main).clearNextStartedActivities();
        tap(projectList(pager).getChildAt(0));
        next(next(main, AiDreamLoading4Activity.class), SaveFullActivity.class);

        // a group whose expand failed opens the editor again on its picture, which says why
        for (Long id : (Long[]) ids) {
            // Setting the draft's state code and the project's task state, then saving both with
            // saveProjectFile, is what makes the same row open the editor instead of the result.
            AiExpandDraft draft = AiExpandDraftManager.getInstance().findDraftById(id);
            draft.setStateCode(3);
            AiExpandProject project = AiExpandDraftManager.getInstance().loadProject(id);
            project.setTaskState(2);
            AiExpandDraftManager.getInstance().saveProjectFile(project, draft);
        }
        tap(projectList(pager).getChildAt(0));
        AiExpandEditActivity again = next(main, AiExpandEditActivity.class);
        assertEquals(picked, again.getIntent().getStringExtra("aiExpandImagePath"));
        assertEquals(again.getString(R.string.screens_expand_again), ShadowToast.getTextOfLatestToast());
    }

    /** The shown page of the Projects tab's pager: the list of one kind of project. */
    private static RecyclerView projectList(ViewPager2 pager) {
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, and the current
        // page's view holder item view is itself the project list.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return (RecyclerView) pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }
}
