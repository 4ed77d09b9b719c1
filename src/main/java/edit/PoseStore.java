/*
 * Reads and writes a pose as JSON with Jackson at the path PosePaths gives for its id. loadPose
 * turns the stored PoseBean into a Pose. savePose builds the PoseBean from the pose's skeletons,
 * scaling their -1..1 points to pixels of the first skeleton's viewport. Failures on either side
 * are logged and swallowed, so callers see only null or nothing.
 */
package edit;

import android.util.Log;

import com.dranonix.art.generator.bean.pose.PointBean;
import com.dranonix.art.generator.bean.pose.PoseBean;
import com.dranonix.art.generator.bean.pose.PoseBeanHelper;
import com.dranonix.art.generator.bean.pose.SkeletonBean;
import com.dranonix.art.generator.renderModel.Point;
import com.dranonix.art.generator.renderModel.Pose;
import com.dranonix.art.generator.renderModel.Skeleton;
import com.fasterxml.jackson.databind.ObjectMapper;

import pose.PosePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Saved poses: pose/{poseId}.json as a PoseBean (key points in pixels of width x height). */
public class PoseStore {
    private static final String TAG = "PoseStore";

    /** The saved pose of the id, or null when there is none (or the id is -1). */
    public static Pose loadPose(int poseId) {
        // Any negative id counts as unsaved, not just -1.
        if (poseId < 0) {
            return null;
        }
        File file = new File(PosePaths.jsonPath(poseId));
        if (!file.exists()) {
            return null;
        }
        try {
            return PoseBeanHelper.poseBean2Pose(new ObjectMapper().readValue(file, PoseBean.class));
        } catch (Exception e) {
            Log.e(TAG, "loadPose " + poseId, e);
            return null;
        }
    }

    public static void savePose(Pose pose) {
        // Falls back to 1 x 1 when there are no skeletons or the first has no viewport yet; every
        // skeleton is written in this one size.
        int width = 1;
        int height = 1;
        if (!pose.skeletons.isEmpty() && pose.skeletons.get(0).getPortW() > 0) {
            width = pose.skeletons.get(0).getPortW();
            height = pose.skeletons.get(0).getPortH();
        }
        List<SkeletonBean> skeletonBeans = new ArrayList<>();
        for (Skeleton skeleton : pose.skeletons) {
            List<PointBean> pointBeans = new ArrayList<>();
            for (Point point : skeleton.getPoints()) {
                // A null point ends the skeleton's list, so points after it are not saved.
                if (point == null) {
                    break;
                }
                PointBean pointBean = new PointBean();
                // Maps -1..1 to 0..width: x 0 with width 512 gives 256, and x -1 gives 0.
                pointBean.setNormalizedPoint(new float[]{(point.x + 1) / 2f * width, (point.y + 1) / 2f * height});
                pointBeans.add(pointBean);
            }
            SkeletonBean skeletonBean = new SkeletonBean();
            skeletonBean.setKeyPoints(pointBeans.toArray(new PointBean[0]));
            skeletonBeans.add(skeletonBean);
        }
        PoseBean poseBean = new PoseBean();
        poseBean.setWidth(width);
        poseBean.setHeight(height);
        poseBean.setRatio(pose.getRatio());
        poseBean.setSkeletons(skeletonBeans);
        File file = new File(PosePaths.jsonPath(pose.getId()));
        try {
            // Creates the pose folder on the first save; a file already there for this id is
            // overwritten.
            file.getParentFile().mkdirs();
            new ObjectMapper().writeValue(file, poseBean);
        } catch (Exception e) {
            Log.e(TAG, "savePose " + pose.getId(), e);
        }
    }
}
