/*
 * Keeps the state behind creative-template editing: per-draft project JSON files and a
 * draft-to-template map, both stored under a "creativeDraft" folder beneath the storage root. It
 * also tracks which template ids have unpacked resources and triggers the model downloads that
 * those features poll for progress. The two shared collections, readyTemplateIds and
 * draftTemplateIds, are only filled from disk by the coroutine that initData launches, so lookups
 * made before that finishes see empty or partial data. Template downloads and cutout generation
 * report back through LiveData on CreativeTemplateVm rather than return values.
 */
package com.dranonix.art.generator.helper

import android.graphics.Bitmap
import android.text.TextUtils
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.bean.creativeTemplate.AiDraftCreativeProject
import com.dranonix.art.generator.bean.creativeTemplate.CreativeSrcImage
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup
import com.dranonix.art.generator.detect.SimpleDetectUtil
import com.dranonix.art.generator.manager.AIFeatureManager
import com.dranonix.art.generator.manager.AiProfileProjectManager
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.manager.CreativeTemplateConfigManager
import com.dranonix.art.generator.manager.DraftManager
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.FileUtils
import com.dranonix.art.generator.utils.JsonUtils
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.ZipUtil
import com.dranonix.art.generator.utils.download.DownloadManager
import com.dranonix.art.generator.utils.download.DownloadStatus
import com.dranonix.art.generator.vm.CreativeTemplateVm
import com.dranonix.art.generator.vm.ShareDetectModelViewModel
import app.context.AppContext
import com.fasterxml.jackson.core.type.TypeReference
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Helper for managing creative template operations, including drafts, template resources and model downloads.
 */
class CreativeTemplateHelper {
    /**
     * Template ids whose resource folders exist on disk, filled by initData and by successful
     * download unzips. It is a synchronized set because the IO coroutines and the download
     * callbacks add to it while callers read it through isTemplateReady.
     */
    private val readyTemplateIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
    /**
     * Maps a creative draft id to the template it was entered with. It is persisted as JSON by
     * saveEnterCreativeConfig and loaded back in initData. It is a synchronized map because
     * writers and the serializing coroutine run on different threads.
     */
    private val draftTemplateIds: MutableMap<Long, String> = Collections.synchronizedMap(LinkedHashMap())
    /**
     * Serializes whole-file writes of the draft-to-template JSON, so the coroutines launched by
     * saveEnterCreativeConfig never write the file at the same time.
     */
    private val configWriteLock = Any()

    /**
     * 获取图片目录路径，如果目录不存在则自动创建
     *
     * @return 图片目录的绝对路径
     */
    private fun getImageDir(): String {
        // The image folder sits inside the base folder, so getBaseDir also creates the parent
        // folder before this folder is made.
        val imageDir = File(getBaseDir(), "image")
        if (!imageDir.exists() || !imageDir.isDirectory()) {
            imageDir.mkdirs()
        }
        return imageDir.absolutePath
    }

    /**
     * Builds the base folder by string concatenation with no separator, so the storage root must
     * already end in a separator. For example, "/root/" gives "/root/creativeDraft". The folder is
     * created on each call if it is missing.
     */
    private fun getBaseDir(): String {
        val rootPath = StoragePaths.getInstance().getRootPath()
        var draftsDir: String


        draftsDir = rootPath + "creativeDraft"


        val file = File(draftsDir)
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs()
        }

