package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.bean.project.ProjectGroup;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tabs of the projects page (one ProjectGroup each) and the state codes of that page.
 * Tab order: drawings (dream and video drafts), AI profile, QR code, AI expand.
 */
public class ProjectStateConstants {
    private static final int DREAM_INDEX = 0;
    private static final int AI_PROFILE_INDEX = 1;
    private static final int QR_CODE_INDEX = 2;
    private static final int AI_EXPAND_INDEX = 3;
    private static final int TAB_COUNT = 4;

    /** State of the projects page: browsing, or a task is being processed. */
    public enum ProjectState {
        normal(0), processing(1);

        private final int code;

        ProjectState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static final ProjectState processing = ProjectState.processing;

    public static int getTabCount() {
        return TAB_COUNT;
    }

    public static int getAiProfileIndex() {
        return AI_PROFILE_INDEX;
    }

    public static int getQrCodeIndex() {
        return QR_CODE_INDEX;
    }

    public static int getAiExpandIndex() {
        return AI_EXPAND_INDEX;
    }

    /** History pages that links open: drawings, AI profile, AI expand. */
    public static int primaryHistoryPageIndex() {
        return DREAM_INDEX;
    }

    public static int secondaryHistoryPageIndex() {
        return AI_PROFILE_INDEX;
    }

    public static int tertiaryHistoryPageIndex() {
        return AI_EXPAND_INDEX;
    }

    /** One group per tab, newest first; reads the managers' files, so not on the main thread. */
    public static List<ProjectGroup> loadProjectGroups() {
        List<ProjectGroup> groups = new ArrayList<>();
        for (int i = 0; i < TAB_COUNT; i++) groups.add(new ProjectGroup());
        DraftManager drafts = DraftManager.getInstance();
        for (AiDreamProjectInfo info : new ArrayList<>(drafts.getProjectInfos())) {
            AiDreamDraft draft = drafts.getDraft(info.id);
            // a send refused in this run marks the draft only (in memory): the entry follows it
            if (draft != null && draft.submitState == 2) info.submitState = 2;
            int tab = draft != null && draft.isQrCodeDraft() ? QR_CODE_INDEX : DREAM_INDEX;
            groups.get(tab).getBaseProjects().add(info);
        }
        groups.get(DREAM_INDEX).getBaseProjects().addAll(MvProjectManager.getInstance().getDrafts());
        groups.get(AI_PROFILE_INDEX).getBaseProjects().addAll(AiProfileProjectManager.getInstance().getDrafts());
        groups.get(AI_EXPAND_INDEX).getBaseProjects().addAll(AiExpandDraftManager.getInstance().getDrafts());
        for (ProjectGroup group : groups) {
            Collections.sort(group.getBaseProjects(), (a, b) -> Long.compare(b.getUpdateTime(), a.getUpdateTime()));
        }
        return groups;
    }
}
