/*
 * Wraps the create_loading layout, whose root is a RelativeLayout, in an object exposing four
 * child views, all typed plain View. The inflate overloads both end in bind, which searches for
 * each child in turn. bind returns a binding only when all four are found and otherwise throws
 * with the name of the first that was missing.
 */
package com.dranonix.art.generator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.create_loading.
 */
public final class CreateLoadingBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View btnCancel;

    @NonNull
    public final View generateLayout;

    @NonNull
    public final View ivLoading;

    @NonNull
    public final View templateLoadingLayout;

    /**
     * Private; only bind calls it, and only after checking every argument for null, so no field of
     * an instance is ever null.
     */
    private CreateLoadingBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View btnCancel,
            @NonNull View generateLayout,
            @NonNull View ivLoading,
            @NonNull View templateLoadingLayout) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.generateLayout = generateLayout;
        this.ivLoading = ivLoading;
        this.templateLoadingLayout = templateLoadingLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed at false, so parent only shapes the layout params. Attaching
        // happens only through the explicit addView below, which throws if attachToParent is true
        // and parent is null.
        View root = inflater.inflate(R.layout.create_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateLoadingBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the shared error path. id always holds
        // the lookup that failed; e.g. with only templateLoadingLayout absent, three lookups
        // succeed and id ends as R.id.templateLoadingLayout.
        missingId: {
            id = R.id.btnCancel;
            View btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.generateLayout;
            View generateLayout = ViewBindings.findChildViewById(rootView, id);
            if (generateLayout == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            View ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.templateLoadingLayout;
            View templateLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (templateLoadingLayout == null) {
                break missingId;
            }

            // The root is cast only here, after the four lookups. A root of another type throws
            // ClassCastException instead of the missing-view error.
            return new CreateLoadingBinding((RelativeLayout) rootView,
                    btnCancel,
                    generateLayout,
                    ivLoading,
                    templateLoadingLayout);
        }
        // getResourceName converts the int id into a readable "package:id/name" string, so the
        // message names the absent view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
