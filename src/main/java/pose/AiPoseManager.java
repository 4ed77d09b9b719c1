package pose;

import android.content.Context;

import app.context.AppContext;

/**
 * AI poses that a draft was made with. startRecordInfo notes which draft last used a pose, so the
 * pose is kept while that draft reopens it; getCropImagePath gives the pose's rendered image.
 */
public class AiPoseManager {

    private static final String PREFS = "ai_pose_record";

    public static void startRecordInfo(int poseId, long aiDreamId) {
        AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putLong(String.valueOf(poseId), aiDreamId).apply();
    }

    public static String getCropImagePath(int poseId) {
        return PosePaths.thumbnailPath(poseId);
    }
}
