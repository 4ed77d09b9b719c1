/*
 * A FrameLayout that shows one generated image on the save page, along with its style details and
 * action buttons. bind must be called first; it shows either a report-status overlay or a single
 * lazily created SaveImageView, fills in the style text and sizes the container from the screen
 * width. It then posts a layout pass that sizes the image view to the container's measured width
 * and loads a fresh BeforeAfterBitmapView into it. The tease, share and report buttons share one
 * click listener with a fast-click guard. Saving and sharing only do something when the context is
 * an AiProfileSaveActivity.
 */
package com.dranonix.art.generator.view.savepage

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.save.AiProfileSaveActivity
import com.dranonix.art.generator.activity.save.SaveImageView
import com.dranonix.art.generator.activity.save.ReportStatusView
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.dialog.report.ReportAiDraftDialog
import com.dranonix.art.generator.dialog.report.ReportFeatureSwitch
import com.dranonix.art.generator.helper.TaskFeedbackHelper
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.view.BeforeAfterBitmapView
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.AiProfileSavePageBinding

class SaveResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout
     * at construction time.
     */
    private val binding: AiProfileSavePageBinding=
        AiProfileSavePageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null when the image was already reported, so the later layout and recycle steps
     * quietly skip it.
     */
    var saveImageView: SaveImageView? = null
        private set

    private var styleAlbum: AiProfileProject.StyleAlbum? = null
    private var imageBean: AiProfileProject.ImageBean? = null
    /**
     * Width-to-height factor for a 3:4 image: height = width / 0.75, so a 300 px wide container
     * gets 400 px of height.
     */
    private val ratio = 0.75f

    /**
     * The invisible full-screen mask is registered here too but matches no branch, so its taps are
     * consumed without any action.
     */
    private val clickListener = OnClickListener { v ->
        if (ClickUtils.isFastClick()) return@OnClickListener
        when (v) {
            binding.btnTease -> openTaskDetail()
            binding.ivBtnCreative -> shareImage()
            binding.btnReport -> {
                imageBean?.let { ReportAiDraftDialog.show(context, it) }
            }
        }
    }

    // =================== 对外方法 ===================

    fun bind(styleAlbum: AiProfileProject.StyleAlbum, imageBean: AiProfileProject.ImageBean) {
        // Both fields are stored before updateActionButtons, which reads imageBean to choose
        // between the report overlay and the save view.
        this.styleAlbum = styleAlbum
        this.imageBean = imageBean
        updateActionButtons()
        bindStyleInfo(styleAlbum)
        updateImageHeight()
        // Kept last because it posts work that needs the container height set just above to have
        // been laid out.
        scheduleImageLayout(imageBean)
    }

    fun showReportView() {
        imageBean?.let {
            // The overlay fills rlContainer and gets a no-op click listener, so taps stop at it
            // instead of reaching the image beneath.
            val reportView = ReportStatusView(context, it.reportState)
            binding.rlContainer.addView(reportView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            reportView.setOnClickListener { v -> onEmptyClick(v) }
        }
        // The report button is hidden whether or not an image bean was bound.
        setReportShow(false)
    }

    fun updateComplianceType() {
        binding.rlCompliance.setDisplayComplianceType(SavePagerHelper.getPreviewWatermarkType())
    }

    /**
     * Only calls releaseBitmaps on BeforeAfterBitmapView children; the views stay attached, and a
     * later addImageItem replaces them.
     */
    fun recycleImageViews() {
        saveImageView?.let { image ->
            if (image.imageContainView.childCount > 0) {
                val count = image.imageContainView.childCount
                for (i in 0 until count) {
                    val child = image.imageContainView.getChildAt(i)
                    if (child is BeforeAfterBitmapView) {
                        child.releaseBitmaps()
                    }
                }
            }
        }
    }

    /**
     * Both visibility setters recompute the divider, which depends on the two buttons together.
     */
    fun setReportShow(visible: Boolean) {
        binding.btnReport.visibility = if (visible) VISIBLE else GONE
        updateContainerVisibility()
    }

    fun setTeaseShow(visible: Boolean) {
        binding.btnTease.visibility = if (visible) VISIBLE else GONE
        updateContainerVisibility()
    }

    // =================== 私有方法 ===================

    private fun bindStyleInfo(styleAlbum: AiProfileProject.StyleAlbum) {
        // A fixed label that matches the 0.75 ratio, not read from the album.
        binding.tvRatioValue.text = "3:4"
        binding.tvControlModeValue.setText(R.string.activity_ai_profile_save_mode)
        // Becomes null text when the album has no style or no name.
        binding.tvStyleValue.text = styleAlbum.aiProfileStyle?.name?.getName(context.getString(R.string.language_key))
    }

    private fun updateImageHeight() {
        // Example: a 1080 px screen with 30 dp = 90 px gives 990 / 0.75 = 1320 px, plus 20 dp (60
        // px at that density) when a compliance tip is shown, giving 1380.
        val baseHeight = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(30f)) / ratio
        val targetHeight = if (SavePagerHelper.needsComplianceTipType(SavePagerHelper.getPreviewWatermarkType())) {
            baseHeight + DisplayUtils.dp2px(20f)
        } else {
            baseHeight
        }
        val params = binding.rlContainer.layoutParams as RelativeLayout.LayoutParams
        params.height = targetHeight.toInt()
        binding.rlContainer.layoutParams = params
    }

    private fun scheduleImageLayout(imageBean: AiProfileProject.ImageBean) {
        // Posted so that rlContainer.width holds the measured width after layout; reading it
        // during bind could return 0.
        binding.rlContainer.post {
            // Skips the layout work when the hosting activity is finishing or already destroyed.
            if (context is BaseDialogActivity && ((context as BaseDialogActivity).isFinishing || (context as BaseDialogActivity).isDestroyed)) return@post
            val containerWidth = binding.rlContainer.width
            val containerHeight = (containerWidth / ratio).toInt()
            saveImageView?.let { image ->
                val params = image.rootContainer.layoutParams as LayoutParams
                params.width = containerWidth
                params.height = containerHeight
                // The extra 20 dp matches the height added in updateImageHeight for the compliance
                // tip.
                if (SavePagerHelper.needsComplianceTipType(SavePagerHelper.getPreviewWatermarkType())) {
                    params.height += DisplayUtils.dp2px(20f)
                }
                params.gravity = Gravity.CENTER
                image.rootContainer.layoutParams = params
                image.imageView.visibility = VISIBLE
                addImageItem(image.imageContainView, imageBean.displayImagePath, containerWidth, containerHeight)
            }
            binding.rlCompliance.setDisplayComplianceType(SavePagerHelper.getPreviewWatermarkType())
        }
    }

    private fun addImageItem(imageContainView: ViewGroup, path: String, containerWidth: Int, containerHeight: Int) {
        // Iterates backwards so that removeViewAt does not shift the indices of children that have
        // not been visited yet.
        for (i in imageContainView.childCount - 1 downTo 0) {
            val old = imageContainView.getChildAt(i)
            if (old is BeforeAfterBitmapView) {
                old.releaseBitmaps()
                imageContainView.removeViewAt(i)
            }
        }
        // A new view is created on every call, so each bind reloads the image from path.
        val item = BeforeAfterBitmapView(context)
        item.loadImage(
            path, containerWidth, containerHeight,
            SavePagerHelper.needsComplianceTipType(SavePagerHelper.getPreviewWatermarkType())
        )
        imageContainView.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun updateActionButtons() {
        // Only an explicit true shows the overlay; false or a null bean creates the save view.
        if (imageBean?.isReportSuccess == true) {
            showReportView()
        } else {
            initSaveImageView()
        }
        updateComplianceType()

        // 绑定点击事件
        with(binding) {
            btnTease.setOnClickListener(clickListener)
            invisibleFullscreenMask.setOnClickListener(clickListener)
            ivBtnCreative.setOnClickListener(clickListener)
            btnReport.setOnClickListener(clickListener)
        }

        // Shown only when the feature switch is on and reportState is exactly -1; a null imageBean
        // compares false and hides the button.
        val isCanShowReportBtn =
            ReportFeatureSwitch.isReportEnabled() && (imageBean?.reportState == -1)
        setReportShow(isCanShowReportBtn)
    }

    private fun onEmptyClick(view: View) {
        // 空点击，用于ReportStatusView拦截点击事件
    }

    private fun saveImage() {
        (context as? AiProfileSaveActivity)?.saveImage()
    }

    private fun shareImage() {
        (context as? AiProfileSaveActivity)?.shareImage()
    }

    private fun openTaskDetail() {
        val taskId = styleAlbum?.taskId.orEmpty()
        // With no task id the feedback popup is not opened; otherwise the result image path is
        // passed, or an empty string when it is missing.
        if (taskId.isEmpty()) return
        TaskFeedbackHelper.showFeedbackPopup(
            context,
            2,
            taskId,
            imageBean?.resImagePath ?: ""
        )
    }

    private fun initSaveImageView() {
        // Created and added to flDisplay once, but the save callback is reassigned on every bind.
        if (saveImageView == null) {
            saveImageView = SaveImageView(
                context, 0,
                SavePagerHelper.needsComplianceTipType(SavePagerHelper.getPreviewWatermarkType())
            )
            binding.flDisplay.addView(saveImageView)
        }
        saveImageView?.setCallback {
            if (ClickUtils.isFastClick()) return@setCallback
            saveImage()
        }
    }

    private fun updateContainerVisibility() {
        val btnReportVisible = binding.btnReport.visibility == VISIBLE
        val btnTeaseVisible = binding.btnTease.visibility == VISIBLE
        // The divider between the two buttons appears only when both are visible.
        val shouldShowContainer = btnReportVisible && btnTeaseVisible
        binding.reportProblemSplit.visibility = if (shouldShowContainer) VISIBLE else GONE
    }
}
