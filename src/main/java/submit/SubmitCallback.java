package submit;

import errors.ErrorCode;

/** Hears a task submission: progress (ON_SUBMIT_TASK), the finish and every error. */
public interface SubmitCallback {
    void onResult(ErrorCode code, SubmitResult result);

    boolean onCancel();
}
