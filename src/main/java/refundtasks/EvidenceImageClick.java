/*
 * Removes a tapped evidence picture from the refund form, then updates the add button, the picture
 * count and the submit button's state.
 */
package refundtasks;

import android.view.View;

import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.feedback.RefundFormActivity;

/**
 * A tap on an evidence picture of the refund form takes it off the form.
 */
public class EvidenceImageClick implements View.OnClickListener {
    public final RefundFormActivity activity;

    public EvidenceImageClick(RefundFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.evidenceArea.removeView(v);
        // The tag is the map key of this picture's path, so the path leaves evidencePaths along
        // with the view.
        activity.evidencePaths.remove(v.getTag());
        activity.evidenceAddButton.setVisibility(View.VISIBLE);
        activity.evidenceNumText.setText(activity.getString(R.string.img_dvi_num, activity.evidencePaths.size()));
        // The count shown and the submit state both follow the smaller evidencePaths.
        activity.submitButton.setSelected(activity.validateForm(false));
    }
}
