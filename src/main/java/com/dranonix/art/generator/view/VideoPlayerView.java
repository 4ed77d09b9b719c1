package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.Log;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The video player the app's lists and pages reuse (VideoPlayerPool keeps a few of them): a
 * VideoView that can also play a video shipped in the app's assets.
 */
public class VideoPlayerView extends VideoView {

    public VideoPlayerView(Context context) {
        super(context);
    }

    /**
     * Plays an asset (e.g. "other_res/guide.mp4"). The player reads files only, so the asset is
     * copied once into the cache folder.
     */
    public void setVideoAssetPath(String assetPath) {
        File file = new File(getContext().getCacheDir(), "video_assets/" + assetPath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = getContext().getAssets().open(assetPath);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.w("VideoPlayerView", "no video asset " + assetPath, e);
                file.delete();
                return;
            }
        }
        setVideoPath(file.getAbsolutePath());
    }
}
