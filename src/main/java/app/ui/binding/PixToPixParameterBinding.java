package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.rangeSeekBar.RangeSeekBar;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Binding class for the pix-to-pix parameter dialog layout.
 *
 * This class provides view bindings for the dialog that adjusts two
 * pix-to-pix parameters using sliders, with save and cancel buttons.
 */
public final class PixToPixParameterBinding {

    // ==================================================================================
    // FIELDS
    // ==================================================================================

    /** The root view of the binding */
    @NonNull
    private final FrameLayout rootView;

    // ==================================================================================
    // PUBLIC FIELDS
    // ==================================================================================

    /** Button container for action buttons */
    @NonNull
    public final LinearLayout buttonContainer;

    /** Cancel button */
    @NonNull
    public final ImageView cancelButton;

    /** First parameter adjustment slider */
    @NonNull
    public final RangeSeekBar seekBarParameter1;

    /** Second parameter adjustment slider */
    @NonNull
    public final RangeSeekBar seekBarParameter2;

    /** Container label for the parameter type */
    @NonNull
    public final CustomBoldTextView typeContainer;

    /** Container layout for the main content */
    @NonNull
    public final RelativeLayout containRelativeLayout;

    /** Message text display */
    @NonNull
    public final TextView messageText;

    /** First parameter progress display */
    @NonNull
    public final CustomMediumTextView parameter1ProgressText;

    /** Second parameter progress display */
    @NonNull
    public final CustomMediumTextView parameter2ProgressText;

    /** Save button */
    @NonNull
    public final TextView saveText;

    /** Background view */
    @NonNull
    public final View backgroundView;

    // ==================================================================================
    // CONSTRUCTOR
    // ==================================================================================

    /**
     * Private constructor to initialize the binding with all view components.
     *
     * @param rootView The root view of the binding
     * @param buttonContainer Button container for actions
     * @param cancelButton Cancel button
     * @param seekBarParameter1 First parameter slider
     * @param seekBarParameter2 Second parameter slider
     * @param typeContainer Type label container
     * @param containRelativeLayout Main content container
     * @param messageText Message display text
     * @param parameter1ProgressText First parameter progress text
     * @param parameter2ProgressText Second parameter progress text
     * @param saveText Save button text
     * @param backgroundView Background view
     */
    private PixToPixParameterBinding(
            @NonNull FrameLayout rootView,
            @NonNull RangeSeekBar seekBarParameter1,
            @NonNull RangeSeekBar seekBarParameter2,
            @NonNull ImageView cancelButton,
            @NonNull LinearLayout buttonContainer,
            @NonNull CustomBoldTextView typeContainer,
            @NonNull RelativeLayout containRelativeLayout,
            @NonNull TextView messageText,
            @NonNull CustomMediumTextView parameter1ProgressText,
            @NonNull CustomMediumTextView parameter2ProgressText,
            @NonNull TextView saveText,
            @NonNull View backgroundView) {
        // Parameters arrive in a different order from the field declarations: both sliders come
        // before the cancel button and the button container. bind() passes arguments by position,
        // so any reordering here must be matched there.
        this.rootView = rootView;
        this.seekBarParameter1 = seekBarParameter1;
        this.seekBarParameter2 = seekBarParameter2;
        this.cancelButton = cancelButton;
        this.buttonContainer = buttonContainer;
        this.typeContainer = typeContainer;
        this.containRelativeLayout = containRelativeLayout;
        this.messageText = messageText;
        this.parameter1ProgressText = parameter1ProgressText;
        this.parameter2ProgressText = parameter2ProgressText;
        this.saveText = saveText;
        this.backgroundView = backgroundView;
    }

    // ==================================================================================
    // BINDING METHODS
    // ==================================================================================

    /**
     * Binds the view and all its child components.
     *
     * @param rootView The root view to bind
     * @return A new PixToPixParameterBinding instance
     * @throws NullPointerException if any required child view is missing
     */
    @NonNull
    public static PixToPixParameterBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is read only after a break, so the error
        // message names the first view that was not found. Lookups run in this order and stop at
        // the first miss.
        int id;

