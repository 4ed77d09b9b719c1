/*
 * Groups PostureStyleItem entries into three public lists: album, line1 and line2.
 */
package com.dranonix.art.generator.bean.config;

import java.util.List;

public class PostureItemSetBean {
    public List<PostureStyleItem> album;
    public List<PostureStyleItem> line1;
    public List<PostureStyleItem> line2;
}
