/*
 * Category of artwork templates read from JSON: an id, template and topic id lists, a config
 * string, a new flag and a map of names keyed by language. createAllCategory builds a synthetic
 * "All" category with fixed names. getDisplayName picks the name for a language code, with Chinese
 * variants and an English fallback.
 */
package com.dranonix.art.generator.bean.artwork;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ArtworkCategory {
   public static final String TYPE_ALL_ID = "All";
   private String categoryId;
   private List<String> templateIds;
   private String config;

   private List<String> topicIds;

   /**
    * Binds the JSON key "isNew" to this field.
    */
   @JsonProperty("isNew")
   private boolean isNew;

   private Map<String, String> name;

   public String getCategoryId() {
      return categoryId;
   }

   public List<String> getTemplateIds() {
      return templateIds;
   }

   public String getConfig() {
      return config;
   }

   public Map<String, String> getName() {
      return name;
   }

   public boolean isNew() {
      return isNew;
   }

   public void setCategoryId(String categoryId) {
      this.categoryId = categoryId;
   }

   public void setTemplateIds(List<String> templateIds) {
      this.templateIds = templateIds;
   }

   public void setConfig(String config) {
      this.config = config;
   }

   public void setName(Map<String, String> name) {
      this.name = name;
   }

   public void setNew(boolean aNew) {
      isNew = aNew;
   }

   public List<String> getTopicIds() {
      return topicIds;
   }

   public void setTopicIds(List<String> topicIds) {
      this.topicIds = topicIds;
   }

   /**
    * The six language keys set here are the ones getDisplayName looks up. zhTW is stored under its
    * own key, so it matches directly without the zh-Hant alias.
    */
   public static ArtworkCategory createAllCategory() {
      ArtworkCategory category = new ArtworkCategory();
      category.setCategoryId(TYPE_ALL_ID);
      category.setName(new HashMap<>());
      Map<String, String> name = category.getName();
      name.put("en", "All");
      name.put("zh", "全部");
      name.put("de", "Alle");
      name.put("ko", "모두");
      name.put("ja", "全て");
      name.put("zhTW", "全部");
      return category;
   }

   /**
    * Returns "" for an empty language, and "" when the name map is null or empty. Otherwise it
    * scans every key: an exact match, zh to zh-Hans, or zhTW to zh-Hant. The scan does not stop,
    * so when several keys match, the last one in map iteration order wins. With no match it falls
    * back to "en". For example, "ko" against {en: "Art"} gives "Art", and a map with no "en" key
    * gives "".
    */
   @JsonIgnore
   public String getDisplayName(String currentLanguage) {
      if (TextUtils.isEmpty(currentLanguage)) {
         return "";
      }

      String curName = null;
      if (name == null || name.isEmpty()) {
         curName = "";
      } else {
         for (String language : name.keySet()) {
            if (currentLanguage.equals(language)) {
               curName = name.get(language);
            } else if ("zh".equals(currentLanguage) && "zh-Hans".equals(language)) {
               curName = name.get(language);
            }  else if ("zhTW".equals(currentLanguage) && "zh-Hant".equals(language)) {
               curName = name.get(language);
            }
         }
      }
      if (curName == null) {
         curName = name.get("en");
      }

      return TextUtils.isEmpty(curName) ? "" : curName;
   }
}
