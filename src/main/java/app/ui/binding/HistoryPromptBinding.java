/*
 * Inflates the view_history_prompt layout and binds its two required children under a
 * RelativeLayout root: a LinearLayout under llEmpty and a RecyclerView under rvHistory. inflate
 * adds the tree to the parent only when asked, and then bind checks the two ids in turn and throws
 * at the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class HistoryPromptBinding {
    /**
     * The root is cast to RelativeLayout in bind without a check.
     */
    private final RelativeLayout rootView;

    public final LinearLayout emptyView;

    public final RecyclerView historyList;

    private HistoryPromptBinding(RelativeLayout rootView, LinearLayout emptyView,
                                 RecyclerView historyList) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.historyList = historyList;
    }

    public static HistoryPromptBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // The tree is inflated with attachToRoot set to false, and then attached by hand only if
        // requested. parent must not be null when attachToParent is true.
        final View root = inflater.inflate(R.layout.view_history_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HistoryPromptBinding bind(View rootView) {
        int id = R.id.llEmpty;
        {
            LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyView != null) {
                id = R.id.rvHistory;
                {
                    RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (historyList != null) {
                        return new HistoryPromptBinding((RelativeLayout) rootView, emptyView, historyList);
                    }
                }
            }
        }

        // If llEmpty is absent, rvHistory is never searched and the message names llEmpty. If only
        // rvHistory is absent, the message names rvHistory.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
