package com.dranonix.art.generator.activity.photo;


import static com.dranonix.art.generator.StartScreens.tapLab;
import static org.junit.Assert.assertEquals;

import com.dranonix.art.generator.activity.ArtTemplateEditActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.repository.taskData.TaskType;

import org.junit.Test;

/** Interior design: the room redrawn after a template of the served interior design list. */
public class InteriorDesignJobTest extends PhotoJobs {
    @Test
    public void interiorDesignRedrawsTheRoomInTheServedTemplate() throws Exception {
        ArtTemplateEditActivity editor = open(() -> tapLab(main, "interiorDesign"), ArtTemplateEditActivity.class);
        AiDreamDraft draft = createFromTemplate(editor, "interior_cozy_room");
        assertEquals(TaskType.INTERIOR_DESIGN, draft.taskData.getTaskType());
        assertEquals("interior_cozy_room", draft.taskData.getArtworkTask());
    }
}
