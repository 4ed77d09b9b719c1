package submit;

/** What goes with a submit event besides its code (see IllegalPromptResult). */
public class SubmitResult {
}
