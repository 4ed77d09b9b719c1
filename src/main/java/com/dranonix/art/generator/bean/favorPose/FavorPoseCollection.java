/*
 * Keeps an ordered list of favorited pose profiles and looks them up by pose id with linear scans.
 * Nothing stops two profiles from sharing a poseId, and contains, find and remove act only on the
 * first match. The public list field, initialized empty, is the collection's only state.
 */
package com.dranonix.art.generator.bean.favorPose;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FavorPoseCollection {
    public FavorPoseCollection() {
    }

    public void add(int poseId, int aspectType) {
        FavorPoseProfile favorPoseProfile = new FavorPoseProfile(poseId, aspectType);
        favorPoseProfileList.add(favorPoseProfile);
    }

    public boolean contains(int poseId) {
        for (FavorPoseProfile pose : favorPoseProfileList) {
            if (pose.getPoseId() == poseId) {
                return true;
            }
        }
        return false;
    }

    @JsonIgnore
    public FavorPoseProfile get(int index) {
        if (index >= 0 && index < favorPoseProfileList.size()) {
            return favorPoseProfileList.get(index);
        }
        return null;
    }

    /**
     * Returns the first match's index, or size() when there is none: ids [7, 3] with poseId 9 give
     * 2, so test the result against size(), not -1.
     */
    public int find(int poseId) {
        int index = 0;
        for (FavorPoseProfile pose : favorPoseProfileList) {
            if(pose.getPoseId() == poseId) {
                return index;
            }
            index ++;
        }
        return index;
    }

    /**
     * Inserting at index 0 shifts every existing profile's index up by one.
     */
    public void pushFront(int poseId, int aspectType) {
        FavorPoseProfile favorPoseProfile = new FavorPoseProfile(poseId, aspectType);
        favorPoseProfileList.add(0, favorPoseProfile);
    }

    /**
     * 移除指定poseId的对象，并返回该对象的位置（列表中的索引）。
     *
     * @param poseId 要移除的姿势的ID
     * @return 如果成功移除对象，则返回该对象在列表中的索引（从0开始），
     * 如果未找到匹配的对象并移除失败，则返回遍历结束后的索引值，这将等于列表的大小（即最后一个索引的下一个位置）。
     */
    public int remove(int poseId) {//就地删除
        int index = 0;
        // The break skips the index++ update, so index stays at the removed element's position.
        for (Iterator<FavorPoseProfile> it = favorPoseProfileList.iterator(); it.hasNext(); index ++) {
            FavorPoseProfile pose = it.next();
            if(pose.getPoseId() == poseId) {
                it.remove();
                break;
            }
        }
        return index;
    }

    @JsonIgnore
    public int size() {
        return favorPoseProfileList.size();
    }

    /**
     * Copies each profile through FavorPoseProfile's copy constructor, so editing the new profiles
     * leaves the source's profiles alone; null gives an empty collection.
     */
    public FavorPoseCollection(FavorPoseCollection favorPoseCollection) {
        this();
        if(favorPoseCollection == null) return;

        for (FavorPoseProfile favorPoseProfile : favorPoseCollection.favorPoseProfileList) {
            this.favorPoseProfileList.add(new FavorPoseProfile(favorPoseProfile));
        }
    }

    public List<FavorPoseProfile> favorPoseProfileList = new ArrayList<>();
}
