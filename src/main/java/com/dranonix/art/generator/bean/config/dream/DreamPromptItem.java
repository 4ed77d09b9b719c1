package com.dranonix.art.generator.bean.config.dream;

import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;

import java.io.Serializable;

/**
 * An example prompt of the legacy text-to-image editor. type 0 is a normal example, 1 a draft
 * example (DreamGroup sorts them).
 */
public class DreamPromptItem implements Serializable {
    public int type;
    public LocalizedName prompt;

    public String getPromptValue() {
        return prompt == null ? "" : prompt.getName(AppContext.context.getString(R.string.language_key));
    }

    public String getPromptEnValue() {
        return prompt == null ? "" : prompt.getName(LocalizedName.DEFAULT_LANGUAGE);
    }
}
