package com.dranonix.art.generator.bean.config;

import java.util.ArrayList;
import java.util.List;

/**
 * One control mode's demo config (config/dream_art_scribble_*_demo.json): the album items, and for
 * the skeleton mode two rows of presets.
 */
public class ControlModeItemSet {
    private List<ControlModeItem> album = new ArrayList<>();
    private List<ControlModeItem> line1 = new ArrayList<>();
    private List<ControlModeItem> line2 = new ArrayList<>();

    public List<ControlModeItem> getAlbum() {
        return album;
    }

    public void setAlbum(List<ControlModeItem> album) {
        this.album = album;
    }

    public List<ControlModeItem> getLine1() {
        return line1;
    }

    public void setLine1(List<ControlModeItem> line1) {
        this.line1 = line1;
    }

    public List<ControlModeItem> getLine2() {
        return line2;
    }

    public void setLine2(List<ControlModeItem> line2) {
        this.line2 = line2;
    }
}
