/*
 * Probes a file once, in create, and stores the result in public fields that isValid and
 * getAspectRatio read. An image is measured from its header alone and a video through the platform
 * metadata retriever.
 */
package com.prilaren.media.source.info;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

/**
 * A media file probed for what the players and exporters need: whether it can be read, its size
 * (a video's frame size and length) and so its aspect ratio.
 */
public class MediaSource {
    public final MediaType type;
    public final String filePath;
    public final String displayPath;
    public int width;
    public int height;
    public long durationUs;

    private MediaSource(MediaType type, String filePath, String displayPath) {
        this.type = type;
        this.filePath = filePath;
        this.displayPath = displayPath;
    }

    public static MediaSource create(MediaType type, String filePath, String displayPath) {
        MediaSource source = new MediaSource(type, filePath, displayPath);
        // A null, empty or non-file path gives zero sizes, so isValid is false and getAspectRatio
        // returns 1.0.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return source;
        }
        if (type == MediaType.STATIC_IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds fills outWidth and outHeight without loading pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            source.width = options.outWidth;
            source.height = options.outHeight;
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                source.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                source.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // The duration comes in milliseconds, so 2500 becomes 2500000 microseconds.
                source.durationUs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
            } catch (RuntimeException e) {
                // Zeroing the width makes isValid false, whatever height was read.
                source.width = 0;
            } finally {
                try {
                    // Release runs even after a failure, and its own errors are ignored.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return source;
    }

    /**
     * Missing or non-numeric metadata reads as 0.
     */
    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isValid() {
        return width > 0 && height > 0;
    }

    public double getAspectRatio() {
        // A zero height gives 1.0 rather than dividing by zero; 1920 by 1080 gives about 1.78.
        return height == 0 ? 1.0 : (double) width / height;
    }
}
