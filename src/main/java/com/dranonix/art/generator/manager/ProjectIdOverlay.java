/*
 * Puts a half-transparent label showing the project id onto a page's root view, provided that root
 * can hold children. Inside a FrameLayout the label sits in the top end corner; in other groups it
 * goes wherever that group puts a new child. Tapping the label hides it.
 */
package com.dranonix.art.generator.manager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Debug builds: the project id shown in a corner of the page (tap to hide), to quote in reports. */
public class ProjectIdOverlay {
    public ProjectIdOverlay(long projectId, View root) {
        // A root that is not a ViewGroup cannot take the label, so the constructor does nothing in
        // that case.
        if (!(root instanceof ViewGroup)) {
            return;
        }
        TextView label = new TextView(root.getContext());
        label.setText("id: " + projectId);
        label.setTextColor(Color.WHITE);
        // This is an ARGB colour with alpha 0x80 and black RGB, so the page stays half visible
        // behind the white text.
        label.setBackgroundColor(0x80000000);
        label.setTextIsSelectable(true);
        // GONE also frees the label's space, and none of this code shows the label again.
        label.setOnClickListener(v -> v.setVisibility(View.GONE));
        ViewGroup group = (ViewGroup) root;
        // Gravity only takes effect through FrameLayout.LayoutParams; any other group gets plain
        // wrap-content params and places the label by its own rules.
        if (group instanceof FrameLayout) {
            group.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        } else {
            group.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
