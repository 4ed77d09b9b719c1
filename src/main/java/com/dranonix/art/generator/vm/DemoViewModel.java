/*
 * A plain holder of independent MutableLiveData fields with no methods or logic of its own: the
 * dialog and its views read and write each field directly, and observers of one field see nothing
 * when another changes. Most Integer, Float, Boolean and String fields start with a value (0, -1,
 * 0.6, false or empty), while the bean, Object and a few Integer fields start null, so a reader
 * must check before using or unboxing them. As a ViewModel, one instance lives as long as the
 * scope that provides it.
 */
package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.config.DoodleStyleItem;
import com.dranonix.art.generator.bean.config.LineartStyleItem;
import com.dranonix.art.generator.bean.config.PostureStyleItem;
import com.dranonix.art.generator.bean.favorPose.FavorPoseCollection;

/**
 * What the user picks inside a reference upload dialog (pose, lineart, sketch, depth, canny, soft
 * edge) before confirming: the picture or demo, the style, the strength, the mode. On confirm
 * the dialog copies it into the tab's EditViewModel; closing it discards it.
 */
public class DemoViewModel extends ViewModel {
    public final MutableLiveData<Integer> controlType = new MutableLiveData<>(0);
    /**
     * These three fields hold the same bean type but are separate LiveData, so setting one leaves
     * the other two and their observers untouched.
     */
    public final MutableLiveData<CropImageResultBean> cropImage = new MutableLiveData<>();
    public final MutableLiveData<CropImageResultBean> cropImageResult = new MutableLiveData<>();
    public final MutableLiveData<CropImageResultBean> cropResult = new MutableLiveData<>();
    public final MutableLiveData<DemoMediaItem> demoItem = new MutableLiveData<>();
    public final MutableLiveData<DemoMediaItem> demoMedia = new MutableLiveData<>();
    /**
     * Typed as Object, as are extraParams, generateParams, sharedData, sharedExtra and source: a
     * reader must cast the value, and a wrong type fails only at the cast.
     */
    public final MutableLiveData<Object> doodle = new MutableLiveData<>();
    public final MutableLiveData<Boolean> doodleEnabled = new MutableLiveData<>(false);
    /**
     * Starts as an empty string rather than null, as do editPath, inputText and prompt.
     */
    public final MutableLiveData<String> doodleImagePath = new MutableLiveData<>("");
    public final MutableLiveData<DoodleStyleItem> doodleStyle = new MutableLiveData<>();
    public final MutableLiveData<String> editPath = new MutableLiveData<>("");
    public final MutableLiveData<Object> extraParams = new MutableLiveData<>();
    public final MutableLiveData<FavorPoseCollection> favorPoses = new MutableLiveData<>();
    public final MutableLiveData<Object> generateParams = new MutableLiveData<>();
    public final MutableLiveData<Integer> imageMode = new MutableLiveData<>(0);
    public final MutableLiveData<String> inputText = new MutableLiveData<>("");
    public final MutableLiveData<Integer> mode = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> modeTitle = new MutableLiveData<>(0);
    /**
     * Unlike the other Integer fields here, this one starts null, so unboxing getValue into an int
     * throws until a value is set.
     */
    public final MutableLiveData<Integer> poseCategory = new MutableLiveData<>();
    public final MutableLiveData<Integer> poseId = new MutableLiveData<>(-1);
    public final MutableLiveData<String> prompt = new MutableLiveData<>("");
    public final MutableLiveData<Integer> referenceType = new MutableLiveData<>(0);
    public final MutableLiveData<PostureStyleItem> selectedItem = new MutableLiveData<>();
    public final MutableLiveData<DoodleStyleItem> selectedStyle = new MutableLiveData<>();
    public final MutableLiveData<Object> sharedData = new MutableLiveData<>();
    public final MutableLiveData<Object> sharedExtra = new MutableLiveData<>();
    public final MutableLiveData<Object> source = new MutableLiveData<>();
    public final MutableLiveData<Integer> sourceType = new MutableLiveData<>(0);
    /**
     * The strength starts at 0.6 before the user moves it, so getValue can be unboxed without a
     * null check until someone sets null.
     */
    public final MutableLiveData<Float> strength = new MutableLiveData<>(0.6f);
    public final MutableLiveData<Integer> strengthMode = new MutableLiveData<>(0);
    public final MutableLiveData<DoodleStyleItem> style = new MutableLiveData<>();
    public final MutableLiveData<PostureStyleItem> styleReference = new MutableLiveData<>();
    public final MutableLiveData<Integer> uploadMode = new MutableLiveData<>(0);

    // Per-mode picks of the mode-select dialogs (sketch, lineart, posture): the uploaded picture,
    // its mode type, the demo or style item, where the picture came from, and the aspect ratio.
    public final MutableLiveData<CropImageResultBean> sketchUploadImageLiveData = new MutableLiveData<>();
    /**
     * The upload-type fields of all three modes start null, while the image-source fields start at
     * 0, so only the sources unbox without a check.
     */
    public final MutableLiveData<Integer> sketchUploadImageTypeLiveData = new MutableLiveData<>();
    public final MutableLiveData<DemoMediaItem> sketchDemoItemLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> sketchImageSourceLiveData = new MutableLiveData<>(0);
    public final MutableLiveData<CropImageResultBean> lineartUploadImageLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> lineartUploadImageTypeLiveData = new MutableLiveData<>();
    public final MutableLiveData<DemoMediaItem> lineartDemoItemLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> lineartImageSourceLiveData = new MutableLiveData<>(0);
    public final MutableLiveData<CropImageResultBean> postureUploadImageLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> postureUploadImageTypeLiveData = new MutableLiveData<>();
    /**
     * The posture mode keeps a PostureStyleItem in place of the demo item that the sketch and
     * lineart modes keep.
     */
    public final MutableLiveData<PostureStyleItem> postureStyleItemLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> postureImageSourceLiveData = new MutableLiveData<>(0);
    /**
     * One aspect ratio field serves all three modes, so a pick made in one mode is what the others
     * read; it starts null.
     */
    public final MutableLiveData<Integer> imageAspectTypeLiveData = new MutableLiveData<>();
    /** The lineart upload dialog's chosen style. */
    public final MutableLiveData<LineartStyleItem> lineartStyle = new MutableLiveData<>();
}
