package com.dranonix.art.generator.manager;

import android.text.TextUtils;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.config.dream.DreamGroup;
import com.dranonix.art.generator.bean.config.dream.DreamPromptItem;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The prompts the legacy dream editor offers: a random pick of the example prompts (draft
 * examples when opened from the splash, normal ones otherwise), and the prompt of the newest
 * draft. The drafts themselves are DraftManager's.
 */
public class AiDreamDraftManager {

    /** How many example prompts one pick shows. */
    private static final int PROMPT_COUNT = 5;

    private static final AiDreamDraftManager INSTANCE = new AiDreamDraftManager();

    private final List<DreamPromptItem> promptList = new ArrayList<>();

    public static AiDreamDraftManager getInstance() {
        return INSTANCE;
    }

    /** Picks a new random set of example prompts. */
    public synchronized void init(boolean fromSplash) {
        promptList.clear();
        DreamGroup group = ShaderGroupRepository.getInstance().getDreamGroup();
        if (group == null) {
            return;
        }
        List<DreamPromptItem> all = fromSplash ? group.getDraftPrompts() : group.getNormalPrompts();
        Collections.shuffle(all);
        promptList.addAll(all.subList(0, Math.min(PROMPT_COUNT, all.size())));
    }

    public synchronized List<DreamPromptItem> getPromptList(boolean fromSplash) {
        if (promptList.isEmpty()) {
            init(fromSplash);
        }
        return new ArrayList<>(promptList);
    }

    /** The prompt of the newest draft that has one, or null. */
    public DreamPromptItem getLastPrompt() {
        for (AiDreamDraft draft : DraftManager.getInstance().getAllDrafts()) {
            String prompt = draft.getDisplayPrompt();
            if (!TextUtils.isEmpty(prompt)) {
                DreamPromptItem item = new DreamPromptItem();
                item.prompt = new LocalizedName(prompt);
                return item;
            }
        }
        return null;
    }
}
