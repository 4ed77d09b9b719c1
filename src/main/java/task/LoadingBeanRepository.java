package task;

import com.dranonix.art.generator.repository.taskData.TaskData;

/** What kind of follow-up task a TaskData is, for the drafts it updates. */
public final class LoadingBeanRepository {
    private LoadingBeanRepository() {
    }

    /** A redraw of the hue of an earlier lineart draft. */
    public static boolean isRedrawLineartHue(TaskData data) {
        return data != null && data.getLineartTaskInput().getRedrawLineartHueAiDraftId() != -1L;
    }

    /** The second step of a lineart task: it works on the first step's image, not on new input. */
    public static boolean skipsImageInfo(TaskData data) {
        return data != null && data.isLineartAllTaskStage2();
    }
}
