/*
 * Holds a group id, a point value and a set of style indexes as a mutable bean, with accessors and
 * a copy constructor that gives the copy its own set.
 */
package com.dranonix.art.generator.bean;

import java.util.HashSet;
import java.util.Set;

public class RandomPromptArea {

   private String groupId;

   private int point;

   private Set<Integer> styleIndexSet;


   public RandomPromptArea() {

   }

   public String getGroupId() {
      return groupId;
   }

   public int getPoint() {
      return point;
   }

   public Set<Integer> getStyleIndexSet() {
      return styleIndexSet;
   }

   public void setGroupId(String groupId) {
      this.groupId = groupId;
   }

   public void setPoint(int point) {
      this.point = point;
   }

   public void setStyleIndexSet(Set<Integer> styleIndexSet) {
      this.styleIndexSet = styleIndexSet;
   }

   /**
    * Copies the set into a new HashSet so adding or removing indexes on the copy leaves the source
    * untouched; a null styleIndexSet on the source makes addAll throw NullPointerException.
    */
   public RandomPromptArea(RandomPromptArea area){
      groupId = area.groupId;
      point = area.point;
      styleIndexSet = new HashSet<>();
      styleIndexSet.addAll(area.styleIndexSet);
   }
}
