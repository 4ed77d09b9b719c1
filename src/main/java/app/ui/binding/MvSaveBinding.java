/*
 * Binds the views of the activity_mv_save layout into one holder object. Its RelativeLayout root
 * holds edit, save and share controls, back and home icons, a bottom function container, the app's
 * MvDreamSavePage view and its ExportAsVideoOrGifPanel view. inflate creates the layout
 * unattached, adds it to a parent when asked, and hands the root to bind. bind resolves the eight
 * children in a fixed order and returns a holder only when all of them are present. The holder
 * keeps the layout's own ID-style names such as btnEdit and ivBack as its field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.activity.save.mv.MvDreamSavePage;
import com.dranonix.art.generator.view.springfestival.ExportAsVideoOrGifPanel;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class MvSaveBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final LinearLayout btnEdit;
    @NonNull
    public final ImageView btnSave;
    @NonNull
    public final LinearLayout btnShare;
    @NonNull
    public final ExportAsVideoOrGifPanel exportPanel;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivHome;
    @NonNull
    public final MvDreamSavePage mvSavePage;
    @NonNull
    public final RelativeLayout bottomFunLayout;

    /**
     * Reached only from bind, so every argument has already been checked for null.
     */
    private MvSaveBinding(@NonNull RelativeLayout root, @NonNull LinearLayout btnEdit, @NonNull ImageView btnSave,
            @NonNull LinearLayout btnShare, @NonNull ImageView ivBack, @NonNull ImageView ivHome,
            @NonNull MvDreamSavePage mvSavePage, @NonNull ExportAsVideoOrGifPanel exportPanel,
            @NonNull RelativeLayout bottomFunLayout) {
        this.root = root;
        this.btnEdit = btnEdit;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.ivBack = ivBack;
        this.ivHome = ivHome;
        this.mvSavePage = mvSavePage;
        this.exportPanel = exportPanel;
        this.bottomFunLayout = bottomFunLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MvSaveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, which suits a root that is later set as a whole screen's
        // content rather than added to a ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MvSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the inflated root is returned and can be bound. A
        // parent passed here only supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_mv_save, parent, false);
        if (attachToParent) {
            // parent has to be non-null when attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MvSaveBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        // Lookups go btnEdit, btnSave, btnShare, ivBack, ivHome, mvSavePage,
        // panelExportVideoOrGif, rl_bottom_fun_image. If only the export panel is absent, the
        // first five succeed and then mvSavePage succeeds, and the break leaves id at
        // R.id.panelExportVideoOrGif for the error.
        missingId: {
            id = R.id.btnEdit;
            LinearLayout btnEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btnSave;
            ImageView btnSave = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btnShare;
            LinearLayout btnShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivHome;
            ImageView ivHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.mvSavePage;
            // The custom page and panel classes must be the exact view types declared under these
            // IDs, or the casts throw ClassCastException.
            MvDreamSavePage mvSavePage = (MvDreamSavePage) ViewBindings.findChildViewById(rootView, id);
            if (mvSavePage == null) {
                break missingId;
            }

            id = R.id.panelExportVideoOrGif;
            ExportAsVideoOrGifPanel exportPanel = (ExportAsVideoOrGifPanel) ViewBindings.findChildViewById(rootView, id);
            if (exportPanel == null) {
                break missingId;
            }

            id = R.id.rl_bottom_fun_image;
            RelativeLayout bottomFunLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomFunLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout here, after all eight children are found.
            return new MvSaveBinding((RelativeLayout) rootView, btnEdit, btnSave, btnShare,
                    ivBack, ivHome, mvSavePage, exportPanel, bottomFunLayout);
        }
        // id names the first failed lookup; getResourceName converts it for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
