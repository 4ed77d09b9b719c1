/*
 * Keeps the AI profile drafts, each project's JSON file and the twins list on disk in step with
 * task submissions, polling results, reports and deletions. Drafts and twins come from two config
 * files that are loaded lazily into lists and rewritten whole on each save. Each project's albums
 * are read once per draft id into projectCache, changed in place, then written back to the draft's
 * project path. Album and image updates run under lock, while the draft-list and twins methods are
 * synchronized on the instance, so updates under lock also take the instance monitor whenever they
 * touch the draft list. After a change, listeners hear through ProjectChangedEvent(3) and, on a
 * background thread, through a draft id posted to one of AiStyleViewModel's time values.
 */
package com.dranonix.art.generator.manager;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;
import android.util.Log;

import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle;
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.bean.aiprofile.AiProfileTwins;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.http.response.AiProfileSubmitTaskResponse;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.AiStyleViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.ProjectChangedEvent;
import com.dranonix.art.generator.utils.JsonUtils;

public class AiProfileProjectManager {

    private static final String TAG = "AIProfileProjectManager";
    /**
     * Eagerly built shared instance; the constructor is still public, and every construction calls
     * PollingManager.init().
     */
    private static final AiProfileProjectManager instance = new AiProfileProjectManager();
    /**
     * Null until loadDraftConfig runs and never set back to null after that, so null means not yet
     * loaded; saved whole to aiProfileConfig.json.
     */
    private List<AiProfileDraft> drafts;
    /**
     * Same lazy rule as drafts, saved whole to aiProfileTwinsConfig.json.
     */
    private List<AiProfileTwins> twinsList;
    /**
     * Projects keyed by draft id; loadProject returns the same instance each time, so one caller's
     * edit is seen by all and reaches disk only once written back with FileUtils.writeToFile.
     */
    private final Map<Long, AiProfileProject> projectCache = new HashMap<>();
    /**
     * Monitor for project and album updates, separate from the instance monitor used by the
     * synchronized draft and twins methods.
     */
    private final Object lock = new Object();

    public AiProfileProjectManager() {
        PollingManager.init();
    }


    public static AiProfileProjectManager getInstance() {
        return instance;
    }




    /**
     * Loads once: a missing file gives an empty list, and a parse error is logged and also gives
     * an empty list, which the next saveTwinsConfig then writes over the file.
     */
    private synchronized void loadTwinsConfig() {
        if (twinsList != null) {
            return;
        }
        String configPath = getTwinsConfigPath();
        if (!new File(configPath).exists()) {
            twinsList = new ArrayList<>();
            return;
        }
        try {
            String json = FileUtils.readText(configPath);
            twinsList = JsonUtils.fromJson(json, new com.fasterxml.jackson.core.type.TypeReference<ArrayList<AiProfileTwins>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "loadAiProfileTwins: " + e.getMessage(), e);
            twinsList = new ArrayList<>();
        }

    }

    /**
     * Same load rules as loadTwinsConfig, for the drafts file.
     */
    private synchronized void loadDraftConfig() {
        if (drafts != null) {
            return;
        }
        String configPath = getDraftConfigPath();
        if (!new File(configPath).exists()) {
            drafts = new ArrayList<>();
            return;
        }
        try {
            String json = FileUtils.readText(configPath);
            drafts = JsonUtils.fromJson(json, new com.fasterxml.jackson.core.type.TypeReference<ArrayList<AiProfileDraft>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "loadDraft: " + e.getMessage(), e);
            drafts = new ArrayList<>();
        }
    }

