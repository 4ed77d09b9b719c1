/*
 * Binds view_report_illega, a RelativeLayout root with an icon and a message text. inflate creates
 * the view and passes it to bind, which finds ivIcon, then tvMessage, and builds the binding or
 * throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * view_report_illega的Binding类
 */
public final class ReportIllegalBinding2 {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final CustomRegularTextView messageText;

    private ReportIllegalBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView iconView, @NonNull CustomRegularTextView messageText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.messageText = messageText;
    }

    @NonNull
    public static ReportIllegalBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching happens through addView, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_report_illega, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportIllegalBinding2 bind(@NonNull View rootView) {
        int id;
        {
            // Checked first, so if both views are absent the message names ivIcon and tvMessage is
            // never looked up.
            ImageView iconView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivIcon);
            if (iconView == null) {
                id = R.id.ivIcon;
            }
            else {
                CustomRegularTextView messageText = (CustomRegularTextView)ViewBindings.findChildViewById(rootView, R.id.tvMessage);
                if (messageText != null) {
                    // The root cast happens only after both children are found; a root that is not
                    // a RelativeLayout then throws ClassCastException.
                    return new ReportIllegalBinding2((RelativeLayout)rootView, iconView, messageText);
                }
                id = R.id.tvMessage;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
