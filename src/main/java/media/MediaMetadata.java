package media;

/**
 * What an item knows of the media file it is built on: its path and its size in pixels.
 */
public class MediaMetadata {
    public final String path;
    public final int width;
    public final int height;

    public MediaMetadata(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
