/*
 * Groups FileItems under one folder path, with public fields for a modification time and a kind
 * type that defaults to 0.
 */
package com.dranonix.art.generator.bean.media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FileKind {
    private List<FileItem> fileItems;
    public long dateModified;
    private String kindPath;
    public int type = 0;//类型，默认为0

    public FileKind(String kindPath, List<FileItem> fileItems) {
        this.kindPath = kindPath;
        this.fileItems = fileItems;
    }

    /**
     * Returns a new empty list when none is set, so items added to that result are not kept.
     */
    public List<FileItem> getFileItems() {
        return fileItems == null ? new ArrayList<>() : fileItems;
    }

    /**
     * Last path segment of kindPath, kept out of Jackson output.
     */
    @JsonIgnore
    public String getKindName() {
        return new File(kindPath).getName();
    }

    public String getKindPath() {
        return kindPath;
    }

    public int getSize() {
        if (fileItems == null) return 0;
        return fileItems.size();
    }

    public void setFileItems(List<FileItem> fileItems) {
        this.fileItems = fileItems;
    }


    public void setKindPath(String kindPath) {
        this.kindPath = kindPath;
    }
}
