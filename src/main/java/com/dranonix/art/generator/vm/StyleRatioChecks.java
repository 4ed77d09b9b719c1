package com.dranonix.art.generator.vm;

import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.manager.ConfigManager2;

/**
 * A composed style (one that groups other styles, composeStyleIds) has no canvas ratios of its
 * own: the ratio checks use its first style instead.
 */
public class StyleRatioChecks {

    private static final StyleRatioChecks INSTANCE = new StyleRatioChecks();

    public static StyleRatioChecks getInstance() {
        return INSTANCE;
    }

    public boolean needsReplacement(DreamStyleItem style) {
        return style != null && style.composeStyleIds != null && !style.composeStyleIds.isEmpty();
    }

    /** The style whose ratios count; null when the first composed style is unknown. */
    public DreamStyleItem getReplacement(DreamStyleItem style) {
        return ConfigManager2.getInstance().getStyleById(style.composeStyleIds.get(0));
    }
}
