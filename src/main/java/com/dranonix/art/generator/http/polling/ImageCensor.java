package com.dranonix.art.generator.http.polling;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;

/**
 * Censors a finished result image: the conclusion (its type and answer) is kept on the draft,
 * then the draft goes on. An image that could not be checked counts as compliant.
 */
public class ImageCensor {
    private static final ImageCensor INSTANCE = new ImageCensor();

    public static ImageCensor getInstance() {
        return INSTANCE;
    }

    public void checkCensor(AiDreamDraft draft, String path, Runnable action) {
        ImageCensorHelper.getInstance().checkImage(path, result -> {
            draft.imgCensorConclusion = result.type >= 4 ? 1 : result.type;
            draft.imgCensorConclusionJson = result.json;
            if (action != null) {
                action.run();
            }
        });
    }
}
