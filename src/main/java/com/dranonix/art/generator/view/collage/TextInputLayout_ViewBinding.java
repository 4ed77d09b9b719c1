/*
 * Looks up each required child view of the text input layout by id in a source view and stores it
 * in the target's fields, then clears those same fields on unbind so the target no longer holds
 * the views.
 */
package com.dranonix.art.generator.view.collage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;

public class TextInputLayout_ViewBinding implements Unbinder {
    public TextInputLayout target;

    /**
     * Each lookup throws if the id is absent or the view is not of the given class, with the field
     * name in the message, so the source layout must contain all eight ids.
     */
    public TextInputLayout_ViewBinding(TextInputLayout target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivDone = Utils.findRequiredViewAsType(source, R.id.ivDone, "field 'ivDone'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.ivCenter = Utils.findRequiredViewAsType(source, R.id.ivCenter, "field 'ivCenter'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", RelativeLayout.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", EditText.class);
    }

    @Override
    public void unbind() {
        TextInputLayout target = this.target;
        // The target is nulled before its fields are cleared, so a second unbind call is caught
        // here and rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivDone = null;
        target.topBar = null;
        target.ivLeft = null;
        target.ivCenter = null;
        target.ivRight = null;
        target.bottomBar = null;
        target.textView = null;
    }
}
