/*
 * Keeps saved AI dream drafts in step with the draft managers. It moves older drafts up to the
 * current versionCode, doing the work through ThreadUtils.runBackground. It saves a draft only
 * when neither the MV nor the camera manager already holds it, and it starts the post-poll
 * cleanup. Migration runs in numbered steps, and each step ends with a save through DraftManager,
 * so a step is skipped once its version has been recorded on the draft.
 */
package com.dranonix.art.generator.helper;

import android.text.TextUtils;
import android.util.Log;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.manager.CameraProjectManager;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.utils.ThreadUtils;

import java.util.List;

public class AiDreamDraftHelper {

    /**
     * After a polling round: the running MV drafts are checked against their pictures' states,
     * whatever the list holds. Only camera drafts are filtered by sortList.
     */
    public static void deleteDrafts(List<Long> sortList) {
        MvProjectManager.getInstance().refreshDraftStates();
        CameraProjectManager.getInstance().deleteDrafts(sortList);
    }

    /**
     * Hands the migration to ThreadUtils.runBackground, so callback is invoked from that
     * background work and not from the caller. callback must not be null, because upgradeDraft
     * runs it without a check.
     */
    public static void asyncUploadDraft(AiDreamDraft project, Runnable callback) {
        ThreadUtils.runBackground(() -> {
            upgradeDraft(project, callback);
        });
    }

    /**
     * Steps through the versions in order. A draft below 1 gets its style and prompt rebuilt, then
     * a draft below 2 gets a placeholder style if it still has none. A version-0 draft is
     * therefore saved twice, once per step, before callback runs.
     */
    private static void upgradeDraft(AiDreamDraft project, Runnable callback) {
        Log.e("TAG", "asyncUploadAiDreamDraft: 1111");
        if (project.versionCode < 1) {
            // 处理旧数据
            if (project.getDreamStyle() == null || "NO_STYLE".equals(project.getDreamStyle().getStylesId())) {
                // Lexicon drafts map styleMode to a fixed style id. Only 0, 1, 3 and 4 have
                // entries; 2 or any other value leaves styleName null, so style is not touched.
                if (project.useLexicon) {
                    int styleMode = project.getStyleMode();
                    String styleName = null;
                    if (styleMode == 0) {
                        styleName = "Proto_None";
                    } else if (styleMode == 1) {
                        styleName = "NAI_None";
                    } else if (styleMode == 3) {
                        styleName = "SD_3DCG";
                    } else if (styleMode == 4) {
                        styleName = "SD_Photographic";
                    }
                    if (!TextUtils.isEmpty(styleName)) {
                        project.style = ConfigManager2.getInstance().getStyleById(styleName);
                    }
                } else if (project.getDreamStyle() != null && project.getDreamStyle().imageName != null) {
                    project.style = ConfigManager2.getInstance().getStyleByKey(project.getDreamStyle().imageName);
                }
            }

            Log.e("qwe12346", "asyncUploadAiDreamDraft: " + project.getSubmitPrompt());
            String submitPrompt = project.getSubmitPrompt();
            // Falls back to contentText when the draft has no submit prompt.
            if (TextUtils.isEmpty(submitPrompt)) {
                submitPrompt = project.contentText;
            }

            // Example: prompt "cat", loraPrompt "soft" and img2textMode 1 give
            // "%pic2text_prompt%,cat,soft"; mode 2 puts the placeholder last instead. enPrompt is
            // written only inside this branch, so drafts without a real style keep their existing
            // enPrompt.
            if (project.getDreamStyle() != null && !"NO_STYLE".equals(project.getDreamStyle().getStylesId())) {
                if (project.getDreamStyle() != null && !TextUtils.isEmpty(project.getDreamStyle().loraPrompt)) {
                    submitPrompt += "," + project.getDreamStyle().loraPrompt;
                }
                if (project.getDreamStyle() != null && project.getDreamStyle().img2textMode != 0) {
                    if (project.getDreamStyle().img2textMode == 1) {
                        submitPrompt = "%pic2text_prompt%," + submitPrompt;
                    } else if (project.getDreamStyle().img2textMode == 2) {
                        submitPrompt = submitPrompt + ",%pic2text_prompt%";
                    }
                }
                project.enPrompt = submitPrompt;
            }
            Log.e("qwe12346", "asyncUploadAiDreamDraft: " + project.getSubmitPrompt());

            project.versionCode = 1;

            DraftManager.getInstance().saveDraftFile(project);
        }
        if (project.versionCode < 2) {
            // 没有样式时补上无样式项
            if (project.getDreamStyle() == null) {
                project.style = DreamStyleItem.createNoStyleItem();
            }
            project.versionCode = 2;
            DraftManager.getInstance().saveDraftFile(project);
        }
        callback.run();
    }

    /**
     * Saves only when MvProjectManager finds no project for the draft and CameraProjectManager
     * holds no draft with its id. A match in either manager returns without saving.
     */
    public static void insertDraftIfAbsent(AiDreamDraft changedDraft) {
        if (MvProjectManager.getInstance().findProjectByTask(changedDraft) != null) {
            return;
        } else if (CameraProjectManager.getInstance().containsDraft(changedDraft.id)) {
            return;
        } else {
            DraftManager.getInstance().saveDraftProject(changedDraft);
        }
    }

}
