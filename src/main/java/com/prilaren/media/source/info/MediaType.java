package com.prilaren.media.source.info;

/** What a media file holds. */
public enum MediaType {
    STATIC_IMAGE,
    VIDEO
}
