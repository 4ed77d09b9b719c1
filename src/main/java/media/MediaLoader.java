package media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays a tip popup's example clip (a local file) in one of its frames: silent, looping, over the
 * frame's still image. Nothing plays once the popup has closed.
 */
public class MediaLoader {
    private final View host;
    private final FrameLayout frame;

    public MediaLoader(View host, FrameLayout frame) {
        this.host = host;
        this.frame = frame;
    }

    public void load(String path) {
        if (host.getWindowToken() == null && !host.isAttachedToWindow()) {
            return;
        }
        VideoView video = new VideoView(frame.getContext());
        frame.addView(video, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        video.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.setVolume(0f, 0f);
            video.start();
        });
        video.setOnErrorListener((mp, what, extra) -> {
            frame.removeView(video);
            return true;
        });
        video.setVideoPath(path);
    }
}
