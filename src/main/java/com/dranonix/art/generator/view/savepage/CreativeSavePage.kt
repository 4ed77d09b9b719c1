/*
 * Previews a draft artwork inside a chosen creative template and lets the user pick templates from
 * two horizontal lists: one of groups and one of all templates flattened in group order. initPage
 * builds the adapters, then on the main thread loads the draft project, its recommended groups and
 * its watermark and compliance setup, binds them, and auto-selects a starting template. Each pick
 * builds a SceneData from a custom template, a remembered customization or a preset loaded on IO,
 * and applySceneData hands it to the TemplateRenderer and sizes the SurfaceView around it.
 * Selection and draft state live in the SavePageViewModel of the hosting activity and are written
 * back to the draft by updateCreativeProject; release frees the renderer.
 */
package com.dranonix.art.generator.view.savepage

import com.dranonix.art.generator.utils.GeometryUtils

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.bean.creativeTemplate.AiDraftCreativeProject
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup
import com.dranonix.art.generator.helper.CreativeTemplateHelper
import com.dranonix.art.generator.manager.CreativeTemplateConfigManager
import com.dranonix.art.generator.repository.creativeTemplate.PresetTemplateLoader
import com.dranonix.art.generator.repository.creativeTemplate.SceneDataConverter
import com.dranonix.art.generator.utils.AnimUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.CreativeTemplateVm
import com.dranonix.art.generator.vm.SavePageViewModel
import com.dranonix.unidream.ai.drawing.R
import com.prilaren.templateRender.bean.SceneData
import com.prilaren.templateRender.render.TemplateRenderer

import app.ui.binding.CreativeSavePageBinding



