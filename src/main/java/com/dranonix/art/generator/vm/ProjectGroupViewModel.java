package com.dranonix.art.generator.vm;

import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.helper.ProjectHelper;
import com.dranonix.art.generator.helper.ProjectStateConstants;

import java.util.ArrayList;
import java.util.List;

import livedata.ActionLiveData;
import livedata.StateLiveData;

/**
 * State of the projects page: the chosen tab, the mode (0 browsing, 1 selecting projects to delete
 * or save), the projects of the tab and which of them are selected. The selection bars send the
 * selected projects to MainActivity through deleteRequests and uploadRequests.
 */
public class ProjectGroupViewModel extends ViewModel {
    private final StateLiveData<Integer> mode = new StateLiveData<>(0);
    private final StateLiveData<Integer> selectedTab = new StateLiveData<>(0);
    private final StateLiveData<Integer> projectState = new StateLiveData<>(ProjectStateConstants.ProjectState.normal.getCode());
    private final ActionLiveData<Boolean> refreshSignal = new ActionLiveData<>();
    private final ActionLiveData<List<BaseProject>> deleteRequests = new ActionLiveData<>();
    private final ActionLiveData<List<BaseProject>> uploadRequests = new ActionLiveData<>();
    private final List<BaseProject> currentProjects = new ArrayList<>();
    private final List<BaseProject> selected = new ArrayList<>();

    /** 0 browsing, 1 selecting. */
    public StateLiveData<Integer> getMode() {
        return mode;
    }

    public StateLiveData<Integer> getSelectedTab() {
        return selectedTab;
    }

    public StateLiveData<Integer> getProjectState() {
        return projectState;
    }

    /** Fires when the selection changed, so the list redraws its check marks. */
    public ActionLiveData<Boolean> getRefreshSignal() {
        return refreshSignal;
    }

    public ActionLiveData<List<BaseProject>> getDeleteRequests() {
        return deleteRequests;
    }

    public ActionLiveData<List<BaseProject>> getUploadRequests() {
        return uploadRequests;
    }

    /** Enters or leaves the selection mode; leaving it drops the selection. */
    public void toggleDeleteMode() {
        boolean selecting = mode.getValue() == 1;
        if (selecting) {
            selected.clear();
        }
        mode.setValue(selecting ? 0 : 1);
        refreshSignal.setValue(true);
    }

    /** The tab's projects that can be selected: as in the list, one still running can't be. */
    public void setCurrentProjects(List<BaseProject> projects) {
        currentProjects.clear();
        if (projects == null) return;
        for (BaseProject project : projects) {
            if (ProjectHelper.isFailed(project)) currentProjects.add(project);
        }
    }

    /** Keeps selected only the projects still in the list. */
    public void refreshSelection(List<BaseProject> projects) {
        selected.retainAll(projects == null ? new ArrayList<>() : projects);
        refreshSignal.setValue(true);
    }

    public void toggleSelection(BaseProject project) {
        if (!selected.remove(project)) {
            selected.add(project);
        }
        refreshSignal.setValue(true);
    }

    public boolean isSelected(BaseProject project) {
        return selected.contains(project);
    }

    public boolean isAllSelected() {
        return !currentProjects.isEmpty() && selected.containsAll(currentProjects);
    }

    /** Selects every project of the tab, or none when all are selected already. */
    public void toggleSelectAll() {
        if (isAllSelected()) {
            selected.clear();
        } else {
            selected.clear();
            selected.addAll(currentProjects);
        }
        refreshSignal.setValue(true);
    }

    /** Hands the selected projects on for deleting and leaves the selection mode. */
    public void requestDelete() {
        if (selected.isEmpty()) return;
        deleteRequests.setValue(new ArrayList<>(selected));
        toggleDeleteMode();
    }

    /** Hands the selected projects on for saving and leaves the selection mode. */
    public void requestUpload() {
        if (selected.isEmpty()) return;
        uploadRequests.setValue(new ArrayList<>(selected));
        toggleDeleteMode();
    }
}
