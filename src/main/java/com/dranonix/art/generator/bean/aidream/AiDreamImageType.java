package com.dranonix.art.generator.bean.aidream;

import com.dranonix.art.generator.bean.config.ControlModeItem;
import com.dranonix.art.generator.bean.config.DemoMediaItem;

import java.io.Serializable;

/**
 * The reference image choice of a text-to-image task (pose, lineart, depth, ...), kept with the
 * task so that reopening the draft restores it.
 */
public class AiDreamImageType implements Serializable {
    public long aiDreamId = -1;
    public int uploadImageFuncType = -1;
    public int postureType;
    public int poseId = -1;
    public int uploadImageType;
    public DemoMediaItem demoMediaItem;
    public ControlModeItem selectedControlModeItem;

    public ControlModeItem fetchSelectedControlModeItem() {
        return selectedControlModeItem;
    }
}
