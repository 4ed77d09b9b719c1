/*
 * Each test starts from the MainActivity that StartScreens.FromMain holds in main, taps the
 * control a user would, and checks the first screen, dialog, file or state that the tap leads to.
 * The one test that points the asset host elsewhere clears that system property in a finally
 * block, so tests run after it in the same JVM read the default host again.
 */
package com.dranonix.art.generator.activity;

import static com.dranonix.art.generator.StartScreens.signedIn;
import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.tapLab;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.art.generator.activity.edit.AIEditActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.dialog.DownloadDialog;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.http.client.ServerSetting;
import com.dranonix.art.generator.view.main.MainHomeView;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.billing.BillingManager;

/**
 * The jobs a user starts from MainActivity, each opened the way the app opens it (a later run: the
 * launcher goes straight to MainActivity), up to its first step.
 */
public class MainJobsTest extends StartScreens.FromMain {
    @Test
    public void textToImageEditorOpensFromTheToolsTab() throws Exception {
        // This first tap switches to the Tools tab, where the draw button is shown.
        tap(main.findViewById(R.id.ivIconArtwork));
        Activity editor = StartScreens.startedBy(main, () -> tap(main.findViewById(R.id.ivBtnDraw)), AIEditActivity.class).get();
        View prompt = editor.findViewById(R.id.etPrompt);
        assertNotNull(prompt);
        // isShown is true only when the prompt and every ancestor are visible and attached to a
        // window.
        assertTrue(prompt.isShown());
    }

    @Test
    public void vipPageStaysUnpaid() throws Exception {
        Activity vip = StartScreens.startedBy(main, () -> tap(main.findViewById(R.id.ivPro)), VipActivity.class).get();
        // Tapping continue completes no purchase here, so the user is still not VIP and the page
        // stays open.
        tap(vip.findViewById(R.id.tvBtnContinue));
        assertFalse(BillingManager.isVip());
        assertFalse(vip.isFinishing());
    }

    @Test
    public void qrCodeOpensOnceItsPackIsDownloaded() throws Exception {
        Activity editor = StartScreens.startedBy(main, () -> tapLab(main, "qrCode"), QRCodeEditActivity.class).get();
        // A DownloadDialog that was shown and is no longer showing means the pack download ran and
        // closed before the editor opened.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DownloadDialog && !d.isShowing()));
        assertTrue(new File(editor.getFilesDir(), "qrcode/qrcode.txt").isFile());
    }

    @Test
    public void aPackTheHostLacksEndsInTheDownloadFailure() throws Exception {
        UserPrefs.markSpecificationAgreed();   // the user agreed to the usage rules before
        System.setProperty("unidream.assets", ServerSetting.serverUrl() + "/cdn/none/");
        try {
            signedIn(main, () -> tapLab(main, "qrCode"));
            Dialog download = ShadowDialog.getLatestDialog();
            assertTrue(download instanceof DownloadDialog);
            // The failure dismisses the dialog; the toast and the absence of a started screen are
            // checked only after that.
            waitFor(() -> !download.isShowing());
            assertFalse(download.isShowing());
            assertEquals(main.getString(R.string.screens_download_failed), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            System.clearProperty("unidream.assets");
        }
    }

    @Test
    public void aHomePageMadeWhileMainIsShownStartsUp() {
        // main is resumed with its busy and progress values set, so the page's observers fire
        // while the page is being made
        MainHomeView home = new MainHomeView(main);
        // Building the view inside a resumed main makes its observers fire during construction;
        // finding rvHotI2i shows the layout inflated without throwing.
        assertNotNull(home.findViewById(R.id.rvHotI2i));
    }
}
