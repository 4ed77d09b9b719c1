/*
 * Holds references to the views of the sketch image tip popup: a cancel view, an OK view, a title,
 * message views, and example images for sketch, colour and real references and their generated
 * results. Unlike the other bindings here, it has no inflate or bind. The caller finds every view
 * itself and passes it to the public constructor, and the binding only keeps what it is given.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Views of popup_sketch_select_image_tip, looked up by SketchSelectImageTipDialog.
 */
public final class SketchSelectImageTipBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View ivCancel;

    @NonNull
    public final View ivSketchReference2;

    @NonNull
    public final View ivErrorSketchReference2;

    @NonNull
    public final View ivRealReference1;

    @NonNull
    public final View ivRealReference2;

    @NonNull
    public final View ivSketchGenerate11;

    @NonNull
    public final View ivSketchReference1;

    @NonNull
    public final View ivSketchGenerate1;

    @NonNull
    public final View ivColorReference1;

    @NonNull
    public final View ivColorGenerate1;

    @NonNull
    public final View ivColorReference2;

    @NonNull
    public final View ivColorGenerate2;

    @NonNull
    public final View ivErrorSketchReference1;

    @NonNull
    public final View tvBtnOk;

    @NonNull
    public final View tvMessage1;

    @NonNull
    public final View tvMessage2;

    @NonNull
    public final View tvMessage4;

    @NonNull
    public final View tvMessage5;

    @NonNull
    public final View tvMessage6;

    @NonNull
    public final View tvMessage7;

    @NonNull
    public final View tvMessage8;

    @NonNull
    public final View tvMessage9;

    @NonNull
    public final View tvTitle;

    public SketchSelectImageTipBinding(
            @NonNull View rootView,
            @NonNull View ivCancel,
            @NonNull View ivSketchReference2,
            @NonNull View ivErrorSketchReference2,
            @NonNull View ivRealReference1,
            @NonNull View ivRealReference2,
            @NonNull View ivSketchGenerate11,
            @NonNull View ivSketchReference1,
            @NonNull View ivSketchGenerate1,
            @NonNull View ivColorReference1,
            @NonNull View ivColorGenerate1,
            @NonNull View ivColorReference2,
            @NonNull View ivColorGenerate2,
            @NonNull View ivErrorSketchReference1,
            @NonNull View tvBtnOk,
            @NonNull View tvMessage1,
            @NonNull View tvMessage2,
            @NonNull View tvMessage4,
            @NonNull View tvMessage5,
            @NonNull View tvMessage6,
            @NonNull View tvMessage7,
            @NonNull View tvMessage8,
            @NonNull View tvMessage9,
            @NonNull View tvTitle) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.ivSketchReference2 = ivSketchReference2;
        this.ivErrorSketchReference2 = ivErrorSketchReference2;
        this.ivRealReference1 = ivRealReference1;
        this.ivRealReference2 = ivRealReference2;
        this.ivSketchGenerate11 = ivSketchGenerate11;
        this.ivSketchReference1 = ivSketchReference1;
        this.ivSketchGenerate1 = ivSketchGenerate1;
        this.ivColorReference1 = ivColorReference1;
        this.ivColorGenerate1 = ivColorGenerate1;
        this.ivColorReference2 = ivColorReference2;
        this.ivColorGenerate2 = ivColorGenerate2;
        this.ivErrorSketchReference1 = ivErrorSketchReference1;
        this.tvBtnOk = tvBtnOk;
        this.tvMessage1 = tvMessage1;
        this.tvMessage2 = tvMessage2;
        this.tvMessage4 = tvMessage4;
        this.tvMessage5 = tvMessage5;
        this.tvMessage6 = tvMessage6;
        this.tvMessage7 = tvMessage7;
        this.tvMessage8 = tvMessage8;
        this.tvMessage9 = tvMessage9;
        this.tvTitle = tvTitle;
    }

    /**
     * The root is typed as a plain View because the constructor accepts any view as root, so
     * callers that need a layout type must cast it themselves.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
