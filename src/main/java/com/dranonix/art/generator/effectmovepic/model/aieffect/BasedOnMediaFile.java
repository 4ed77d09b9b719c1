/*
 * Contract for objects that expose and accept their media file metadata.
 */
package com.dranonix.art.generator.effectmovepic.model.aieffect;

import media.MediaMetadata;

public interface BasedOnMediaFile {
    MediaMetadata getMediaMetadata();

    void setMediaMetadata(MediaMetadata mediaMetadata);
}
