package com.dranonix.art.generator.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingManager
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.activity.shop.ShopActivity
import com.dranonix.art.generator.bean.aiprofile.AiProfileTwins
import com.dranonix.art.generator.billing.manager.BillingManager2
import com.dranonix.art.generator.helper.AiProfileTaskHandler
import com.dranonix.art.generator.manager.AiProfileProjectManager
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData
import com.dranonix.art.generator.utils.LazyValue
import com.dranonix.art.generator.view.aiPhoto.AiPhotoStyleSelectView
import com.dranonix.art.generator.view.aiPhoto.SkinTypeSelectorView
import com.dranonix.art.generator.view.aiPhoto.TwinsPickerView
import com.dranonix.art.generator.vm.AiProfileEditViewModel
import com.dranonix.art.generator.vm.AiStyleViewModel
import com.dranonix.unidream.ai.drawing.R
import java.io.File

/**
 * Making an AI profile set: page one picks the skin tone (skipped when the caller gives it), page
 * two the styles (checked styles, up to the limit; the project's own styles cannot be picked
 * again). "Create" needs one profile point per style (else the shop opens), then a face photo:
 * the caller's, a digital twin from an earlier project, or a new one from the picker. The task is
 * submitted to a new project (draftId -1) or added to the caller's project, and its loading page
 * opens.
 *
 * Extras (AiProfileEnterBuilder): draftId, skin ("yellow", "light", "brown", "dark"),
 * passSelectSkin, uploadImagePath, twinsImagePath, styleCreated (the project's styles).
 */
class AIProfileEditActivity : ViewModelBaseActivity() {

    private val provider = LazyValue { ViewModelProvider(this) }
    private val vm: AiProfileEditViewModel by lazy { provider.get().get(AiProfileEditViewModel::class.java) }

    private var draftId = -1L
    private var passSelectSkin = false
    private var uploadImagePath = ""
    private var twinsImagePath = ""

    private lateinit var pages: FrameLayout
    private lateinit var skinPage: SkinTypeSelectorView
    private lateinit var stylePage: AiPhotoStyleSelectView
    private var twinsPicker: TwinsPickerView? = null

    override fun getViewModelProviderHolder(): LazyValue<ViewModelProvider> = provider

    fun getViewModelProvider(): LazyValue<ViewModelProvider> = provider

