package com.dranonix.art.generator.vm.controlmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.ReferenceModeConstant;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.vm.controlmode.action.SelectImageAction;
import com.dranonix.art.generator.vm.controlmode.action.SetPoseAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules the reference-image (control mode) choice of the text-to-image editor rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ControlModeRulesTest {

    @Test
    public void intensityPercentRoundTripsToTheWeightOfItsControlMode() {
        // A realistic skeleton is control mode 14, a cartoon one 1, an anime lineart 5: the
        // percent kept in the state must give back the weight the draft was made with.
        int[] types = {ReferenceModeConstant.SKELETON_TYPE_REAL, ReferenceModeConstant.SKELETON_TYPE_CARTOON,
                ReferenceModeConstant.LINEART_TYPE_ANIME, ReferenceModeConstant.DEPTH_TYPE_DEPTH};
        int[] modes = {14, 1, 5, 9};
        for (int i = 0; i < types.length; i++) {
            int percent = ControlModeState.calculateWeight(types[i], 0.42f, true);
            assertEquals(0.42f, ReferenceModeConstant.getControlWeight(modes[i], percent, true), 0.01f);
        }
        // Without a stored percent the upload type's default applies (SDXL face 75, style 50).
        assertEquals(75, new ControlModeState(8, 0, 0, new ControlImageSource(), new ControlImageInfo(),
                null, null, 4).controlIntensity(true));
        assertEquals(50, new ControlModeState(9, 0, 0, new ControlImageSource(), new ControlImageInfo(),
                null, null, 4).controlIntensity(true));
    }

    @Test
    public void pickedImageDecidesTheControlImageAndItsAspect() {
        ControlModeViewModel vm = new ControlModeViewModel();
        DemoMediaItem demo = new DemoMediaItem();
        vm.dispatch(new SelectImageAction(demo, null, 2));
        assertEquals(4, vm.getControlType());
        assertSame(demo, vm.getDemoItem());
        assertEquals(2, vm.getAspectType());

        CropImageResultBean crop = new CropImageResultBean();
        crop.setImagePath("/album/a.jpg");
        vm.dispatch(new SelectImageAction(null, crop, 1));
        assertEquals(2, vm.getControlType());
        assertSame(crop, vm.getCropResult());
        assertEquals("/album/a.jpg", vm.getState().getValue().getDisplayImagePath());

        CropImageResultBean sketch = new CropImageResultBean();
        sketch.setImagePath("/sketch/s.png");
        vm.dispatch(new SetPoseAction(new PoseSource(-1, sketch), 3));
        assertEquals(3, vm.getControlType());
        assertEquals(-1, vm.getPoseId());
        assertEquals("/sketch/s.png", vm.getSketchPath());
        assertSame(sketch, vm.getCropResult());
        assertEquals(3, vm.getAspectType());
        assertNull(vm.getControlModeItem());
    }
}
