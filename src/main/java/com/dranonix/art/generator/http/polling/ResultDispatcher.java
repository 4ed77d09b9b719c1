package com.dranonix.art.generator.http.polling;

import android.graphics.Bitmap;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.utils.BitmapUtils;

import org.greenrobot.eventbus.EventBus;
import com.dranonix.art.generator.event.AiDreamEnhanceEvent;

/**
 * Finishes a draft whose result image is saved: state 0 (done), its thumbnail, the project index,
 * and the result event the screens wait for. A picture of an MV project also updates the MV
 * draft, which is done once all its pictures are.
 */
public class ResultDispatcher {
    private static final ResultDispatcher INSTANCE = new ResultDispatcher();

    public static ResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(AiDreamDraft draft) {
        AiDreamProject project = DraftManager.getInstance().loadProject(draft);
        draft.stateCode = 0;
        if (project != null) {
            Bitmap thumbnail = BitmapUtils.decodeSampledBitmap(project.getTaskSaveSrcPath(draft.inLineartOptimizeTask()), 1080, 1080);
            if (thumbnail != null) {
                DraftManager.getInstance().saveThumbnail(thumbnail, draft);
                BitmapUtils.recycleBitmap(thumbnail);
            }
        }
        DraftManager.getInstance().updateProjectInfo(draft);
        if (MvProjectManager.getInstance().findProjectByTask(draft) != null) {
            MvProjectManager.getInstance().updateDraftByTask(draft);
        }
        EventBus.getDefault().post(new AiDreamEnhanceEvent(draft.taskId, draft.id, project, true));
    }
}
