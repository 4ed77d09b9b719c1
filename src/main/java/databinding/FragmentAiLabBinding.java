/*
 * Gives typed access to a ConstraintLayout-rooted screen whose single required child is a
 * RecyclerView. inflate creates the view tree and passes it to bind, which looks up the list by ID
 * and fails at once when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.fragment_ai_lab.
 */
public final class FragmentAiLabBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvAILab;

    private FragmentAiLabBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvAILab) {
        this.rootView = rootView;
        this.rvAILab = rvAILab;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAiLabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent adds the inflated root to parent after inflation; with a null parent, only
     * the false case works.
     */
    @NonNull
    public static FragmentAiLabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ai_lab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAiLabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvAILab;
            RecyclerView rvAILab = ViewBindings.findChildViewById(rootView, id);
            if (rvAILab == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException when bind receives a
            // view of another type.
            return new FragmentAiLabBinding((ConstraintLayout) rootView, rvAILab);
        }
        // Reached only when rvAILab is missing, so the message always names that one ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
