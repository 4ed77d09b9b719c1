package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import com.dranonix.art.generator.view.aiPhoto.AiProfileTwinsListView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.twins_picker.
 */
public final class TwinsPickerBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View btnClose;

    @NonNull
    public final View btnConfirm;

    @NonNull
    public final View mask;

    @NonNull
    public final View panel;

    @NonNull
    public final AiProfileTwinsListView twinsList;

    private TwinsPickerBinding(
            @NonNull FrameLayout rootView,
            @NonNull View btnClose,
            @NonNull View btnConfirm,
            @NonNull View mask,
            @NonNull View panel,
            @NonNull AiProfileTwinsListView twinsList) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.mask = mask;
        this.panel = panel;
        this.twinsList = twinsList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwinsPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwinsPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.twins_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwinsPickerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnClose;
            View btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            View btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.panel;
            View panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.twinsList;
            AiProfileTwinsListView twinsList = ViewBindings.findChildViewById(rootView, id);
            if (twinsList == null) {
                break missingId;
            }

            return new TwinsPickerBinding((FrameLayout) rootView,
                    btnClose,
                    btnConfirm,
                    mask,
                    panel,
                    twinsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
