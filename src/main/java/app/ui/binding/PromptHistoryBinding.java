/*
 * Binds the prompt history layout to typed fields. There are three RelativeLayout containers,
 * three ImageViews and three TextViews whose names pair up by stem, plus a ViewPager2. inflate
 * builds the tree from the layout_prompt_history resource and passes its root to bind. bind
 * resolves the ten ids in order and throws naming the first one that is absent. On success, the
 * final public fields hold the found views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class PromptHistoryBinding {
    private final RelativeLayout rootView;

    /**
     * Fields come in three groups by name stem, Img2Img, Other and Text2Art, each with a
     * RelativeLayout, an ImageView and a TextView. The constructor sets all of them together.
     */
    public final RelativeLayout btnImg2Img;

    public final RelativeLayout btnOther;

    public final RelativeLayout btnText2Art;

    public final ImageView ivImg2ImgSelected;

    public final ImageView ivOtherSelected;

    public final ImageView ivText2ArtSelected;

    public final TextView tvImg2Img;

    public final TextView tvOther;

    public final TextView tvText2Art;

    /**
     * This is the only ViewPager2 in the binding. It is found by the vpHistory id and is checked
     * after every other view.
     */
    public final ViewPager2 vpHistory;

    /**
     * Private, so fields are only assigned from views that bind has already checked for null.
     */
    private PromptHistoryBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnImg2Img,
            @NonNull RelativeLayout btnOther, @NonNull RelativeLayout btnText2Art,
            @NonNull ImageView ivImg2ImgSelected, @NonNull ImageView ivOtherSelected,
            @NonNull ImageView ivText2ArtSelected, @NonNull TextView tvImg2Img, @NonNull TextView tvOther,
            @NonNull TextView tvText2Art, @NonNull ViewPager2 vpHistory) {
        this.rootView = rootView;
        this.btnImg2Img = btnImg2Img;
        this.btnOther = btnOther;
        this.btnText2Art = btnText2Art;
        this.ivImg2ImgSelected = ivImg2ImgSelected;
        this.ivOtherSelected = ivOtherSelected;
        this.ivText2ArtSelected = ivText2ArtSelected;
        this.tvImg2Img = tvImg2Img;
        this.tvOther = tvOther;
        this.tvText2Art = tvText2Art;
        this.vpHistory = vpHistory;
    }

    @NonNull
    public static PromptHistoryBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // A labeled break jumps past the return, so the error lines after this block run only when
        // a lookup returned null.
        missingId: {
            id = R.id.btnImg2Img;
            RelativeLayout btnImg2Img = ViewBindings.findChildViewById(rootView, id);
            if (btnImg2Img == null) {
                break missingId;
            }

            id = R.id.btnOther;
            RelativeLayout btnOther = ViewBindings.findChildViewById(rootView, id);
            if (btnOther == null) {
                break missingId;
            }

            id = R.id.btnText2Art;
            RelativeLayout btnText2Art = ViewBindings.findChildViewById(rootView, id);
            if (btnText2Art == null) {
                break missingId;
            }

            // The three ImageViews are looked up only after all three containers are found. A
            // missing container is therefore reported even when images are missing too.
            id = R.id.ivImg2ImgSelected;
            ImageView ivImg2ImgSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivImg2ImgSelected == null) {
                break missingId;
            }

            id = R.id.ivOtherSelected;
            ImageView ivOtherSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivOtherSelected == null) {
                break missingId;
            }

            id = R.id.ivText2ArtSelected;
            ImageView ivText2ArtSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivText2ArtSelected == null) {
                break missingId;
            }

            id = R.id.tvImg2Img;
            TextView tvImg2Img = ViewBindings.findChildViewById(rootView, id);
            if (tvImg2Img == null) {
                break missingId;
            }

            id = R.id.tvOther;
            TextView tvOther = ViewBindings.findChildViewById(rootView, id);
            if (tvOther == null) {
                break missingId;
            }

            id = R.id.tvText2Art;
            TextView tvText2Art = ViewBindings.findChildViewById(rootView, id);
            if (tvText2Art == null) {
                break missingId;
            }

            // Checked last. A layout that has every other view but no vpHistory fails here, and
            // the message names vpHistory.
            id = R.id.vpHistory;
            ViewPager2 vpHistory = ViewBindings.findChildViewById(rootView, id);
            if (vpHistory == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout, even when
            // all ten children were found.
            return new PromptHistoryBinding((RelativeLayout) rootView, btnImg2Img, btnOther, btnText2Art,
                ivImg2ImgSelected, ivOtherSelected, ivText2ArtSelected, tvImg2Img, tvOther, tvText2Art, vpHistory);
        }
        // id holds the id assigned just before the failed lookup; getResourceName turns it into
        // the package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PromptHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root LayoutParams from parent without
        // adding it; adding is left to the check below.
        View root = inflater.inflate(R.layout.layout_prompt_history, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so callers passing attachToParent true must also pass a
            // non-null parent.
            parent.addView(root);
        }
        // bind runs after the optional addView, so it sees the same tree whether or not that tree
        // was attached.
        return bind(root);
    }
}
