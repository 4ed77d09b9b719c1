/*
 * Wraps an already inflated view whose root is a FrameLayout and exposes its close ImageView as a
 * typed field. bind is the only way to get an instance, and it throws if btn_close is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class CloseButtonBinding {
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnClose;

    private CloseButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose) {
        this.rootView = rootView;
        this.btnClose = btnClose;
    }

    @NonNull
    public static CloseButtonBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // With one required view, the block ends either by returning the binding or, when
        // btn_close is not found, by falling through to the error below.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            return new CloseButtonBinding((FrameLayout) rootView, btnClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
