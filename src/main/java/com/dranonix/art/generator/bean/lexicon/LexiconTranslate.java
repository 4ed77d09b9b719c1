/*
 * Carries the outcome of matching a text against the lexicon: the matched items with their
 * positions, and several text forms held as public fields. The text fields start empty, while the
 * item list starts null.
 */
package com.dranonix.art.generator.bean.lexicon;

import java.util.List;

public class LexiconTranslate {
    public List<LexiconTranslateItem> lexiconTranslateItemList;// 词库中词条
    public String displayText = "";// 正常展示用的文本
    public String lexiconText = "";// 词库翻译
    public String remainText = "";
    public String remainBaiduText = "";
    public String replaceText = "";

    @Override
    public String toString() {
        return "LexiconTranslate{" +
                "displayText='" + displayText + '\'' +
                ", lexiconText='" + lexiconText + '\'' +
                ", remainText='" + remainText + '\'' +
                ", remainBaiduText='" + remainBaiduText + '\'' +
                ", replaceText='" + replaceText + '\'' +
                ", lexiconTranslateItemList=" + lexiconTranslateItemList +
                '}';
    }

    public static class LexiconTranslateItem {
        public int start, end;
        public String text;
        public String promptText;
        public float weight;

        /**
         * Leaves the positions and weight at 0 and both strings null.
         */
        public LexiconTranslateItem() {
        }

        @Override
        public String toString() {
            return "LexiconTranslateItem{" +
                    "start=" + start +
                    ", end=" + end +
                    ", text='" + text + '\'' +
                    ", promptText='" + promptText + '\'' +
                    ", weight=" + weight +
                    '}';
        }

        /**
         * Sets end to start plus the text's length, so start 4 and text cat give end 7; weight
         * stays 0, and a null text throws NullPointerException.
         */
        public LexiconTranslateItem(int start, String text, String promptText) {
            this.start = start;
            this.end = start + text.length();
            this.text = text;
            this.promptText = promptText;
        }
    }
}
