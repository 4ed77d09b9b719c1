/*
 * Keeps the seen ids as one string set under a single preference key. addViewedId reads that set,
 * adds the id and writes the whole set back, so an id added twice is still stored once.
 */
package com.dranonix.art.generator.helper;

import java.util.HashSet;
import java.util.Set;

import preference.PreferenceHelper;

/** Which template-update entries the user has already seen (their ids, kept in the settings). */
public class ViewedRecordHelper {
    private static final String KEY_VIEWED_IDS = "viewed_update_ids";

    public static Set<String> getViewedIds() {
        return PreferenceHelper.getInstance().getStringSet(KEY_VIEWED_IDS);
    }

    public static void setViewedIds(HashSet<String> ids) {
        PreferenceHelper.getInstance().putStringSet(KEY_VIEWED_IDS, ids);
    }

    public static void addViewedId(String id) {
        Set<String> ids = getViewedIds();
        ids.add(id);
        PreferenceHelper.getInstance().putStringSet(KEY_VIEWED_IDS, ids);
    }
}
