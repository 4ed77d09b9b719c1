/*
 * Gives direct, typed references to the views of the editing screen's layout, so callers never
 * look them up by id. The inflate methods build the view tree from the layout and pass its root to
 * bind. bind looks up thirty-nine required children in alphabetical order of their id names. It
 * returns a binding only if every lookup succeeds; otherwise it throws an exception naming the
 * first id that was not found. Fields are final and set once, in the private constructor, so a
 * binding always reflects the views that existed when bind ran.
 */
package com.dranonix.art.generator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds R.layout.activity_dream_edit.
 */
public final class ActivityDreamEditBinding {
    /**
     * Kept private and exposed through getRoot. The cast in bind fixes its type, so the layout's
     * root element must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View backButton;

    /**
     * Fields typed TextView let callers set text without casting. The layout must declare a
     * TextView, or a subclass, under each such id, or the assignment in bind throws a
     * ClassCastException.
     */
    @NonNull
    public final TextView canvasLabel;

    /**
     * The view under this id must be a RecyclerView. The same holds for presetList, speedList,
     * styleList and toolList, the other four RecyclerView fields.
     */
    @NonNull
    public final RecyclerView canvasList;

    @NonNull
    public final View clearPromptButton;

    @NonNull
    public final View closeButton;

    @NonNull
    public final TextView coinCountText;

    @NonNull
    public final View collapsedHeader;

    @NonNull
    public final View editorHeader;

    @NonNull
    public final View editorOverlay;

    @NonNull
    public final View editorPanel;

    /**
     * This field's type comes from the Material components library. The layout must use that
     * class, or a subclass, under this id for the lookup to assign.
     */
    @NonNull
    public final AppBarLayout editorToolbar;

    @NonNull
    public final View firstTipButton;

    @NonNull
    public final View generateButton;

    @NonNull
    public final View generateHint;

    @NonNull
    public final View lexiconEntry;

    @NonNull
    public final View lexiconEntryAlt;

    @NonNull
    public final View lexiconIndicator;

    @NonNull
    public final View lexiconToggle;

    @NonNull
    public final View loadingMask;

    @NonNull
    public final TextView maxLengthText;

    @NonNull
    public final View presetHint;

    @NonNull
    public final TextView presetLabel;

    @NonNull
    public final RecyclerView presetList;

    /**
     * Declared only as ViewGroup, so any container class in the layout satisfies the lookup.
     * Callers get child-managing methods on it without knowing the exact container type.
     */
    @NonNull
    public final ViewGroup promptChips;

    @NonNull
    public final View promptContainer;

    /**
     * The view under this id must be an EditText, so callers can read and change the editable text
     * directly.
     */
    @NonNull
    public final EditText promptInput;

    @NonNull
    public final TextView promptLabel;

    @NonNull
    public final View refreshChipsButton;

    @NonNull
    public final View restoreButton;

    @NonNull
    public final View shopButton;

    @NonNull
    public final TextView speedLabel;

    @NonNull
    public final RecyclerView speedList;

    @NonNull
    public final View styleHelpButton;

    @NonNull
    public final View styleHint;

    @NonNull
    public final RecyclerView styleList;

    @NonNull
    public final TextView stylesLabel;

    @NonNull
    public final TextView subtitleLabel;

    @NonNull
    public final View tipButton;

    @NonNull
    public final RecyclerView toolList;

