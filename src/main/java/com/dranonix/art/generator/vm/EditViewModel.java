/*
 * Holds the state of the tab's reference picture and the requests between the tab and its dialogs,
 * all as LiveData fields that both sides observe and set. Several public fields are the same
 * LiveData objects under other names, so a write under one name reaches observers of every other
 * name. isReferenceMode, getControlData and getStrength compute from controlMode, the picture
 * fields and similarityPosition. applyEnterParam rebuilds that state from a DreamEditEnterParam,
 * and it sets the aspect ratio before it builds the crop that reads it.
 */
package com.dranonix.art.generator.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.dranonix.art.generator.dialog.ControlModeUploadTipDialog;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.activity.enterActivityHelper.DreamEditEnterParam;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.config.DoodleStyleItem;
import com.dranonix.art.generator.bean.config.LineartStyleItem;
import com.dranonix.art.generator.bean.config.PostureStyleItem;

import livedata.ActionLiveData;

/**
 * The reference picture of the text-to-image tab (one instance per tab, shared with the upload
 * tip and mode dialogs it opens): which kind of reference is used (controlMode: 0 none,
 * 2 similarity, 1 and 3 to 9 the control-net modes), its picture (a crop or a demo), the canvas
 * ratio, and the requests the dialogs send to the tab.
 */
public class EditViewModel extends ViewModel {
    /**
     * Indexed by similarityPosition and kept ascending, because applyEnterParam looks for the
     * first entry at or above a denoising value; for example, 0.45 maps to index 2 (0.5).
     */
    private static final float[] SIMILARITY = {0.3f, 0.4f, 0.5f, 0.6f, 1.0f};

    private final MutableLiveData<Integer> uploadType = new MutableLiveData<>(0);
    /**
     * The default 4 matches the fallback in getAspectValue; change both together.
     */
    private final MutableLiveData<Integer> aspectType = new MutableLiveData<>(4);
    /** The reference picture: a crop of the user's picture, or a demo. */
    public final MutableLiveData<CropImageResultBean> cropResult = new MutableLiveData<>();
    /**
     * Used only while cropResult is null, because getControlData prefers the crop.
     */
    public final MutableLiveData<DemoMediaItem> demoItem = new MutableLiveData<>();
    /**
     * Starts at 0, so isReferenceMode is false until a mode is set, even if a picture exists.
     */
    public final MutableLiveData<Integer> controlMode = new MutableLiveData<>(0);
    /**
     * Index 2 selects 0.5 in SIMILARITY; getStrength uses the same index when the value is null.
     */
    private final MutableLiveData<Integer> similarityPosition = new MutableLiveData<>(2);
    /**
     * The default 20 matches the fallback in getSteps.
     */
    private final MutableLiveData<Integer> steps = new MutableLiveData<>(20);
    private final MutableLiveData<Integer> quality = new MutableLiveData<>(0);
    private boolean sdxl;

    /** The names the upload dialogs use for the same picture and upload type. */
    public final MutableLiveData<CropImageResultBean> cropImage = cropResult;
    /**
     * These aliases are references to the same objects, not copies: a value set through
     * cropImageResult or controlCropResult is the value of cropResult.
     */
    public final MutableLiveData<CropImageResultBean> cropImageResult = cropResult;
    public final MutableLiveData<CropImageResultBean> controlCropResult = cropResult;
    public final MutableLiveData<DemoMediaItem> demoMedia = demoItem;
    public final MutableLiveData<DemoMediaItem> controlDemoItem = demoItem;
    /**
     * These two alias private fields, so dialogs can observe and set the upload type and ratio
     * without the accessor methods.
     */
    public final MutableLiveData<Integer> uploadMode = uploadType;
    public final MutableLiveData<Integer> imageAspectTypeLiveData = aspectType;
    /** The doodle upload dialog's picture, and which steps of its guide were shown. */
    public final MutableLiveData<ControlModeUploadTipDialog.UploadConfig.UploadDataBean> doodleUploadDataBean = new MutableLiveData<>();
    /**
     * All four guide flags start false; nothing in this class sets them back.
     */
    public final MutableLiveData<Boolean> firstStepShownLiveData = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> secondStepShownLiveData = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> thirdStepShownLiveData = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> fourthStepShownLiveData = new MutableLiveData<>(false);

