package censor;

import submit.SubmitResult;

/**
 * A prompt the text censor turned down: the censor's JSON answer (its words to remove) and a
 * suggestion shown to the user.
 */
public class IllegalPromptResult extends SubmitResult {
    private final String censorJson;
    private final String suggestion;

    public IllegalPromptResult(String censorJson, String suggestion) {
        this.censorJson = censorJson;
        this.suggestion = suggestion;
    }

    public String getCensorJson() {
        return censorJson;
    }

    public String getSuggestion() {
        return suggestion;
    }
}
