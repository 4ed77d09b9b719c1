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
    public final StateLiveData<Integer> uploadType = new StateLiveData<>(2);
    public final StateLiveData<Integer> mode3 = new StateLiveData<>(3);
    public final StateLiveData<Integer> mode4 = new StateLiveData<>(3);
    public final StateLiveData<Integer> mode5 = new StateLiveData<>(3);
    public final StateLiveData<Integer> mode6 = new StateLiveData<>(3);
    public final StateLiveData<Integer> mode7 = new StateLiveData<>(3);
    public final StateLiveData<Integer> mode8 = new StateLiveData<>(3);
    public final StateLiveData<Integer> mode9 = new StateLiveData<>(3);
    public final StateLiveData<Integer> mode10 = new StateLiveData<>(3);
    public final StateLiveData<Integer> mode11 = new StateLiveData<>(3);

    public final StateLiveData<Integer> cropRatio = new StateLiveData<>(4);

    public final MutableLiveData<CropImageResultBean> cropResult = new MutableLiveData<>();
    public final MutableLiveData<CropImageResultBean> cropResultAlt = new MutableLiveData<>();
    public final MutableLiveData<DemoMediaItem> demoItem = new MutableLiveData<>();
    public final StateLiveData<Integer> mode12 = new StateLiveData<>(4);
    public final StateLiveData<Integer> subType = new StateLiveData<>(1);

    public final MutableLiveData<CropImageResultBean> cropResultThird = new MutableLiveData<>();
    public final MutableLiveData<DemoMediaItem> demoItemAlt = new MutableLiveData<>();
    public final StateLiveData<Integer> mode13 = new StateLiveData<>(4);
    public final StateLiveData<Integer> subType2 = new StateLiveData<>(1);

    public final MutableLiveData<CropImageResultBean> cropResultFourth = new MutableLiveData<>();
    public final StateLiveData<Integer> mode14 = new StateLiveData<>(4);
    public final StateLiveData<Integer> mode15 = new StateLiveData<>(4);

    public final MutableLiveData<CropImageResultBean> cropResultFifth = new MutableLiveData<>();
    public final StateLiveData<Integer> mode16 = new StateLiveData<>(6);
    public final StateLiveData<Integer> mode17 = new StateLiveData<>(4);
    public final MutableLiveData<DemoMediaItem> demoItemThird = new MutableLiveData<>();

    public final ActionLiveData<Boolean> changedEvent = new ActionLiveData<>();
    // Helpers
    private boolean isReferenceChanged() {
        DemoMediaItem demo = demoItemThird.getValue();
        final int currentReference = computeReferenceMode();
        if (demo != null) {
            int oth = demo.referenceMode;
            if (oth == -1) {
                return false;
            }
            return currentReference != oth;
        }
        return false;
    }

    // Switches the upload type (and sub type) to the one matching the demo's reference mode.
    private void applyReferenceMode(final DemoMediaItem demo) {
        if (demo == null) {
            return;
        }
        // This is the inverse of computeReferenceMode for the listed modes. Applying mode 7 gives
        // upload type 3 with sub type 4, which maps back to 7. Modes 0, 1, 2, 3 and 5 leave both
        // values unchanged.
        switch (demo.referenceMode) {
            case 6:
                uploadType.setValue(4);
                subType.setValue(6);
                break;
            case 7:
                uploadType.setValue(3);
                subType.setValue(4);
                break;
            // These upload types map to one mode whatever the sub type, so the sub type is left
            // alone.
            case 8:
                uploadType.setValue(5);
                break;
            case 10:
                uploadType.setValue(6);
                break;
            case 12:
                uploadType.setValue(7);
                break;
            case 14:
                uploadType.setValue(1);
                subType.setValue(1);
                break;
            case 15:
                uploadType.setValue(8);
                break;
            case 16:
                uploadType.setValue(9);
                break;
        }
    }

    /**
     * The toast appears only after an upload type other than 0 or 2 has been chosen.
     */
    public void showMismatchWarning() {
        boolean notFirst = this.isModeSelected();
        if (notFirst) {
            ToastUtils.show(R.string.check_if_reference_mode_match_the_upload_type);
        }
    }

    // Maps the upload type and its sub type to a reference mode, -1 if there is none.
    public int computeReferenceMode() {
        final int mainType = uploadType.getValue();

        int modeOld = -1;
        // Types 1, 3 and 4 depend on the sub type. Any other sub type for them, and types 0 and 2,
        // give -1, so the initial upload type 2 yields -1.
        switch (mainType) {
            case 1: {
                final int subType = this.subType.getValue();
                switch (subType) {
                    case 1:
                        modeOld = 14;
                        break;
                    case 2:
                        modeOld = 1;
                        break;
                    case 3:
                        modeOld = 0;
                        break;
                }

            }
            break;
            case 3: {
                final int subType = this.subType.getValue();
                switch (subType) {
                    case 4:
                        modeOld = 7;
                        break;
                    case 5:
                        modeOld = 2;
                        break;
                }
            }
            break;
            case 4: {
                final int subType = this.subType.getValue();
                switch (subType) {
                    case 6:
                        modeOld = 6;
                        break;
                    case 7:
                        modeOld = 5;
                        break;
                    case 8:
                        modeOld = 3;
                        break;
                }
            }
            break;
            case 5: {
                modeOld = 8;
            }
            break;
            case 6: {
                modeOld = 10;
            }
            break;
            case 7: {
                modeOld = 12;
            }
            break;
            case 8: {
                modeOld = 15;
            }
            break;
            case 9: {
                modeOld = 16;
            }
            break;
        }
        return modeOld;
    }

    /**
     * A crop result wins over a demo, and its cropped path wins over the raw path when non-empty.
     * Returns "" when neither is held.
     */
    public String getDisplayImagePath() {
        CropImageResultBean bean = cropResult.getValue();
        DemoMediaItem demo = demoItemThird.getValue();
        if (bean != null) {
            return TextUtils.isEmpty(bean.getCropImagePath()) ? bean.getImagePath() : bean.getCropImagePath();
        } else if (demo != null) {
            return demo.getTaskImagePath();
        }
        return "";
    }

    public boolean hasMediaSelected() {
        return (cropResult.getValue() != null || demoItemThird.getValue() != null);
    }

    /**
     * first is taken before the holders are replaced, so changedEvent fires only when no media was
     * held before this call.
     */
    public void setSource(final Object keepImage, boolean isEdited) {
        boolean first = !this.hasMediaSelected();
        if (keepImage instanceof CropImageResultBean) {
            cropResult.setValue((CropImageResultBean) keepImage);
            demoItemThird.setValue(null);
            cropRatio.setValue(((CropImageResultBean) keepImage).getCropRatio());
        } else if (keepImage instanceof DemoMediaItem) {
            cropResult.setValue(null);
            demoItemThird.setValue((DemoMediaItem) keepImage);
            cropRatio.setValue(((DemoMediaItem) keepImage).getCroppedAspectType());
        } else {
            cropResult.setValue(null);
            demoItemThird.setValue(null);
        }
        if (first) {
            changedEvent.setValue(true);
        }
        // The demo's mode is applied only when the new source is a demo. The toast is skipped for
        // the first selection.
        if (isEdited && isReferenceChanged()) {
            if (keepImage instanceof DemoMediaItem) {
                applyReferenceMode((DemoMediaItem) keepImage);
            }
            if (!first) {
                ToastUtils.show(R.string.change_reference_mode_by_demo);
            }
        }
    }

    /**
     * Upload types 1, 3 and 4 count as image types.
     */
    public boolean isImageType() {
        int uploadTypeCopy = uploadType.getValue();
        return (uploadTypeCopy == 1
                || uploadTypeCopy == 3
                || uploadTypeCopy == 4);
    }

    /**
     * Types 0 and 2 count as nothing chosen yet; 2 is also the initial value.
     */
    public boolean isModeSelected() {
        return uploadType.getValue() != 0 && uploadType.getValue() != 2;
    }
}
