/*
 * Drives the AI hair entrance in Robolectric from a signed-in main screen while the camera is
 * still denied. It checks that tapping asks for the camera, then grants it and hands the answer
 * back to the main screen. That answer opens the template editor, and a draft made there from a
 * hairstyle must be an AI hair task carrying that hairstyle's id.
 */
package com.dranonix.art.generator.activity.photo;


import static com.dranonix.art.generator.StartScreens.signedIn;
import static com.dranonix.art.generator.StartScreens.tapLab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.dranonix.art.generator.activity.ArtTemplateEditActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.repository.taskData.TaskType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** AI hair: asks for the camera first, then sends the photo with the chosen hairstyle. */
public class AiHairJobTest extends PhotoJobs {
    @Test
    public void aiHairAsksForTheCameraThenSendsTheHairstyle() throws Exception {
        UserPrefs.markSpecificationAgreed();   // the user agreed to the usage rules before
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);   // not yet allowed
        signedIn(main, () -> tapLab(main, "aiHair"));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The request may hold other permissions too, so only that the camera is among them is
        // checked.
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(main).clearNextStartedActivities();   // the system's prompt
        // Granted before the answer is delivered, so any camera check made while handling it
        // already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // One result per requested permission, all granted, in the same order as the request.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric never answers a permission request by itself, so the editor opens only once
        // this call passes the result on.
        ArtTemplateEditActivity editor = open(() -> main.onRequestPermissionsResult(asked.requestCode,
                asked.requestedPermissions, granted), ArtTemplateEditActivity.class);
        AiDreamDraft draft = createFromTemplate(editor, "hair_short_bob");
        assertEquals(TaskType.AI_HAIR, draft.taskData.getTaskType());
        assertEquals("hair_short_bob", draft.taskData.getAiHairInput().getTemplateId());
    }
}
