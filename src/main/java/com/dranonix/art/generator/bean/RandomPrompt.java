/*
 * Plain data holder for a random prompt. It pairs a localized text dictionary and a text style
 * index with a list of image styles, their mode codes and an ignore flag. Each image style entry
 * is the nested class, which couples a style id with its seed list. Getters and setters store and
 * return references as given, with no copying or checks.
 */
package com.dranonix.art.generator.bean;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;

import java.util.List;

public class RandomPrompt {

    /**
     * One image style choice: a style id together with the seeds listed for it.
     */
    public static class ImageStyleInfo {

        private String styleId;
        /**
         * Seeds are boxed Integers, so the list can hold null elements.
         */
        private List<Integer> seeds;

        public List<Integer> getSeeds() {
            return seeds;
        }

        public String getStyleId() {
            return styleId;
        }

        public void setSeeds(List<Integer> seeds) {
            this.seeds = seeds;
        }

        public void setStyleId(String styleId) {
            this.styleId = styleId;
        }

        @Override
        public String toString() {
            // styleId is wrapped in single quotes. A null id prints as 'null'.
            return "ImageStyleInfo{" +
                    "styleId='" + styleId + '\'' +
                    ", seeds=" + seeds +
                    '}';
        }
    }
    private LocalizedName textDict;
    /**
     * Defaults to 0 when never set. It is an int, not a reference, so it can't be null.
     */
    private int textStyleIndex;
    private List<ImageStyleInfo> imageStyleInfos;
    private List<Integer> imageStyleModes;
    /**
     * Defaults to false until set.
     */
    private boolean ignoreRandom;

    /**
     * The returned list is the stored instance, so edits through it reach this object.
     */
    public List<ImageStyleInfo> getImageStyleInfos() {
        return imageStyleInfos;
    }

    public List<Integer> getImageStyleModes() {
        return imageStyleModes;
    }

    public LocalizedName getTextDict() {
        return textDict;
    }

    public int getTextStyleIndex() {
        return textStyleIndex;
    }

    public boolean isIgnoreRandom() {
        return ignoreRandom;
    }

    public void setIgnoreRandom(boolean ignoreRandom) {
        this.ignoreRandom = ignoreRandom;
    }

    public void setImageStyleInfos(List<ImageStyleInfo> imageStyleInfos) {
        this.imageStyleInfos = imageStyleInfos;
    }

    public void setImageStyleModes(List<Integer> imageStyleModes) {
        this.imageStyleModes = imageStyleModes;
    }

    public void setTextDict(LocalizedName textDict) {
        this.textDict = textDict;
    }

    public void setTextStyleIndex(int textStyleIndex) {
        this.textStyleIndex = textStyleIndex;
    }

    @Override
    public String toString() {
        // The lists print their elements through each element's own toString, so image styles
        // appear in the ImageStyleInfo format.
        return "RandomPrompt{" +
                "textDict=" + textDict +
                ", textStyleIndex=" + textStyleIndex +
                ", imageStyleInfos=" + imageStyleInfos +
                ", imageStyleModes=" + imageStyleModes +
                ", ignoreRandom=" + ignoreRandom +
                '}';
    }
}
