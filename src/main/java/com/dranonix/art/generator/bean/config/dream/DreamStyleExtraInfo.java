package com.dranonix.art.generator.bean.config.dream;

import java.io.Serializable;

/**
 * The marks a style carries in the style lists: new, for subscribers only, popular.
 */
public class DreamStyleExtraInfo implements Serializable {
    public String styleId;
    public boolean isNew;
    public boolean vip;
    public boolean hot;

    public DreamStyleExtraInfo() {
    }

    public DreamStyleExtraInfo(String styleId, boolean isNew, boolean vip, boolean hot) {
        this.styleId = styleId;
        this.isNew = isNew;
        this.vip = vip;
        this.hot = hot;
    }

    public boolean isVip() {
        return vip;
    }
}
