package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Binding class for the additional info layout.
 *
 * This class provides view bindings for the additional information input section,
 * including the text editing field, the max-length text, and title text.
 */
public final class AdditionalInfoBinding {

    // ==================================================================================
    // FIELDS
    // ==================================================================================

    /** The root view of the binding */
    @NonNull
    private final LinearLayout rootView;

    // ==================================================================================
    // PUBLIC FIELDS
    // ==================================================================================

    /** Container layout */
    @NonNull
    public final LinearLayout containerLayout;

    /** Additional text input field */
    @NonNull
    public final EditText additionalEditText;

    /** Max-length text */
    @NonNull
    public final TextView additionalMaxText;

    /** Title text for additional info */
    @NonNull
    public final TextView additionalTitleText;

    // ==================================================================================
    // CONSTRUCTOR
    // ==================================================================================

    /**
     * Private constructor to initialize the binding with all view components.
     *
     * @param rootView The root view of the binding
     * @param additionalEditText Text input field
     * @param containerLayout Container layout
     * @param additionalMaxText Max-length text
     * @param additionalTitleText Title text
     */
    private AdditionalInfoBinding(
            @NonNull LinearLayout rootView,
            @NonNull EditText additionalEditText,
            @NonNull LinearLayout containerLayout,
            @NonNull TextView additionalMaxText,
            @NonNull TextView additionalTitleText) {
        // containerLayout receives the same object as rootView, because bind() passes the root for
        // both.
        this.rootView = rootView;
        this.additionalEditText = additionalEditText;
        this.containerLayout = containerLayout;
        this.additionalMaxText = additionalMaxText;
        this.additionalTitleText = additionalTitleText;
    }

    // ==================================================================================
    // BINDING METHODS
    // ==================================================================================

    /**
     * Binds the view and all its child components.
     *
     * @param rootView The root view to bind
     * @return A new AdditionalInfoBinding instance
     * @throws NullPointerException if any required child view is missing
     */
    @NonNull
    public static AdditionalInfoBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the message after the block names the first view
        // not found.
        int id;

        // A missing view breaks out of the block with its id for the error message
        missingId: {
            // Bind text input field
            id = R.id.etAdditional;
            EditText etAdditional = (EditText) ViewBindings.findChildViewById(rootView, R.id.etAdditional);
            if (etAdditional == null) {
                break missingId;
            }

            // Get container layout (root view)
            LinearLayout additionalInfoLayout = (LinearLayout) rootView;

            // Bind max-length text
            id = R.id.tvAdditionalMax;
            // The root has already been cast to LinearLayout above. A root of another type
            // therefore throws ClassCastException before this lookup or the title lookup can
            // report a missing view. A missing etAdditional is still reported first.
            TextView tvAdditionalMax = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAdditionalMax);
            if (tvAdditionalMax == null) {
                break missingId;
            }

            // Bind title text
            id = R.id.tvTitleAdditional;
            TextView tvTitleAdditional = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitleAdditional);
            if (tvTitleAdditional == null) {
                break missingId;
            }

            // Root and container are one instance, so changes made through containerLayout act on
            // the root itself.
            return new AdditionalInfoBinding(
                additionalInfoLayout, 
                etAdditional, 
                additionalInfoLayout, 
                tvAdditionalMax, 
                tvTitleAdditional);
        }

        // Reached only through a break, with id still set to the lookup that failed.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
