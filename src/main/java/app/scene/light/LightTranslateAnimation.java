/*
 * Translates by the vector from the light's position to its target. A target or position list with
 * a single keyframe is copied once in the constructor. A list with more than one keyframe is
 * interpolated into the same arrays on every updateKeyFrame. applyTranslate uses whatever values
 * were last written.
 */
package app.scene.light;

import transform.TransformStack;

import com.prilaren.libtemplate.bean.keyframe.KeyFrameArrayBean;
import com.prilaren.libtemplate.bean.scene.LightBean;

import java.util.List;

import keyframe.KeyFrameInterpolator;

public class LightTranslateAnimation extends LightAnimationBase {

    private final float[] targetValues = new float[3];
    private final float[] positionValues = new float[3];
    private final int[] frameIndexes;

    public LightTranslateAnimation(LightBean lightBean, int[] curFrameIndexes) {
        super(lightBean, curFrameIndexes);
        this.frameIndexes = curFrameIndexes;
        loadKeyFrameValues();
    }

    /**
     * Copies exactly three floats, so a keyframe value shorter than three throws. A missing list,
     * an empty list or a null value leaves the zeros in place.
     */
    private void loadKeyFrameValues() {
        List<KeyFrameArrayBean> target = lightBean.getTarget();
        if (target != null && target.size() == 1) {
            float[] tmp = target.get(0).getValue();
            if (tmp != null) {
                System.arraycopy(tmp, 0, targetValues, 0, targetValues.length);
            }
        }

        List<KeyFrameArrayBean> position = lightBean.getPosition();
        if (position != null && position.size() == 1) {
            float[] tmp = position.get(0).getValue();
            if (tmp != null) {
                System.arraycopy(tmp, 0, positionValues, 0, positionValues.length);
            }
        }
    }

    @Override
    public void applyTranslate(TransformStack transform) {
        // A target of (0,0,0) and a position of (0,0,10) give a translation of (0,0,-10).
        transform.translate(targetValues[0] - positionValues[0],
                targetValues[1] - positionValues[1],
                targetValues[2] - positionValues[2]);
    }

    @Override
    public void updateKeyFrame(long time) {
        List<KeyFrameArrayBean> target = lightBean.getTarget();
        if (target != null && target.size() > 1) {
            // frameIndexes is the same array passed to the base class, so the two share its index
            // state.
            KeyFrameInterpolator.interpolate(targetValues, frameIndexes, time, target, 0);
            applyValues(targetValues);
        }

        List<KeyFrameArrayBean> position = lightBean.getPosition();
        if (position != null && position.size() > 1) {
            KeyFrameInterpolator.interpolate(positionValues, frameIndexes, time, position, 1);
            applyValues(positionValues);
        }
    }

}
