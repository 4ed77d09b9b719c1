package com.dranonix.art.generator.activity;

import com.prilaren.vavcomposition.export.VideoExporter;

/** The sound of the save page's videos: the artworks have none, so the video has no audio track. */
public class ExportAudioSource implements VideoExporter.AudioSource {
    private final GenerativeSaveActivity activity;

    public ExportAudioSource(GenerativeSaveActivity activity) {
        this.activity = activity;
    }
}
