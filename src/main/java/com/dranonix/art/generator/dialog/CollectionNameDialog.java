/*
 * Inflates the rename layout, seeds it with the current name and keeps the counter, clear button,
 * empty-name tip and modify button in step through refresh on every edit. Modify trims the text,
 * closes the dialog and then passes the name on; back and the backdrop close without calling the
 * listener.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.LexiconRenameBinding;

/**
 * Renames a spell-book collection: the current name to edit (at most MAX_LENGTH characters, with
 * a counter and a clear button); "modify" hands a non-blank name to the listener.
 */
public class CollectionNameDialog extends BaseDialog {
    public static final int MAX_LENGTH = 30;

    public interface OnNameChangedListener {
        void onNameChanged(String name);
    }

    private final String name;
    private OnNameChangedListener listener;
    private LexiconRenameBinding binding;

    public CollectionNameDialog(Context context, String name) {
        super(context);
        // A null name becomes empty, so the field starts blank with modify disabled.
        this.name = name == null ? "" : name;
    }

    public void setOnNameChangedListener(OnNameChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LexiconRenameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleText.setText(R.string.screens_rename_collection);
        // The length filter also applies to the setText below, so a stored name longer than 30
        // characters is cut to its first 30.
        binding.contentEdit.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(MAX_LENGTH)});
        binding.contentEdit.setText(name);
        // Puts the cursor at the end of the seeded name.
        binding.contentEdit.setSelection(binding.contentEdit.length());
        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        binding.clearButton.setOnClickListener(v -> binding.contentEdit.setText(""));
        binding.backButton.setOnClickListener(v -> dismiss());
        binding.backgroundView.setOnClickListener(v -> dismiss());
        binding.modifyButton.setOnClickListener(v -> {
            String newName = binding.contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onNameChanged(newName);
            }
        });
        // The seeding setText ran before the watcher was added, so refresh is called once by hand
        // to set the first state.
        refresh();
    }

    private void refresh() {
        // Counts raw characters, spaces included, e.g. "ab " shows 3/30.
        int length = binding.contentEdit.length();
        binding.wordCountText.setText(length + "/" + MAX_LENGTH);
        binding.clearButton.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
        // Validity uses the trimmed text: "   " shows 3/30 and the clear button, yet leaves modify
        // disabled at half opacity and shows the empty-name tip.
        boolean valid = binding.contentEdit.getText().toString().trim().length() > 0;
        binding.modifyButton.setEnabled(valid);
        binding.modifyButton.setAlpha(valid ? 1f : 0.5f);
        binding.tipText.setVisibility(valid ? View.INVISIBLE : View.VISIBLE);
        binding.tipText.setText(R.string.screens_name_empty);
    }
}
