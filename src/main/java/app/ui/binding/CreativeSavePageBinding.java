/*
 * Binds the creative save page layout to typed fields. inflate inflates
 * R.layout.layout_creative_save_page without attaching it, adds it to the container when asked,
 * and passes the root to bind. bind looks up each required child in a fixed order and throws with
 * the name of the first id it cannot find. Because the constructor is private, every instance
 * comes from bind with all fields set to found views. The root is reachable through contentLayout,
 * which bind sets to the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.savepage.SaveDisplayComplianceView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Keeps the root and each required child as final fields, fixed once bind returns.
 */
public final class CreativeSavePageBinding {

    /**
     * Typed as a plain View, so bind only checks that something exists under R.id.emptyBottomView
     * and applies no cast.
     */
    @NonNull
    public final View emptyBottomView;
    @NonNull
    public final FrameLayout displayContainer;
    /**
     * The cast in bind requires a RelativeLayout under R.id.flOther.
     */
    @NonNull
    public final RelativeLayout otherContainer;
    @NonNull
    public final FrameLayout waitInitContainer;
    @NonNull
    public final ImageView loadingImage;
    @NonNull
    public final ImageView waitInitImage;
    /**
     * Set to the root view itself, not looked up by id, so it is the same object as the private
     * rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView categoryRecyclerView;
    /**
     * Looked up under R.id.rlComplianceTip and cast to SaveDisplayComplianceView.
     */
    @NonNull
    public final SaveDisplayComplianceView complianceTipView;
    @NonNull
    public final FrameLayout waitingContainer;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only stores its arguments. It relies on bind, its sole caller, to have checked each one for
     * null.
     */
    private CreativeSavePageBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            View emptyBottomView,
            @NonNull
            FrameLayout displayContainer,
            @NonNull
            RelativeLayout otherContainer,
            @NonNull
            FrameLayout waitInitContainer,
            @NonNull
            ImageView loadingImage,
            @NonNull
            ImageView waitInitImage,
            @NonNull
            ConstraintLayout contentLayout,
            @NonNull
            RecyclerView recyclerView,
            @NonNull
            RecyclerView categoryRecyclerView,
            @NonNull
            SaveDisplayComplianceView complianceTipView,
            @NonNull
            FrameLayout waitingContainer
    ) {
        // The argument list in bind must match this parameter order, since the three FrameLayout
        // and two RecyclerView parameters would still compile if swapped.
        this.rootView = rootView;
        this.emptyBottomView = emptyBottomView;
        this.displayContainer = displayContainer;
        this.otherContainer = otherContainer;
        this.waitInitContainer = waitInitContainer;
        this.loadingImage = loadingImage;
        this.waitInitImage = waitInitImage;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.categoryRecyclerView = categoryRecyclerView;
        this.complianceTipView = complianceTipView;
        this.waitingContainer = waitingContainer;
    }

    /**
     * Nests each lookup inside the previous null check and records the id first, so the failure
     * path knows which view was missing. For example, if R.id.recyclerViewCategory is absent, id
     * holds it when control falls out and the exception names it. A found view of the wrong class
     * throws ClassCastException at its cast.
     */
    @NonNull
    public static CreativeSavePageBinding bind(
            @NonNull
            View rootView
    ) {
        // Read only on the failure path; it holds the id of the lookup that returned null.
        int id;
        id = R.id.emptyBottomView;
        View emptyBottomView = ViewBindings.findChildViewById(rootView, R.id.emptyBottomView);
        if (emptyBottomView != null) {
            id = R.id.flDisplay;
            FrameLayout displayContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flDisplay);
            if (displayContainer != null) {
                id = R.id.flOther;
                RelativeLayout otherContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.flOther);
                if (otherContainer != null) {
                    id = R.id.flWaitInitLoading;
                    FrameLayout waitInitContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flWaitInitLoading);
                    if (waitInitContainer != null) {
                        id = R.id.ivLoading;
                        ImageView loadingImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivLoading);
                        if (loadingImage != null) {
                            id = R.id.ivWaitInit;
                            ImageView waitInitImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivWaitInit);
                            if (waitInitImage != null) {
                                // No lookup is needed here because the root itself is used. id
                                // stays R.id.ivWaitInit, which is harmless since this step cannot
                                // return null.
                                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                id = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                                if (recyclerView != null) {
                                    id = R.id.recyclerViewCategory;
                                    RecyclerView categoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerViewCategory);
                                    if (categoryRecyclerView != null) {
                                        id = R.id.rlComplianceTip;
                                        SaveDisplayComplianceView complianceTipView = (SaveDisplayComplianceView) ViewBindings.findChildViewById(rootView, R.id.rlComplianceTip);
                                        if (complianceTipView != null) {
                                            id = R.id.rlWaiting;
                                            FrameLayout waitingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.rlWaiting);
                                            if (waitingContainer != null) {
                                                // Reached only after every lookup returned a view;
                                                // rootView is cast again for the private root field.
                                                return new CreativeSavePageBinding((ConstraintLayout) rootView, emptyBottomView, displayContainer, otherContainer, waitInitContainer, loadingImage, waitInitImage, contentLayout, recyclerView, categoryRecyclerView, complianceTipView, waitingContainer);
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
        // The stored id is turned into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with container only for layout parameters, then calls addView itself when
     * attachToContainer is true, which requires a non-null container.
     */
    @NonNull
    public static CreativeSavePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToContainer) {
        // With attachToRoot false, inflate returns the layout root rather than container, which is
        // the view bind must receive.
        View root = inflater.inflate(R.layout.layout_creative_save_page, container, false);
        if (attachToContainer) {
            container.addView(root);
        }
        // Throws if a required child is missing; by then the root may already have been added to
        // container.
        return bind(root);
    }

}
