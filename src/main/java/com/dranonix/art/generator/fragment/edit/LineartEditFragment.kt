/*
 * Lets the user pick a line drawing for the lineart tab and builds the colouring task from it. The
 * entry parameters arrive in the fragment's arguments or through updateParam and are merged into
 * one LineartEnterParam, which the later steps read: applyParam and showSource fill the views from
 * it, onResultEvent replaces its crop or demo when the picker answers, and source() picks the
 * drawing from it. The base class runs the shared checks in startGenerate, then guardSubmit here
 * requires a drawing, and onGenerateClick builds the task and publishes it on the shared view
 * model.
 */
package com.dranonix.art.generator.fragment.edit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.task.TaskDataBuilder
import app.ui.binding.TurboCreateBinding
import artwork.ArtworkType
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.enterActivityHelper.LineartEnterParam
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.aidream.AIEditTabType
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.billing.manager.BillingManager
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.repository.taskData.Prompt
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.vm.ActivityResultData
import com.dranonix.art.generator.vm.PromptData
import com.dranonix.unidream.ai.drawing.R

/**
 * The lineart tab of the AI editor: the user picks a line drawing (a picture, a crop or a demo),
 * may describe its colors, and the drawing is colored by the lineart style (first its lines are
 * optimized, then it is colored).
 */
class LineartEditFragment : BaseAiEditFragment() {
    companion object {
        /**
         * Key of the LineartEnterParam in the fragment's arguments.
         */
        private const val ARG_PARAM = "lineartEditParam"
        /**
         * Request code given to the picker; onResultEvent acts only on results that carry it.
         */
        private const val REQUEST_PICK_LINEART = 9003
        /**
         * Control weight used when the entry parameters set none.
         */
        private const val CONTROL_WEIGHT = 0.6f

        @JvmStatic
        fun newInstance(param: LineartEnterParam?): LineartEditFragment {
            val fragment = LineartEditFragment()
            // A null param is stored as it is, and onCreate then keeps the default
            // LineartEnterParam.
            fragment.arguments = Bundle().apply { putParcelable(ARG_PARAM, param) }
            return fragment
        }
    }

