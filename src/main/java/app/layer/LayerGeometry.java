/*
 * Static helpers that compute centers and set position or size through the Layer interface, so
 * each layer's own setters, tolerance checks and invalidation still apply.
 */
package app.layer;

import util.MathUtil.FloatUtils;

public final class LayerGeometry {

    public static float getCenterX(Layer layer) {
        return layer.getX() + layer.getWidth() / 2f;
    }

    public static float getCenterY(Layer layer) {
        return layer.getY() + layer.getHeight() / 2f;
    }

    public static int[] getSizeByRenderMode(Layer layer) {
        return layer.getSizeByMode(layer.getRenderMode());
    }

    public static void setCenter(Layer layer, float centerX, float centerY) {
        // Works from the current size, so set the size first: center (100,50) with size 40x20
        // gives x 80, y 40.
        layer.setX(centerX - layer.getWidth() / 2f);
        layer.setY(centerY - layer.getHeight() / 2f);
    }

    public static void setPosition(Layer layer, float x, float y) {
        layer.setX(x);
        layer.setY(y);
    }

    public static void setTranslation(Layer layer, float w, float h) {
        layer.setWidth(w);
        layer.setHeight(h);
    }

    public static boolean hasVisibleSize(Layer layer) {
        return layer.isVisible() && FloatUtils.isGreater(layer.getWidth(), 0) && FloatUtils.isGreater(layer.getHeight(), 0);
    }

}
