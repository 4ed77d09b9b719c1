/*
 * Holds a demo tip's localized explanation and two example image URLs.
 */
package com.dranonix.art.generator.bean.media;

import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;

public class MediaDemoTip {
    public LocalizedName demoExplain ;

    /**
     * Picks the explanation in the language named by the app's language_key string resource, or
     * returns null when no explanation is set.
     */
    public String getDemoExplain() {
        if (demoExplain == null) {
            return  null;
        }
        String language = AppContext.context.getString(R.string.language_key);
        return demoExplain.getName(language);

    }

    public String imageDemo1Url ;

    public String imageDemo2Url ;


}