        // A missing view breaks out of the block with its id for the error message
        missingId: {
            // Bind parameter sliders
            id = R.id.SeekBarParameter1;
            // The cast assumes the layout declares this id as a RangeSeekBar. A view of another
            // type with the same id throws ClassCastException instead of the NullPointerException
            // below.
            RangeSeekBar seekBarParameter1 = (RangeSeekBar) ViewBindings.findChildViewById(rootView, R.id.SeekBarParameter1);
            if (seekBarParameter1 == null) {
                break missingId;
            }

            id = R.id.SeekBarParameter2;
            RangeSeekBar seekBarParameter2 = (RangeSeekBar) ViewBindings.findChildViewById(rootView, R.id.SeekBarParameter2);
            if (seekBarParameter2 == null) {
                break missingId;
            }

            // Bind buttons
            id = R.id.ivBtnCancel;
            ImageView cancelButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBtnCancel);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.llBtn;
            LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llBtn);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.llTypeContainer;
            CustomBoldTextView typeContainer = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.llTypeContainer);
            if (typeContainer == null) {
                break missingId;
            }

            // Bind main container
            id = R.id.rl_contain;
            RelativeLayout containRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_contain);
            if (containRelativeLayout == null) {
                break missingId;
            }

            // Bind text views
            id = R.id.tvMessage;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tvParameter1Progress;
            CustomMediumTextView parameter1ProgressText = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvParameter1Progress);
            if (parameter1ProgressText == null) {
                break missingId;
            }

            id = R.id.tvParameter2Progress;
            CustomMediumTextView parameter2ProgressText = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvParameter2Progress);
            if (parameter2ProgressText == null) {
                break missingId;
            }

            id = R.id.tvSave;
            TextView saveText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSave);
            if (saveText == null) {
                break missingId;
            }

            // Bind background view
            id = R.id.view_bg;
            View backgroundView = ViewBindings.findChildViewById(rootView, R.id.view_bg);
            if (backgroundView == null) {
                break missingId;
            }

            // Every child was found, but the root itself must be a FrameLayout. Otherwise this
            // cast throws ClassCastException even though all children are present.
            return new PixToPixParameterBinding(
                (FrameLayout) rootView, 
                seekBarParameter1, 
                seekBarParameter2, 
                cancelButton, 
                buttonContainer, 
                typeContainer, 
                containRelativeLayout, 
                messageText, 
                parameter1ProgressText, 
                parameter2ProgressText, 
                saveText, 
                backgroundView);
        }

        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name so the message shows which view is absent. It throws
        // Resources.NotFoundException if the id has no name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    // ==================================================================================
    // INFLATION METHODS
    // ==================================================================================

    /**
     * Inflates the pix-to-pix parameter dialog layout from the specified LayoutInflater.
     *
     * @param inflater The LayoutInflater to use for inflation
     * @return A new PixToPixParameterBinding containing the inflated view
     */
    @NonNull
    public static PixToPixParameterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent there is nothing to generate layout parameters from, so the root's
        // layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the pix-to-pix parameter dialog layout from the specified LayoutInflater.
     *
     * @param inflater The LayoutInflater to use for inflation
     * @param parent The parent view group for inflation
     * @param attachToParent If true, the inflated view is attached to the parent
     * @return A new PixToPixParameterBinding containing the inflated view
     */
    @NonNull
    public static PixToPixParameterBinding inflate(@NonNull LayoutInflater inflater, 
                                                 @Nullable ViewGroup parent, 
                                                 boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind() needs;
        // passing true would return parent instead. Passing parent still lets the root's layout
        // parameters be applied.
        View rootView = inflater.inflate(R.layout.dialog_pix_to_pix_parameter, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    // ==================================================================================
    // ACCESSOR METHODS
    // ==================================================================================

    /**
     * Returns the root view of this binding.
     *
     * @return The root FrameLayout view
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