    fun viewModelProvider(): LazyValue<ViewModelProvider> = provider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_profile_edit)
        draftId = intent.getLongExtra(EXTRA_DRAFT_ID, -1L)
        passSelectSkin = intent.getBooleanExtra(EXTRA_PASS_SELECT_SKIN, false)
        uploadImagePath = intent.getStringExtra(EXTRA_UPLOAD_IMAGE) ?: ""
        twinsImagePath = intent.getStringExtra(EXTRA_TWINS_IMAGE) ?: ""
        val skin = AiProfileEditViewModel.skinTypeOf(intent.getStringExtra(EXTRA_SKIN))
        @Suppress("UNCHECKED_CAST")
        val created = intent.getSerializableExtra(EXTRA_STYLE_CREATED) as? ArrayList<String>

        if (savedInstanceState == null) {
            vm.selectedSkinType.value = skin
            vm.skinType().value = skin
            vm.previewSkinType().value = skin
            vm.selectedStyleIds.value = HashSet(created ?: emptyList())
            vm.getChooseStyleMode().value = passSelectSkin
        }
        // The style list comes from the style config; the skin is set again so the page regroups it.
        AiStyleViewModel.instance.styleMap.observe(this) { map ->
            vm.getStyleListData().value = map?.values?.flatten() ?: emptyList()
            vm.skinType().value = vm.skinType().value
        }

        pages = findViewById<FrameLayout>(R.id.screensProfileEditPages)!!
        skinPage = SkinTypeSelectorView(this)
        stylePage = AiPhotoStyleSelectView(this, null, 0)
        val full = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pages.addView(skinPage, full)
        pages.addView(stylePage, FrameLayout.LayoutParams(full))
        showStylePage(passSelectSkin)
        findViewById<View>(R.id.screensProfileEditBack)!!.setOnClickListener { onBackPressed() }

        // "Continue" on the skin page commits the tone and opens the styles.
        vm.skinTypeState.observe(this) {
            vm.skinType().value = vm.selectedSkinType.value ?: AiProfileEditViewModel.defaultSkinType
            showStylePage(true)
        }
        vm.getCreateEvent().observe(this) { create() }
        vm.selectAllEvent.observe(this) { vm.selectAll(stylesOfCategory()) }
        AiProfileEditViewModel.displayChoice.observe(this) { (styleId, wanted) ->
            if (vm.isStyleCreated(styleId) != wanted) vm.toggleStyleSelection(styleId)
        }
    }

    private fun showStylePage(show: Boolean) {
        skinPage.visibility = if (show) View.GONE else View.VISIBLE
        stylePage.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun stylesOfCategory() =
        AiStyleViewModel.instance.groupStyles(
            vm.skinType().value ?: AiProfileEditViewModel.defaultSkinType,
            vm.selectedStyleIds.value?.toList() ?: emptyList()
        ).getOrNull(vm.getCategoryTypeData().value ?: AiProfileEditViewModel.getDefaultCategory()) ?: emptyList()

    /** "Create": the points, then the face photo, then the task. */
    private fun create() {
        val styles = vm.checkedStyles()
        if (styles.isEmpty()) return
        if (!BillingManager2.hasEnoughPoints(styles.size)) {
            ShopActivity.launch(this, SHOP_SOURCE)
            return
        }
        if (!TextUtils.isEmpty(uploadImagePath) && File(uploadImagePath).exists()) {
            submit(uploadImagePath, twinsImagePath)
            return
        }
        val twins = AiProfileProjectManager.getInstance().twinsList
        if (twins.isNullOrEmpty()) {
            pickPhoto()
        } else {
            showTwinsPicker()
        }
    }

    /** The faces of earlier projects; "add" picks a new photo instead. */
    private fun showTwinsPicker() {
        val picker = twinsPicker ?: TwinsPickerView(this).also { view ->
            view.visibility = View.INVISIBLE
            findViewById<FrameLayout>(R.id.screensProfileEditOverlay)!!.addView(view,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view.setCb(object : TwinsPickerView.PickerCallBack {
                override fun onSelect(twins: AiProfileTwins) {
                    view.toggleVisibility(false)
                    val draft = AiProfileProjectManager.getInstance().findDraftById(twins.projectId)
                    submit(draft?.uploadImg ?: twins.twinsPath, twins.twinsPath ?: "")
                }

                override fun onCancel() {
                    view.toggleVisibility(false)
                    pickPhoto()
                }
            })
            twinsPicker = view
        }
        picker.toggleVisibility(true)
    }

    private fun pickPhoto() {
        MediaSelectLauncher(this, PICK_ENTER_TYPE)
            .setShowDialog(true)
            .setShowCamera(true)
            .setShowTipType(4)
            .setPointsDemand(vm.checkedStyles().size)
            .setRequestCode(REQUEST_PICK_PHOTO)
            .startWithPermission()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK) return
        val path = data?.getStringExtra("imageCropResultBean") ?: return
        submit(path, data.getStringExtra("twinsPath") ?: "")
    }

    private fun submit(imagePath: String, twinsPath: String) {
        val styles = vm.checkedStyles()
        if (styles.isEmpty()) return
        val handler = AiProfileTaskHandler(this, { album ->
            EnterAiDreamHelper(this)
                .setStyleAlbum(album)
                .setShowAdEnabled(!BillingManager.isSubscribed())
                .startEntry()
            finish()
        }, { })
        handler.startTask(TaskAiProfileData(imagePath, twinsPath, styles, draftId))
    }

    override fun onBackPressed() {
        val picker = twinsPicker
        when {
            picker != null && picker.visibility == View.VISIBLE -> picker.toggleVisibility(false)
            stylePage.visibility == View.VISIBLE && !passSelectSkin -> showStylePage(false)
            else -> super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_DRAFT_ID = "draftId"
        const val EXTRA_SKIN = "skin"
        const val EXTRA_PASS_SELECT_SKIN = "passSelectSkin"
        const val EXTRA_UPLOAD_IMAGE = "uploadImagePath"
        const val EXTRA_TWINS_IMAGE = "twinsImagePath"
        const val EXTRA_STYLE_CREATED = "styleCreated"
        private const val REQUEST_PICK_PHOTO = 4101
        private const val PICK_ENTER_TYPE = 12
        private const val SHOP_SOURCE = 14
    }
}
