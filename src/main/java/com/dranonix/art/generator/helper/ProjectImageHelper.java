/*
 * Each public method merges a few keys into the project's JSON record: it reads the whole file,
 * overlays the values and writes the file back. A later write of a key replaces the earlier one,
 * and all other keys are kept.
 */
package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server side of a project, kept beside it in task_record.json: which task made it, its scene
 * ids, the prompt sent and the English one the server used, where the input went, and the result
 * URLs. Support and report uploads read it; a missing record starts empty.
 */
public final class ProjectImageHelper {
    private static final String RECORD = "task_record.json";

    private ProjectImageHelper() {
    }

    private static String path(long projectId) {
        return DraftManager.getInstance().getProjectDir(projectId) + File.separator + RECORD;
    }

    @SuppressWarnings("unchecked")
    private static synchronized void update(long projectId, Map<String, Object> values) {
        String path = path(projectId);
        Map<String, Object> record = JsonUtils.fromJson(FileUtils.readString(path), Map.class);
        if (record == null) {
            record = new LinkedHashMap<>();
        }
        // putAll overwrites keys of the same name. For example, a second submit replaces taskId
        // and prompt but keeps imageUrls and enPrompt.
        record.putAll(values);
        FileUtils.writeString(JsonUtils.toJson(record), path);
    }

    public static void recordDraft(AiDreamDraft draft) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("draftId", draft.id);
        // createTime holds the draft's edit time, not a separate creation stamp.
        values.put("createTime", draft.editTime);
        update(draft.getProjectId(), values);
    }

    /**
     * Task id, scene ids, prompt and upload hosts go in one write, so they always land together.
     */
    public static void recordTaskSubmit(long projectId, String taskId, Integer[] sceneIdList, String prompt,
                                        String uploadHost, Map<String, String> uploadHostMap) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("taskId", taskId);
        values.put("sceneIdList", sceneIdList);
        values.put("prompt", prompt);
        values.put("uploadHost", uploadHost);
        values.put("uploadHostMap", uploadHostMap);
        update(projectId, values);
    }

    /**
     * Stored in its own write, so it adds to whatever submit keys are already in the record.
     */
    public static void saveEnPrompt(long projectId, String enPrompt) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("enPrompt", enPrompt);
        update(projectId, values);
    }

    public static void saveImageUrls(long projectId, List<String> imageUrls) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("imageUrls", imageUrls);
        update(projectId, values);
    }
}
