/*
 * Base for light animations: it keeps the LightBean and copies its start and end times into the
 * inherited startTime and endTime.
 */
package app.scene.light;

import com.prilaren.libtemplate.bean.scene.LightBean;

import animation.AnimationBase;

public abstract class LightAnimationBase extends AnimationBase {

    protected final LightBean lightBean;

    public LightAnimationBase(LightBean lightBean, int[] curFrameIndexes) {
        super(curFrameIndexes);
        this.lightBean = lightBean;
        this.startTime = lightBean.getStartTime();
        this.endTime = lightBean.getEndTime();
    }

}
