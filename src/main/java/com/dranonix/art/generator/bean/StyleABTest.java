package com.dranonix.art.generator.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The style A/B test config (config/dispatch_abtest.json): each test splits users into weighted
 * groups, and a group names the style file (target) its users get.
 */
public class StyleABTest implements Serializable {
    public int version;
    public boolean enable;
    public List<Test> tests;

    public static class Test implements Serializable {
        /** The test applies from the next version code on. */
        public int minAppVersion;
        public boolean enable;
        /** With the test disabled, every user is put into this group. */
        public String applyGroup;
        public List<Group> groups;
    }

    public static class Group implements Serializable {
        public String groupId;
        public int weight;
        public String target;
    }
}