    /**
     * None of the holders from here to useControlNet is read by this class's methods; only the tab
     * and dialogs read and write them.
     */
    public final MutableLiveData<Integer> buttonState = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> controlEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<Object> controlExtraParams = new MutableLiveData<>();
    public final MutableLiveData<String> controlPrompt = new MutableLiveData<>("");
    public final MutableLiveData<Object> controlSource = new MutableLiveData<>();
    public final MutableLiveData<Float> controlStrength = new MutableLiveData<>();
    public final MutableLiveData<DoodleStyleItem> controlStyle = new MutableLiveData<>();
    public final MutableLiveData<Integer> controlType = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> displayMode = new MutableLiveData<>(0);
    public final MutableLiveData<Object> doodle = new MutableLiveData<>();
    public final MutableLiveData<Boolean> doodleEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<String> doodleImagePath = new MutableLiveData<>("");
    public final MutableLiveData<DoodleStyleItem> doodleStyle = new MutableLiveData<>();
    public final MutableLiveData<String> editPath = new MutableLiveData<>("");
    public final MutableLiveData<Integer> editTool = new MutableLiveData<>(0);
    public final MutableLiveData<Object> extraParams = new MutableLiveData<>();
    public final MutableLiveData<Object> generateParams = new MutableLiveData<>();
    public final MutableLiveData<Integer> generateType = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> imageMode = new MutableLiveData<>(0);
    public final MutableLiveData<String> inputText = new MutableLiveData<>("");
    public final MutableLiveData<Integer> mode = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> poseCategory = new MutableLiveData<>();
    public final MutableLiveData<Integer> poseId = new MutableLiveData<>(-1);
    public final MutableLiveData<Boolean> postureEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> postureState = new MutableLiveData<>(0);
    public final MutableLiveData<String> prompt = new MutableLiveData<>("");
    public final MutableLiveData<Integer> referenceType = new MutableLiveData<>(0);
    public final MutableLiveData<PostureStyleItem> selectedItem = new MutableLiveData<>();
    public final MutableLiveData<LineartStyleItem> selectedStyle = new MutableLiveData<>();
    public final MutableLiveData<Object> sharedData = new MutableLiveData<>();
    public final MutableLiveData<Object> sharedExtra = new MutableLiveData<>();
    public final MutableLiveData<Integer> sourceType = new MutableLiveData<>(0);
    /**
     * Not used by getStrength, which derives strength from similarityPosition instead.
     */
    public final MutableLiveData<Float> strength = new MutableLiveData<>(0.5f);
    public final MutableLiveData<Integer> strengthMode = new MutableLiveData<>(0);
    public final MutableLiveData<DoodleStyleItem> style = new MutableLiveData<>();
    public final MutableLiveData<PostureStyleItem> styleReference = new MutableLiveData<>();
    public final MutableLiveData<Boolean> svExpanded = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> useControlNet = new MutableLiveData<>(false);

    /**
     * These events are private and are reached through the accessor methods of the same name
     * below.
     */
    private final ActionLiveData<Boolean> lineartUploadEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> lineartModeEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> poseHomeEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> poseEditEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> sketchUploadEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> sketchModeEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> doodleEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> controlDoodleEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> poseUploadEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> poseModeEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> doodleAltEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> controlDoodleAltEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> fifthModeUploadEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> fifthModeCropEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> sixthModeUploadEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> sixthModeCropEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> seventhModeUploadEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> seventhModeCropEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> faceUploadEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> ninthModeUploadEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> ninthModeCropEvent = new ActionLiveData<>();

