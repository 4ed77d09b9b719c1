package com.dranonix.art.generator.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityAiArtFilterBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.utils.LazyValue
import com.dranonix.art.generator.vm.AiArtFilterViewModel
import com.dranonix.unidream.ai.drawing.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * AI filter: pick a filter (a template style) and a photo, then draw the photo in that style.
 * Opened with a project id it starts from that draft's photo and filter. The button shows the
 * filter's cost; the result opens in the waiting screen.
 */
class AIArtFilterActivity : ViewModelBaseActivity() {
    private val provider = LazyValue { ViewModelProvider(this) }
    private lateinit var binding: ActivityAiArtFilterBinding
    private lateinit var viewModel: AiArtFilterViewModel
    private val adapter = FilterAdapter()

    override fun getViewModelProviderHolder(): LazyValue<ViewModelProvider> = provider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiArtFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = provider.get().get(AiArtFilterViewModel::class.java)
        binding.titleText.setText(R.string.screens_ai_filter_title)
        binding.templateTitleText.setText(R.string.screens_ai_filter_choose)
        binding.uploadImageText.setText(R.string.screens_ai_filter_upload)
        binding.backImage.setOnClickListener { finish() }
        binding.uploadLayout.setOnClickListener { viewModel.enterMediaSelectAc(this) }
        binding.deleteImageButton.setOnClickListener { viewModel.clearUpdateImagePath() }
        binding.creatorButton.setOnClickListener { submit() }
        binding.templateList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.templateList.adapter = adapter
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { render(it) }
        }
        lifecycleScope.launch {
            viewModel.selectionEvents.collect { (index, _) -> binding.templateList.scrollToPosition(index) }
        }
        viewModel.initUIState(intent.getLongExtra(EXTRA_PROJECT_ID, -1L))
    }

    private fun render(state: AiArtFilterViewModel.UIState) {
        adapter.items = state.artworkAiFilterList
        adapter.notifyDataSetChanged()
        val hasImage = state.updateImagePath.isNotEmpty()
        binding.image.visibility = if (hasImage) View.VISIBLE else View.GONE
        binding.deleteImageButton.visibility = if (hasImage) View.VISIBLE else View.GONE
        binding.uploadImageLayout.visibility = if (hasImage) View.GONE else View.VISIBLE
        if (hasImage) {
            Glide.with(binding.image).load(state.updateImagePath).into(binding.image)
        }
        binding.creatorButton.isEnabled = state.canCreateDraw
        binding.creatorButton.isSelected = state.canCreateDraw
        binding.creatorButton.setText(getString(R.string.screens_ai_filter_create, viewModel.getBillingType()))
    }

    private fun submit() {
        if (!viewModel.uiState.value.canCreateDraw) return
        // the page waits for the draft: it comes back to the callback
        viewModel.setLoading(true)
        viewModel.submitTask(this) { project ->
            if (project is AiDreamDraft) {
                EnterAiDreamHelper(this).setDraft(project).startEntry()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            viewModel.onActivityResult(requestCode, data)
        }
    }

    private inner class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<filter.ArtworkAiFilterRepository.ArtworkAiFilter2> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = LinearLayout(parent.context)
            item.orientation = LinearLayout.VERTICAL
            item.setPadding(12, 8, 12, 8)
            val thumb = ImageView(parent.context)
            thumb.scaleType = ImageView.ScaleType.CENTER_CROP
            item.addView(thumb, LinearLayout.LayoutParams(180, 180))
            val name = TextView(parent.context)
            name.setTextColor(0xFFFFFFFF.toInt())
            name.maxLines = 1
            item.addView(name)
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val filter = items[position]
            val item = holder.itemView as LinearLayout
            val thumb = item.getChildAt(0) as ImageView
            val name = item.getChildAt(1) as TextView
            Glide.with(thumb).load(filter.artwork?.thumbUrl).into(thumb)
            name.text = filter.artwork?.getDisplayName(getString(R.string.language_key))
            item.alpha = if (filter.selected) 1f else 0.6f
            item.setOnClickListener { viewModel.setCurSelectArtwork(filter) }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val EXTRA_PROJECT_ID = "projectId"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AIArtFilterActivity::class.java))
        }

        @JvmStatic
        fun start(context: Context, projectId: Long) {
            val intent = Intent(context, AIArtFilterActivity::class.java)
            intent.putExtra(EXTRA_PROJECT_ID, projectId)
            context.startActivity(intent)
        }
    }
}
