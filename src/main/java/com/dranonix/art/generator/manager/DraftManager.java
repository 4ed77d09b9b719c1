/*
 * Keeps the app's AI image drafts on disk and in memory through one shared instance. It holds a
 * legacy draft list, a newer index of project summaries and a cache of full drafts. The lists load
 * lazily from JSON files in the config directory, and each draft also has its own JSON file there.
 * Saving a draft writes its project file and its draft file, rewrites the whole index, then posts
 * a ProjectChangedEvent. A one-time upgrade copies legacy drafts into the index, posts progress
 * events and sets a preference flag. Most methods that touch the lists are synchronized on the
 * instance.
 */
package com.dranonix.art.generator.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import app.context.AppContext;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.AppConstants;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;

import preference.PreferenceHelper;
import com.dranonix.art.generator.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import event.ProjectChangedEvent;
import event.UpgradeProgressEvent;
import org.greenrobot.eventbus.EventBus;
import com.fasterxml.jackson.core.type.TypeReference;
import assets.AssetPaths;

public class DraftManager {
    /**
     * Created when the class initializes, so the constructor's PollingManager.init() runs then;
     * getInstance hands out this object.
     */
    private static final DraftManager instance = new DraftManager();
    /**
     * Legacy draft list; null until loadDrafts runs, which happens only while the upgrade flag is
     * unset. cleanLegacyData sets it back to null.
     */
    private List<AiDreamDraft> drafts;
    /**
     * Index of project summaries; null until loadProjectInfos, which assigns an empty list when
     * the file is missing or reading it throws.
     */
    private List<AiDreamProjectInfo> projectInfos;

    /**
     * Full drafts already read or created. getDraft also adds whatever loadDraft returns, which
     * may be null, so searches skip null entries.
     */
    private final List<AiDreamDraft> cachedDrafts = new ArrayList<>();
    /**
     * Drafts handled so far by upgradeDrafts, counting both already-indexed and newly added ones;
     * volatile so reads from other threads see the latest value.
     */
    private volatile int migratedCount = 0;
    /**
     * The upgrade loop runs while this is true; cancelUpgrade clears it, and the loop then stops
     * before its next draft.
     */
    private volatile boolean upgrading = false;

    public DraftManager() {
        PollingManager.init();
    }

    @JsonIgnore
    public static float getUploadRatio(int cropType) {
        return AiDreamProject.getImageActualRatio(cropType);
    }

    public static DraftManager getInstance() {
        return instance;
    }

    private boolean hasProjectInfo(long draftId) {
        for (AiDreamProjectInfo aiDreamProjectInfo : projectInfos) {
            if (aiDreamProjectInfo.id == draftId) {
                return true;
            }
        }
        return false;
    }

    public void reset() {
    }

    /**
     * Arguments are swapped so a later update time sorts first, e.g. times 100 and 200 order as
     * 200 then 100; Long.compare avoids the overflow a subtraction could hit.
     */
    private static int compareByUpdateTimeDesc(AiDreamProjectInfo left, AiDreamProjectInfo right) {
        return Long.compare(right.getUpdateTime(), left.getUpdateTime());
    }

    /**
     * Loads the lists on the calling thread before the task runs, so the task sees them populated.
     */
    private void ensureLoadedAndRun(Runnable task) {
        ensureLoaded();
        task.run();
    }

    public void runAsync(Runnable task) {
        ThreadUtils.runOnBackground(() -> ensureLoadedAndRun(task));
    }

    /**
     * Same newest-first ordering as compareByUpdateTimeDesc.
     */
    private static int compareByUpdateTimeReversed(AiDreamProjectInfo left, AiDreamProjectInfo right) {
        return Long.compare(right.getUpdateTime(), left.getUpdateTime());
    }

