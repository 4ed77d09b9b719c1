/*
 * Forwards each edit of the dream editor's prompt field to the activity's submit-state update.
 */
package com.dranonix.art.generator.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** The dream editor's prompt changed: the create button follows (enabled for 1 to 1999 characters). */
public class PromptTextWatcher implements TextWatcher {
    private final DreamEditActivity activity;

    public PromptTextWatcher(DreamEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback acts, so the activity is asked after the Editable already holds the
        // new text, not midway through a change.
        activity.updateSubmitState();
    }
}
