/*
 * Gives typed access to a loading layout made of three RelativeLayout rows, three MarqueeTextView
 * texts and two waiting icons. inflate builds the layout and hands the root to bind. bind resolves
 * eight child views in a fixed order and returns the holder on success, or throws with the name of
 * the first absent view otherwise. The fields are final, so a holder always refers to the views
 * present at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.MarqueeTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class LoadingProcessBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * There are two icon fields, resolved from ivWaitBeautify and ivWaitPaint, alongside three
     * rows. Code that drives the rows cannot assume one icon per row.
     */
    @NonNull
    public final ImageView waitBeautifyIcon;

    @NonNull
    public final ImageView waitPaintIcon;

    /**
     * Field names follow the id stems: rlEnhanceDraw becomes enhanceDrawLayout and tvEnhanceDraw
     * becomes enhanceDrawText, and the ProcessDraw and ProcessLine ids follow the same pattern.
     */
    @NonNull
    public final RelativeLayout enhanceDrawLayout;

    @NonNull
    public final RelativeLayout processDrawLayout;

    @NonNull
    public final RelativeLayout processLineLayout;

    @NonNull
    public final MarqueeTextView enhanceDrawText;

    @NonNull
    public final MarqueeTextView processDrawText;

    @NonNull
    public final MarqueeTextView processLineText;

    private LoadingProcessBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView waitBeautifyIcon, @NonNull ImageView waitPaintIcon,
            @NonNull RelativeLayout enhanceDrawLayout, @NonNull RelativeLayout processDrawLayout,
            @NonNull RelativeLayout processLineLayout,
            @NonNull MarqueeTextView enhanceDrawText, @NonNull MarqueeTextView processDrawText,
            @NonNull MarqueeTextView processLineText) {
        this.rootView = rootView;
        this.waitBeautifyIcon = waitBeautifyIcon;
        this.waitPaintIcon = waitPaintIcon;
        this.enhanceDrawLayout = enhanceDrawLayout;
        this.processDrawLayout = processDrawLayout;
        this.processLineLayout = processLineLayout;
        this.enhanceDrawText = enhanceDrawText;
        this.processDrawText = processDrawText;
        this.processLineText = processLineText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with false lets the inflater apply parent-suited layout parameters
        // without attaching the view. The explicit add below keeps bind working on the inflated
        // root.
        View root = inflater.inflate(R.layout.view_ai_dream_loading_process2, parent, false);
        // A true attachToParent with a null parent fails here, because addView is called directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingProcessBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup. A null result breaks out with that id set, and only
        // the code after the block reads it.
        missingId: {
            id = R.id.ivWaitBeautify;
            ImageView waitBeautifyIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivWaitBeautify);
            if (waitBeautifyIcon == null) {
                break missingId;
            }

            id = R.id.ivWaitPaint;
            ImageView waitPaintIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivWaitPaint);
            if (waitPaintIcon == null) {
                break missingId;
            }

            id = R.id.rlEnhanceDraw;
            RelativeLayout enhanceDrawLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlEnhanceDraw);
            if (enhanceDrawLayout == null) {
                break missingId;
            }

            id = R.id.rlProcessDraw;
            RelativeLayout processDrawLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlProcessDraw);
            if (processDrawLayout == null) {
                break missingId;
            }

            id = R.id.rlProcessLine;
            RelativeLayout processLineLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlProcessLine);
            if (processLineLayout == null) {
                break missingId;
            }

            id = R.id.tvEnhanceDraw;
            MarqueeTextView enhanceDrawText = (MarqueeTextView) ViewBindings.findChildViewById(rootView, R.id.tvEnhanceDraw);
            if (enhanceDrawText == null) {
                break missingId;
            }

            id = R.id.tvProcessDraw;
            MarqueeTextView processDrawText = (MarqueeTextView) ViewBindings.findChildViewById(rootView, R.id.tvProcessDraw);
            if (processDrawText == null) {
                break missingId;
            }

            id = R.id.tvProcessLine;
            MarqueeTextView processLineText = (MarqueeTextView) ViewBindings.findChildViewById(rootView, R.id.tvProcessLine);
            if (processLineText == null) {
                break missingId;
            }

            // Reached only when all eight views exist. The cast requires the root to be a
            // RelativeLayout.
            return new LoadingProcessBinding((RelativeLayout) rootView, waitBeautifyIcon,
                    waitPaintIcon, enhanceDrawLayout, processDrawLayout, processLineLayout,
                    enhanceDrawText, processDrawText, processLineText);
        }
        // Example: if tvProcessDraw is absent, the six earlier lookups succeed, id holds
        // R.id.tvProcessDraw, and the thrown message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
