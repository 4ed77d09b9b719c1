/*
 * Keeps the AI expand drafts as one in-memory list, read lazily from a JSON file in the config
 * directory and written back whole after adds and removals. Each draft's project is a separate
 * JSON file at the draft's own project path. Creating, updating or restoring a project copies
 * draft fields into an AiExpandProject and writes that file, and the create and update paths also
 * add the draft to the list and save it. Deleting a draft or a group removes list entries and
 * their per-id folders, and changes post a ProjectChangedEvent on the default EventBus.
 */
package com.dranonix.art.generator.manager;

import org.greenrobot.eventbus.EventBus;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandProject;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;

import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;
import event.ProjectChangedEvent;
import events.ProjectStatus;
import artwork.ArtworkType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 草稿箱管理</p>
 */
public class AiExpandDraftManager {
    /**
     * Eagerly created shared instance returned by getInstance.
     */
    private static final AiExpandDraftManager INSTANCE = new AiExpandDraftManager();
    /**
     * Draft list shared by every method. It is null until loadDrafts runs and is reused
     * afterwards, so later changes to the file on disk are not reread. Synchronized methods guard
     * it through this object's monitor.
     */
    private List<AiExpandDraft> drafts;

    /**
     * Calls PollingManager.getInstance() so that singleton is created whenever this manager is.
     */
    public AiExpandDraftManager() {
        PollingManager.getInstance();
    }

