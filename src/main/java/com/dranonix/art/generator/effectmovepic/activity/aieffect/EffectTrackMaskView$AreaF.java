/*
 * RectF subclass that adds no fields or methods of its own.
 */
package com.dranonix.art.generator.effectmovepic.activity.aieffect;

import android.graphics.RectF;

public class EffectTrackMaskView$AreaF extends RectF {
}
