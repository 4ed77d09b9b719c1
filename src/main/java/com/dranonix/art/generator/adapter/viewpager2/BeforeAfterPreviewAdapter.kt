/*
 * Shows a before/after image pair for each string in the list, with the string placed into the
 * asset file names. Binding a holder starts a coroutine on the main thread. On the IO dispatcher,
 * that coroutine downloads whichever of the two files is not yet stored locally, then decodes both
 * with rounded corners and hands them to the view. Each holder keeps its own job, which is
 * cancelled on rebind and on recycle, so a late result does not land on a reused holder.
 */
package com.dranonix.art.generator.adapter.viewpager2

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.BeforeAfterBinding

import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.art.generator.utils.download.DownloadStatus
import com.dranonix.art.generator.utils.download.Downloader

import com.dranonix.art.generator.utils.DisplayUtils
import assets.AssetPaths

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

class BeforeAfterPreviewAdapter : BaseListAdapter<BeforeAfterPreviewAdapter.BeforeAfterViewHolder>() {
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: BeforeAfterViewHolder, position: Int) {
        // Items must be Strings; the cast throws for any other type.
        val item = items[position] as String
        holder.setData(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeforeAfterViewHolder {
        val binding =
            BeforeAfterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BeforeAfterViewHolder(binding)
    }

    override fun onViewRecycled(holder: BeforeAfterViewHolder) {
        super.onViewRecycled(holder)
        holder.reset()
    }

    class BeforeAfterViewHolder(
        val binding: BeforeAfterBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The load most recently started by setData, or null after reset.
         */
        private var job: Job? = null

        fun setData(type: String) {
            // Cancel the previous load first so its bitmaps are not set after this holder has been
            // bound to another item.
            job?.cancel()
            job = GlobalScope.launch(Dispatchers.Main) {
                // Download missing images, then decode both in parallel
                val bitmaps = withContext(Dispatchers.IO) {
                    // For type "x" the remote name becomes
                    // thumbnail/face_repaint/faceredraw_x_before.png, and the local path is
                    // face_repaint/faceredraw_x_before.png as resolved by StoragePaths.
                    val remoteBeforePath =
                        AssetPaths.resolve("thumbnail/face_repaint/faceredraw_${type}_before.png")
                    val remoteAfterPath =
                        AssetPaths.resolve("thumbnail/face_repaint/faceredraw_${type}_after.png")
                    val localBeforeFile =
                        StoragePaths.getInstance().resolvePath("face_repaint/faceredraw_${type}_before.png")
                    val localAfterFile =
                        StoragePaths.getInstance().resolvePath("face_repaint/faceredraw_${type}_after.png")

                    // An existing local file counts as success and skips the download; otherwise
                    // the status returned by the download decides.
                    val beforeStatus = if (File(localBeforeFile).exists()) {
                        DownloadStatus.SUCCESS
                    } else {
                        Downloader.download(
                            remoteBeforePath,
                            remoteBeforePath,
                            localBeforeFile
                        )
                    }
                    val afterStatus = if (File(localAfterFile).exists()) {
                        DownloadStatus.SUCCESS
                    } else {
                        Downloader.download(
                            remoteAfterPath,
                            remoteAfterPath,
                            localAfterFile
                        )
                    }

                    val isSuccess = beforeStatus == DownloadStatus.SUCCESS &&
                            afterStatus == DownloadStatus.SUCCESS

                    // Both images must be available; if either fails, neither is decoded and the
                    // view receives two nulls.
                    if (isSuccess) {
                        // The two decodes run concurrently as children of this IO context, and
                        // withContext returns only after both finish.
                        val deferredBefore = async { loadRoundedBitmap(localBeforeFile) }
                        val deferredAfter = async { loadRoundedBitmap(localAfterFile) }
                        Pair<Bitmap?, Bitmap?>(deferredBefore.await(), deferredAfter.await())
                    } else {
                        Pair<Bitmap?, Bitmap?>(null, null)
                    }
                }

                // This runs back on the main thread and is not reached if the job was cancelled
                // during the IO work.
                binding.beforeAfterView.setBitmaps(
                    bitmaps.first,
                    bitmaps.second
                )
            }
        }

        /**
         * Called on recycle: it stops any pending load and empties the view so the old pair is not
         * shown for the next item.
         */
        fun reset() {
            job?.cancel()
            job = null
            binding.beforeAfterView.clear()
        }

        /**
         * Decodes with a requested size of 720×720, then rounds the corners by 8dp converted to
         * pixels.
         */
        private suspend fun loadRoundedBitmap(path: String): Bitmap {
            return BitmapUtils.roundCorners(BitmapUtils.decodeSampledBitmap(path, 720, 720), DisplayUtils.dpToPx(8f))
        }

    }
}