    // The legacy draft list is only read while the upgrade has not been done yet
    private synchronized void ensureLoaded() {
        // Once the flag is set only the index is read; before that the legacy list is read first,
        // then the index. Being synchronized keeps two first callers from parsing the files twice.
        if (PreferenceHelper.getInstance().getBoolean("KEY_DRAFT_UPGRADE")) {
            loadProjectInfos();
        } else {
            loadDrafts();
            loadProjectInfos();
        }
    }

    private void loadProjectInfos() {
        // Only the first call reads the file; later calls keep the in-memory list, so changes made
        // to the file afterwards are not picked up.
        if (this.projectInfos == null) {
            String projectInfoPath = getProjectInfoConfigPath();
            File file = new File(projectInfoPath);
            if (!file.exists()) {
                projectInfos = new ArrayList<>();
                return;
            }

            try {
                String json = FileUtils.readText(projectInfoPath);
                projectInfos = JsonUtils.fromJson(json, new TypeReference<ArrayList<AiDreamProjectInfo>>() {
                });
                // 迭代所有草稿的 submitState
                for (AiDreamProjectInfo projectInfo : projectInfos) {
                    // Entries reloaded with state 0 become 2, so after a reload they no longer
                    // count toward getPendingCardDemand or the limit in canSubmitNewTask.
                    if (projectInfo.submitState == 0) {
                        projectInfo.submitState = 2;
                    }
                }
            } catch (Exception e) {
                // On any read or parse error the index starts empty, and the next saveProjectInfos
                // overwrites the file with whatever the list then holds.
                e.printStackTrace();
                projectInfos = new ArrayList<>();
            }
        }
    }

    private void loadDrafts() {
        // Parsed once; later calls keep the list already in memory.
        if (this.drafts != null) {
            return;
        }
        String draftConfigPath = getDraftConfigPath();
        File file = new File(draftConfigPath);
        if (!file.exists()) {
            this.drafts = new ArrayList<>();
            return;
        }
        try {
            String json = FileUtils.readText(draftConfigPath);
            drafts = JsonUtils.fromJson(json, new TypeReference<ArrayList<AiDreamDraft>>() {
            });
            // Becomes true if any legacy draft reports isSDXLDraft; the result is written to
            // preferences each time the legacy file is parsed.
            boolean oldXlUser = false;
            for (AiDreamDraft draft : drafts) {
                // 迭代所有草稿的 submitState
                if (draft.submitState == 0) {
                    draft.submitState = 2;
                }
                if (draft.isSDXLDraft()) {
                    oldXlUser = true;
                }
            }
            PreferenceHelper.getInstance().putBoolean("old_xl_user", oldXlUser);
        } catch (Exception e) {
            e.printStackTrace();
            drafts = new ArrayList<>();
        }
    }

    /**
     * Returns full drafts for index entries whose HD download state is 1, 2 or 3. Each is looked
     * up through getDraft, which may read it from disk and cache it; entries with no loadable
     * draft are skipped.
     */
    public synchronized List<AiDreamDraft> getDownloadingDrafts() {
        if (projectInfos == null) {
            ensureLoaded();
        }
        List<AiDreamDraft> drafts = new ArrayList<>();
        for (AiDreamProjectInfo aiDreamProjectInfo : projectInfos) {
            if (aiDreamProjectInfo.downloadHdState == 1
                    || aiDreamProjectInfo.downloadHdState == 3
                    || aiDreamProjectInfo.downloadHdState == 2) {
                AiDreamDraft draft = getDraft(aiDreamProjectInfo.id);
                if (draft != null) {
                    drafts.add(draft);
                }
            }
        }
        return drafts;
    }

    /**
     * Sums the card demand of entries still in submit state 0; the second null check covers a load
     * that leaves the list unset.
     */
    public synchronized int getPendingCardDemand() {
        if (projectInfos == null) {
            ensureLoaded();
        }
        int totalDemand = 0;
        if (projectInfos != null) {
            for (AiDreamProjectInfo projectInfo : projectInfos) {
                if (projectInfo.submitState == 0) {
                    totalDemand += projectInfo.getCardDemand();
                }
            }
        }
        return totalDemand;
    }

