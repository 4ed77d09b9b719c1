/*
 * Binds a view tree that is already inflated and whose root is a FrameLayout. It finds nine
 * required children by id: three ImageViews, two RecyclerViews, two bold text views and two
 * regular text views. Each is stored in a public final field. The constructor is private, so bind
 * is the only entry point. bind checks each id in a fixed order and throws at the first one it
 * cannot find, so a returned binding never holds a null view field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class AnswerResultBinding {
    /**
     * Holds the root passed to bind under its concrete FrameLayout type. Every other field is a
     * descendant of this root that bind located.
     */
    private final FrameLayout rootView;

    public final ImageView cancelIcon;

    public final ImageView rightIcon;

    public final ImageView wrongIcon;

    public final RecyclerView rightRecycler;

    public final RecyclerView wrongRecycler;

    public final CustomBoldTextView okButton;

    public final CustomRegularTextView rightMessage;

    public final CustomBoldTextView title;

    public final CustomRegularTextView wrongMessage;

    /**
     * The constructor is private, so instances come only from bind. Several neighbouring
     * parameters share a type: rightIcon and wrongIcon are both ImageView, and rightRecycler and
     * wrongRecycler are both RecyclerView. Swapping the arguments in the call from bind would
     * still compile but would bind the wrong views.
     */
    private AnswerResultBinding(FrameLayout rootView,
                                ImageView cancelIcon,
                                ImageView rightIcon,
                                ImageView wrongIcon,
                                RecyclerView rightRecycler,
                                RecyclerView wrongRecycler,
                                CustomBoldTextView okButton,
                                CustomRegularTextView rightMessage,
                                CustomBoldTextView title,
                                CustomRegularTextView wrongMessage) {
        this.rootView = rootView;
        this.cancelIcon = cancelIcon;
        this.rightIcon = rightIcon;
        this.wrongIcon = wrongIcon;
        this.rightRecycler = rightRecycler;
        this.wrongRecycler = wrongRecycler;
        this.okButton = okButton;
        this.rightMessage = rightMessage;
        this.title = title;
        this.wrongMessage = wrongMessage;
    }

    public static AnswerResultBinding bind(View rootView) {
        // Each lookup uses ViewBindings.findChildViewById, which searches the descendants of
        // rootView. Because the ifs are nested, a later id is tried only after every earlier id
        // was found.
        int id = R.id.ivCancel;
        {
            ImageView cancelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancelIcon != null) {

                id = R.id.ivRightIcon;
                {
                    ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (rightIcon != null) {

                        id = R.id.ivWrongIcon;
                        {
                            ImageView wrongIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (wrongIcon != null) {

                                // The two RecyclerViews are looked up fourth and fifth. If
                                // recyclerViewRight is absent, recyclerViewWrong and the four text
                                // views after it are never searched.
                                id = R.id.recyclerViewRight;
                                {
                                    RecyclerView rightRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (rightRecycler != null) {

                                        id = R.id.recyclerViewWrong;
                                        {
                                            RecyclerView wrongRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                            if (wrongRecycler != null) {

                                                // tvBtnOk and tvTitle are cast to
                                                // CustomBoldTextView, while tvRightMessage and
                                                // tvWrongMessage are cast to CustomRegularTextView.
                                                // If the layout declares a different class for one
                                                // of these ids, the cast throws a ClassCastException
                                                // instead of the exception at the end.
                                                id = R.id.tvBtnOk;
                                                {
                                                    CustomBoldTextView okButton = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (okButton != null) {

                                                        id = R.id.tvRightMessage;
                                                        {
                                                            CustomRegularTextView rightMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (rightMessage != null) {

                                                                id = R.id.tvTitle;
                                                                {
                                                                    CustomBoldTextView title = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (title != null) {

                                                                        id = R.id.tvWrongMessage;
                                                                        {
                                                                            CustomRegularTextView wrongMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (wrongMessage != null) {

                                                                                // Reached only when all nine lookups returned views
                                                                                // that are not null. The root is cast to FrameLayout
                                                                                // here without a prior check.
                                                                                return new AnswerResultBinding((FrameLayout) rootView, cancelIcon, rightIcon, wrongIcon, rightRecycler, wrongRecycler, okButton, rightMessage, title, wrongMessage);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        // Every failed lookup falls through to this line, and id still holds the last value
        // assigned. For example, if recyclerViewWrong is absent, the message names
        // recyclerViewWrong and no later id is checked. getResourceName gives the full
        // package:type/entry form, such as one ending in id/recyclerViewWrong.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
