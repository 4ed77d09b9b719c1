package com.dranonix.art.generator.bean.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A notice the server posts in the remote config (config/remote_config.json, "notices" by type):
 * shown on the main screen, or where a feature is limited for a while.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProvisionalNotice implements Serializable {
    private String title;
    private String content;

    public ProvisionalNotice() {
    }

    public ProvisionalNotice(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
