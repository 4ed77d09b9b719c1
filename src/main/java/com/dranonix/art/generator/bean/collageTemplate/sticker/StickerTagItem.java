/*
 * A sticker tag holding a plain name, localized names and a wildcard flag. Its display name comes
 * from the shared static lookup, which chooses a localized string by the app's language_key
 * resource.
 */
package com.dranonix.art.generator.bean.collageTemplate.sticker;

import app.context.AppContext;
import com.dranonix.art.generator.bean.collageTemplate.LocalizedCategory;
import com.dranonix.unidream.ai.drawing.R;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class StickerTagItem {
    public LocalizedCategory localizedName;
    public String name;
    public boolean wildcard;

    public StickerTagItem() {
    }

    @JsonIgnore
    public String getLocalizedName() {
        return StickerTagItem.getLocalizedName(localizedName, name);
    }

    /**
     * A null category returns defaultName. Otherwise the fallback is en, or defaultName when en is
     * null. "zhTW" only tries zhHant, "ja" only tries ja, and any other language gets the
     * fallback. For example, "ja" with ja null and en "Cats" returns "Cats".
     */
    public static String getLocalizedName(LocalizedCategory localizedCategory, String defaultName) {
        if (localizedCategory == null) return defaultName;

        String fallbackName = defaultName;
        if (localizedCategory.en != null) fallbackName = localizedCategory.en;

        String language = AppContext.context.getString(R.string.language_key);

        // For "zh", zh is tried before zhHans.
        if ("zh".equals(language)) {
            if (localizedCategory.zh != null) return localizedCategory.zh;
            if (localizedCategory.zhHans != null) return localizedCategory.zhHans;
        } else if ("zhTW".equals(language)) {
            if (localizedCategory.zhHant != null) return localizedCategory.zhHant;
        } else if ("ja".equals(language)) {
            if (localizedCategory.ja != null) return localizedCategory.ja;
        }
        return fallbackName;
    }
}
