/*
 * Static helpers that style TextViews. They cover fonts, a size that ignores the system font
 * scale, underlines, horizontal gradients on the paint, and SpannableStrings that colour, bold or
 * make clickable one or more substrings. Substring helpers style only the first occurrence of each
 * piece and leave a piece unstyled when it is missing. The clickable helpers also install
 * LinkMovementMethod so taps reach the span. Gradient helpers put a shader on the view's paint,
 * which overrides its text colour until setNormalStyle clears it.
 */
package com.dranonix.art.generator.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

public class TextViewUtil {

  /** Section labels use the app's medium font (assets/font). */
  public static void applyFont(TextView textView) {
    // Loads the typeface from assets again on every call.
    textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "font/Rubik-Medium.ttf"));
  }

  /** A page title: the medium font when the title is a TextView. */
  public static void styleTitle(View title) {
    if (title instanceof TextView) {
      applyFont((TextView) title);
    }
  }

  /** Keeps the text at its layout size whatever the system font scale (fixed-size labels). */
  public static void disableFontScale(TextView textView) {
    // getTextSize is in pixels and already includes fontScale, so dividing undoes it: 20.8 px at
    // scale 1.3 becomes 16 px. Each call divides the current size again.
    float scale = textView.getResources().getConfiguration().fontScale;
    if (scale > 0) {
      textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() / scale);
    }
  }

  /** Underlines the whole text (labels that read as links). */
  public static void underlineText(TextView textView) {
    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
  }

  public static void applyDefaultGradient(TextView textView) {
    applyGradient(textView, Color.parseColor("#E7FFFD"),
        Color.parseColor("#BBC7F1"));
  }

  /** A label's unselected look: one colour when both are the same (-1, -1: white), else the gradient. */
  public static void setNormalStyle(TextView textView, int startColor, int endColor) {
    if (startColor == endColor) {
      // The shader must be cleared, or a gradient left on the paint would hide the plain colour.
      textView.getPaint().setShader(null);
      textView.setTextColor(startColor);
      textView.invalidate();
    } else {
      applyGradient(textView, startColor, endColor);
    }
  }

  public static void applyGradient(TextView textView, int startColor, int endColor) {
    // The gradient runs horizontally over textSize times the character count. With 40 px text and
    // 10 characters it spans 400 px, and CLAMP holds the end colour beyond that.
    Shader shader = new LinearGradient(0, 0,
        textView.getPaint().getTextSize() * textView.getText().length(), 0, startColor, endColor,
        Shader.TileMode.CLAMP);
    // Nothing is invalidated here, so the shader shows at the view's next redraw.
    textView.getPaint().setShader(shader);
  }

  public static void setClickableText(
      TextView textView,
      String text,
      String clickText,
      int color,
      Runnable onClick) {
    SpannableString spannableString = new SpannableString(text);

    // Spans are added only when clickText occurs in text; otherwise the text is shown with no
    // link.
    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(clickText) && text.contains(clickText)) {
      // Only the first occurrence is used, and contains() above already ensures the index is not
      // negative.
      int s = Math.max(0, text.indexOf(clickText));
      int e = s + clickText.length();

      // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range join the clickable part.
      spannableString.setSpan(new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
          if (onClick != null) {
            onClick.run();
          }
        }
      }, s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      spannableString.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      // Despite its type, this span draws no underline of its own: updateDrawState only sets the
      // colour and never calls super.
      UnderlineSpan typeface = new UnderlineSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
          ds.setColor(color);
        }
      };
      spannableString.setSpan(typeface, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    textView.setText(spannableString);
    // LinkMovementMethod routes taps to the ClickableSpan. A highlight colour of 0 is transparent,
    // so nothing tints the link while it is pressed.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setHighlightColor(0);
  }

  public static void setClickableUnderlineText(
      TextView textView,
      String text,
      String clickText,
      int color,
      Runnable onClick) {
    SpannableString spannableString = new SpannableString(text);

    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(clickText) && text.contains(clickText)) {
      int s = Math.max(0, text.indexOf(clickText));
      int e = s + clickText.length();

      spannableString.setSpan(new ClickableSpan() {
        @Override
        
        public void onClick(@NonNull View widget) {
          if (onClick != null) {
            onClick.run();
          }
        }
      }, s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      spannableString.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      UnderlineSpan typeface = new UnderlineSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
          ds.setColor(color);
          // Below API 29 the span only sets the colour. From 29 on, it also draws an underline 5
          // thick in the same colour.
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            ds.underlineColor = color;
            ds.underlineThickness = 5;
            ds.setAntiAlias(true);
            ds.setUnderlineText(true);
          }
        }
      };
      spannableString.setSpan(typeface, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    textView.setText(spannableString);
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setHighlightColor(0);
  }

  public static void setHighlightText(TextView textView, String text, String highlightText, int mHighlightTextColor) {
    // With no match and non-empty text, the plain text is shown. Empty or null text leaves the
    // view unchanged.
    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(highlightText) && text.contains(highlightText)) {
      int s = Math.max(0, text.indexOf(highlightText));
      int e = s + highlightText.length();
      SpannableString spannable = new SpannableString(text);
      spannable.setSpan(new ForegroundColorSpan(mHighlightTextColor), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textView.setText(spannable);
    } else {
      if (!TextUtils.isEmpty(text)) {
        textView.setText(text);
      }
    }
  }

  /**
   * As setHighlightText; with bold set the highlighted part is also bold.
   */
  public static void setHighlightText(TextView textView, String text, String highlightText, boolean bold, int mHighlightTextColor) {
    // Every case other than bold with a found match goes to the overload above, so its empty-text
    // rule applies here too.
    if (!bold || TextUtils.isEmpty(text) || TextUtils.isEmpty(highlightText) || !text.contains(highlightText)) {
      setHighlightText(textView, text, highlightText, mHighlightTextColor);
      return;
    }
    int s = text.indexOf(highlightText);
    int e = s + highlightText.length();
    SpannableString spannable = new SpannableString(text);
    spannable.setSpan(new ForegroundColorSpan(mHighlightTextColor), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    textView.setText(spannable);
  }

  public static void setTwoHighlightText(TextView textView, String text, String highlightText,
                                         String highlightText2, int mHighlightTextColor, int mHighlightTextColor2) {
    SpannableString spannable = new SpannableString(text);
    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(highlightText) && text.contains(highlightText)) {
      int s = Math.max(0, text.indexOf(highlightText));
      int e = s + highlightText.length();
      spannable.setSpan(new ForegroundColorSpan(mHighlightTextColor), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The styled string is shown only when both pieces are found. If the second is missing,
      // plain text replaces it and the first colour is dropped too.
      if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(highlightText2) && text.contains(highlightText2)) {
        int s2 = Math.max(0, text.indexOf(highlightText2));
        int e2 = s2 + highlightText2.length();
        spannable.setSpan(new ForegroundColorSpan(mHighlightTextColor2), s2, e2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
      } else {
        if (!TextUtils.isEmpty(text)) {
          textView.setText(text);
        }
      }
    } else {
      if (!TextUtils.isEmpty(text)) {
        textView.setText(text);
      }
    }
  }

  public static void highlightTexts(TextView textView,
                                    String text,
                                    String[] highlightedTexts,
                                    @ColorInt int highlightColor) {
    if (!TextUtils.isEmpty(text)) {
      SpannableString spannable = new SpannableString(text);
      for (String highlightedText : highlightedTexts) {
        // Each piece is coloured at its first occurrence and skipped if absent. Empty text leaves
        // the view unchanged.
        int start = text.indexOf(highlightedText);
        if (start < 0) {
          continue;
        }
        int end = Math.min(start + highlightedText.length(), text.length());
        spannable.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      textView.setText(spannable);
    }
  }

  /** Shows the text with the given ranges coloured (x the start, y the end, exclusive). */
  public static void highlightRanges(TextView textView, String text, java.util.List<android.graphics.Point> ranges,
                                     @ColorInt int highlightColor) {
    SpannableString spannable = new SpannableString(text == null ? "" : text);
    if (ranges != null) {
      for (android.graphics.Point range : ranges) {
        // Ranges are clamped to the text, so (-2, 5) on "abc" becomes 0 to 3. A range whose start
        // is not below its end is skipped.
        int start = Math.max(0, range.x);
        int end = Math.min(range.y, spannable.length());
        if (start < end) {
          spannable.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    textView.setText(spannable);
  }

  /**
   * Sets the flag on the paint directly, whereas underlineText goes through setPaintFlags.
   */
  public static void setUnderline(TextView textView) {
    // Adds the underline flag and keeps the paint's other flags.
    textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
  }

  /** Keeps a button's label on one line: the text shrinks to fit the button's width. */
  public static void setupTextView(TextView textView) {
    textView.setMaxLines(1);
    TextViewCompat.setAutoSizeTextTypeWithDefaults(textView,
        TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
  }
}
