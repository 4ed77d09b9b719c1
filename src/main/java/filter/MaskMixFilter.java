/*
 * Mixes the source with a held overlay, pixel by pixel, through a held mask. apply scales both to
 * the source's size, reads all three into int arrays and writes the mix into a new ARGB_8888
 * picture, so subclasses choose only the weight curve.
 */
package filter;

import android.graphics.Bitmap;

/**
 * Shows the source where the mask is white and the overlay where it is black; weight turns the
 * mask's luminance into the source's share.
 */
abstract class MaskMixFilter extends Filter {
    private Bitmap overlay;
    private Bitmap mask;

    MaskMixFilter(Bitmap overlay, Bitmap mask) {
        this.overlay = overlay;
        this.mask = mask;
    }

    abstract float weight(float maskLuma);

    @Override
    public Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap over = fit(overlay, w, h);
        Bitmap m = fit(mask, w, h);
        int[] src = new int[w * h];
        int[] ov = new int[w * h];
        int[] mk = new int[w * h];
        source.getPixels(src, 0, w, 0, 0, w, h);
        over.getPixels(ov, 0, w, 0, 0, w, h);
        m.getPixels(mk, 0, w, 0, 0, w, h);
        for (int i = 0; i < src.length; i++) {
            // mix(overlay, source, t) gives the source at t 1 and the overlay at t 0, so a white
            // mask pixel keeps the source.
            src[i] = mix(ov[i], src[i], weight(luma(mk[i])));
        }
        // fit hands back the held picture when the sizes already match, so only scaled copies are
        // recycled.
        if (over != overlay) over.recycle();
        if (m != mask) m.recycle();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(src, 0, w, 0, 0, w, h);
        return out;
    }

    @Override
    public void release() {
        // Only the references are dropped, so apply must not run after this.
        overlay = null;
        mask = null;
    }
}
