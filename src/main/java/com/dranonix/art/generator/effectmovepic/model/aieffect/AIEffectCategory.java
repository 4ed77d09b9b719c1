/*
 * Named group of AI effect beans, read from the effect config.
 */
package com.dranonix.art.generator.effectmovepic.model.aieffect;

import app.context.AppContext;
import com.dranonix.unidream.ai.drawing.R;

import java.util.List;

public class AIEffectCategory {

    private LocalizedName name;
    private List<AIEffectBean> data;

    public String getName() {
        // Returns an empty string when no name is set; otherwise resolves the name with the
        // language key string from the app resources.
        if (name == null) return "";
        String language = AppContext.context.getString(com.dranonix.unidream.ai.drawing.R.string.multi_language_key);
        return name.getName(language);
    }

    public List<AIEffectBean> getData() {
        return data;
    }


    public void setName(LocalizedName name) {
        this.name = name;
    }

    public void setData(List<AIEffectBean> data) {
        this.data = data;
    }
}
