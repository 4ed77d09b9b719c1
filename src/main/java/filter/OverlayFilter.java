package filter;

import android.graphics.Bitmap;

/** The source laid over the overlay through the mask, the mask's grey levels taken as they are. */
public class OverlayFilter extends MaskMixFilter {

    public OverlayFilter(Bitmap overlay, Bitmap mask) {
        super(overlay, mask);
    }

    @Override
    float weight(float maskLuma) {
        return maskLuma;
    }
}
