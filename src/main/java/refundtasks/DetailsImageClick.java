/*
 * Removes a tapped order-details picture from the refund form, then updates the add button, the
 * picture count and the submit button's state.
 */
package refundtasks;

import android.view.View;

import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.feedback.RefundFormActivity;

/**
 * A tap on an order-details picture of the refund form takes it off the form.
 */
public class DetailsImageClick implements View.OnClickListener {
    public final RefundFormActivity activity;

    public DetailsImageClick(RefundFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orderDetailsBar.removeView(v);
        // The view's tag is the key of its path in detailsPaths, so that picture is no longer
        // submitted.
        activity.detailsPaths.remove(v.getTag());
        activity.detailsAddButton.setVisibility(View.VISIBLE);
        activity.orderDetailsNumText.setText(activity.getString(R.string.img_dvi_num, activity.detailsPaths.size()));
        // The submit button looks selected only while validateForm(false) still accepts the form.
        activity.submitButton.setSelected(activity.validateForm(false));
    }
}
