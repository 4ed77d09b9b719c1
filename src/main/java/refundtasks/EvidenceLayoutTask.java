package refundtasks;

import android.view.ViewGroup;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.prilaren.feedback.RefundFormActivity;

/**
 * Once the evidence row is laid out: a picture cell is a quarter of its width less a 10dp gap, and
 * the add button takes that size.
 */
public class EvidenceLayoutTask implements Runnable {
    public final RefundFormActivity activity;

    public EvidenceLayoutTask(RefundFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.evidenceImgSize = activity.evidenceArea.getWidth() / 4 - DisplayUtils.dpToPx(10);
        ViewGroup.LayoutParams params = activity.evidenceAddButton.getLayoutParams();
        params.width = activity.evidenceImgSize;
        params.height = activity.evidenceImgSize;
        activity.evidenceAddButton.setLayoutParams(params);
    }
}
