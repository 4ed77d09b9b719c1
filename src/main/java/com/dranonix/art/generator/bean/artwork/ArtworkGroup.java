/*
 * Holds artwork categories read from JSON, split into text-to-image and image-to-image lists under
 * the keys "TextToImg" and "ImgToImg". Each Group carries a category id, one or more config
 * strings, an isAll flag and a localized name. Its artworks list is excluded from JSON and must be
 * filled through setArtworks.
 */
package com.dranonix.art.generator.bean.artwork;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;

import java.util.List;

public class ArtworkGroup {

    @JsonProperty("TextToImg")
    public List<Group> textToImg;
    @JsonProperty("ImgToImg")
    public List<Group> imgToImg;

    public static class Group {
        @JsonProperty("categoryId")
        private String categoryId;

        @JsonProperty("config")
        private String config;

        @JsonProperty("configs")
        private List<String> configs;

        /**
         * JsonProperty keeps the key "isAll"; without it Jackson would derive the property name
         * from the isAll() getter instead.
         */
        @JsonProperty("isAll")
        private boolean isAll;

        @JsonProperty("name")
        private LocalizedName name;

        @JsonIgnore
        private List<Artwork> artworks;

        public List<Artwork> getArtworks() {
            return artworks;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getConfig() {
            return config;
        }

        public List<String> getConfigs() {
            return configs;
        }

        /**
         * Returns "" for an empty language key or a missing name, otherwise the name's text for
         * that key.
         */
        @JsonIgnore
        public String getDisplayName(String languageKey) {
            if (TextUtils.isEmpty(languageKey)) {
                return "";
            }
            if (name == null) {
                return "";
            }
            return name.getName(languageKey);
        }

        public LocalizedName getName() {
            return name;
        }

        public boolean isAll() {
            return isAll;
        }

        public void setAll(boolean all) {
            isAll = all;
        }

        public void setArtworks(List<Artwork> artworks) {
            this.artworks = artworks;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setConfigs(List<String> configs) {
            this.configs = configs;
        }

        public void setName(LocalizedName name) {
            this.name = name;
        }
    }
}
