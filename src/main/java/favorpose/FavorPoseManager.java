package favorpose;

import com.dranonix.art.generator.bean.favorPose.FavorPoseCollection;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

import pose.PosePaths;
import pose.FavorPoseRepository;

/**
 * The user's favourite poses, as the pose pages edit them: kept in memory (setCollection,
 * refresh from disk) and written back to pose/favor.json off the main thread.
 */
public class FavorPoseManager {
    private FavorPoseCollection collection = new FavorPoseCollection();

    public void setCollection(FavorPoseCollection collection) {
        this.collection = collection == null ? new FavorPoseCollection() : collection;
    }

    public FavorPoseCollection getCollection() {
        return collection;
    }

    /** Reads the saved favourites again. */
    public void refresh() {
        collection = FavorPoseRepository.loadFavorPoseCollection();
    }

    /** Writes [toSave] in the background, then runs [onSaved] (if any) on the main thread. */
    public void save(FavorPoseCollection toSave, Runnable onSaved) {
        if (toSave == null) {
            return;
        }
        collection = toSave;
        ThreadUtils.runInBackground(() -> {
            File file = new File(PosePaths.favorCollectionPath());
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try {
                new ObjectMapper().writeValue(file, toSave);
            } catch (Exception ignored) {
                return;
            }
            if (onSaved != null) {
                ThreadUtils.runOnUiThread(onSaved);
            }
        });
    }
}
