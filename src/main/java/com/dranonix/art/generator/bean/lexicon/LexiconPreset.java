package com.dranonix.art.generator.bean.lexicon;

import com.dranonix.art.generator.bean.MultiLanguageText;

import com.fasterxml.jackson.annotation.JsonIgnore;

import app.billing.BillingManager;

public class LexiconPreset {
    private boolean needPro;
    private MultiLanguageText name;
    private MultiLanguageText prompt;

    public MultiLanguageText getName() {
        return name;
    }

    public MultiLanguageText getPrompt() {
        return prompt;
    }

    /**
     * Presets that do not need pro are always usable. Others follow BillingManager.isVip() at call
     * time, so the result can change between calls.
     */
    @JsonIgnore
    public boolean isCanUse() {
        if (!needPro) return true;
        return BillingManager.isVip();
    }

    public boolean isNeedPro() {
        return needPro;
    }

    public void setName(MultiLanguageText name) {
        this.name = name;
    }

    public void setNeedPro(boolean needPro) {
        this.needPro = needPro;
    }

    public void setPrompt(MultiLanguageText prompt) {
        this.prompt = prompt;
    }
}
