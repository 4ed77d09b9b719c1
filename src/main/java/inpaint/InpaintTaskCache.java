package inpaint;

import android.graphics.Bitmap;

import java.util.LinkedHashSet;

/**
 * The inpaint job in progress, shared between the mask painter and the inpaint editor: the
 * picture, the painted mask (bitmap and saved file) and the kinds of mask the user used.
 */
public class InpaintTaskCache {

    private static final InpaintTaskCache INSTANCE = new InpaintTaskCache();

    private String imagePath;
    private Bitmap maskBitmap;
    private String maskPath;
    private final LinkedHashSet<Integer> maskTypes = new LinkedHashSet<>();

    public static InpaintTaskCache getInstance() {
        return INSTANCE;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public LinkedHashSet<Integer> getMaskTypes() {
        return maskTypes;
    }
}
