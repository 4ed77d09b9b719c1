/*
 * Keeps the code-art drafts list in memory, loaded once from the config file and rewritten in full
 * on each save. createDraft writes a draft's thumbnail and project files, then appends the draft
 * and saves the list. All list access is synchronized on the single instance.
 */
package com.dranonix.art.generator.manager;

import android.graphics.Bitmap;

import com.dranonix.art.generator.bean.aiabatract.AiAbstractDraft;
import com.dranonix.art.generator.bean.aiabatract.P5JSTemplate;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI-abstract (code art) drafts: each is a project JSON and a thumbnail in the aiAbstract
 * folder, listed in config/aiAbstractConfig.json.
 */
public class ThumbnailManager {
    private static final ThumbnailManager INSTANCE = new ThumbnailManager();
    /**
     * Null until the first getDrafts call; after that, the list that saveDrafts writes back.
     */
    private List<AiAbstractDraft> drafts;

    public static ThumbnailManager getInstance() {
        return INSTANCE;
    }

    private static String configPath() {
        return StoragePaths.getInstance().getConfigDir() + "aiAbstractConfig.json";
    }

    public synchronized List<AiAbstractDraft> getDrafts() {
        if (drafts == null) {
            drafts = JsonUtils.fromJson(FileUtils.readString(configPath()), new TypeReference<ArrayList<AiAbstractDraft>>() {
            });
            // When the file is missing or parsing returns null, the list starts empty.
            if (drafts == null) drafts = new ArrayList<>();
        }
        return drafts;
    }

    public synchronized void saveDrafts() {
        FileUtils.writeString(JsonUtils.toJson(getDrafts()), configPath());
    }

    /** Saves the template and its thumbnail as a new draft and lists it. */
    public synchronized AiAbstractDraft createDraft(Bitmap thumbnail, P5JSTemplate template, boolean random) {
        AiAbstractDraft draft = new AiAbstractDraft();
        // The creation time in milliseconds names both files, e.g. id 1000 gives "1000.json" and
        // "1000.jpg".
        draft.id = System.currentTimeMillis();
        draft.projectJsonName = draft.id + ".json";
        draft.thumbnail = draft.id + ".jpg";
        draft.editTime = draft.id;
        draft.isRandomProject = random;
        FileUtils.saveBitmap(thumbnail, draft.getUsedThumbPath(), 80, Bitmap.CompressFormat.JPEG);
        FileUtils.writeString(JsonUtils.toJson(template), draft.getUsedProjectPath());
        // getDrafts loads the saved list first, so the new draft is appended to the existing
        // drafts before the whole config is rewritten.
        getDrafts().add(draft);
        saveDrafts();
        return draft;
    }
}
