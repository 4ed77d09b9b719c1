/*
 * Converts a stored PoseBean into a render Pose with one Skeleton per SkeletonBean, rescaling each
 * key point by the bean's width and height and copying the ratio string.
 */
package com.dranonix.art.generator.bean.pose;

import com.dranonix.art.generator.renderModel.Point;
import com.dranonix.art.generator.renderModel.Pose;
import com.dranonix.art.generator.renderModel.Skeleton;

import java.util.List;

public class PoseBeanHelper {

    public static Pose poseBean2Pose(PoseBean poseBean){
        Pose pose = new Pose();
        int width = poseBean.getWidth();
        int height = poseBean.getHeight();
        Skeleton skeleton ;
        List<SkeletonBean> skeletons = poseBean.getSkeletons();
        for (SkeletonBean iSkeletonBean  :skeletons){
            skeleton = new Skeleton() ;
            // The point array takes its size from a fresh Skeleton, so a skeleton bean must not
            // have more key points than that; any unfilled slots stay null.
            Point[] destPoints = new Point[skeleton.getPoints().length];
            int m =0 ;
            PointBean[] pointBeans = iSkeletonBean.getKeyPoints();
            for (PointBean pointBean : pointBeans) {
                float[] normalized = pointBean.getNormalizedPoint();
                Point point =new  Point() ;
                // map normalized coordinates to the -1..1 range
                float x = 2.0f*normalized[0]/width -1 ;
                // Example: height 400 and a point at y 100 give 2*100/400-1 = -0.5; width and
                // height must be nonzero.
                float y = 2.0f*normalized[1]/height -1 ;
                point.setX(x);
                point.setY(y);
                destPoints[m]=point;
                m++;
            }
            skeleton.setPoints(destPoints);
            pose.addSkeleton(skeleton);
        }
        pose.setRatio(poseBean.getRatio());
        return pose ;
    }

}
