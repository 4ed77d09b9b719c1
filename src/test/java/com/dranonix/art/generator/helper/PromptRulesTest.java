package com.dranonix.art.generator.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.dranonix.art.generator.bean.incantation.IncantationItem;
import com.dranonix.art.generator.bean.incantation.IncantationWeightItem;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.art.generator.vm.PromptData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The prompt-with-keywords rules of the editors and the festival windows of the template popup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PromptRulesTest {

    private static IncantationWeightItem keyword(String id, float weight) {
        return new IncantationWeightItem(new IncantationItem(id, new LocalizedName(), null), weight);
    }

    @Test
    public void keywordsReplaceTheOldOnesAndKeepTheUsersText() {
        IncantationWeightItem cat = keyword("cat", 1f);
        IncantationWeightItem sky = keyword("sky", 1.2f);
        PromptData before = new PromptData("a house, cat", Collections.singletonList(cat));

        String prompt = IncantationUtils.buildPrompt(Arrays.asList(sky, cat), before, false);
        assertEquals("a house, (sky:1.2), cat", prompt);

        // A template's example prompt is dropped, only the keywords stay.
        assertEquals("(sky:1.2)", IncantationUtils.buildPrompt(Collections.singletonList(sky), before, true));

        PromptData after = new PromptData(prompt, Arrays.asList(sky, cat));
        List<Point> ranges = IncantationUtils.getHighlightRanges(after);
        assertEquals(2, ranges.size());
        assertEquals("(sky:1.2)", prompt.substring(ranges.get(0).x, ranges.get(0).y));
        assertEquals("cat", prompt.substring(ranges.get(1).x, ranges.get(1).y));

        // Without own text the task is sent the keywords.
        assertEquals("(sky:1.2), cat", IncantationUtils.buildTaskPrompt(new PromptData("", Arrays.asList(sky, cat))));

        Map<String, Float> weights = new HashMap<>();
        weights.put("sky", 0.8f);
        assertEquals("cat, (sky:0.8)", IncantationUtils.buildIncantationText(
                Arrays.asList(cat.getIncantationItem(), sky.getIncantationItem()), weights));
    }

    private static FestivalHelper at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, 12, 0);
        long t = c.getTimeInMillis();
        return new FestivalHelper() {
            @Override
            long now() {
                return t;
            }
        };
    }

    @Test
    public void festivalWindowsFollowTheSeason() {
        FestivalHelper xmasDay = at(2023, Calendar.DECEMBER, 25);
        assertTrue(xmasDay.isBeforeNewYear());
        assertFalse(xmasDay.isAfterXmas());

        FestivalHelper between = at(2023, Calendar.DECEMBER, 30);
        assertTrue(between.isAfterXmas());
        assertFalse(between.isBeforeNewYear());
        assertFalse(between.isAfterNewYear());

        assertTrue(at(2024, Calendar.FEBRUARY, 10).isAfterNewYear());

        FestivalHelper later = at(2025, Calendar.MARCH, 1);
        assertFalse(later.isAfterXmas() || later.isBeforeNewYear() || later.isAfterNewYear());
    }

    @Test
    public void promptUndoSkipsRepeatsAndANewEditDropsTheRedoneBranch() {
        List<String> undone = new java.util.ArrayList<>();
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
        assertEquals(Arrays.asList("a cat, sky", "a dog", "a cat"), undone);
        assertTrue(history.isUndoStackEmpty());
    }
}