    /**
     * Not synchronized. For example, 10 legacy drafts with 4 handled gives 6. After
     * cleanLegacyData the upgrade flag is set, ensureLoaded reads only the index, drafts stays
     * null and the result is 0.
     */
    public int getRemainingMigrationCount() {
        if (drafts == null) {
            ensureLoaded();
        }
        if (drafts == null) {
            return 0;
        }
        return drafts.size() - migratedCount;
    }

    /**
     * Keeps entries in submit state 1 whose needQueryDraft is true, mapped to full drafts; missing
     * drafts are dropped.
     */
    public synchronized List<AiDreamDraft> getSubmittedDrafts() {
        if (projectInfos == null) {
            ensureLoaded();
        }
        List<AiDreamDraft> drafts = new ArrayList<>();
        for (AiDreamProjectInfo aiDreamProjectInfo : projectInfos) {
            if (aiDreamProjectInfo.submitState == 1) {
                if (!aiDreamProjectInfo.needQueryDraft()) {
                    continue;
                }
                AiDreamDraft draft = getDraft(aiDreamProjectInfo.id);
                if (draft != null) {
                    drafts.add(draft);
                }
            }
        }
        return drafts;
    }

    public synchronized List<AiDreamProjectInfo> getVisibleProjectInfos() {
        // Sorting a copy leaves the order of the shared index untouched.
        List<AiDreamProjectInfo> projectInfos = new ArrayList<>(getProjectInfos());
        Collections.sort(projectInfos, DraftManager::compareByUpdateTimeDesc);

        List<AiDreamProjectInfo> targetProjectInfos = new ArrayList<>();
        for (AiDreamProjectInfo projectInfo : projectInfos) {
            // Shown entries need state code 0 and a report state other than -1.
            if (projectInfo.stateCode == 0 && projectInfo.reportState != -1) {
                targetProjectInfos.add(projectInfo);
            }
        }
        return targetProjectInfos;
    }

    public synchronized List<AiDreamProjectInfo> getReportableProjectInfos() {
        // Reads the field directly without loading it, so the index must already be loaded before
        // this is called.
        List<AiDreamProjectInfo> projectInfos = new ArrayList<>(this.projectInfos);
        Collections.sort(projectInfos, DraftManager::compareByUpdateTimeReversed);

        List<AiDreamProjectInfo> list = new ArrayList<>();
        for (AiDreamProjectInfo aiDreamProjectInfo : projectInfos) {
            if (aiDreamProjectInfo == null || aiDreamProjectInfo.stateCode != 0)
                continue;
            // Entries with report state 0, 2 or 4 are left out, as are null entries and those with
            // a nonzero state code.
            if (aiDreamProjectInfo.reportState == 0 || aiDreamProjectInfo.reportState == 2 || aiDreamProjectInfo.reportState == 4)
                continue;
            list.add(aiDreamProjectInfo);
        }
        return list;
    }

    public synchronized boolean containsProjectInfo(long draftId) {
        // Does not trigger a load: an unloaded or empty index gives false.
        if (projectInfos == null || projectInfos.isEmpty()) {
            return false;
        }
        for (AiDreamProjectInfo projectInfo : projectInfos) {
            if (projectInfo.id == draftId) {
                return true;
            }
        }
        return false;
    }

    /**
     * False for a null project or when no draft can be loaded for its id.
     */
    public boolean isBaseProject(AiDreamProject project) {
        if (project == null) {
            return false;
        }
        AiDreamDraft draft = getDraft(project.id);
        if (draft == null) {
            return false;
        }
        return draft.isBaseDraft();
    }

    public boolean isUpgradeCancelled() {
        return PreferenceHelper.getInstance().getBoolean("KEY_DRAFT_UPGRADE_CANCEL");
    }

    public boolean isUpgradeDone() {
        return PreferenceHelper.getInstance().getBoolean("KEY_DRAFT_UPGRADE");
    }

