package com.prilaren.feedback;

import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The WeChat refund form, from its intent (nothing that runs opens it): filled in, a screenshot of
 * the order picked, submitted; the refund host's stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundFormTest {

    @Test
    public void aFilledFormIsSubmittedAndTheRefusalShowsTheFormsMessage() throws Exception {
        // The two storage permissions are granted before the form is built, so the run takes the
        // path where they are held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RefundFormActivity form = Robolectric.buildActivity(RefundFormActivity.class).setup().get();
        StartScreens.idle();

        // the reason comes from the menu of default reasons
        StartScreens.tap(form.reasonBar);
        // Tapping the reason bar opens a menu of five default reasons; the third is picked.
        assertEquals(View.VISIBLE, form.menuFrame.getVisibility());
        assertEquals(5, form.reasonMenuAdd.getChildCount());
        StartScreens.tap(form.reasonMenuAdd.getChildAt(2));
        assertEquals(((TextView) form.reasonMenuAdd.getChildAt(2)).getText(), form.reasonText.getText());
        // Its text becomes the reason, and the menu is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, form.menuFrame.getVisibility());

        // each field typed into after a tap on it; the counter counts the details' characters
        StartScreens.tap(form.detailsEdit);
        form.detailsEdit.setText("The VIP pack never unlocked after paying.");
        StartScreens.tap(form.orderNumEdit);
        form.orderNumEdit.setText("4200001234");
        StartScreens.tap(form.refundNumEdit);
        // The amount is cut to two decimal places, the third digit dropped: "12.345" stays as
        // "12.34".
        form.refundNumEdit.setText("12.345");
        assertEquals("12.34", form.refundNumEdit.getText().toString());
        StartScreens.tap(form.wechatIdEdit);
        form.wechatIdEdit.setText("wx_user");
        // The details text is 41 characters long, shown against a limit of 100.
        assertEquals("41/100", form.detailsNumText.getText().toString());
        // no screenshot of the order yet: the form can't be sent
        assertFalse(form.submitButton.isSelected());

        // pick the screenshot from the gallery
        StartScreens.tap(form.detailsAddButton);
        // The add button starts a picker for result with ACTION_GET_CONTENT, which is caught here
        // rather than launched.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri shot = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 60 by 120 green PNG is registered under the content address, so the form's read
        // through its content resolver returns exactly these bytes.
        shadowOf(form.getContentResolver()).registerInputStream(shot, new ByteArrayInputStream(png.toByteArray()));
        // Hands the picked address back as if the picker had answered, which runs the form's
        // result handling.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(shot));
        // The copy finishes asynchronously, so this polls until the form has recorded one path.
        waitFor(() -> form.detailsPaths.size() == 1);
        String picked = form.detailsPaths.values().iterator().next();
        // The copied file has the PNG's byte count, so the bytes arrive unchanged.
        assertEquals(png.size(), new File(picked).length());
        assertTrue(form.submitButton.isSelected());

        // submit: the stand-in refund host refuses, and the form says so in its own words
        StartScreens.tap(form.submitButton);
        // The error dialog is in place once its confirm button can be found in the form's root
        // view.
        waitFor(() -> form.rootView.findViewById(R.id.tvConfirm) != null);
        assertEquals(form.getString(R.string.network_error),
                ((TextView) form.rootView.findViewById(R.id.tvTitle)).getText().toString());
        // The loading content is hidden once the refusal is shown, and the picture list sent holds
        // the local copy's path.
        assertEquals(View.GONE, form.loadingDialog.contentView.getVisibility());
        assertEquals(picked, form.dealPicUrls.get(0));
        StartScreens.tap(form.rootView.findViewById(R.id.tvConfirm));
        // Confirming the error closes the dialog but leaves the form open for another try.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aScreenshotPickedAsAFileIsCopiedIntoTheForm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RefundFormActivity form = Robolectric.buildActivity(RefundFormActivity.class).setup().get();
        StartScreens.idle();

        // a file manager answers with a file:// address
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "order.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StartScreens.tap(form.detailsAddButton);
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // The file address is copied as well, and the copy's size must match the source.
        assertTrue(waitFor(() -> form.detailsPaths.size() == 1));
        assertEquals(shot.length(), new File(form.detailsPaths.values().iterator().next()).length());
    }
}
