package refundtasks;

import android.view.ViewGroup;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.prilaren.feedback.RefundFormActivity;

/**
 * Once the order-details row is laid out: a picture cell is a quarter of its width less a 10dp gap,
 * and the add button takes that size.
 */
public class DetailsLayoutTask implements Runnable {
    public final RefundFormActivity activity;

    public DetailsLayoutTask(RefundFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.detailsImgSize = activity.orderDetailsBar.getWidth() / 4 - DisplayUtils.dpToPx(10);
        ViewGroup.LayoutParams params = activity.detailsAddButton.getLayoutParams();
        params.width = activity.detailsImgSize;
        params.height = activity.detailsImgSize;
        activity.detailsAddButton.setLayoutParams(params);
    }
}
