/*
 * Reaches the clipboard through the app-wide AppContext context, so callers pass only the text;
 * null text is ignored.
 */
package com.dranonix.art.generator.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.context.AppContext;

/** Puts plain text on the system clipboard. */
public class ClipboardHelper {
    public static void copy(CharSequence text) {
        if (text == null) return;
        ClipboardManager cm = (ClipboardManager) AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only names the clip.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
