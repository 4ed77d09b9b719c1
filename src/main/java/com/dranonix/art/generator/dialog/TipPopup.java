/*
 * Builds a centred XPopup from popup_screens_tip. The constructor takes the title and message, the
 * chainable setters store button texts, actions and backgrounds, and onCreate applies them all
 * once, so every setter must run before the popup is shown. addItems is called last in onCreate,
 * after all button listeners are set, so a subclass can fill the rows and also replace a listener.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The centred tip popups of the editor and template pages: a title, a message, optional rows
 * (addItems) and one or two buttons. The primary button runs its action after closing; the
 * secondary button and the close icon run theirs (if any) after closing.
 */
public class TipPopup extends CenterPopupView {
    private final CharSequence title;
    private final CharSequence message;
    private CharSequence primaryText;
    private CharSequence secondaryText;
    private Runnable onPrimary;
    private Runnable onSecondary;
    private int primaryBg;
    private int secondaryBg;

    public TipPopup(Context context, CharSequence title, CharSequence message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    /**
     * Returns this so calls chain; a null action makes the button only close.
     */
    public TipPopup setPrimary(CharSequence text, Runnable action) {
        primaryText = text;
        onPrimary = action;
        return this;
    }

    public TipPopup setSecondary(CharSequence text, Runnable action) {
        secondaryText = text;
        onSecondary = action;
        return this;
    }

    /** Backgrounds for the secondary and primary buttons; 0 keeps the default. */
    public TipPopup setButtonBackgrounds(int secondary, int primary) {
        secondaryBg = secondary;
        primaryBg = primary;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_screens_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = findViewById(R.id.screensTipTitle);
        TextView messageView = findViewById(R.id.screensTipMessage);
        TextView primary = findViewById(R.id.screensTipPrimary);
        TextView secondary = findViewById(R.id.screensTipSecondary);
        titleView.setText(title);
        // An empty or null title or message hides its view instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // With no primary text the button keeps the text from the layout.
        if (!TextUtils.isEmpty(primaryText)) {
            primary.setText(primaryText);
        }
        if (primaryBg != 0) {
            primary.setBackgroundResource(primaryBg);
        }
        primary.setOnClickListener(v -> {
            dismiss();
            if (onPrimary != null) onPrimary.run();
        });
        // The secondary button is made visible and given a listener only when it has text.
        if (!TextUtils.isEmpty(secondaryText)) {
            secondary.setVisibility(View.VISIBLE);
            secondary.setText(secondaryText);
            if (secondaryBg != 0) {
                secondary.setBackgroundResource(secondaryBg);
            }
            secondary.setOnClickListener(v -> cancel());
        }
        // The close icon shares cancel with the secondary button, so it also runs onSecondary.
        findViewById(R.id.screensTipClose).setOnClickListener(v -> cancel());
        addItems(findViewById(R.id.screensTipItems));
    }

    private void cancel() {
        dismiss();
        if (onSecondary != null) onSecondary.run();
    }

    /** Rows under the message; none by default. */
    protected void addItems(LinearLayout container) {
    }

    public TipPopup showPopup() {
        // isDestroyOnDismiss(true) has XPopup destroy the popup once it closes.
        new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asCustom(this).show();
        return this;
    }
}
