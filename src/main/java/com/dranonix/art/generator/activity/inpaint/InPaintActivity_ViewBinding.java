/*
 * Binds sixteen buttons of the in-paint screen to the activity's single click handler, and later
 * detaches them. The constructor looks up each view by resource id inside the given root view and
 * stores it in a field. It then gives the view a debouncing listener that forwards the clicked
 * view to target.onViewClicked. unbind clears the target first, then walks the same fields,
 * removing each listener and dropping the reference. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.dranonix.art.generator.activity.inpaint;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;

/**
 * The caller holds this object as an Unbinder; the view fields exist only so unbind can reach the
 * same views after construction.
 */
public class InPaintActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null first, and that null is how a
     * second unbind call is detected.
     */
    private InPaintActivity target;

    /**
     * Each of these fields mirrors one button found in the constructor; none of them is read
     * anywhere except in unbind.
     */
    private View backView;

    private View doneView;

    private View brushEraserView;

    private View funcCustomizedView;

    private View funcBackgroundView;

    private View funcPeopleView;

    private View funcHairView;

    private View funcSkinView;

    private View funcSkyView;

    private View funcMuscleView;

    private View funcFaceView;

    private View funcClothView;

    private View funcArtPhotographyView;

    private View undoView;

    private View redoView;

    private View clearMaskView;

    /**
     * source is the root view searched for every id, so each button must lie inside it; target
     * receives every click.
     */
    public InPaintActivity_ViewBinding(final InPaintActivity target, View source) {
        this.target = target;

        // One local is reused for every lookup, so each found view is copied to its field before
        // the next lookup overwrites it.
        View view;
        // findRequiredView throws an IllegalStateException that includes the description string if
        // the id is absent, so a layout missing any of these buttons fails here rather than on a
        // later click.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener drops repeat clicks that arrive before the main thread
        // re-enables it, so a fast double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every button passes itself as v, so onViewClicked has to tell the buttons apart
                // from v alone, for example by its id.
                target.onViewClicked(v);
            }
        });
        // The fully qualified R here is the same class as the imported R used for btn_back.
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_done, "method 'onViewClicked'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_brush_eraser, "method 'onViewClicked'");
        brushEraserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_func_customized, "method 'onViewClicked'");
        funcCustomizedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_func_background, "method 'onViewClicked'");
        funcBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_func_people, "method 'onViewClicked'");
        funcPeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_func_hair, "method 'onViewClicked'");
        funcHairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_func_skin, "method 'onViewClicked'");
        funcSkinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_func_sky, "method 'onViewClicked'");
        funcSkyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_func_muscle, "method 'onViewClicked'");
        funcMuscleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_func_face, "method 'onViewClicked'");
        funcFaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_func_cloth, "method 'onViewClicked'");
        funcClothView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each block follows the same pattern: look up, store, attach the forwarder. Adding a
        // button means adding a field, a block like this one, and a matching pair of lines in
        // unbind.
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_func_artphotography, "method 'onViewClicked'");
        funcArtPhotographyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_undo, "method 'onViewClicked'");
        undoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_redo, "method 'onViewClicked'");
        redoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dranonix.unidream.ai.drawing.R.id.btn_clear_mask, "method 'onViewClicked'");
        clearMaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The anonymous listener captures target, so removing it from the view before nulling the
        // field stops a view that outlives the activity from keeping the activity reachable.
        backView.setOnClickListener(null);
        backView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        brushEraserView.setOnClickListener(null);
        brushEraserView = null;
        funcCustomizedView.setOnClickListener(null);
        funcCustomizedView = null;
        funcBackgroundView.setOnClickListener(null);
        funcBackgroundView = null;
        funcPeopleView.setOnClickListener(null);
        funcPeopleView = null;
        funcHairView.setOnClickListener(null);
        funcHairView = null;
        funcSkinView.setOnClickListener(null);
        funcSkinView = null;
        funcSkyView.setOnClickListener(null);
        funcSkyView = null;
        funcMuscleView.setOnClickListener(null);
        funcMuscleView = null;
        funcFaceView.setOnClickListener(null);
        funcFaceView = null;
        funcClothView.setOnClickListener(null);
        funcClothView = null;
        funcArtPhotographyView.setOnClickListener(null);
        funcArtPhotographyView = null;
        undoView.setOnClickListener(null);
        undoView = null;
        redoView.setOnClickListener(null);
        redoView = null;
        // clearMaskView is the last of the sixteen views; after these lines every field and the
        // target are null.
        clearMaskView.setOnClickListener(null);
        clearMaskView = null;
    }
}
