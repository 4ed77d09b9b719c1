/*
 * Tracks the reference-image settings: an upload type (modeType), a sub type for some upload
 * types, per-control strengths, crop results and demo items. getSelectMode turns the type and sub
 * type into a reference mode number, and applyReferenceMode maps a demo's reference mode back the
 * other way. setSource stores either a crop result or a demo item and clears the other, then
 * copies that source's aspect ratio. When the call is marked as edited and the demo's reference
 * mode differs from the current one, it switches the upload type to match.
 */
package com.dranonix.art.generator.vm;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import livedata.ActionLiveData;
import livedata.StateLiveData;

import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

public class ReferenceModeViewModel extends ViewModel {
    // States
    public final StateLiveData<Integer> modeType = new StateLiveData<>(2);
    public final StateLiveData<Integer> denoiseLevel = new StateLiveData<>(3);
    public final StateLiveData<Integer> poseStrength = new StateLiveData<>(3);
    public final StateLiveData<Integer> lineartStrength = new StateLiveData<>(3);
    public final StateLiveData<Integer> scribbleStrength = new StateLiveData<>(3);
    public final StateLiveData<Integer> styleStrength = new StateLiveData<>(3);
    public final StateLiveData<Integer> softEdgeStrength = new StateLiveData<>(3);
    public final StateLiveData<Integer> faceStrength = new StateLiveData<>(3);
    public final StateLiveData<Integer> depthStrength = new StateLiveData<>(3);
    public final StateLiveData<Integer> cannyStrength = new StateLiveData<>(3);

    /**
     * Overwritten by setSource with the crop result's ratio or the demo's cropped aspect type.
     */
    public final StateLiveData<Integer> aspectRatio = new StateLiveData<>(4);

    /**
     * cropResult and demoItem are read together by getDisplayImagePath and hasImage. setSource
     * keeps at most one of them non-null.
     */
    public final MutableLiveData<CropImageResultBean> cropResult = new MutableLiveData<>();
    public final MutableLiveData<CropImageResultBean> referenceCropResult = new MutableLiveData<>();
    public final MutableLiveData<DemoMediaItem> referenceDemoItem = new MutableLiveData<>();
    public final StateLiveData<Integer> referenceCropRatio = new StateLiveData<>(4);
    /**
     * Read by getSelectMode only for upload types 1, 3 and 4. With the defaults it is not
     * consulted, because type 2 has no sub type.
     */
    public final StateLiveData<Integer> subMode = new StateLiveData<>(1);

    public final MutableLiveData<CropImageResultBean> secondCropResult = new MutableLiveData<>();
    public final MutableLiveData<DemoMediaItem> extraDemoItem = new MutableLiveData<>();
    public final StateLiveData<Integer> secondCropRatio = new StateLiveData<>(4);
    public final StateLiveData<Integer> secondSubType = new StateLiveData<>(1);

    public final MutableLiveData<CropImageResultBean> thirdCropResult = new MutableLiveData<>();
    public final StateLiveData<Integer> thirdCropRatio = new StateLiveData<>(4);
    public final StateLiveData<Integer> scribbleSubMode = new StateLiveData<>(4);

    public final MutableLiveData<CropImageResultBean> extraCropResult = new MutableLiveData<>();
    public final StateLiveData<Integer> lineartSubMode = new StateLiveData<>(6);
    public final StateLiveData<Integer> extraCropRatio = new StateLiveData<>(4);
    public final MutableLiveData<DemoMediaItem> demoItem = new MutableLiveData<>();

    public final ActionLiveData<Boolean> autoPromptSet = new ActionLiveData<>();
    // Helpers
    private boolean isReferenceChanged() {
        DemoMediaItem demo = demoItem.getValue();
        final int currentReference = getSelectMode();
        if (demo != null) {
            int demoMode = demo.referenceMode;
            if (demoMode == -1) {
                return false;
            }
            return currentReference != demoMode;
        }
        return false;
    }

    // Switches the upload type (and sub type) to the one matching the demo's reference mode.
    private void applyReferenceMode(final DemoMediaItem demo) {
        if (demo == null) {
            return;
        }
        // This is the inverse of getSelectMode for the listed modes. Applying mode 7 gives
        // upload type 3 with sub type 4, which maps back to 7. Modes 0, 1, 2, 3 and 5 leave both
        // values unchanged.
        switch (demo.referenceMode) {
            case 6:
                modeType.setValue(4);
                subMode.setValue(6);
                break;
            case 7:
                modeType.setValue(3);
                subMode.setValue(4);
                break;
            // Modes 8, 10, 12, 15 and 16 set only the upload type and leave subMode as it was.
            // getSelectMode ignores subMode for those types.
            case 8:
                modeType.setValue(5);
                break;
            case 10:
                modeType.setValue(6);
                break;
            case 12:
                modeType.setValue(7);
                break;
            case 14:
                modeType.setValue(1);
                subMode.setValue(1);
                break;
            case 15:
                modeType.setValue(8);
                break;
            case 16:
                modeType.setValue(9);
                break;
        }
    }

