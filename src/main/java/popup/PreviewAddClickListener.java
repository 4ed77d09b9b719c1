package popup;

import android.view.View;

import com.dranonix.art.generator.view.CustomImageViewerPopup;

/** The add icon of the full-screen image viewer: closes the viewer and hands the pick on. */
public class PreviewAddClickListener implements View.OnClickListener {
    private final CustomImageViewerPopup popup;

    public PreviewAddClickListener(CustomImageViewerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (popup.callBack != null) {
            popup.callBack.onAdd();
        }
    }
}
