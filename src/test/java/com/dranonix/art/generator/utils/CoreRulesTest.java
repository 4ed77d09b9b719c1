/*
 * Robolectric test of how LexiconCollectionManager keeps saved prompt collections: two are added,
 * one is removed through a copy that matches only by id, and a second manager built afterwards
 * reads back what is left.
 */
package com.dranonix.art.generator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranonix.art.generator.bean.lexicon.LexiconCollection;
import com.dranonix.art.generator.manager.LexiconCollectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.context.AppContext;

/** Rules the saved prompt collections rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreRulesTest {

    /**
     * Builds a collection from an id, a name and its options.
     */
    private static LexiconCollection collection(String id, String name, String... options) {
        LexiconCollection c = new LexiconCollection();
        c.setId(id);
        c.setCollectionName(name);
        c.setOptionList(Arrays.asList(options));
        return c;
    }

    @Test
    public void savedPromptCollectionsOutliveTheProcessAndGoByTheirId() {
        // The app context is set before any manager is built, since the managers below read and
        // write their stored collections through it.
        AppContext.INSTANCE.init(RuntimeEnvironment.getApplication());
        LexiconCollectionManager manager = new LexiconCollectionManager();
        // A fresh Robolectric run starts with nothing stored.
        assertTrue(manager.getCollections().isEmpty());
        manager.addCollection(collection("a", "Portraits", "o1", "o2"));
        manager.addCollection(collection("b", "Landscapes", "o3"));
        // A copy read back from elsewhere removes the stored one with its id.
        manager.removeCollection(collection("a", "other name"));

        // A second manager plays a restart: it sees only what the first one wrote, so one
        // collection, "b", with its name and single option.
        LexiconCollectionManager restarted = new LexiconCollectionManager();
        assertEquals(1, restarted.getCollections().size());
        LexiconCollection kept = restarted.getCollections().get(0);
        assertEquals("b", kept.getId());
        assertEquals("Landscapes", kept.getCollectionName());
        assertEquals(Arrays.asList("o3"), kept.getOptionList());
    }
}