    /**
     * The tab's state for the fragment's whole life; the arguments, updateParam and picker results
     * all write into it.
     */
    private var param = LineartEnterParam()
    /**
     * The view references exist only between onCreateView and onDestroyView; each use is
     * null-safe, so calls outside that span do nothing.
     */
    private var ivLineart: ImageView? = null
    private var tvPick: TextView? = null
    private var etPrompt: EditText? = null
    private var generateBar: TurboCreateBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // copyFrom takes the argument's values into param rather than replacing the object.
        arguments?.getParcelable<LineartEnterParam>(ARG_PARAM)?.let { param.copyFrom(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_lineart_edit, container, false)
        ivLineart = root.findViewById(R.id.ivLineart)
        tvPick = root.findViewById(R.id.tvPickLineart)
        etPrompt = root.findViewById(R.id.etLineartPrompt)
        // The layout must contain the generateBar view; this binding is what getGenerateBinding
        // hands the base class for its cost and lock display.
        generateBar = TurboCreateBinding.bind(root.findViewById<View>(R.id.generateBar)!!)
        tvPick?.setOnClickListener { pickLineart() }
        ivLineart?.setOnClickListener { pickLineart() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filling the views needs them to exist, so it waits until here; showSource refreshes the
        // generate bar again afterwards.
        applyParam()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; a later updateParam
        // then only stores the values.
        ivLineart = null
        tvPick = null
        etPrompt = null
        generateBar = null
    }

    /** The editor was asked to open the lineart tab again, with a new drawing or prompt. */
    fun updateParam(newParam: LineartEnterParam) {
        param.copyFrom(newParam)
        // Without a view the values wait in param, and onViewCreated applies them.
        if (view != null) {
            applyParam()
        }
    }

    private fun applyParam() {
        // An empty prompt leaves both the box and the shared prompt as they are, so a new drawing
        // without a prompt keeps the text already typed.
        if (!TextUtils.isEmpty(param.prompt)) {
            etPrompt?.setText(param.prompt)
            promptViewModel.setPrompt(PromptData(param.prompt, null), AIEditTabType.LINEART)
        }
        showSource()
    }

    /** The line drawing to color: a demo, a crop, or a picture path. */
    private fun source(): Any? {
        // Order of preference is demo, then crop, then picture path; with both a demo and a crop
        // set the demo wins, which is why onResultEvent clears the other one.
        param.demoMedia?.let { return it }
        param.cropResult?.let {
            // A crop without a cropped file falls back to the picture it was cut from.
            return if (!TextUtils.isEmpty(it.cropImagePath)) it.cropImagePath else it.imagePath
        }
        // An empty path counts as no drawing.
        return param.imagePath?.takeIf { it.isNotEmpty() }
    }

    private fun showSource() {
        val image = ivLineart ?: return
        val source = source()
        // The pick hint shows only while there is no drawing.
        tvPick?.visibility = if (source == null) View.VISIBLE else View.GONE
        when (source) {
            is DemoMediaItem -> Glide.with(image).load(source.imageThumbnailUrl).into(image)
            is String -> Glide.with(image).load(source).into(image)
            else -> image.setImageDrawable(null)
        }
        refreshGenerateState()
    }

    private fun pickLineart() {
        val activity = activity ?: return
        MediaSelectLauncher(activity, 1)
            .setRequestCode(REQUEST_PICK_LINEART)
            .startWithPermission()
    }

    override fun onResultEvent(result: ActivityResultData) {
        super.onResultEvent(result)
        // Results for other requests, results with no data, and results arriving while another tab
        // is shown are left to others.
        if (!isTabActive() || result.requestCode != REQUEST_PICK_LINEART || result.data == null) {
            return
        }
        val data = result.data!!
        val crop = data.getStringExtra("cropImageResultBean")
        val demo = data.getStringExtra("demoItem")
        // A crop result is checked before a demo; a result with neither stays unconsumed.
        if (!TextUtils.isEmpty(crop)) {
            // Consuming it marks the result as used, so observers that check getConsumed skip it.
            result.consume()
            param.cropResult = JSON.parseObject(crop, CropImageResultBean::class.java)
            // Clearing the demo is needed because source() prefers a demo; otherwise the old demo
            // would stay on screen and in the task.
            param.demoMedia = null
            showSource()
        } else if (!TextUtils.isEmpty(demo)) {
            result.consume()
            param.demoMedia = JSON.parseObject(demo, DemoMediaItem::class.java)
            param.cropResult = null
            showSource()
        }
    }

    override fun getTabType(): AIEditTabType = AIEditTabType.LINEART

    override fun getGenerateBinding(): TurboCreateBinding? = generateBar

    /**
     * This cost is what the base class shows on the bar and checks against the user's points
     * before submitting.
     */
    override fun getCostPoints(): Int = BillingManager.getCost(ArtworkType.LINEART_BEAUTIFY)

    override fun guardSubmit(next: Runnable) {
        // Runs after the shared checks; with no drawing the toast shows and onGenerateClick is
        // never reached.
        if (source() == null) {
            ToastUtils.showRes(R.string.editor_lineart_need_image)
            return
        }
        next.run()
    }

    override fun onGenerateClick() {
        val text = etPrompt?.text?.toString().orEmpty()
        val prompt = Prompt(text, "")
        // The style is the entry's style id, else the lineart style; if the id matches no style,
        // the lineart style is looked up instead.
        val style: DreamStyleItem = ConfigManager2.getInstance().getStyleById(param.styleId ?: DreamStyleItem.STYLE_LINEART)
            ?: ConfigManager2.getInstance().getStyleById(DreamStyleItem.STYLE_LINEART)
        // Demos and plain pictures have no crop ratio and use 1:1.
        val aspectType = param.cropResult?.cropRatio ?: AiDreamProject.CROP_TYPE_1_1
        // Whether the prompt is empty is passed as its own argument, so an empty box still builds
        // a task.
        val task = TaskDataBuilder.buildLineartTask(
            prompt,
            source(),
            aspectType,
            0f,
            style,
            param.controlWeight ?: CONTROL_WEIGHT,
            text.isEmpty(),
            1,
            false,
            "",
            null,
            -1,
            -1L,
            -1L
        )
        // The typed text is saved as this tab's shared prompt before the task is published.
        promptViewModel.setPrompt(PromptData(text, null), AIEditTabType.LINEART)
        // Setting resultTask hands the finished task to whatever observes the editor's shared view
        // model.
        editViewModel.resultTask.value = task
    }
}
