package com.dranonix.art.generator.manager;

import android.text.TextUtils;

import com.dranonix.art.generator.bean.lexicon.LexiconCollection;
import com.dranonix.art.generator.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import preference.PreferenceHelper;

/**
 * The user's saved prompts: a prompt collected from a template or saved from the tag panel is a
 * lexicon collection (LexiconCollectionManager) holding that prompt as its one option. Answers
 * come on a background thread.
 */
public class PromptManager {
    private static final String KEY_REPORTED = "reported_prompts";
    private static final PromptManager INSTANCE = new PromptManager();

    /** Whether a prompt is saved (or reported, for checkReport). */
    public interface PromptCallback {
        void onCheckResult(boolean result);
    }

    public static PromptManager getInstance() {
        return INSTANCE;
    }

    /** Reads the saved collections in the background. */
    public void load() {
        ThreadUtils.runInBackground(() -> LexiconCollectionManager.getInstance().loadCollections());
    }

    private static boolean holds(LexiconCollection collection, String prompt) {
        List<String> names = collection.getOptionNameList();
        return names != null && names.size() == 1 && prompt.equals(names.get(0));
    }

    private LexiconCollection find(String prompt) {
        if (TextUtils.isEmpty(prompt)) return null;
        for (LexiconCollection c : new ArrayList<>(LexiconCollectionManager.getInstance().getCollections())) {
            if (holds(c, prompt)) return c;
        }
        return null;
    }

    public void queryPrompt(String prompt, PromptCallback callback) {
        ThreadUtils.runInBackground(() -> callback.onCheckResult(find(prompt) != null));
    }

    public void checkFavorite(String prompt, PromptCallback callback) {
        queryPrompt(prompt, callback);
    }

    /** Saves the prompt under the given name (once); the callback gets the saved collection. */
    public void collectPrompt(String name, String prompt, Consumer<LexiconCollection> callback) {
        ThreadUtils.runInBackground(() -> {
            LexiconCollection collection = find(prompt);
            if (collection == null) {
                collection = new LexiconCollection();
                collection.setId(UUID.randomUUID().toString());
                collection.setCreateTime(System.currentTimeMillis());
                collection.setCollectionName(name);
                collection.setOptionNameList(new ArrayList<>(Collections.singletonList(prompt)));
                collection.setOptionList(new ArrayList<>());
                LexiconCollectionManager.getInstance().addCollection(collection);
            }
            if (callback != null) callback.accept(collection);
        });
    }

    public void addFavorite(String prompt, Consumer<LexiconCollection> callback) {
        collectPrompt(prompt, prompt, callback);
    }

    public void removePrompt(String prompt, Consumer<LexiconCollection> callback) {
        ThreadUtils.runInBackground(() -> {
            LexiconCollection collection = find(prompt);
            if (collection != null) LexiconCollectionManager.getInstance().removeCollection(collection);
            if (callback != null) callback.accept(collection);
        });
    }

    /** Whether the user reported this prompt. */
    public void checkReport(String prompt, PromptCallback callback) {
        ThreadUtils.runInBackground(() -> callback.onCheckResult(
                PreferenceHelper.getInstance().getStringSet(KEY_REPORTED).contains(prompt)));
    }
}
