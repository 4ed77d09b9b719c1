package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.manager.DreamStyleManager;
import com.dranonix.art.generator.vm.AppStateHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Values shared by the style pickers of the editors.
 */
public class DreamStyleHelper {

    /** Denoising strength of the five similarity steps, from closest to the reference (0) to freest (4). */
    private static final float[] SIMILARITY_VALUES = {0.3f, 0.4f, 0.5f, 0.6f, 1.0f};

    public static float[] getSimilarityValues() {
        return SIMILARITY_VALUES;
    }

    /**
     * The styles drawn with the same prompt as style in the text-to-image and image-to-image
     * tables, style first; SDXL styles and the others are kept apart. Empty for null.
     */
    public static List<DreamStyleItem> getRelatedStyles(DreamStyleItem style) {
        List<DreamStyleItem> related = new ArrayList<>();
        if (style == null) return related;
        related.add(style);
        for (HashMap<String, DreamStyleItem> table : Arrays.asList(
                AppStateHolder.getInstance().textStyleItems.getValue(),
                AppStateHolder.getInstance().imgStyleItems.getValue())) {
            if (table == null) continue;
            for (DreamStyleItem item : table.values()) {
                if (!related.contains(item) && item.isSdxlStyle() == style.isSdxlStyle()
                        && item.getPromptValue().equals(style.getPromptValue())) {
                    related.add(item);
                }
            }
        }
        return related;
    }

    /** The favourite styles that the given editor's table holds, in the favourites' order. */
    public static List<DreamStyleItem> getFavoriteStyleItems(boolean isImg2Img, List<String> favoriteIds) {
        List<DreamStyleItem> items = new ArrayList<>();
        for (String id : favoriteIds) {
            DreamStyleItem item = DreamStyleManager.getInstance().findStyleItem(id, isImg2Img);
            if (item != null && !items.contains(item)) items.add(item);
        }
        return items;
    }
}
