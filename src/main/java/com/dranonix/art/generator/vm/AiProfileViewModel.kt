/*
 * Holds the state of an AI profile screen and turns the current project into the rows of a detail
 * list. The draft, project, style list, selected style IDs, active style ID and picked paths live
 * in LiveData fields, and one-shot signals go out through the ActionLiveData events.
 * setSelectedStyleId and toggleStyleSelection guard how the selections change and fire clear or
 * limit events. buildDetailBeans flattens the project into typed rows in a fixed order. submitTask
 * sends the loaded styles to AiProfileTaskHandler and opens the dream entry screen for the album
 * it returns.
 */
package com.dranonix.art.generator.vm

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing.BillingManager
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper
import com.dranonix.art.generator.bean.AiProfileProjectDetailBean
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.helper.AiProfileTaskHandler
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData
import livedata.ActionLiveData
import livedata.StateLiveData

class AiProfileViewModel : ViewModel() {

    private val draftLiveData = MutableLiveData<AiProfileDraft>()
    val draft: MutableLiveData<AiProfileDraft> get() = draftLiveData

    private val projectLiveData = MutableLiveData<AiProfileProject>()
    val project: MutableLiveData<AiProfileProject> get() = projectLiveData

    private val countLiveData = StateLiveData(0)
    val count: StateLiveData<Int> get() = countLiveData

    private val stylesLiveData = MutableLiveData<List<AiProfileStyle>>()
    val styles: MutableLiveData<List<AiProfileStyle>> get() = stylesLiveData

    /**
     * Starts as an empty set. toggleStyleSelection changes this same set in place and then sets it
     * again so observers see the change.
     */
    private val selectedStyleIdsLiveData = MutableLiveData<HashSet<String>>(HashSet())
    val selectedStyleIds: MutableLiveData<HashSet<String>> get() = selectedStyleIdsLiveData

    /**
     * Holds the active style ID, where an empty string means no style is active. It only moves
     * from empty to an ID or from an ID back to empty.
     */
    val styleIdState = StateLiveData("")

    /**
     * The list is cleared in place by setSelectedStyleId, not replaced.
     */
    private val pathsState = StateLiveData(mutableListOf<String>())
    val paths: StateLiveData<MutableList<String>> get() = pathsState

    val finishEvent = ActionLiveData<Boolean>()

    val navigateEvent = ActionLiveData<List<String>>()

    val limitReachedEvent = ActionLiveData<Boolean>()

    val clearEvent = ActionLiveData<Boolean>()

    /**
     * A new non-empty ID is ignored while another ID is active, so switching from "a" to "b" needs
     * "" in between. Trace: "" → "a" clears paths, fires clearEvent and sets "a"; then "b" returns
     * with nothing changed; then "" clears again.
     */
    fun setSelectedStyleId(styleId: String) {
        if (!TextUtils.isEmpty(styleId) && !TextUtils.isEmpty(styleIdState.value)) {
            return
        }
        // Setting the same value again keeps the paths and fires no clearEvent.
        if (styleId != styleIdState.value) {
            pathsState.value?.clear()
            clearEvent.value = true
        }
        styleIdState.value = styleId
    }

    /**
     * A selected ID is removed. An unselected ID is added only while fewer than
     * maxSelectedStyleCount() IDs are chosen. The set is published again in every case.
     */
    fun toggleStyleSelection(styleId: String) {
        val ids = selectedStyleIdsLiveData.value ?: HashSet()

        if (ids.remove(styleId)) {
            // 成功移除，说明原来已选中
        } else {
            // 没移除掉说明原来没选中，需要添加前检查数量
            if (ids.size >= AiProfileEditViewModel.maxSelectedStyleCount()) {
                // At the limit nothing is added. With a limit of 3 and three IDs chosen, a fourth
                // ID only fires this event.
                limitReachedEvent.value = true // 触发提示
            } else {
                ids.add(styleId)
            }
        }
        // 信任并发送管理好的数据
        selectedStyleIdsLiveData.value = ids
    }

