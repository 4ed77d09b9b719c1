package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItem;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItemList;
import com.dranonix.art.generator.manager.ConfigManager2;

import java.util.List;

/**
 * Numbers of the inpaint effects: an effect's number is its place (from 1) in the inpaint style
 * config, counted over all groups; -1 for an effect the config does not hold.
 */
public class PixStyleHelper {

    public static int styleIdOf(String effectId) {
        if (effectId == null) {
            return -1;
        }
        List<PixToPixStyleItemList> groups = ConfigManager2.getInstance().getPixToPixStyles();
        int number = 0;
        if (groups != null) {
            for (PixToPixStyleItemList group : groups) {
                if (group == null || group.getItems() == null) {
                    continue;
                }
                for (PixToPixStyleItem item : group.getItems()) {
                    number++;
                    if (item != null && effectId.equals(item.getEffectId())) {
                        return number;
                    }
                }
            }
        }
        return -1;
    }

    /** The effect number an enter request names an effect by. */
    public static int getStyleType(String effectId) {
        return styleIdOf(effectId);
    }
}
