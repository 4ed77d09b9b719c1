/*
 * Shows a dialog-style screen that explains a purchase: it inflates its layout, fills three text
 * views from string resources, and wires a close button that finishes the activity. In one text, a
 * marker substring is made tappable, colored and underlined, and tapping it opens the store's
 * subscriptions page. The price line is formatted from the price and date text read from the
 * shared billing manager instance.
 */
package com.dranonix.art.generator.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.utils.AppUtils;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.PurchaseDescriptionBinding;

public class PurchaseDescriptionActivity extends BaseDialogActivity {
    PurchaseDescriptionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PurchaseDescriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupDescription();
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void setupDescription() {
        String linkMessage = getString(R.string.des_message_4);
        String linkClick = getString(R.string.des_message_4_flag);
        // The marker is found by plain substring search, and the span covers [linkStart, linkEnd)
        // in characters.
        int linkStart = linkMessage.indexOf(linkClick);
        int linkEnd = linkStart + linkClick.length();

        SpannableStringBuilder spanned = new SpannableStringBuilder(linkMessage);
        // The span is added only if the marker occurs and ends before the last character. For
        // example, with a 20-character message and a 5-character marker at index 15, linkEnd is 20
        // and no link is added. A missing marker (index -1) leaves the plain text.
        if (linkStart >= 0 && linkEnd < linkMessage.length()) {
            spanned.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AppUtils.openLink(PurchaseDescriptionActivity.this, "com.android.vending", "https://play.google.com/store/account/subscriptions");
                }
            }, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#94ECFD")), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanned.setSpan(new UnderlineSpan(), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Without LinkMovementMethod the ClickableSpan would not receive taps; the transparent
        // highlight hides the selection tint drawn while the link is pressed.
        binding.linkText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        binding.linkText.setText(spanned);

        binding.messageText.setText(getString(R.string.des_message_1));

        String priceMessage = getString(R.string.des_message_7);
        // The format string takes the price text as its first argument and the date text as its
        // second.
        String priceFormat = String.format(priceMessage, BillingManager3.instance.getPriceText(), BillingManager3.instance.getDateText());
        binding.priceText.setText(priceFormat);
    }
}