import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreativeSavePage @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's children are added directly under this
     * ConstraintLayout.
     */
    private val binding = CreativeSavePageBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created in code rather than in the layout; init inserts it into displayContainer and hands
     * it to the renderer.
     */
    private val surfaceView = SurfaceView(context)
    /**
     * Assigned in init only after surfaceView has been added to the container.
     */
    private val renderer: TemplateRenderer

    private var templateAdapter: SavePageAdapter? = null
    private var templateGroupAdapter: TemplateGroupAdapter? = null
    /**
     * Stays false until the first applySceneData. While false, a pick may restore the
     * customization remembered in the draft; after that, picks load presets instead.
     */
    private var rendered = false
    /**
     * Set by either initPage before bindProjectData. When it needs a compliance tip,
     * applySceneData reserves 20dp of extra height under the render area.
     */
    private var complianceType: Int = 0
    /**
     * Coroutine for the most recent template pick. It is cancelled on each new pick, so a slow
     * preset load for an older pick does not go on to apply its scene.
     */
    private var displayJob: Job? = null

    /**
     * Looked up again on every access. It is null when the context is not a ViewModelBaseActivity,
     * and every call made through it is null-safe, so those calls then do nothing.
     */
    private val viewModel: SavePageViewModel?
        get() = (context as? ViewModelBaseActivity)?.getViewModelProviderHolder()?.get()?.get(SavePageViewModel::class.java)

    /**
     * Throws ClassCastException if the context is not a LifecycleOwner. init reaches this through
     * observeLiveData, so the host must be one.
     */
    val lifecycleOwner: LifecycleOwner
        get() = context as LifecycleOwner

    /**
     * The scene most recently given to the renderer.
     */
    var sceneData: SceneData? = null

    /**
     * Same lookup as viewModel; only isProRequired reads through this one.
     */
    private val vm: SavePageViewModel?
        get() = (context as? ViewModelBaseActivity)?.getViewModelProviderHolder()?.get()?.get(SavePageViewModel::class.java)

    init {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply { gravity = Gravity.CENTER }
        // Index 0 places the surface beneath any other children of displayContainer.
        binding.displayContainer.addView(surfaceView, 0, params)
        renderer = TemplateRenderer(surfaceView)

        // Runs during construction, so the LiveData observers are bound to the host lifecycle
        // before initPage is called.
        observeLiveData()
    }

    /**
     * Builds the scene by priority. A custom-tag template uses the draft's custom template.
     * Otherwise, before the first render, it uses the customization remembered for this template
     * id. Failing that, it loads the preset. If no scene results, nothing is applied and the
     * loading indicator stays.
     */
    private fun changeDisplayTemplate(template: CreativeTemplateGroup.CreativeTemplate) = CoroutineScope(Dispatchers.Main).launch {
        var sceneData: SceneData? = null
        if (template.isCustomTag) {
            viewModel?.getDraftProject()?.value?.let { project->
                sceneData = SceneDataConverter.fromCustomTemplate(project.customTemplate)
            }
        } else {
            // 如果有上一次的对应的自定义信息
            if (!rendered) {
                viewModel?.getDraftProject()?.value?.lastCustomTemplate?.let { map ->
                    if (map.containsKey(template.templateId)){
                        map[template.templateId]?.let { ct ->
                            sceneData = SceneDataConverter.fromCustomTemplate(ct)
                            // Copies the restored customization into the view model's map, so
                            // updateCreativeProject can persist it again under this id.
                            viewModel?.getCustomTemplates()?.value?.put(template.templateId, ct) // 保存私有数据
                        }
                    }
                }
            }
            if (sceneData == null) {
                // Resource loading runs on the IO dispatcher, and the result may be null. If this
                // job was cancelled meanwhile, withContext does not resume the code below.
                val newCt = withContext(Dispatchers.IO) { PresetTemplateLoader.loadTemplate(template.presetResId) }
                newCt?.let { ct ->
                    val images = viewModel?.getDraftProject()?.value?.getUesImages(ct, viewModel?.getImageSource())
                    sceneData = SceneDataConverter.fromStaticTemplate(ct, images ?: emptyList())
                    viewModel?.getStaticTemplate()?.setValue(ct)
                }
            }
        }
        // Selection and the applied flag are published only when a scene was actually built.
        sceneData?.let { scene ->
            applySceneData(scene)
            viewModel?.getSelectedTemplate()?.setValue(template)
            viewModel?.getTemplateApplied()?.setValue(true)
            hideLoadingAnimation()
        }
    }

    /**
     * Sizes the surface from the container and the scene's renderSize ratio. For example, a
     * renderSize of 1080x1920 gives a ratio of 0.5625. When a compliance tip is shown, 20dp is
     * taken off the height given to fit and then added back to the surface height, which leaves
     * room for the tip below the picture.
     */
    private fun applySceneData(scene: SceneData) {
        sceneData = scene
        renderer.setScene(scene)

        val size = scene.renderSize
        val displaySize = GeometryUtils.fit(binding.displayContainer.width.toFloat(), (if (SavePagerHelper.needsComplianceTipType(complianceType)) binding.displayContainer.height - DisplayUtils.dpToPx(20f) else binding.displayContainer.height).toFloat(), size[0].toFloat() / size[1])
        val params = surfaceView.layoutParams.apply {
            width = displaySize.wInt()
            height = if (SavePagerHelper.needsComplianceTipType(complianceType)) displaySize.hInt() + DisplayUtils.dpToPx(20f) else displaySize.hInt()
        }
        surfaceView.layoutParams = params

        // Scenes can also arrive from the custom-template observer, which bypasses
        // changeDisplayTemplate, so the loading view is hidden here too.
        if (binding.waitingContainer.visibility == VISIBLE) {
            hideLoadingAnimation()
        }
        // Kept the same size as the surface so the overlay container lines up with the rendered
        // area.
        binding.otherContainer.layoutParams = binding.otherContainer.layoutParams.apply {
            width = params.width
            height = params.height
        }
        rendered = true
    }

    /**
     * Falls back to the first template id when init is null or empty and the list is non-empty.
     * For example, "" with templates [a, b] gives "a". In every other case init is returned
     * unchanged.
     */
    private fun resolveSelectedTemplateId(templates: List<CreativeTemplateGroup.CreativeTemplate>, init: String?): String? {
        if (templates.isNotEmpty()) {
            if (TextUtils.isEmpty(init)) {
                return templates[0].templateId
            }
        }
        return init
    }

    /**
     * Ignores updates when no draft project is loaded or when the id belongs to another project.
     * Otherwise it reloads the recommended groups; if a custom-tag entry now leads either list, it
     * selects that entry and scrolls templates back to the start.
     */
    private fun onProjectUpdated(projectId: Long) {
        val project = viewModel?.getDraftProject()?.value ?: return
        if (project.id != projectId) return
        CoroutineScope(Dispatchers.Main).launch {
            val groups = CreativeTemplateConfigManager.getInstance().getRecommendedGroups(project, viewModel?.getStyleId()?.value)
            updateGroupsAndTemplates(groups)
            // 同步选中状态
            templateAdapter?.let { adapter->
                if (adapter.templates.size > 0 && adapter.templates[0].isCustomTag) {
                    adapter.selectTemplate(adapter.templates[0])
                    binding.recyclerView.scrollToPosition(0)
                }
            }
            templateGroupAdapter?.let { adapter->
                if (adapter.groups.size > 0 && adapter.groups[0].isCustomTag) {
                    val groupId = adapter.groups[0].groupId
                    adapter.selectGroup(groupId)
                }
            }
        }
    }

    private fun hideLoadingAnimation() {
        binding.loadingImage.clearAnimation()
        binding.waitingContainer.visibility = View.GONE
    }

    /**
     * Called at the start of each initPage, before its coroutine, so both adapters exist by the
     * time bindProjectData runs.
     */
    private fun setupAdapters() {
        templateGroupAdapter = TemplateGroupAdapter(context).apply {
            listener = object : TemplateGroupAdapter.OnGroupSelectedListener {
                override fun onGroupSelected(group: CreativeTemplateGroup) {
                    // Tapping a group jumps the template list so the group's first template sits
                    // at the left edge.
                    scrollToGroup(group)
                }
            }
        }
        binding.categoryRecyclerView.layoutManager = LinearLayoutManager(context,
            RecyclerView.HORIZONTAL, false)
        binding.categoryRecyclerView.adapter = templateGroupAdapter

        templateAdapter = SavePageAdapter(context).apply {
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.recyclerView.adapter = this
            setTemplateSelectListener(object : SavePageAdapter.TemplateSelectionListener {
                override fun onTemplateChosen(template: CreativeTemplateGroup.CreativeTemplate) {
                    // Cancel before starting the new job, so only the latest pick can apply its
                    // scene.
                    displayJob?.cancel()
                    displayJob = changeDisplayTemplate(template)
                }

                override fun onPositionClicked(position: Int) {
                    AnimUtils.scrollToCenter(binding.recyclerView, position, true)
                }
            })
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll of the template list recomputes which group should be highlighted.
                syncGroupSelection()
            }
        })
    }

    /**
     * Observes the shared CreativeTemplateVm singleton, with observers tied to the host lifecycle.
     */
    private fun observeLiveData() {
        CreativeTemplateVm.getInstance().let { vm ->
            vm.getProjectUpdated().observe(lifecycleOwner) { projectId ->
                onProjectUpdated(projectId)
            }
            // An edited custom template is stored and rendered directly, without going through the
            // display job.
            vm.getCustomTemplateChanged().observe(lifecycleOwner) { customTemplate->
                val sceneData = SceneDataConverter.fromCustomTemplate(customTemplate)
                this.viewModel?.setCustomTemplate(customTemplate)
                applySceneData(sceneData)
            }
        }
    }

    /**
     * Shows the loading view, fills both lists, publishes the project and merges its extra image
     * paths. It then picks the starting template: the one matching the resolved id, or index 0 if
     * none matches or if the match is pro and the user is not VIP. For example, with [a, b(pro),
     * c], initTid "b" and a non-VIP user, a is chosen.
     */
    private fun bindProjectData(
        groups: List<CreativeTemplateGroup>, project: AiDraftCreativeProject, initTid: String?) {
        showLoading()
        updateGroupsAndTemplates(groups)
        viewModel?.getDraftProject()?.setValue(project)
        project.otherImagePaths?.let {
            viewModel?.getOtherImagePaths()?.value?.putAll(it)
        }
        var initPosition = 0
        var adapter = templateAdapter
        // With no templates, no starting pick is made, so the loading view stays visible.
        if (adapter?.templates?.isNotEmpty() == true) {
            val templateId = resolveSelectedTemplateId(adapter.templates, initTid)
            if (!TextUtils.isEmpty(templateId)) {
                for (i in adapter.templates.indices) {
                    if (adapter.templates[i].templateId == templateId) {
                        // A null VIP value counts as non-VIP here.
                        if (adapter.templates[i].isPro && true != AILabViewModelHolder.get().vipLiveData.value) {
                            break
                        }
                        initPosition = i
                        break
                    }
                }
            }
            // Delayed 100ms and skipped if the activity is dead by then. The chosen template goes
            // through the adapter's own click handling and is then centered in the list.
            ThreadUtils.runOnUiThreadDelayed({
                if (context is BaseDialogActivity) {
                    if ((context as BaseDialogActivity).isActivityDead()) {
                        return@runOnUiThreadDelayed
                    }
                }
                adapter.handleTemplateClick(adapter.templates[initPosition], true)
                AnimUtils.scrollToCenter(binding.recyclerView, initPosition, true)
            }, 100L)
        }
        binding.displayContainer.setOnClickListener {
            // Rapid repeat taps are dropped before the click is posted to the view model.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            viewModel?.getDisplayClick()?.setValue(true)
        }
        binding.complianceTipView.setDisplayComplianceType(complianceType)
    }

    /**
     * Skips the load when the host activity is dead; Glide rejects loads started for a destroyed
     * activity.
     */
    private fun loadSrcImage(path: String?) {
        if (context is BaseDialogActivity) {
            if ((context as BaseDialogActivity).isActivityDead()) {
                return
            }
        }
        Glide.with(binding.waitInitImage).load(path).into(binding.waitInitImage)
    }

    private fun scrollToGroup(group: CreativeTemplateGroup) {
        if (group.contents.isEmpty()) {
            return
        }

        val firstTemplate = group.contents[0]
        // Found by equality within the flattened list; a result of -1 means the template is absent
        // and nothing scrolls.
        val targetIndex = templateAdapter?.templates?.indexOf(firstTemplate) ?: -1

        if (targetIndex > -1) {
            (binding.recyclerView.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(targetIndex, 0)
        }
    }

    /**
     * Picks the middle fully visible template and highlights its group. For example, first 3 and
     * last 7 give 3 + 4/2 = 5. A first index of 0 forces 0. When nothing is fully visible, both
     * calls return -1, giving -1, which max clamps to 0.
     */
    private fun syncGroupSelection() {
        val firstIndex =
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                ?: 0
        val lastIndex =
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                ?: 0
        val centerIndex = if (firstIndex == 0) 0 else firstIndex + (lastIndex - firstIndex) / 2
        val newCenter = max(0, centerIndex)

        val tempalte = templateAdapter?.templates?.getOrNull(newCenter)
        val groups = templateGroupAdapter?.groups ?: emptyList()
        tempalte?.let {
            // The first group containing that template is used. It is skipped if already selected,
            // which avoids reselecting and recentering on every scroll event.
            for (i in groups.indices) {
                if (groups[i].contents.contains(it)
                    && groups[i].groupId != templateGroupAdapter?.selectedGroupId) {
                    templateGroupAdapter?.selectGroup(groups[i].groupId)
                    AnimUtils.scrollToCenter(binding.categoryRecyclerView, i, true)
                    break
                }
            }
        }
    }

    /**
     * The flat template list follows group order, which scrollToGroup and syncGroupSelection rely
     * on to map between the two lists. Groups with null contents add no templates.
     */
    private fun updateGroupsAndTemplates(
        groups: List<CreativeTemplateGroup>,
    ) {
        templateGroupAdapter?.replaceGroups(groups)
        val templates = ArrayList<CreativeTemplateGroup.CreativeTemplate>()
        for (g in groups) {
            g.contents?.let { templates.addAll(it) }
        }
        templateAdapter?.setTemplates(templates)
    }

    private fun showLoading() {
        binding.waitingContainer.visibility = View.VISIBLE
        // A linear interpolator keeps the loading animation at a constant rate.
        AnimationUtils.loadAnimation(context, R.anim.loading).apply {
            interpolator = LinearInterpolator()
            binding.loadingImage.startAnimation(this)
        }
    }

    /**
     * Entry for an AI dream draft. The style id is set before getRecommendedGroups so the groups
     * reflect it. complianceType is set before bindProjectData, which passes it to the tip view
     * and relies on it for sizing.
     */
    fun initPage(aiDreamProject: AiDreamProject, aiDreamDraft: AiDreamDraft) {
        setupAdapters()
        CoroutineScope(Dispatchers.Main).launch {
            val project = CreativeTemplateHelper.getInstance().getAiDraftCreativeTemplateProject(aiDreamProject, aiDreamDraft)
            // 绑定
            val dreamStyle = aiDreamDraft.dreamStyle
            if (dreamStyle != null && dreamStyle.stylesId != null) {
                viewModel?.getStyleId()?.setValue(aiDreamDraft.dreamStyle.stylesId)
            }
            val groups = CreativeTemplateConfigManager.getInstance().getRecommendedGroups(project, viewModel?.getStyleId()?.value)
            var initTid = project.lastSelectTemplateId ?: ""
            // A pending template id stored for this draft overrides lastSelectTemplateId and is
            // removed, so it takes effect only once.
            CreativeTemplateHelper.getInstance().getDraftTemplateId(aiDreamDraft.id)?.let { tid->
                initTid = tid
                CreativeTemplateHelper.getInstance().removeDraftTemplateId(aiDreamDraft.id)
            }
            complianceType = SavePagerHelper.getComplianceTipTypeOf(aiDreamDraft)
            // 合规化
            renderer.setWatermarkConfig(SavePagerHelper.buildWatermarkConfig(complianceType, SavePagerHelper.getWatermarkType(aiDreamDraft), false))
            bindProjectData(groups, project, initTid)
            loadSrcImage(aiDreamProject.srcPath)
        }
    }

    /**
     * Entry for a profile image. The style id is not set here, so the groups use whatever style id
     * the view model already holds.
     */
    fun initPage(styleAlbum: AiProfileProject.StyleAlbum, imageBean: AiProfileProject.ImageBean) {
        setupAdapters()
        CoroutineScope(Dispatchers.Main).launch {
            val project = CreativeTemplateHelper.getInstance().getAiDraftCreativeTemplateProject(styleAlbum, imageBean)
            val groups = CreativeTemplateConfigManager.getInstance().getRecommendedGroups(project, viewModel?.getStyleId()?.value)
            val initTid = project.lastSelectTemplateId ?: ""
            // 合规化
            complianceType = SavePagerHelper.getPreviewWatermarkType()
            renderer.setWatermarkConfig(SavePagerHelper.buildExportWatermarkConfig(complianceType, false))
            bindProjectData(groups, project, initTid)
            loadSrcImage(imageBean.displayImagePath)
        }
    }

    /**
     * Returns false for VIP users. Otherwise it maps a selected custom-tag template to its base
     * template id, then returns true if a template with that id, or one based on it, is pro. For
     * example, selected "c1" (custom, base "t5") with t5 pro returns true.
     */
    fun isProRequired(): Boolean {
        val isPro = AILabViewModelHolder.get().vipLiveData.value
        if (true == isPro) return false
        val tid1: String? = vm?.getSelectedTemplateId()?.value
        val templates = templateAdapter?.templates
        var tid2: String? = tid1
        templates?.forEach { template ->
            if (template.templateId == tid2
                && template.isCustomTag
                && !TextUtils.isEmpty(template.baseTemplateId)) {
                tid2 = template.baseTemplateId
            }
        }
        templates?.forEach { template ->
            if (template.templateId == tid2 && template.isPro) {
                return true
            }
            if (template.baseTemplateId == tid2 && template.isPro) {
                return true
            }
        }
        return false
    }

    /**
     * Frees the renderer; call this once the page is no longer shown.
     */
    fun release() {
        Log.e("qwe123456", "release: -------" )
        renderer.release()
    }

    /**
     * Records the last selected template on the draft. When a selected id exists,
     * lastCustomTemplate is reset to hold only that id's customization, or left empty for
     * "customT". When no id is selected, the existing map is kept. The draft is then saved on the
     * IO dispatcher.
     */
    fun updateCreativeProject() {
        val project = viewModel?.getDraftProject()?.value ?: return
        project.lastSelectTemplateId = viewModel?.getSelectedTemplate()?.value?.templateId
        val cid = viewModel?.getSelectedTemplateId()?.value
        cid?.let { id ->
            project.lastCustomTemplate = LinkedHashMap()
            if (id != "customT") {
                viewModel?.getCustomTemplates()?.value?.get(id)?.let { ct->
                    project.lastCustomTemplate[id] = ct
                }
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            CreativeTemplateHelper.getInstance().saveDraftProject(project)
        }
    }

    /**
     * Passes front/back visibility to the adapter's selection restore.
     */
    fun setFront(front: Boolean) {
        templateAdapter?.restoreSelection(front)
    }
}