    /**
     * Unlike the events above, these are public fields that callers use directly.
     */
    public final ActionLiveData<Boolean> editAddEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> editEditEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> styleAddEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> styleEditEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> gestureAddClickEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> gestureEditClickEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> styleAddClickEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> styleEditClickEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> editReferenceEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> primaryActionEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> secondaryActionEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> actionRequested = new ActionLiveData<>();
    public final ActionLiveData<Boolean> secondaryActionRequested = new ActionLiveData<>();
    public final ActionLiveData<Boolean> addImageRequest = new ActionLiveData<>();
    public final ActionLiveData<Boolean> addDemoRequest = new ActionLiveData<>();
    public final ActionLiveData<Boolean> showEditPrompt = new ActionLiveData<>();
    public final ActionLiveData<Boolean> showEditTools = new ActionLiveData<>();
    public final ActionLiveData<Boolean> showEditVipPrompt = new ActionLiveData<>();
    public final ActionLiveData<Boolean> showUploadPrompt = new ActionLiveData<>();
    public final ActionLiveData<Boolean> showUploadVipPrompt = new ActionLiveData<>();

    /**
     * Each accessor returns the live object itself, so callers can both observe it and set its
     * value.
     */
    public MutableLiveData<Integer> uploadType() {
        return uploadType;
    }

    public MutableLiveData<Integer> aspectType() {
        return aspectType;
    }

    public MutableLiveData<CropImageResultBean> cropResult() {
        return cropResult;
    }

    public MutableLiveData<DemoMediaItem> demoItem() {
        return demoItem;
    }

    public MutableLiveData<Integer> controlMode() {
        return controlMode;
    }

    public MutableLiveData<Integer> similarityPosition() {
        return similarityPosition;
    }

    public ActionLiveData<Boolean> lineartUploadEvent() {
        return lineartUploadEvent;
    }

    public ActionLiveData<Boolean> lineartModeEvent() {
        return lineartModeEvent;
    }

    public ActionLiveData<Boolean> poseHomeEvent() {
        return poseHomeEvent;
    }

    public ActionLiveData<Boolean> poseEditEvent() {
        return poseEditEvent;
    }

    public ActionLiveData<Boolean> sketchUploadEvent() {
        return sketchUploadEvent;
    }

    public ActionLiveData<Boolean> sketchModeEvent() {
        return sketchModeEvent;
    }

    public ActionLiveData<Boolean> doodleEvent() {
        return doodleEvent;
    }

    public ActionLiveData<Boolean> controlDoodleEvent() {
        return controlDoodleEvent;
    }

    public ActionLiveData<Boolean> poseUploadEvent() {
        return poseUploadEvent;
    }

    public ActionLiveData<Boolean> poseModeEvent() {
        return poseModeEvent;
    }

    public ActionLiveData<Boolean> doodleAltEvent() {
        return doodleAltEvent;
    }

    public ActionLiveData<Boolean> controlDoodleAltEvent() {
        return controlDoodleAltEvent;
    }

    public ActionLiveData<Boolean> fifthModeUploadEvent() {
        return fifthModeUploadEvent;
    }

    public ActionLiveData<Boolean> fifthModeCropEvent() {
        return fifthModeCropEvent;
    }

    public ActionLiveData<Boolean> sixthModeUploadEvent() {
        return sixthModeUploadEvent;
    }

    public ActionLiveData<Boolean> sixthModeCropEvent() {
        return sixthModeCropEvent;
    }

    public ActionLiveData<Boolean> seventhModeUploadEvent() {
        return seventhModeUploadEvent;
    }

    public ActionLiveData<Boolean> seventhModeCropEvent() {
        return seventhModeCropEvent;
    }

    public ActionLiveData<Boolean> faceUploadEvent() {
        return faceUploadEvent;
    }

    public ActionLiveData<Boolean> ninthModeUploadEvent() {
        return ninthModeUploadEvent;
    }

    public ActionLiveData<Boolean> ninthModeCropEvent() {
        return ninthModeCropEvent;
    }

