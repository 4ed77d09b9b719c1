/*
 * Binds the children of a guide card layout whose root is a FrameLayout. The children are a card
 * view, a cancel icon, an image, a video view, a content text, and bold title and OK texts. The
 * class offers only bind, with no inflate or getRoot. The caller inflates the layout, keeps its
 * own reference to the root, and passes it in. bind resolves all seven children in a fixed order
 * and throws a NullPointerException naming the first missing ID, so a returned holder never has a
 * null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.sprylab.android.widget.TextureVideoView;
import androidx.viewbinding.ViewBindings;

public final class GuideCardBinding {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final CardView cardDisplay;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final ImageView cancelIcon;
    @NonNull
    public final TextureVideoView guideVideo;
    @NonNull
    public final ImageView image;
    @NonNull
    public final CustomBoldTextView okButton;
    @NonNull
    public final CustomBoldTextView titleText;

    /**
     * Private, so bind is the only way to get a GuideCardBinding, and it passes only views it has
     * already null-checked.
     */
    private GuideCardBinding(@NonNull FrameLayout root, @NonNull CardView cardDisplay, @NonNull ImageView cancelIcon,
            @NonNull ImageView image, @NonNull CustomBoldTextView okButton, @NonNull TextView contentText,
            @NonNull CustomBoldTextView titleText, @NonNull TextureVideoView guideVideo) {
        this.root = root;
        this.cardDisplay = cardDisplay;
        this.cancelIcon = cancelIcon;
        this.image = image;
        this.okButton = okButton;
        this.contentText = contentText;
        this.titleText = titleText;
        this.guideVideo = guideVideo;
    }

    @NonNull
    public static GuideCardBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        // Lookup order is cvDisplay, ivCancel, ivImage, tvBtnOk, tvContent, tvTitle, vvGuide. For
        // example, if only vvGuide is missing, the first six lookups succeed and the last one
        // fails, so the error names vvGuide.
        missingId: {
            id = R.id.cvDisplay;
            CardView cardDisplay = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardDisplay == null) {
                break missingId;
            }

            id = R.id.ivCancel;
            ImageView cancelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancelIcon == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tvBtnOk;
            CustomBoldTextView okButton = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.tvContent;
            // contentText is bound as a plain TextView while the title and OK views must be the
            // app's bold text view class. Changing a view's type in the layout therefore means
            // changing its cast here.
            TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            CustomBoldTextView titleText = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.vvGuide;
            // The video child must be the imported TextureVideoView class; any other view type
            // under vvGuide makes this cast throw ClassCastException.
            TextureVideoView guideVideo = (TextureVideoView) ViewBindings.findChildViewById(rootView, id);
            if (guideVideo == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or the cast throws ClassCastException after all
            // children have been found.
            return new GuideCardBinding((FrameLayout) rootView, cardDisplay, cancelIcon, image, okButton, contentText,
                    titleText, guideVideo);
        }
        // Only reached through a break, with id set to the ID of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