    /**
     * The toast appears only in advanced mode, meaning an upload type other than 0 or 2.
     */
    public void showMismatchWarning() {
        if (this.isAdvancedMode()) {
            ToastUtils.show(R.string.check_if_reference_mode_match_the_upload_type);
        }
    }

    // Maps the upload type and its sub type to a reference mode, -1 if there is none.
    public int getSelectMode() {
        // The holder must hold a non-null value, since it is unboxed to int here.
        final int mainType = modeType.getValue();

        int referenceMode = -1;
        // Types 0 and 2, and any type not listed, give -1. For types 1, 3 and 4 an unlisted sub
        // type also gives -1. For example, type 4 with sub type 7 gives 5, while type 3 with sub
        // type 1 gives -1.
        switch (mainType) {
            case 1: {
                final int subMode = this.subMode.getValue();
                switch (subMode) {
                    case 1:
                        referenceMode = 14;
                        break;
                    case 2:
                        referenceMode = 1;
                        break;
                    case 3:
                        referenceMode = 0;
                        break;
                }

            }
            break;
            case 3: {
                final int subMode = this.subMode.getValue();
                switch (subMode) {
                    case 4:
                        referenceMode = 7;
                        break;
                    case 5:
                        referenceMode = 2;
                        break;
                }
            }
            break;
            case 4: {
                final int subMode = this.subMode.getValue();
                switch (subMode) {
                    case 6:
                        referenceMode = 6;
                        break;
                    case 7:
                        referenceMode = 5;
                        break;
                    case 8:
                        referenceMode = 3;
                        break;
                }
            }
            break;
            case 5: {
                referenceMode = 8;
            }
            break;
            case 6: {
                referenceMode = 10;
            }
            break;
            case 7: {
                referenceMode = 12;
            }
            break;
            case 8: {
                referenceMode = 15;
            }
            break;
            case 9: {
                referenceMode = 16;
            }
            break;
        }
        return referenceMode;
    }

    /**
     * Prefers the crop result, and within it the cropped path unless that is empty, in which case
     * the original path is used. Next comes the demo's task image. If neither is held it returns
     * an empty string.
     */
    public String getDisplayImagePath() {
        CropImageResultBean bean = cropResult.getValue();
        DemoMediaItem demo = demoItem.getValue();
        if (bean != null) {
            return TextUtils.isEmpty(bean.getCropImagePath()) ? bean.getImagePath() : bean.getCropImagePath();
        } else if (demo != null) {
            return demo.getTaskImagePath();
        }
        return "";
    }

    public boolean hasImage() {
        return (cropResult.getValue() != null || demoItem.getValue() != null);
    }

    /**
     * first is taken before the holders are replaced, so autoPromptSet fires only when no media was
     * held before this call.
     */
    public void setSource(final Object source, boolean isEdited) {
        boolean first = !this.hasImage();
        // A crop result clears the demo item and takes the crop's own ratio. A demo item does the
        // opposite. Any other object, including null, clears both and leaves aspectRatio
        // unchanged.
        if (source instanceof CropImageResultBean) {
            cropResult.setValue((CropImageResultBean) source);
            demoItem.setValue(null);
            aspectRatio.setValue(((CropImageResultBean) source).getCropRatio());
        } else if (source instanceof DemoMediaItem) {
            cropResult.setValue(null);
            demoItem.setValue((DemoMediaItem) source);
            aspectRatio.setValue(((DemoMediaItem) source).getCroppedAspectType());
        } else {
            cropResult.setValue(null);
            demoItem.setValue(null);
        }
        if (first) {
            autoPromptSet.setValue(true);
        }
        // isReferenceChanged reads the demoItem just set, so this branch can only run when source
        // was a demo item. A crop result or null leaves demoItem null and makes the check false.
        if (isEdited && isReferenceChanged()) {
            if (source instanceof DemoMediaItem) {
                applyReferenceMode((DemoMediaItem) source);
            }
            // The mode is switched silently on the first pick and announced only when it replaces
            // media already held.
            if (!first) {
                ToastUtils.show(R.string.change_reference_mode_by_demo);
            }
        }
    }

    /**
     * These are the only upload types for which getSelectMode reads subMode.
     */
    public boolean hasSubMode() {
        int uploadType = modeType.getValue();
        return (uploadType == 1
                || uploadType == 3
                || uploadType == 4);
    }

    /**
     * Only types 0 and 2 count as basic. Every other value, including unmapped ones, counts as
     * advanced.
     */
    public boolean isAdvancedMode() {
        return modeType.getValue() != 0 && modeType.getValue() != 2;
    }
}
