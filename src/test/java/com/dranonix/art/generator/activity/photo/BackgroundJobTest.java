package com.dranonix.art.generator.activity.photo;

import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.tapLab;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.AiDreamLoading4Activity;
import com.dranonix.art.generator.activity.ArtTemplateEditActivity;
import com.dranonix.art.generator.activity.edit.AIEditActivity;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.fragment.edit.PixToPixEditFragment;

import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import inpaint.InpaintTaskCache;

/**
 * AI background, then AI sky (clothes takes the same way with its own area): the photo goes to the
 * retouch editor with the area the type makes as its mask, and the task reaches its result.
 */
public class BackgroundJobTest extends PhotoJobs {
    @Test
    public void backgroundThenSkyRedrawTheirAreas() throws Exception {
        // no person found in the photo: the whole photo is background; no sky found: none of it is sky
        redraw("bg", Color.WHITE);
        redraw("sky", Color.TRANSPARENT);
    }

    /** The photo template type of this entrance from the AI lab to its result; area: the mask's colour. */
    private void redraw(String entrance, int area) throws Exception {
        ArtTemplateEditActivity template = open(() -> tapLab(main, entrance), ArtTemplateEditActivity.class);
        pick(template, photo(120, 160));
        AIEditActivity editor = next(template, AIEditActivity.class);
        // the retouch editor takes the photo with its mask and shows it: no mask-painting screen
        assertTrue(waitFor(() -> InpaintTaskCache.getInstance().getMaskBitmap() != null && retouch(editor) != null
                && retouch(editor).findViewById(R.id.llUploadImage).getVisibility() == View.GONE));
        assertNull(shadowOf(editor).getNextStartedActivity());
        Bitmap mask = BitmapFactory.decodeFile(InpaintTaskCache.getInstance().getMaskPath());
        assertEquals(120, mask.getWidth());
        assertEquals(area, mask.getPixel(60, 80));
        View retouch = retouch(editor);
        ((EditText) retouch.findViewById(R.id.etPrompt)).setText("a beach");
        ViewGroup cost = (ViewGroup) ((ViewGroup) retouch.findViewById(R.id.rlBtnCreate)).getChildAt(0);
        int shown = Integer.parseInt(((TextView) cost.getChildAt(1)).getText().toString());
        // the count as a query sent now answers it (the one the editor sent may not have answered yet)
        AtomicBoolean known = new AtomicBoolean();
        BillingManager3.INSTANCE.queryProCard(() -> known.set(true), null);
        assertTrue(waitFor(known::get));
        int cards = BillingManager3.INSTANCE.getProCardCount();
        tap(retouch.findViewById(R.id.rlBtnCreate));
        tap(StartScreens.shown(R.id.tvSubmit));   // the confirm popup
        AiDreamLoading4Activity loading = next(editor, AiDreamLoading4Activity.class);
        AiDreamSaveActivity result = next(loading, AiDreamSaveActivity.class);
        AiDreamDraft draft = draft(result);
        assertNotNull(draft.getImageMask());
        // the retouch took the cards its button shows
        StartScreens.cards(cards - shown);
    }

    /** The retouch editor's page, once it is made. */
    private static View retouch(AIEditActivity editor) {
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PixToPixEditFragment) return fragment.getView();
        }
        return null;
    }
}
