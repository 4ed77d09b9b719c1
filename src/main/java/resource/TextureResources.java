package resource;

/**
 * Where the texture fills of the text tools live ("fill/texture"); see StickerResources.
 */
public class TextureResources extends StickerResources {
    public static final TextureResources instance = new TextureResources();

    private TextureResources() {
        super("fill/texture");
    }

    public static String getThumbUrl(String thumb) {
        return thumbUrl("fill/texture", thumb);
    }
}
