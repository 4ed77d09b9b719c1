package com.dranonix.art.generator.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.helper.PosterHelper
import com.dranonix.art.generator.vm.ArtworkHomeViewModel
import com.dranonix.unidream.ai.drawing.R

/**
 * Searches the templates by name, prompt or style. Opened with a template name it searches for it;
 * the caller's hint shows in the empty box, above the hot templates. A tap opens the template.
 */
class ArtworkSearchActivity : BaseDialogActivity() {
    private val results = mutableListOf<Artwork>()
    private lateinit var empty: TextView
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artwork_search)
        empty = findViewById<TextView>(R.id.screensSearchEmpty)!!
        list = findViewById<RecyclerView>(R.id.screensSearchResults)!!
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = Adapter()
        findViewById<View>(R.id.screensSearchBack)!!.setOnClickListener { finish() }
        val input = findViewById<EditText>(R.id.screensSearchInput)!!
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                search(s?.toString().orEmpty())
            }
        })
        // the keyword is the hint the caller shows (the Tools tab's label, Home's recommendation)
        val hint = intent.getStringExtra(EXTRA_KEYWORD)
        if (!hint.isNullOrEmpty()) input.hint = hint
        input.setText(intent.getStringExtra(EXTRA_TEMPLATE).orEmpty())
        search(input.text.toString())
    }

    private fun search(keyword: String) {
        val language = getString(R.string.language_key)
        val home = ArtworkHomeViewModel.getInstance()
        val all = home.artworkMap.value?.values?.flatten()?.distinctBy { it.templateId }.orEmpty()
        val word = keyword.trim().lowercase()
        results.clear()
        if (word.isEmpty()) {
            // nothing typed yet: the hot templates
            home.hotArtworks.value.orEmpty().flatMap { it.contents.orEmpty() }.mapNotNullTo(results) { hot ->
                hot.templateId?.let { home.findArtworkByTemplateId(it) ?: home.findHotArtwork(it) }
            }
        } else {
            all.filterTo(results) { artwork ->
                artwork.getDisplayName(language)?.lowercase()?.contains(word) == true
                        || artwork.getDisplayPrompt(this)?.lowercase()?.contains(word) == true
                        || artwork.style?.lowercase()?.contains(word) == true
            }
        }
        empty.visibility = if (results.isEmpty() && word.isNotEmpty()) View.VISIBLE else View.GONE
        list.adapter?.notifyDataSetChanged()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val frame = FrameLayout(parent.context)
            val size = parent.width / 2
            frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else 400)
            frame.setPadding(6, 6, 6, 6)
            val thumb = ImageView(parent.context)
            thumb.scaleType = ImageView.ScaleType.CENTER_CROP
            frame.addView(thumb, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return object : RecyclerView.ViewHolder(frame) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val artwork = results[position]
            val thumb = (holder.itemView as FrameLayout).getChildAt(0) as ImageView
            Glide.with(thumb).load(artwork.thumbUrl).into(thumb)
            holder.itemView.setOnClickListener { PosterHelper.openArtwork(this@ArtworkSearchActivity, artwork) }
        }

        override fun getItemCount(): Int = results.size
    }

    companion object {
        private const val EXTRA_TEMPLATE = "templateName"
        private const val EXTRA_KEYWORD = "keyword"

        @JvmStatic
        fun start(context: Context, templateName: String?, keyword: String?) {
            val intent = Intent(context, ArtworkSearchActivity::class.java)
            intent.putExtra(EXTRA_TEMPLATE, templateName)
            intent.putExtra(EXTRA_KEYWORD, keyword)
            context.startActivity(intent)
        }
    }
}
