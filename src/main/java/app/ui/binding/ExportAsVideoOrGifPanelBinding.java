/*
 * Binds panel_export_as_video_or_gif: a ConstraintLayout root holding a close icon, GIF and video
 * icons, and a GIF and a video button. inflate creates the view and passes it to bind, which
 * checks the five children in a fixed order and either builds the binding or throws naming the
 * first absent one. The root is held twice, as the private rootView behind getRootView and as the
 * public panelLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * ExportAsVideoOrGifPanel的Binding类
 */
public final class ExportAsVideoOrGifPanelBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView gifIcon;

    @NonNull
    public final ConstraintLayout panelLayout;

    @NonNull
    public final ImageView videoIcon;

    @NonNull
    public final RelativeLayout gifButton;

    @NonNull
    public final RelativeLayout videoButton;

    /**
     * Parameter order differs from field order, with panelLayout second; the three ImageView and
     * two RelativeLayout parameters can be swapped without a compile error, so match them to
     * bind's call by position.
     */
    private ExportAsVideoOrGifPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout panelLayout, @NonNull ImageView closeIcon, @NonNull ImageView gifIcon, @NonNull ImageView videoIcon, @NonNull RelativeLayout gifButton, @NonNull RelativeLayout videoButton) {
        this.rootView = rootView;
        this.panelLayout = panelLayout;
        this.closeIcon = closeIcon;
        this.gifIcon = gifIcon;
        this.videoIcon = videoIcon;
        this.gifButton = gifButton;
        this.videoButton = videoButton;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ExportAsVideoOrGifPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExportAsVideoOrGifPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.panel_export_as_video_or_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExportAsVideoOrGifPanelBinding bind(@NonNull View rootView) {
        int id;
        {
            // The root itself serves as panelLayout; this cast runs before any lookup, so a root
            // of another type throws ClassCastException before the missing-view check.
            ConstraintLayout panelLayout = (ConstraintLayout)rootView;
            // Here the ID is set before each lookup rather than after a failure, so whichever
            // lookup returns null leaves its own ID in place when control falls out of the nested
            // ifs to the throw.
            id = R.id.ivCloseExportAsVideoOrGifPanel;
            ImageView closeIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivCloseExportAsVideoOrGifPanel);
            if (closeIcon != null) {
                id = R.id.ivExportAsGifIcon;
                ImageView gifIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivExportAsGifIcon);
                if (gifIcon != null) {
                    id = R.id.ivExportAsVideoIcon;
                    ImageView videoIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivExportAsVideoIcon);
                    if (videoIcon != null) {
                        id = R.id.rlBtnExportAsGif;
                        RelativeLayout gifButton = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlBtnExportAsGif);
                        if (gifButton != null) {
                            id = R.id.rlBtnExportAsVideo;
                            RelativeLayout videoButton = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlBtnExportAsVideo);
                            if (videoButton != null) {
                                // rootView is cast again here; it is the same object as
                                // panelLayout, so both fields refer to one view.
                                return new ExportAsVideoOrGifPanelBinding((ConstraintLayout)rootView, panelLayout, closeIcon, gifIcon, videoIcon, gifButton, videoButton);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
