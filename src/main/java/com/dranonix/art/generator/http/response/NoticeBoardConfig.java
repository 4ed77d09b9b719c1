package com.dranonix.art.generator.http.response;

/**
 * Types of the notices the server posts in the remote config ("notices" by type, read by
 * ConfigManager3): 0 the main-screen notice, 1 a feature temporarily limited, then one per
 * feature that checks its own notice before a task is sent.
 */
public class NoticeBoardConfig {
    /** The text-to-image, image-to-image and QR-code drawings. */
    public static final int NOTICE_BOARD_CONFIG_TYPE_TEXTART = 2;
    /** The picture enhancer. */
    public static final int NOTICE_BOARD_CONFIG_TYPE_PICENHANCE = 3;
}