        return draftsDir
    }

    /**
     * Every draft JSON and the draft-to-template file are resolved here. For example, "42.json"
     * becomes "<base>/creativeDraft/42.json".
     */
    private fun resolvePath(fileName: String): String {
        val baseDir = getBaseDir()

        return baseDir + File.separator + fileName
    }

    /**
     * 获取图片目录下指定文件名的路径
     */
    fun getImagePath(name: String): String {
        return getImageDir() + File.separator + name
    }

    //---------------------------------draft---------------------------------

    /**
     * 保存进入创意模板的配置到文件
     * 后置条件：配置信息已序列化为JSON并写入artworkDraftEnterCreative.json文件
     * 同步/异步：异步操作，在IO线程中执行
     */
    private fun saveEnterCreativeConfig() {
        // Each call starts its own IO coroutine and returns at once, so callers never wait for the
        // write.
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(configWriteLock) {
                // Iterating a Collections.synchronizedMap must happen while holding the map's own
                // monitor, so the JSON snapshot is taken under that lock. The file lock is held
                // separately around it.
                val json = synchronized(draftTemplateIds) { JsonUtils.toJson(draftTemplateIds) }
                FileUtils.writeText(
                    json,
                    resolvePath("artworkDraftEnterCreative.json")
                )
            }
        }
    }

    /**
     * 获取草稿对应的创意模板ID
     */
    fun getDraftTemplateId(draftId: Long): String? {
        // Returns null until initData has loaded the saved map or addDraftTemplateId has recorded
        // the draft.
        return draftTemplateIds[draftId]
    }

    /**
     * 记录草稿对应的创意模板ID并保存配置
     */
    fun addDraftTemplateId(draftId: Long, templateId: String) {
        // The in-memory map changes immediately. The file is rewritten later from a full snapshot
        // of the map.
        draftTemplateIds[draftId] = templateId
        saveEnterCreativeConfig()
    }

    /**
     * 移除草稿对应的创意模板ID并保存配置
     */
    fun removeDraftTemplateId(draftId: Long) {
        draftTemplateIds.remove(draftId)
        saveEnterCreativeConfig()
    }

    /**
     * 加载本地草稿项目
     * 前置条件：指定的草稿ID对应的JSON文件存在
     * 后置条件：返回解析后的草稿创意项目对象
     * 注意：从本地文件加载并反序列化项目数据
     */
    fun loadDraftProject(id: Long): AiDraftCreativeProject? {
        // The file name is the numeric id, so the id -1 used as "no project" by the callers below
        // resolves to "-1.json" and is never loaded by them.
        val configPath = resolvePath("$id.json")
        return ConfigManager2.getInstance().loadLocalConfig(configPath, object : TypeReference<AiDraftCreativeProject>() {})
    }

    /**
     * 将草稿项目序列化为JSON并写入本地文件
     *
     * @return 是否写入成功
     */
    @Synchronized
    fun saveDraftProject(aiDraftCreativeProject: AiDraftCreativeProject): Boolean {
        // This method and processCutoutImages lock the same instance monitor, so
        // processCutoutImages can call this one while holding the lock.
        val configPath = resolvePath("${aiDraftCreativeProject.getId()}.json")
        return FileUtils.writeStringToFile(JsonUtils.toJson(aiDraftCreativeProject), configPath)
    }

    /**
     * 获取AI梦境草稿对应的创意模板项目，不存在时新建并保存
     */
    suspend fun getAiDraftCreativeTemplateProject(
        aiDreamProject: AiDreamProject,
        aiDreamDraft: AiDreamDraft
    ): AiDraftCreativeProject = withContext(Dispatchers.IO) {
        // The value -1 marks a dream project that has no linked creative draft yet. Any other
        // value is tried as a file first, and a missing or unreadable file falls through to
        // creating a new project.
        val creativeTemplateDraftId = aiDreamProject.creativeTemplateDraftId
        var project: AiDraftCreativeProject? = if (creativeTemplateDraftId != -1L) {
            loadDraftProject(creativeTemplateDraftId)
        } else {
            null
        }
        if (project == null) {
            project = AiDraftCreativeProject()
            // The new id is a random 64-bit value taken from a UUID, so it may be negative. It
            // also becomes the JSON file name.
            project.setId(UUID.randomUUID().leastSignificantBits)
            project.setAiDraftId(aiDreamProject.id)
            project.setAiDraftType(0)
            project.setRatio(aiDreamProject.actualRatio)
            val list: MutableList<CreativeSrcImage> = ArrayList()
            // The first source image is always the dream project's source path, cut out in the
            // anime style. Any crop image is appended after it as an object cutout.
            list.add(CreativeSrcImage(aiDreamProject.getSrcPath(), aiDreamDraft.uploadImageFaceDetect, "", CreativeSrcImage.CUTOUT_TYPE_ANIM))
            // Pix2pix and head-crop drafts add the crop's imagePath. Head-icon drafts add no
            // second image. All other drafts add imageCropPath. In every branch, the second image
            // is added only when the crop info exists and its path is non-empty.
            if (aiDreamDraft.isPix2PixDraft() || aiDreamDraft.isHeadCropDraft()) {
                val imageCropInfo = aiDreamDraft.imageCropInfo
                if (imageCropInfo != null && !TextUtils.isEmpty(imageCropInfo.imagePath)) {
                    list.add(CreativeSrcImage(imageCropInfo.imagePath, aiDreamDraft.uploadImageFaceDetect, "", CreativeSrcImage.CUTOUT_TYPE_OBJECT))
                }
            } else if (!aiDreamDraft.isHeadIconDraft()) {
                val imageCropInfo = aiDreamDraft.imageCropInfo
                if (imageCropInfo != null && !TextUtils.isEmpty(imageCropInfo.imageCropPath)) {
                    list.add(CreativeSrcImage(imageCropInfo.imageCropPath, aiDreamDraft.uploadImageFaceDetect, "", CreativeSrcImage.CUTOUT_TYPE_OBJECT))
                }
            }
            project.setCreativeSrcImages(list)
            // The link back to the dream project is written only after the draft file is saved. If
            // the save fails, the project is still returned, but the next call will create a new
            // one with a new id.
            if (saveDraftProject(project)) {
                aiDreamProject.creativeTemplateDraftId = project.getId()
                DraftManager.getInstance().saveProjectFile(aiDreamProject, aiDreamDraft)
            }
        }
        project
    }

    /**
     * 获取AI头像图片对应的创意模板项目，不存在时新建并保存
     */
    suspend fun getAiDraftCreativeTemplateProject(
        styleAlbum: AiProfileProject.StyleAlbum,
        imageBean: AiProfileProject.ImageBean
    ): AiDraftCreativeProject = withContext(Dispatchers.IO) {
        // Same flow as the dream overload, keyed on the image bean's stored draft id with -1
        // meaning none.
        val creativeTemplateDraftId = imageBean.creativeTemplateDraftId
        var project: AiDraftCreativeProject? = if (creativeTemplateDraftId != -1L) {
            loadDraftProject(creativeTemplateDraftId)
        } else {
            null
        }
        if (project == null) {
            project = AiDraftCreativeProject()
            project.setId(UUID.randomUUID().leastSignificantBits)
            project.setAiDraftId(imageBean.id)
            // Draft type 1 marks a profile-image source, where the dream overload uses 0. The
            // ratio is fixed at 0.75f instead of being copied from the source.
            project.setAiDraftType(1)
            project.setRatio(0.75f)
            val list: MutableList<CreativeSrcImage> = ArrayList()
            // A profile image becomes a single object-cutout source with null face-detect data.
            list.add(CreativeSrcImage(AiProfileProject.getImagePath(styleAlbum, imageBean), null, "", CreativeSrcImage.CUTOUT_TYPE_OBJECT))
            project.setCreativeSrcImages(list)
            if (saveDraftProject(project)) {
                imageBean.creativeTemplateDraftId = project.getId()
                AiProfileProjectManager.getInstance().updateImageBean(imageBean)
            }
        }
        project
    }

    /**
     * Initialize data and prepare templates.
     */
    fun initData() {
        // Runs asynchronously. It unzips the bundled templates, then scans every configured
        // template's resource folder, then restores the saved draft-to-template map.
        CoroutineScope(Dispatchers.IO).launch {
            val groups = CreativeTemplateConfigManager.getInstance().getCreativeTemplateGroupList()
            
            // This runs before the folder scan so that templates bundled in assets and unpacked
            // here are counted as ready below.
            unzipStaticTemplates()
            
            groups.forEach { group ->
                group.getContents().forEach { template ->
                    val dir = File(template.getResDirPath())
                    // A template counts as ready purely because its resource folder exists. The
                    // folder's contents are not checked.
                    if (dir.exists() && dir.isDirectory()) {
                        readyTemplateIds.add(template.getTemplateId())
                    }
                }
            }
            
            val configPath = resolvePath("artworkDraftEnterCreative.json")
            val localConfig = ConfigManager2.getInstance()
                .loadLocalConfig(configPath, object : TypeReference<Map<Long, String>>() {})
            if (localConfig != null) {
                // putAll merges the saved entries into the live map, so ids added in memory before
                // the load survive unless the file holds the same draft id.
                draftTemplateIds.putAll(localConfig)
            }
        }
    }

    /**
     * 解压assets/config/creative_template/res_static下的所有zip文件到各自的资源目录
     * 前置条件：assets/config/creative_template/res_static目录下存在zip文件
     * 后置条件：zip文件复制并解压到对应的资源目录，复制的zip文件已删除
     * 同步/异步：同步执行
     * 注意：仅处理未解压的zip文件，已存在的资源目录不会重复解压
     */
    private fun unzipStaticTemplates() {
        try {
            // A relative asset path, read through the AssetManager, not a file on disk.
            val templateDir = "config/creative_template/res_static"
            val zipFiles = AppContext.context.getAssets().list(templateDir)
            if (null != zipFiles) {
                for (fileName in zipFiles) {
                    // A blank template object is used only to derive the zip and unzip paths from
                    // the preset resource id.
                    val template = CreativeTemplateGroup.CreativeTemplate()
                    // The id is the asset file name with ".zip" removed. For example, "abc.zip"
                    // gives "abc".
                    template.setPresetResId(fileName.replace(".zip", ""))
                    
                    val unzipDir = File(template.resUnZipPath)
                    // Skips a template whose unzip folder already exists or whose id is already in
                    // readyTemplateIds, so the bundled zip is unpacked at most once per install.
                    if (!unzipDir.exists() && !readyTemplateIds.contains(template.templateId)) {
                        val copyStatus = FileUtils.copyAsset(AppContext.context, "$templateDir/$fileName", template.resPath)
                        
                        if (copyStatus) {
                            if (!ZipUtil.unzip(File(template.resPath), File(template.resUnZipPath))) {
                                // A failed unzip leaves no partial folder behind. Otherwise the
                                // existence check above and the scan in initData would treat the
                                // template as unpacked.
                                File(template.resUnZipPath).deleteRecursively()
                            }
                            
                            // The copied zip is deleted whether or not the unzip succeeded. The
                            // asset itself stays in the APK.
                            FileUtils.deleteFile(template.resPath)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // An IOException here ends the whole loop, so the remaining zips are left for the next
            // initData run.
            e.printStackTrace()
        }
    }

    //---------------------------------download---------------------------------

    /**
     * 下载创意模板资源
     * 前置条件：模板对象和其下载URL、保存路径已配置
     * 后置条件：调用下载管理器开始下载模板文件
     * 同步/异步：异步操作，下载过程在后台线程执行
     * 注意：下载完成后会自动处理文件解压和状态更新
     */
    fun downloadTemplate(template: CreativeTemplateGroup.CreativeTemplate) {
        val resUrl = template.getResUrl()
        val targetPath = template.getResPath()
        
        // The resource URL is passed for both of the first two download arguments. Progress is
        // handed to onTemplateDownloaded with this instance as the helper.
        DownloadManager.getInstance().download(resUrl, resUrl, targetPath) { id, fileSize, loadSize, downloadStatus ->
            onTemplateDownloaded(template, this, id, fileSize, loadSize, downloadStatus)
        }
    }

    /**
     * 模板下载完成后的回调处理
     * 前置条件：模板下载任务已完成并返回状态信息
     * 后置条件：根据下载状态更新模板就绪状态并通知UI
     * 同步/异步：异步回调，结果在主线程通知UI
     * 注意：成功时解压文件并更新就绪状态，失败时通知UI显示错误
     */
    private fun onTemplateDownloaded(
        template: CreativeTemplateGroup.CreativeTemplate,
        helper: CreativeTemplateHelper,
        downloadId: String?,
        fileSize: Long,
        loadSize: Long,
        downloadStatus: DownloadStatus?
    ) {
        // Only SUCCESS and FAIL are acted on. Any other status reaching this callback is ignored.
        if (downloadStatus == DownloadStatus.SUCCESS) {
            val unzipSuccess = ZipUtil.unzip(File(template.getResPath()), File(template.getResUnZipPath()))
            if (unzipSuccess) {
                // The id is marked ready only when the unzip succeeds. A downloaded zip that fails
                // to unpack reports FAIL to the UI, as notifyDownloadResult shows.
                helper.readyTemplateIds.add(template.getTemplateId())
            }
            
            // The zip is removed in both outcomes, so a failed unzip requires a fresh download.
            FileUtils.deleteFile(template.getResPath())

            ThreadUtils.runOnUiThread(Runnable { notifyDownloadResult(unzipSuccess, template) })
        } else if (downloadStatus == DownloadStatus.FAIL) {
            ThreadUtils.runOnUiThread(Runnable { notifyDownloadFailed(template) })
        }
    }

    /**
     * 通知下载结果给UI
     * 前置条件：模板下载处理已完成
     * 后置条件：将下载成功/失败结果发送给CreativeTemplateVm的LiveData
     * 同步/异步：通过LiveData异步通知观察者
     * 注意：根据解压成功与否发送SUCCESS或FAIL状态
     */
    private fun notifyDownloadResult(unzipSuccess: Boolean, template: CreativeTemplateGroup.CreativeTemplate) {
        // The download itself succeeded by this point, so the reported status reflects only
        // whether the unzip worked.
        val status = if (unzipSuccess) DownloadStatus.SUCCESS else DownloadStatus.FAIL
        
        CreativeTemplateVm.getInstance().getTemplateDownloadLiveData().postValue(
            CreativeTemplateVm.TemplateDownloadEvent(template.getTemplateId(), status)
        )
    }

    /**
     * Reached when the download manager reports FAIL, before any file was unzipped.
     */
    private fun notifyDownloadFailed(template: CreativeTemplateGroup.CreativeTemplate) {
        val status = DownloadStatus.FAIL
        CreativeTemplateVm.getInstance().getTemplateDownloadLiveData().postValue(
            CreativeTemplateVm.TemplateDownloadEvent(template.getTemplateId(), status)
        )
    }

    //---------------------------------download---------------------------------

    /**
     * 确保人脸检测所需的模型已准备就绪：基础SO库、VNN SO库及人脸检测模型文件。
     */
    fun ensureFaceModels() {
        // Each runtime library is fetched only when the feature manager says it is not ready and
        // the shared model view model has not recorded it as downloaded. Both checks must be
        // negative.
        if (!AIFeatureManager.getInstance().isBaseSoReady() && !ShareDetectModelViewModel.instance
                .isModelDownloaded("base_so")
        ) {
            AIFeatureManager.getInstance().downloadBaseSo()
        }

        if (!AIFeatureManager.getInstance().isVnnSoReady() && !ShareDetectModelViewModel.instance
                .isModelDownloaded("vnn_so")
        ) {
            AIFeatureManager.getInstance().downloadVnnSo()
        }

        // Model files check only the view model's downloaded flag, with no feature-manager check.
        if (!ShareDetectModelViewModel.instance
                .isModelDownloaded("face_mobile[1.0.0].vnnmodel")
        ) {
            DetectModelHelper.getInstance().downloadMnnModel("face_mobile[1.0.0].vnnmodel")
        }
    }

    /**
     * Check if all face detection models are ready.
     *
     * @return True if all models are ready.
     */
    val isFaceReady: Boolean
        get() = getFaceProgress() == 100.0f

    /**
     * 获取人脸检测模型下载/准备进度。
     *
     * 该方法计算三个核心组件的就绪状态：
     * - 基础SO库
     * - VNN SO库
     * - 人脸检测模型文件
     *
     * @return 0.0f ~ 100.0f，表示准备完成的百分比
     */
    fun getFaceProgress(): Float {
        // The names here must match those that ensureFaceModels downloads, or the progress would
        // never reach 100 after those downloads finish.
        val targetNames: MutableSet<String> = LinkedHashSet()
        targetNames.add("base_so")
        targetNames.add("vnn_so")
        targetNames.add("face_mobile[1.0.0].vnnmodel")
        // A LinkedHashSet keeps the names unique and ordered before they are passed on to the
        // average.
        return ShareDetectModelViewModel.instance.getAverageProgress(targetNames)
    }

    /**
     * 确保第二组模型已准备就绪：
     * 1. 基础SO库（核心运行时依赖）
     * 2. MNN SO库（推理引擎基础）
     * 3. 两个模型文件
     */
    fun ensureSecondaryModels() {
        // Same two-condition check as in ensureFaceModels. The base library is shared by every
        // model group in this class.
        if (!AIFeatureManager.getInstance().isBaseSoReady() && !ShareDetectModelViewModel.instance
                .isModelDownloaded("base_so")
        ) {
            // 下载基础SO库（前置依赖）
            AIFeatureManager.getInstance().downloadBaseSo()
        }

        if (!AIFeatureManager.getInstance().isMnnSoReady() && !ShareDetectModelViewModel.instance
                .isModelDownloaded("mnn_so")
        ) {
            // 下载MNN推理引擎SO库
            AIFeatureManager.getInstance().downloadMnnSo()
        }

        // The model file names are opaque keys. They must be identical here and in
        // getSecondaryProgress.
        if (!ShareDetectModelViewModel.instance
                .isModelDownloaded("0eecce2bf2c6cf35_271.dat")
        ) {
            DetectModelHelper.getInstance()
                .downloadMnnModel("0eecce2bf2c6cf35_271.dat")
        }

        if (!ShareDetectModelViewModel.instance
                .isModelDownloaded("8fac3017191fc929.dat")
        ) {
            DetectModelHelper.getInstance()
                .downloadMnnModel("8fac3017191fc929.dat")
        }
    }

    /**
     * 检查第二组模型是否完全就绪。
     */
    val isSecondaryReady: Boolean
        get() = getSecondaryProgress() == 100.0f

    /**
     * 获取第二组模型的下载/准备进度。
     *
     * @return 0.0f ~ 100.0f，表示准备完成的百分比
     */
    fun getSecondaryProgress(): Float {
        // Lists the same four names that ensureSecondaryModels fetches.
        val targetNames: MutableSet<String> = LinkedHashSet()
        targetNames.add("base_so")
        targetNames.add("mnn_so")
        targetNames.add("0eecce2bf2c6cf35_271.dat")
        targetNames.add("8fac3017191fc929.dat")

        return ShareDetectModelViewModel.instance.getAverageProgress(targetNames)
    }

    /**
     * 确保第三组模型已准备就绪：
     * 1. 基础SO库（核心运行时依赖）
     * 2. MNN SO库（推理引擎基础）
     * 3. 两个模型文件
     */
    fun ensureTertiaryModels() {
        // 下载基础SO库（如果未就绪）
        if (!AIFeatureManager.getInstance().isBaseSoReady() && !ShareDetectModelViewModel.instance
                .isModelDownloaded("base_so")
        ) {
            // Needed by every group, so it may already be present from an earlier group.
            AIFeatureManager.getInstance().downloadBaseSo()
        }

        if (!AIFeatureManager.getInstance().isMnnSoReady() && !ShareDetectModelViewModel.instance
                .isModelDownloaded("mnn_so")
        ) {
            AIFeatureManager.getInstance().downloadMnnSo()
        }

        // This group differs from the secondary group only in its two model file names.
        if (!ShareDetectModelViewModel.instance
                .isModelDownloaded("0a63c79923250ddf_271.dat")
        ) {
            DetectModelHelper.getInstance()
                .downloadMnnModel("0a63c79923250ddf_271.dat")
        }

        if (!ShareDetectModelViewModel.instance
                .isModelDownloaded("b2b4c0ed39f0adee.dat")
        ) {
            DetectModelHelper.getInstance()
                .downloadMnnModel("b2b4c0ed39f0adee.dat")
        }
    }

    /**
     * 检查第三组模型是否完全就绪。
     */
    val isTertiaryReady: Boolean
        get() = getTertiaryProgress() == 100.0f

    /**
     * 获取第三组模型的下载进度。
     *
     * @return 0.0f ~ 100.0f，表示准备完成的百分比
     */
    fun getTertiaryProgress(): Float {
        // Lists the same four names that ensureTertiaryModels downloads.
        val targetNames: MutableSet<String> = LinkedHashSet()
        targetNames.add("base_so")
        targetNames.add("mnn_so")
        targetNames.add("0a63c79923250ddf_271.dat")
        targetNames.add("b2b4c0ed39f0adee.dat")

        return ShareDetectModelViewModel.instance.getAverageProgress(targetNames)
    }

    /**
     * Check if quaternary models are ready.
     *
     * @return True if models are ready.
     */
    val isQuaternaryReady: Boolean
        get() = getQuaternaryProgress() == 100.0f

    /**
     * Get quaternary models progress.
     *
     * @return Progress percentage.
     */
    fun getQuaternaryProgress(): Float {
        // Combines the MNN runtime with the face model used by the face group, so it can share
        // downloads with both of those groups.
        val targetNames: MutableSet<String> = LinkedHashSet()
        targetNames.add("base_so")
        targetNames.add("mnn_so")
        targetNames.add("c16cda7048908362_271.dat")
        targetNames.add("face_mobile[1.0.0].vnnmodel")
        
        return ShareDetectModelViewModel.instance.getAverageProgress(targetNames)
    }

    /**
     * Ensure quaternary models are downloaded.
     */
    fun ensureQuaternaryModels() {
        // Fetches the four names listed in getQuaternaryProgress, using the same checks as the
        // other groups.
        if (!AIFeatureManager.getInstance().isBaseSoReady() && !ShareDetectModelViewModel.instance
                .isModelDownloaded("base_so")
        ) {
            AIFeatureManager.getInstance().downloadBaseSo()
        }

        if (!AIFeatureManager.getInstance().isMnnSoReady() && !ShareDetectModelViewModel.instance
                .isModelDownloaded("mnn_so")
        ) {
            AIFeatureManager.getInstance().downloadMnnSo()
        }

        if (!ShareDetectModelViewModel.instance
                .isModelDownloaded("c16cda7048908362_271.dat")
        ) {
            // These two model files are requested through downloadMnnModel, as in every other
            // group.
            DetectModelHelper.getInstance().downloadMnnModel("c16cda7048908362_271.dat")
        }

        if (!ShareDetectModelViewModel.instance
                .isModelDownloaded("face_mobile[1.0.0].vnnmodel")
        ) {
            DetectModelHelper.getInstance().downloadMnnModel("face_mobile[1.0.0].vnnmodel")
        }
    }

    /**
     * Check if a specific template is ready for use.
     *
     * @param id Template ID to check.
     * @return True if the template is ready.
     */
    fun isTemplateReady(id: String): Boolean {
        // Reflects only what initData and completed downloads have recorded, not a fresh check of
        // the disk.
        return readyTemplateIds.contains(id)
    }

    /**
     * Generate missing cutout images of the project in the background and post the result.
     *
     * @param project Creative template draft project.
     */
    fun addWaitCutoutImages(project: AiDraftCreativeProject) {
        CoroutineScope(Dispatchers.IO).launch {
            // processCutoutImages returns true when something failed, so the result is negated. A
            // project with no source list therefore posts success.
            val success = !processCutoutImages(project)

            // The result is posted from the main dispatcher through postValue, so observers
            // receive it on the main thread.
            withContext(Dispatchers.Main) {
                CreativeTemplateVm.getInstance().getCutoutLiveData()
                    .postValue(CreativeTemplateVm.CutoutResultEvent(project.getId(), success))
            }
        }
    }

    /**
     * 处理创意模板项目的图像抠图
     * 前置条件：传入有效的AiDraftCreativeProject对象，包含源图像列表
     * 后置条件：为缺少抠图的图像生成抠图，更新项目状态
     * 同步/异步：同步执行，但涉及图像IO操作
     * 注意：类型为1的图像使用动漫抠图，其余使用物体抠图
     *
     * @return 是否有图像抠图失败
     */
    @Synchronized
    private fun processCutoutImages(project: AiDraftCreativeProject): Boolean {
        // A null source list counts as nothing to do and returns false, meaning no failure.
        val srcImages = project.getCreativeSrcImages()
        if (srcImages == null) {
            return false
        }
        
        var hasFailure = false
        for (srcImage in srcImages) {
            // Images that already have a cutout path are skipped, so repeated runs only fill in
            // what is missing.
            val needCutout = TextUtils.isEmpty(srcImage.getCutoutImagePath())
            if (needCutout) {
                var cutoutBitmap: Bitmap?
                if (srcImage.getType() == CreativeSrcImage.CUTOUT_TYPE_ANIM) {
                    cutoutBitmap = SimpleDetectUtil.getAnimCutoutImagePath(srcImage.getSrcImagePath())
                } else {
                    cutoutBitmap = SimpleDetectUtil.getObjectCutoutImagePath(srcImage.getSrcImagePath())
                }
                if (BitmapUtils.isValid(cutoutBitmap)) {
                    // The file name is derived from the current millisecond. For example,
                    // "cutout_1700000000000.png" is written into the image folder.
                    val cutoutFileName = "cutout_" + System.currentTimeMillis() + ".png"
                    val absolutePath = getImagePath(cutoutFileName)
                    val writeSuccess = FileUtils.saveBitmap(cutoutBitmap, absolutePath)
                    // The bitmap is recycled right after the write attempt, whether it succeeded
                    // or not, so it must not be used past this point.
                    BitmapUtils.recycle(cutoutBitmap)
                    if (writeSuccess) {
                        srcImage.setCutoutImagePath(absolutePath)
                    } else {
                        hasFailure = true
                    }
                } else {
                    // An invalid or null bitmap marks a failure, but the loop goes on with the
                    // remaining images.
                    hasFailure = true
                }
            }
            // The project is saved after every source image, so cutout paths already produced are
            // kept even if a later image fails.
            saveDraftProject(project)
        }

        // True if at least one image still lacks a cutout after this pass.
        return hasFailure
    }

    companion object {
        /**
         * A custom getter creates the instance lazily on first read. Because getInstance is
         * synchronized, the creation happens under the companion's lock.
         */
        private var sInstance: CreativeTemplateHelper? = null
            get() {
                if (field == null) {
                    field = CreativeTemplateHelper()
                }
                return field
            }

        // 提供单例实例
        @JvmStatic
        @Synchronized
        fun getInstance(): CreativeTemplateHelper {
            // The getter above never returns null, so the non-null assertion cannot throw.
            return sInstance!!
        }
    }
}
