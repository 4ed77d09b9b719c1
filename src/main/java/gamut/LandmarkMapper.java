package gamut;

/** Face landmarks from the detector (x, y pairs, 0-1 of the picture) in the picture's pixels. */
public final class LandmarkMapper {
    private LandmarkMapper() {
    }

    public static float[] toImagePoints(float[] landmarks, int width, int height) {
        if (landmarks == null) {
            return new float[0];
        }
        float[] points = new float[landmarks.length];
        for (int i = 0; i < landmarks.length; i++) {
            points[i] = landmarks[i] * (i % 2 == 0 ? width : height);
        }
        return points;
    }
}
