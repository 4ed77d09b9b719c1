package com.dranonix.art.generator.bean.creativeTemplate.mv;

import com.dranonix.art.generator.bean.CropImageResultBean;

import java.io.Serializable;

/**
 * One picture slot of a multi-picture (MV) template: the picture put in it and, for slots the
 * user fills, the crop of the picked photo.
 */
public class MvTemplateImage implements Serializable {
    public CropImageResultBean cropResult;
    public String name;
    public int index;
    public String prompt;
    public boolean userInput;

    public MvTemplateImage() {
    }

    public MvTemplateImage(CropImageResultBean cropResult, String name, int index, String prompt, boolean userInput) {
        this.cropResult = cropResult;
        this.name = name;
        this.index = index;
        this.prompt = prompt;
        this.userInput = userInput;
    }
}
