/*
 * Keeps lexicon collections in a lazily loaded list backed by a JSON file in the config directory,
 * and rewrites the whole file after each add or remove. The list is read at most once, and a
 * missing or unparseable file starts an empty list.
 */
package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.bean.lexicon.LexiconCollection;
import com.dranonix.art.generator.utils.StoragePaths;

import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LexiconCollectionManager {
    private static final LexiconCollectionManager INSTANCE = new LexiconCollectionManager();
    private List<LexiconCollection> collections;

    public LexiconCollectionManager() {
    }

    private String getConfigPath() {
        return StoragePaths.getInstance().getConfigDir() + "aiDreamCollectionConfig.json";
    }

    public static LexiconCollectionManager getInstance() {
        return INSTANCE;
    }

    public List<LexiconCollection> getCollections() {
        if (collections == null) {
            loadCollections();
        }
        return collections;
    }

    /**
     * Returns at once if the list is already loaded, so the file is never reread.
     */
    public synchronized void loadCollections() {
        if (collections != null) return;
        String configPath = getConfigPath();
        File file = new File(configPath);
        if (!file.exists()) {
            collections = new ArrayList<>();
            return;
        }
        try {
            collections = JsonUtils.fromJson(FileUtils.readString(configPath),
                    new com.fasterxml.jackson.core.type.TypeReference<ArrayList<LexiconCollection>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
            collections = new ArrayList<>();
        }
    }

    public synchronized void addCollection(LexiconCollection collection) {
        getCollections().add(collection);
        save();
    }

    /** Removes the collection with the same id. */
    public synchronized void removeCollection(LexiconCollection collection) {
        // Walks backwards so that removing an index does not shift entries not yet checked. Every
        // entry with a matching id is removed, not just the first. Entries with a null id are
        // never removed.
        List<LexiconCollection> list = getCollections();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId() != null && list.get(i).getId().equals(collection.getId())) {
                list.remove(i);
            }
        }
        save();
    }

    /**
     * Not synchronized itself; it is called from the synchronized add and remove.
     */
    private void save() {
        FileUtils.writeString(JsonUtils.toJson(collections), getConfigPath());
    }
}
