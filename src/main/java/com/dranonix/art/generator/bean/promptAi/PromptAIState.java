package com.dranonix.art.generator.bean.promptAi;

/** Outcome of a Prompt AI expansion, stored in PromptAIHistory as its value. */
public enum PromptAIState {
    SUCCESS(1),
    ERROR(0);

    private final int value;

    PromptAIState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