    /**
     * Loads the list once. It returns at once if the list is already loaded, uses an empty list if
     * the file is absent or cannot be read or parsed, and otherwise deserializes the list from
     * JSON.
     */
    private synchronized void loadDrafts() {
        if (drafts != null) return;
        String dir = getDraftFilePath();
        File file = new File(dir);
        if (!file.exists()) {
            // 处理配置文件不存在的情况
            drafts = new ArrayList<>();
            return;
        }
        try {
            drafts = JsonUtils.fromJson(FileUtils.readString(dir), new com.fasterxml.jackson.core.type.TypeReference<ArrayList<AiExpandDraft>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AiExpandProjectManager", "loadDraft: " + e.getMessage(), e);
            drafts = new ArrayList<>();
        }
        // Drafts read from disk with submitState 0 are set to 2. Because countPendingTasks only
        // counts state 0, a draft that came from the file is never counted as pending.
        if (drafts != null) {
            for (AiExpandDraft draft : drafts) {
                if (draft != null && draft.getSubmitState() == 0) {
                    draft.setSubmitState(2);
                }
            }
        }
    }

    /**
     * The directory and file name are joined without a separator, so this relies on getConfigDir
     * ending with one.
     */
    private String getDraftFilePath() {
        return StoragePaths.getInstance().getConfigDir() + "aiExpandConfig.json";
    }

    public static AiExpandDraftManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loading first means r sees a populated list. This runs on whatever thread calls it, which
     * runAsync makes a background thread.
     */
    private void runAsyncTask(Runnable r) {
        loadDrafts();
        r.run();
    }

    /**
     * Serializes the whole project and overwrites the file at the draft's project path. It is not
     * synchronized, and the write result is ignored.
     */
    public void saveProjectFile(AiExpandProject aiExpandProject, AiExpandDraft draft) {
        String projectStr = JsonUtils.toJson(aiExpandProject);
        com.dranonix.art.generator.utils.FileUtils.writeString(projectStr, draft.getUsedProjectPath());
    }

    /**
     * Returns false without writing if the list was never loaded or serializes to an empty string.
     * Otherwise it returns the result of writing the full list over the config file.
     */
    public synchronized boolean saveDrafts() {
        if (drafts == null) return false;
        String json = JsonUtils.toJson(drafts);
        if (TextUtils.isEmpty(json)) return false;
        return FileUtils.writeString(json, getDraftFilePath());
    }

    /**
     * Stamps the draft's edit time and writes a thumbnail and the full bitmap to the draft's
     * paths. It then refreshes an existing project file without creating one. A null draft, or a
     * null or recycled bitmap, does nothing.
     */
    public void saveExpandBitmap(Bitmap bitmap, AiExpandDraft draft) {
        if (bitmap == null || bitmap.isRecycled()) return;
        if (draft == null) return;
        draft.setEditTime(System.currentTimeMillis());
        BitmapUtils.saveThumbnail(bitmap, draft.getThumbPath(), 5);//生成缩略图
        BitmapUtils.saveBitmap(bitmap, draft.getExpandImgPath());//保存扩图图片

        // With isCreate false, nothing more is written if the project file cannot be read.
        restoreProject(draft, false);
    }

    /**
     * Passes isCreate true, so a missing or unreadable project file leads to createProject.
     */
    public AiExpandProject toProject(AiExpandDraft draft) {
        return restoreProject(draft, true);
    }

    /**
     * Reads the draft's project file. If the file is missing, a new project is built only when
     * isCreate is set. Otherwise it copies taskId, edit time, ratio, expand type and source rect
     * from the draft (not the source path or scale type), rewrites the file and posts the event.
     * It never changes the draft list.
     */
    public AiExpandProject restoreProject(AiExpandDraft draft, boolean isCreate) {
        if (draft == null) return null;
        AiExpandProject project = readProject(draft);
        if (project == null) {
            if (isCreate) return createProject(draft);
            return null;
        }

        project.setTaskId(draft.getTaskId());
        project.setEditTime(draft.getEditTime());
        project.setRatioTypeCode(draft.getRatioTypeCode());
        project.setExpandType(draft.getExpandType());
        project.setSrcNormalizedRectInExpand(draft.getSrcNormalizedRectInExpand());

        //保存配置文件
        saveProjectFile(project, draft);
        EventBus.getDefault().post(new ProjectChangedEvent(5));
        return project;
    }

    /**
     * Only changes the in-memory state to 2 and posts the event. The list file is rewritten only
     * by a later saveDrafts.
     */
    public void markSubmitted(AiExpandDraft aiExpandDraft) {
        if (aiExpandDraft != null) {
            aiExpandDraft.setSubmitState(2);
            EventBus.getDefault().post(new ProjectChangedEvent(5));
        }
    }

    /**
     * Looks the project up by the draft's id, so that id must already be in the list; if it is
     * not, loadProject yields null and so does this method. Otherwise it copies every draft field
     * onto the project, writes it, and adds and saves the draft if the list does not contain it by
     * equals.
     */
    public synchronized AiExpandProject updateProject(AiExpandDraft aiExpandDraft) {
        if (aiExpandDraft == null) {
            return null;
        }

        AiExpandProject project = loadProject(aiExpandDraft.getId());
        if (project == null) {
            return null;
        }

        project.setId(aiExpandDraft.getId());
        project.setTaskId(aiExpandDraft.getTaskId());
        project.setEditTime(aiExpandDraft.getEditTime());
        project.setRatioTypeCode(aiExpandDraft.getRatioTypeCode());
        project.setSrcImagePath(aiExpandDraft.getSrcImagePath());
        project.setExpandType(aiExpandDraft.getExpandType());
        project.setScaleTypeCode(aiExpandDraft.getScaleTypeCode());
        project.setSrcNormalizedRectInExpand(aiExpandDraft.getSrcNormalizedRectInExpand());

        //保存配置文件
        saveProjectFile(project, aiExpandDraft);

        if (drafts == null) loadDrafts();
        if (!drafts.contains(aiExpandDraft)) {
            drafts.add(aiExpandDraft);
            saveDrafts();//保存草稿箱列表
        }

        EventBus.getDefault().post(new ProjectChangedEvent(5));
        return project;
    }

    /*创建一个aiExpandProject*/
    public synchronized AiExpandProject createProject(AiExpandDraft draft) {
        // Builds a fresh project from every draft field and overwrites any existing project file.
        // It then adds the draft to the list and saves the list if the draft is not already held.
        if (draft == null) return null;
        Log.e("devtrace", " + " + draft.getId());
        AiExpandProject aiExpandProject = new AiExpandProject();
        aiExpandProject.setId(draft.getId());
        aiExpandProject.setTaskId(draft.getTaskId());
        aiExpandProject.setEditTime(draft.getEditTime());
        aiExpandProject.setRatioTypeCode(draft.getRatioTypeCode());
        aiExpandProject.setSrcImagePath(draft.getSrcImagePath());
        aiExpandProject.setExpandType(draft.getExpandType());
        aiExpandProject.setScaleTypeCode(draft.getScaleTypeCode());
        aiExpandProject.setSrcNormalizedRectInExpand(draft.getSrcNormalizedRectInExpand());

        //保存配置文件
        saveProjectFile(aiExpandProject, draft);

        if (drafts == null) loadDrafts();
        if (!drafts.contains(draft)) {
            drafts.add(draft);
            saveDrafts();//保存草稿箱列表
        }

        EventBus.getDefault().post(new ProjectChangedEvent(5));
        return aiExpandProject;
    }

    /**
     * Takes the project content from taskData, which must be non-null because its rect is read
     * directly. Only the id comes from the draft.
     */
    public synchronized AiExpandProject createProjectFromTask(AiExpandDraft draft, AiExpandTaskData taskData) {
        if (draft == null) {
            return null;
        }
        Log.e("devtrace", " + " + draft.getId());
        AiExpandProject aiExpandProject = new AiExpandProject();
        aiExpandProject.setId(draft.getId());
        aiExpandProject.setAiExpandTaskData(taskData);
        aiExpandProject.setSrcNormalizedRectInExpand(taskData.getSrcNormalizedRectInExpand());
        //保存配置文件
        saveProjectFile(aiExpandProject, draft);
        if (drafts == null) {
            loadDrafts();
        }
        if (!drafts.contains(draft)) {
            drafts.add(draft);
            saveDrafts();//保存草稿箱列表
        }

        EventBus.getDefault().post(new ProjectChangedEvent(5));
        return aiExpandProject;
    }


    /**
     * Hands r to the background runner; the draft list is loaded on that thread before r runs.
     */
    public void runAsync(Runnable r) {
        ThreadUtils.runInBackground(() -> runAsyncTask(r));
    }

    /**
     * 删除单个草稿
     */
    public synchronized boolean deleteDraft(AiExpandDraft draft) {
        // Returns false if the list was never loaded, the draft is null, or no entry shares its
        // id. The scan keeps the last entry with a matching id and removes only that one. It then
        // saves the list and deletes the draft's folder under the project directory.
        if (drafts == null || draft == null) return false;
        AiExpandDraft item = null;
        for (AiExpandDraft ab : drafts) {
            if (ab.getId() == draft.getId()) {
                item = ab;
            }
        }
        if (item == null) return false;
        drafts.remove(item);
        saveDrafts();

        File dir = new File(getDraftDir(draft.getId()));
        if (dir.exists() && dir.isDirectory()) {
            com.dranonix.art.generator.utils.FileUtils.deleteDir(dir);
        }

        EventBus.getDefault().post(new ProjectChangedEvent(5));
        return true;
    }

    /**
     * 放弃扩图，删除该组内所有草稿
     */
    public synchronized boolean abandonDraftGroup(AiExpandDraft draft) {
        // Removes every draft whose group id matches, together with its folder. It saves and posts
        // the event once, and only if something was removed. It returns true whenever the list is
        // loaded and the draft is non-null, even if no draft matched.
        boolean hasDeleteProject = false;
        if (drafts == null || draft == null) return false;
        Log.e("devtrace abandonExpand", "groupId = " + draft.getGroupId());
        // Iterating a copy lets the loop remove from drafts without a
        // ConcurrentModificationException.
        List<AiExpandDraft> snapshot = new ArrayList<>(drafts);
        for (AiExpandDraft aiExpandDraft : snapshot) {
            Log.e("devtrace abandonExpand", "each draftId = " + aiExpandDraft.getProjectId() + ", " +
                    "each groupId = " + aiExpandDraft.getGroupId());
            if (aiExpandDraft.getGroupId() == draft.getGroupId()) {
                drafts.remove(aiExpandDraft);
                File dir = new File(getDraftDir(aiExpandDraft.getId()));
                if (dir.exists() && dir.isDirectory()) {
                    com.dranonix.art.generator.utils.FileUtils.deleteDir(dir);
                }
                Log.e("devtrace abandonExpand", "draftId = " + aiExpandDraft.getProjectId());
                hasDeleteProject = true;
            }
        }
        Log.e("devtrace expand delete", "hasDeleteProject? " + hasDeleteProject);
        if (hasDeleteProject) {
            saveDrafts();
            EventBus.getDefault().post(new ProjectChangedEvent(5));
        }

        return true;
    }

    /**
     * Linear scan that skips null entries and returns the first id match, or null if there is
     * none.
     */
    public synchronized AiExpandDraft findDraftById(long id) {
        if (drafts == null) loadDrafts();
        for (AiExpandDraft draft : drafts) {
            if (draft == null) continue;
            if (draft.getId() == id) return draft;
        }
        return null;
    }

    /**
     * Returns a new list, so callers can modify it without changing the drafts.
     */
    public synchronized List<AiExpandDraft> findDraftsByGroup(long groupId) {
        List<AiExpandDraft> list = new ArrayList<>();
        if (drafts == null) loadDrafts();
        for (AiExpandDraft draft : drafts) {
            if (draft == null) continue;
            if (draft.getGroupId() == groupId) list.add(draft);
        }

        return list;
    }

    /**
     * Resolves the draft by id, then reads and parses its project file. Any failure is logged and
     * gives null. That includes an unknown id, because the path lookup then fails inside the try.
     */
    public AiExpandProject loadProject(long id) {
        AiExpandProject aiExpandProject = null;
        AiExpandDraft aiExpandDraft = findDraftById(id);
        try {
            // 读取json文件，进行deserialize成AiExpandProject
            String aiExpandProjectStr = FileUtils.readString(aiExpandDraft.getUsedProjectPath());
            aiExpandProject = JsonUtils.fromJson(aiExpandProjectStr, new com.fasterxml.jackson.core.type.TypeReference<AiExpandProject>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AiExpandProjectManager", "getAiExpandProject: 序列化失败getAiExpandProject()" +
                    e.getMessage());
        }

        return aiExpandProject;
    }

    /**
     * Same parse as loadProject, but from a given draft with no id lookup. Failures only print a
     * stack trace and return null.
     */
    public AiExpandProject readProject(AiExpandDraft aiExpandDraft) {
        AiExpandProject aiExpandProject = null;
        if (aiExpandDraft != null) {
            try {
                // 读取json文件，进行deserialize成AiExpandProject
                String aiExpandProjectStr = FileUtils.readString(aiExpandDraft.getUsedProjectPath());
                aiExpandProject = JsonUtils.fromJson(aiExpandProjectStr, new com.fasterxml.jackson.core.type.TypeReference<AiExpandProject>() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return aiExpandProject;
    }

    /**
     * Creates the folder on each call if it is absent. This relies on getDataDir ending with a
     * separator.
     */
    public String getProjectDir() {
        String projectDir = StoragePaths.getInstance().getDataDir() + "aiExpand";
        File dir = new File(projectDir);
        if (!dir.exists() || !dir.isDirectory()) dir.mkdirs();
        return projectDir;
    }

    /**
     * Returns the absolute path of the id-named subfolder of the project directory, creating it if
     * needed. For example, id 42 gives <project dir>/42.
     */
    public String getDraftDir(long id) {
        String projectDir = getProjectDir();
        File dir = new File(projectDir, String.valueOf(id));
        if (!dir.exists() || !dir.isDirectory()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Creates the shared src folder if needed and returns a path inside it; the file itself is not
     * created.
     */
    public String getSourceImagePath(String fileName) {
        String projectDir = StoragePaths.getInstance().getDataDir() + "aiExpand" + File.separator + "src";
        File dir = new File(projectDir);
        if (!dir.exists() || !dir.isDirectory()) dir.mkdirs();
        return projectDir + File.separator + fileName;
    }

    /**
     * Returns a sum of AI_EXPAND_COMFY_UI costs, not a count of drafts. For example, two
     * qualifying drafts at a cost of 4 give 8, while a draft edited 31 s ago adds nothing.
     */
    public synchronized int countPendingTasks() {
        if (drafts == null) loadDrafts();
        int pendingTasks = 0;
        if (drafts != null) {
            for (AiExpandDraft draft : drafts) {
                //submitState为0且30秒内编辑的才算排队中
                long currentTimeMillis = System.currentTimeMillis();
                if (draft.getSubmitState() == 0 && (currentTimeMillis - draft.getEditTime() < 30 * 1000)) {
                    pendingTasks += BillingManager.INSTANCE.getCost(ArtworkType.AI_EXPAND_COMFY_UI);
                }
            }
        }
        return pendingTasks;
    }

    /**
     * Always calls loadDrafts, which does nothing once the list is loaded. The draft argument must
     * be non-null.
     */
    public synchronized List<AiExpandDraft> findGroupDrafts(AiExpandDraft draft) {
        loadDrafts();
        List<AiExpandDraft> groupDraftList = new ArrayList<>();
        for (AiExpandDraft eachDraft : drafts) {
            if (eachDraft.getGroupId() == draft.getGroupId()) {
                groupDraftList.add(eachDraft);
            }
        }
        return groupDraftList;
    }

    /** Drafts the server accepted whose task has not finished yet (for polling after a restart). */
    public synchronized List<AiExpandDraft> getUploadingDrafts() {
        List<AiExpandDraft> list = new ArrayList<>();
        for (AiExpandDraft draft : getDrafts()) {
            if (draft.isProcessing()) {
                list.add(draft);
            }
        }
        return list;
    }

    /**
     * Returns the live list itself, not a copy, and does not take the lock, so callers share it
     * with the synchronized methods.
     */
    public List<AiExpandDraft> getDrafts() {
        if (drafts == null) {
            loadDrafts();
        }
        return drafts;
    }

    /**
     * Maps the draft's stateCode to a ProjectStatus value: 2 to success, 1 to failed, 3 to
     * illegal, and anything else to normal. Returns -1 when no draft has the id.
     */
    public int getStateCode(long draftId) {
        AiExpandDraft aiExpandDraft = findDraftById(draftId);
        if(aiExpandDraft==null){
            return -1;
        }
        int stateCode = ProjectStatus.STATUS_NORMAL;
        if (aiExpandDraft.getStateCode() == 2) {
            stateCode = ProjectStatus.STATUS_SUCCESS;
        } else if (aiExpandDraft.getStateCode() == 1) {
            if(stateCode == ProjectStatus.STATUS_NORMAL){
                stateCode = ProjectStatus.STATUS_FAILED;
            }
        }
        boolean isIll = aiExpandDraft.getStateCode() == 3;
        if(isIll){
            stateCode = ProjectStatus.STATUS_ILLEGAL;
        }

        return stateCode;
    }

    /**
     * Width over height of the saved expand image; for example, 1080 by 1920 gives 0.5625. Returns
     * 0 for a null draft or a zero height.
     */
    public float getAspectRatio(AiExpandDraft draft) {
        if(draft==null){
            return 0;
        }
        String path = draft.getExpandImgPath();

        int[] size = BitmapUtils.getImageSize(path);
        int height = size[1];
        if (height != 0) {
            float aspectRatio = 1f * size[0] / height;
            return aspectRatio;
        }

        return 0;
    }

    /**
     * True when the draft has a non-empty image URL; false for an unknown id.
     */
    public boolean hasResultImage(long draftId) {
        AiExpandDraft aiExpandDraft = findDraftById(draftId);
        if(aiExpandDraft==null){
            return false;
        }
        return !TextUtils.isEmpty(aiExpandDraft.getImageUrl());
    }

    /**
     * Each task check rereads the project file from disk. Here taskState 2 means succeeded, 1
     * running and 0 pending. An unknown id or unreadable file gives false.
     */
    public boolean isTaskSucceeded(long draftId) {
        AiExpandProject aiExpandProject = loadProject(draftId);
        if(aiExpandProject==null){
            return false;
        }
        return aiExpandProject.getTaskState() == 2;
    }

    public boolean isIllegalResult(long draftId) {
        AiExpandDraft aiExpandDraft = findDraftById(draftId);
        if(aiExpandDraft==null){
            return false;
        }
        return aiExpandDraft.isIllegalResult();
    }

    public boolean isTaskRunning(long draftId) {
        AiExpandProject aiExpandProject = loadProject(draftId);
        if(aiExpandProject==null){
            return false;
        }
        return aiExpandProject.getTaskState() == 1;
    }

    public boolean isTaskPending(long draftId) {
        AiExpandProject aiExpandProject = loadProject(draftId);
        if(aiExpandProject==null){
            return false;
        }
        return aiExpandProject.getTaskState() == 0;
    }
}
