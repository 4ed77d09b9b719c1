/*
 * Holds the views of the AI edit screen's layout after checking that each of them is there.
 * inflate builds the layout and passes its root to bind. bind looks up the twelve required
 * children by id in a fixed order. If any is not found, it throws NullPointerException naming the
 * first such id. The root itself is cast to RelativeLayout and is reachable only through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.view.AdvancedOptionTutorView;
import com.dranonix.art.generator.view.EditPromptContainer;
import com.dranonix.art.generator.view.HighlightGuideView;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.activity_ai_edit.
 */
public final class ActivityAiEditBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field types come from the lookups in bind; fields typed View or ViewGroup give callers only
     * those classes' methods without a cast.
     */
    @NonNull
    public final AdvancedOptionTutorView advancedTutorView;

    @NonNull
    public final HighlightGuideView highlightView;

    @NonNull
    public final View ivBack;

    @NonNull
    public final View ivPro;

    @NonNull
    public final View ivTutorial;

    @NonNull
    public final View loadingView;

    @NonNull
    public final ViewGroup panelContainer;

    @NonNull
    public final EditPromptContainer promptContainer;

    @NonNull
    public final RecyclerView rvTabs;

    @NonNull
    public final View snackbarAnchor;

    @NonNull
    public final View tvLogin;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so bind is the only way to get an instance and every field holds a view found under
     * the root.
     */
    private ActivityAiEditBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AdvancedOptionTutorView advancedTutorView,
            @NonNull HighlightGuideView highlightView,
            @NonNull View ivBack,
            @NonNull View ivPro,
            @NonNull View ivTutorial,
            @NonNull View loadingView,
            @NonNull ViewGroup panelContainer,
            @NonNull EditPromptContainer promptContainer,
            @NonNull RecyclerView rvTabs,
            @NonNull View snackbarAnchor,
            @NonNull View tvLogin,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.advancedTutorView = advancedTutorView;
        this.highlightView = highlightView;
        this.ivBack = ivBack;
        this.ivPro = ivPro;
        this.ivTutorial = ivTutorial;
        this.loadingView = loadingView;
        this.panelContainer = panelContainer;
        this.promptContainer = promptContainer;
        this.rvTabs = rvTabs;
        this.snackbarAnchor = snackbarAnchor;
        this.tvLogin = tvLogin;
        this.viewPager = viewPager;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAiEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params written on the layout's root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that a given parent still supplies the root's layout params, then
        // added with addView; passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_ai_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiEditBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; only a run
        // where all are found reaches the return.
        missingId: {
            id = R.id.advancedTutorView;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself. A view of another class under this id fails on assignment with
            // ClassCastException rather than reaching the throw.
            AdvancedOptionTutorView advancedTutorView = ViewBindings.findChildViewById(rootView, id);
            if (advancedTutorView == null) {
                break missingId;
            }

            id = R.id.highlightView;
            HighlightGuideView highlightView = ViewBindings.findChildViewById(rootView, id);
            if (highlightView == null) {
                break missingId;
            }

            id = R.id.ivBack;
            View ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivPro;
            View ivPro = ViewBindings.findChildViewById(rootView, id);
            if (ivPro == null) {
                break missingId;
            }

            id = R.id.ivTutorial;
            View ivTutorial = ViewBindings.findChildViewById(rootView, id);
            if (ivTutorial == null) {
                break missingId;
            }

            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.panelContainer;
            // A ViewGroup is required here, so a plain View with this id fails the cast.
            ViewGroup panelContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContainer == null) {
                break missingId;
            }

            id = R.id.promptContainer;
            EditPromptContainer promptContainer = ViewBindings.findChildViewById(rootView, id);
            if (promptContainer == null) {
                break missingId;
            }

            id = R.id.rvTabs;
            RecyclerView rvTabs = ViewBindings.findChildViewById(rootView, id);
            if (rvTabs == null) {
                break missingId;
            }

            id = R.id.snackbarAnchor;
            View snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
            if (snackbarAnchor == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            View tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // Last lookup; getting past it means all twelve views were found.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new ActivityAiEditBinding((RelativeLayout) rootView,
                    advancedTutorView,
                    highlightView,
                    ivBack,
                    ivPro,
                    ivTutorial,
                    loadingView,
                    panelContainer,
                    promptContainer,
                    rvTabs,
                    snackbarAnchor,
                    tvLogin,
                    viewPager);
        }
        // getResourceName gives the full package:id/name form, e.g. one ending in id/viewPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
