/*
 * Plays inline videos in registered RecyclerViews. register adds a listener that calls
 * refreshVideoPlayback whenever scrolling stops. For every tracked list, refreshVideoPlayback
 * finds the visible positions and gives each item's flVideo container and URL to VideoPlayerPool,
 * with a callback that re-checks visibility later. If nothing is playing after a pass, the whole
 * pass runs again 200 ms later and keeps doing so until something plays. The tracked lists and the
 * screen-location buffer live in this singleton; init and release both empty the list.
 */
package com.dranonix.art.generator.helper

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.unidream.ai.drawing.R

object RvVideoHelper {

    // ================ video items provided by the tracked adapters ================


    interface VideoItem {
        /**
         * videoUrl is read by adapter position, and an empty value means the item gets no player.
         */
        val videoUrl: String
        /**
         * This is passed to VideoPlayerPool.apply for each item.
         */
        val needsFullVisibility: Boolean
    }

    /**
     * A RecyclerView is tracked only if its adapter implements this, and videoItems must follow
     * the adapter's position order.
     */
    interface VideoBeanListProvider {
        val videoItems: List<VideoItem>
    }

    /**
     * Each registered view gets its own instance, but an idle state refreshes every tracked list,
     * not just the one that scrolled.
     */
    private class ScrollIdleListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            super.onScrollStateChanged(rv, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshVideoPlayback()
            }
        }
    }

    class TrackedList(
        val recyclerView: RecyclerView,
        val needCompletelyShown: Boolean,
        private val playJudge: VideoPlayerPool.PlayJudge
    )

    /**
     * This scratch array is filled by getLocationOnScreen in isOffScreen, and every call
     * overwrites it.
     */
    private val locationBuffer = IntArray(2)
    private val trackedLists: ArrayList<TrackedList> = ArrayList()

    // ================ entry: register recycler views ================

    // needCompletelyShown: only completely visible items are considered, otherwise partially visible ones too.
    fun register(
        rv: RecyclerView,
        needCompletelyShown: Boolean,
        playJudge: VideoPlayerPool.PlayJudge,
    ) {
        /**
         * Duplicates, and views without a VideoBeanListProvider adapter or a LinearLayoutManager,
         * are ignored without any signal.
         */
        if (!canTrack(rv)) return

        trackedLists.add(TrackedList(rv,needCompletelyShown,playJudge))

        rv.addOnScrollListener(ScrollIdleListener())
    }

    // release the player pool and forget all tracked lists
    fun release() {
        VideoPlayerPool.INS.recycle()
        trackedLists.clear()
    }

    fun init(context: Context) {
        VideoPlayerPool.INS.init(context)
        trackedLists.clear()
    }

    // ================ internal methods ================

    private fun canTrack(rv: RecyclerView) =
        !isTracked(rv) && rv.adapter is VideoBeanListProvider && rv.layoutManager is LinearLayoutManager

    /**
     * Views are compared by identity, so two different views are tracked separately even if they
     * are equal.
     */
    private fun isTracked(rv: RecyclerView) = trackedLists.any { it.recyclerView === rv }

    fun refreshVideoPlayback() {
        // The pool checks its current players before visible items are assigned again.
        VideoPlayerPool.INS.checkAllVideos()
        for (list in trackedLists) {
            playVisibleVideos(list)
        }

        // After a pass that starts nothing, the retry repeats every 200 ms until the pool reports
        // playback.
        if (!VideoPlayerPool.INS.somethingPlaying()) {
            ThreadUtils.postDelayed({ retryPlayback() }, 200L)
        }
    }

    private fun retryPlayback() {
        refreshVideoPlayback()
    }

    private fun playVisibleVideos(list: TrackedList) {
        // A list that is off screen is skipped entirely, so none of its items are given to the
        // pool.
        if (isOffScreen(list.recyclerView)) return

        val videoBeans = (list.recyclerView.adapter as VideoBeanListProvider).videoItems
        val lm = list.recyclerView.layoutManager as LinearLayoutManager

        // This is a local function rather than a value, so the visibility callback recomputes the
        // range from the layout as it is when the callback runs.
        fun position(): IntArray {
            val result = IntArray(2)
            if (list.needCompletelyShown) {
                result[0] = lm.findFirstCompletelyVisibleItemPosition()
                result[1] = lm.findLastCompletelyVisibleItemPosition()
            }else {
                result[0] = lm.findFirstVisibleItemPosition()
                result[1] = lm.findLastVisibleItemPosition()
            }
            return result
        }

        val positionArr = position()

        val firstVisibleItem = positionArr[0]
        val lastVisibleItem = positionArr[1]
        // Both ends are RecyclerView.NO_POSITION when no item qualifies. Positions without an
        // attached view are skipped by the null check below.
        for (i in firstVisibleItem..lastVisibleItem) {
            val itemView = lm.findViewByPosition(i) ?: continue
            // Only items whose layout has a ViewGroup with id flVideo can get a video.
            val videoContainer = itemView.findViewById<View>(R.id.flVideo)
            if (videoContainer !is ViewGroup) continue

            val url = videoBeans[i].videoUrl
            // skip items without a video url.
            if (!TextUtils.isEmpty(url)) {
                // The third argument is true only for adapter positions 0 and 1.
                VideoPlayerPool.INS.apply(
                    url,
                    videoContainer,
                    i < 2,
                    videoBeans[i].needsFullVisibility,
                    { checkedUrl -> isStillVisible(::position,
                        videoContainer, itemView, lm, i, checkedUrl) },
                )
            }
        }
    }

    private fun isStillVisible(
        position: () -> IntArray,
        videoContainer: View,
        detectedView: View,
        lm: LinearLayoutManager,
        expectedPos: Int,
        expectedUrl: String,
    ): Boolean {
        // This returns true only while the container is on screen, the same view is still bound to
        // the position, and the position is inside the current range.
        val positionArr = position()
        return !isOffScreen(videoContainer)
                && detectedView === lm.findViewByPosition(expectedPos)
                && expectedPos <= positionArr[1]
                && expectedPos >= positionArr[0]
    }

    /**
     * Screen bounds come from DisplayUtils. For example, with a width of 1080, a view at x = 1100
     * counts as off screen.
     */
    private fun isOffScreen(v: View): Boolean {
        val w = v.width
        val h = v.height
        v.getLocationOnScreen(locationBuffer)
        val x = locationBuffer[0]
        val y = locationBuffer[1]
        // off screen when y is 0 or the view lies outside the screen bounds.
        return y == 0
                || x + w <= 0 || y + h <= 0
                || x >= DisplayUtils.getScreenWidth()
                || y >= DisplayUtils.getScreenHeight()
    }
}
