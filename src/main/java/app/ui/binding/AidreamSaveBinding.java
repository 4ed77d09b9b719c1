/*
 * Binds activity_aidream_save, a RelativeLayout screen with 26 required child views: LinearLayout
 * and ImageView buttons, two bottom RelativeLayout bars, custom export views, text views and a
 * CustomViewPager. Either inflate overload creates the view and passes it to bind, which looks the
 * children up one at a time in a fixed order and stops at the first absent one. A complete set
 * yields a binding whose fields are all final, with the root reached through getRootLayout; a
 * missing child ends in a NullPointerException naming its layout ID, so no partly filled binding
 * ever exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.CustomViewPager;
import com.dranonix.art.generator.view.savepage.ExportSettingsView;
import com.dranonix.art.generator.view.springfestival.ExportAsVideoOrGifPanel;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * activity_aidream_save的Binding类
 */
public final class AidreamSaveBinding {
    /**
     * The root as given to bind, cast to RelativeLayout; it is private and reached only through
     * getRootLayout.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * First lookup in bind: if several views are missing and this is one of them, the error names
     * btnAiExpand and nothing after it is checked.
     */
    @NonNull
    public final LinearLayout btnAiExpand;

    /**
     * Typed LinearLayout like most btn fields; bind casts the found view to this type, so the
     * layout must declare a LinearLayout or subclass under R.id.btnEditVideo.
     */
    @NonNull
    public final LinearLayout btnEditVideo;

    /**
     * Final and set once by the private constructor, as every field here is; a new inflation of
     * the layout needs a new binding from bind.
     */
    @NonNull
    public final LinearLayout btnFaceRedraw;

    @NonNull
    public final LinearLayout btnHires;

    @NonNull
    public final LinearLayout btnMicroPainting;

    @NonNull
    public final LinearLayout btnRedraw;

    /**
     * btnRepair is a LinearLayout and tvBtnRepair a separate TextView field looked up much later
     * in bind; both IDs must be present.
     */
    @NonNull
    public final LinearLayout btnRepair;

    @NonNull
    public final LinearLayout btnRetouch;

    /**
     * An ImageView, unlike the LinearLayout btn fields; changing this view's class in the layout
     * to a non-ImageView makes bind's cast throw ClassCastException.
     */
    @NonNull
    public final ImageView btnSave;

    /**
     * Also an ImageView; it is looked up right after btnSave, so a layout missing both reports
     * btnSave.
     */
    @NonNull
    public final ImageView btnSaveVideo;

    @NonNull
    public final LinearLayout btnShare;

    /**
     * A LinearLayout checked directly after btnShare; if both are absent only btnShare is
     * reported.
     */
    @NonNull
    public final LinearLayout btnShareVideo;

    /**
     * Custom ExportSettingsView; the cast in bind requires that class or a subclass under
     * R.id.imageExportSetting, and its inner views are not fields of this binding.
     */
    @NonNull
    public final ExportSettingsView imageExportSetting;

    /**
     * Looked up before ivHome; ImageCropBinding binds a field named backIcon from an ID also
     * called ivBack, but the two layouts are bound separately.
     */
    @NonNull
    public final ImageView ivBack;

    /**
     * ImageView under R.id.ivBtnShareVideo, distinct from the LinearLayout btnShareVideo; the two
     * IDs differ and both are required.
     */
    @NonNull
    public final ImageView ivBtnShareVideo;

    /**
     * Required like every field: bind throws if R.id.ivHiresDot is missing, so it must stay in the
     * layout even when kept hidden.
     */
    @NonNull
    public final ImageView ivHiresDot;

    @NonNull
    public final ImageView ivHome;

    /**
     * LinearLayout found under R.id.llDynamicStaticState; tvBtnDynamicState and tvBtnStaticState
     * are separate fields looked up later, not read through this one.
     */
    @NonNull
    public final LinearLayout llDynamicStaticState;

    /**
     * Custom ExportAsVideoOrGifPanel; bind casts to that class, and the panel's own child views
     * are not fields of this binding.
     */
    @NonNull
    public final ExportAsVideoOrGifPanel panelExportVideoOrGif;

