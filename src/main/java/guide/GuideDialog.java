package guide;

import android.content.Context;

import com.dranonix.art.generator.dialog.TipPopup;
import com.dranonix.unidream.ai.drawing.R;

/** Image-to-image's tutorial, from its help button: the three steps of a drawing from a photo. */
public class GuideDialog extends TipPopup {
    public GuideDialog(Context context) {
        super(context, context.getString(R.string.screens_img2img_guide_title), context.getString(R.string.screens_img2img_guide_message));
        setPrimary(context.getString(R.string.screens_got_it), null);
    }

    public void display() {
        showPopup();
    }
}
