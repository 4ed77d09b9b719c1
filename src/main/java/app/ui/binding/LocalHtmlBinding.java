/*
 * Holds references to a screen layout with a back button, a top navigation layout, a title text
 * and a WebView. Both inflate overloads lead to bind, which resolves the four child views in a
 * fixed order. bind returns the holder, or throws naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class LocalHtmlBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RelativeLayout navTopLayout;

    @NonNull
    public final CustomMediumTextView titleText;

    @NonNull
    public final WebView webView;

    private LocalHtmlBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
            @NonNull RelativeLayout navTopLayout, @NonNull CustomMediumTextView titleText,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.navTopLayout = navTopLayout;
        this.titleText = titleText;
        this.webView = webView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, no parent layout parameters are applied and nothing is
        // attached. The caller must place getRoot wherever it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout parameters here. Attaching is done below, so bind is given
        // the inflated root.
        View root = inflater.inflate(R.layout.activity_local_html, parent, false);
        // If attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalHtmlBinding bind(@NonNull View rootView) {
        int id;
        // The id is stored before each lookup, so a break carries the absent view's id to the
        // error message.
        missingId: {
            id = R.id.iv_btn_back;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_btn_back);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.rl_nav_top;
            RelativeLayout navTopLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_nav_top);
            if (navTopLayout == null) {
                break missingId;
            }

            // This id is written with its full class name but comes from the same R class as the
            // other ids, so lookup and error handling are the same.
            id = com.dranonix.unidream.ai.drawing.R.id.tv_title;
            CustomMediumTextView titleText = (CustomMediumTextView) ViewBindings.findChildViewById(rootView,
                    com.dranonix.unidream.ai.drawing.R.id.tv_title);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.web_view);
            if (webView == null) {
                break missingId;
            }

            return new LocalHtmlBinding((RelativeLayout) rootView, backButton, navTopLayout,
                    titleText, webView);
        }
        // Example: if web_view is absent, id holds R.id.web_view, and the message ends with its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
