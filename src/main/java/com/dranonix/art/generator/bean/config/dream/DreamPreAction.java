/*
 * Binds one pre-action entry of the style config: the id that styles refer to and an ordered list
 * of steps, each with a type string and optional settings. It has only getters and setters, and
 * nothing here checks the values it holds.
 */
package com.dranonix.art.generator.bean.config.dream;

import java.io.Serializable;
import java.util.List;

/**
 * Steps a style needs before its task is drawn (DreamStyleItem.preActionId names one), with the
 * picture ratios the style accepts.
 */
public class DreamPreAction implements Serializable {
    private String actionId;
    private List<Action> actions;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    /**
     * One step of the list. extend stays null when the entry gives no settings, so readers of the
     * accepted source ratios must check it first.
     */
    public static class Action implements Serializable {
        private String type;
        private DreamPreActionExtension extend;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public DreamPreActionExtension getExtend() {
            return extend;
        }

        public void setExtend(DreamPreActionExtension extend) {
            this.extend = extend;
        }
    }
}
