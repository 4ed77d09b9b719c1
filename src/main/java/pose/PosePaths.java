package pose;

import com.dranonix.art.generator.utils.StoragePaths;

import java.io.File;

/**
 * Where a saved pose keeps its files: pose/{poseId}.json for the skeletons and
 * pose/{poseId}.png for the rendered image that is used as thumbnail and control image.
 */
public class PosePaths {

    public static String jsonPath(int poseId) {
        return StoragePaths.getInstance().getPath("pose" + File.separator + poseId + ".json");
    }

    public static String thumbnailPath(int poseId) {
        return StoragePaths.getInstance().getPath("pose" + File.separator + poseId + ".png");
    }

    public static String favorCollectionPath() {
        return StoragePaths.getInstance().getPath("pose" + File.separator + "favor.json");
    }
}
