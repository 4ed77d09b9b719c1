package com.dranonix.art.generator.manager;

import app.context.AppContext;
import com.dranonix.art.generator.bean.aicamera.CameraDraft;
import com.dranonix.art.generator.bean.aicamera.CameraProject;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.JsonUtils;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import errors.ErrorCode;

/**
 * The AI camera's shots, newest first, kept as JSON in the app's files. Each shot's generation is
 * an AiDreamDraft with the shot's id, which the task pollers update; the shot is finished once
 * its drawing file exists.
 */
public class CameraProjectManager {
    private static final CameraProjectManager INSTANCE = new CameraProjectManager();

    private final List<CameraDraft> drafts = new ArrayList<>();
    private final List<AiDreamDraft> tasks = new ArrayList<>();
    private final List<CameraProject> projects = new ArrayList<>();
    private boolean loaded;

    public static CameraProjectManager getInstance() {
        return INSTANCE;
    }

    private File dir() {
        File dir = new File(AppContext.context.getFilesDir(), "camera");
        dir.mkdirs();
        return dir;
    }

    private synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        List<CameraDraft> savedDrafts = read("drafts.json", CameraDraft.class);
        List<AiDreamDraft> savedTasks = read("tasks.json", AiDreamDraft.class);
        List<CameraProject> savedProjects = read("projects.json", CameraProject.class);
        if (savedDrafts != null) drafts.addAll(savedDrafts);
        if (savedTasks != null) tasks.addAll(savedTasks);
        if (savedProjects != null) projects.addAll(savedProjects);
    }

    private <T> List<T> read(String name, Class<T> type) {
        File file = new File(dir(), name);
        if (!file.exists()) {
            return null;
        }
        try {
            return JsonUtils.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), ArrayList.class, type);
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized void persist() {
        write("drafts.json", drafts);
        write("tasks.json", tasks);
        write("projects.json", projects);
    }

    private void write(String name, Object value) {
        String json = JsonUtils.toJson(value);
        if (json == null) {
            return;
        }
        try {
            Files.write(new File(dir(), name).toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("CameraProjectManager", "Could not write " + name, e);
        }
    }

    public synchronized List<CameraDraft> getDrafts() {
        ensureLoaded();
        return new ArrayList<>(drafts);
    }

    public synchronized CameraDraft findDraft(long id) {
        ensureLoaded();
        for (CameraDraft draft : drafts) {
            if (draft.id == id) return draft;
        }
        return null;
    }

    /** A new shot for the camera: the photo is the task's image. */
    public synchronized CameraDraft createCameraDraft(TaskData taskData, String cameraId) {
        ensureLoaded();
        CameraDraft draft = new CameraDraft();
        draft.id = System.currentTimeMillis();
        while (findDraft(draft.id) != null) draft.id++;
        draft.cameraId = cameraId;
        draft.updateImagePath = taskData.getImageInput() == null ? null : taskData.getImageInput().getImagePath();
        draft.taskSaveSrcPath = new File(dir(), draft.id + ".png").getPath();
        draft.editTime = System.currentTimeMillis();
        drafts.add(0, draft);
        CameraProject project = new CameraProject();
        project.id = draft.id;
        project.taskSaveSrcPath = draft.taskSaveSrcPath;
        projects.add(project);
        persist();
        return draft;
    }

    /** Another shot with an existing camera; each shot keeps its own draft. */
    public CameraDraft createCameraDraftForTask(TaskData taskData, String cameraId) {
        return createCameraDraft(taskData, cameraId);
    }

    /**
     * The submit's outcome: a taken task is kept for polling (with the server's expected wait), a
     * refused one marks the shot failed.
     */
    public synchronized void updateProject(long id, AiDreamDraft task, boolean success, ErrorCode errorCode, int seconds) {
        ensureLoaded();
        CameraDraft draft = findDraft(id);
        if (draft == null) {
            return;
        }
        if (success && task != null) {
            tasks.removeIf(t -> t.id == task.id);
            tasks.add(task);
            draft.waitSeconds = seconds;
            draft.failed = false;
        } else {
            draft.failed = true;
        }
        persist();
    }

    /** The tasks of shots still being drawn, to poll after a restart. */
    public synchronized List<AiDreamDraft> getUploadingDrafts() {
        ensureLoaded();
        List<AiDreamDraft> running = new ArrayList<>();
        for (AiDreamDraft task : tasks) {
            CameraDraft draft = findDraft(task.id);
            if (draft != null && draft.isRunning() && task.stateCode != 0 && task.stateCode != 3) {
                running.add(task);
            }
        }
        return running;
    }

    public synchronized boolean containsDraft(long id) {
        return findDraft(id) != null;
    }

    public synchronized CameraProject getProject(long id) {
        ensureLoaded();
        for (CameraProject project : projects) {
            if (project.id == id) return project;
        }
        return null;
    }

    public CameraProject findProjectByDraftId(long id) {
        return getProject(id);
    }

    /** Stores the shot's project after the user has seen its drawing. */
    public synchronized void saveDraft(CameraDraft draft) {
        CameraProject project = getProject(draft.id);
        if (project != null) {
            project.enterSavePreview = true;
        }
        persist();
    }

    public synchronized void deleteProject(long id) {
        ensureLoaded();
        CameraDraft draft = findDraft(id);
        if (draft != null && draft.taskSaveSrcPath != null) {
            new File(draft.taskSaveSrcPath).delete();
        }
        drafts.removeIf(d -> d.id == id);
        tasks.removeIf(t -> t.id == id);
        projects.removeIf(p -> p.id == id);
        persist();
    }

    /**
     * The end of a round of result queries (DreamQueryPoller, through AiDreamDraftHelper) with the
     * ids of the drafts it polled: the shots' tasks keep the states the round gave them, and a shot
     * whose task failed is marked failed. The shots stay; their drawings arrive through the pollers.
     */
    public synchronized void deleteDrafts(List<Long> ids) {
        ensureLoaded();
        for (AiDreamDraft task : tasks) {
            CameraDraft draft = findDraft(task.id);
            if (draft != null && ids.contains(task.id) && task.stateCode == 3) {
                draft.failed = true;
            }
        }
        persist();
    }
}
