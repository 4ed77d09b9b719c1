/*
 * Binds the views of the dialog_lexicon_collection_rename_v2 layout, whose root is a FrameLayout.
 * It holds an EditText for the new name with a word-count text and a tip text, three text buttons,
 * a title, two RelativeLayout containers and a background view. inflate builds the layout without
 * attaching it, optionally adds it to a parent, and passes the root to bind. bind then checks all
 * ten children in turn. The holder is built only when every lookup succeeds; otherwise a
 * NullPointerException names the first missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class LexiconRenameBinding {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final RelativeLayout containLayout;
    @NonNull
    public final EditText contentEdit;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView modifyButton;
    @NonNull
    public final TextView clearButton;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final TextView wordCountText;

    /**
     * This signature takes eleven views in an order unlike the field declarations, so adding a
     * view means changing this signature, its assignments and the call in bind in step.
     */
    private LexiconRenameBinding(@NonNull FrameLayout root, @NonNull TextView backButton,
            @NonNull TextView clearButton, @NonNull TextView modifyButton, @NonNull EditText contentEdit,
            @NonNull RelativeLayout containLayout, @NonNull RelativeLayout contentLayout, @NonNull TextView tipText,
            @NonNull TextView titleText, @NonNull TextView wordCountText, @NonNull View backgroundView) {
        this.root = root;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.modifyButton = modifyButton;
        this.contentEdit = contentEdit;
        this.containLayout = containLayout;
        this.contentLayout = contentLayout;
        this.tipText = tipText;
        this.titleText = titleText;
        this.wordCountText = wordCountText;
        this.backgroundView = backgroundView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LexiconRenameBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attach. The root then has no parent
        // LayoutParams until the caller adds it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LexiconRenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The fully qualified R here is the same class as the imported R, so both name forms used
        // in this file refer to the same resources. attachToRoot is false so that the layout root,
        // not the parent, comes back.
        View root = inflater.inflate(com.dranonix.unidream.ai.drawing.R.layout.dialog_lexicon_collection_rename_v2,
                parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LexiconRenameBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        // Ten lookups run in this order: btn_back, btn_clear, btn_modify, et_content, rl_contain,
        // rl_content, tv_tip, tv_title, tv_word_count, view_bg. If btn_back and btn_clear are
        // found but btn_modify is not, the block exits with id equal to R.id.btn_modify. That ID
        // alone is reported, even if later views are missing too.
        missingId: {
            id = R.id.btn_back;
            TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_clear;
            TextView clearButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = com.dranonix.unidream.ai.drawing.R.id.btn_modify;
            TextView modifyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (modifyButton == null) {
                break missingId;
            }

            id = com.dranonix.unidream.ai.drawing.R.id.et_content;
            // The name input must be an EditText in the layout; a plain TextView under et_content
            // would fail this cast.
            EditText contentEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (contentEdit == null) {
                break missingId;
            }

            id = com.dranonix.unidream.ai.drawing.R.id.rl_contain;
            RelativeLayout containLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (containLayout == null) {
                break missingId;
            }

            id = com.dranonix.unidream.ai.drawing.R.id.rl_content;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = com.dranonix.unidream.ai.drawing.R.id.tv_tip;
            TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = com.dranonix.unidream.ai.drawing.R.id.tv_word_count;
            TextView wordCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wordCountText == null) {
                break missingId;
            }

            id = com.dranonix.unidream.ai.drawing.R.id.view_bg;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }


            // The root is cast to FrameLayout only after every child is found. A layout with a
            // different root type throws ClassCastException here.
            return new LexiconRenameBinding((FrameLayout) rootView, backButton, clearButton, modifyButton, contentEdit,
                    containLayout, contentLayout, tipText, titleText, wordCountText, backgroundView);
        }
        // The numeric ID left by the break is turned into its resource name so that the error
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
