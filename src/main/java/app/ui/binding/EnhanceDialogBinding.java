/*
 * Inflates or wraps the enhance_dialog layout and hands back its RelativeLayout root together with
 * nine required children, including a ViewPager2 and a CircleIndicator3. Both inflate overloads
 * feed bind, which finds the children one by one in field order and stops at the first missing id,
 * throwing a NullPointerException that names it. A returned binding therefore holds every view,
 * and its fields never change.
 */
package app.ui.binding;

import me.relex.circleindicator.CircleIndicator3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.enhance_dialog.
 */
public final class EnhanceDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View btnClose;

    @NonNull
    public final TextView btnConfirm;

    /**
     * The layout must declare this id as a CircleIndicator3 or a subclass, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final CircleIndicator3 indicator;

    @NonNull
    public final TextView level1;

    @NonNull
    public final TextView level2;

    @NonNull
    public final TextView level3;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final View vipTip;

    /**
     * Private: the only way to get an instance is bind, which confirms each of the nine arguments
     * is non-null first.
     */
    private EnhanceDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View btnClose,
            @NonNull TextView btnConfirm,
            @NonNull CircleIndicator3 indicator,
            @NonNull TextView level1,
            @NonNull TextView level2,
            @NonNull TextView level3,
            @NonNull TextView tvDescription,
            @NonNull ViewPager2 viewPager,
            @NonNull View vipTip) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.indicator = indicator;
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.tvDescription = tvDescription;
        this.viewPager = viewPager;
        this.vipTip = vipTip;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnhanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent, so the root's layout_ attributes are dropped and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EnhanceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent but attach false, so parent only supplies layout params here;
        // the flag below decides attachment, and the tree is fully built before bind runs either
        // way.
        View root = inflater.inflate(R.layout.enhance_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnhanceDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each step first stores the id it is about to search for, so on a break the variable
        // names the exact view that was missing.
        missingId: {
            id = R.id.btnClose;
            View btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            // Typed lookups cast at assignment: a btnConfirm declared as a non-TextView widget
            // fails with ClassCastException rather than the missing-view error.
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.indicator;
            CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.level1;
            TextView level1 = ViewBindings.findChildViewById(rootView, id);
            if (level1 == null) {
                break missingId;
            }

            id = R.id.level2;
            TextView level2 = ViewBindings.findChildViewById(rootView, id);
            if (level2 == null) {
                break missingId;
            }

            id = R.id.level3;
            TextView level3 = ViewBindings.findChildViewById(rootView, id);
            if (level3 == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.vipTip;
            View vipTip = ViewBindings.findChildViewById(rootView, id);
            if (vipTip == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the root cast requires the layout root
            // to be a RelativeLayout.
            return new EnhanceDialogBinding((RelativeLayout) rootView,
                    btnClose,
                    btnConfirm,
                    indicator,
                    level1,
                    level2,
                    level3,
                    tvDescription,
                    viewPager,
                    vipTip);
        }
        // Example: if level2 is missing, btnClose through level1 were found, id equals
        // R.id.level2, and level3 onwards are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