    /**
     * Private, so instances come only from bind, which supplies a non-null view for each of the
     * forty parameters. Arguments are matched by position, and many are plain View or TextView.
     * Swapping two of the same type in the call in bind would compile but leave fields pointing at
     * the wrong views.
     */
    private ActivityDreamEditBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View backButton,
            @NonNull TextView canvasLabel,
            @NonNull RecyclerView canvasList,
            @NonNull View clearPromptButton,
            @NonNull View closeButton,
            @NonNull TextView coinCountText,
            @NonNull View collapsedHeader,
            @NonNull View editorHeader,
            @NonNull View editorOverlay,
            @NonNull View editorPanel,
            @NonNull AppBarLayout editorToolbar,
            @NonNull View firstTipButton,
            @NonNull View generateButton,
            @NonNull View generateHint,
            @NonNull View lexiconEntry,
            @NonNull View lexiconEntryAlt,
            @NonNull View lexiconIndicator,
            @NonNull View lexiconToggle,
            @NonNull View loadingMask,
            @NonNull TextView maxLengthText,
            @NonNull View presetHint,
            @NonNull TextView presetLabel,
            @NonNull RecyclerView presetList,
            @NonNull ViewGroup promptChips,
            @NonNull View promptContainer,
            @NonNull EditText promptInput,
            @NonNull TextView promptLabel,
            @NonNull View refreshChipsButton,
            @NonNull View restoreButton,
            @NonNull View shopButton,
            @NonNull TextView speedLabel,
            @NonNull RecyclerView speedList,
            @NonNull View styleHelpButton,
            @NonNull View styleHint,
            @NonNull RecyclerView styleList,
            @NonNull TextView stylesLabel,
            @NonNull TextView subtitleLabel,
            @NonNull View tipButton,
            @NonNull RecyclerView toolList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.canvasLabel = canvasLabel;
        this.canvasList = canvasList;
        this.clearPromptButton = clearPromptButton;
        this.closeButton = closeButton;
        this.coinCountText = coinCountText;
        this.collapsedHeader = collapsedHeader;
        this.editorHeader = editorHeader;
        this.editorOverlay = editorOverlay;
        this.editorPanel = editorPanel;
        this.editorToolbar = editorToolbar;
        this.firstTipButton = firstTipButton;
        this.generateButton = generateButton;
        this.generateHint = generateHint;
        this.lexiconEntry = lexiconEntry;
        this.lexiconEntryAlt = lexiconEntryAlt;
        this.lexiconIndicator = lexiconIndicator;
        this.lexiconToggle = lexiconToggle;
        this.loadingMask = loadingMask;
        this.maxLengthText = maxLengthText;
        this.presetHint = presetHint;
        this.presetLabel = presetLabel;
        this.presetList = presetList;
        this.promptChips = promptChips;
        this.promptContainer = promptContainer;
        this.promptInput = promptInput;
        this.promptLabel = promptLabel;
        this.refreshChipsButton = refreshChipsButton;
        this.restoreButton = restoreButton;
        this.shopButton = shopButton;
        this.speedLabel = speedLabel;
        this.speedList = speedList;
        this.styleHelpButton = styleHelpButton;
        this.styleHint = styleHint;
        this.styleList = styleList;
        this.stylesLabel = stylesLabel;
        this.subtitleLabel = subtitleLabel;
        this.tipButton = tipButton;
        this.toolList = toolList;
    }

    /**
     * Returns the same root that was passed to bind. This is the view to place on screen so that
     * the bound fields are the ones shown.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDreamEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater drops the root element's layout_ attributes. Use the
        // three-argument form when the view goes into a known container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDreamEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is set to false here even when attaching, so inflate returns the layout's root
        // rather than the parent. A non-null parent still provides the layout parameters for that
        // root.
        View root = inflater.inflate(R.layout.activity_dream_edit, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException at this line,
        // after inflation has already happened.
        if (attachToParent) {
            // Added by hand after inflating, so the view is in the parent before bind runs. bind
            // itself does not depend on that.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDreamEditBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when the block exits early it holds the id that failed
        // and the message below can name it.
        int id;
        // Labeled block: a null from any lookup breaks straight to the throw after it. Falling out
        // of the block is never a normal result, because success always returns from inside.
        missingId: {
            id = R.id.backButton;
            // findChildViewById searches the children of rootView and returns null if none has the
            // id. A null for any required view aborts the whole bind.
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.canvasLabel;
            TextView canvasLabel = ViewBindings.findChildViewById(rootView, id);
            if (canvasLabel == null) {
                break missingId;
            }

            id = R.id.canvasList;
            RecyclerView canvasList = ViewBindings.findChildViewById(rootView, id);
            if (canvasList == null) {
                break missingId;
            }

            id = R.id.clearPromptButton;
            View clearPromptButton = ViewBindings.findChildViewById(rootView, id);
            if (clearPromptButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.coinCountText;
            TextView coinCountText = ViewBindings.findChildViewById(rootView, id);
            if (coinCountText == null) {
                break missingId;
            }

            id = R.id.collapsedHeader;
            View collapsedHeader = ViewBindings.findChildViewById(rootView, id);
            if (collapsedHeader == null) {
                break missingId;
            }

            id = R.id.editorHeader;
            View editorHeader = ViewBindings.findChildViewById(rootView, id);
            if (editorHeader == null) {
                break missingId;
            }

            id = R.id.editorOverlay;
            View editorOverlay = ViewBindings.findChildViewById(rootView, id);
            if (editorOverlay == null) {
                break missingId;
            }

            id = R.id.editorPanel;
            View editorPanel = ViewBindings.findChildViewById(rootView, id);
            if (editorPanel == null) {
                break missingId;
            }

            id = R.id.editorToolbar;
            // The generic lookup casts to the declared local type. A view of another class under
            // this id throws a ClassCastException here rather than the missing-view error.
            AppBarLayout editorToolbar = ViewBindings.findChildViewById(rootView, id);
            if (editorToolbar == null) {
                break missingId;
            }

            id = R.id.firstTipButton;
            View firstTipButton = ViewBindings.findChildViewById(rootView, id);
            if (firstTipButton == null) {
                break missingId;
            }

            id = R.id.generateButton;
            View generateButton = ViewBindings.findChildViewById(rootView, id);
            if (generateButton == null) {
                break missingId;
            }

            id = R.id.generateHint;
            View generateHint = ViewBindings.findChildViewById(rootView, id);
            if (generateHint == null) {
                break missingId;
            }

            id = R.id.lexiconEntry;
            // Lookups follow the fixed alphabetical order, so an earlier missing id always hides a
            // later one. For example, lexiconEntry is checked before lexiconEntryAlt.
            View lexiconEntry = ViewBindings.findChildViewById(rootView, id);
            if (lexiconEntry == null) {
                break missingId;
            }

            id = R.id.lexiconEntryAlt;
            View lexiconEntryAlt = ViewBindings.findChildViewById(rootView, id);
            if (lexiconEntryAlt == null) {
                break missingId;
            }

            id = R.id.lexiconIndicator;
            View lexiconIndicator = ViewBindings.findChildViewById(rootView, id);
            if (lexiconIndicator == null) {
                break missingId;
            }

            id = R.id.lexiconToggle;
            View lexiconToggle = ViewBindings.findChildViewById(rootView, id);
            if (lexiconToggle == null) {
                break missingId;
            }

            id = R.id.loadingMask;
            View loadingMask = ViewBindings.findChildViewById(rootView, id);
            if (loadingMask == null) {
                break missingId;
            }

            id = R.id.maxLengthText;
            TextView maxLengthText = ViewBindings.findChildViewById(rootView, id);
            if (maxLengthText == null) {
                break missingId;
            }

            id = R.id.presetHint;
            View presetHint = ViewBindings.findChildViewById(rootView, id);
            if (presetHint == null) {
                break missingId;
            }

            id = R.id.presetLabel;
            TextView presetLabel = ViewBindings.findChildViewById(rootView, id);
            if (presetLabel == null) {
                break missingId;
            }

            id = R.id.presetList;
            RecyclerView presetList = ViewBindings.findChildViewById(rootView, id);
            if (presetList == null) {
                break missingId;
            }

            id = R.id.promptChips;
            // Any ViewGroup subclass is accepted here, matching the field's declared type.
            ViewGroup promptChips = ViewBindings.findChildViewById(rootView, id);
            if (promptChips == null) {
                break missingId;
            }

            id = R.id.promptContainer;
            View promptContainer = ViewBindings.findChildViewById(rootView, id);
            if (promptContainer == null) {
                break missingId;
            }

            id = R.id.promptInput;
            // Fails with a ClassCastException if the view under this id is not an EditText.
            EditText promptInput = ViewBindings.findChildViewById(rootView, id);
            if (promptInput == null) {
                break missingId;
            }

            id = R.id.promptLabel;
            TextView promptLabel = ViewBindings.findChildViewById(rootView, id);
            if (promptLabel == null) {
                break missingId;
            }

            id = R.id.refreshChipsButton;
            View refreshChipsButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshChipsButton == null) {
                break missingId;
            }

            id = R.id.restoreButton;
            View restoreButton = ViewBindings.findChildViewById(rootView, id);
            if (restoreButton == null) {
                break missingId;
            }

            id = R.id.shopButton;
            View shopButton = ViewBindings.findChildViewById(rootView, id);
            if (shopButton == null) {
                break missingId;
            }

            id = R.id.speedLabel;
            TextView speedLabel = ViewBindings.findChildViewById(rootView, id);
            if (speedLabel == null) {
                break missingId;
            }

            id = R.id.speedList;
            RecyclerView speedList = ViewBindings.findChildViewById(rootView, id);
            if (speedList == null) {
                break missingId;
            }

            id = R.id.styleHelpButton;
            View styleHelpButton = ViewBindings.findChildViewById(rootView, id);
            if (styleHelpButton == null) {
                break missingId;
            }

            id = R.id.styleHint;
            View styleHint = ViewBindings.findChildViewById(rootView, id);
            if (styleHint == null) {
                break missingId;
            }

            id = R.id.styleList;
            RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
            if (styleList == null) {
                break missingId;
            }

            id = R.id.stylesLabel;
            TextView stylesLabel = ViewBindings.findChildViewById(rootView, id);
            if (stylesLabel == null) {
                break missingId;
            }

            id = R.id.subtitleLabel;
            TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.tipButton;
            View tipButton = ViewBindings.findChildViewById(rootView, id);
            if (tipButton == null) {
                break missingId;
            }

            id = R.id.toolList;
            // The last of the thirty-nine lookups. Passing it means every required view exists,
            // and the block moves on to the constructor call.
            RecyclerView toolList = ViewBindings.findChildViewById(rootView, id);
            if (toolList == null) {
                break missingId;
            }

            // The root is cast only after all children were found. A layout whose root is not a
            // RelativeLayout therefore throws a ClassCastException here despite a complete set of
            // children.
            return new ActivityDreamEditBinding((RelativeLayout) rootView,
                    backButton,
                    canvasLabel,
                    canvasList,
                    clearPromptButton,
                    closeButton,
                    coinCountText,
                    collapsedHeader,
                    editorHeader,
                    editorOverlay,
                    editorPanel,
                    editorToolbar,
                    firstTipButton,
                    generateButton,
                    generateHint,
                    lexiconEntry,
                    lexiconEntryAlt,
                    lexiconIndicator,
                    lexiconToggle,
                    loadingMask,
                    maxLengthText,
                    presetHint,
                    presetLabel,
                    presetList,
                    promptChips,
                    promptContainer,
                    promptInput,
                    promptLabel,
                    refreshChipsButton,
                    restoreButton,
                    shopButton,
                    speedLabel,
                    speedList,
                    styleHelpButton,
                    styleHint,
                    styleList,
                    stylesLabel,
                    subtitleLabel,
                    tipButton,
                    toolList);
        }
        // Example: if both lexiconEntry and styleList are absent, id stops at R.id.lexiconEntry
        // because it is checked first. The message names only that id. After lexiconEntry is
        // restored, the next bind reports styleList.
        String missingId = rootView.getResources().getResourceName(id);
        // Not caught here, so it reaches the caller of bind or inflate. No partial binding is ever
        // returned for a layout missing a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
