/*
 * Keeps the list of MV drafts, saved as one JSON file in the config directory, and a memory cache
 * of MV projects, each saved as its own JSON file at its draft's project path. Drafts load lazily
 * on first use, and projects load from disk on a cache miss in findProject. Create, attach and
 * update methods change a draft and its project, write the project file, save the draft list and
 * post ProjectChangedEvent(4). The refresh and update-by-task methods turn the per-dream state
 * codes into a draft-level taskState, request a refund through BillingManager3 when some dreams
 * failed and others finished, and write a 720-pixel thumbnail on success. Query methods read
 * taskState (0, 1, 2, 3) and the dream state codes for callers.
 */
package com.dranonix.art.generator.manager;

import org.greenrobot.eventbus.EventBus;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import app.context.AppContext;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.bean.aidream.MvProject;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.creativeTemplate.mv.MvTemplateData;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import com.dranonix.art.generator.utils.JsonUtils;
import event.ProjectChangedEvent;
import artwork.ArtworkType;

public class MvProjectManager {
    /**
     * Project cache. Create and update methods add to it, and findProject fills it lazily from
     * disk. The list itself is never written out; each project goes to its own draft's project
     * path.
     */
    private List<MvProject> projects = new ArrayList<>();
    /**
     * A null value means the drafts have not been read yet; getDrafts, findDraft and the other
     * readers call loadDrafts before they touch it.
     */
    private List<MvDraft> drafts;
    /**
     * Guards compound edits to drafts and projects. The synchronized methods lock the instance
     * monitor instead, which is a different monitor from this object.
     */
    private final Object lock = new Object();

    /**
     * Loads once, because later calls return at the null check. A missing config file or any parse
     * exception leaves an empty list. After loading, every draft still at submitState 0 becomes 2,
     * which the setSubmitFailed doc describes as failed. A submission left at 0 when the drafts
     * were last saved is therefore reported as failed, and countRecentPendingImages no longer
     * counts it.
     */
    private synchronized void loadDrafts() {
        if (drafts != null) {
            return;
        }
        String configFilePath = getConfigFilePath();
        if (!new File(configFilePath).exists()) {
            drafts = new ArrayList<>();
            return;
        }
        try {
            drafts = JsonUtils.fromJson(FileUtils.readText(configFilePath), new com.fasterxml.jackson.core.type.TypeReference<ArrayList<MvDraft>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MvProjectManager", "loadDraft: " + e.getMessage(), e);
            drafts = new ArrayList<>();
        }
        // Covers a null result from the parser. In that case drafts stays null, and the next
        // getDrafts or findDraft call tries the load again.
        if (drafts != null) {
            for (MvDraft draft : drafts) {
                if (draft.submitState == 0) {
                    draft.submitState = 2;
                }
            }
        }
    }

    /**
     * The file name is appended directly, so this path relies on getConfigDir already ending in a
     * separator.
     */
    private String getConfigFilePath() {
        return StoragePaths.getInstance().getConfigDir() + "mvProjectConfig.json";
    }

    /**
     * Private constructor for the holder idiom. Holder.INSTANCE is created when getInstance first
     * touches the Holder class, and class initialization runs it only once.
     */
    private MvProjectManager() {
    }

    public static MvProjectManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final MvProjectManager INSTANCE = new MvProjectManager();
    }

    /**
     * 是不是任务正在执行中
     */
    public boolean isTaskProcessing(long projectId) {
        // findProject may read the project from disk. A project with no matching draft counts as
        // processing (true). Otherwise the result is true only for taskState 1.
        MvProject project = findProject(projectId);
        if (project == null) {
            return false;
        }
        MvDraft draft = findDraft(project.id);
        if (draft == null) {
            return true;
        }
        return draft.taskState == 1;
    }

    /**
     * Follows the same pattern as isTaskProcessing: false without a project, true when the draft
     * is missing, otherwise true only for taskState 0.
     */
    public boolean isTaskPending(long projectId) {
        MvProject project = findProject(projectId);
        if (project == null) {
            return false;
        }
        MvDraft draft = findDraft(project.id);
        if (draft == null) {
            return true;
        }
        return draft.taskState == 0;
    }