    /** How many legacy drafts the upgrade has gone through so far. */
    public int getUpgradedCount() {
        return migratedCount;
    }

    /** Every draft of the index that can be loaded. */
    public synchronized List<AiDreamDraft> getAllDrafts() {
        List<AiDreamDraft> list = new ArrayList<>();
        for (AiDreamProjectInfo info : getProjectInfos()) {
            // Each lookup may read a draft file from disk and adds the result to the cache.
            AiDreamDraft draft = getDraft(info.id);
            if (draft != null) list.add(draft);
        }
        return list;
    }

    /** After the upgrade, the legacy draft list is no longer read: its file is removed. */
    public synchronized void cleanLegacyData() {
        // Runs only after the upgrade flag is set; with drafts null, isDraftListEmpty returns
        // false and getRemainingMigrationCount returns 0.
        if (!isUpgradeDone()) return;
        FileUtils.delete(getDraftConfigPath());
        drafts = null;
    }

    /** Drops the drafts kept in memory (they load again on demand). */
    public synchronized void release() {
        // getDraft later rereads each draft from its project_<id>.json, so in-memory changes that
        // were never saved are not in the reloaded copy.
        cachedDrafts.clear();
    }

    public boolean isDraftListEmpty() {
        // A list that was never loaded counts as not empty.
        return drafts != null && drafts.size() <= 0;
    }

    public void saveProjectFile(AiDreamProject project, AiDreamDraft draft) {
        // Writes the project JSON to the draft's own project path; the draft must be non-null, and
        // the result of the write is not checked.
        FileUtils.writeToFile(JsonUtils.toJson(project), draft.getUsedProjectPath());
    }