    /**
     * Builds rows in this order: the twins card, then a saved title with saved items, then a title
     * and items for each album, then a TYPE_EMPTY footer. Every row carries the draft's twins path
     * as imageId.
     */
    fun buildDetailBeans(): List<AiProfileProjectDetailBean> {
        val list = mutableListOf<AiProfileProjectDetailBean>()

        val draft = draftLiveData.value
        // A missing draft still builds the list, using an empty twins path.
        val displayTwinsPath = draft?.displayTwinsPath ?: ""

        // Without a project the result is empty, without even the twins card or the footer.
        val project = projectLiveData.value ?: return list

        // 1. 双胞胎卡
        list.add(
            AiProfileProjectDetailBean(
                type = AiProfileProjectDetailBean.TYPE_ID,
                imageId = displayTwinsPath,
                styleAlbum = AiProfileProject.StyleAlbum(),
                imageBean = AiProfileProject.ImageBean()
            )
        )

        // 2. 最近保存
        val recentSaveImageBean = project.recentSaveImageBean
        // The saved title appears only when there is at least one saved image. Its items may still
        // all be skipped by the album lookup below.
        if (recentSaveImageBean != null && recentSaveImageBean.isNotEmpty()) {
            list.add(
                AiProfileProjectDetailBean(
                    type = AiProfileProjectDetailBean.TYPE_SAVED_TITLE,
                    imageId = displayTwinsPath,
                    styleAlbum = AiProfileProject.StyleAlbum(),
                    imageBean = AiProfileProject.ImageBean()
                )
            )
            // The index counts only added cells. Images whose album is gone are skipped without
            // advancing it, so the first shown cell (index 1) always gets onLeft true, then
            // false, true, and so on.
            var index = 1
            for (bean in recentSaveImageBean) {
                val album = project.getStyleAlbumById(bean.styleId) ?: continue
                val onLeft = index % 2 == 1
                list.add(
                    AiProfileProjectDetailBean(
                        type = AiProfileProjectDetailBean.TYPE_ITEM,
                        imageId = displayTwinsPath,
                        styleAlbum = album,
                        imageBean = bean,
                        onLeft = onLeft,
                        saveItem = true
                    )
                )
                index++
            }
        }

        // 3. 各风格专辑
        val albums = project.styleAlbums.iterator()
        // Albums keep their order in styleAlbums. Albums with isDeleteAll set add no title and no
        // items.
        while (albums.hasNext()) {
            val album = albums.next()
            if (album.isDeleteAll) continue

            list.add(
                AiProfileProjectDetailBean(
                    type = AiProfileProjectDetailBean.TYPE_TITLE,
                    imageId = displayTwinsPath,
                    styleAlbum = album,
                    imageBean = AiProfileProject.ImageBean()
                )
            )

            // 空相册 (ImageBeans 为空) 时添加 12 个占位图
            val imageBeans = album.imageBeans
            // An album with null or empty imageBeans shows its title and 12 placeholder items.
            if (imageBeans == null || imageBeans.isEmpty()) {
                // j runs from 1 to 12, so placeholders alternate left and right, starting on the
                // left, giving six each.
                for (j in 1 until 13) {
                    list.add(
                        AiProfileProjectDetailBean(
                            type = AiProfileProjectDetailBean.TYPE_ITEM,
                            imageId = displayTwinsPath,
                            styleAlbum = album,
                            imageBean = AiProfileProject.ImageBean(),
                            onLeft = (j % 2 == 1)
                        )
                    )
                }
                continue
            }

            // The rows come from displayImageBeans, not imageBeans, which is only checked for
            // emptiness above. The index restarts at 1 for each album, so every album's first item
            // is on the left.
            val displayImageBeans = album.displayImageBeans
            var index = 1
            for (bean in displayImageBeans) {
                val onLeft = index % 2 == 1
                list.add(
                    AiProfileProjectDetailBean(
                        type = AiProfileProjectDetailBean.TYPE_ITEM,
                        imageId = displayTwinsPath,
                        styleAlbum = album,
                        imageBean = bean,
                        onLeft = onLeft
                    )
                )
                index++
            }
        }

        // 4. 底部占位
        list.add(
            AiProfileProjectDetailBean(
                type = AiProfileProjectDetailBean.TYPE_EMPTY,
                imageId = displayTwinsPath,
                styleAlbum = AiProfileProject.StyleAlbum(),
                imageBean = AiProfileProject.ImageBean()
            )
        )

        // When a project exists, the twins card is always first and the footer always last.
        return list
    }

    /**
     * Does nothing unless both the project and the style list are loaded. The project value is
     * only checked, not used.
     */
    fun submitTask(activity: Activity, path: String, twinsPath: String) {
        projectLiveData.value ?: return
        val styles = stylesLiveData.value ?: return

        // The success callback opens the dream entry screen for the returned album and shows ads
        // only when the user has no subscription. The error callback ignores failures.
        val handler = AiProfileTaskHandler(
            activity,
            { album ->
                EnterAiDreamHelper(activity)
                    .setStyleAlbum(album)
                    .setShowAdEnabled(!BillingManager.isSubscribed())
                    .startEntry()
            },
            // 不处理错误回调
            { }
        )
        // An empty style list builds the handler but starts no task.
        if (styles.isNotEmpty()) {
            handler.startTask(TaskAiProfileData(path, twinsPath, styles, -1L))
        }
    }
}
