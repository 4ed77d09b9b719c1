/*
 * Style list data: dated groups of styles, a mark, and a flat list of display styles with
 * localized texts. Style and DisplayStyle resolve ids the same way: a non-empty img2imgStyleId
 * wins and gives type 1, otherwise text2imgStyleId and type 0.
 */
package com.dranonix.art.generator.bean.proDisplay;

import android.text.TextUtils;

import com.dranonix.art.generator.bean.MultiLanguageText;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class NewStyle {

  public List<Group> groups;
  public String mark;
  public List<DisplayStyle> displayStyles;

  public static class Group {

    public String date;
    public List<Style> styles;
  }

  public static class Style {

    public String text2imgStyleId;
    public String img2imgStyleId;

    /**
     * When both ids are empty this returns text2imgStyleId as it is, null or "", with type 0.
     */
    public String getStyleId() {
      if (TextUtils.isEmpty(img2imgStyleId)) {
        return text2imgStyleId;
      } else {
        return img2imgStyleId;
      }
    }

    /**
     * Only Style's getStyleType is ignored, so Jackson serialization still lists getStyleId as a
     * styleId property here, while DisplayStyle marks both getters.
     */
    @JsonIgnore
    public int getStyleType() {
      if (TextUtils.isEmpty(img2imgStyleId)) {
        return 0; // text2img
      } else { // img2img
        return 1;
      }
    }
  }

  public static class DisplayStyle {

    public MultiLanguageText texts;
    public String text2imgStyleId;
    public String img2imgStyleId;

    @JsonIgnore
    public String getStyleId() {
      if (TextUtils.isEmpty(img2imgStyleId)) {
        return text2imgStyleId;
      } else {
        return img2imgStyleId;
      }
    }

    @JsonIgnore
    public int getStyleType() {
      if (TextUtils.isEmpty(img2imgStyleId)) {
        return 0; // text2img
      } else { // img2img
        return 1;
      }
    }
  }
}
