package com.dranonix.art.generator.effectmovepic.model;

import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectBean;
import com.dranonix.art.generator.effectmovepic.model.movepic.motion.ArrowPath;
import com.dranonix.art.generator.effectmovepic.model.movepic.motion.TouchPointF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings of the moving-picture editor kept with a result, so that it opens again as it was
 * left: the AI effect, the motion arrows, the anchor points, the freeze strokes and the playback
 * speed (points in pixels of the picture the editor works on).
 */
public class EffectMovePicParams implements Serializable {
    public AIEffectBean aiEffectItem;
    public List<ArrowPath> arrowPaths = new ArrayList<>();
    public List<TouchPointF> anchorPoints = new ArrayList<>();
    public List<List<TouchPointF>> freezePaths = new ArrayList<>();
    public float speed = 1f;
}
