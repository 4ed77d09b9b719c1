/*
 * Holds one editor session in a single shared instance: setters fill the fields, getters return
 * them as stored, and reset nulls all six. Nothing here is synchronized or checked, so values set
 * for an earlier picture remain until reset or overwritten.
 */
package movepic;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.effectmovepic.model.EffectMovePicParams;
import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectBean;

/**
 * What the moving-picture editor works on: the picture, where it came from (a draft, or an image
 * of an AI profile album) and the effect settings to start from. MovePicEnterHelper fills it,
 * MovePicAIEffectEditActivity reads it.
 */
public final class EffectSession {

    /**
     * Created once when the class loads; editor() returns this same object on every call.
     */
    private static final EffectSession EDITOR = new EffectSession();

    private String imagePath;
    private AiDreamDraft draft;
    private AiProfileProject.StyleAlbum styleAlbum;
    private AiProfileProject.ImageBean imageBean;
    private EffectMovePicParams movePicParams;
    private AIEffectBean effectBean;

    public static EffectSession editor() {
        return EDITOR;
    }

    /**
     * Call before filling a new session. Otherwise a draft or album from the previous picture
     * stays, and the getters return it alongside the new image path.
     */
    public void reset() {
        imagePath = null;
        draft = null;
        styleAlbum = null;
        imageBean = null;
        movePicParams = null;
        effectBean = null;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setDraft(AiDreamDraft draft) {
        this.draft = draft;
    }

    /**
     * Album and image are always stored in one call, so the pair read back comes from the same
     * setAlbum.
     */
    public void setAlbum(AiProfileProject.StyleAlbum styleAlbum, AiProfileProject.ImageBean imageBean) {
        this.styleAlbum = styleAlbum;
        this.imageBean = imageBean;
    }

    /**
     * Stored as given; whether it is null decides nothing here, so readers must handle a session
     * that never received params.
     */
    public void setMovePicParams(EffectMovePicParams movePicParams) {
        this.movePicParams = movePicParams;
    }

    public void setEffectBean(AIEffectBean effectBean) {
        this.effectBean = effectBean;
    }

    public String getImagePath() {
        return imagePath;
    }

    public AiDreamDraft getDraft() {
        return draft;
    }

    public AiProfileProject.StyleAlbum getStyleAlbum() {
        return styleAlbum;
    }

    public AiProfileProject.ImageBean getImageBean() {
        return imageBean;
    }

    public EffectMovePicParams getMovePicParams() {
        return movePicParams;
    }

    public AIEffectBean getEffectBean() {
        return effectBean;
    }
}
