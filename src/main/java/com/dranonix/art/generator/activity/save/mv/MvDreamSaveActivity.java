/*
 * Reads a project id from the intent, then loads that id's draft and project on a background
 * thread and hands them to onLoaded on the UI thread. Once both are loaded, the preview page is
 * bound and starts cycling pictures. Until then draft and project are null, so save does nothing
 * and edit finds no template. Save fills the template's clip list from the same result paths the
 * preview plays, then saves the draft behind a loading dialog.
 */
package com.dranonix.art.generator.activity.save.mv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterActivityHelper;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.bean.aidream.MvProject;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.dialog.LoadingDialog3;
import com.dranonix.art.generator.helper.PosterHelper;
import com.dranonix.art.generator.helper.ProjectHelper;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.repository.creativeTemplate.CreativeTemplateRepository;
import com.dranonix.art.generator.utils.ImageShareHelper;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.MvSaveBinding;
import templatesource.RenderTemplate;

/**
 * Result page of an MV template project (extra INPUT_FROM_MVPROJECT: the project id). Plays the
 * finished pictures; save exports the MV video (the template's video with the pictures and
 * music), share sends the picture on screen, edit opens the template again for a new MV.
 */
public class MvDreamSaveActivity extends BaseDialogActivity {
    public static final String INPUT_FROM_MVPROJECT = "INPUT_FROM_MVPROJECT";

    private MvSaveBinding binding;
    private MvDraft draft;
    private MvProject project;
    private LoadingDialog3 savingDialog;

    public static void start(Context context, long projectId) {
        Intent intent = new Intent(context, MvDreamSaveActivity.class);
        intent.putExtra(INPUT_FROM_MVPROJECT, projectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MvSaveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra gives -1, which is passed to the lookups like any other id.
        long id = getIntent().getLongExtra(INPUT_FROM_MVPROJECT, -1L);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivHome.setOnClickListener(v -> {
            EnterActivityHelper.openMainPage(this);
            finish();
        });
        binding.btnSave.setOnClickListener(v -> saveVideo());
        binding.btnShare.setOnClickListener(v -> shareCurrent());
        binding.btnEdit.setOnClickListener(v -> editAgain());
        binding.exportPanel.setVisibility(View.GONE);
        // Both lookups run off the main thread; only the UI update is posted back.
        ThreadUtils.runInBackground(() -> {
            MvDraft found = MvProjectManager.getInstance().findDraft(id);
            MvProject loaded = MvProjectManager.getInstance().findProject(id);
            ThreadUtils.runOnUiThread(() -> onLoaded(found, loaded));
        });
    }

    private void onLoaded(MvDraft found, MvProject loaded) {
        // The page may have closed while the lookup ran, so a late result is dropped.
        if (isActivityDead()) {
            return;
        }
        // Both objects are needed; if either is missing, the page shows a message and closes.
        if (found == null || loaded == null) {
            ToastUtils.showText(getString(R.string.screens_project_missing));
            finish();
            return;
        }
        draft = found;
        project = loaded;
        binding.mvSavePage.bind(project);
        // The edit button shows only when the template is still among the home artworks.
        binding.btnEdit.setVisibility(findTemplate() == null ? View.GONE : View.VISIBLE);
    }

    private Artwork findTemplate() {
        if (project == null || project.mvTemplateData == null) {
            return null;
        }
        // Returns null when the project has no template data or no artwork has that template id.
        return ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(project.mvTemplateData.getMvTemplateId());
    }

    private void saveVideo() {
        // draft and project are set together in onLoaded, so a non-null draft means project is set
        // as well.
        if (draft == null) {
            return;
        }
        // the template's video shows the project's pictures
        RenderTemplate template = project.mvTemplateData == null ? null
                : CreativeTemplateRepository.getTemplate(project.mvTemplateData.getMvTemplateId());
        // If the template cannot be found, the save still goes ahead without filling its clips.
        // Otherwise its clip list is replaced, not appended to, so pictures from an earlier save
        // do not pile up.
        if (template != null) {
            template.clipPaths.clear();
            template.clipPaths.addAll(MvDreamSavePage.resultPaths(project));
        }
        savingDialog = new LoadingDialog3(this, new LoadingDialog3.LoadingDialogListener() {
            @Override
            public void onDismiss() {
                // Clearing the field lets a save result that arrives after the dialog closes be
                // ignored.
                savingDialog = null;
            }
        });
        savingDialog.show();
        // The save callback is posted to the UI thread before it touches the dialog.
        ProjectHelper.saveProject(this, draft, success -> ThreadUtils.runOnUiThread(() -> {
            if (savingDialog != null) {
                savingDialog.updateStatus(success);
            }
        }));
    }

    private void shareCurrent() {
        // This is the frame shown now; it is null when the project has no finished picture on
        // disk, and then nothing is shared.
        String path = binding.mvSavePage.getCurrentFrame();
        if (path == null) {
            return;
        }
        new ImageShareHelper(this).share(path, false, "image/*", null, "", () -> { });
    }

    private void editAgain() {
        Artwork artwork = findTemplate();
        if (artwork != null) {
            PosterHelper.openArtwork(this, artwork);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before loading finishes there is nothing to play; onLoaded starts playback itself
        // through bind.
        if (project != null) {
            binding.mvSavePage.play();
        }
    }

    @Override
    protected void onPause() {
        // Pausing clears the frame timer so pictures do not advance while the page is hidden.
        binding.mvSavePage.pause();
        super.onPause();
    }
}