    /**
     * Bound from the snake-case ID rl_bottom_fun_image rather than a camel-case one, so search the
     * layout by that ID, not by the field name.
     */
    @NonNull
    public final RelativeLayout rlBottomFunImage;

    /**
     * Likewise bound from rl_bottom_fun_video.
     */
    @NonNull
    public final RelativeLayout rlBottomFunVideo;

    /**
     * CustomRegularTextView, as is tvBtnStaticState, while tvBtnRepair and tvDebugShowUrl are
     * plain TextView; each field type must be the declared class or a supertype of it.
     */
    @NonNull
    public final CustomRegularTextView tvBtnDynamicState;

    @NonNull
    public final TextView tvBtnRepair;

    @NonNull
    public final CustomRegularTextView tvBtnStaticState;

    /**
     * Required like every other field: bind throws if R.id.tvDebugShowUrl is absent, so the view
     * must remain in the layout even when hidden.
     */
    @NonNull
    public final TextView tvDebugShowUrl;

    /**
     * CustomViewPager under R.id.viewPager, the last lookup; finding it is what lets bind build
     * the binding.
     */
    @NonNull
    public final CustomViewPager viewPager;

    /**
     * Only bind calls this private constructor, after every lookup succeeded, so no field is ever
     * null. Arguments follow the lookup order, and runs of LinearLayout and ImageView parameters
     * mean a swapped argument still compiles yet binds the wrong view.
     */
    private AidreamSaveBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout btnAiExpand, @NonNull LinearLayout btnEditVideo, @NonNull LinearLayout btnFaceRedraw, @NonNull LinearLayout btnHires, @NonNull LinearLayout btnMicroPainting, @NonNull LinearLayout btnRedraw, @NonNull LinearLayout btnRepair, @NonNull LinearLayout btnRetouch, @NonNull ImageView btnSave, @NonNull ImageView btnSaveVideo, @NonNull LinearLayout btnShare, @NonNull LinearLayout btnShareVideo, @NonNull ExportSettingsView imageExportSetting, @NonNull ImageView ivBack, @NonNull ImageView ivBtnShareVideo, @NonNull ImageView ivHiresDot, @NonNull ImageView ivHome, @NonNull LinearLayout llDynamicStaticState, @NonNull ExportAsVideoOrGifPanel panelExportVideoOrGif, @NonNull RelativeLayout rlBottomFunImage, @NonNull RelativeLayout rlBottomFunVideo, @NonNull CustomRegularTextView tvBtnDynamicState, @NonNull TextView tvBtnRepair, @NonNull CustomRegularTextView tvBtnStaticState, @NonNull TextView tvDebugShowUrl, @NonNull CustomViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.btnAiExpand = btnAiExpand;
        this.btnEditVideo = btnEditVideo;
        this.btnFaceRedraw = btnFaceRedraw;
        this.btnHires = btnHires;
        this.btnMicroPainting = btnMicroPainting;
        this.btnRedraw = btnRedraw;
        this.btnRepair = btnRepair;
        this.btnRetouch = btnRetouch;
        this.btnSave = btnSave;
        this.btnSaveVideo = btnSaveVideo;
        this.btnShare = btnShare;
        this.btnShareVideo = btnShareVideo;
        this.imageExportSetting = imageExportSetting;
        this.ivBack = ivBack;
        this.ivBtnShareVideo = ivBtnShareVideo;
        this.ivHiresDot = ivHiresDot;
        this.ivHome = ivHome;
        this.llDynamicStaticState = llDynamicStaticState;
        this.panelExportVideoOrGif = panelExportVideoOrGif;
        this.rlBottomFunImage = rlBottomFunImage;
        this.rlBottomFunVideo = rlBottomFunVideo;
        this.tvBtnDynamicState = tvBtnDynamicState;
        this.tvBtnRepair = tvBtnRepair;
        this.tvBtnStaticState = tvBtnStaticState;
        this.tvDebugShowUrl = tvDebugShowUrl;
        this.viewPager = viewPager;
    }

    /**
     * Returns the root passed to bind; every public field is a view found under it.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Inflates without a parent, so the root has no parent-derived layout params and stays
     * detached; the caller must attach it itself.
     */
    @NonNull
    public static AidreamSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AidreamSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only so the inflater can build layout params of the right type;
        // attaching waits for the addView below.
        View root = inflater.inflate(R.layout.activity_aidream_save, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent even
            // though the parameter is marked Nullable.
            parent.addView(root);
        }
        // Binding happens after attaching, so on a bind failure the root has already been added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static AidreamSaveBinding bind(@NonNull View rootView) {
        // Holds the ID of the first lookup that came back null; the nesting below falls through to
        // the throw with it set.
        int id;
        {
            // Each lookup runs only inside the else of the previous one, so lookups stop at the
            // first null; with btnAiExpand present and btnEditVideo absent, id becomes
            // R.id.btnEditVideo and the remaining 24 lookups are skipped.
            LinearLayout btnAiExpand = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btnAiExpand);
            if (btnAiExpand == null) {
                id = R.id.btnAiExpand;
            }
            else {
                LinearLayout btnEditVideo = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btnEditVideo);
                if (btnEditVideo == null) {
                    id = R.id.btnEditVideo;
                }
                else {
                    LinearLayout btnFaceRedraw = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btnFaceRedraw);
                    if (btnFaceRedraw == null) {
                        id = R.id.btnFaceRedraw;
                    }
                    else {
                        LinearLayout btnHires = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btnHires);
                        if (btnHires == null) {
                            id = R.id.btnHires;
                        }
                        else {
                            LinearLayout btnMicroPainting = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btnMicroPainting);
                            if (btnMicroPainting == null) {
                                id = R.id.btnMicroPainting;
                            }
                            else {
                                LinearLayout btnRedraw = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btnRedraw);
                                if (btnRedraw == null) {
                                    id = R.id.btnRedraw;
                                }
                                else {
                                    LinearLayout btnRepair = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btnRepair);
                                    if (btnRepair == null) {
                                        id = R.id.btnRepair;
                                    }
                                    else {
                                        LinearLayout btnRetouch = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btnRetouch);
                                        if (btnRetouch == null) {
                                            id = R.id.btnRetouch;
                                        }
                                        else {
                                            // The lookup result is cast to the field type here; a
                                            // view of an unrelated class under this ID throws
                                            // ClassCastException, not the missing-view exception.
                                            ImageView btnSave = (ImageView)ViewBindings.findChildViewById(rootView, R.id.btnSave);
                                            if (btnSave == null) {
                                                id = R.id.btnSave;
                                            }
                                            else {
                                                ImageView btnSaveVideo = (ImageView)ViewBindings.findChildViewById(rootView, R.id.btnSaveVideo);
                                                if (btnSaveVideo == null) {
                                                    id = R.id.btnSaveVideo;
                                                }
                                                else {
                                                    LinearLayout btnShare = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btnShare);
                                                    if (btnShare == null) {
                                                        id = R.id.btnShare;
                                                    }
                                                    else {
                                                        LinearLayout btnShareVideo = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btnShareVideo);
                                                        if (btnShareVideo == null) {
                                                            id = R.id.btnShareVideo;
                                                        }
                                                        else {
                                                            // Cast to the custom ExportSettingsView; the same
                                                            // rule holds for the ExportAsVideoOrGifPanel and
                                                            // CustomViewPager casts further down.
                                                            ExportSettingsView imageExportSetting = (ExportSettingsView)ViewBindings.findChildViewById(rootView, R.id.imageExportSetting);
                                                            if (imageExportSetting == null) {
                                                                id = R.id.imageExportSetting;
                                                            }
                                                            else {
                                                                ImageView ivBack = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivBack);
                                                                if (ivBack == null) {
                                                                    id = R.id.ivBack;
                                                                }
                                                                else {
                                                                    ImageView ivBtnShareVideo = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivBtnShareVideo);
                                                                    if (ivBtnShareVideo == null) {
                                                                        id = R.id.ivBtnShareVideo;
                                                                    }
                                                                    else {
                                                                        ImageView ivHiresDot = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivHiresDot);
                                                                        if (ivHiresDot == null) {
                                                                            id = R.id.ivHiresDot;
                                                                        }
                                                                        else {
                                                                            ImageView ivHome = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivHome);
                                                                            if (ivHome == null) {
                                                                                id = R.id.ivHome;
                                                                            }
                                                                            else {
                                                                                LinearLayout llDynamicStaticState = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llDynamicStaticState);
                                                                                if (llDynamicStaticState == null) {
                                                                                    id = R.id.llDynamicStaticState;
                                                                                }
                                                                                else {
                                                                                    ExportAsVideoOrGifPanel panelExportVideoOrGif = (ExportAsVideoOrGifPanel)ViewBindings.findChildViewById(rootView, R.id.panelExportVideoOrGif);
                                                                                    if (panelExportVideoOrGif == null) {
                                                                                        id = R.id.panelExportVideoOrGif;
                                                                                    }
                                                                                    else {
                                                                                        // From here two lookups use snake-case IDs,
                                                                                        // rl_bottom_fun_image and rl_bottom_fun_video, while
                                                                                        // their fields stay camel case.
                                                                                        RelativeLayout rlBottomFunImage = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rl_bottom_fun_image);
                                                                                        if (rlBottomFunImage == null) {
                                                                                            id = R.id.rl_bottom_fun_image;
                                                                                        }
                                                                                        else {
                                                                                            RelativeLayout rlBottomFunVideo = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rl_bottom_fun_video);
                                                                                            if (rlBottomFunVideo == null) {
                                                                                                id = R.id.rl_bottom_fun_video;
                                                                                            }
                                                                                            else {
                                                                                                CustomRegularTextView tvBtnDynamicState = (CustomRegularTextView)ViewBindings.findChildViewById(rootView, R.id.tvBtnDynamicState);
                                                                                                if (tvBtnDynamicState == null) {
                                                                                                    id = R.id.tvBtnDynamicState;
                                                                                                }
                                                                                                else {
                                                                                                    // Cast to plain TextView, so any TextView subclass
                                                                                                    // declared under this ID passes the cast.
                                                                                                    TextView tvBtnRepair = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvBtnRepair);
                                                                                                    if (tvBtnRepair == null) {
                                                                                                        id = R.id.tvBtnRepair;
                                                                                                    }
                                                                                                    else {
                                                                                                        CustomRegularTextView tvBtnStaticState = (CustomRegularTextView)ViewBindings.findChildViewById(rootView, R.id.tvBtnStaticState);
                                                                                                        if (tvBtnStaticState == null) {
                                                                                                            id = R.id.tvBtnStaticState;
                                                                                                        }
                                                                                                        else {
                                                                                                            TextView tvDebugShowUrl = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvDebugShowUrl);
                                                                                                            if (tvDebugShowUrl == null) {
                                                                                                                id = R.id.tvDebugShowUrl;
                                                                                                            }
                                                                                                            else {
                                                                                                                // Last of the 26 lookups; it is the only one whose
                                                                                                                // success returns directly instead of opening a
                                                                                                                // further else branch.
                                                                                                                CustomViewPager viewPager = (CustomViewPager)ViewBindings.findChildViewById(rootView, R.id.viewPager);
                                                                                                                if (viewPager != null) {
                                                                                                                    // The root cast to RelativeLayout happens only now,
                                                                                                                    // so a root of another type throws
                                                                                                                    // ClassCastException only after all children were
                                                                                                                    // found.
                                                                                                                    return new AidreamSaveBinding((RelativeLayout)rootView, btnAiExpand, btnEditVideo, btnFaceRedraw, btnHires, btnMicroPainting, btnRedraw, btnRepair, btnRetouch, btnSave, btnSaveVideo, btnShare, btnShareVideo, imageExportSetting, ivBack, ivBtnShareVideo, ivHiresDot, ivHome, llDynamicStaticState, panelExportVideoOrGif, rlBottomFunImage, rlBottomFunVideo, tvBtnDynamicState, tvBtnRepair, tvBtnStaticState, tvDebugShowUrl, viewPager);
                                                                                                                }
                                                                                                                // Reached only when viewPager alone of the 26 views
                                                                                                                // is missing, since every earlier failure assigns id
                                                                                                                // in its own branch.
                                                                                                                id = R.id.viewPager;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full name of the form package:id/entry;
        // with btnHires missing, the message ends in id/btnHires.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null means callers never get a partly filled
        // binding; only the first missing view in lookup order is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
