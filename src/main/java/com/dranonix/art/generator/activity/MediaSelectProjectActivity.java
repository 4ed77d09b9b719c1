/*
 * Lets the user pick one of the visible saved projects and passes its image on to a crop screen,
 * returning the crop result to whoever opened this activity. onCreate reads the project list and
 * intent extras into fields first, then builds a two-column staggered grid from them. A tap on a
 * draft wraps its thumbnail path in an image FileItem and starts ImageCropLauncher with the stored
 * aspect and list types. When the crop screen reports success, the crop JSON is copied into this
 * activity's own result and the activity finishes.
 */
package com.dranonix.art.generator.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dranonix.art.generator.activity.enterActivityHelper.ImageCropLauncher;
import com.dranonix.art.generator.adapter.ProjectListAdapter;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.bean.media.MediaType;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.bean.project.ProjectGroup;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.DisplayUtils;

import app.ui.binding.MediaSelectProjectBinding;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MediaSelectProjectActivity extends BaseDialogActivity {
    private MediaSelectProjectBinding binding;
    private ProjectListAdapter adapter;
    /**
     * Filled once in initData and read by setupRecyclerView; onCreate calls initData first so the
     * list is never read before it is filled.
     */
    private final List<ProjectGroup> projectGroups = new ArrayList<>();
    private int aspectType;
    private int enterType;

    /**
     * Always returns exactly one group holding every visible project info, which is why
     * setupRecyclerView can read index 0 without a size check. With no visible projects the group
     * is still added, only empty.
     */
    private List<ProjectGroup> loadProjectGroups() {
        List<AiDreamProjectInfo> aiDreamProjectInfos = DraftManager.getInstance().getVisibleProjectInfos();
        List<ProjectGroup> projectGroups = new ArrayList<>();
        ProjectGroup projectGroup = new ProjectGroup();
        projectGroup.getBaseProjects().addAll(aiDreamProjectInfos);
        projectGroups.add(projectGroup);
        return projectGroups;
    }

    private void initData() {
        projectGroups.addAll(loadProjectGroups());
        // Missing extras fall back to 0 for both the crop aspect type and the entry type.
        aspectType = getIntent().getIntExtra("aspectType", 0);
        enterType = getIntent().getIntExtra("enterActivity", 0);
    }

    private void setupRecyclerView() {
        List<BaseProject> allProjects = projectGroups.get(0).getBaseProjects();

        // An empty list shows the placeholder image and hides the grid; in that case no adapter or
        // click listener is set up, but the back button is still wired below.
        if (allProjects.isEmpty()) {
            binding.ivEmptyProject.setVisibility(View.VISIBLE);
            binding.rvProject.setVisibility(View.INVISIBLE);
        } else {
            binding.ivEmptyProject.setVisibility(View.INVISIBLE);
            binding.rvProject.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            binding.rvProject.setLayoutManager(layoutManager);

            // Clears any decorations already attached so that a repeated setup does not stack
            // offsets on each item.
            while (binding.rvProject.getItemDecorationCount() > 0) {
                binding.rvProject.removeItemDecorationAt(0);
            }
            binding.rvProject.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                        ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
                        // Each cell gets 8dp on both sides, so adjacent columns end up 16dp apart,
                        // plus 15dp below every item.
                        outRect.left = DisplayUtils.dp2px(8.0F);
                        outRect.right = DisplayUtils.dp2px(8.0F);
                        outRect.bottom = DisplayUtils.dp2px(15.0F);
                    }
                }
            });
            binding.rvProject.setHasFixedSize(true);
            // With no item animator, adapter changes are applied without change animations.
            binding.rvProject.setItemAnimator(null);

            // Refresh item decoration insets whenever the staggered layout reports gaps
            try {
                // The method is looked up by name once, outside the listener; if the lookup
                // throws, the scroll listener is never added and only a log line is written.
                Method checkGapsMethod = StaggeredGridLayoutManager.class.getDeclaredMethod("checkForGaps");
                checkGapsMethod.setAccessible(true);

                binding.rvProject.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        try {
                            // Runs on every scroll event, with the layout manager fetched again
                            // from the view. Only a true result triggers the second call, which
                            // makes the grid recompute its decoration offsets. Any failure is
                            // logged, and the next scroll simply tries again.
                            Boolean hasGaps = (Boolean) checkGapsMethod.invoke(binding.rvProject.getLayoutManager());

                            if (hasGaps != null && hasGaps) {
                                Method markDirtyMethod = binding.rvProject.getClass()
                                        .getDeclaredMethod("markItemDecorInsetsDirty");
                                markDirtyMethod.setAccessible(true);
                                markDirtyMethod.invoke(binding.rvProject);
                            }

                        } catch (Exception e) {
                            Log.e("MediaSelectProject", "onScrolled: " + e.getMessage());
                        }
                    }
                });
            } catch (NoSuchMethodException e) {
                Log.e("MediaSelectProject", "onScrolled: " + e.getMessage());
            }

            adapter = new ProjectListAdapter();
            binding.rvProject.setAdapter(adapter);
            adapter.setProjects(allProjects);

            // Taps reach openProject, which hands the tapped project to handleProjectSelected.
            adapter.setOnProjectClickListener(this::openProject);
        }

        binding.ivBack.setOnClickListener(this::onBackClick);

    }

    private void openProject(BaseProject projectInfo) {
        handleProjectSelected(projectInfo);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void handleProjectSelected(BaseProject project) {
        if (project == null) {
            return;
        }
        // Only AiDreamDraft instances are acted on; any other project type is silently ignored.
        if (project instanceof AiDreamDraft) {
            AiDreamDraft projectInfo = (AiDreamDraft) project;
            FileItem fileItem = new FileItem();
            fileItem.setFilePath(projectInfo.getUsedThumbPath());
            fileItem.setType(MediaType.IMAGE);
            enterEditor(fileItem);
        }

    }

    private void enterEditor(FileItem fileItem) {
        if (fileItem == null) {
            return;
        }

        int enterActivity;
        // Only entry type 1 is forwarded as 1; every other value, for example 2, becomes 0.
        if (enterType == 1) {
            enterActivity = 1;
        } else {
            enterActivity = 0;
        }

        new ImageCropLauncher(this)
                .setCropResultJson(fileItem.getFilePath())
                .setListType(enterActivity)
                .setCropType(aspectType)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed results leave this activity open.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 4001 && data != null) {
            Intent resultIntent = new Intent();
            String cropImageResultBeanJson = data.getStringExtra("cropImageResultBean");
            // A null or empty crop string is not copied, but RESULT_OK is still returned with an
            // intent that carries no extras.
            if (!TextUtils.isEmpty(cropImageResultBeanJson)) {
                resultIntent.putExtra("cropImageResultBean", cropImageResultBeanJson);
            }
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MediaSelectProjectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        setupRecyclerView();
    }


}
