package listener;

import android.view.View;

import com.dranonix.art.generator.view.CustomImageViewerPopup;

/** The back icon of the full-screen image viewer: closes the viewer. */
public class CountClickListener implements View.OnClickListener {
    private final CustomImageViewerPopup popup;

    public CountClickListener(CustomImageViewerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
