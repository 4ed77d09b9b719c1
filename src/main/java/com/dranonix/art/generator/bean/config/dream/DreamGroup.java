/*
 * Holds one dream configuration group: its prompt items and its style lists, each StyleGroup
 * wrapping a list of style items. The two prompt filters build a new list on each call and return
 * it empty when prompts is null or empty. They skip null entries and leave out any item whose type
 * is neither 0 nor 1.
 */
package com.dranonix.art.generator.bean.config.dream;

import java.util.ArrayList;
import java.util.List;

public class DreamGroup {

    public List<DreamPromptItem> prompts;
    /** The style lists of the editor: the first the dream styles, the second the AI situations. */
    public List<StyleGroup> styles;

    /** One style list. */
    public static class StyleGroup {
        public List<DreamStyleItem> dreamStyleItems;

        public List<DreamStyleItem> getDreamStyleItems() {
            return dreamStyleItems;
        }
    }

    public List<StyleGroup> getStyles() {
        return styles;
    }

    /**
     * Keeps the prompts with type 1, in their original order.
     */
    public List<DreamPromptItem> getDraftPrompts() {
        List<DreamPromptItem> draftList = new ArrayList<>();
        if (prompts == null || prompts.size() == 0) return draftList;
        for (DreamPromptItem prompt : prompts) {
            if (prompt != null && prompt.type == 1) {
                draftList.add(prompt);
            }
        }
        return draftList;
    }

    public List<DreamPromptItem> getNormalPrompts() {
        List<DreamPromptItem> normalPrompts = new ArrayList<>();
        if (prompts == null || prompts.size() == 0) return normalPrompts;
        for (DreamPromptItem prompt : prompts) {
            if (prompt != null && prompt.type == 0) {
                normalPrompts.add(prompt);
            }
        }
        return normalPrompts;
    }
}
