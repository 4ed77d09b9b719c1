package com.dranonix.art.generator.effectmovepic.model;

import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectBean;
import com.dranonix.art.generator.effectmovepic.model.movepic.motion.ArrowPath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings of the moving-picture editor kept with a result, so that it opens again as it was
 * left: the AI effect, the motion arrows and the playback speed.
 */
public class EffectMovePicParams implements Serializable {
    public AIEffectBean aiEffectItem;
    public List<ArrowPath> arrowPaths = new ArrayList<>();
    public float speed = 1f;
}
