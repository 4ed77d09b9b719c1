/*
 * Shares four VideoPlayerView instances among any number of containers that ask to play a video.
 * apply queues a PlayRequest when the container is on screen, the path is not already queued or
 * playing and the judge allows it. pumpRequests then hands requests to free slots, attaching a
 * pooled view to the container and recording its path and judge under the slot index. When
 * playback completes, fails or is refused after preparing, a looping request restarts while its
 * judge allows; otherwise the slot is freed and the request goes through apply again. Per-path
 * play counts steer which request runs next. init creates the views and recycle releases them;
 * while recycled, nothing is queued or run.
 */
package com.dranonix.art.generator.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.view.VideoPlayerView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public enum VideoPlayerPool {
    INS;

    /**
     * Count of pooled views; the three slot arrays share this index range.
     */
    private static final int MAX_SIZE = 4;
    /**
     * A null or empty entry marks a free slot; slot i plays in videoViews[i] under
     * playJudgeList[i].
     */
    private final String[] playingPathList = new String[MAX_SIZE];
    private final PlayJudge[] playJudgeList = new PlayJudge[MAX_SIZE];
    private final VideoPlayerView[] videoViews = new VideoPlayerView[MAX_SIZE];
    /**
     * Requests waiting for a view. PlayRequest does not override equals, so entries compare by
     * identity, and apply keeps duplicate paths out through isQueuedOrPlaying.
     */
    private final Set<PlayRequest> requestSet = new HashSet<>();
    /**
     * Counts each finished or failed playback per path; the least played request goes first when
     * none is ready to loop.
     */
    private final Map<String, Integer> playFreq = new Hashtable<>();
    /**
     * True before init and after recycle; apply, schedule and the pump do nothing while it is set.
     */
    private boolean isRecycled = true;
    /**
     * Stops pumpRequests from running inside itself, e.g. when a judge or view callback calls
     * apply during the loop.
     */
    private final AtomicBoolean isTryingToPlay = new AtomicBoolean(false);
    /**
     * Held weakly; init compares against it to skip setup for the same context.
     */
    private WeakReference<Context> context;
    /**
     * Reused buffer for getLocationOnScreen, so isOffScreen allocates nothing per call.
     */
    private final int[] viewPositionOnScreen = new int[2];

    /**
     * 清空正在播放的view
     */
    private void clearPlayingViews() {
        // Frees every busy slot, detaches its view from its parent and empties the container of
        // any queued request with the same path.
        for (int i = 0; i < MAX_SIZE; i++) {
            String path = playingPathList[i];
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            playingPathList[i] = null;
            ViewParent viewParent = videoViews[i].getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeAllViews();
            }
            PlayRequest removed = removeRequest(path);
            if (removed != null) {
                removed.container.removeAllViews();
            }
        }
    }

    /**
     * 从请求集合中移除指定路径
     */
    private PlayRequest removeRequest(String path) {
        // Removes only the first request with this path and returns it, or returns null.
        for (Iterator<PlayRequest> iter = requestSet.iterator(); iter.hasNext(); ) {
            PlayRequest next = iter.next();
            if (next == null) {
                continue;
            }
            if (Objects.equals(path, next.path)) {
                iter.remove();
                return next;
            }
        }
        return null;
    }

    private boolean isQueuedOrPlaying(String path) {
        // Queued requests always count. A slot counts only while its view reports isPlaying, so a
        // path still preparing is not treated as playing.
        for (PlayRequest request : requestSet) {
            if (Objects.equals(request.path, path)) {
                return true;
            }
        }

        int idx = 0;
        for (String p : playingPathList) {
            if (Objects.equals(p, path)) {
                if (videoViews[idx].isPlaying()) {
                    return true;
                }
            }
            idx++;
        }

        return false;
    }

    private void applyRequest(PlayRequest request) {
        if (request == null) {
            return;
        }
        apply(request.path, request.container, request.loop, request.isAsset, request.judge);
    }

    private void schedule() {
        if (isRecycled) {
            return;
        }
        pumpRequests();
    }

    private void onBeforePoll() {}

    private PlayRequest pollNextRequest() {
        // Looping requests that their judge allows and that are not already playing go first.
        // Otherwise the fewest-played path wins, e.g. counts {a:2, b:0} pick b. A path without an
        // entry counts as 0, and on a tie the strict comparison keeps the first request in set
        // iteration order.
        PlayRequest chosen = findReadyRequest();
        if (chosen != null) {
            requestSet.remove(chosen);
            return chosen;
        }

        Integer minFreq = Integer.MAX_VALUE;
        chosen = null;
        for (PlayRequest request : requestSet) {
            Integer freq = playFreq.get(request.path);
            if (freq == null) freq = 0;
            if (freq < minFreq) {
                minFreq = freq;
                chosen = request;
            }
        }
        if (chosen != null) {
            requestSet.remove(chosen);
        }
        return chosen;
    }

    private VideoPlayerView findFreeView() {
        for (int i = 0; i < MAX_SIZE; i++) {
            if (TextUtils.isEmpty(playingPathList[i])) {
                return videoViews[i];
            }
        }
        return null;
    }

    private PlayRequest findReadyRequest() {
        for (PlayRequest request : requestSet) {
            if (!request.loop) {
                continue;
            }
            PlayJudge judge = request.judge;
            if (judge == null) {
                continue;
            }
            if (!judge.canPlay(request.path)) {
                continue;
            }
            if (!isPlaying(request.path)) {
                return request;
            }
        }
        return null;
    }

    private boolean hasFreeView() {
        return findFreeView() != null;
    }

    private int findFreeSlot() {
        for (int i = 0; i < MAX_SIZE; i++) {
            if (TextUtils.isEmpty(playingPathList[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判断view是否已经离屏
     */
    private boolean isOffScreen(View view) {
        // A null view counts as off screen.
        if (view == null) {
            return true;
        }

        int w = view.getWidth();
        int h = view.getHeight();
        view.getLocationOnScreen(viewPositionOnScreen);
        // A y location of 0 counts as off screen, as does a view wholly left or above
        // the screen or starting beyond its width or height. E.g. (10, 0) is off screen; (0,
        // 300) on a 1080x1920 screen is on screen.
        return viewPositionOnScreen[1] != 0
                && (w + viewPositionOnScreen[0] > 0
                && h + viewPositionOnScreen[1] > 0
                && viewPositionOnScreen[0] < DisplayUtils.getScreenWidth()
                && viewPositionOnScreen[1] < DisplayUtils.getScreenHeight()) ? false : true;
    }

    /**
     * Runs on the UI thread for every prepare-refusal, completion and error. The path's play count
     * rises each time. Otherwise the container is emptied, the slot is freed and the same request
     * is handed back to apply, which re-queues it only if it still passes apply's checks.
     */
    private void onPlaybackComplete(PlayRequest request, VideoPlayerView view, int freeSlot) {
        countPlay(request);

        if (request.loop) {
            PlayJudge judge = request.judge;
            if (judge != null) {
                if (judge.canPlay(request.path)) {
                    // 如果是循环播放，且判断器允许继续播放，则重新开始播放
                    view.seekTo(0);
                    view.start();
                    return;
                }
            }
        }

        request.container.removeAllViews();
        playingPathList[freeSlot] = null;
        // After recycle the request is dropped instead of being queued again.
        if (!isRecycled) {
            applyRequest(request);
        }
    }

    private static void startOrRun(PlayRequest request, VideoPlayerView viewRef, Runnable onPlaybackComplete) {
        // The judge is asked again once preparation finishes; a refusal or missing judge ends the
        // request through the completion path without playing.
        if (null != request.judge && request.judge.canPlay(request.path)) {
            viewRef.start();
        } else {
            onPlaybackComplete.run();
        }
    }
    private static void onPrepared(PlayRequest request, VideoPlayerView viewRef, Runnable onPlaybackComplete, MediaPlayer mp) {
        ThreadUtils.runOnUiThread(() -> startOrRun(request, viewRef, onPlaybackComplete));
    }
    private static void onCompletion(Runnable onPlaybackComplete, MediaPlayer mp) {
        ThreadUtils.runOnUiThread(onPlaybackComplete);
    }
    private static boolean onError(Runnable onPlaybackComplete, MediaPlayer mp, int what, int extra) {
        ThreadUtils.runOnUiThread(onPlaybackComplete);
        // Returning true reports the error to the player as handled; the slot is freed through the
        // completion path instead.
        return true;
    }
    /**
     * Fills free slots until none is left or the queue is empty. Requests that are off screen or
     * refused by their judge are dropped and their container emptied, not queued again.
     */
    private void pumpRequests() {
        if (isRecycled) {
            return;
        }

        if (isTryingToPlay.get()) {
            return;
        }

        if (!hasFreeView()) {
            return;
        }

        isTryingToPlay.set(true);
        while (!requestSet.isEmpty()) {
            if (!hasFreeView()) {
                break;
            }

            onBeforePoll();
            PlayRequest request = pollNextRequest();

            if (request == null) {
                continue;
            }

            if (isOffScreen(request.container)) {
                request.container.removeAllViews();
                continue;
            }

            PlayJudge judge = request.judge;
            if (judge != null) {
                if (!judge.canPlay(request.path)) {
                    // 跳过不允许播放的请求
                    request.container.removeAllViews();
                    continue;
                }
            }

            // Cannot return -1 here, because the loop only continues while hasFreeView finds a
            // free slot.
            int freeSlot = findFreeSlot();
            VideoPlayerView viewRef = videoViews[freeSlot];

            // The container is emptied and the pooled view detached from its old parent before
            // being added, since a view can have only one parent.
            request.container.removeAllViews();
            ViewParent viewParent = viewRef.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeAllViews();
            }
            // Listeners are replaced on each assignment so callbacks refer to this request and
            // slot; the captured slot index is the one freed later.
            Runnable onPlaybackComplete = () -> onPlaybackComplete(request, viewRef, freeSlot);
            viewRef.setOnPreparedListener(mp -> onPrepared(request, viewRef, onPlaybackComplete, mp));
            viewRef.setOnCompletionListener(mp -> onCompletion(onPlaybackComplete, mp));
            viewRef.setOnErrorListener((mp, what, extra) -> onError(onPlaybackComplete, mp, what, extra));
            request.container.addView(viewRef, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (request.isAsset) {
                viewRef.setVideoAssetPath(request.path);
            } else {
                viewRef.setVideoPath(request.path);
            }
            // The slot is marked busy as soon as the source is set, before preparation ends, so
            // the next pass of the loop skips it.
            playingPathList[freeSlot] = request.path;
            playJudgeList[freeSlot] = request.judge;
        }
        isTryingToPlay.set(false);
    }

    /**
     * 更新播放次数
     */
    private void countPlay(PlayRequest request) {
        if (request == null) {
            return;
        }
        // E.g. a path finishing for the third time goes from 2 to 3; a path without an entry goes
        // to 1.
        Integer freq = playFreq.get(request.path);
        if (freq == null) {
            freq = 0;
        }
        playFreq.put(request.path, freq + 1);
    }

    public void apply(String path, ViewGroup container, VideoPlayerPool.PlayJudge judge) {
        apply(path, container, false, false, judge);
    }

    /**
     * Stops every slot whose view has left the screen or whose judge now refuses its path, then
     * pumps the queue so freed views can serve waiting requests.
     */
    public void checkAllVideos() {
        for (int i = 0; i < MAX_SIZE; i++) {
            String path = playingPathList[i];
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            VideoPlayerView view = videoViews[i];
            PlayJudge judge = playJudgeList[i];

            if (!(isOffScreen(view) || (judge != null && !judge.canPlay(path)))) {
                continue;
            }
            playingPathList[i] = null;
            ViewParent viewParent = videoViews[i].getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeAllViews();
            }
            PlayRequest removed = removeRequest(path);
            if (removed != null) {
                removed.container.removeAllViews();
            }
        }
        schedule();
    }

    public void init(Context context) {
        // The same context needs no setup. A different context while active is ignored too, so
        // recycle must come first.
        if (this.context != null && context == this.context.get()) {
            return;
        }

        if (!isRecycled) {
            return;
        }

        recycle();

        this.context = new WeakReference<>(context);
        for (int i = 0; i < MAX_SIZE; i++) {
            videoViews[i] = new VideoPlayerView(context);
            // The views are created with the given context and made non-focusable.
            videoViews[i].setFocusable(false);
        }
        isRecycled = false;
    }

    public boolean isPlaying(String path) {
        int idx = 0;
        for (String p : playingPathList) {
            if (Objects.equals(p, path)) {
                if (videoViews[idx].isPlaying()) {
                    return true;
                }
            }
            idx++;
        }
        return false;
    }

    /**
     * Detaches and stops every view, and clears the slots, the queue and the context; play counts
     * in playFreq are kept.
     */
    public void recycle() {
        if (isRecycled) {
            return;
        }
        for (int i = 0; i < MAX_SIZE; i++) {
            if (videoViews[i] != null) {
                ViewParent viewParent = videoViews[i].getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeAllViews();
                }
                videoViews[i].stopPlayback();
            }
            videoViews[i] = null;
            playingPathList[i] = null;
        }
        this.context = null;
        requestSet.clear();
        isRecycled = true;
    }

    public boolean somethingPlaying() {
        // Asks the views directly, so a slot still preparing does not count.
        for (VideoPlayerView view : videoViews) {
            if (view != null && view.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    public void stopAllVideos() {
        clearPlayingViews();
        schedule();
    }

    public void stopVideo(String path) {
        // Frees only the first slot holding the path, then pumps so the freed view can take a
        // queued request.
        for (int i = 0; i < MAX_SIZE; i++) {
            String slotPath = playingPathList[i];
            if (!Objects.equals(path, slotPath)) {
                continue;
            }
            playingPathList[i] = null;
            ViewParent viewParent = videoViews[i].getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeAllViews();
            }
            PlayRequest removed = removeRequest(slotPath);
            if (removed != null) {
                removed.container.removeAllViews();
            }
            break;
        }
        schedule();
    }

    public interface PlayJudge {
        boolean canPlay(String path);
    }

    public void apply(String path, ViewGroup container, boolean loop, VideoPlayerPool.PlayJudge judge) {
        apply(path, container, loop, false, judge);
    }

    /**
     * 申请播放视频
     *
     * @param path      视频路径
     * @param container 视频容器
     * @param loop      是否循环播放
     * @param isAsset   是否是asset资源
     * @param judge     判断是否允许播放
     */
    public void apply(String path, ViewGroup container, boolean loop, boolean isAsset, PlayJudge judge) {
        if (isRecycled) {
            return;
        }

        // Duplicate, off-screen or refused requests are ignored without notice, but schedule still
        // runs so queued work can proceed.
        if (container != null
                && !TextUtils.isEmpty(path)
                && !isQueuedOrPlaying(path)
                && !isOffScreen(container)
                && judge != null
                && judge.canPlay(path)) {
            PlayRequest playRequest = new PlayRequest(path, container, judge, loop, isAsset);
            requestSet.add(playRequest);
        }
        schedule();
    }

    /**
     * One play request. Its path is the key in the slot arrays and playFreq, while the object
     * itself is the entry in requestSet.
     */
    public static class PlayRequest {
        public String path;
        public ViewGroup container;
        public PlayJudge judge;
        public boolean loop;
        public boolean isAsset = false;

        public PlayRequest() {
        }

        public PlayRequest(String path, ViewGroup container, PlayJudge judge, boolean loop, boolean isAsset) {
            this.path = path;
            this.container = container;
            this.judge = judge;
            this.loop = loop;
            this.isAsset = isAsset;
        }
    }
}
