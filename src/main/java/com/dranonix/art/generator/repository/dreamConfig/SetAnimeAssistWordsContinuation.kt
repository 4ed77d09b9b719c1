/*
 * Stores the three anime assist word lists in the shared view model, marks it loaded, and logs
 * completion.
 */
package com.dranonix.art.generator.repository.dreamConfig

import android.util.Log
import com.dranonix.art.generator.bean.search.AnimeAssistWord
import com.dranonix.art.generator.vm.AnimeAssistViewModel

internal fun setAnimeAssistWords(
    xlAnimeAction: List<AnimeAssistWord>,
    xlIpName: List<AnimeAssistWord>,
    xlAnimeCharacter: List<AnimeAssistWord>
): Int {
    AnimeAssistViewModel.getInstance().animeActionWords.setValue(xlAnimeAction)
    AnimeAssistViewModel.getInstance().ipNameWords.setValue(xlIpName)
    AnimeAssistViewModel.getInstance().animeCharacterWords.setValue(xlAnimeCharacter)
    AnimeAssistViewModel.getInstance().loaded.setValue(true)
    // The Int returned is Log.e's own result, not a count of words, and the finish message is
    // logged at error level.
    return Log.e("qwe===", "tryLoadAnimeAssistWordConfig: finish")
}
