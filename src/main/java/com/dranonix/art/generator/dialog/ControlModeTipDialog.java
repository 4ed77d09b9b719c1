/*
 * Picks the tip's title and message from the type, and labels a primary upload button and, when
 * the type has a draw event, a secondary one. In onCreate both buttons post TRUE to the matching
 * view-model event, and one observer watches both the crop result and the demo item; a non-null
 * value while showing sets controlMode to the type and dismisses. onDismiss removes that observer
 * from both.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.dranonix.art.generator.vm.EditViewModel;
import com.dranonix.unidream.ai.drawing.R;

import host.ActivityHost;
import livedata.ActionLiveData;

/**
 * Entering a control mode of text-to-image without a control image yet (type 1 line art,
 * 3 sketch, 4 pose, 5 to 9 the other references): what the mode does, "upload" (the page's
 * picker for that mode) and, for line art, sketch and pose, drawing one instead (blank canvas or
 * the pose library). The tip stays up behind the picker; once an image arrives it switches the
 * page to the mode and closes. Closing it leaves the mode unchanged.
 */
public class ControlModeTipDialog extends TipPopup {
    private final ActivityHost host;
    private final int type;
    private final EditViewModel vm;
    /**
     * Held in a field so the same instance given to observe can be handed to removeObserver in
     * onDismiss.
     */
    private final Observer<Object> imageObserver = value -> onImageArrived(value);

    public ControlModeTipDialog(Context context, ActivityHost host, int type) {
        super(context, context.getString(titleOf(type)), context.getString(messageOf(type)));
        this.host = host;
        this.type = type;
        // The view model comes from the host's factory; the events posted below and the results
        // observed go through it.
        this.vm = host.getViewModelFactory().get().get(EditViewModel.class);
        setPrimary(context.getString(R.string.screens_mode_upload), null);
        ActionLiveData<Boolean> draw = drawEvent();
        if (draw != null) {
            // Only types 1, 3 and 4 have a draw event, so only they get a second button; type 4
            // labels it as the pose library.
            setSecondary(context.getString(type == 4 ? R.string.screens_pose_library : R.string.screens_draw_it), null);
        }
    }

    private static int titleOf(int type) {
        switch (type) {
            case 1: return R.string.screens_control_lineart_title;
            case 3: return R.string.screens_control_sketch_title;
            case 4: return R.string.screens_control_pose_title;
            // Types 5, 6, 7 and 9 share the generic reference title and message; 8 has its own
            // face texts.
            case 8: return R.string.screens_control_face_title;
            default: return R.string.screens_control_reference_title;
        }
    }

    private static int messageOf(int type) {
        switch (type) {
            case 1: return R.string.screens_control_lineart_message;
            case 3: return R.string.screens_control_sketch_message;
            case 4: return R.string.screens_control_pose_message;
            case 8: return R.string.screens_control_face_message;
            default: return R.string.screens_control_reference_message;
        }
    }

    private ActionLiveData<Boolean> uploadEvent() {
        switch (type) {
            case 1: return vm.lineartUploadEvent();
            case 3: return vm.sketchUploadEvent();
            case 4: return vm.poseUploadEvent();
            case 5: return vm.fifthModeUploadEvent();
            case 6: return vm.sixthModeUploadEvent();
            case 7: return vm.seventhModeUploadEvent();
            case 8: return vm.faceUploadEvent();
            case 9: return vm.ninthModeUploadEvent();
            // Type 2 and any unlisted type get null here, so post does nothing for their upload
            // tap.
            default: return null;
        }
    }

    private ActionLiveData<Boolean> drawEvent() {
        switch (type) {
            case 1: return vm.doodleAltEvent();
            case 3: return vm.doodleEvent();
            case 4: return vm.poseHomeEvent();
            default: return null;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The constructor gave the buttons null actions; the real taps are wired here by view id,
        // once the views exist.
        findViewById(R.id.screensTipPrimary).setOnClickListener(v -> post(uploadEvent()));
        findViewById(R.id.screensTipSecondary).setOnClickListener(v -> post(drawEvent()));
        // Either a crop result or a picked demo item counts as the arriving image.
        vm.cropResult().observe(host.getLifecycleOwner(), imageObserver);
        vm.demoItem().observe(host.getLifecycleOwner(), imageObserver);
    }

    private static void post(ActionLiveData<Boolean> event) {
        if (event != null) {
            event.setValue(Boolean.TRUE);
        }
    }

    private void onImageArrived(Object value) {
        // Null values and values delivered after the popup has closed are ignored, so the mode is
        // set only for this open tip.
        if (value != null && isShow()) {
            vm.controlMode().setValue(type);
            dismiss();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        vm.cropResult().removeObserver(imageObserver);
        vm.demoItem().removeObserver(imageObserver);
    }
}
