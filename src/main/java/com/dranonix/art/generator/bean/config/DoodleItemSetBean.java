/*
 * Groups DoodleStyleItem entries into three public lists: album, line1 and line2.
 */
package com.dranonix.art.generator.bean.config;

import java.util.List;

public class DoodleItemSetBean {
    public List<DoodleStyleItem> album;
    public List<DoodleStyleItem> line1;
    public List<DoodleStyleItem> line2;
}
