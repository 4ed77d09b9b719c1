package state;

import com.dranonix.art.generator.effectmovepic.model.movepic.motion.TouchPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The moving-picture editor's freeze settings: the strokes painted over the parts of the picture
 * that stay still (fullEraserPathList, picture pixels), whether they apply (freezeMode 1, 0: off),
 * whether they changed since the picture was last rendered, and the playback speed.
 */
public class FreezeState {
    public boolean changed;
    public int freezeMode;
    public final List<List<TouchPointF>> fullEraserPathList = new ArrayList<>();
    public float speed = 1f;
}
