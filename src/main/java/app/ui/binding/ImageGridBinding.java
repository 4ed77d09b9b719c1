/*
 * Holds references to a layout with a cancel icon, six rounded images, an OK button, a title and
 * three message texts. Only bind is offered, so the caller must already have a view built from the
 * matching layout. bind fetches the twelve children in a fixed order and builds the holder only
 * when every one is found. A missing child produces an exception that names it, never a null
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

public final class ImageGridBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView cancelIcon;

    /**
     * image1 through image6 are separate fields rather than an array, so code that fills them must
     * address each one by name. They map in order to ivImage1 through ivImage6.
     */
    @NonNull
    public final RoundedImageView image1;

    @NonNull
    public final RoundedImageView image2;

    @NonNull
    public final RoundedImageView image3;

    @NonNull
    public final RoundedImageView image4;

    @NonNull
    public final RoundedImageView image5;

    @NonNull
    public final RoundedImageView image6;

    @NonNull
    public final CustomBoldTextView okButton;

    /**
     * There is no message2 field: message1Text, message3Text and message4Text map to tvMessage1,
     * tvMessage3 and tvMessage4. message4Text uses the regular text view type, while the other two
     * use the bold type.
     */
    @NonNull
    public final CustomBoldTextView message1Text;

    @NonNull
    public final CustomBoldTextView message3Text;

    @NonNull
    public final CustomRegularTextView message4Text;

    @NonNull
    public final CustomBoldTextView titleText;

    private ImageGridBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancelIcon,
            @NonNull RoundedImageView image1, @NonNull RoundedImageView image2,
            @NonNull RoundedImageView image3, @NonNull RoundedImageView image4,
            @NonNull RoundedImageView image5, @NonNull RoundedImageView image6,
            @NonNull CustomBoldTextView okButton, @NonNull CustomBoldTextView message1Text,
            @NonNull CustomBoldTextView message3Text, @NonNull CustomRegularTextView message4Text,
            @NonNull CustomBoldTextView titleText) {
        this.rootView = rootView;
        this.cancelIcon = cancelIcon;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.okButton = okButton;
        this.message1Text = message1Text;
        this.message3Text = message3Text;
        this.message4Text = message4Text;
        this.titleText = titleText;
    }

    @NonNull
    public static ImageGridBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id first, so after a break the id left behind is the first one
        // whose view was absent.
        missingId: {
            // Lookup order sets the error priority. A layout missing both ivCancel and tvTitle
            // reports ivCancel, because it is checked first.
            id = R.id.ivCancel;
            ImageView cancelIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCancel);
            if (cancelIcon == null) {
                break missingId;
            }

            id = R.id.ivImage1;
            RoundedImageView image1 = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage1);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.ivImage2;
            RoundedImageView image2 = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage2);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.ivImage3;
            RoundedImageView image3 = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage3);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.ivImage4;
            RoundedImageView image4 = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage4);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.ivImage5;
            RoundedImageView image5 = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage5);
            if (image5 == null) {
                break missingId;
            }

            id = R.id.ivImage6;
            RoundedImageView image6 = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage6);
            if (image6 == null) {
                break missingId;
            }

            id = R.id.tvBtnOk;
            CustomBoldTextView okButton = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvBtnOk);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.tvMessage1;
            CustomBoldTextView message1Text = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage1);
            if (message1Text == null) {
                break missingId;
            }

            id = R.id.tvMessage3;
            CustomBoldTextView message3Text = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage3);
            if (message3Text == null) {
                break missingId;
            }

            id = R.id.tvMessage4;
            // This cast is to CustomRegularTextView. If the view with this id is of another class,
            // a ClassCastException is thrown instead of the missing-view exception.
            CustomRegularTextView message4Text = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage4);
            if (message4Text == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            CustomBoldTextView titleText = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed.
            return new ImageGridBinding((FrameLayout) rootView, cancelIcon, image1, image2, image3,
                    image4, image5, image6, okButton, message1Text, message3Text, message4Text,
                    titleText);
        }
        // Example: if ivImage4 is absent, ivCancel through ivImage3 have been found, id still
        // holds R.id.ivImage4, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
