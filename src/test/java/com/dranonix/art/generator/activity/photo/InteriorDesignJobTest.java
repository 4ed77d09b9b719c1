package com.dranonix.art.generator.activity.photo;


import com.dranonix.art.generator.repository.taskData.TaskType;

import org.junit.Test;

/** Interior design: the room redrawn after a template of the served interior design list. */
public class InteriorDesignJobTest extends PhotoJobs {
    @Test
    public void interiorDesignRedrawsTheRoomInTheServedTemplate() throws Exception {
        fromLab("interiorDesign", "interior_cozy_room", TaskType.INTERIOR_DESIGN);
    }
}
