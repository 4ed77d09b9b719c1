/*
 * Follows the art photography entrance with a studio template through to its draft. It checks that
 * the draft's extra data names the first cutout kind, that a mask file was written and that the
 * output has a mask upload URL.
 */
package com.dranonix.art.generator.activity.photo;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.extra.ArtPhotographyExtraData;
import com.dranonix.art.generator.repository.taskData.TaskType;

import org.junit.Test;

import java.io.File;

/** Art photography: the photo drawn after the template, with the person's cutout as its mask. */
public class ArtPhotographyJobTest extends PhotoJobs {
    @Test
    public void artPhotographySendsThePhotoWithItsCutout() throws Exception {
        AiDreamDraft draft = fromLab("artPhotograph", "art_photo_studio", TaskType.ART_PHOTOGRAPHY);
        // Throws ClassCastException if the draft holds another kind of extra data.
        ArtPhotographyExtraData extra = (ArtPhotographyExtraData) draft.taskData.getDraftTaskExtraData();
        assertEquals(ArtPhotographyExtraData.TYPE_CUTOUT_1, extra.getType());
        // isFile rather than exists: the mask path must be a regular file, not a folder.
        assertTrue(new File(extra.getMaskTempPath()).isFile());
        assertNotNull(draft.taskData.getImageOutput().getUploadMaskUrl());
    }
}
