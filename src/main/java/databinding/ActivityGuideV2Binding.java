/*
 * Holds the two required views of the guide layout. inflate builds the layout and hands its root
 * to bind. bind finds the indicator container and the pager by id and throws NullPointerException
 * naming the first one not found. The root is cast to RelativeLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.NoScrollViewPager;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.activity_guide_v2.
 */
public final class ActivityGuideV2Binding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ViewGroup indicatorContainer;

    @NonNull
    public final NoScrollViewPager viewPager;

    private ActivityGuideV2Binding(
            @NonNull RelativeLayout rootView,
            @NonNull ViewGroup indicatorContainer,
            @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.viewPager = viewPager;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that a given parent still supplies the root's layout params;
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_guide_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideV2Binding bind(@NonNull View rootView) {
        // Keeps the id being looked up, so a break reports the view that was not found.
        int id;
        missingId: {
            id = R.id.indicatorContainer;
            ViewGroup indicatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (indicatorContainer == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // A view with this id that is not a NoScrollViewPager fails with ClassCastException on
            // assignment.
            NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityGuideV2Binding((RelativeLayout) rootView,
                    indicatorContainer,
                    viewPager);
        }
        // The name comes in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
