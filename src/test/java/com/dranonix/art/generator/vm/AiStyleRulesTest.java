/*
 * Robolectric test of AiStyleViewModel.groupStyles, which takes a skin tone and the ids of styles
 * already created and returns three lists: all styles, then the gender 1 tab, then the gender 0
 * tab.
 */
package com.dranonix.art.generator.vm;

import static org.junit.Assert.assertEquals;

import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The AI profile style lists the style picker shows: order and the gender tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AiStyleRulesTest {

    /**
     * Builds a style with only the fields the grouping reads: id, sort weight and gender.
     */
    private static AiProfileStyle style(String id, int weight, int gender) {
        AiProfileStyle s = new AiProfileStyle();
        s.styleId = id;
        s.sortWeight = weight;
        s.gender = gender;
        return s;
    }

    private static List<String> ids(List<AiProfileStyle> styles) {
        List<String> out = new ArrayList<>();
        for (AiProfileStyle s : styles) out.add(s.styleId);
        return out;
    }

    @Test
    public void heavierStylesLeadCreatedOnesFollowAndTabsSplitByGender() {
        AiStyleViewModel vm = new AiStyleViewModel();
        Map<String, List<AiProfileStyle>> map = new HashMap<>();
        map.put("yellow", Arrays.asList(style("a", 1, 1), style("b", 5, 0), style("c", 3, 1), style("d", 9, 0)));
        map.put("dark", Collections.singletonList(style("x", 1, 1)));
        vm.getStyleMap().setValue(map);

        // Trace: weights are a1, b5, c3, d9 and d is created; all styles sort uncreated by weight,
        // b, c, a, with d last. The gender tabs re-sort by weight, so d leads its tab with b
        // despite being created.
        List<List<AiProfileStyle>> groups = vm.groupStyles(AiProfileEditViewModel.YELLOW, Collections.singletonList("d"));
        // All styles: uncreated by weight, the created one last; the tabs re-sort by weight.
        assertEquals(Arrays.asList("b", "c", "a", "d"), ids(groups.get(0)));
        // Gender 1 holds c and a, heavier first.
        assertEquals(Arrays.asList("c", "a"), ids(groups.get(1)));
        assertEquals(Arrays.asList("d", "b"), ids(groups.get(2)));
        // Another skin tone reads its own list.
        assertEquals(Collections.singletonList("x"),
                ids(vm.groupStyles(AiProfileEditViewModel.DARK_YELLOW, Collections.<String>emptyList()).get(0)));
    }
}
