package com.dranonix.art.generator.bean;

import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;

import java.io.Serializable;
import java.util.List;

/**
 * The texts shown for the error codes a failed task reports (server error tip config).
 */
public class ServerErrorTipConfig implements Serializable {
    public List<ErrorTip> errorTips;

    public static class ErrorTip implements Serializable {
        public int code;
        public LocalizedName tip;
    }

    /**
     * The tip for a code in the app's language, or null when the config has none.
     */
    public String getErrorTip(int code) {
        if (errorTips == null) return null;
        for (ErrorTip errorTip : errorTips) {
            if (errorTip != null && errorTip.code == code && errorTip.tip != null) {
                return errorTip.tip.getName(AppContext.context.getString(R.string.language_key));
            }
        }
        return null;
    }
}
