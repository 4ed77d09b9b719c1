/*
 * Holds typed references to the views of the activity_ai_art_filter layout so callers can reach
 * them without repeated ID lookups. The inflate methods turn the layout resource into a view tree
 * and pass its root to bind. bind looks up fourteen required descendants by ID and either returns
 * a binding with every reference filled or throws naming the first absent view. Each field is
 * final and set once in the private constructor, so a binding describes exactly one inflated tree.
 * The tree's root must be a RelativeLayout, because bind casts it to that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.art.generator.view.RewardPointsView;
import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityAiArtFilterBinding {
    /**
     * Top-level view of the bound tree; it is the same object that was passed to bind and is
     * returned by getRoot.
     */
    private final RelativeLayout root;

    public final StartDrawingBtnView creatorButton;

    public final ImageView deleteImageButton;

    public final ImageView backImage;

    public final ImageView image;

    public final RewardPointsView rewardPointsCard;

    public final LinearLayout templateLayout;

    public final LinearLayout titleLayout;

    public final LinearLayout uploadImageLayout;

    public final RelativeRoundLayout imageContainer;

    public final RelativeLayout uploadLayout;

    public final RecyclerView templateList;

    public final TextView templateTitleText;

    public final TextView titleText;

    public final TextView uploadImageText;

    private ActivityAiArtFilterBinding(RelativeLayout root, StartDrawingBtnView creatorButton,
                                       ImageView deleteImageButton, ImageView backImage, ImageView image,
                                       RewardPointsView rewardPointsCard, LinearLayout templateLayout,
                                       LinearLayout titleLayout, LinearLayout uploadImageLayout,
                                       RelativeRoundLayout imageContainer, RelativeLayout uploadLayout,
                                       RecyclerView templateList, TextView templateTitleText,
                                       TextView titleText, TextView uploadImageText) {
        this.root = root;
        this.creatorButton = creatorButton;
        this.deleteImageButton = deleteImageButton;
        this.backImage = backImage;
        this.image = image;
        this.rewardPointsCard = rewardPointsCard;
        this.templateLayout = templateLayout;
        this.titleLayout = titleLayout;
        this.uploadImageLayout = uploadImageLayout;
        this.imageContainer = imageContainer;
        this.uploadLayout = uploadLayout;
        this.templateList = templateList;
        this.templateTitleText = templateTitleText;
        this.titleText = titleText;
        this.uploadImageText = uploadImageText;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Each lookup is nested inside the previous null check, so the first missing view ends the
     * search and none of the later IDs are tried. The local id is reassigned just before every
     * lookup, so when a check fails it still names the view that was not found.
     */
    public static ActivityAiArtFilterBinding bind(View rootView) {
        int id;
        id = R.id.btnCreator;
        // findChildViewById searches the descendants of rootView, not rootView itself, and yields
        // null when none carries the ID. A view of another class under this ID makes the cast
        // throw ClassCastException instead of being reported as missing.
        StartDrawingBtnView creatorButton = (StartDrawingBtnView) ViewBindings.findChildViewById(rootView, id);
        if (creatorButton != null) {
            id = R.id.btnDeleteImage;
            ImageView deleteImageButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteImageButton != null) {
                id = R.id.ivBack;
                ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (backImage != null) {
                    id = R.id.ivImage;
                    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = R.id.llCard;
                        RewardPointsView rewardPointsCard = (RewardPointsView) ViewBindings.findChildViewById(rootView, id);
                        if (rewardPointsCard != null) {
                            id = R.id.llTemplate;
                            LinearLayout templateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (templateLayout != null) {
                                id = R.id.llTitle;
                                LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (titleLayout != null) {
                                    id = R.id.llUploadImage;
                                    LinearLayout uploadImageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (uploadImageLayout != null) {
                                        id = R.id.rlImage;
                                        RelativeRoundLayout imageContainer = (RelativeRoundLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (imageContainer != null) {
                                            id = R.id.rlUploadImage;
                                            RelativeLayout uploadLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (uploadLayout != null) {
                                                id = R.id.rvTemplate;
                                                RecyclerView templateList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                if (templateList != null) {
                                                    id = R.id.tvTemplateTitle;
                                                    TextView templateTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (templateTitleText != null) {
                                                        id = R.id.tvTitle;
                                                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (titleText != null) {
                                                            id = R.id.tvUploadImage;
                                                            TextView uploadImageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (uploadImageText != null) {
                                                                // The root is cast only after all fourteen lookups
                                                                // succeed, so a root of the wrong type fails here
                                                                // with ClassCastException rather than through the
                                                                // missing-view path.
                                                                return new ActivityAiArtFilterBinding((RelativeLayout) rootView,
                                                                        creatorButton, deleteImageButton, backImage, image, rewardPointsCard,
                                                                        templateLayout, titleLayout, uploadImageLayout, imageContainer, uploadLayout,
                                                                        templateList, templateTitleText, titleText, uploadImageText);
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
        // Reached only when some lookup returned null. For example, if btnCreator and
        // btnDeleteImage are found but ivBack is not, id was last set to R.id.ivBack, so the
        // resource name of ivBack is what goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes no parent, so the layout's root gets no LayoutParams built from a parent, and the
     * returned root is not attached anywhere.
     */
    public static ActivityAiArtFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAiArtFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout's own root and not the
        // parent; parent is still used to build LayoutParams for that root.
        View root = inflater.inflate(R.layout.activity_ai_art_filter, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding wraps the layout root, which may now already be a child of parent.
        return bind(root);
    }
}