    /**
     * Writes the draft JSON to project_<id>.json in the config directory; returns false when
     * serialization yields empty text or anything throws.
     */
    public synchronized boolean saveDraftFile(AiDreamDraft draft) {
        try {
            String json = JsonUtils.toJson(draft);
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            return FileUtils.writeText(json, getProjectPath(draft.id));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void saveThumbnail(Bitmap bitmap, AiDreamDraft draft) {
        // Null or recycled bitmaps and null drafts are ignored, so nothing is saved.
        if (bitmap == null || bitmap.isRecycled() || draft == null) {
            return;
        }
        // editTime is set before saveDraftProject so the draft file written there carries the new
        // time.
        draft.editTime = System.currentTimeMillis();
        BitmapUtils.saveBitmap(bitmap, draft.getUsedThumbPath(), 5);
        saveDraftProject(draft);
    }

    public synchronized void addDraftToList(AiDreamDraft newDraft, TaskData taskData) {
        if (newDraft == null) {
            return;
        }
        // Builds a project record from the draft; both image names derive from the id, e.g. id 42
        // gives "ai_dream_pic42.png" and "ai_dream_pic242.png".
        AiDreamProject project = new AiDreamProject();
        project.id = newDraft.id;
        project.key = newDraft.getDisplayPrompt();
        project.srcName = "ai_dream_pic" + project.id + ".png";
        project.srcName2 = "ai_dream_pic2" + project.id + ".png";
        if (newDraft.getDreamStyle() != null) {
            project.prompt = newDraft.getDreamStyle().getStylePrompt();
            project.ratio = newDraft.getResultRatio();
            project.mode = newDraft.getDreamStyle().mode;
        }
        if (newDraft.imageCropInfo != null) {
            project.actualRatio = newDraft.imageCropInfo.actualRatio;
        }
        project.aiDreamImageType = taskData == null ? null : taskData.getAiDreamImageType();
        saveProjectFile(project, newDraft);
        // A draft already in the cache does not get a second index entry or a fresh draft-file
        // write here, but its project file is still rewritten and the event still posts.
        if (!cachedDrafts.contains(newDraft)) {
            cachedDrafts.add(newDraft);
            addProjectInfo(newDraft);
        }
        EventBus.getDefault().post(new ProjectChangedEvent(1));

    }

    /**
     * Appends without a duplicate check; the callers check first, through the cache or
     * hasProjectInfo. The draft file is written before the whole index is rewritten.
     */
    public synchronized void addProjectInfo(AiDreamDraft newDraft) {
        AiDreamProjectInfo projectInfo = new AiDreamProjectInfo();
        projectInfo.copy(newDraft);
        getProjectInfos().add(projectInfo);
        saveDraftFile(newDraft);
        saveProjectInfos();
    }

    /**
     * Rewrites the entire index file on every call; does nothing when the index was never loaded
     * or serializes to empty text.
     */
    public synchronized void saveProjectInfos() {
        if (projectInfos == null) {
            return;
        }
        String json = JsonUtils.toJson(projectInfos);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        FileUtils.writeText(json, getProjectInfoConfigPath());
    }

    public void saveDraftProject(AiDreamDraft draft) {
        if (draft == null) {
            return;
        }
        // The project file is rebuilt from the draft alone: aiDreamImageType and
        // imgCensorConclusion are not assigned here, unlike in addDraftToList and
        // saveDraftWithCensor.
        AiDreamProject project = new AiDreamProject();
        project.id = draft.id;
        project.key = draft.getDisplayPrompt();
        project.srcName = "ai_dream_pic" + project.id + ".png";
        project.srcName2 = "ai_dream_pic2" + project.id + ".png";
        if (draft.getDreamStyle() != null) {
            project.prompt = draft.getDreamStyle().getStylePrompt();
            project.ratio = draft.getResultRatio();
            project.mode = draft.getStyleMode();
        }
        if (draft.imageCropInfo != null) {
            project.actualRatio = draft.imageCropInfo.actualRatio;
        }
        saveProjectFile(project, draft);
        // Updates the existing index entry rather than adding one; a draft without an entry gets
        // only its files written.
        updateProjectInfo(draft);
        EventBus.getDefault().post(new ProjectChangedEvent(1));
    }


    /**
     * Not synchronized; an unloaded index always allows submission.
     */
    public boolean canSubmitNewTask() {
        if (projectInfos == null) {
            return true;
        }
        long currTime = System.currentTimeMillis();
        int count = 0;
        for (AiDreamProjectInfo projectInfo : projectInfos) {
            // Counts channel-1 entries submitted within SUBMIT_LIMIT_INTERVAL that are in submit
            // state 0 or state code 2; with three such entries the method returns false.
            if (projectInfo.taskChannel == 1
                    && currTime - projectInfo.submitTime < AppConstants.SUBMIT_LIMIT_INTERVAL && ((projectInfo.submitState == 0 || projectInfo.stateCode == 2))) {
                count++;
            }

        }
        if (count >= 3) {
            return false;
        }
        return true;
    }

    public void saveDraftWithCensor(AiDreamDraft newDraft, TaskData taskData) {
        if (newDraft == null) {
            return;
        }
        AiDreamProject project = new AiDreamProject();
        project.id = newDraft.id;
        project.key = newDraft.getDisplayPrompt();
        project.srcName = "ai_dream_pic" + project.id + ".png";
        project.srcName2 = "ai_dream_pic2" + project.id + ".png";
        if (newDraft.getDreamStyle() != null) {
            project.prompt = newDraft.getDreamStyle().getStylePrompt();
            project.ratio = newDraft.getResultRatio();
            project.mode = newDraft.getStyleMode();
        }
        if (newDraft.imageCropInfo != null) {
            project.actualRatio = newDraft.imageCropInfo.actualRatio;
        }
        // Unlike saveDraftProject, this also records the censor conclusion and the image type from
        // taskData in the project file.
        project.imgCensorConclusion = newDraft.imgCensorConclusion;
        project.aiDreamImageType = taskData == null ? null : taskData.getAiDreamImageType();
        saveProjectFile(project, newDraft);
        updateProjectInfo(newDraft);
        EventBus.getDefault().post(new ProjectChangedEvent(1));
    }

    public void cancelUpgrade() {
        // Clearing the field stops a running upgrade loop; the stored flag makes later
        // upgradeDrafts calls skip the copy entirely.
        upgrading = false;
        PreferenceHelper.getInstance().putBoolean("KEY_DRAFT_UPGRADE_CANCEL", true);
    }

    /**
     * Relies on synchronized helpers rather than its own lock. The draft file and index are saved
     * even when no entry matches the id.
     */
    public void updateProjectInfo(AiDreamDraft newDraft) {
        AiDreamProjectInfo projectInfo = findProjectInfo(newDraft.id);
        if (projectInfo != null) {
            projectInfo.copy(newDraft);
        }
        saveDraftFile(newDraft);
        saveProjectInfos();
    }

    public synchronized boolean deleteDraft(AiDreamDraft draft) {
        if (draft == null) {
            return false;
        }
        // Without an index entry nothing is deleted and the draft's files stay on disk.
        AiDreamProjectInfo projectInfo = findProjectInfo(draft.id);
        if (projectInfo == null) {
            return false;
        }
        projectInfos.remove(projectInfo);
        saveProjectInfos();

        removeCachedDraft(draft.id);

        FileUtils.delete(getProjectPath(draft.id));
        // getProjectDir creates the directory when it is absent, so the check that follows passes
        // whenever creation succeeded, and the directory is then removed.
        File file = new File(getProjectDir(draft.id));
        if (file.exists() && file.isDirectory()) {
            FileUtils.deleteDir(file);
        }
        EventBus.getDefault().post(new ProjectChangedEvent(1));
        return true;
    }

    public void upgradeDrafts(Runnable post) {
        // Runs the copy only when the upgrade is neither done nor cancelled; post still runs in
        // every case.
        if (!isUpgradeDone() && !isUpgradeCancelled()) {
            if (drafts == null) {
                ensureLoaded();
            }
            upgrading = true;
            for (AiDreamDraft draft : drafts) {
                if (!upgrading) {
                    break;
                }
                // Drafts already in the index are counted but not added again, so running the
                // upgrade again after an interruption does not duplicate entries.
                if (hasProjectInfo(draft.id)) {
                    reportMigrationProgress();
                    continue;
                }
                addProjectInfo(draft);
                reportMigrationProgress();
            }
            // Set even when the loop ended early through cancelUpgrade, so drafts not reached by
            // then are not copied on a later call.
            PreferenceHelper.getInstance().putBoolean("KEY_DRAFT_UPGRADE", true);
            EventBus.getDefault().post(new ProjectChangedEvent(1));
        }
        if (post != null) {
            post.run();
        }
    }

    public synchronized boolean deleteProjectInfo(AiDreamProjectInfo projectInfo) {
        if (projectInfo == null) {
            return false;
        }
        AiDreamProjectInfo curInfo = null;
        // The loop does not stop at the first match, so if ids repeat, the last matching entry is
        // the one removed.
        for (AiDreamProjectInfo info : projectInfos) {
            if (info.id == projectInfo.id) {
                curInfo = info;
            }
        }
        if (curInfo == null) {
            return false;
        }
        projectInfos.remove(curInfo);
        saveProjectInfos();

        removeCachedDraft(curInfo.id);

        FileUtils.delete(getProjectPath(curInfo.id));
        File file = new File(getProjectDir(curInfo.id));
        if (file.exists() && file.isDirectory()) {
            FileUtils.deleteDir(file);
        }
        EventBus.getDefault().post(new ProjectChangedEvent(1));
        return true;
    }

    private void removeCachedDraft(long draftId) {
        // Removes only the first cached draft with this id.
        Iterator<AiDreamDraft> it = cachedDrafts.iterator();
        while (it.hasNext()) {
            if (it.next().id == draftId) {
                it.remove();
                break;
            }
        }
    }

    private void reportMigrationProgress() {
        migratedCount++;
        // Fraction of legacy drafts handled, e.g. 3 of 12 gives 0.25; it is called only from the
        // upgrade loop, so the list holds at least one draft.
        float fraction = migratedCount * 1f / drafts.size();
        EventBus.getDefault().post(new UpgradeProgressEvent(fraction));
    }

    public synchronized boolean deleteByTaskId(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return false;
        }
        AiDreamProjectInfo curInfo = null;
        // Reads the field without loading it; entries without a task id are skipped, and the last
        // matching entry wins.
        for (AiDreamProjectInfo projectInfo : projectInfos) {
            if (TextUtils.isEmpty(projectInfo.taskId)) {
                continue;
            }
            if (projectInfo.taskId.equals(taskId)) {
                curInfo = projectInfo;
            }
        }
        if (curInfo == null) {
            return false;
        }
        projectInfos.remove(curInfo);
        saveProjectInfos();

        removeCachedDraft(curInfo.id);

        FileUtils.delete(getProjectPath(curInfo.id));
        File file = new File(getProjectDir(curInfo.id));
        if (file.exists() && file.isDirectory()) {
            FileUtils.deleteDir(file);
        }
        EventBus.getDefault().post(new ProjectChangedEvent(1));
        return true;
    }

    public void setEnhanceTaskPath(AiDreamDraft targetDraft, String highSavePath) {
        if (targetDraft == null) return;
        // Does nothing when the draft already has an enhance save path.
        if (!TextUtils.isEmpty(targetDraft.saveEnhanceTaskPath())) return;
        targetDraft.setEnhanceTaskSavePath(highSavePath);
        // If the stored path is still empty, the enhance task id, HD url and download state are
        // cleared to 0; otherwise the state becomes 5, which getDownloadingDrafts does not
        // include.
        if (targetDraft.enhanceTaskPathIsEmpty()) {
            targetDraft.enhanceTaskId = "";
            targetDraft.hdUrl = "";
            targetDraft.downloadHdState = 0;
        } else {
            targetDraft.downloadHdState = 5;
        }
        getInstance().updateProjectInfo(targetDraft);
    }

    public String getProjectRootDir() {
        // Project files live under the data directory; the directory is created on demand, and the
        // mkdirs result is not checked.
        String dir = StoragePaths.getInstance().getDataDir() + "aiDream";
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return dir;
    }

    public String getProjectDir(long id) {
        String projectRootDir = getProjectRootDir();
        // One subdirectory per project id, created on every call if it is missing; the absolute
        // path is returned.
        File file = new File(projectRootDir, String.valueOf(id));
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public synchronized AiDreamDraft getDraft(long draftId) {
        // An id of -1 never resolves to a draft.
        if (draftId == -1) {
            return null;
        }
        for (AiDreamDraft cachedDraft : cachedDrafts) {
            if (cachedDraft != null && cachedDraft.id == draftId) {
                return cachedDraft;
            }
        }

        // A draft that fails to load is cached as null, but the search skips nulls, so the next
        // call reads the file again.
        AiDreamDraft draft = loadDraft(draftId);
        cachedDrafts.add(draft);
        return draft;
    }

    private AiDreamDraft loadDraft(long draftId) {
        String json = FileUtils.readText(getProjectPath(draftId));
        // Empty or missing text gives null; a parse error is printed and also gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AiDreamDraft draft = null;
        try {
            draft = JsonUtils.fromJson(json, new TypeReference<AiDreamDraft>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return draft;
    }

    public AiDreamProject getProject(long draftId) {
        // A null draft makes the next call throw inside the try, so the method prints the
        // exception and returns null.
        AiDreamDraft draft = getDraft(draftId);
        try {
            String json = FileUtils.readText(draft.getUsedProjectPath());
            AiDreamProject project = JsonUtils.fromJson(json, new TypeReference<AiDreamProject>() {
            });
            return project;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AiDreamProject loadProject(AiDreamDraft draft) {
        try {
            // A null draft or an empty project file gives null, and so does any read or parse
            // error.
            if (draft != null) {
                String json = FileUtils.readText(draft.getUsedProjectPath());
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
                AiDreamProject project = JsonUtils.fromJson(json, new TypeReference<AiDreamProject>() {
                });
                return project;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getDraftConfigPath() {
        return StoragePaths.getInstance().getConfigDir() + "aiDreamConfig.json";
    }

    private String getProjectPath(long id) {
        // Draft files sit in the config directory, apart from the per-project directories under
        // the data directory.
        return StoragePaths.getInstance().getConfigDir() + "project_" + id + ".json";
    }

    /**
     * Loads the index if needed, then scans it by id; returns null when nothing matches.
     */
    public synchronized AiDreamProjectInfo findProjectInfo(long id) {
        if (projectInfos == null) {
            ensureLoaded();
        }
        for (AiDreamProjectInfo projectInfo : projectInfos) {
            if (projectInfo.id == id) {
                return projectInfo;
            }
        }
        return null;
    }

    public synchronized AiDreamProjectInfo findProjectInfoByTaskId(String taskId) {
        if (projectInfos == null) {
            ensureLoaded();
        }
        for (AiDreamProjectInfo projectInfo : projectInfos) {
            if (projectInfo == null) {
                continue;
            }
            // A null taskId never matches; null entries are skipped.
            if (taskId != null && taskId.equals(projectInfo.taskId)) {
                return projectInfo;
            }
        }
        return null;
    }

    private String getProjectInfoConfigPath() {
        return StoragePaths.getInstance().getConfigDir() + "aiDreamConfig2.json";

    }

    /**
     * Returns the live list, not a copy; addProjectInfo appends to it directly.
     */
    public List<AiDreamProjectInfo> getProjectInfos() {
        if (projectInfos == null) {
            ensureLoaded();
        }
        return projectInfos;
    }

    public String getCropImagePath(String fileName) {
        // The crop directory is created if it is missing, then the file name is appended.
        String dir = StoragePaths.getInstance().getDataDir() + "aiDreamImageCrop";
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return dir + File.separator + fileName;
    }

    public String getTempImageDir() {
        // Unlike getTempImagePath, this does not create the directory.
        return StoragePaths.getInstance().getTempDir() + "aiDreamImageTemp";
    }

    public String getTempImagePath(String fileName) {
        String dir = StoragePaths.getInstance().getTempDir() + "aiDreamImageTemp";
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return dir + File.separator + fileName;
    }

    public String getIpAdapterPath(String fileName) {
        // Built under the app's internal files directory; the directory is not created here.
        return AppContext.context.getFilesDir() + File.separator + "ipAdapter" + File.separator + fileName;
    }

    public String getIpAdapterHash(String fileName) {
        // Empty names give an empty string; any other name is resolved through AssetPaths under
        // the ipAdapter folder.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return AssetPaths.resolve("ipAdapter" + File.separator + fileName);
    }

    public String getEnhanceResultPath(AiDreamDraft submitDraft) {
        // The fallback is a timestamped .raw file in the temp directory, used when no project file
        // can be loaded.
        String path = StoragePaths.getInstance().getTempDir() + "ai_dream_pic" + submitDraft.enhanceTaskId + System.currentTimeMillis() + ".raw";
        DraftManager draftManager = DraftManager.getInstance();
        AiDreamProject project = draftManager.loadProject(submitDraft);
        if (project != null) {
            String name = "ai_dream_pic_enhance_" + project.id + ".png";
            // With an HD file already saved, the alternate name is used, e.g. project 7 gets
            // "ai_dream_pic_enhance2_7.png" instead of "ai_dream_pic_enhance_7.png".
            if (!TextUtils.isEmpty(submitDraft.hdLocalPath)) {
                name = "ai_dream_pic_enhance2_" + project.id + ".png";
            }
            // 构建本地保存路径
            path = project.getLocalSrcPath(name);
        }
        return path;
    }
}
