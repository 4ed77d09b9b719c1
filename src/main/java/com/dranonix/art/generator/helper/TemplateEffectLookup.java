package com.dranonix.art.generator.helper;

import android.text.TextUtils;

import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItem;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItemList;
import com.dranonix.art.generator.manager.ConfigManager2;

import java.util.List;
import java.util.Locale;

/**
 * The effect of a photo-template drawing (art template pix-to-pix), found by its effect id among
 * the pix-to-pix style groups. The effect type follows from the group the effect is in, by its
 * group id: "clothes" 1 (upper body) or 2 ("clothes_full", whole body), "hair" 3, "bg" 4,
 * "sky" 5; other groups 0.
 */
public final class TemplateEffectLookup {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CLOTHES = 1;
    public static final int TYPE_CLOTHES_FULL = 2;
    public static final int TYPE_HAIR = 3;
    public static final int TYPE_BG = 4;
    public static final int TYPE_SKY = 5;

    private TemplateEffectLookup() {
    }

    /** An effect: its type and its style entry. */
    public static final class TemplateEffect {
        private final int effectType;
        private final PixToPixStyleItem pixStyleItem;

        TemplateEffect(int effectType, PixToPixStyleItem pixStyleItem) {
            this.effectType = effectType;
            this.pixStyleItem = pixStyleItem;
        }

        public int getEffectType() {
            return effectType;
        }

        /** Same as getEffectType. */
        public int getType() {
            return effectType;
        }

        public PixToPixStyleItem getPixStyleItem() {
            return pixStyleItem;
        }
    }

    /** The effect with this id, or null (unknown id, or styles not loaded). */
    public static TemplateEffect find(String effectId) {
        if (TextUtils.isEmpty(effectId)) {
            return null;
        }
        List<PixToPixStyleItemList> groups = ConfigManager2.getInstance().getPixToPixStyles();
        if (groups == null) {
            return null;
        }
        for (PixToPixStyleItemList group : groups) {
            if (group == null || group.getItems() == null) {
                continue;
            }
            for (PixToPixStyleItem item : group.getItems()) {
                if (item != null && effectId.equals(item.getEffectId())) {
                    return new TemplateEffect(typeOfGroup(group.getGroupId()), item);
                }
            }
        }
        return null;
    }

    static int typeOfGroup(String groupId) {
        if (groupId == null) {
            return TYPE_NONE;
        }
        String id = groupId.toLowerCase(Locale.ROOT);
        if (id.contains("clothes_full")) return TYPE_CLOTHES_FULL;
        if (id.contains("clothes")) return TYPE_CLOTHES;
        if (id.contains("hair")) return TYPE_HAIR;
        if (id.contains("sky")) return TYPE_SKY;
        if (id.contains("bg") || id.contains("background")) return TYPE_BG;
        return TYPE_NONE;
    }
}
