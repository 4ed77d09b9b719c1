/*
 * Shows one finished generation, loaded by draft id, and routes the user from it to saving,
 * sharing, redrawing and the follow-up editors. onCreate wires every button first and hides the
 * image bar; it then loads the draft and its project on a background thread and hands both to
 * onLoaded on the UI thread. onLoaded builds the two pager pages and binds the export panel, so
 * draft, project, page and creativePage stay null until then, and each handler checks for that.
 * The redraw and continue dialogs report the user's choice back through onRedrawOption and
 * onContinueOption. onActivityResult turns returning screens into a pending export action, a
 * moving-picture toggle or a crop result.
 */
package com.dranonix.art.generator.activity.save;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;
import com.dranonix.art.generator.activity.enterActivityHelper.AiExpandEnterHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnhanceEnterHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterActivityHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.MicroPaintingSettingBuilder;
import com.dranonix.art.generator.activity.enterActivityHelper.MovePicEnterHelper;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.creativeTemplate.AiDraftCreativeProject;
import com.dranonix.art.generator.helper.AiDreamActionHelper;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.ImageShareHelper;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.view.savepage.AiDreamSavePage;
import com.dranonix.art.generator.view.savepage.CreativeSavePage;
import com.dranonix.art.generator.view.savepage.SavePagerHelper;
import com.dranonix.art.generator.vm.SavePageViewModel;
import com.dranonix.art.generator.effectmovepic.activity.MovePicAIEffectEditActivity;
import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.templateRender.bean.CustomTemplate;
import com.prilaren.templateRender.bean.StaticTemplate;

import java.io.File;
import java.util.List;

import app.ui.binding.AidreamSaveBinding;
import art.recreate.DraftRecreateHelper;

/**
 * Result page of a generation (extra aiDreamProjectId: the draft id). Shows the result with its
 * prompt and settings; save opens the export settings (quality, watermark, puzzle), share sends
 * the picture; redraw and "continue creating" offer the next steps for this kind of draft, and
 * the bar's buttons open the follow-up features (outpaint, enhance, face, inpaint, micro painting,
 * video) on the result picture. The second page puts the result into the creative templates
 * (CreativeSavePage); a tap on its picture opens the template's picture to save.
 */
public class AiDreamSaveActivity extends SaveActivity {
    public static final String EXTRA_PROJECT_ID = "aiDreamProjectId";
    /**
     * Request code for the VIP screen opened from the export panel; an OK result with it replays
     * the export the panel held back.
     */
    private static final int REQUEST_VIP_SAVE = 9007;

