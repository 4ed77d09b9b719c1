/*
 * Collects fifteen child views of a ConstraintLayout-rooted layout. They are two ConstraintLayouts
 * with their FrameLayout backgrounds, back, close, delete, hint, manage and select icons, a
 * LinearLayout, a RelativeLayout delete button, a RecyclerView and two TextViews. The one-argument
 * inflate delegates to the three-argument one, which inflates the resource and passes the root to
 * bind. bind resolves every child by id in a fixed order and either constructs the binding or
 * throws naming the first missing id. All fields are final and assigned once, so a binding stays
 * tied to the hierarchy it was built from.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class FavoriteTemplateBinding {
    /**
     * Private root. The constructor receives it from bind's cast, so it is the exact view bind was
     * given, and getRoot hands it back.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomPanel;

    @NonNull
    public final ConstraintLayout navBar;

    @NonNull
    public final FrameLayout bottomPanelBg;

    @NonNull
    public final FrameLayout navBg;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView closeNavIcon;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final ImageView hintIcon;

    @NonNull
    public final ImageView manageIcon;

    @NonNull
    public final ImageView selectIcon;

    @NonNull
    public final LinearLayout noFavoriteItem;

    @NonNull
    public final RelativeLayout deleteButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView selectText;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so bind is the only path that creates an instance. That guarantees every argument
     * came from a successful non-null lookup.
     */
    private FavoriteTemplateBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomPanel, @NonNull ConstraintLayout navBar,
            @NonNull FrameLayout bottomPanelBg, @NonNull FrameLayout navBg,
            @NonNull ImageView backIcon, @NonNull ImageView closeNavIcon,
            @NonNull ImageView deleteIcon, @NonNull ImageView hintIcon,
            @NonNull ImageView manageIcon, @NonNull ImageView selectIcon,
            @NonNull LinearLayout noFavoriteItem, @NonNull RelativeLayout deleteButton,
            @NonNull RecyclerView recyclerView, @NonNull TextView selectText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.bottomPanel = bottomPanel;
        this.navBar = navBar;
        this.bottomPanelBg = bottomPanelBg;
        this.navBg = navBg;
        this.backIcon = backIcon;
        this.closeNavIcon = closeNavIcon;
        this.deleteIcon = deleteIcon;
        this.hintIcon = hintIcon;
        this.manageIcon = manageIcon;
        this.selectIcon = selectIcon;
        this.noFavoriteItem = noFavoriteItem;
        this.deleteButton = deleteButton;
        this.recyclerView = recyclerView;
        this.selectText = selectText;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment. The root gets no LayoutParams from a parent,
        // and the caller must add it wherever it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoriteTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent shape the root's LayoutParams
        // while the code below keeps control of when the view is added.
        View root = inflater.inflate(R.layout.activity_favorite_template, parent, false);
        // attachToParent true with a null parent calls addView on null and throws
        // NullPointerException before any lookup happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteTemplateBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one breaks out with its id.
        int id;
        missingId: {
            // Lookup order matters only for error reporting. If both clNav and rv were absent, the
            // break at clNav fires first and the later lookups are never tried.
            id = R.id.clBottomPanel;
            ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.clNav;
            ConstraintLayout navBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.flBottomPanelBg;
            FrameLayout bottomPanelBg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanelBg == null) {
                break missingId;
            }

            id = R.id.flNavBg;
            FrameLayout navBg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (navBg == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.ivCloseNav;
            ImageView closeNavIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeNavIcon == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.ivHint;
            ImageView hintIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (hintIcon == null) {
                break missingId;
            }

            id = R.id.ivManage;
            ImageView manageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (manageIcon == null) {
                break missingId;
            }

            id = R.id.ivSelect;
            ImageView selectIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selectIcon == null) {
                break missingId;
            }

            id = R.id.llNoFavoriteItem;
            LinearLayout noFavoriteItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (noFavoriteItem == null) {
                break missingId;
            }

            id = R.id.rlBtnDelete;
            RelativeLayout deleteButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            // Only the view reference is taken here; bind sets no adapter or layout manager on it.
            id = R.id.rv;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvSelect;
            TextView selectText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // All fifteen lookups passed. The root cast still throws ClassCastException if the
            // given view is not a ConstraintLayout, even though every child was found.
            return new FavoriteTemplateBinding((ConstraintLayout) rootView, bottomPanel, navBar, bottomPanelBg, navBg, backIcon, closeNavIcon, deleteIcon, hintIcon, manageIcon, selectIcon, noFavoriteItem, deleteButton, recyclerView, selectText, titleText);
        }
        // getResourceName turns the int id back into its package:type/entry name. The message
        // therefore shows a readable id, such as one ending in id/tvTitle when that last lookup is
        // the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
