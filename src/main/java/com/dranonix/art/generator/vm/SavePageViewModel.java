package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.creativeTemplate.AiDraftCreativeProject;
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup;
import com.dranonix.art.generator.helper.CreativeTemplateHelper;
import com.prilaren.templateRender.bean.CustomTemplate;
import com.prilaren.templateRender.bean.StaticTemplate;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import livedata.ActionLiveData;

/**
 * State of the creative template page of a result (CreativeSavePage and its SavePageAdapter): the
 * draft's creative project, the template the user picked (selectedTemplateId, cleared once it is
 * shown; pendingTemplateId while it waits for the models) and the one shown (appliedTemplateId,
 * selectedTemplate with its preset or custom scene), the presets this page is downloading, the
 * cutout it waits for, the extra photos per template, and the tap on the picture.
 */
public class SavePageViewModel extends ViewModel {
    private final MutableLiveData<AiDraftCreativeProject> draftProject = new MutableLiveData<>();
    private final MutableLiveData<Map<String, CustomTemplate>> customTemplates = new MutableLiveData<>(new LinkedHashMap<>());
    private final MutableLiveData<Map<String, String>> otherImagePaths = new MutableLiveData<>(new LinkedHashMap<>());
    private final MutableLiveData<Map<String, List<String>>> otherPhotosMap = new MutableLiveData<>(new LinkedHashMap<>());
    private final MutableLiveData<StaticTemplate> staticTemplate = new MutableLiveData<>();
    private final MutableLiveData<CreativeTemplateGroup.CreativeTemplate> selectedTemplate = new MutableLiveData<>();
    private final MutableLiveData<String> selectedTemplateId = new MutableLiveData<>("");
    private final MutableLiveData<String> pendingTemplateId = new MutableLiveData<>("");
    private final MutableLiveData<String> appliedTemplateId = new MutableLiveData<>("");
    private final MutableLiveData<Boolean> templateApplied = new MutableLiveData<>(false);
    private final MutableLiveData<String> styleId = new MutableLiveData<>();
    private final ActionLiveData<Boolean> displayClick = new ActionLiveData<>();
    private final ActionLiveData<Boolean> downloadChangedEvent = new ActionLiveData<>();
    private final ActionLiveData<Boolean> autoApplyEvent = new ActionLiveData<>();
    private final Set<String> presetDownloads = new HashSet<>();
    private boolean cutoutRunning;

    public MutableLiveData<AiDraftCreativeProject> getDraftProject() {
        return draftProject;
    }

    public MutableLiveData<Map<String, CustomTemplate>> getCustomTemplates() {
        return customTemplates;
    }

    public MutableLiveData<Map<String, String>> getOtherImagePaths() {
        return otherImagePaths;
    }

    public MutableLiveData<Map<String, List<String>>> getOtherPhotosMap() {
        return otherPhotosMap;
    }

    /** The extra photos picked per template id, which a template's images are taken from. */
    public Map<String, List<String>> getImageSource() {
        return otherPhotosMap.getValue();
    }

    public MutableLiveData<StaticTemplate> getStaticTemplate() {
        return staticTemplate;
    }

    public MutableLiveData<CreativeTemplateGroup.CreativeTemplate> getSelectedTemplate() {
        return selectedTemplate;
    }

    public MutableLiveData<String> getSelectedTemplateId() {
        return selectedTemplateId;
    }

    public MutableLiveData<String> getPendingTemplateId() {
        return pendingTemplateId;
    }

    public MutableLiveData<String> getAppliedTemplateId() {
        return appliedTemplateId;
    }

    public MutableLiveData<Boolean> getTemplateApplied() {
        return templateApplied;
    }

    public MutableLiveData<String> getStyleId() {
        return styleId;
    }

    public ActionLiveData<Boolean> getDisplayClick() {
        return displayClick;
    }

    public ActionLiveData<Boolean> getDownloadChangedEvent() {
        return downloadChangedEvent;
    }

    public ActionLiveData<Boolean> getAutoApplyEvent() {
        return autoApplyEvent;
    }

    /** The user's edit of the template shown, kept under that template's id. */
    public void setCustomTemplate(CustomTemplate customTemplate) {
        String id = appliedTemplateId.getValue();
        if (id != null && !id.isEmpty()) {
            customTemplates.getValue().put(id, customTemplate);
        }
    }

    /** The template is shown (the page works out on save whether a locked one needs VIP). */
    public void updateSelection(String templateId, boolean locked) {
        appliedTemplateId.setValue(templateId);
    }

    public boolean isPresetDownloaded(String templateId) {
        return presetDownloads.contains(templateId);
    }

    public boolean isPresetDownloading(String templateId) {
        return presetDownloads.contains(templateId) && !CreativeTemplateHelper.getInstance().isTemplateReady(templateId);
    }

    /** Fetches the template's preset files; CreativeTemplateVm's download event tells the end. */
    public void startPresetDownload(CreativeTemplateGroup.CreativeTemplate template) {
        presetDownloads.add(template.templateId);
        downloadChangedEvent.setValue(true);
        CreativeTemplateHelper.getInstance().downloadTemplate(template);
    }

    public void clearPresetDownloading(String templateId) {
        presetDownloads.remove(templateId);
        downloadChangedEvent.setValue(true);
    }

    /** Cuts out the draft's pictures once; CreativeTemplateVm's cutout event tells the end. */
    public void queueCutout(String templateId, AiDraftCreativeProject draft) {
        if (cutoutRunning) {
            return;
        }
        cutoutRunning = true;
        CreativeTemplateHelper.getInstance().addWaitCutoutImages(draft);
    }

    public void resetCutoutState() {
        cutoutRunning = false;
    }
}