    AidreamSaveBinding binding;
    private AiDreamSavePage page;
    private CreativeSavePage creativePage;
    /**
     * Package-visible and null until onLoaded succeeds; the dialog callbacks and the crop handler
     * read it.
     */
    AiDreamDraft draft;
    private AiDreamProject project;
    /**
     * Set only once the video file has been found on disk; while it is null, both video buttons do
     * nothing.
     */
    private String movePicVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AidreamSaveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootLayout());
        // -1 is the fallback when the extra is missing; whatever DraftManager returns for it goes
        // through the same missing-project check as any other id.
        long id = getIntent().getLongExtra(EXTRA_PROJECT_ID, -1L);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivHome.setOnClickListener(v -> openHome());
        binding.llDynamicStaticState.setVisibility(View.GONE);
        binding.rlBottomFunVideo.setVisibility(View.GONE);
        binding.panelExportVideoOrGif.setVisibility(View.GONE);
        binding.imageExportSetting.setShow(false);
        binding.btnSave.setOnClickListener(v -> binding.imageExportSetting.setShow(true));
        binding.btnShare.setOnClickListener(v -> share());
        // The dialog calls back with a redraw code (-1 to -4 or 4), which onRedrawOption
        // interprets.
        binding.btnRedraw.setOnClickListener(v -> AiDreamActionHelper.showRedrawForDraft(this, draft, this::onRedrawOption));
        binding.btnRetouch.setOnClickListener(v -> onExtraAction());
        // The numbers 1 to 6 are continue codes and 4 here means enhance; the micro painting
        // button below uses the separate redraw code 4.
        binding.btnRepair.setOnClickListener(v -> onContinueOption(1));
        binding.btnFaceRedraw.setOnClickListener(v -> onContinueOption(2));
        binding.btnAiExpand.setOnClickListener(v -> onContinueOption(3));
        binding.btnHires.setOnClickListener(v -> onContinueOption(4));
        binding.btnEditVideo.setOnClickListener(v -> onContinueOption(6));
        binding.btnMicroPainting.setOnClickListener(v -> onRedrawOption(4));
        binding.tvBtnDynamicState.setOnClickListener(v -> showDynamicState(true));
        binding.tvBtnStaticState.setOnClickListener(v -> showDynamicState(false));
        binding.btnSaveVideo.setOnClickListener(v -> shareVideo());
        binding.btnShareVideo.setOnClickListener(v -> shareVideo());
        // INVISIBLE keeps the bar's layout space while hiding buttons that would act on a draft
        // that has not loaded yet.
        binding.rlBottomFunImage.setVisibility(View.INVISIBLE);
        // Database and file reads stay off the UI thread, and only the results cross back to it.
        // If no draft is found, no project is loaded.
        ThreadUtils.runInBackground(() -> {
            AiDreamDraft found = DraftManager.getInstance().getDraft(id);
            AiDreamProject loaded = found == null ? null : DraftManager.getInstance().loadProject(found);
            ThreadUtils.runOnUiThread(() -> onLoaded(found, loaded));
        });
    }

    private void onLoaded(AiDreamDraft found, AiDreamProject loaded) {
        // The load can finish after the user has left; building views on a dead activity is
        // skipped.
        if (isActivityDead()) {
            return;
        }
        // Both halves are needed, because the pages, the share path and the follow-up features all
        // read the project's picture.
        if (found == null || loaded == null) {
            ToastUtils.showText(getString(R.string.screens_project_missing));
            finish();
            return;
        }
        draft = found;
        project = loaded;
        page = new AiDreamSavePage(this);
        page.bind(draft, project);
        creativePage = new CreativeSavePage(this);
        creativePage.initPage(project, draft);
        // A tap on the creative page's picture arrives through the shared view model, not through
        // a listener on the view, so it is observed with this activity as the lifecycle owner.
        getViewModelProviderHolder().get().get(SavePageViewModel.class).getDisplayClick().observe(this, click -> openCreativeTemplate());
        // The adapter always has exactly two pages and hands back the same two view instances each
        // time; destroyItem only detaches them, so a page re-added later keeps its state.
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View item = position == 0 ? page : creativePage;
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Marks the creative page as the front page only while it is selected (position
                // 1); leaving it for page 0 clears the flag.
                creativePage.setFront(position == 1);
            }
        });
        binding.imageExportSetting.bindDraft(this, draft, project, null);
        binding.rlBottomFunImage.setVisibility(View.VISIBLE);
        // The video path is the editor's export folder joined with the draft's export name;
        // showMovePicVideo drops it silently if no such file exists, so the dynamic/static toggle
        // stays hidden.
        if (draft.hasEditEffectMovePic()) {
            showMovePicVideo(MovePicAIEffectEditActivity.getExportDir() + draft.getMovePicEffectExportName());
        }
        // Called last, so subclasses see a bound draft, built pages and a visible bar.
        onDraftShown();
    }

    /** The draft is on screen; subclasses adapt the bar to their kind of result. */
    protected void onDraftShown() {
    }

    private String resultPath() {
        // Null before the project loads, which turns share and the continue options into no-ops.
        return project == null ? null : project.getSrcPath();
    }

    private void share() {
        String path = resultPath();
        if (path != null) {
            new ImageShareHelper(this).share(path, false, "image/*", null, "", () -> { });
        }
    }

    /**
     * The moving picture made from the result (the MovePic editor's video): the page offers the
     * dynamic state, whose bar saves and shares the video.
     */
    private void showMovePicVideo(String path) {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        movePicVideoPath = path;
        // The toggle is shown only here, once a real video file exists, and then opens on the
        // dynamic side.
        binding.llDynamicStaticState.setVisibility(View.VISIBLE);
        showDynamicState(true);
    }

    private void showDynamicState(boolean dynamic) {
        binding.tvBtnDynamicState.setSelected(dynamic);
        binding.tvBtnStaticState.setSelected(!dynamic);
        // The video bar and the image bar are always opposite: one is VISIBLE and the other GONE,
        // so exactly one bottom bar shows.
        binding.rlBottomFunVideo.setVisibility(dynamic ? View.VISIBLE : View.GONE);
        binding.rlBottomFunImage.setVisibility(dynamic ? View.GONE : View.VISIBLE);
    }

    /** Copies the video into the gallery's Movies folder and offers to share it. */
    private void shareVideo() {
        if (movePicVideoPath != null) {
            new ImageShareHelper(this).share(movePicVideoPath, false, "video/*", null, "", () -> { });
        }
    }

    /**
     * The creative page's picture: the template shown (the user's edit of it, else the preset) with
     * the images it takes, to save or share.
     */
    private void openCreativeTemplate() {
        SavePageViewModel viewModel = getViewModelProviderHolder().get().get(SavePageViewModel.class);
        AiDraftCreativeProject creative = viewModel.getDraftProject().getValue();
        String templateId = viewModel.getAppliedTemplateId().getValue();
        // Nothing opens unless a template has actually been applied to a loaded creative project.
        if (creative == null || !Boolean.TRUE.equals(viewModel.getTemplateApplied().getValue())) {
            return;
        }
        // The id "customT" selects the project's own edited template; any other id is looked up in
        // the view model's map of custom templates, which yields null for a preset with no user
        // edit.
        CustomTemplate custom = "customT".equals(templateId) ? creative.getCustomTemplate() : viewModel.getCustomTemplates().getValue().get(templateId);
        StaticTemplate preset = viewModel.getStaticTemplate().getValue();
        // Without a preset there is no image list; otherwise the project picks the images that
        // preset takes from the view model's image source.
        List<String> images = preset == null ? null : creative.getUesImages(preset, viewModel.getImageSource());
        SavePagerHelper.startCreativeTemplateActivity(this, creative, custom, preset, images,
                creativePage.isProRequired(), SavePagerHelper.getComplianceTipTypeOf(draft));
    }

    /** The page's full-screen request (double tap on the picture). */
    public void onImageCallback() {
        if (draft != null && project != null) {
            // The second argument is 1 for a wallpaper-ratio draft and 0 otherwise.
            SaveFullActivity.start(this, project.getSrcPath(), draft.isWallpaperRatio() ? 1 : 0);
        }
    }

    /** The page's "continue creating" button. */
    public void onExtraAction() {
        if (draft != null) {
            AiDreamActionHelper.showContinueForDraft(this, draft, this::onContinueOption);
        }
    }

    /** The page's retry button on a failed result: the same task again. */
    public void retry() {
        if (draft != null) {
            // Uses the same recreate call as redraw option -2.
            DraftRecreateHelper.INSTANCE.recreateDraft(this, draft);
        }
    }

    /**
     * -2 one more with the same settings, -3 with another picture, -1 and -4 adjust the settings
     * in the editor, 4 micro painting on the result.
     */
    void onRedrawOption(int option) {
        if (draft == null) {
            return;
        }
        switch (option) {
            case -2:
                DraftRecreateHelper.INSTANCE.recreateDraft(this, draft);
                break;
            case -3:
                DraftRecreateHelper.INSTANCE.tryRecreate(this, draft);
                break;
            case -1:
            case -4:
                // Both editor codes open the draft with the same final argument, 0; any code not
                // listed falls through to nothing.
                AiDreamActionHelper.openDraft(this, draft, 0);
                break;
            case 4:
                // Micro painting starts from the result picture; if the project has no picture
                // yet, the path passed is null.
                new MicroPaintingSettingBuilder(this).setImagePath(resultPath()).start();
                break;
            default:
                break;
        }
    }

    /**
     * The follow-up features on the result picture: 1 inpaint, 2 redraw from the picture,
     * 3 outpaint, 4 enhance, 5 the templates, 6 animate it.
     */
    void onContinueOption(int option) {
        String path = resultPath();
        // Every option needs the loaded draft; option 6 reads only the draft, while 1 to 4 need
        // the picture path.
        if (draft == null || path == null) {
            return;
        }
        switch (option) {
            case 1:
                AIEditEnterParams.pixToPixBuilder().withImagePath(path).build().start(this);
                break;
            case 2:
                AIEditEnterParams.imgToImgBuilder().withImagePath(path).withPrompt(draft.getDisplayPrompt()).build().start(this);
                break;
            case 3:
                new AiExpandEnterHelper(this).withImagePath(path).launch();
                break;
            case 4:
                new EnhanceEnterHelper(this).withImagePath(path).withEnhanceMode(1).launch();
                break;
            case 5:
                // Option 5 opens artwork with an empty string and does not use the result picture.
                EnterActivityHelper.openArtwork(this, "");
                break;
            case 6:
                MovePicEnterHelper.openMovePicFromDraft(this, draft);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are dropped before any request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_VIP_SAVE) {
            binding.imageExportSetting.runPendingAction();
        } else if (requestCode == 2001) {
            // The MovePic editor's video of the result.
            showMovePicVideo(data == null ? null : data.getStringExtra("movePicVideoPath"));
        } else {
            // The picture picked for "redraw with another picture".
            DraftRecreateHelper.INSTANCE.handleCropResult(this, data, draft);
        }
    }

    @Override
    public void onBackPressed() {
        // While the export panel is open, back closes the panel instead of the page.
        if (binding.imageExportSetting.getVisibility() == View.VISIBLE) {
            binding.imageExportSetting.setShow(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        if (page != null) {
            // Checked because the page exists only after a successful load.
            page.pauseImages();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (creativePage != null) {
            // The creative project is written back before release, since release frees what the
            // update would read.
            creativePage.updateCreativeProject();
            creativePage.release();
        }
        super.onDestroy();
    }
}
