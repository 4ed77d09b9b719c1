/*
 * Holds typed references to a dialog layout with a display frame, a cancel icon, an OK button, a
 * message text and a title text. Only bind is offered, so the caller inflates the layout. bind
 * resolves the five children in a fixed order and throws naming the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class MessageDialogBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout displayLayout;

    @NonNull
    public final ImageView cancelIcon;

    @NonNull
    public final CustomBoldTextView okButton;

    @NonNull
    public final CustomRegularTextView messageText;

    @NonNull
    public final CustomBoldTextView titleText;

    /**
     * The constructor is private, so instances come only from bind, which passes it only views
     * that were found.
     */
    private MessageDialogBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout displayLayout, @NonNull ImageView cancelIcon,
            @NonNull CustomBoldTextView okButton,
            @NonNull CustomRegularTextView messageText,
            @NonNull CustomBoldTextView titleText) {
        this.rootView = rootView;
        this.displayLayout = displayLayout;
        this.cancelIcon = cancelIcon;
        this.okButton = okButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public static MessageDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. Breaking on null skips the constructor and leaves that id
        // for the error message.
        missingId: {
            id = R.id.flDisplay;
            FrameLayout displayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flDisplay);
            if (displayLayout == null) {
                break missingId;
            }

            id = R.id.ivCancel;
            ImageView cancelIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCancel);
            if (cancelIcon == null) {
                break missingId;
            }

            id = R.id.tvBtnOk;
            CustomBoldTextView okButton = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvBtnOk);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            // The message uses the regular text view type, while the OK button and title use the
            // bold type. A view of the wrong class with this id throws ClassCastException.
            CustomRegularTextView messageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            CustomBoldTextView titleText = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all five views were found. The root must be a FrameLayout for the
            // cast to succeed.
            return new MessageDialogBinding((FrameLayout) rootView, displayLayout, cancelIcon,
                    okButton, messageText, titleText);
        }
        // Example: if tvBtnOk is absent, id still holds R.id.tvBtnOk, and the exception message
        // ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