    /**
     * Returns the sign of the editTime difference instead of casting it to int, since a long
     * difference of 4294967296 would cast to 0 and tie. Sorting with it puts the oldest edit
     * first.
     */
    private static int compareDraftsByEditTime(AiProfileDraft o1, AiProfileDraft o2) {
        long diff = o1.editTime - o2.editTime;
        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Walks only drafts flagged hasReportingFile, loads each project through the cache and gathers
     * images whose reportState is 0; drafts without a project or albums are skipped, and an empty
     * list comes back when nothing matches.
     */
    public List<AiProfileProject.ImageBean> collectReportedImages() {
        List<AiProfileProject.ImageBean> reportedImages = new ArrayList<>();
        for (AiProfileDraft draft : getDrafts()) {
            if (draft.hasReportingFile) {
                AiProfileProject project = findProjectById(draft.id);
                if (project != null && project.styleAlbums != null) {
                    for (AiProfileProject.StyleAlbum album : project.styleAlbums) {
                        if (album != null && album.imageBeans != null) {
                            for (AiProfileProject.ImageBean imageBean : album.imageBeans) {
                                if (imageBean.reportState == 0) {
                                    reportedImages.add(imageBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        return reportedImages;
    }
    /**
     * The config dir is joined without a separator, so it must already end with one.
     */
    private String getDraftConfigPath() {
        return StoragePaths.getInstance().getConfigDir() + "aiProfileConfig.json";
    }

    private String getTwinsConfigPath() {
        return StoragePaths.getInstance().getConfigDir() + "aiProfileTwinsConfig.json";
    }

    /**
     * Loads on the first call; the second check keeps the returned list non-null whatever loading
     * left behind. This is the live field, so callers that change it must call saveTwinsConfig.
     */
    public List<AiProfileTwins> getTwinsList() {
        if (twinsList == null) {
            loadTwinsConfig();
        }
        if (twinsList == null) {
            twinsList = new ArrayList<>();
        }
        return twinsList;
    }

    /**
     * Removes only the first entry with this project id; the break right after remove keeps the
     * for-each from advancing over the changed list. The config is saved even when nothing
     * matched.
     */
    public synchronized void removeTwins(long id) {
        List<AiProfileTwins> twinsList = getTwinsList();
        for (AiProfileTwins twins : twinsList) {
            if (twins.projectId == id) {
                twinsList.remove(twins);
                break;
            }
        }
        saveTwinsConfig();
    }

    /**
     * 创建新的项目
     */
    public void createProjectWithAlbums(AiProfileDraft draft,
                                        List<AiProfileStyle> styles, List<AiProfileSubmitTaskResponse.SubmitResult> responses) {
        // Builds a fresh project, pairing styles and responses by index and stopping at the
        // shorter list: 3 styles with 2 responses give 2 albums. A successful submission gives
        // album taskState 2, a failed one 3. The project enters the cache before its file is
        // written, so later loadProject calls get this instance.
        synchronized (lock) {
            if (draft == null) {
                return;
            }
            AiProfileProject project = new AiProfileProject();
            project.id = draft.id;
            project.styleAlbums = new ArrayList<>();
            for (int i = 0; i < styles.size() && i < responses.size(); i++) {
                AiProfileSubmitTaskResponse.SubmitResult submitResult = responses.get(i);
                AiProfileStyle style = styles.get(i);
                AiProfileProject.StyleAlbum styleAlbum = new AiProfileProject.StyleAlbum();
                styleAlbum.projectId = draft.id;
                styleAlbum.taskId = submitResult.getTaskId();
                styleAlbum.imageBeans = new ArrayList<>();
                styleAlbum.taskState = submitResult.isSuccess() ? 2 : 3;
                styleAlbum.aiProfileStyle = style;
                styleAlbum.taskCommitTime = System.currentTimeMillis();
                project.styleAlbums.add(styleAlbum);
            }
            projectCache.put(project.id, project);
            String projectJsonStr = JsonUtils.toJson(project);
            FileUtils.writeToFile(projectJsonStr, draft.getUsedProjectPath());

            //更新工程配置
            if (drafts == null) {
                loadDraftConfig();
            }
            // contains relies on AiProfileDraft's equals; only a newly added draft triggers the
            // oldest-first sort by editTime and a save.
            if (!drafts.contains(draft)) {
                drafts.add(draft);
                Collections.sort(drafts, (AiProfileDraft o1, AiProfileDraft o2) -> compareDraftsByEditTime(o1, o2));
                saveDraftConfig();
            }
            //更新classify配置展示或首页实体
            addTwins(draft.id, draft.getDisplayTwinsPath());
            EventBus.getDefault().post(new ProjectChangedEvent(3));
        }
    }



    /**
     * 更新工程信息
     */
    public void appendSubmittedAlbums(AiProfileDraft draft,
                                      List<AiProfileStyle> styles,
                                      List<AiProfileSubmitTaskResponse.SubmitResult> responses) {
        synchronized (lock) {
            if (draft == null) {
                return;
            }
            // Unlike createProjectWithAlbums, this needs an existing project and returns if none
            // can be loaded.
            AiProfileProject project = loadProject(draft);
            if (project == null || project.styleAlbums == null) {
                return;
            }
            for (int i = 0; i < styles.size() && i < responses.size(); i++) {
                AiProfileSubmitTaskResponse.SubmitResult submitResult = responses.get(i);
                AiProfileStyle style = styles.get(i);
                AiProfileProject.StyleAlbum styleAlbum = new AiProfileProject.StyleAlbum();
                styleAlbum.projectId = draft.id;
                styleAlbum.taskId = submitResult.getTaskId();
                styleAlbum.imageBeans = new ArrayList<>();
                styleAlbum.taskState = submitResult.isSuccess() ? 2 : 3;
                styleAlbum.aiProfileStyle = style;
                styleAlbum.taskCommitTime = System.currentTimeMillis();
                // Each new album goes to index 0, so styles A then B give [B, A, older albums...].
                project.styleAlbums.add(0, styleAlbum);
            }
            FileUtils.writeToFile(JsonUtils.toJson(project), draft.getUsedProjectPath());

            //更新工程配置
            draft.editTime = System.currentTimeMillis();
            // Sorts the drafts field directly, so it must have been loaded earlier; the comparator
            // orders by editTime ascending, which moves this draft, just stamped with the current
            // time, to the end.
            Collections.sort(drafts, (AiProfileDraft draft1, AiProfileDraft draft2) -> compareDraftsByEditTimeReverse(draft1, draft2));
            // Set after the sort, so it doesn't affect order; the save below persists it.
            draft.taskState = 1;
            saveDraftConfig();
            EventBus.getDefault().post(new ProjectChangedEvent(3));
            //更新classify配置展示或首页实体
            boolean hasTwins = false;
            // A twins entry is added only when no existing one has this project id.
            for (AiProfileTwins twins : getTwinsList()) {
                if (twins.projectId == draft.id) {
                    hasTwins = true;
                }
            }
            if (!hasTwins) {
                addTwins(draft.id, draft.getDisplayTwinsPath());
            }

            ThreadUtils.execute(() -> clearProjectEntryAsync(draft));
        }
    }

    /**
     * Same ordering as compareDraftsByEditTime: editTime 200 against 100 returns 1, so the draft
     * edited at 100 sorts first.
     */
    private static int compareDraftsByEditTimeReverse(AiProfileDraft o1, AiProfileDraft o2) {
        long diff = o1.editTime - o2.editTime;
        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Prepends each id not yet in recentSaveIds: with [3] stored and ids [5, 6], the list becomes
     * [6, 5, 3]. An id repeated within ids is added once, and the file is written only if
     * something was added.
     */
    public void addRecentSaveIds(long projectId, List<Long> ids) {
        synchronized (lock) {
            if (ids == null) {
                return;
            }
            AiProfileDraft draft = findDraftById(projectId);
            if (draft == null) {
                return;
            }
            AiProfileProject project = loadProject(draft);
            if (project == null || project.recentSaveIds == null) {
                return;
            }
            boolean isChange = false;
            for (Long id : ids) {
                if (!project.recentSaveIds.contains(id)) {
                    project.recentSaveIds.add(0, id);
                    isChange = true;
                }
            }
            if (isChange) {
                String projectJsonStr = JsonUtils.toJson(project);
                FileUtils.writeToFile(projectJsonStr, draft.getUsedProjectPath());
                Log.e(TAG, "updateProject: 更新工程文件(add Saved):" + projectJsonStr);
                // The notification runs only when the file changed.
                ThreadUtils.execute(() -> clearProjectRecordById(projectId));
            }
        }
    }
    /**
     * Resubmits one style using only the first response: the first album with the same style id
     * gets the new task id, an empty image list and taskState 2 or 3. If no album matches, the
     * project is still written and the drafts saved.
     */
    public void updateAlbumTask(AiProfileDraft draft,
                                AiProfileStyle style,
                                List<AiProfileSubmitTaskResponse.SubmitResult> responses) {
        synchronized (lock) {
            if (draft == null) {
                return;
            }
            AiProfileProject project = loadProject(draft);
            if (project == null || project.styleAlbums == null || responses.size() == 0) {
                return;
            }
            // A null first response ends the update without writing anything.
            AiProfileSubmitTaskResponse.SubmitResult submitResult = responses.get(0);
            if (submitResult == null) {
                return;
            }
            for (int j = 0; j < project.styleAlbums.size(); j++) {
                AiProfileProject.StyleAlbum styleAlbum = project.styleAlbums.get(j);
                // Every stored album up to the match must have a non-null aiProfileStyle, since
                // getStyleId is called on each.
                if (styleAlbum.aiProfileStyle.getStyleId().equals(style.getStyleId())) {
                    styleAlbum.taskId = submitResult.getTaskId();
                    styleAlbum.imageBeans = new ArrayList<>();
                    styleAlbum.taskState = submitResult.isSuccess() ? 2 : 3;
                    styleAlbum.taskCommitTime = System.currentTimeMillis();
                    styleAlbum.aiProfileStyle = style;
                    break;
                }
            }
            FileUtils.writeToFile(JsonUtils.toJson(project), draft.getUsedProjectPath());
            saveDraftConfig();
            EventBus.getDefault().post(new ProjectChangedEvent(3));
            ThreadUtils.execute(() -> clearSkinRecord(draft));
        }
    }

    /**
     * Copies the passed bean into the first image with the same id in each album whose style id
     * matches; the break ends only the inner loop, so several albums of that style are each
     * searched. The draft config isn't touched.
     */
    public void updateImageBean(AiProfileProject.ImageBean imageBean) {
        synchronized (lock) {
            if (imageBean == null) {
                return;
            }
            AiProfileDraft draft = findDraftById(imageBean.projectId);
            if (draft == null) {
                return;
            }
            AiProfileProject project = loadProject(draft);
            if (project == null || project.styleAlbums == null) {
                return;
            }
            for (AiProfileProject.StyleAlbum styleAlbum : project.styleAlbums) {
                if (styleAlbum.aiProfileStyle.getStyleId().equals(imageBean.styleId)) {
                    for (AiProfileProject.ImageBean item : styleAlbum.imageBeans) {
                        if (item.id == imageBean.id) {
                            //更新imageBean状态
                            item.copy(imageBean);
                            break;
                        }
                    }
                }
            }
            String projectJsonStr = JsonUtils.toJson(project);
            FileUtils.writeToFile(projectJsonStr, draft.getUsedProjectPath());
            Log.e(TAG, "updateProject: 更新工程文件:" + projectJsonStr);
        }
    }

    public void updateImageReport(AiProfileProject.ImageBean imageBean, String uploadId, int reportState) {
        synchronized (lock) {
            if (imageBean == null) {
                return;
            }
            // The passed bean's report fields are set before any lookup, so the caller's object
            // changes even when the draft or project is missing and nothing is written.
            imageBean.reportId = uploadId;
            imageBean.reportState = reportState;
            AiProfileDraft draft = findDraftById(imageBean.projectId);
            if (draft == null) {
                return;
            }
            AiProfileProject project = loadProject(draft);
            if (project == null || project.styleAlbums == null) {
                return;
            }
            for (AiProfileProject.StyleAlbum styleAlbum : project.styleAlbums) {
                if (styleAlbum.aiProfileStyle.getStyleId().equals(imageBean.styleId)) {
                    for (AiProfileProject.ImageBean item : styleAlbum.imageBeans) {
                        if (item.id == imageBean.id) {
                            //更新imageBean状态
                            item.copy(imageBean);
                            break;
                        }
                    }
                }
            }
            // Flags and thumbnail are recomputed from the updated albums; here the draft config is
            // saved only when updateDraftThumbnail replaces the thumbnail.
            updateDraftReportFlags(draft, project);
            updateDraftThumbnail(draft, project);
            String projectJsonStr = JsonUtils.toJson(project);
            FileUtils.writeToFile(projectJsonStr, draft.getUsedProjectPath());
            Log.e(TAG, "updateProject: 更新工程文件:" + projectJsonStr);
        }
    }

    /**
     * isAllReport is an AND over every album and hasReportingFile an OR; with no albums they come
     * out true and false. Only the in-memory draft changes, and callers decide when to save.
     */
    private void updateDraftReportFlags(AiProfileDraft draft, AiProfileProject project) {
        boolean allReport = true;
        boolean hasReportingFile = false;
        for (AiProfileProject.StyleAlbum album : project.styleAlbums) {
            if (!album.isAllReport()) {
                allReport = false;
            }
            if (album.hasReporting()) {
                hasReportingFile = true;
            }
        }
        draft.isAllReport = allReport;
        draft.hasReportingFile = hasReportingFile;
    }

    /**
     * Copies a polled album into the stored one with the same taskId, then derives the draft state
     * from every album that has a taskId: states [3, 3] give draft taskState 2, [3, 0] give 0, and
     * [3, 2] give 1. Albums with an empty taskId are neither updated nor counted, so if none has
     * one, isAllFailed stays true and the draft gets 2.
     */
    public void updateAlbumState(AiProfileProject.StyleAlbum styleAlbum) {
        synchronized (lock) {
            if (styleAlbum == null || TextUtils.isEmpty(styleAlbum.taskId)) {
                return;
            }
            AiProfileDraft draft = findDraftById(styleAlbum.projectId);
            if (draft == null) {
                return;
            }
            AiProfileProject project = loadProject(draft);
            if (project == null || project.styleAlbums == null) {
                return;
            }
            boolean isAllFailed = true;
            boolean isEmpty = true;
            for (AiProfileProject.StyleAlbum album : project.styleAlbums) {
                if (TextUtils.isEmpty(album.taskId)) {
                    continue;
                }
                if (album.taskId.equals(styleAlbum.taskId)) {
                    album.copy(styleAlbum);
                }
                if (album.taskState != 3) {
                    isAllFailed = false;
                }
                if (album.taskState != 3 && album.taskState != 0) {
                    isEmpty = false;
                }
            }
            if (isAllFailed) {
                draft.taskState = 2;
            } else if (isEmpty) {
                draft.taskState = 0;
            } else {
                draft.taskState = 1;
            }
            // Both flags are cleared on each state update; markImagesDeleted and
            // updateDraftReportFlags set them again later.
            draft.isAllDelete = false;
            draft.isAllReport = false;
            saveDraftConfig();
            EventBus.getDefault().post(new ProjectChangedEvent(3));
            String projectJsonStr = JsonUtils.toJson(project);
            FileUtils.writeToFile(projectJsonStr, draft.getUsedProjectPath());
            Log.e(TAG, "updateProject: 更新工程文件:" + projectJsonStr);
            // Runs on a background thread after the writes made under the lock.
            ThreadUtils.execute(() -> clearAlbumRecord(styleAlbum));
        }
    }

    /**
     * Posts the album's projectId to the view model's last-skin-time value.
     */
    private static void clearAlbumRecord(AiProfileProject.StyleAlbum styleAlbum) {
        AiStyleViewModel.getInstance().getLastSkinTime().postValue(styleAlbum.projectId);
    }

    public void updateProjectFromAlbum(AiProfileProject.StyleAlbum styleAlbum) {
        // Synchronizes on the instance rather than lock. The thumbnail becomes the album's first
        // image only when the album's taskState is 0 and either no thumbnail exists yet or it is
        // the first album; the draft config is saved in every case that passes the guards.
        synchronized (this) {
            if (styleAlbum == null || TextUtils.isEmpty(styleAlbum.taskId)) {
                return;
            }
            AiProfileDraft draft = findDraftById(styleAlbum.projectId);
            // loadProject returns null for a null draft, so the draft check can come after this
            // call.
            AiProfileProject project = loadProject(draft);
            if (draft == null || project == null || project.styleAlbums == null || project.styleAlbums.size() == 0) {
                return;
            }
            // Compares taskIds with the first album, which must therefore have a non-null taskId.
            boolean isFirst = project.styleAlbums.get(0).taskId.equals(styleAlbum.taskId);
            if ((TextUtils.isEmpty(draft.thumbnail) || isFirst) && styleAlbum.taskState == 0) {
                draft.thumbnail = styleAlbum.getAlbumFirstImage();
            }
            saveDraftConfig();
            Log.e(TAG, "updateProject: 更新工程文件:" + draft.toString());
        }

    }

    /**
     * Holds lock, and takes this object's monitor only inside it, like the other album updates.
     */
    public void markImagesDeleted(AiProfileProject project, String styleId, List<String> srcImages) {
        // Marks as deleted each image of the first album matching styleId whose srcImage is in
        // srcImages, drops their ids from recentSaveIds and sets isDeleteAll once every image is
        // marked. The passed project is changed in place and written to the draft's project file.
        synchronized (lock) {
            if (project == null || project.styleAlbums == null) {
                return;
            }
            AiProfileDraft draft = findDraftById(project.id);
            if (draft == null) {
                return;
            }
            boolean isClearAlbum = false;
            // 标记图片已删除（只处理第一个匹配的style）
            for (AiProfileProject.StyleAlbum styleAlbum : project.styleAlbums) {// 每个style
                if (styleAlbum.aiProfileStyle.getStyleId().equals(styleId)) {
                    for (AiProfileProject.ImageBean imageBean : styleAlbum.imageBeans) {//每个图片
                        if (srcImages.contains(imageBean.srcImage)) {
                            // Boxing to Long selects List.remove(Object), so the id value is
                            // removed rather than the element at an index.
                            project.recentSaveIds.remove(Long.valueOf(imageBean.id));
                            imageBean.hasDelete = true;
                        }
                    }
                    // isClearAlbum becomes true only when this call flips isDeleteAll, not when
                    // the album was already fully deleted.
                    if (!styleAlbum.isDeleteAll) {
                        boolean albumAllDel = true;
                        for (AiProfileProject.ImageBean imageBean : styleAlbum.imageBeans) {//每个图片
                            if (!imageBean.hasDelete) {
                                albumAllDel = false;
                                break;
                            }
                        }
                        if (albumAllDel) {
                            styleAlbum.isDeleteAll = true;
                            isClearAlbum = true;
                        }
                    }
                    break;
                }
            }
            FileUtils.writeToFile(JsonUtils.toJson(project), draft.getUsedProjectPath());

            //处理删除标志
            boolean isAllDel = true;
            // The draft counts as all deleted only if every album has taskState 0 and isDeleteAll;
            // one album at, say, 2 makes it false, and an empty album list leaves it true.
            for (AiProfileProject.StyleAlbum album : project.styleAlbums) {
                if (album.taskState != 0 || !album.isDeleteAll) {
                    isAllDel = false;
                }
            }
            Log.e("jdoe profile", "allDelete?: " + isAllDel);
            // The config is saved and the event posted only when the flag changes.
            if (draft.isAllDelete != isAllDel) {
                draft.isAllDelete = isAllDel;
                saveDraftConfig();
                EventBus.getDefault().post(new ProjectChangedEvent(3));
            }
            updateDraftReportFlags(draft, project);
            updateDraftThumbnail(draft, project);
            // Effectively final copy so the lambda may capture it, since isClearAlbum is
            // reassigned above.
            boolean clearAlbum = isClearAlbum;
            ThreadUtils.execute(() -> removeDraftEntries(clearAlbum, draft));
        }
    }

    /**
     * After an album was just fully deleted, posts to the last-gender-time value, otherwise to
     * last-skin-time; last-style-use-time is posted in both cases.
     */
    private static void removeDraftEntries(boolean isClearAlbum, AiProfileDraft draft) {
        if (isClearAlbum) {
            AiStyleViewModel.getInstance().getLastGenderTime().postValue(draft.id);
        } else {
            AiStyleViewModel.getInstance().getLastSkinTime().postValue(draft.id);
        }
        AiStyleViewModel.getInstance().getLastStyleUseTime().postValue(draft.id);
    }

    /**
     * Among albums with taskState 0, an empty thumbnail (while any such album has images) or a
     * thumbnail matching an image that is deleted or reported triggers a replacement. Paths are
     * built as image dir plus separator plus display image, so the stored thumbnail must use the
     * same form to match.
     */
    private void updateDraftThumbnail(AiProfileDraft draft, AiProfileProject project) {
        boolean thumbnailDeleteAll = false;
        for (AiProfileProject.StyleAlbum album : project.styleAlbums) {
            if (album.taskState != 0) {
                continue;
            }
            for (AiProfileProject.ImageBean bean : album.imageBeans) {
                String imagePath = album.getImageDirPath() + File.separator + bean.getDisplayImage();
                if (TextUtils.isEmpty(draft.thumbnail)) {
                    thumbnailDeleteAll = true;
                }
                if (imagePath.equals(draft.thumbnail)) {
                    if (bean.hasDelete) {
                        thumbnailDeleteAll = true;
                    }
                }
                if (imagePath.equals(draft.thumbnail) && bean.isReported()) {
                    thumbnailDeleteAll = true;
                }
            }
        }
        if (thumbnailDeleteAll) {
            // The replacement is the first thumb bean of the first taskState-0 album that has any:
            // if album A has thumb beans [Y, Z], the thumbnail becomes A's dir, a separator and
            // Y's display image. With none available it becomes the empty string.
            String thumbnailPath = "";
            first:
            for (AiProfileProject.StyleAlbum album : project.styleAlbums) {
                if (album.taskState == 0 && !album.getImageThumbBeans().isEmpty()) {
                    thumbnailPath = album.getImageDirPath() + File.separator + album.getImageThumbBeans().get(0).getDisplayImage();
                    break first;
                }
            }
            draft.thumbnail = thumbnailPath;
            saveDraftConfig();
            EventBus.getDefault().post(new ProjectChangedEvent(3));
        }
    }

        /**
         * Removes the first album with this taskId, recomputes the draft state as updateAlbumState
         * does but over every remaining album, and deletes the whole draft when none remains.
         * Stored albums must have non-null taskIds.
         */
        public void removeAlbum(AiProfileProject.StyleAlbum album) {
            synchronized (lock) {
                if (album == null || TextUtils.isEmpty(album.taskId)) {
                    return;
                }
                AiProfileDraft draft = findDraftById(album.projectId);
                if (draft == null) {
                    return;
                }
                AiProfileProject project = loadProject(draft);
                if (project == null || project.styleAlbums == null) {
                    return;
                }
                for (AiProfileProject.StyleAlbum stored : project.styleAlbums) {
                    if (stored.taskId.equals(album.taskId)) {
                        // The break right after remove keeps the for-each from touching the
                        // iterator of the changed list, which would throw
                        // ConcurrentModificationException.
                        project.styleAlbums.remove(stored);
                        break;
                    }
                }
                boolean isAllFailed = true;
                boolean isEmpty = true;
                for (AiProfileProject.StyleAlbum stored : project.styleAlbums) {
                    if (stored.taskState != 3) {
                        isAllFailed = false;
                    }
                    if (stored.taskState != 3 && stored.taskState != 0) {
                        isEmpty = false;
                    }
                }
                if (isAllFailed) {
                    draft.taskState = 2;
                } else if (isEmpty) {
                    draft.taskState = 0;
                } else {
                    draft.taskState = 1;
                }
                // deleteDraft saves the config itself and removes the project dir and the twins
                // entry.
                if (project.styleAlbums.size() == 0) {
                    deleteDraft(project.id);
                } else {
                    saveDraftConfig();
                }
                EventBus.getDefault().post(new ProjectChangedEvent(3));
                ThreadUtils.execute(() -> clearProjectEntry(draft));
            }
        }

    private static void clearProjectEntry(AiProfileDraft draft) {
        AiStyleViewModel.getInstance().getLastGenderTime().postValue(draft.id);
    }

    /**
     * Returns false without writing when the list was never loaded or serializes to an empty
     * string; otherwise returns what FileUtils.writeText reports.
     */
    public synchronized boolean saveTwinsConfig() {
        if (twinsList == null) {
            return false;
        }
        String content = JsonUtils.toJson(twinsList);
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return FileUtils.writeText(content, getTwinsConfigPath());
    }
    /**
     * Always inserts at the front, even when an entry for this id exists, then saves.
     */
    public synchronized void addTwins(long id, String displayPath) {
        List<AiProfileTwins> twinsList = getTwinsList();
        AiProfileTwins twins = new AiProfileTwins();
        twins.projectId = id;
        twins.twinsPath = displayPath;
        twinsList.add(0, twins);
        saveTwinsConfig();
    }

    /**
     * Same rules as saveTwinsConfig, for the drafts file.
     */
    public synchronized boolean saveDraftConfig() {
        if (drafts == null) {
            return false;
        }
        String content = JsonUtils.toJson(drafts);
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return FileUtils.writeText(content, getDraftConfigPath());
    }

    /**
     * 本地删除,文件夹
     */
    public synchronized boolean deleteDraft(long projectId) {
        // Works only on drafts already in memory: if the list was never loaded it returns false
        // without reading the file. The loop doesn't break, so the last draft with this id is
        // chosen.
        if (drafts == null) {
            return false;
        }
        AiProfileDraft targetEntry = null;
        List<AiProfileDraft> drafts = getDrafts();
        for (AiProfileDraft entry : drafts) {
            if (entry.id == projectId) {
                targetEntry = entry;
            }
        }
        if (targetEntry == null) {
            return false;
        }
        drafts.remove(targetEntry);
        saveDraftConfig();
        // getProjectDir creates the directory if missing, so the check then finds it and deleteDir
        // removes it.
        File file = new File(getProjectDir(projectId));
        if (file.exists() && file.isDirectory()) {
            FileUtils.deleteDir(file);
        }
        removeTwins(projectId);
        EventBus.getDefault().post(new ProjectChangedEvent(3));
        return true;
    }

    /**
     * Adds a null check on the item, then delegates by id.
     */
    public synchronized boolean deleteDraftEntry(AiProfileDraft item) {
        if (drafts == null || item == null) {
            return false;
        }
        return deleteDraft(item.id);
    }

    /**
     * Removes from recentSaveIds the ids of images whose srcImage is in srcImages, across every
     * album, without marking them deleted; every album needs non-null imageBeans. The file is
     * written even if nothing matched.
     */
    public void removeFromRecentSaves(AiProfileProject project, List<String> srcImages) {
        synchronized (lock) {
            if (project == null || project.styleAlbums == null) {
                return;
            }
            AiProfileDraft draft = findDraftById(project.id);
            if (draft == null) {
                return;
            }


            for (AiProfileProject.StyleAlbum styleAlbum : project.styleAlbums) {// 每个style
                for (AiProfileProject.ImageBean imageBean : styleAlbum.imageBeans) {//每个图片
                    if (srcImages.contains(imageBean.srcImage)) {
                        project.recentSaveIds.remove(Long.valueOf(imageBean.id));
                    }
                }
            }
            // 写回文件
            FileUtils.writeToFile(JsonUtils.toJson(project), draft.getUsedProjectPath());

            ThreadUtils.execute(() -> clearStyleUseRecord(draft));
        }
    }

    private static void clearStyleUseRecord(AiProfileDraft draft) {
        AiStyleViewModel.getInstance().getLastStyleUseTime().postValue(draft.id);
    }

    /**
     * Gathers the srcImage of each bean in the given album and hands them to markImagesDeleted
     * with the cached project; returns true whenever the project was found, whether or not any
     * image changed. Holds the instance monitor while markImagesDeleted takes lock.
     */
    public synchronized boolean deleteAlbumImages(AiProfileProject.StyleAlbum album) {
        if (album == null || album.aiProfileStyle == null || album.imageBeans == null) {
            return false;
        }
        AiProfileProject project = findProjectById(album.projectId);
        // 标记图片已删除
        if (project != null && project.styleAlbums != null) {
            String styleId = album.aiProfileStyle.getStyleId();
            List<String> imageNames = new ArrayList<>();
            for (AiProfileProject.ImageBean bean : album.imageBeans) {
                imageNames.add(bean.srcImage);
            }
            markImagesDeleted(project, styleId, imageNames);
            return true;
        }
        return false;
    }

    public String getAiProfileDir() {
        // The root dir is joined without a separator, so it must end with one; the directory is
        // created when missing, and the mkdirs result is ignored.
        String path = StoragePaths.getInstance().getRootDir() + "aiProfile";
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * The project dir is the profile dir plus the id, so id 42 gives .../aiProfile/42, created on
     * demand.
     */
    public String getProjectDir(long projectId) {
        File file = new File(getAiProfileDir(), String.valueOf(projectId));
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();//projectDir
    }

    /**
     * Loads drafts on first use, skips null entries and returns the first draft with the id, or
     * null.
     */
    public synchronized AiProfileDraft findDraftById(long id) {
        if (drafts == null) {
            loadDraftConfig();
        }
        for (AiProfileDraft draft : drafts) {
            if (draft != null && draft.id == id) {
                return draft;
            }
        }
        return null;
    }

    /**
     * Serves from projectCache when it can; otherwise reads and parses the draft's project file
     * and caches a non-null result. A read or parse failure returns null and caches nothing, so
     * the next call reads the file again.
     */
    public AiProfileProject loadProject(AiProfileDraft draft) {
        if (draft == null) {
            return null;
        }
        AiProfileProject cacheEntry = projectCache.get(draft.id);
        if (cacheEntry != null) {
            return cacheEntry;
        }
        try {
            String json = FileUtils.readText(draft.getUsedProjectPath());
            AiProfileProject result = JsonUtils.fromJson(json, new com.fasterxml.jackson.core.type.TypeReference<AiProfileProject>() {
            });
            if (result != null) {
                projectCache.put(draft.id, result);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AiProfileProject findProjectById(Long id) {
        // The id is unboxed for findDraftById, so it must be non-null; a missing draft yields null
        // through loadProject.
        return loadProject(findDraftById(id));
    }

    /** Drafts whose task is waiting (1) or processing (2), for polling after a restart. */
    public List<AiProfileDraft> getUploadingDrafts() {
        // Filters on the in-memory draft taskState into a new list, so changing the result leaves
        // drafts as they are.
        List<AiProfileDraft> list = new ArrayList<>();
        for (AiProfileDraft draft : getDrafts()) {
            if (draft.taskState == 1 || draft.taskState == 2) list.add(draft);
        }
        return list;
    }

    /**
     * Returns the live list; callers that change it must call saveDraftConfig.
     */
    public List<AiProfileDraft> getDrafts() {
        if (drafts == null) {
            loadDraftConfig();
        }
        return drafts;
    }

    public String getTempImagePath(String displayTwinsPath) {
        // Only the temp directory is created; the result joins it with the given name, so "a.png"
        // gives .../aiProfileImageTemp/a.png.
        String tempDirPath = StoragePaths.getInstance().getTempDir() + "aiProfileImageTemp";
        File tempDir = new File(tempDirPath);
        if (!tempDir.exists() || !tempDir.isDirectory()) {
            tempDir.mkdirs();
        }
        return tempDirPath + File.separator + displayTwinsPath;
    }


    /**
     * Background notifiers: each posts a project id to one of AiStyleViewModel's time values.
     */
    private static void clearProjectEntryAsync(AiProfileDraft draft) {
        AiStyleViewModel.getInstance().getLastGenderTime().postValue(draft.id);
    }

    private static void clearProjectRecordById(long projectId) {
        AiStyleViewModel.getInstance().getLastStyleUseTime().postValue(projectId);
    }

    /**
     * Same pattern, posting to the last-skin-time value.
     */
    private static void clearSkinRecord(AiProfileDraft draft) {
        AiStyleViewModel.getInstance().getLastSkinTime().postValue(draft.id);
    }
}
