package resource;

/**
 * Where the texture fills of the text tools live ("fill/texture"); see GradientResources.
 */
public class TextureResources extends GradientResources {
    public static final TextureResources instance = new TextureResources();

    private TextureResources() {
        super("fill/texture");
    }

    public static String getThumbUrl(String thumb) {
        return thumbUrl("fill/texture", thumb);
    }
}
