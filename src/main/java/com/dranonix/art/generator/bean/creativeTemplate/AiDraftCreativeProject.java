package com.dranonix.art.generator.bean.creativeTemplate;

import com.prilaren.templateRender.bean.CustomTemplate;

import java.util.List;
import java.util.Map;

/**
 * The creative-template draft of one AI drawing (aiDraftType 0) or profile image (1), saved as
 * "<id>.json" by CreativeTemplateHelper: its source images with their cutouts, and the template
 * choice and edits the save page restores.
 */
public class AiDraftCreativeProject {

    private long id;
    private long aiDraftId;
    private int aiDraftType;
    private float ratio;
    private List<CreativeSrcImage> creativeSrcImages;
    private CustomTemplate customTemplate;
    private String sceneDataImagePath;
    private Map<String, String> otherImagePaths;
    private String lastSelectTemplateId;
    private Map<String, CustomTemplate> lastCustomTemplate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAiDraftId() {
        return aiDraftId;
    }

    public void setAiDraftId(long aiDraftId) {
        this.aiDraftId = aiDraftId;
    }

    public int getAiDraftType() {
        return aiDraftType;
    }

    public void setAiDraftType(int aiDraftType) {
        this.aiDraftType = aiDraftType;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public List<CreativeSrcImage> getCreativeSrcImages() {
        return creativeSrcImages;
    }

    public void setCreativeSrcImages(List<CreativeSrcImage> creativeSrcImages) {
        this.creativeSrcImages = creativeSrcImages;
    }

    public CustomTemplate getCustomTemplate() {
        return customTemplate;
    }

    public void setCustomTemplate(CustomTemplate customTemplate) {
        this.customTemplate = customTemplate;
    }

    public String getSceneDataImagePath() {
        return sceneDataImagePath;
    }

    public void setSceneDataImagePath(String sceneDataImagePath) {
        this.sceneDataImagePath = sceneDataImagePath;
    }

    public Map<String, String> getOtherImagePaths() {
        return otherImagePaths;
    }

    public void setOtherImagePaths(Map<String, String> otherImagePaths) {
        this.otherImagePaths = otherImagePaths;
    }

    public String getLastSelectTemplateId() {
        return lastSelectTemplateId;
    }

    public void setLastSelectTemplateId(String lastSelectTemplateId) {
        this.lastSelectTemplateId = lastSelectTemplateId;
    }

    public Map<String, CustomTemplate> getLastCustomTemplate() {
        return lastCustomTemplate;
    }

    public void setLastCustomTemplate(Map<String, CustomTemplate> lastCustomTemplate) {
        this.lastCustomTemplate = lastCustomTemplate;
    }
}
