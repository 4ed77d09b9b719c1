/*
 * Drives muted autoplay of template preview clips inside a RecyclerView, reusing one
 * TextureVideoView that is moved into the flVideo container of whichever item is playing. The host
 * binds an activity, then reports each scroll or scene change through onVisibleRangeChanged, which
 * trims the visible range for the layout manager in use and hands it to updateTemplates. That
 * builds a queue of adapter positions, maps them to template ids, starts playback and requests
 * downloads for clips not yet on disk. Playback only starts from a local file; completion advances
 * the queue, and a successful download retries playback when nothing is playing. All range, queue
 * and flag state lives in this singleton and is reset by releaseActivity.
 */
package com.dranonix.art.generator.manager;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dranonix.art.generator.bean.config.CollectionTemplate;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.art.generator.view.TextureVideoView;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CTVideoManager {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile CTVideoManager instance;

    public static CTVideoManager getInstance() {
        if (instance == null) {
            synchronized (CTVideoManager.class) {
                if (instance == null) {
                    instance = new CTVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Weak so the singleton does not keep a finished activity alive; a null reference means no
     * activity is bound.
     */
    private WeakReference<Activity> activityRef;
    private TextureVideoView videoView;
    private RecyclerView recyclerView;

    /**
     * Template ids to check for download, keyed 0..n-1 in queue order; an entry is removed once
     * its download reports success.
     */
    private SparseArray<String> playlistIds = new SparseArray<>();
    /**
     * Template ids keyed by adapter position, covering the queue and the whole trimmed range;
     * playNextVideo reads the head's id from here.
     */
    private SparseArray<String> templateIdsByPosition = new SparseArray<>();
    /**
     * Adapter positions still to play, head first.
     */
    private List<Integer> playOrder = new ArrayList<>();

    /**
     * Last trimmed range, reused by playNextVideo to rebuild an empty queue.
     */
    private int firstPosition = -1;
    private int lastPosition = -1;

    private int anchorPosition = -1;

    /**
     * Adapter position whose clip is loaded in the view, or -1.
     */
    private int currentPosition = -1;

    /**
     * Set after a clip starts; cleared when the queue head has no local file yet.
     */
    private boolean playing = false;

    private boolean paused = false;

    private boolean ready = false;

    private CTVideoManager() {
    }

    /**
     * Returns null while no activity is bound; otherwise the view is created once, with the bound
     * activity as context and the listeners attached, and every later call returns that same view.
     */
    public TextureVideoView getVideoView() {
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }
        if (videoView != null) {
            return videoView;
        }
        videoView = new TextureVideoView(activityRef.get());

        videoView.setOnPreparedListener(CTVideoManager::configurePlayer);
        videoView.setOnErrorListener(CTVideoManager.this::onVideoError);
        videoView.setOnCompletionListener(CTVideoManager.this::onVideoCompleted);
        videoView.start();

        return videoView;
    }

    /**
     * Mutes each prepared clip, so previews play silently on the music stream.
     */
    private static void configurePlayer(MediaPlayer player) {
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setVolume(0, 0);
    }

    /**
     * Releases the view on any playback error; returning true reports the error as handled.
     */
    private boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.d("CTVideoManager", "onError: ");
        if (videoView != null) {
            videoView.release();
        }
        return true;
    }

    /**
     * Advances to the next queued clip, but not after releaseActivity has cleared the activity.
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        if (activityRef == null) {
            return;
        }
        playNextVideo();
    }

    /**
     * Only successful downloads matter: the finished id is dropped from playlistIds, the remaining
     * ids are scanned again for missing files, and if nothing is playing the next clip is tried
     * through ThreadUtils, since the queue head may be the clip that just arrived.
     */
    private void onDownloadResult(String longVideo, long total, long current, DownloadStatus status) {
        if (status == DownloadStatus.SUCCESS) {
            int index = playlistIds.indexOfValue(longVideo);
            if (index >= 0) {
                playlistIds.removeAt(index);
                downloadMissingVideos();
                if (!playing) {
                    ThreadUtils.execute(this::playNextVideo);
                }
            }
        }
    }

    /**
     * Clears the state of the previously bound activity before keeping the new one; binding the
     * same activity again resets it too. If the old activity was collected, get() returns null and
     * releaseActivity(null) still matches, so the reset happens anyway.
     */
    public void bindActivity(Activity activity) {
        Log.e("CTVideoManager", "init: ");
        if (activityRef != null) {
            releaseActivity(activityRef.get());
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Ignored unless the argument is the bound activity, so a stale activity cannot tear down
     * playback for a newer one.
     */
    public void releaseActivity(Activity activity) {
        if (activityRef == null || activity != activityRef.get()) {
            return;
        }
        Log.e("CTVideoManager", "recycle");
        activityRef = null;
        playlistIds.clear();
        playOrder.clear();
        recyclerView = null;
        // The shared view is detached from its item container before it is released.
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        if (videoView != null) {
            videoView.release();
        }
        videoView = null;
        firstPosition = -1;
        lastPosition = -1;
        currentPosition = -1;
        paused = false;
        playing = false;
    }

    /**
     * Trims the visible range to items shown well enough to play, then queues them with the first
     * trimmed position as anchor. A different RecyclerView instance counts as a new scene, which
     * restarts the queue.
     */
    public void onVisibleRangeChanged(RecyclerView recyclerView
            , List<CollectionTemplate> collectionTemplates
            , boolean newScene
            , int top, boolean completely) {
        boolean reset = this.recyclerView != recyclerView || newScene;
        this.recyclerView = recyclerView;
        if (this.recyclerView == null) {
            return;
        }
        // These defaults apply to other layout managers; both clamp to 0 below.
        int first = -1;
        int last = Integer.MIN_VALUE;
        paused = false;

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) manager;
            first = linearLayoutManager.findFirstVisibleItemPosition();
            last = linearLayoutManager.findLastVisibleItemPosition();
            int[] position = new int[2];
            View firstView = manager.findViewByPosition(first);
            if (firstView != null) {
                firstView.getLocationInWindow(position);
                // An item whose left edge lies more than 10 px off screen is skipped; e.g. first=3
                // at x=-40 becomes 4.
                if (position[0] < -10) {
                    first += 1;
                }
            }
            int screenWidth = DisplayUtils.getScreenWidth();
            View lastView = manager.findViewByPosition(last);

            if (lastView != null) {
                lastView.getLocationInWindow(position);
                // An item whose right edge passes the screen width by more than 5 dp is dropped
                // from the end.
                if (position[0] + lastView.getWidth() > screenWidth + DisplayUtils.dpToPx(5f)) {
                    last -= 1;
                }
            }
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            // With completely set, only fully shown items count in each span.
            if (completely) {
                firstPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);//第一个完整显示的itemPosition，全部显示的item最小的
                lastPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);//最后一个完整显示的itemPosition，全部显示的item最大的
            }


            // For each span, if the first item's bottom less 13 dp lies above the window y given
            // by top, that span's first position moves on by spanCount.
            if (top != 0) {
                for (int i = 0; i < staggeredGridLayoutManager.getSpanCount(); i++) {
                    View firstView = manager.findViewByPosition(firstPositions[i]);
                    if (firstView != null) {
                        int[] position = new int[2];
                        firstView.getLocationInWindow(position);
                        if ((position[1] + firstView.getHeight() - DisplayUtils.dpToPx(13f)) < top) {
                            firstPositions[i] += ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                        }
                    }
                }
            }
            // The lowest first and highest last across all spans form the range.
            int firstMax = firstPositions[0];
            int lastMax = Integer.MIN_VALUE;
            for (int i = 0; i < staggeredGridLayoutManager.getSpanCount(); i++) {
                firstMax = Math.min(firstMax, firstPositions[i]);
                lastMax = Math.max(lastMax, lastPositions[i]);
            }
            first = firstMax;
            last = lastMax;
        }
        // No-position results of -1 clamp to 0.
        first = Math.max(first, 0);
        last = Math.max(last, 0);
        // Skipped when the list has no item at last.
        if (collectionTemplates.size() <= last) {
            return;
        }

        updateTemplates(first, last, first, collectionTemplates, reset);
    }

    /**
     * Rebuilds both id maps from the new queue and range, then decides on a restart: a new scene,
     * or a current clip outside first..last, restarts from the anchor, while a current clip inside
     * the range restarts only if the view has stopped. Downloads are requested after the playback
     * attempt.
     */
    private void updateTemplates(int first, int last, int anchorPosition, List<CollectionTemplate> collectionTemplates, boolean newScene) {
        buildPlayOrder(first, last, anchorPosition, newScene);

        this.firstPosition = first;
        this.lastPosition = last;
        this.anchorPosition = anchorPosition;
        playlistIds.clear();
        templateIdsByPosition.clear();
        // playlistIds gets only queued positions, so when continuing, the current clip and those
        // before it are not re-checked for download.
        for (int i = 0; i < playOrder.size(); i++) {
            playlistIds.put(i, collectionTemplates.get(playOrder.get(i)).getTemplateId());
            templateIdsByPosition.put(playOrder.get(i), collectionTemplates.get(playOrder.get(i)).getTemplateId());
        }
        for (int i = first; i <= last; i++) {
            templateIdsByPosition.put(i, collectionTemplates.get(i).getTemplateId());
        }
        boolean needRePlay = false;
        if (newScene) {
            currentPosition = anchorPosition;
            needRePlay = true;
        } else {
            if (currentPosition < first || currentPosition > last) {
                currentPosition = anchorPosition;
                needRePlay = true;
            } else {
                if (videoView != null && !videoView.isPlaying()) {
                    needRePlay = true;
                }

            }
        }
        // Without a restart this still plays when nothing is playing, e.g. after the head clip was
        // missing.
        if (!playing || needRePlay) {
            playNextVideo();
        }
        downloadMissingVideos();
    }

    // Play order: from the anchor to the last position, then from the first position up to the anchor.
    // When continuing, positions up to and including the current one are skipped.
    private void buildPlayOrder(int first, int last, int anchorPosition, boolean newScene) {
        // With first=2, last=5 and anchor 2, as onVisibleRangeChanged passes, a new scene gives
        // [2,3,4,5]; with anchor 4 it would be [4,5,2,3].
        if (newScene || playOrder.size() == 0) {
            this.playOrder.clear();
            for (int i = anchorPosition; i <= last; i++) {
                playOrder.add(i);
            }
            for (int i = first; i < anchorPosition; i++) {
                playOrder.add(i);
            }
        } else {
            List<Integer> nextOrder = new ArrayList<>();
            for (int i = anchorPosition; i <= last; i++) {
                nextOrder.add(i);
            }
            for (int i = first; i < anchorPosition; i++) {
                nextOrder.add(i);
            }

            List<Integer> resultOrder = new ArrayList<>(nextOrder);
            // Continuing with current=3 in [2,3,4,5] removes 2 and 3, leaving [4,5]; a current
            // position outside the new order keeps the full order.
            if (nextOrder.contains(currentPosition)) {
                for (Integer i : nextOrder) {
                    if (i == currentPosition) {
                        // i is an Integer, so remove matches by value, not by index.
                        resultOrder.remove(i);
                        break;
                    }
                    resultOrder.remove(i);
                }
            }
            playOrder.clear();
            playOrder.addAll(resultOrder);
        }
    }

    /**
     * Moves the shared view into the flVideo FrameLayout of the item at currentPosition, removing
     * it from its old parent first because a view can have only one parent. If that item has no
     * laid-out view, the view stays detached.
     */
    private void resetVideoView() {
        if (recyclerView == null || getVideoView() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (getVideoView().getParent() != null) {
            ((ViewGroup) getVideoView().getParent()).removeView(getVideoView());
        }
        View itemView = layoutManager.findViewByPosition(currentPosition);
        if (itemView != null) {
            FrameLayout videoContainer = itemView.findViewById(R.id.flVideo);
            if (videoContainer == null) {
                Log.e("CTVideoManager", "resetVideoView: videoContainer == null");
                return;
            }
            videoContainer.setFocusable(false);
            videoContainer.addView(getVideoView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Log.e("CTVideoManager", "resetVideoView: ");
    }


    /**
     * Requests a download to the local path for each queued template id whose file is missing;
     * empty ids are skipped and results arrive in onDownloadResult.
     */
    private void downloadMissingVideos() {
        for (int i = 0; i < playlistIds.size(); i++) {
            String templateId = playlistIds.valueAt(i);
            if (!TextUtils.isEmpty(templateId)) {
                String url = VideoFileUtils.getVideoUrl(templateId);
                String filePath = VideoFileUtils.getFilePath(templateId);
                File destination = new File(filePath);
                if (!destination.exists()) {
                    DownloadManager.getInstance()
                            .download(templateId
                                    , url
                                    , filePath
                                    , this::onDownloadResult);
                }
            }
        }
    }

    /**
     * An empty queue is rebuilt from the stored range as a new scene, so playback loops over the
     * visible items. The head clip plays only if its file exists; otherwise it stays at the head,
     * playing is cleared, and onDownloadResult retries it once the file arrives.
     */
    private void playNextVideo() {
        if (playOrder.size() == 0) {
            buildPlayOrder(firstPosition, lastPosition, anchorPosition, true);
        }
        if (playOrder.size() > 0) {
            Integer nextIndex = playOrder.get(0);
            String nextTemplateId = templateIdsByPosition.get(nextIndex);
            String filePath = VideoFileUtils.getFilePath(nextTemplateId);
            if (new File(filePath).exists()) {
                // Without a bound activity no view exists, and the queue and flags are left as
                // they are.
                if (getVideoView() == null) {
                    return;
                }
                // nextIndex is an Integer, so this removes the head by value.
                playOrder.remove(nextIndex);
                // Set before resetVideoView, which places the view by currentPosition.
                currentPosition = nextIndex;
                Log.e("CTVideoManager", "tryPlayNextVideo: " + nextTemplateId);
                resetVideoView();
                getVideoView().setVideoPath(filePath);
                getVideoView().start();
                playing = true;
                return;
            }
        }
        playing = false;
        Log.d("CTVideoManager", "tryPlayNextVideo: None");
    }

    /**
     * Only sets the paused flag; the view's playback is not touched here.
     */
    public void pausePlayback() {
        paused = true;
    }
}
