/*
 * Runs the AI filter flow: it waits for the filter list's two entries, chooses the second, picks a
 * 200 x 200 photo, creates, and follows the loading screen to the save page. The draft must record
 * the chosen filter's task id. Its project file, written in the background, must point at a source
 * file that exists.
 */
package com.dranonix.art.generator.activity.photo;

import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.tapLab;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.activity.AIArtFilterActivity;
import com.dranonix.art.generator.activity.AiDreamLoading4Activity;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;

import java.io.File;

/** AI filter: a photo drawn in the chosen filter. */
public class FilterJobTest extends PhotoJobs {
    @Test
    public void filterDrawsThePhotoInTheChosenFilter() throws Exception {
        AIArtFilterActivity filter = open(() -> tapLab(main, "aiFilter"), AIArtFilterActivity.class);
        RecyclerView filters = filter.findViewById(R.id.rvTemplate);
        // Tapping before both entries are bound would reach a missing child, so the count is
        // polled first; index 1 is the second entry.
        assertTrue(waitFor(() -> filters.getChildCount() == 2));
        tap(filters.getChildAt(1));
        tap(filter.findViewById(R.id.rlUploadImage));
        pick(filter, photo(200, 200));
        tap(filter.findViewById(R.id.btnCreator));
        AiDreamLoading4Activity loading = next(filter, AiDreamLoading4Activity.class);
        AiDreamSaveActivity result = next(loading, AiDreamSaveActivity.class);
        AiDreamDraft draft = draft(result);
        // The artwork task id ties the draft to the second filter that was tapped.
        assertEquals("i2i_pencil_portrait", draft.taskData.getArtworkTask());
        // the app writes the draft's project file in the background
        assertTrue(waitFor(() -> {
                var project = DraftManager.getInstance().loadProject(draft);   // read once: it is written meanwhile
                return project != null && new File(project.getSrcPath()).isFile();
            }));
    }
}
