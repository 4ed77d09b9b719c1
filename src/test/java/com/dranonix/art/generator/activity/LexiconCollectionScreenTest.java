/*
 * Builds the lexicon collection screen from an intent that carries a collection name and a mode,
 * and checks that saving with nothing picked leaves it open. It then picks two words of the first
 * sort, removes one from the picked list and saves. The saved collection is found by name in
 * LexiconCollectionManager, and its fields and the config file on disk are checked against the one
 * word left.
 */
package com.dranonix.art.generator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.bean.lexicon.LexiconCollection;
import com.dranonix.art.generator.manager.LexiconCollectionManager;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.context.AppContext;

/** The lexicon collection editor, opened from its intent as the manifest's host starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LexiconCollectionScreenTest {

    @Test
    public void pickedWordsAreSavedAsANamedCollection() {
        // The test runs under a plain Application, so the app's own start-up does not run;
        // AppContext is given the application by hand before the screen is built.
        AppContext.INSTANCE.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DreamLexiconCollectionActivity.class)
                .putExtra("collectionName", "Night portraits")
                .putExtra("mode", 1);
        // setup() takes the screen through create, start and resume, and visible() attaches its
        // window, so the lists are laid out and getChildAt finds rows.
        DreamLexiconCollectionActivity screen = Robolectric.buildActivity(DreamLexiconCollectionActivity.class, intent).setup().visible().get();
        StartScreens.idle();
        View save = screen.findViewById(R.id.saveButton);
        StartScreens.tap(save);     // nothing picked: nothing is saved
        assertFalse(screen.isFinishing());

        // The first sort (hair) opens unfolded; pick two of its words, then take one back out.
        RecyclerView sorts = screen.findViewById(R.id.sortList);
        StartScreens.tap(hairWord(sorts, 0));
        StartScreens.tap(hairWord(sorts, 2));     // the list is bound anew after a pick
        // Tracing the picks: the words at index 0 and 2 are picked, so there are two picked rows.
        // Tapping picked row 1 removes the index-2 word, which leaves one row, the index-0 word
        // "Long Hair".
        RecyclerView picked = screen.findViewById(R.id.selectedOptionList);
        assertEquals(2, picked.getAdapter().getItemCount());
        StartScreens.tap(picked.getChildAt(1));
        assertEquals(1, picked.getAdapter().getItemCount());
        assertTrue(((TextView) picked.getChildAt(0)).getText().toString().startsWith("Long Hair"));

        StartScreens.tap(save);
        assertTrue(screen.isFinishing());
        // If several collections share the name, the last one wins; if none does, saved stays null
        // and the next line fails with a NullPointerException.
        LexiconCollection saved = null;
        for (LexiconCollection collection : LexiconCollectionManager.getInstance().getCollections()) {
            if ("Night portraits".equals(collection.getCollectionName())) {
                saved = collection;
            }
        }
        // Mode 1 comes from the intent; the type id comes from the first sort; option ids and
        // display names are parallel lists of the one word left.
        assertEquals(1, saved.getMode());
        assertEquals("NAI.Type.Girl", saved.getLexiconTypeId());
        assertEquals(Collections.singletonList("long_hair"), saved.getOptionList());
        assertEquals(Arrays.asList("Long Hair"), saved.getOptionNameList());
        // The path is joined with no separator, so the value of getConfigDir() must end in one.
        String file = FileUtils.readString(StoragePaths.getInstance().getConfigDir() + "aiDreamCollectionConfig.json");
        assertTrue(file.contains("Night portraits") && file.contains("long_hair"));
    }

    /** The word at index in the first (hair) sort's list as it shows now. */
    private static View hairWord(RecyclerView sorts, int index) {
        // Row 0 of the sort list holds the hair sort, and its child 1 holds the words. Views are
        // read afresh on each call because a pick binds the list again.
        return ((ViewGroup) ((ViewGroup) sorts.getChildAt(0)).getChildAt(1)).getChildAt(index);
    }
}
