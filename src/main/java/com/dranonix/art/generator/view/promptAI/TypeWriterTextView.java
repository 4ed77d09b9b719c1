package com.dranonix.art.generator.view.promptAI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that types its text out one character at a time and tells its listener when the
 * whole text shows.
 */
public class TypeWriterTextView extends AppCompatTextView {
    private static final long CHAR_DELAY_MS = 30;

    private TypeListener typeListener;
    private String fullText = "";
    private int shown;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            shown++;
            setText(fullText.substring(0, shown));
            if (shown < fullText.length()) {
                postDelayed(this, CHAR_DELAY_MS);
            } else if (typeListener != null) {
                typeListener.onTypeFinished();
            }
        }
    };

    public TypeWriterTextView(Context context) {
        super(context);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTypeListener(TypeListener typeListener) {
        this.typeListener = typeListener;
    }

    /** Restarts typing with the given text; an empty text finishes at once. */
    public void startTyping(String text) {
        removeCallbacks(typeNext);
        fullText = text == null ? "" : text;
        shown = 0;
        setText("");
        if (fullText.isEmpty()) {
            if (typeListener != null) typeListener.onTypeFinished();
        } else {
            post(typeNext);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(typeNext);
        super.onDetachedFromWindow();
    }

    public interface TypeListener {
        void onTypeFinished();
    }
}
