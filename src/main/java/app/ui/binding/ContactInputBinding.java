/*
 * Binds the views of an already inflated contact-input layout into public final fields by looking
 * each child up by ID, and fails fast if a required child is absent. Only a bind step exists here,
 * so the caller must supply the root, and that root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class ContactInputBinding {
    private final LinearLayout rootView;

    public final EditText etContact;
    public final LinearLayout container;
    public final TextView tvContactMax;
    public final TextView tvTitleContact;

    private ContactInputBinding(LinearLayout rootView, EditText etContact, LinearLayout container, TextView tvContactMax, TextView tvTitleContact) {
        this.rootView = rootView;
        this.etContact = etContact;
        this.container = container;
        this.tvContactMax = tvContactMax;
        this.tvTitleContact = tvTitleContact;
    }

    /**
     * Looks up etContact, tvContactMax and tvTitleContact in that order and stops at the first
     * null. Before each search, id is set to the ID being searched, so at the throw it holds the
     * view that failed and the message names it. If etContact is found but the root is not a
     * LinearLayout, the cast throws ClassCastException instead of the missing-view exception.
     */
    public static ContactInputBinding bind(View rootView) {
        int id;
        id = R.id.etContact;
        EditText etContact = (EditText) ViewBindings.findChildViewById(rootView, R.id.etContact);
        if (etContact != null) {
            // The root view itself serves as the container.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.tvContactMax;
            TextView tvContactMax = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContactMax);
            if (tvContactMax != null) {
                id = R.id.tvTitleContact;
                TextView tvTitleContact = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitleContact);
                if (tvTitleContact != null) {
                    return new ContactInputBinding(container, etContact, container, tvContactMax, tvTitleContact);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
