package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.dranonix.art.generator.utils.StoragePaths;

import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lazily loaded, in-memory project names and their parsed configs, read from JSON files under the
 * storage directories.
 */
public class GenerativeProjectManager {
    private List<String> projectNames;
    private List<GenerativeProject> projects;

    private GenerativeProjectManager() {
    }

    private static class ProjectManagerHolder {
        private final static GenerativeProjectManager instance = new GenerativeProjectManager();
    }

    public static GenerativeProjectManager getInstance() {
        return ProjectManagerHolder.instance;
    }

    /**
     * The first call reads the config files on the calling thread.
     */
    public List<String> getProjectNames() {
        if (projectNames == null) {
            loadProjects();
        }
        return projectNames;
    }

    /** The parsed configs, in step with getProjectNames; the first call loads them. */
    public List<GenerativeProject> getProjects() {
        if (projects == null) {
            loadProjects();
        }
        return projects;
    }

    /** Writes the project names to the config file that loadProjects reads. */
    public void saveProjects() throws IOException {
        String json = JsonUtils.toJson(getProjectNames());
        if (json == null || !FileUtils.writeStringToFile(json, getConfigFilePath())) {
            throw new IOException("cannot write " + getConfigFilePath());
        }
    }

    private String getConfigFilePath() {
        return StoragePaths.getInstance().getConfigDir() + "generativeConfig.json";
    }

    public String getProjectDir(String projectName) {
        // Root dir + "Generative/" + name. The name is used unchanged.
        return StoragePaths.getInstance().getRootDir() + "Generative" + File.separator + projectName;
    }

    /**
     * Loads the project names and their configs; names whose config cannot be read are dropped.
     */
    public void loadProjects() {
        // Loads only while either list is null. Afterwards calls do nothing, so later changes on
        // disk are not picked up.
        if (this.projectNames == null || this.projects == null) {
            try {
                List<String> projectNames = JsonUtils.fromJson(
                        FileUtils.readFileToString(getConfigFilePath()),
                        new TypeReference<List<String>>() {
                        });
                // The parsed list itself is kept, and unreadable names are removed from it below.
                // A missing or unreadable file (JsonUtils gives null) starts an empty list.
                this.projectNames = projectNames != null ? projectNames : new ArrayList<>();
                this.projects = new ArrayList<>();
                if (projectNames != null && !projectNames.isEmpty()) {
                    List<String> filterNames = new ArrayList<>();
                    for (String name : projectNames) {
                        try {
                            GenerativeProject project = JsonUtils.fromJson(
                                    FileUtils.readFileToString(
                                            GenerativeProject.getProjectConfigPath(name)),
                                    GenerativeProject.class);
                            if (project == null) {
                                filterNames.add(name);
                            } else {
                                this.projects.add(project);
                            }
                        } catch (Exception e) {
                            filterNames.add(name);
                        }
                    }
                    // Keeps projectNames in step with projects. removeAll drops every copy of a
                    // failing name.
                    this.projectNames.removeAll(filterNames);
                }
            } catch (Exception e) {
                this.projectNames = new ArrayList<>();
                this.projects = new ArrayList<>();
            }
        }
    }

    /** The loaded project with that id, or null. */
    public GenerativeProject getProject(String projectId) {
        for (GenerativeProject project : getProjects()) {
            if (project.projectID != null && project.projectID.equals(projectId)) {
                return project;
            }
        }
        return null;
    }

    /** Lists a project (once, newest first) and saves the list. */
    public void addProject(GenerativeProject project) {
        if (project == null || getProjectNames().contains(project.projectID)) {
            return;
        }
        getProjectNames().add(0, project.projectID);
        getProjects().add(0, project);
        try {
            saveProjects();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
