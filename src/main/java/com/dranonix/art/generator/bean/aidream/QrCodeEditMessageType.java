package com.dranonix.art.generator.bean.aidream;

import com.dranonix.art.generator.bean.config.QRCodeDemoItem;

import java.io.Serializable;

/**
 * What a QR-code drawing encodes and how it was set up in the QR-code editor: the content and
 * its weight, the prompt, and the template, example or uploaded picture it started from.
 * inputMode 0 is a typed content, 1 a scanned or uploaded picture.
 */
public class QrCodeEditMessageType implements Serializable {
    public String content;
    public float weight;
    public String prompt;
    public boolean isUseStyleItemDefaultPrompt;
    public boolean useFaceDetail;
    public String presetId;
    public int inputMode;
    public QRCodeDemoItem qrCodeDemoItem;
    public String uploadImage;
}
