package com.dranonix.art.generator.bean.config;

import java.io.Serializable;

/**
 * An example of the QR-code editor: a ready QR content the user can start from, with its
 * picture.
 */
public class QRCodeDemoItem implements Serializable {
    public String content;
    public String imageName;

    public String getContent() {
        return content;
    }
}
