package resource;

import com.dranonix.art.generator.bean.collageTemplate.text.FillItem;
import com.dranonix.art.generator.bean.collageTemplate.text.FillType;

/**
 * The fills a word-art preset names by their file: a gradient ("grad" names) or a texture ("text"
 * names). GradientResources and TextureResources say where each kind lives.
 */
public class FillResources {
    public static final FillResources instance = new FillResources();

    private FillResources() {
    }

    public FillItem getGradientItem(String name) {
        return item(FillType.TYPE_GRADIENT, name);
    }

    public FillItem getTextItem(String name) {
        return item(FillType.TYPE_TEXTURE, name);
    }

    private static FillItem item(int type, String name) {
        FillItem item = new FillItem();
        item.type = type;
        item.img = name;
        item.thumb = name;
        return item;
    }
}
