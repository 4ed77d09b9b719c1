package com.dranonix.art.generator.view.arttemplate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dranonix.art.generator.vm.qrcode.QRCodeEditEvent;
import com.dranonix.art.generator.vm.qrcode.QRCodeEditViewModel;

import host.ActivityHost;

/**
 * The prompt box of the template editors: a multi-line field with a length limit. Once its host is
 * set, leaving the field closes the keyboard of the host's activity.
 */
public class ArtTemplatePromptEditContainer extends FrameLayout {
    private final EditText editText;
    private ActivityHost host;

    public ArtTemplatePromptEditContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(Color.parseColor("#80FFFFFF"));
        editText.setMinLines(3);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            Activity activity = host == null ? null : ActivityHost.HostHelper.resolveActivity(host);
            if (!hasFocus && activity != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the host; what the user types reaches the host's QR code view model as it is typed. */
    public void setData(ActivityHost host) {
        this.host = host;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                host.getViewModelFactory().get().get(QRCodeEditViewModel.class)
                        .onEvent(new QRCodeEditEvent.PromptChanged(s.toString()));
            }
        });
    }

    public String getPrompt() {
        return editText.getText().toString();
    }

    public void setPrompt(String prompt) {
        // The view model hands back what was typed; setting it again would move the cursor.
        if (!prompt.equals(getPrompt())) {
            editText.setText(prompt);
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setMaxInputLength(int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if (editText != null) {
            editText.setFocusable(focusable);
        }
    }
}
