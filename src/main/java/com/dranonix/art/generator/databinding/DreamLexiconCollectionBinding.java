/*
 * Wraps the dream_lexicon_collection layout, whose root is a RelativeLayout, in an object with
 * seven final child-view fields. Three of these are RecyclerViews and one is a TextView, typed so
 * that callers can set adapters or text without casting. Both inflate methods produce the tree and
 * pass it to bind. bind finds every child in a fixed order and either builds the binding or throws
 * naming the first absent id.
 */
package com.dranonix.art.generator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.dream_lexicon_collection.
 */
public final class DreamLexiconCollectionBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View backButton;

    /**
     * Typed TextView, so text can be set directly. The assignment in bind throws
     * ClassCastException if the view with this id is some other type.
     */
    @NonNull
    public final TextView collectionNameText;

    @NonNull
    public final View editNameButton;

    @NonNull
    public final View saveButton;

    /**
     * selectedOptionList, sortList and typeList are all typed RecyclerView. The type is enforced
     * at lookup time in bind, so a holder of this class never carries a mistyped list.
     */
    @NonNull
    public final RecyclerView selectedOptionList;

    @NonNull
    public final RecyclerView sortList;

    @NonNull
    public final RecyclerView typeList;

    /**
     * Private, so instances come only from bind, which passes values only after all seven null
     * checks succeed.
     */
    private DreamLexiconCollectionBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View backButton,
            @NonNull TextView collectionNameText,
            @NonNull View editNameButton,
            @NonNull View saveButton,
            @NonNull RecyclerView selectedOptionList,
            @NonNull RecyclerView sortList,
            @NonNull RecyclerView typeList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.collectionNameText = collectionNameText;
        this.editNameButton = editNameButton;
        this.saveButton = saveButton;
        this.selectedOptionList = selectedOptionList;
        this.sortList = sortList;
        this.typeList = typeList;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DreamLexiconCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DreamLexiconCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches by itself, because the third argument is false. If
        // attachToParent is true, the view is added here, and a null parent then throws.
        View root = inflater.inflate(R.layout.dream_lexicon_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DreamLexiconCollectionBinding bind(@NonNull View rootView) {
        int id;
        // Each block stores the id before searching, so after a break id identifies the missing
        // view. For example, if sortList is absent, the lookups for backButton through
        // selectedOptionList succeed, and the code jumps out with id equal to R.id.sortList;
        // typeList is never searched.
        missingId: {
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.collectionNameText;
            TextView collectionNameText = ViewBindings.findChildViewById(rootView, id);
            if (collectionNameText == null) {
                break missingId;
            }

            id = R.id.editNameButton;
            View editNameButton = ViewBindings.findChildViewById(rootView, id);
            if (editNameButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            View saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.selectedOptionList;
            // findChildViewById searches the children of rootView, not rootView itself, so the
            // root's own id never satisfies a lookup.
            RecyclerView selectedOptionList = ViewBindings.findChildViewById(rootView, id);
            if (selectedOptionList == null) {
                break missingId;
            }

            id = R.id.sortList;
            RecyclerView sortList = ViewBindings.findChildViewById(rootView, id);
            if (sortList == null) {
                break missingId;
            }

            id = R.id.typeList;
            RecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
            if (typeList == null) {
                break missingId;
            }

            // All seven children are known non-null here. The cast is the only check on the root's
            // type and throws ClassCastException if the root is not a RelativeLayout.
            return new DreamLexiconCollectionBinding((RelativeLayout) rootView,
                    backButton,
                    collectionNameText,
                    editNameButton,
                    saveButton,
                    selectedOptionList,
                    sortList,
                    typeList);
        }
        // Turns the stored numeric id into its "package:id/name" form, so the NullPointerException
        // message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
