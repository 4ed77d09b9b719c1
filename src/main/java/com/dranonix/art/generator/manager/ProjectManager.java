package com.dranonix.art.generator.manager;

import android.content.Context;
import android.view.View;

import com.dranonix.art.generator.bean.project.GenerativeArtBlock;
import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.weltetec.artblocks.param.ArtBlockConfig;
import com.weltetec.artblocks.param.ArtBlockParamConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lib.common.artblock.ArtBlockRegistry;
import preference.PreferenceHelper;

/**
 * "Create" of the generative art screens: makes a new project from random blocks (one position
 * block and one colour block, each parameter at a random step) and keeps it as the current
 * project until the preview takes it. A user who is not VIP creates FREE_CREATE_COUNT pieces
 * (counted in SP_AI_CREATE_COUNT by CreateLoadingActivity) before the paywall.
 */
public class ProjectManager {
    private static final ProjectManager INSTANCE = new ProjectManager();
    private static final int FREE_CREATE_COUNT = 3;

    private GenerativeProject currentProject;

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFreeCreateCount() {
        return PreferenceHelper.getInstance().getInt("SP_AI_CREATE_COUNT", 0) < FREE_CREATE_COUNT;
    }

    public GenerativeProject getCurrentProject() {
        return currentProject;
    }

    /** Runs on the calling (background) thread; success or failure runs when done. */
    public void generateProject(Context context, View generateLayout, Runnable success, Runnable failure) {
        ArtBlockRegistry.getInstance().load(() -> {
        }, () -> {
        });
        List<ArtBlockConfig> configs = ArtBlockRegistry.getInstance().getConfigs();
        List<ArtBlockConfig> positions = new ArrayList<>();
        List<ArtBlockConfig> colors = new ArrayList<>();
        for (ArtBlockConfig config : configs) {
            ("Position".equals(config.category) ? positions : colors).add(config);
        }
        if (positions.isEmpty() || colors.isEmpty()) {
            failure.run();
            return;
        }
        Random random = new Random();
        GenerativeProject project = new GenerativeProject();
        project.projectID = GenerativeProject.PREFIX + System.currentTimeMillis();
        project.isRandomProject = true;
        for (ArtBlockConfig config : new ArtBlockConfig[]{positions.get(random.nextInt(positions.size())),
                colors.get(random.nextInt(colors.size()))}) {
            GenerativeArtBlock block = new GenerativeArtBlock();
            block.artBlockName = config.name;
            block.category = config.category;
            for (ArtBlockParamConfig param : config.getParamConfigs()) {
                param.setSliderValue(random.nextInt(Math.max(1, (int) param.getCount()) + 1));
                block.paramConfigs.add(param);
            }
            project.artBlocks.add(block);
        }
        currentProject = project;
        success.run();
    }
}
