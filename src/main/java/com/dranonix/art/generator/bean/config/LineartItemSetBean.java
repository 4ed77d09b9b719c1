/*
 * Groups LineartStyleItem entries into three public lists: album, line1 and line2.
 */
package com.dranonix.art.generator.bean.config;

import java.util.List;

public class LineartItemSetBean {
    public List<LineartStyleItem> album;
    public List<LineartStyleItem> line1;
    public List<LineartStyleItem> line2;
}
