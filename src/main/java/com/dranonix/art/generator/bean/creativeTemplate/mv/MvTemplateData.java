package com.dranonix.art.generator.bean.creativeTemplate.mv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A multi-picture (MV) template being filled: the template's id and its picture slots. It is
 * passed between screens as JSON ("mvImagePaths") and saved with the MV project.
 */
public class MvTemplateData implements Serializable {
    public String mvTemplateId;
    public List<MvTemplateImage> images = new ArrayList<>();

    public MvTemplateData() {
    }

    public MvTemplateData(String mvTemplateId, List<MvTemplateImage> images) {
        this.mvTemplateId = mvTemplateId;
        this.images = images;
    }

    public String getMvTemplateId() {
        return mvTemplateId;
    }
}