    /**
     * Returns null and changes nothing when no draft has this id. submitState is reset to 0, the
     * value that countRecentPendingImages counts for 30 seconds. For vip it is set straight to 2,
     * so that draft adds no pending cost.
     */
    public MvDraft markTaskStarted(long projectId, boolean vip) {
        synchronized (lock) {
            MvDraft draft = findDraft(projectId);
            if (draft == null) {
                return null;
            }
            draft.taskState = 1;
            draft.editTime = System.currentTimeMillis();
            draft.submitState = 0;
            if (vip) {
                draft.submitState = 2;
            }
            if (drafts == null) {
                loadDrafts();
            }
            saveDrafts();
            // Every change in this class posts the same event code, 4, so listeners reload the MV
            // draft list whatever changed.
            EventBus.getDefault().post(new ProjectChangedEvent(4));
            return draft;
        }
    }

    /**
     * Pairs data[i] with indexes[i] until the shorter list ends, and replaces the project's dream
     * at that index. Example: aiDreamDrafts [a,b,c], data [x], indexes [1] removes b and inserts
     * x, giving [a,x,c]. An index equal to the size appends. An index beyond the size makes add
     * throw IndexOutOfBoundsException. Returns null when either the draft or the project is
     * missing.
     */
    public MvDraft attachAiDreamDrafts(long projectId, List<AiDreamDraft> data, List<Integer> indexes) {
        synchronized (lock) {
            MvDraft draft = findDraft(projectId);
            MvProject project = findProject(projectId);
            if (draft == null || project == null) {
                return null;
            }
            if (project.aiDreamDrafts == null) {
                project.aiDreamDrafts = new ArrayList<>();
            }
            draft.taskState = 1;
            draft.editTime = System.currentTimeMillis();
            draft.submitState = 1;

            // 替换
            for (int i = 0; i < data.size() && i < indexes.size(); i++) {
                int index = indexes.get(i);
                AiDreamDraft dream = data.get(i);
                if (project.aiDreamDrafts.size() > index) {
                    project.aiDreamDrafts.remove(index);
                }
                project.aiDreamDrafts.add(index, dream);
            }

            // taskIds is rebuilt only from the new data, so the ids of dreams left in place are
            // not kept in it.
            draft.taskIds = new ArrayList<>();
            for (AiDreamDraft dream : data) {
                draft.taskIds.add(dream.taskId);
            }
            draft.comfyUI = project.isComfyUI();
            // The project file is written before the draft list is saved, so the draft's taskState
            // 1 is stored together with a project file that already holds the new dreams.
            FileUtils.writeString(JsonUtils.toJson(project), draft.getUsedProjectPath());

            if (drafts == null) {
                loadDrafts();
            }
            saveDrafts();
            EventBus.getDefault().post(new ProjectChangedEvent(4));
            return draft;
        }
    }

    /**
     * Does nothing before the drafts are loaded or when serialization gives an empty string. It
     * takes no lock itself; the methods in this class call it from inside their synchronized
     * (lock) blocks.
     */
    public void saveDrafts() {
        if (drafts == null) {
            return;
        }
        String json = JsonUtils.toJson(drafts);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        FileUtils.writeText(json, getConfigFilePath());
    }

    /**
     * 项目内是否包含 taskId
     */
    public boolean containsTaskId(long projectId, String taskId) {
        // Returns false for a missing project, an empty or null taskId, or a project with no
        // dreams. The scan has no early exit, so it checks every dream.
        MvProject project = findProject(projectId);
        boolean contain = false;
        if (project != null && !TextUtils.isEmpty(taskId)) {
            if (project.aiDreamDrafts != null && project.aiDreamDrafts.size() != 0) {
                for (AiDreamDraft dream : project.aiDreamDrafts) {
                    if (taskId.equals(dream.taskId)) {
                        contain = true;
                    }
                }
            }
        }
        return contain;
    }

