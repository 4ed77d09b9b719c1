/*
 * Shows one fixed-size page per camera draft, with the generated result image laid over the
 * original and a compliance tag along the bottom. Binding loads both images with Glide and, when
 * the current watermark type needs a tip, decodes the bottom strip of the result image in a
 * coroutine to use as the tag's background. Each holder keeps the draft it last bound, so async
 * work can tell when the holder has been rebound. showFinishAnim plays a one-time PAG animation
 * over a bound page and then saves the draft.
 */
package com.dranonix.art.generator.adapter.viewpager2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.vip.VipActivity
import com.dranonix.art.generator.bean.aicamera.CameraDraft
import com.dranonix.art.generator.manager.CameraProjectManager
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.view.CustomImageViewerPopup
import com.dranonix.art.generator.view.savepage.SavePagerHelper
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import app.ui.binding.CameraTaskItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView
import com.lxj.xpopup.XPopup
import java.io.File

/**
 * The draft list is indexed by adapter position. displayW and displayH are pixel sizes applied to
 * every item container, and displayH also sizes the compliance strip.
 */
class CameraTaskDisplayAdapter(
    val context: Context,
    private val cameraDrafts: List<CameraDraft>,
    private val displayW: Int,
    private val displayH: Int,
) : RecyclerView.Adapter<CameraTaskDisplayAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CameraTaskItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The container size is overridden here, before the holder exists, so every page has
        // exactly displayW by displayH whatever the inflated layout says.
        val layoutParams = binding.container.layoutParams
        layoutParams.width = displayW
        layoutParams.height = displayH

        binding.container.layoutParams = layoutParams

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData()
    }

    override fun getItemCount(): Int = cameraDrafts.size

    inner class ViewHolder(private val binding: CameraTaskItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the draft from the most recent setData. It stays null until the first bind. The
         * decode coroutine compares against it, and showFinishAnim reads it.
         */
        private var cameraDraft: CameraDraft? = null

        @SuppressLint("ClickableViewAccessibility")
        fun setData() {
            // The draft is looked up by the holder's own absoluteAdapterPosition, not by a passed
            // position, so setData is only meaningful while the holder is bound.
            val draft = cameraDrafts[absoluteAdapterPosition]
            cameraDraft = draft
            Glide.with(binding.originalImage).load(draft.updateImagePath).into(binding.originalImage)
            Glide.with(binding.resultImage).load(draft.taskSaveSrcPath).into(binding.resultImage)

            val complianceType = SavePagerHelper.getShareWatermarkType()

            binding.complianceView.setDisplayComplianceType(complianceType)

            // The coroutine uses the context's lifecycleScope when the context is a
            // LifecycleOwner. Otherwise it falls back to a new Main scope that is not cancelled
            // with any lifecycle.
            if (SavePagerHelper.needsComplianceTipType(complianceType)) {
                ((context as? LifecycleOwner)?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)).launch {
                    // Decode only the bottom strip of the result image that lies behind the compliance tag
                    val bitmap = withContext(Dispatchers.IO) {
                        val tagHeight = SavePagerHelper.getTagHeightValue().toFloat()
                        // The strip is expressed as fractions of the height. For example, displayH
                        // 1000 and a tag height of 80 give top = 920 / 1000 = 0.92, so the region
                        // (0, 0.92, 1, 1) is the bottom 8 percent of the image.
                        val top = (displayH - tagHeight) / displayH
                        val regionRectF = RectF(0f, top, 1f, 1f)

                        val originalBitmap = BitmapUtils.decodeRegion(
                            draft.taskSaveSrcPath,
                            regionRectF
                        )

                        originalBitmap
                    }

                    // The holder may have been rebound while decoding
                    if (draft != cameraDraft) {
                        // The decoded strip belongs to a different draft, so it is released
                        // instead of being shown behind this page's tag.
                        BitmapUtils.recycle(bitmap)
                    } else {
                        Glide.with(binding.complianceView.bgImageView).load(bitmap)
                            .into(binding.complianceView.bgImageView)
                    }
                }
            }

            // Runs on every bind, so the gallery and download buttons stay invisible and the
            // compare button sits 20dp above the bottom.
            hideBottomControls()

            binding.resultImage.setOnClickListener {
                onPreviewClick(draft, it)
            }

            // onPreviewTouch returns true for every event, so the button keeps receiving the touch
            // stream and the matching up or cancel restores the result image.
            binding.compareButton.setOnTouchListener { view, event ->
                onPreviewTouch(view, event)
            }

            binding.galleryButton.setOnClickListener {
                onGateClickGallery(it)
            }

            binding.downloadButton.setOnClickListener {
                onGateClickDownload(it)
            }
        }

        /**
         * Calls made with a position other than this holder's current one are ignored.
         */
        fun showFinishAnim(position: Int) {
            if (position != absoluteAdapterPosition) return
            // The adapter's context must be a BaseDialogActivity, or this cast throws.
            val activity = context as BaseDialogActivity
            activity.lifecycleScope.launch {
                // The draft is read inside the coroutine, so the launch ends quietly if the holder
                // has nothing bound by then.
                val draft = this@ViewHolder.cameraDraft ?: return@launch
                val project = CameraProjectManager.getInstance().getProject(draft.id)
                val file = context.filesDir.path + "/pag/camera.png"
                // Plays only when the project exists, has not yet entered save preview, and the
                // animation file exists under filesDir/pag. In every other case nothing happens
                // and nothing is saved.
                if (project != null && !project.enterSavePreview && File(file).exists()) {
                    val pagFile = PAGFile.Load(file)
                    cameraDraft?.taskSaveSrcPath?.let {
                        // Image layer 0 gets the result image and layer 1 gets the original.
                        pagFile.replaceImage(0, PAGImage.FromPath(it))
                    }
                    cameraDraft?.updateImagePath?.let {
                        pagFile.replaceImage(1, PAGImage.FromPath(it))
                    }
                    val pagView = PAGView(activity)
                    val layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The PAGView fills the container above the page content. The end and cancel
                    // listeners remove it again through the activity's lifecycleScope.
                    binding.container.addView(pagView, layoutParams)
                    pagView.composition = pagFile
                    // A repeat count of 1 makes the animation play a single time.
                    pagView.repeatCount = 1
                    pagView.addListener(object : PAGView.PAGViewListener {
                        override fun onAnimationStart(pagView: PAGView) {
                        }

                        override fun onAnimationEnd(pagView: PAGView) {
                            activity.lifecycleScope.launch {
                                binding.container.removeView(pagView)
                            }
                        }

                        override fun onAnimationCancel(pagView: PAGView) {
                            activity.lifecycleScope.launch {
                                binding.container.removeView(pagView)
                            }
                        }

                        override fun onAnimationRepeat(pagView: PAGView) {
                        }

                        override fun onAnimationUpdate(pagView: PAGView) {
                        }
                    })

                    pagView.play()
                    // The draft is saved on the IO dispatcher right after play() starts, without
                    // waiting for the animation to end.
                    withContext(Dispatchers.IO) {
                        CameraProjectManager.getInstance().saveDraft(draft)
                    }
                }
            }
        }

        private fun hideBottomControls() {
            val layoutParams = binding.compareButton.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = DisplayUtils.dpToPx(20f)
            binding.galleryButton.visibility = View.INVISIBLE
            binding.downloadButton.visibility = View.INVISIBLE
            binding.compareButton.layoutParams = layoutParams
        }

        /**
         * A fast repeat click is dropped. Otherwise the result image opens in a full-screen viewer
         * that animates from binding.resultImage and loads the image through a Glide-based loader.
         */
        private fun onPreviewClick(cameraDraft: CameraDraft, view: View) {
            if (ClickUtils.isFastClick()) {
                return
            }

            val imageViewerPopupView: ImageViewerPopupView = CustomImageViewerPopup(context, false) {
                onPopupDismiss()
            }

            imageViewerPopupView.setSingleSrcView(
                binding.resultImage,
                cameraDraft.taskSaveSrcPath
            )

            imageViewerPopupView.setXPopupImageLoader(
                SmartGlideImageLoader(
                    true,
                    R.drawable.template_list_illustration_empty
                )
            )

            XPopup.Builder(context)
                .asCustom(imageViewerPopupView).show()
        }

        /**
         * Returns the gallery button's bounds as fractions of the container. For example, a
         * 1000x1500 container and a button at left 100, top 1200, right 300, bottom 1300 give
         * (0.1, 0.8, 0.3, 0.867). Before layout the container width and height are 0, so the
         * values are not finite.
         */
        fun getImageBounds(): RectF {
            val itemWidth = binding.container.width
            val itemHeight = binding.container.height

            val left = binding.galleryButton.left * 1f / itemWidth
            val top = binding.galleryButton.top * 1f / itemHeight
            val right = binding.galleryButton.right * 1f / itemWidth
            val bottom = binding.galleryButton.bottom * 1f / itemHeight

            return RectF(left, top, right, bottom)
        }

        // While pressed, hide the result so the original image below shows through
        private fun onPreviewTouch(view: View, event: MotionEvent): Boolean {
            // Matches on event.action, so moves and other actions leave visibility as it is.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.resultImage.visibility = View.INVISIBLE
                    binding.resultLabel.visibility = View.INVISIBLE
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.resultImage.visibility = View.VISIBLE
                    binding.resultLabel.visibility = View.VISIBLE
                }
            }

            return true
        }

        /**
         * Only non-VIP users are sent to VipActivity with 8. For VIP users this handler does
         * nothing beyond the fast-click check.
         */
        private fun onGateClickGallery(view: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            if (!BillingManager.isVip()) {
                VipActivity.start(context, 8)
            }
        }

        /**
         * Same gate as the gallery button: non-VIP users go to VipActivity with 8, and VIP users
         * get no action here.
         */
        private fun onGateClickDownload(view: View) {
            if (ClickUtils.isFastClick()) {
                return
            }

            if (!BillingManager.isVip()) {
                VipActivity.start(context, 8)
            }
        }

        private fun onPopupDismiss() {
        }
    }
}
