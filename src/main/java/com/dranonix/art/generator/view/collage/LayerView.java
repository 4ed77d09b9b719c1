package com.dranonix.art.generator.view.collage;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that shows one collage layer. Its content sits PADDING pixels inside its bounds on every
 * side (room for the frame and handles), and its matrix carries the layer's rotation, scale and
 * translation (Layer.onChange maps the corners through it).
 */
public class LayerView extends FrameLayout {
    public static final float PADDING = 20f;

    public LayerView(Context context) {
        super(context);
    }
}
