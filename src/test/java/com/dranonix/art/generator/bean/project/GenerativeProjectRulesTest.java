/*
 * Checks that a generative project saves its info.json under the folder the manager names for it.
 * Deleting the project must remove that folder, empty the manager's project list and leave the
 * saved list file as an empty JSON array.
 */
package com.dranonix.art.generator.bean.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranonix.art.generator.manager.GenerativeProjectManager;
import com.dranonix.art.generator.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.context.AppContext;

/** Where generative projects are stored and how deleting updates the saved list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GenerativeProjectRulesTest {

    @Test
    public void savedConfigLiesInTheManagersFolderAndDeleteDropsItFromTheSavedList() throws Exception {
        AppContext.INSTANCE.init(RuntimeEnvironment.getApplication());
        GenerativeProjectManager manager = GenerativeProjectManager.getInstance();
        GenerativeProject project = new GenerativeProject();
        project.projectID = GenerativeProject.PREFIX + "1";
        // The project is registered by hand in both the manager's name list and its project list,
        // since the delete is checked against them.
        manager.getProjectNames().add(project.projectID);
        manager.getProjects().add(project);

        project.saveProjectConfig();
        String dir = manager.getProjectDir(project.projectID);
        assertTrue(new File(dir, "info.json").exists());

        project.deleteProject();
        assertFalse(new File(dir).exists());
        assertTrue(manager.getProjects().isEmpty());
        String saved = FileUtils.readFileToString(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "config/generativeConfig.json").getPath());
        // With the only project deleted, the rewritten list file holds an empty array.
        assertEquals("[]", saved);
    }
}
