package com.dranonix.art.generator.bean.media;

/**
 * The kind of a media file in the pickers' lists (FileItem.getType).
 */
public enum MediaType {
    IMAGE,
    AUDIO,
    VIDEO
}
