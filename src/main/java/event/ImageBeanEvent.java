package event;

import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;

/** EventBus event: the HD download state of an AI profile image changed. */
public class ImageBeanEvent {
    public final AiProfileProject.ImageBean imageBean;
    public final int state;

    public ImageBeanEvent(AiProfileProject.ImageBean imageBean, int state) {
        this.imageBean = imageBean;
        this.state = state;
    }
}
