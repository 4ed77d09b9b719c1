/*
 * Binds the views of the view_prompt_ai layout, a RelativeLayout root holding two nested
 * RelativeLayout containers, a debug TextView, a background view and six custom prompt views. The
 * custom views cover start, waiting-type, waiting-server, finished, error and illegal-words.
 * Unlike most holders of this kind, it has only the three-argument inflate, so callers always
 * state a parent, possibly null, and whether to attach. inflate creates the layout unattached,
 * optionally adds it, and passes the root to bind. bind resolves all ten children in a fixed order
 * and throws on the first one that is missing. A returned holder therefore has every field
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.promptAI.PromptAIErrorView;
import com.dranonix.art.generator.view.promptAI.PromptAIFinishedView;
import com.dranonix.art.generator.view.promptAI.PromptAIIllegalWordsView;
import com.dranonix.art.generator.view.promptAI.PromptAIStartView;
import com.dranonix.art.generator.view.promptAI.PromptAIWaitingServerView;
import com.dranonix.art.generator.view.promptAI.PromptAIWaitingTypeView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class PromptAiBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final PromptAIErrorView errorView;
    @NonNull
    public final PromptAIFinishedView finishedView;
    @NonNull
    public final PromptAIIllegalWordsView illegalWordsView;
    @NonNull
    public final RelativeLayout rlContain;
    @NonNull
    public final RelativeLayout rlContainParent;
    @NonNull
    public final PromptAIStartView startView;
    @NonNull
    public final TextView tvDebugMessage;
    @NonNull
    public final PromptAIWaitingServerView waitingServerView;
    @NonNull
    public final PromptAIWaitingTypeView waitingTypeView;
    @NonNull
    public final View viewBg;

    /**
     * Eleven views go into this signature in an order unlike the field declarations. Keep this
     * signature, its assignments and the call in bind aligned when adding a view.
     */
    private PromptAiBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rlContain,
            @NonNull RelativeLayout rlContainParent, @NonNull TextView tvDebugMessage, @NonNull View viewBg,
            @NonNull PromptAIErrorView errorView, @NonNull PromptAIFinishedView finishedView,
            @NonNull PromptAIIllegalWordsView illegalWordsView, @NonNull PromptAIStartView startView,
            @NonNull PromptAIWaitingServerView waitingServerView,
            @NonNull PromptAIWaitingTypeView waitingTypeView) {
        this.root = root;
        this.rlContain = rlContain;
        this.rlContainParent = rlContainParent;
        this.tvDebugMessage = tvDebugMessage;
        this.viewBg = viewBg;
        this.errorView = errorView;
        this.finishedView = finishedView;
        this.illegalWordsView = illegalWordsView;
        this.startView = startView;
        this.waitingServerView = waitingServerView;
        this.waitingTypeView = waitingTypeView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PromptAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflater returns this layout's root, which bind needs.
        // The parent, when non-null, only lends LayoutParams.
        View root = inflater.inflate(R.layout.view_prompt_ai, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromptAiBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        // Order of lookups is rl_contain, rl_contain_parent, tvDebugMessage, view_bg, then the six
        // prompt views from error to waiting_type. For example, with the finished view missing,
        // the four plain views and the error view succeed. id then still holds
        // R.id.view_prompt_ai_finished when the block is left.
        missingId: {
            id = R.id.rl_contain;
            RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlContain == null) {
                break missingId;
            }

            id = R.id.rl_contain_parent;
            RelativeLayout rlContainParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlContainParent == null) {
                break missingId;
            }

            id = R.id.tvDebugMessage;
            // The debug text is a required view like the rest. A layout without tvDebugMessage
            // fails binding even though the prompt views are all present.
            TextView tvDebugMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDebugMessage == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.view_prompt_ai_error;
            PromptAIErrorView errorView = (PromptAIErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.view_prompt_ai_finished;
            PromptAIFinishedView finishedView = (PromptAIFinishedView) ViewBindings.findChildViewById(rootView, id);
            if (finishedView == null) {
                break missingId;
            }

            id = R.id.view_prompt_ai_illegal_word;
            // Each prompt view's cast must match the class declared under its ID in the layout. A
            // different class under view_prompt_ai_illegal_word, for instance, throws
            // ClassCastException here.
            PromptAIIllegalWordsView illegalWordsView = (PromptAIIllegalWordsView) ViewBindings.findChildViewById(rootView, id);
            if (illegalWordsView == null) {
                break missingId;
            }

            id = R.id.view_prompt_ai_start;
            PromptAIStartView startView = (PromptAIStartView) ViewBindings.findChildViewById(rootView, id);
            if (startView == null) {
                break missingId;
            }

            id = R.id.view_prompt_ai_waiting_server;
            PromptAIWaitingServerView waitingServerView = (PromptAIWaitingServerView) ViewBindings.findChildViewById(rootView, id);
            if (waitingServerView == null) {
                break missingId;
            }

            id = R.id.view_prompt_ai_waiting_type;
            PromptAIWaitingTypeView waitingTypeView = (PromptAIWaitingTypeView) ViewBindings.findChildViewById(rootView, id);
            if (waitingTypeView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only once all ten children are found.
            return new PromptAiBinding((RelativeLayout) rootView, rlContain, rlContainParent, tvDebugMessage, viewBg,
                    errorView, finishedView, illegalWordsView, startView, waitingServerView, waitingTypeView);
        }
        // Converts the numeric ID left by the break into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
