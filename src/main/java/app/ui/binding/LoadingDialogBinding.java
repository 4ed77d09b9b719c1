/*
 * Binds a RelativeLayout-rooted layout that has a back icon, a loading icon and a message text
 * view. inflate builds the hierarchy and passes its root to bind. bind looks up those three
 * children by id and reuses the root itself as containerLayout, so getRoot and containerLayout
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class LoadingDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView loadingIcon;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final CustomRegularTextView messageText;

    private LoadingDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIcon,
            @NonNull ImageView loadingIcon, @NonNull RelativeLayout containerLayout,
            @NonNull CustomRegularTextView messageText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.loadingIcon = loadingIcon;
        this.containerLayout = containerLayout;
        this.messageText = messageText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is applied afterwards by hand. With attachToParent true and a null parent,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView loadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            // Not looked up: the root is cast and used directly, so there is no missing-id path
            // for it. A root that is not a RelativeLayout throws ClassCastException here, before
            // tvMessage is tried.
            RelativeLayout containerLayout = (RelativeLayout) rootView;

            // id is reassigned before the next lookup, so the value left over from ivLoading never
            // reaches the error path through containerLayout.
            id = R.id.tvMessage;
            CustomRegularTextView messageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            return new LoadingDialogBinding((RelativeLayout) rootView, backIcon, loadingIcon,
                    containerLayout, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
