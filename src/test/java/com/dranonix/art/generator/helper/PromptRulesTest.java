/*
 * Robolectric tests for the prompt editors' history rules: the undo stack over PromptData and the
 * way buildPrompt swaps keywords in a prompt's text.
 */
package com.dranonix.art.generator.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranonix.art.generator.bean.incantation.IncantationItem;
import com.dranonix.art.generator.bean.incantation.IncantationWeightItem;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.art.generator.vm.PromptData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The prompt history rules of the editors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PromptRulesTest {

    /**
     * Builds a keyword by id alone, with an empty localized name and the given weight, enough for
     * the prompt rules to match it.
     */
    private static IncantationWeightItem keyword(String id, float weight) {
        return new IncantationWeightItem(new IncantationItem(id, new LocalizedName(), null), weight);
    }

    @Test
    public void promptUndoSkipsRepeatsAndANewEditDropsTheRedoneBranch() {
        List<String> undone = new java.util.ArrayList<>();
        // Only undo is recorded, in call order, so the list shows which steps the stack held and
        // in what order they were popped.
        UndoHistory<PromptData> history = new UndoHistory<>(new UndoHistory.HistoryListener<PromptData>() {
            public void onPush(PromptData p) {
            }

            public void onRedo(PromptData p) {
            }

            public void onUndo(PromptData p) {
                undone.add(p.getPrompt());
            }
        });
        history.push(new PromptData("a cat", null), false);
        // The same text with other keywords is no new step.
        history.push(new PromptData("a cat", Collections.singletonList(keyword("sky", 1f))), false);
        history.push(new PromptData("a cat, sky", null), false);
        history.undo();
        assertEquals(Collections.singletonList("a cat, sky"), undone);
        assertFalse(history.isRedoStackEmpty());

        history.push(new PromptData("a dog", null), false);
        assertTrue(history.isRedoStackEmpty());
        history.undo();
        history.undo();
        // Trace: pushes leave [a cat, a cat, sky], the repeat skipped; undo pops "a cat, sky"; "a
        // dog" is pushed and the redo cleared; two undos pop "a dog" then "a cat", leaving the
        // stack empty. Had the repeat been kept, a further "a cat" would remain.
        assertEquals(Arrays.asList("a cat, sky", "a dog", "a cat"), undone);
        assertTrue(history.isUndoStackEmpty());
    }

    @Test
    public void keywordsPickedAnewLeaveAUserWordThatHoldsTheOldKeyword() {
        PromptData previous = new PromptData("catwalk, cat", Collections.singletonList(keyword("cat", 1f)));
        // The standalone "cat" term from the old keyword is replaced by "dog", while "catwalk",
        // which only contains "cat", is kept whole: "catwalk, cat" becomes "catwalk, dog".
        assertEquals("catwalk, dog", IncantationUtils.buildPrompt(
                Collections.singletonList(keyword("dog", 1f)), previous, false));
    }
}
