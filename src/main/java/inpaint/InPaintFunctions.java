package inpaint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The mask functions of the area painter, by the ids the retouch page and the model downloads use:
 * 1 painted by hand, 2 background, 3 people, 4 hair, 5 skin, 6 sky, 7 body, 9 clothes.
 * inPaintFunc lists the ones that need detection models.
 */
public final class InPaintFunctions {
    public static final int CUSTOMIZED = 1;
    public static final int BACKGROUND = 2;
    public static final int PEOPLE = 3;
    public static final int HAIR = 4;
    public static final int SKIN = 5;
    public static final int SKY = 6;
    public static final int MUSCLE = 7;
    public static final int CLOTH = 9;

    public static final List<Integer> inPaintFunc =
            Collections.unmodifiableList(Arrays.asList(BACKGROUND, PEOPLE, HAIR, SKIN, SKY, MUSCLE, CLOTH));

    private InPaintFunctions() {
    }
}
