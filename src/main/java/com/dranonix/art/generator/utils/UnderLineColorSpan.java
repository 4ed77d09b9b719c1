/*
 * An underline span whose draw state is a transparent underline 3 thick, anti-aliased; super is
 * never called.
 */
package com.dranonix.art.generator.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;

public class UnderLineColorSpan extends UnderlineSpan {
  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    ds.underlineColor = Color.TRANSPARENT;
    ds.underlineThickness = 3;
    ds.setAntiAlias(true);
    ds.setUnderlineText(true);
  }
}