    public void setSdxl(boolean sdxl) {
        this.sdxl = sdxl;
    }

    /** A reference picture is chosen and a reference mode uses it. */
    public boolean isReferenceMode() {
        // Compares the unboxed value against null first; for example, mode 2 with only demoItem
        // set gives true, and mode 0 with a crop gives false.
        Integer mode = controlMode.getValue();
        return mode != null && mode != 0 && (cropResult.getValue() != null || demoItem.getValue() != null);
    }

    /** A control-net mode needs its picture first: the tab shows the mode's upload tip. */
    public boolean needsControlTip(int type) {
        // Types 0 and 2 never need a tip, and a mode never needs one once either picture is
        // present; for example, type 5 with neither picture gives true.
        return type != 0 && type != 2 && cropResult.getValue() == null && demoItem.getValue() == null;
    }

    public int getAspectValue() {
        // Falls back to 4 while the value is null.
        Integer value = aspectType.getValue();
        return value != null ? value : 4;
    }

    /** The reference picture the task draws from, or null without a reference. */
    public Object getControlData() {
        // Returns null when the mode is 0 or null, or when no picture is set.
        if (!isReferenceMode()) {
            return null;
        }
        // The crop wins when both a crop and a demo are set.
        return cropResult.getValue() != null ? cropResult.getValue() : demoItem.getValue();
    }

    /** How close to the reference the result stays (similarity steps 0 to 4). */
    public float getStrength() {
        Integer position = similarityPosition.getValue();
        // A null position uses 2; other positions are clamped to 0..4, so 7 gives 1.0 and -1 gives
        // 0.3.
        int index = position == null ? 2 : Math.max(0, Math.min(position, SIMILARITY.length - 1));
        return SIMILARITY[index];
    }

    public int getSteps() {
        Integer value = steps.getValue();
        return value != null ? value : 20;
    }

    public int getQuality() {
        Integer value = quality.getValue();
        return value != null ? value : 0;
    }

    /** SDXL models draw best with a lower guidance scale. */
    public float getCfgScale(boolean sdxl) {
        // Uses only its argument, not the sdxl field set by setSdxl or applyEnterParam.
        return sdxl ? 5.0f : 7.0f;
    }

    /**
     * A drawing made again brings back its picture, ratio, reference mode and similarity.
     */
    public void applyEnterParam(DreamEditEnterParam param, boolean sdxl) {
        // A null param changes nothing, not even the sdxl field.
        if (param == null) {
            return;
        }
        this.sdxl = sdxl;
        // The ratio is set first so that getAspectValue, used for the crop below, returns the new
        // value.
        if (param.getCropType() != null) {
            aspectType.setValue(param.getCropType());
        }
        // A null or empty path leaves the current picture and controlMode unchanged.
        if (!TextUtils.isEmpty(param.getImagePath())) {
            CropImageResultBean crop = new CropImageResultBean();
            // The same path serves as both the original and the cropped picture, because the param
            // carries only one.
            crop.setImagePath(param.getImagePath());
            crop.setCropImagePath(param.getImagePath());
            crop.setCropRatio(getAspectValue());
            cropResult.setValue(crop);
            // A non-negative mode from the param is kept, and a null or negative one becomes 2; so
            // -1 gives 2, and 0 stays 0, which keeps isReferenceMode false despite the picture.
            controlMode.setValue(param.getControlMode() != null && param.getControlMode() >= 0 ? param.getControlMode() : 2);
        }
        // The similarity step is restored only when the param carries a denoising value.
        Float denoising = param.getDenoising();
        if (denoising != null) {
            // A value above every entry, such as 1.2, keeps the last index, 4.
            int position = SIMILARITY.length - 1;
            for (int i = 0; i < SIMILARITY.length; i++) {
                // The first entry at or above the value wins: 0.3 gives 0, 0.55 gives 3 (0.6).
                if (denoising <= SIMILARITY[i]) {
                    position = i;
                    break;
                }
            }
            similarityPosition.setValue(position);
        }
    }
}
