package com.dranonix.art.generator.view;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

/**
 * One answer of the rate-us questionnaire: a row with the answer's text that shows when it is
 * selected. messageId is the answer's number in the questionnaire.
 */
public class OptionItemView extends AppCompatTextView {
    private final int messageId;
    private final String message;

    public OptionItemView(Context context, int messageId, String message) {
        super(context);
        this.messageId = messageId;
        this.message = message;
        setText(message);
        setTextColor(0xFFFFFFFF);
        setTextSize(13);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DisplayUtils.dpToPx(14f), 0, DisplayUtils.dpToPx(14f), 0);
        setBackgroundResource(R.drawable.screens_option_bg);
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMessage() {
        return message;
    }
}
