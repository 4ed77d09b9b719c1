package puzzlebase;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A puzzle layout of the export settings: the original (before), the result (after) and the
 * line art, and a mark when it is the chosen layout. Subclasses inflate their own arrangement.
 */
public abstract class BasePuzzleView extends FrameLayout {
    public BasePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract ImageView beforeImage();

    protected abstract ImageView afterImage();

    protected abstract ImageView lineartImage();

    protected abstract View selectedMark();

    /** cropPath is the original, srcPath the result, srcPath2 the line art (may be empty). */
    public void setImages(String cropPath, String srcPath, String srcPath2) {
        Glide.with(this).load(cropPath).into(beforeImage());
        Glide.with(this).load(srcPath).into(afterImage());
        if (TextUtils.isEmpty(srcPath2)) {
            lineartImage().setVisibility(GONE);
        } else {
            lineartImage().setVisibility(VISIBLE);
            Glide.with(this).load(srcPath2).into(lineartImage());
        }
    }

    public void setSelectedView(boolean selected) {
        selectedMark().setVisibility(selected ? VISIBLE : GONE);
    }
}
