/*
 * Favourite poses are parsed with Jackson, which ignores fields the bean lacks. Any read or parse
 * error falls back to a new empty collection.
 */
package pose;

import com.dranonix.art.generator.bean.favorPose.FavorPoseCollection;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

/**
 * Reads the user's favourite poses from pose/favor.json. A missing or unreadable file gives an
 * empty collection.
 */
public class FavorPoseRepository {

    /**
     * The same rendered pose image that AiPoseManager uses.
     */
    public static String getPoseImagePath(int poseId) {
        return PosePaths.thumbnailPath(poseId);
    }

    public static FavorPoseCollection loadFavorPoseCollection() {
        File file = new File(PosePaths.favorCollectionPath());
        if (file.exists()) {
            // Returns null to nobody: every failure path ends in the empty collection below.
            try {
                return new ObjectMapper()
                        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        .readValue(file, FavorPoseCollection.class);
            } catch (Exception ignored) {
            }
        }
        return new FavorPoseCollection();
    }
}
