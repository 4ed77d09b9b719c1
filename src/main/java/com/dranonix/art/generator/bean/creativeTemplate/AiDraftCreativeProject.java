/*
 * Holds the saved state of a creative-template draft tied to an AI draft: the draft ids, the
 * canvas ratio, the source images with their cutout paths, and the template choices and edits.
 * Plain getters and setters carry the state in and out. Three helpers read the source images: one
 * tells whether every cutout is done, one lists the cutouts made so far, and one builds the
 * ordered picture list a template takes.
 */
package com.dranonix.art.generator.bean.creativeTemplate;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.prilaren.templateRender.bean.CustomTemplate;
import com.prilaren.templateRender.bean.StaticTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The creative-template draft of one AI drawing (aiDraftType 0) or profile image (1), saved as
 * "<id>.json" by CreativeTemplateHelper: its source images with their cutouts, and the template
 * choice and edits the save page restores.
 */
public class AiDraftCreativeProject {

    /**
     * This project's own id, which names its saved file; aiDraftId links it to the AI draft or
     * profile image it was made from.
     */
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

    /** Whether every source image has its cutout. */
    public boolean finishCutout() {
        // A null list counts as finished, and so does an empty one, so a draft with no source
        // images never waits for cutouts.
        if (creativeSrcImages != null) {
            for (CreativeSrcImage image : creativeSrcImages) {
                // Each element must be non-null. A null or empty cutout path means that image is
                // not cut out yet; for example, cutouts [a.png, ""] give false.
                if (TextUtils.isEmpty(image.getCutoutImagePath())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The cutouts made so far, which the photo picker offers again. */
    @JsonIgnore
    public List<String> getNeedCutoutImages() {
        // Only images with a cutout are listed, in source order; with no source list the result is
        // empty, not null.
        List<String> paths = new ArrayList<>();
        if (creativeSrcImages != null) {
            for (CreativeSrcImage image : creativeSrcImages) {
                if (!TextUtils.isEmpty(image.getCutoutImagePath())) {
                    paths.add(image.getCutoutImagePath());
                }
            }
        }
        return paths;
    }

    /**
     * The pictures the template takes: each source image (its cutout once made), then the extra
     * photos picked for the template (otherPhotos, by template id; may be null).
     */
    public List<String> getUesImages(StaticTemplate template, Map<String, List<String>> otherPhotos) {
        List<String> paths = new ArrayList<>();
        if (creativeSrcImages != null) {
            for (CreativeSrcImage image : creativeSrcImages) {
                // One path per source image, in source order: the cutout when there is one,
                // otherwise the original. For example, images (src1, cut1) and (src2, none) give
                // [cut1, src2].
                paths.add(TextUtils.isEmpty(image.getCutoutImagePath()) ? image.getSrcImagePath() : image.getCutoutImagePath());
            }
        }
        // Extra photos are added after the source pictures, and only when the map has an entry for
        // this template's id. template must be non-null whenever otherPhotos is. For example, {t1:
        // [p1]} with template t1 turns [cut1, src2] into [cut1, src2, p1].
        if (otherPhotos != null && otherPhotos.get(template.getTemplateId()) != null) {
            paths.addAll(otherPhotos.get(template.getTemplateId()));
        }
        return paths;
    }
}