    /**
     * For each draft at taskState 1, looks only at cached projects with the same id. A project
     * never loaded into the cache is skipped. Nothing changes while any dream is unfinished. When
     * all are finished: [0,3,0] requests a refund for the 3 and ends at taskState 2. [3,3] makes
     * no refund and also ends at 2. [0,0] ends at 0, or at 3 when any dream reports an illegal
     * result.
     */
    public void refreshDraftStates() {
        synchronized (lock) {
            for (MvDraft draft : getDrafts()) {
                if (draft.taskState == 1) {
                    Log.e("MvProjectManager", "updateDraft: " + draft);
                    for (MvProject project : projects) {
                        if (project.id == draft.id) {
                            if (project.aiDreamDrafts != null && project.aiDreamDrafts.size() > 0) {
                                // The file is rewritten before the states are evaluated, so it
                                // holds the current dream states even when the draft stays at
                                // taskState 1.
                                FileUtils.writeString(JsonUtils.toJson(project), draft.getUsedProjectPath());
                                boolean allComplete = true;
                                boolean allFailed = true;
                                // Ends as the id of the last failed dream, so a project gets at
                                // most one refund request, even when several of its dreams failed.
                                String runningTaskId = "";
                                boolean taskReleased = false;
                                boolean illegalContent = false;
                                // 状态 0 与 3 视为已结束，其中 3 为失败；遇到其他状态即视为未结束
                                for (AiDreamDraft dream : project.aiDreamDrafts) {
                                    if (dream.stateCode == 0 || dream.stateCode == 3) {
                                        if (dream.stateCode == 3) {
                                            taskReleased = true;
                                            runningTaskId = dream.taskId;
                                        } else {
                                            allFailed = false;
                                        }
                                        if (dream.isIllegalResult()) {
                                            illegalContent = true;
                                        }
                                    } else {
                                        allComplete = false;
                                        break;
                                    }
                                }
                                if (allComplete) {
                                    if (draft.taskState == 1 && !allFailed && taskReleased) {
                                        // The refund runs with callbacks. On success, credits are
                                        // refreshed through refreshBillingAfterSuccess. The
                                        // failure callback, onBillingFailure, has an empty body.
                                        BillingManager3.INSTANCE.refundTask(runningTaskId,
                                                () -> refreshBillingAfterSuccess(),
                                                () -> onBillingFailure()
                                        );
                                    }
                                    // Once taskState is changed from 1, this draft is skipped on
                                    // later refreshes. This keeps the refund from being requested
                                    // again for the same project.
                                    draft.taskState = taskReleased ? 2 : 0;
                                    // 如果任务完成，并且判断违规也完成，判断是不是成功，还是失败
                                    if (draft.taskState == 0 && illegalContent) {
                                        draft.taskState = 3;
                                    }
                                    draft.needNotice = true;
                                    Log.e("MvProjectManager", "updateDraft: upload" + draft);
                                    if (draft.taskState == 0) {
                                        // Only a successful draft (taskState 0) gets a thumbnail.
                                        // The image is decoded with 720 by 720 as the size bounds
                                        // and saved at quality 95 to the draft's thumbnail path.
                                        Bitmap bitmap = BitmapUtils.decodeScaled(project.getThumbnailPicPath(), 720, 720);
                                        BitmapUtils.saveBitmap(bitmap, draft.getUsedThumbPath(), 95);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Saves and posts the event even when no draft changed.
            saveDrafts();
            EventBus.getDefault().post(new ProjectChangedEvent(4));
        }
    }

    /**
     * Works like refreshDraftStates but stops at the first draft at taskState 1 whose cached
     * project has a dream with the argument's taskId. Only that taskId is read from the argument.
     * The states come from the cached project's own entries, so those entries must already hold
     * the new stateCode. Returns whether a match was found.
     */
    public boolean updateDraftByTask(AiDreamDraft dream) {
        synchronized (lock) {
            Log.e("MvProjectManager", "updateDraft: one");
            boolean update = false;
            for (MvDraft draft : getDrafts()) {
                // Stops the outer draft loop once a project has been handled.
                if (update) {
                    break;
                }
                if (draft.taskState == 1) {
                    for (MvProject project : projects) {
                        if (project.id == draft.id) {
                            if (project.aiDreamDrafts != null && project.aiDreamDrafts.size() > 0) {
                                for (AiDreamDraft aiDre : project.aiDreamDrafts) {
                                    if (Objects.equals(aiDre.taskId, dream.taskId)) {
                                        update = true;
                                        break;
                                    }
                                }
                                if (update) {
                                    Log.e("MvProjectManager", "updateDraft: " + draft);
                                    FileUtils.writeString(JsonUtils.toJson(project), draft.getUsedProjectPath());
                                    boolean allComplete = true;
                                    boolean allFailed = true;
                                    String runningTaskId = "";
                                    boolean taskReleased = false;
                                    boolean illegalContent = false;
                                    // 状态 0 与 3 视为已结束，其中 3 为失败；遇到其他状态即视为未结束
                                    for (AiDreamDraft aiDre : project.aiDreamDrafts) {
                                        if (aiDre.stateCode == 0 || aiDre.stateCode == 3) {
                                            if (aiDre.stateCode == 3) {
                                                taskReleased = true;
                                                runningTaskId = aiDre.taskId;
                                            } else {
                                                allFailed = false;
                                            }
                                            if (aiDre.isIllegalResult()) {
                                                illegalContent = true;
                                            }
                                        } else {
                                            allComplete = false;
                                            break;
                                        }
                                    }
                                    if (allComplete) {
                                        // Takes the same refund path as refreshDraftStates but
                                        // with its own callbacks. On success,
                                        // refreshBillingAfterRetry refreshes credits.
                                        if (draft.taskState == 1 && !allFailed && taskReleased) {
                                            BillingManager3.INSTANCE.refundTask(runningTaskId,
                                                    () -> refreshBillingAfterRetry(),
                                                    () -> onBillingRetryFailure()
                                            );
                                        }
                                        draft.taskState = taskReleased ? 2 : 0;
                                        // 如果任务完成，并且判断违规也完成，判断是不是成功，还是失败
                                        if (draft.taskState == 0 && illegalContent) {
                                            draft.taskState = 3;
                                        }
                                        draft.needNotice = true;
                                        Log.e("MvProjectManager", "updateDraft: " + draft);
                                        if (draft.taskState == 0) {
                                            Bitmap bitmap = BitmapUtils.decodeScaled(project.getThumbnailPicPath(), 720, 720);
                                            BitmapUtils.saveBitmap(bitmap, draft.getUsedThumbPath(), 95);
                                        }
                                    }
                                }
                                if (update) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            saveDrafts();
            EventBus.getDefault().post(new ProjectChangedEvent(4));
            return update;
        }
    }

    /**
     * Matches by id, not by reference, so a copy of a draft also works. Saves, but posts no event.
     */
    public void markNeedNotice(MvDraft draft) {
        if (draft == null) return;
        synchronized (lock) {
            for (MvDraft mvDraft : getDrafts()) {
                if (mvDraft != null && mvDraft.id == draft.id) {
                    mvDraft.needNotice = true;
                }
            }
            saveDrafts();
        }
    }

    /**
     * Finds the first draft, at any taskState, whose cached project has the dream's taskId, and
     * rewrites only that project's JSON file. It writes no image, changes no state and posts no
     * event, but it still saves the draft list.
     */
    public void refreshDraftThumbByTask(AiDreamDraft dream) {
        synchronized (lock) {
            Log.e("MvProjectManager", "updateDraft: one");
            boolean update = false;
            for (MvDraft draft : getDrafts()) {
                if (update) {
                    break;
                }
                for (MvProject project : projects) {
                    if (project.id == draft.id) {
                        if (project.aiDreamDrafts != null && project.aiDreamDrafts.size() > 0) {
                            for (AiDreamDraft aiDre : project.aiDreamDrafts) {
                                if (Objects.equals(aiDre.taskId, dream.taskId)) {
                                    update = true;
                                    break;
                                }
                            }
                            if (update) {
                                Log.e("MvProjectManager", "updateDraft: " + draft);
                                FileUtils.writeString(JsonUtils.toJson(project), draft.getUsedProjectPath());
                            }
                            if (update) {
                                break;
                            }
                        }
                    }
                }
            }
            saveDrafts();
        }
    }

    /**
     * Ignored when the project has no draft. After the file is written, the given object replaces
     * the last cached project with the same id and moves to the end of the cache. If the cache
     * held duplicate ids, the earlier copies stay.
     */
    public void updateProject(MvProject project) {
        synchronized (lock) {
            MvDraft draft = findDraft(project.id);
            if (draft == null) {
                return;
            }
            FileUtils.writeString(JsonUtils.toJson(project), draft.getUsedProjectPath());
            MvProject stored = null;
            for (MvProject mvproject : projects) {
                if (mvproject.id == project.id) {
                    stored = mvproject;
                }
            }
            if (stored != null) {
                projects.remove(stored);
            }
            projects.add(project);
        }
    }

    /**
     * A null list throws. The id is the first dream's id, or a random long from the UUID's low 64
     * bits when the list is empty; the UUID is generated in both cases. For a greeting artwork the
     * name is read from element 0, so that branch needs a non-empty list.
     */
    public MvDraft createDraftFromAiDreams(List<AiDreamDraft> aiDreamDrafts, MvTemplateData mvTemplateData) {
        if (aiDreamDrafts == null) {
            throw new RuntimeException("aiDreamDrafts != null");
        }
        synchronized (lock) {
            MvDraft draft = new MvDraft();
            long projectId = UUID.randomUUID().getLeastSignificantBits();
            draft.id = aiDreamDrafts.isEmpty() ? projectId : aiDreamDrafts.get(0).id;
            draft.editTime = System.currentTimeMillis();
            draft.projectJsonName = draft.id + ".json";
            draft.thumbnail = draft.id + ".webp";
            draft.taskIds = new ArrayList<>();
            for (AiDreamDraft aiDre : aiDreamDrafts) {
                draft.taskIds.add(aiDre.taskId);
            }
            Artwork artwork = ArtworkHomeViewModel.getInstance().findArtworkByCreativeId(mvTemplateData.getMvTemplateId());
            if (artwork != null) {
                if (artwork.isSfGreeting()) {
                    draft.projectName = aiDreamDrafts.get(0).style.getPromptValue();
                } else {
                    String language = AppContext.context.getString(R.string.language_key);
                    String name = artwork.getDisplayName(language);
                    if (!TextUtils.isEmpty(name)) {
                        draft.projectName = name;
                    }
                }
            }
            MvProject newProject = new MvProject();
            newProject.id = draft.id;
            newProject.aiDreamDrafts = aiDreamDrafts ;
            newProject.mvTemplateData = mvTemplateData;
            String projectJson = JsonUtils.toJson(newProject);
            projects.add(newProject);
            // With no task ids the draft is finished at once: taskState 0, plus a thumbnail when
            // the project has a thumbnail picture. Otherwise taskState keeps MvDraft's initial
            // value.
            if (draft.taskIds.size() == 0) {
                draft.taskState = 0;
                if (!TextUtils.isEmpty(newProject.getThumbnailPicPath())) {
                    Bitmap bitmap = BitmapUtils.decodeScaled(newProject.getThumbnailPicPath(), 720, 720);
                    BitmapUtils.saveBitmap(bitmap, draft.getUsedThumbPath(), 95);
                }
            }
            draft.comfyUI = newProject.isComfyUI();
            FileUtils.writeString(projectJson, draft.getUsedProjectPath());

            if (drafts == null) {
                loadDrafts();
            }
            // The draft is added, the list is sorted oldest first by editTime, and the list is
            // saved only in this branch.
            if (!drafts.contains(draft)) {
                drafts.add(draft);
                Collections.sort(drafts, (o1, o2) -> compareEditTimeFirst(o1, o2));

                saveDrafts();
            }
            EventBus.getDefault().post(new ProjectChangedEvent(4));
            return draft;
        }
    }

    /**
     * The draft is looked up by the first dream's id when there is one, and by draftId otherwise.
     * sceneIdList ends as the last dream's list. If the project is missing, the method returns
     * null after the draft's taskIds, submitState and name have already been changed in memory but
     * not saved. A greeting artwork needs a non-empty list.
     */
    public MvDraft updateDraftWithAiDreams(long draftId, List<AiDreamDraft> aiDreamDrafts, MvTemplateData mvTemplateData) {
        synchronized (lock) {
            // 更新 taskId
            MvDraft draft = findDraft(aiDreamDrafts.size() > 0 ? aiDreamDrafts.get(0).id : draftId);
            if (draft == null) {
                return null;
            }

            draft.taskIds = new ArrayList<>();
            draft.submitState = 1;
            for (AiDreamDraft aiDre : aiDreamDrafts) {
                draft.taskIds.add(aiDre.taskId);
                draft.sceneIdList = aiDre.getSceneIdList();
            }
            Artwork artwork = ArtworkHomeViewModel.getInstance().findArtworkByCreativeId(mvTemplateData.getMvTemplateId());
            if (artwork != null) {
                if (artwork.isSfGreeting()) {
                    draft.projectName = aiDreamDrafts.get(0).getDreamStyle().getPromptValue();
                } else {
                    String language = AppContext.context.getString(R.string.language_key);
                    String name = artwork.getDisplayName(language);
                    if (!TextUtils.isEmpty(name)) {
                        draft.projectName = name;
                    }
                }
            }
            MvProject oldProject = findProjectOfDraft(draft);
            if (oldProject == null) {
                return null;
            }
            oldProject.aiDreamDrafts = aiDreamDrafts;
            oldProject.mvTemplateData = mvTemplateData;
            String projectJson = JsonUtils.toJson(oldProject);
            // findProjectOfDraft caches any project it loads, so this add is for a project that is
            // not in the cache by that point.
            if (!projects.contains(oldProject)) {
                projects.add(oldProject);
            }
            // Same rule as createDraftFromAiDreams: a list with no task ids marks the draft
            // finished at taskState 0 and writes the thumbnail.
            if (draft.taskIds.size() == 0) {
                draft.taskState = 0;
                if (!TextUtils.isEmpty(oldProject.getThumbnailPicPath())) {
                    Bitmap bitmap = BitmapUtils.decodeScaled(oldProject.getThumbnailPicPath(), 720, 720);
                    BitmapUtils.saveBitmap(bitmap, draft.getUsedThumbPath(), 95);
                }
            }
            draft.comfyUI = oldProject.isComfyUI();
            FileUtils.writeString(projectJson, draft.getUsedProjectPath());

            if (drafts == null) {
                loadDrafts();
            }
            // The draft came from findDraft, so it is already in drafts and contains is true under
            // the equals contract. The branch is skipped, and these draft changes reach disk only
            // on a later saveDrafts call.
            if (!drafts.contains(draft)) {
                drafts.add(draft);
                Collections.sort(drafts, (o1, o2) -> compareEditTimeSecond(o1, o2));
                saveDrafts();
            }
            EventBus.getDefault().post(new ProjectChangedEvent(4));
            return draft;
        }
    }

    /**
     * Orders by the sign of the editTime difference, oldest first. For example, 1000 against 1500
     * gives -500, so it returns -1. compareEditTimeSecond and compareEditTimeThird have the same
     * body.
     */
    private static int compareEditTimeFirst(MvDraft o1, MvDraft o2) {
        long result = o1.editTime - o2.editTime;
        if (result > 0) {
            return 1;
        } else if (result < 0) {
            return -1;
        }
        return 0;
    }

    private static int compareEditTimeSecond(MvDraft o1, MvDraft o2) {
        long result = o1.editTime - o2.editTime;
        if (result > 0) {
            return 1;
        } else if (result < 0) {
            return -1;
        }
        return 0;
    }

    private static int compareEditTimeThird(MvDraft o1, MvDraft o2) {
        long result = o1.editTime - o2.editTime;
        if (result > 0) {
            return 1;
        } else if (result < 0) {
            return -1;
        }
        return 0;
    }

    /**
     * Reuses an existing draft with this id and resets it: new editTime, empty taskIds,
     * submitState 0 and the given comfyUI. Its taskState is not touched. The new project has a
     * template but no dreams. When the draft already existed, the contains check below skips the
     * save, as in updateDraftWithAiDreams.
     */
    public MvDraft createNewDraft(long projectId, boolean comfyUI, MvTemplateData mvTemplateData) {
        synchronized (lock) {
            MvDraft draft = findDraft(projectId);
            if (draft == null) {
                draft = new MvDraft();
            }
            draft.id = projectId;
            draft.editTime = System.currentTimeMillis();
            draft.projectJsonName = draft.id + ".json";
            draft.thumbnail = draft.id + ".webp";
            draft.taskIds = new ArrayList<>();
            draft.submitState = 0;
            draft.comfyUI = comfyUI;

            MvProject newProject = new MvProject();
            newProject.id = draft.id;
            newProject.mvTemplateData = mvTemplateData;
            String projectJson = JsonUtils.toJson(newProject);
            // The loop runs backwards so that remove(i) does not shift an unvisited element into
            // index i. Every cached project with this id is dropped.
            for (int i = projects.size() - 1; i >= 0; i--) {
                if (projects.get(i).id == newProject.id) {
                    projects.remove(i);
                }
            }
            projects.add(newProject);
            Log.e("MvProjectManager", "createNewDraft: " + projectJson);

            FileUtils.writeString(projectJson, draft.getUsedProjectPath());

            if (drafts == null) {
                loadDrafts();
            }
            if (!drafts.contains(draft)) {
                drafts.add(draft);
                Collections.sort(drafts, (o1, o2) -> compareEditTimeThird(o1, o2));
                saveDrafts();
            }
            EventBus.getDefault().post(new ProjectChangedEvent(4));
            return draft;
        }
    }

    /**
     * Returns false without loading when drafts is null, or when no draft has this id. The last
     * matching draft is removed. getDraftDirectory creates the folder if it is absent, so the
     * exists check passes and the folder is deleted. The cached project stays in projects.
     */
    public boolean deleteDraft(long projectId) {
        synchronized (lock) {
            if (drafts == null) {
                return false;
            }
            MvDraft finalDraft = null;
            for (MvDraft draft : drafts) {
                if (draft.id == projectId) {
                    finalDraft = draft;
                }
            }
            if (finalDraft == null) {
                return false;
            }
            drafts.remove(finalDraft);
            saveDrafts();
            final File draftDir = new File(getDraftDirectory(projectId));
            if (draftDir.exists() && draftDir.isDirectory()) {
                FileUtils.deleteDir(draftDir);
            }
            EventBus.getDefault().post(new ProjectChangedEvent(4));
            return true;
        }
    }

    /** Marks the draft's submission as failed (submitState 2) or accepted again (1). */
    public void setSubmitFailed(long projectId, boolean failed) {
        // Returns before posting when the draft is missing. The event is posted after the lock is
        // released.
        synchronized (lock) {
            MvDraft draft = findDraft(projectId);
            if (draft == null) return;
            draft.submitState = failed ? 2 : 1;
            saveDrafts();
        }
        EventBus.getDefault().post(new ProjectChangedEvent(4));
    }

    /**
     * Has a side effect: it creates the project directory and the subfolder named after the id
     * when they are missing.
     */
    public String getDraftDirectory(long projectId) {
        final String mvProjectDirectory = getProjectDirectory();
        final File dir = new File(mvProjectDirectory, String.valueOf(projectId));
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Adds one IMG_TO_IMG cost for each draft at submitState 0 that was edited less than 30000 ms
     * ago. For example, two such drafts with a cost of 5 give 10. It locks the instance monitor,
     * not lock.
     */
    public synchronized int countRecentPendingImages() {
        if (drafts == null) {
            loadDrafts();
        }
        int targetCost = 0;
        if (drafts != null) {
            for (MvDraft draft : drafts) {
                if (draft.submitState == 0) {
                    if (System.currentTimeMillis() - draft.editTime < 30000) {
                        targetCost += BillingManager.INSTANCE.getCost(ArtworkType.IMG_TO_IMG);
                    }
                }
            }
        }
        return targetCost;
    }


    /**
     * Returns the live list rather than a copy, so changes made through it affect the manager's
     * state.
     */
    public List<MvDraft> getDrafts() {
        if (drafts == null) {
            loadDrafts();
        }
        return drafts;
    }

    /**
     * Skips null entries and returns the first draft with the id, or null.
     */
    public synchronized MvDraft findDraft(long projectId) {
        if (drafts == null) {
            loadDrafts();
        }
        for (MvDraft draft : drafts) {
            if (draft != null && draft.id == projectId) {
                return draft;
            }
        }
        return null;
    }

    /**
     * Appends "mvProject" directly to the data directory and creates the folder when it is
     * missing.
     */
    public String getProjectDirectory() {
        final String mvProjectDirectory = StoragePaths.getInstance().getDataDir() + "mvProject";
        final File dir = new File(mvProjectDirectory);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return mvProjectDirectory;
    }

    /**
     * Searches only cached projects, with no lock and no disk reads, and returns the first project
     * holding the taskId.
     */
    public MvProject findProjectByTask(AiDreamDraft aiDreamDraft) {
        if (aiDreamDraft == null || TextUtils.isEmpty(aiDreamDraft.taskId)) {
            return null;
        }
        for (MvProject project : projects) {
            if (project != null && project.aiDreamDrafts != null) {
                for (AiDreamDraft dream : project.aiDreamDrafts) {
                    if (aiDreamDraft.taskId.equals(dream.taskId)) {
                        return project;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks the cache first. On a miss it reads the draft's project file, parses it and caches
     * the result. A missing draft gives null. A parse IOException gives null without caching
     * anything, so the next call reads the file again.
     */
    public MvProject findProject(long id) {
        synchronized (lock) {
            for (MvProject project : projects) {
                if (project.id == id) {
                    return project;
                }
            }

            MvDraft draft = findDraft(id);
            if (draft == null) {
                return null;
            }
            String projectJson = FileUtils.readString(draft.getUsedProjectPath());
            MvProject project = null;
            try {
                project = JsonUtils.readValue(projectJson, new com.fasterxml.jackson.core.type.TypeReference<MvProject>() {
                });
                if (project != null) {
                    projects.add(project);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return project;
        }
    }

    public MvProject findProjectOfDraft(MvDraft draft) {
        if (draft == null) {
            return null;
        }
        return findProject(draft.id);
    }

    /**
     * Collects the unfinished dreams (any state other than 0 or 3) of drafts at taskState 1.
     * findProjectOfDraft loads missing projects, so this call also fills the cache.
     */
    public List<AiDreamDraft> getRunningAiDreamDrafts() {
        List<AiDreamDraft> aiDreamDrafts = new ArrayList<>();
        if (drafts == null) {
            loadDrafts();
        }
        if (drafts != null) {
            for (MvDraft draft : drafts) {
                if (draft == null || draft.taskState != 1) {
                    continue;
                } else {
                    MvProject project = findProjectOfDraft(draft);
                    if (project == null) {
                        continue;
                    }
                    if (project.aiDreamDrafts != null) {
                        for (AiDreamDraft aiDre : project.aiDreamDrafts) {
                            if (aiDre != null) {
                                if (aiDre.stateCode == 3 || aiDre.stateCode == 0) {
                                    continue;
                                }
                                aiDreamDrafts.add(aiDre);
                            }

                        }
                    }
                }
            }
        }
        return aiDreamDrafts;
    }

    /**
     * Returns -1 when the project is missing, taskId is empty, the project has no dreams, or
     * taskId is not among them. Otherwise the status covers all of the project's dreams, not only
     * taskId. Examples: [1,2] gives DONE. [0,3] stays DEFAULT and then becomes FAILED. [2,3] gives
     * DONE, because stateCode 2 counts as unfinished in the failure check.
     */
    public int getTaskStatus(long projectId, String taskId) {
        MvProject project = findProject(projectId);
        if (project == null || TextUtils.isEmpty(taskId)) {
            return -1;
        }
        int taskStatus = TaskStatus.DEFAULT;
        if (project.aiDreamDrafts == null || project.aiDreamDrafts.size() == 0) {
            return -1;
        }
        /**
         * taskId 是否存在
         */
        boolean hasTask = false;
        for (AiDreamDraft dream : project.aiDreamDrafts) {
            if (taskId.equals(dream.taskId)) {
                hasTask = true;
            }
        }
        if (!hasTask) {
            return -1;
        }
        // 只要有任意状态是成功，则是成功
        for (AiDreamDraft dream : project.aiDreamDrafts) {
            if (dream.stateCode == 2) {
                taskStatus = TaskStatus.DONE;
            } else if (dream.stateCode == 1 && taskStatus == TaskStatus.DEFAULT) {
                taskStatus = TaskStatus.RUNNING;
            }
        }
        // 只要有失败且全部已结束，则是失败
        boolean hasFail = false;
        boolean hasNoPendding = true;
        for (AiDreamDraft dream : project.aiDreamDrafts) {
            if (dream.stateCode == 0 || dream.stateCode == 3) {
                if (dream.stateCode == 3) {
                    hasFail = true;
                }
            } else {
                hasNoPendding = false;
            }
        }
        if (hasNoPendding && hasFail) {
            return TaskStatus.FAILED;
        }
        return taskStatus;
    }

    /**
     * True for taskState 2, which refreshDraftStates sets when at least one dream failed. A
     * project without a draft also gives true.
     */
    public boolean isTaskDone(long projectId) {
        MvProject project = findProject(projectId);
        if (project == null) {
            return false;
        }
        MvDraft draft = findDraft(project.id);
        if (draft == null) {
            return true;
        }
        return draft.taskState == 2;
    }

    /**
     * Every dream needs a non-empty download URL list. A missing project or an empty dream list
     * gives false.
     */
    public boolean hasAllDownloadUrls(long projectId) {
        MvProject project = findProject(projectId);
        if (project == null) {
            return false;
        }
        if (project.aiDreamDrafts == null || project.aiDreamDrafts.size() == 0) {
            return false;
        }
        boolean success = true;
        for (AiDreamDraft dream : project.aiDreamDrafts) {
            if (dream.getDownloadUrlList().isEmpty()) {
                success = false;
            }
        }
        return success;
    }

    /**
     * True for taskState 3, which the refresh methods set when every dream finished at 0 and one
     * reported an illegal result. A project without a draft gives true.
     */
    public boolean isTaskFailed(long projectId) {
        MvProject project = findProject(projectId);
        if (project == null) {
            return false;
        }
        MvDraft draft = findDraft(project.id);
        if (draft == null) {
            return true;
        }
        return draft.taskState == 3;
    }

    /**
     * Success callback of the refund requested by refreshDraftStates. It refreshes the credit
     * balance after the refund.
     */
    private static void refreshBillingAfterSuccess() {
        BillingManager3.INSTANCE.refreshCredits();
    }

    private static void onBillingFailure() {
    }

    /**
     * Success callback of the refund requested by updateDraftByTask.
     */
    private static void refreshBillingAfterRetry() {
        BillingManager3.INSTANCE.refreshCredits();
    }

    private static void onBillingRetryFailure() {
    }
}
