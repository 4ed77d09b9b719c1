/*
 * Pages through the photos of one AI profile style album, opening on the photo that was tapped,
 * with every action applying to the photo on screen. onCreate reads the album and the tapped photo
 * from the intent and builds the list of photos. It gives each pager position a freshly bound
 * result view, and current() maps the pager position back to its photo. Page changes close the
 * export panel and recompute whether the photo has a moving picture, which decides between the
 * video bar and the image bar. start is the entry point that packs both objects as serializable
 * extras.
 */
package com.dranonix.art.generator.activity.save

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding.AiProfileSaveBinding
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams
import com.dranonix.art.generator.activity.enterActivityHelper.EnterActivityHelper
import com.dranonix.art.generator.activity.enterActivityHelper.MovePicEnterHelper
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.effectmovepic.activity.MovePicAIEffectEditActivity
import com.dranonix.art.generator.utils.ImageShareHelper
import com.dranonix.art.generator.view.savepage.SaveResultView

/**
 * The photos of one AI profile style album, one page each, opening on the tapped photo. Save opens
 * the export settings for the photo on screen, share sends it; img2img and retouch continue from
 * it in the editor.
 */
class AiProfileSaveActivity : SaveActivity() {
    private lateinit var binding: AiProfileSaveBinding
    /**
     * Set once in onCreate and never empty afterwards, because the tapped photo is the fallback;
     * the adapter's count and current() both read it.
     */
    private var images: List<AiProfileProject.ImageBean> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AiProfileSaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The safe cast turns a missing or wrongly typed extra into null, and the page closes
        // instead of showing nothing.
        val album = intent.getSerializableExtra(EXTRA_ALBUM) as? AiProfileProject.StyleAlbum
        val image = intent.getSerializableExtra(EXTRA_IMAGE) as? AiProfileProject.ImageBean
        if (album == null || image == null) {
            finish()
            return
        }
        // Deleted photos are skipped. If the album lists none, or none survive the filter, the
        // tapped photo alone becomes the list, so the pager always has a page.
        images = album.imageBeans?.filter { !it.hasDelete }?.takeIf { it.isNotEmpty() } ?: listOf(image)
        binding.backIcon.setOnClickListener { finish() }
        binding.homeIcon.setOnClickListener { openHome() }
        binding.saveButton.setOnClickListener { saveImage() }
        binding.shareButton.setOnClickListener { shareImage() }
        binding.img2ImgButton.setOnClickListener {
            current()?.resImagePath?.let { AIEditEnterParams.imgToImgBuilder().withImagePath(it).build().start(this) }
        }
        binding.retouchButton.setOnClickListener {
            current()?.resImagePath?.let { AIEditEnterParams.pixToPixBuilder().withImagePath(it).build().start(this) }
        }
        binding.movePicButton.setOnClickListener {
            // The moving-picture editor gets the whole album along with the photo on screen.
            current()?.let { MovePicEnterHelper.openMovePicFromAlbum(this, album, it) }
        }
        binding.dynamicStateText.setOnClickListener { showDynamicState(true) }
        binding.staticStateText.setOnClickListener { showDynamicState(false) }
        binding.saveVideoButton.setOnClickListener { shareVideo() }
        binding.shareVideoButton.setOnClickListener { shareVideo() }
        binding.retouchDot.visibility = View.GONE
        binding.imageExportSettings.setShow(false)
        binding.pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Unlike a fixed-page adapter, each position gets a new view, and the view dropped
                // by destroyItem is not reused.
                val page = SaveResultView(this@AiProfileSaveActivity)
                page.bind(album, images[position])
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // The tapped photo is found by id. If it is missing from the filtered list, indexOfFirst
        // gives -1 and the pager opens on page 0; for ids [a, b, c] and tapped b, it opens on page
        // 1.
        binding.pager.currentItem = images.indexOfFirst { it.id == image.id }.coerceAtLeast(0)
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The export panel was bound to the previous photo, so it is closed instead of
                // being left showing the wrong one.
                binding.imageExportSettings.setShow(false)
                showVideoOfCurrent()
            }
        })
        // Needed because the listener is added after currentItem is set and so is not called for
        // the first photo.
        showVideoOfCurrent()
    }

    private fun current(): AiProfileProject.ImageBean? = images.getOrNull(binding.pager.currentItem)

    /** The moving picture of the photo on screen (the MovePic editor's video), if it has one. */
    private fun videoOfCurrent(): String? {
        val image = current() ?: return null
        return if (image.hasEditEffectMovePic()) {
            // Only the photo's edit flag is consulted; the path joins the editor's export folder
            // with the photo's export name.
            MovePicAIEffectEditActivity.getMovePicExportDir() + image.movePicEffectExportName
        } else null
    }

    /** A photo with a moving picture offers the dynamic state, whose bar saves and shares the video. */
    private fun showVideoOfCurrent() {
        val hasVideo = videoOfCurrent() != null
        binding.dynamicStaticToggle.visibility = if (hasVideo) View.VISIBLE else View.GONE
        // With a video, the page opens on the dynamic side; without one, the toggle is hidden and
        // the image bar is forced back.
        showDynamicState(hasVideo)
    }

    private fun showDynamicState(dynamic: Boolean) {
        binding.dynamicStateText.isSelected = dynamic
        binding.staticStateText.isSelected = !dynamic
        binding.videoBottomBar.visibility = if (dynamic) View.VISIBLE else View.GONE
        binding.imageBottomBar.visibility = if (dynamic) View.GONE else View.VISIBLE
    }

    /** Copies the video into the gallery's Movies folder and offers to share it. */
    private fun shareVideo() {
        val path = videoOfCurrent() ?: return
        ImageShareHelper(this).share(path, false, "video/*", null, "") { }
    }

    /** Opens the export settings for the photo on screen. */
    fun saveImage() {
        val image = current() ?: return
        // Bound before it is shown, so the panel never appears with another photo's settings.
        binding.imageExportSettings.bindProfileImage(this, image)
        binding.imageExportSettings.setShow(true)
    }

    fun shareImage() {
        val path = current()?.resImagePath ?: return
        ImageShareHelper(this).share(path, false, "image/*", null, "") { }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9007 is the same request code the draft result page uses for its VIP return; it replays
        // the export the panel held back.
        if (requestCode == 9007 && resultCode == RESULT_OK) {
            binding.imageExportSettings.runPendingAction()
        } else if (requestCode == 2001 && resultCode == RESULT_OK) {
            // The MovePic editor's video of the photo on screen.
            showVideoOfCurrent()
        }
    }

    override fun onBackPressed() {
        if (binding.imageExportSettings.visibility == View.VISIBLE) {
            binding.imageExportSettings.setShow(false)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_ALBUM = "styleAlbum"
        private const val EXTRA_IMAGE = "imageBean"

        @JvmStatic
        fun start(
            context: Context,
            album: AiProfileProject.StyleAlbum,
            image: AiProfileProject.ImageBean,
            fromTask: Boolean
        ) {
            val intent = Intent(context, AiProfileSaveActivity::class.java)
            intent.putExtra(EXTRA_ALBUM, album)
            intent.putExtra(EXTRA_IMAGE, image)
            // Passed as a plain boolean extra next to the two serializable objects.
            intent.putExtra("fromTask", fromTask)
            context.startActivity(intent)
        }
    }
}
