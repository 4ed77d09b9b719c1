package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.bean.aiabatract.AiAbstractDraft;
import com.dranonix.art.generator.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unfinished AI-abstract work: project files in the aiAbstract folder that no listed draft owns
 * (the editor wrote them but the draft was never completed).
 */
public class AiAbstractTaskManager {
    private static final AiAbstractTaskManager INSTANCE = new AiAbstractTaskManager();

    public static AiAbstractTaskManager getInstance() {
        return INSTANCE;
    }

    /** Ids (file names without .json) of the unowned project files. */
    public List<String> getTaskIds() {
        Set<String> owned = new HashSet<>();
        for (AiAbstractDraft draft : ThumbnailManager.getInstance().getDrafts()) owned.add(draft.projectJsonName);
        List<String> ids = new ArrayList<>();
        File[] files = new File(StoragePaths.getInstance().getBasePath() + "aiAbstract").listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) return ids;
        for (File f : files) {
            if (!owned.contains(f.getName())) ids.add(f.getName().substring(0, f.getName().length() - 5));
        }
        return ids;
    }
}
