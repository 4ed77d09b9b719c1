package filter;

import android.graphics.Bitmap;

/** Like OverlayFilter, with the mask's soft edge eased (smoothstep) so the seam does not show. */
public class BlendFilter extends MaskMixFilter {

    public BlendFilter(Bitmap overlay, Bitmap mask) {
        super(overlay, mask);
    }

    @Override
    float weight(float maskLuma) {
        return maskLuma * maskLuma * (3f - 2f * maskLuma);
    }
}
