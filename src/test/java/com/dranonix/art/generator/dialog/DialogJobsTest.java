/*
 * Robolectric tests that open each dialog or popup the way its callers do, drive it with taps and
 * typed text, and check what it hands to its listener and whether it has closed. Each test builds
 * a bare Activity as host and idles the main looper after showing, so work the dialog posts during
 * show has run before its views are read. Listener results land in small arrays, because the
 * anonymous classes and lambdas can only capture effectively final locals; a -1 or null slot means
 * the callback never fired.
 */
package com.dranonix.art.generator.dialog;

import static com.dranonix.art.generator.StartScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.bean.config.dream.AIModeItem;
import com.dranonix.unidream.ai.drawing.R;

import com.lxj.xpopup.XPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import kotlin.Unit;

/** Dialogs opened as their callers open them, each doing its job. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogJobsTest {

    /**
     * Measures and lays out at an exact 1080 by 2400 size; a RecyclerView binds no rows until it
     * has been laid out, so without this findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2400);
    }

    /** The app's context, which the app sets at its start (the toasts read it), whatever ran before. */
    @Before
    public void appContext() {
        app.context.AppContext.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void choosingAModeReportsItAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 takes the type from onTypeSelected and slot 1 the item type from onItemSelected;
        // only slot 1 is asserted.
        int[] chosen = {-1, -1};
        AiModeDialog dialog = new AiModeDialog(4, activity);
        dialog.setListener(new AiModeDialog.ModeSelectListener() {
            @Override
            public boolean isItemAvailable(AIModeItem it) {
                return it.type == 7;    // soft edge is not offered for this model
            }

            @Override
            public void onTypeSelected(int type) {
                chosen[0] = type;
            }

            @Override
            public void onItemSelected(AIModeItem item) {
                chosen[1] = item.type;
            }
        });
        dialog.show();
        // Runs what show posted, so the list and hint views are attached before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.rvAIMode);
        // Laying out the root, not just the list, gives the list its real size, so all six rows
        // are bound.
        layout(list.getRootView());
        assertEquals(6, list.getAdapter().getItemCount());
        // With this availability listener the hint row is expected on screen.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llUnsupportedReferenceModeHint).getVisibility());
        // The current mode (lineart, third row) carries the tick.
        RecyclerView.ViewHolder lineart = list.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, lineart.itemView.findViewById(R.id.ivModeSelected).getVisibility());

        // Position 4, the fifth row, must report type 5 through onItemSelected and then dismiss
        // the dialog.
        tap(list.findViewHolderForAdapterPosition(4).itemView);   // scene depth
        // Lets the click handling and dismissal posted to the main looper finish before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, chosen[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerTabsShowTheirPageAndConfirmStarts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] started = {false};
        BannerDialog dialog = new BannerDialog(activity);
        dialog.setListener(() -> started[0] = true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = dialog.findViewById(R.id.viewPager);
        // Three examples loop over five pages; the first example is shown first.
        assertEquals(5, pager.getAdapter().getItemCount());
        // Page 1 holds the first example, so the tab tapped below lands two pages further on, at
        // 3.
        assertEquals(1, pager.getCurrentItem());

        // the tap selects its page at once (read as the pager reports it: its smooth turn does not
        // finish here without drawn frames, and a layout during it may snap it back)
        int[] selected = {-1};
        // Registered only after the starting page is settled, so the first position it hears is
        // the one the tap chose.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (selected[0] < 0) selected[0] = position;
            }
        });
        tap(dialog.findViewById(R.id.tab2));
        assertEquals(3, selected[0]);

        // Confirm both calls the start listener and closes the dialog.
        tap(dialog.findViewById(R.id.btnConfirm));
        assertTrue(started[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void renamingACollectionHandsOnTheNewNameAndRefusesABlankOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] renamed = {null};
        CollectionNameDialog dialog = new CollectionNameDialog(activity, "Portraits");
        dialog.setOnNameChangedListener(name -> renamed[0] = name);
        dialog.show();
        EditText edit = dialog.findViewById(R.id.et_content);
        View modify = dialog.findViewById(R.id.btn_modify);

        // Whitespace alone counts as blank: the text watcher runs inside setText and disables the
        // button at once.
        edit.setText("   ");
        assertFalse(modify.isEnabled());

        // Leading and trailing spaces are trimmed before the name is handed on: "  Night skies "
        // arrives as "Night skies".
        edit.setText("  Night skies ");
        tap(modify);
        assertEquals("Night skies", renamed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void namingAHeadIconHandsOnTheOneCharacterAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] named = {null};
        // This dialog takes its listener in the constructor instead of a setter.
        Name2HeadIconInputDialog dialog = new Name2HeadIconInputDialog(activity, name -> named[0] = name);
        dialog.show();
        EditText edit = dialog.findViewById(R.id.editText);

        edit.setText("A");
        tap(dialog.findViewById(R.id.textView));
        assertEquals("A", named[0]);
        // Closing is read through isShow, the check this dialog type provides.
        assertFalse(dialog.isShow());
    }

    @Test
    public void taskFeedbackSendsTheChosenProblemOnlyOnceOneIsPicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 takes the problem type and slot 1 the detail text; the callback is a Kotlin
        // function type, so the lambda must return Unit.INSTANCE.
        Object[] sent = {null, null};
        PopupTaskFeedback popup = new PopupTaskFeedback(activity, (type, detail) -> {
            sent[0] = type;
            sent[1] = detail;
            return Unit.INSTANCE;
        });
        // Opened through the XPopup builder as callers open it; the idle below lets the popup
        // attach its content so findViewById finds the submit button.
        new XPopup.Builder(activity).asCustom(popup).show();
        shadowOf(Looper.getMainLooper()).idle();
        View submit = popup.findViewById(R.id.screensReportSubmit);

        // Submitting before any reason is picked reaches no callback, so slot 0 stays null.
        tap(submit);
        assertEquals(null, sent[0]);

        RadioGroup reasons = popup.findViewById(R.id.screensReportReasons);
        assertEquals(4, reasons.getChildCount());
        // The second radio button, at child index 1, is expected to report type 2, and the detail
        // " too dark " is trimmed to "too dark".
        tap(reasons.getChildAt(1));
        ((EditText) popup.findViewById(R.id.screensReportDetail)).setText(" too dark ");
        tap(submit);
        assertEquals(2, sent[0]);
        assertEquals("too dark", sent[1]);
    }

    @Test
    public void aFailedUploadIsResubmittedForItsPoints() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] calls = {0, 0};
        // The static show both opens the popup and returns it; the 6 is the points count written
        // into the resubmit button.
        TaskUploadErrorResumbitPopup popup = TaskUploadErrorResumbitPopup.show(activity, 6,
                new TaskUploadErrorResumbitPopup.Callback() {
                    @Override
                    public void onResubmit() {
                        calls[0]++;
                    }

                    @Override
                    public void onDelete() {
                        calls[1]++;
                    }
                });
        TextView resubmit = popup.findViewById(R.id.tvBtnRecreate);
        // The button text is the formatted resource with 6, so any change to that string or its
        // argument shows here.
        assertEquals(activity.getString(R.string.screens_resubmit_points, 6), resubmit.getText().toString());
        tap(resubmit);
        // Resubmit fires once, delete never, and the popup closes.
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void anEnhancementStartedOnTheSavedNoteIsNotClosedByThatNote() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The closing callback does nothing, so only the dialog's own state is checked.
        LoadingDialog3 dialog = new LoadingDialog3(activity, () -> { });
        dialog.show();
        // a save went well: its note is to close by itself a moment later
        dialog.showResult(true);
        // meanwhile a high-quality save starts, which first enhances on the same dialog
        dialog.startEnhanceProgress();
        // Three seconds of main-looper time run out the success note's delayed close; the
        // enhancement started since must keep the dialog open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(dialog.isShowing());
        // The loading page is back on screen with the enhancing text, not the result note.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rlPage1).getVisibility());
        assertEquals(activity.getString(R.string.screens_enhancing),
                ((TextView) dialog.findViewById(R.id.tvLoading)).getText().toString());
    }
}
