package com.dranonix.art.generator.bean.project;

import java.util.ArrayList;
import java.util.List;

/** The projects of one tab of the projects page (drawings, AI profile, QR code, AI expand). */
public class ProjectGroup {
    private final List<BaseProject> baseProjects = new ArrayList<>();

    public List<BaseProject> getBaseProjects() {
        return baseProjects;
    }
}
