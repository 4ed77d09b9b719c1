package filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Runs one filter at a time over pictures: setFilter, configure, process, then finish.
 */
public class FilterEngine {
    private Filter filter;
    private boolean flipVertical;
    private boolean keepSize = true;

    public FilterEngine(Context context) {
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * NORMAL is the one mode. flipVertical turns the result upside down; keepSize gives the result the source's size
     * whatever size the filter makes.
     */
    public void configure(RenderMode mode, boolean flipVertical, boolean keepSize) {
        this.flipVertical = flipVertical;
        this.keepSize = keepSize;
    }

    /** The filtered picture, or the source itself when no filter is set. */
    public Bitmap process(Bitmap source) {
        if (filter == null) return source;
        Bitmap out = filter.apply(source);
        if (keepSize) {
            Bitmap sized = Filter.fit(out, source.getWidth(), source.getHeight());
            if (sized != out) out.recycle();
            out = sized;
        }
        if (flipVertical) {
            Matrix flip = new Matrix();
            flip.setScale(1f, -1f);
            Bitmap flipped = Bitmap.createBitmap(out, 0, 0, out.getWidth(), out.getHeight(), flip, false);
            if (flipped != out) out.recycle();
            out = flipped;
        }
        return out;
    }

    public void finish() {
        filter = null;
    }
}
