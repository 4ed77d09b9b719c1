package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Binding class for the submit input dialog layout.
 *
 * This class provides view bindings for a dialog with a text input,
 * messages, a cancel button and a submit button.
 */
public final class SubmitInputDialogBinding {

    // ==================================================================================
    // FIELDS
    // ==================================================================================

    /** The root view of the binding */
    @NonNull
    private final FrameLayout rootView;

    // ==================================================================================
    // PUBLIC FIELDS
    // ==================================================================================

    /** Text input field */
    @NonNull
    public final EditText inputEditText;

    /** Cancel button */
    @NonNull
    public final ImageView cancelButton;

    /** Loading icon for submit operation */
    @NonNull
    public final ImageView submitLoadingIcon;

    /** Main layout container */
    @NonNull
    public final ConstraintLayout mainLayout;

    /** Submit button container */
    @NonNull
    public final RelativeLayout submitButtonContainer;

    /** Submit button text */
    @NonNull
    public final TextView submitText;

    /** Size input label text */
    @NonNull
    public final TextView sizeInputLabel;

    /** First message text */
    @NonNull
    public final TextView messageText1;

    /** Second message text */
    @NonNull
    public final TextView messageText2;

    /** Dialog title text */
    @NonNull
    public final TextView titleText;

    // ==================================================================================
    // CONSTRUCTOR
    // ==================================================================================

    /**
     * Private constructor to initialize the binding with all view components.
     *
     * @param rootView The root view of the binding
     * @param inputEditText Text input field
     * @param cancelButton Cancel button
     * @param submitLoadingIcon Loading icon for submit
     * @param mainLayout Main layout container
     * @param submitButtonContainer Submit button container
     * @param submitText Submit button text
     * @param sizeInputLabel Size input label
     * @param messageText1 First message text
     * @param messageText2 Second message text
     * @param titleText Dialog title text
     */
    private SubmitInputDialogBinding(
            @NonNull FrameLayout rootView,
            @NonNull EditText inputEditText,
            @NonNull ImageView cancelButton,
            @NonNull ImageView submitLoadingIcon,
            @NonNull ConstraintLayout mainLayout,
            @NonNull RelativeLayout submitButtonContainer,
            @NonNull TextView submitText,
            @NonNull TextView sizeInputLabel,
            @NonNull TextView messageText1,
            @NonNull TextView messageText2,
            @NonNull TextView titleText) {
        // Parameter order matches the field declarations, and bind() passes the found views in
        // this same order.
        this.rootView = rootView;
        this.inputEditText = inputEditText;
        this.cancelButton = cancelButton;
        this.submitLoadingIcon = submitLoadingIcon;
        this.mainLayout = mainLayout;
        this.submitButtonContainer = submitButtonContainer;
        this.submitText = submitText;
        this.sizeInputLabel = sizeInputLabel;
        this.messageText1 = messageText1;
        this.messageText2 = messageText2;
        this.titleText = titleText;
    }

    // ==================================================================================
    // BINDING METHODS
    // ==================================================================================

    /**
     * Binds the view and all its child components.
     *
     * @param rootView The root view to bind
     * @return A new SubmitInputDialogBinding instance
     * @throws NullPointerException if any required child view is missing
     */
    @NonNull
    public static SubmitInputDialogBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. It is read only after a break, so the message names
        // the first missing view.
        int id;

        // A missing view breaks out of the block with its id for the error message
        missingId: {
            // Bind input field
            id = R.id.editText;
            // Lookups stop at the first missing id, and views found before it are discarded.
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.editText);
            if (editText == null) {
                break missingId;
            }

            // Bind buttons and icons
            id = R.id.ivCancel;
            ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCancel);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.ivSubmitLoading;
            ImageView ivSubmitLoading = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSubmitLoading);
            if (ivSubmitLoading == null) {
                break missingId;
            }

            // Bind layout containers
            id = R.id.mainView;
            // mainView must be a ConstraintLayout in the layout, otherwise this cast throws
            // ClassCastException.
            ConstraintLayout mainView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.mainView);
            if (mainView == null) {
                break missingId;
            }

            id = R.id.rlBtnSubmit;
            RelativeLayout rlBtnSubmit = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlBtnSubmit);
            if (rlBtnSubmit == null) {
                break missingId;
            }

            // Bind text views
            id = R.id.tvBtnSubmit;
            TextView tvBtnSubmit = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBtnSubmit);
            if (tvBtnSubmit == null) {
                break missingId;
            }

            id = R.id.tvEnterSize;
            TextView tvEnterSize = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvEnterSize);
            if (tvEnterSize == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvMessage2;
            TextView tvMessage2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage2);
            if (tvMessage2 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a FrameLayout. This class has no inflate method, so the caller must
            // pass a view already built from the matching layout.
            return new SubmitInputDialogBinding(
                (FrameLayout) rootView, 
                editText, 
                ivCancel, 
                ivSubmitLoading, 
                mainView, 
                rlBtnSubmit, 
                tvBtnSubmit, 
                tvEnterSize, 
                tvMessage, 
                tvMessage2, 
                tvTitle);
        }

        // Reached only after a break. getResourceName gives the full resource name of the missing
        // id and throws Resources.NotFoundException if the id has none.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
