/*
 * Hosts the editor for a generative project: it loads the project named by the intent's id, waits
 * for the art block registry, then builds a live render preview, three category lists of shader
 * items to add and a grid of the blocks already chosen. Adding, removing, reordering and (when the
 * editor closes) changing parameters of blocks each change project.artBlocks, record an operation
 * with the OperationManager singleton, call updateUi to re-render and refresh lists and buttons,
 * and then save in the background. Undo and redo replay those operations through applyOperation.
 * Touches on the transform view feed a TouchTracker whose transform goes to the renderer. A back
 * press decides whether to delete, skip or save the project before finishing, and onDestroy
 * releases the shared managers and the renderer.
 */
package com.dranonix.art.generator.activity.generativeArt;

import app.billing.BillingManager;

import com.dranonix.art.generator.utils.GeometryUtils.ImageSize;

import com.dranonix.art.generator.utils.GeometryUtils;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetec.artblocks.param.ArtBlockConfig;
import com.weltetec.artblocks.param.ArtBlockParamConfig;
import com.dranonix.art.generator.activity.EditPreviewActivity;
import com.dranonix.art.generator.activity.GenerativeSaveActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.adapter.generativeArt.ShaderAdapter;
import app.tracking.EventTracker;
import com.dranonix.art.generator.bean.generativeArt.AddShaderOperate;
import com.dranonix.art.generator.bean.generativeArt.ChangeShaderParamOperate;
import com.dranonix.art.generator.bean.generativeArt.DeleteShaderOperate;
import com.dranonix.art.generator.bean.generativeArt.GenerativeOp;
import com.dranonix.art.generator.bean.generativeArt.ShaderGroup;
import com.dranonix.art.generator.bean.generativeArt.ShaderItem;
import com.dranonix.art.generator.bean.generativeArt.SwapShaderOperate;
import com.dranonix.art.generator.bean.project.GenerativeArtBlock;
import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.dranonix.art.generator.databinding.EditActivityBinding;
import com.dranonix.art.generator.dialog.HintDialog;
import com.dranonix.art.generator.dialog.LoadingDialog;
import com.dranonix.art.generator.event.ModeChangeEvent;
import com.dranonix.art.generator.event.VipStateEvent;
import com.dranonix.art.generator.manager.ProjectManager2;
import com.dranonix.art.generator.manager.ShaderGroupRepository;
import com.dranonix.art.generator.render.task.ArtRenderer;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.TouchTracker;
import preference.PreferenceHelper;
import com.dranonix.art.generator.view.generativeArt.ParamEditView;
import com.dranonix.art.generator.view.generativeArt.TransformViewHolder;
import com.dranonix.unidream.ai.drawing.R;

import lib.common.artblock.ArtBlockRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GenerativeEditActivity extends AppCompatActivity {
    EditActivityBinding binding;
    /**
     * Created only inside the post in initView, so it stays null until the first layout pass after
     * the registry is loaded; code that can run before then has to check it.
     */
    private ArtRenderer renderer;
    /**
     * Looked up from ProjectManager2 by the intent's INPUT_PROJECT_ID; every edit on this screen
     * mutates its artBlocks list directly.
     */
    private GenerativeProject project;

    private ShaderAdapter positionAdapter;
    private ShaderAdapter overColorAdapter;
    private ShaderAdapter mixColorAdapter;
    /**
     * Grid of blocks already in the project; drag reorders it, and its items come from
     * ProjectManager2.getSelectedItems().
     */
    private ShaderAdapter selectedAdapter;

    private LoadingDialog loadingDialog;
    /**
     * These three intent flags only steer the back-press decision in saveProjectInternal;
     * isNewProject also gates the first-entry guide.
     */
    private boolean isTemplate = false;
    private boolean isNewProject = false;
    private boolean isFromAiCreate = false;
    /**
     * Kept as fields so onDestroy can cancel them if they are still running.
     */
    private ValueAnimator scrollInAnimator;
    private ValueAnimator scrollOutAnimator;

    /**
     * Turns raw touch events from the transform view into a transform for the renderer; its
     * viewport is set once the renderer reports ready.
     */
    public final TouchTracker touchTracker = new TouchTracker();

    /**
     * At most one editor overlay exists, because onItemEdit removes the previous one from the root
     * before adding a new one.
     */
    private ParamEditView paramEditView;
    /**
     * Read from preferences in initView (default 4) and checked in onItemAdd; values other than 2,
     * 3 and 4 impose no limit.
     */
    private int limitLevel;

    /**
     * Makes the parameter-adjust analytics event fire at most once per activity instance.
     */
    private boolean paramAdjustLogged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered here and unregistered in onDestroy; refreshVipState receives VipStateEvent on
        // the main thread.
        EventBus.getDefault().register(this);

        // initView sits behind this runnable so it can run either right away or after the registry
        // finishes loading in the background.
        Runnable runnable = this::initView;

        String inputID = getIntent().getStringExtra("INPUT_PROJECT_ID");
        isTemplate = getIntent().getBooleanExtra("INPUT_IS_TEMPLATE", false);
        isNewProject = getIntent().getBooleanExtra("INPUT_NEW_PROJECT", false);
        isFromAiCreate = getIntent().getBooleanExtra("INPUT_FROM_AI_CREATE", false);
        // If no project comes back, a toast is shown and the activity finishes; the listeners
        // below are attached either way.
        project = ProjectManager2.getInstance().getProject(inputID);

        if (project == null) {
            ToastUtils.showToast(getString(R.string.project_error), 0);
            finish();
        } else if (ArtBlockRegistry.getInstance().isLoaded()) {
            runnable.run();
        } else {
            // Kept in the field so the UI-thread step below can dismiss it.
            loadingDialog = new LoadingDialog(this, "", false);
            loadingDialog.show();
            // The registry is loaded off the UI thread. Both callbacks release the latch, and the
            // second also closes the screen. The views are built only if the activity is still
            // alive afterwards.
            ThreadUtils.runOnBackground(() -> {
                CountDownLatch latch = new CountDownLatch(1);
                ArtBlockRegistry.getInstance().load(latch::countDown, () -> {
                    runOnUiThread(this::finish);
                    latch.countDown();
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        runnable.run();
                    }
                });
            });
        }

        binding.btnBack.setOnClickListener(v -> onBackPressed());

        binding.btnUndo.setOnClickListener(v -> {
            // The selected state mirrors OperationManager.isUndo(), set at the end of updateUi, so
            // a click with nothing to undo does nothing.
            if (binding.btnUndo.isSelected()) {
                GenerativeOp op = OperationManager.getInstance().getUndoOperation();

                applyOperation(op, true);
            }
        });

        binding.btnRedo.setOnClickListener(v -> {
            // Same guard as undo, using isRedo().
            if (binding.btnRedo.isSelected()) {
                GenerativeOp op = OperationManager.getInstance().getRedoOperation();

                applyOperation(op, false);
            }
        });

        binding.btnPreview.setOnClickListener(v -> {
            EventTracker.logPreviewClick();
            Intent intent = new Intent(this, EditPreviewActivity.class);
            intent.putExtra("fromType", 103);
            intent.putExtra("INPUT_PROJECT_ID", project.projectID);
            // Tells the preview screen whether to offer saving; the save button is visible only
            // when the project has an Over Color or Mix Color block.
            intent.putExtra("INPUT_SHOW_SAVE_BTN", binding.btnSave.getVisibility() == View.VISIBLE);
            startActivity(intent);
        });

        binding.btnSave.setOnClickListener(v -> {
            EventTracker.logSaveClick();
            // One analytics event per block in the project, logged before the save starts.
            for (GenerativeArtBlock item : project.artBlocks) {
                EventTracker.logSaveArtBlock(item.artBlockName);
            }
            // showToast true shows the loading dialog; the save screen opens only after the canvas
            // is captured and saved, and a RESULT_OK from request 100 closes this editor in
            // onActivityResult.
            saveThen(true, () -> {
                Intent intent = new Intent(this, GenerativeSaveActivity.class);
                intent.putExtra("INPUT_PROJECT_ID", project.projectID);
                intent.putExtra("INPUT_FROM_TYPE", 1);
                startActivityForResult(intent, 100);
            });
        });

        binding.btnPositionHelp.setOnClickListener(v -> {
            showHintDialog(getString(R.string.Determine_position_and_movement));
        });

        binding.btnOverColorHelp.setOnClickListener(v -> {
            showHintDialog(getString(R.string.Determine_the_color_effect));
        });

        binding.btnMixColorHelp.setOnClickListener(v -> {
            showHintDialog(getString(R.string.Determine_mixed_color_effect));
        });

        binding.btnSelectedHelp.setOnClickListener(v -> {
            showHintDialog(getString(R.string.Click_the_selected_effect_to_adjust_the_details));
        });

        binding.btnEditCode.setOnClickListener(v -> {
            EventTracker.logEditCodeClick();
            Intent intent = new Intent(this, GenerativeEditCodeActivity.class);
            intent.putExtra("INPUT_PROJECT_ID", project.projectID);
            startActivity(intent);
        });

        binding.btnListMode.setOnClickListener(v -> showListMode());

        binding.tvSelectedCount.setOnClickListener(v -> {
            // Tapping the count switches to the selected-grid mode, refilling the grid first; it
            // is ignored when the grid is already visible.
            if (binding.rvSelected.getVisibility() == View.INVISIBLE) {
                List<ShaderItem> selectedItems = ProjectManager2.getInstance().getSelectedItems();
                selectedAdapter.setItems(selectedItems);
                showEditMode();
            }
        });

        binding.btnWatermarkClose.setOnClickListener(v -> {
            // Both watermark buttons share one path: non-VIP users are sent to the VIP screen, VIP
            // users just get the watermark hidden.
            checkVipAndProceed();
        });
        binding.btnRemoveWatermark.setOnClickListener(v -> {
            checkVipAndProceed();
        });

    }

    /**
     * One listener serves all four adapters, so add, remove and edit behave the same whichever
     * list the tap came from.
     */
    private final ShaderAdapter.ShaderItemListener shaderItemListener = new ShaderAdapter.ShaderItemListener() {
        @Override
        public void onItemAdd(ShaderItem item) {
            int currentCount = project.artBlocks.size();

            // Worked cases: at level 4 with 3 blocks any add is refused; with 2 blocks, one of
            // them Mix Color, a Mix Color add is refused but another category passes. Level 3
            // allows one Mix Color with no total cap, level 2 allows two.
            if (limitLevel == 4) {
                if (currentCount >= 3) {
                    ToastUtils.showToast(String.format(Locale.getDefault(),
                            getString(R.string.limit_shader_count_message), 3), Toast.LENGTH_SHORT);
                    return;
                }

                // 检查 Mix Color 限制
                if ("Mix Color".equals(item.getCategory())) {
                    int mixCount = project.getMixColorCount();
                    if (mixCount >= 1) {
                        ToastUtils.showToast(String.format(Locale.getDefault(),
                                getString(R.string.limit_mix_color_message), 1), Toast.LENGTH_SHORT);
                        return;
                    }
                }
            } else if (limitLevel == 3) {
                if ("Mix Color".equals(item.getCategory())) {
                    int mixCount = project.getMixColorCount();
                    if (mixCount >= 1) {
                        ToastUtils.showToast(String.format(Locale.getDefault(),
                                getString(R.string.limit_mix_color_message), 1), Toast.LENGTH_SHORT);
                        return;
                    }
                }
            } else if (limitLevel == 2) {
                if ("Mix Color".equals(item.getCategory())) {
                    int mixCount = project.getMixColorCount();
                    if (mixCount >= 2) {
                        ToastUtils.showToast(String.format(Locale.getDefault(),
                                getString(R.string.limit_mix_color_message), 2), Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }

            // The new block takes name and category from the tapped item and one param config per
            // entry of the registry config; with no registry config the block gets no params.
            GenerativeArtBlock generativeArtBlock = new GenerativeArtBlock();
            generativeArtBlock.artBlockName = item.getArtBlockName();
            generativeArtBlock.category = item.getCategory();
            ArtBlockConfig artBlockConfig = ArtBlockRegistry.getInstance().getConfig(item.getArtBlockName());

            if (artBlockConfig != null) {
                for (ArtBlockParamConfig paramConfig : artBlockConfig.getParamConfigs()) {
                    float min = paramConfig.getStart();
                    float max = paramConfig.getValue();

                    float interval = paramConfig.getInterval();
                    float n = paramConfig.getCount();

                    // Worked example: start 0, value 5, interval 0.5 and count 20 give 5 / (0.5 ×
                    // 20) = 0.5 as the slider value. A zero interval or count is float division by
                    // zero, giving infinity or NaN rather than an exception.
                    float ans = (max - min) / (interval * n);

                    paramConfig.setSliderValue(ans);

                    generativeArtBlock.paramConfigs.add(paramConfig);
                }
            }
            // The block is appended at the end, and that index goes into the operation so undo
            // removes exactly this slot.
            int position = project.artBlocks.size();

            project.addArtBlock(position, generativeArtBlock);

            AddShaderOperate addShaderOperate = new AddShaderOperate(generativeArtBlock.clone(), position);
            OperationManager.Holder.INSTANCE.apply(addShaderOperate);

            // updateUi(true) re-renders and rebuilds the selected grid and count before the
            // background save begins.
            GenerativeEditActivity.this.updateUi(true);

            // 静默保存
            GenerativeEditActivity.this.saveSilently(false, null);
        }

        @Override
        public void onItemRemove(ShaderItem item) {
            // Items are matched to blocks by art block name; a tap on an item with no block of
            // that name in the project is ignored.
            GenerativeArtBlock artBlock = project.getArtBlockByName(item.getArtBlockName());
            if (artBlock == null) {
                return;
            }
            // The index is read before removal because the delete operation needs it to put the
            // block back in the same slot on undo.
            int position = project.artBlocks.indexOf(artBlock);
            DeleteShaderOperate deleteShaderOperate = new DeleteShaderOperate(artBlock.clone(), position);
            OperationManager.Holder.INSTANCE.apply(deleteShaderOperate);
            project.artBlocks.remove(artBlock);
            updateUi(true);

            GenerativeEditActivity.this.saveSilently(false, null);
        }

        @Override
        public void onItemEdit(ShaderItem item) {
            // Blocks whose name has no registry config cannot be edited and get a toast instead.
            ArtBlockConfig artBlockConfig = ArtBlockRegistry.getInstance().getConfig(item.getArtBlockName());

            if (artBlockConfig == null) {
                ToastUtils.showToast(getString(R.string.Detail_Adjustment_is_not_supported), Toast.LENGTH_SHORT);
                return;
            }

            GenerativeArtBlock preGenerativeArtBlock = project.getArtBlockByName(item.getArtBlockName());
            // Snapshot of the block before editing; onEditFinished compares against it to decide
            // whether an undo step is needed.
            GenerativeArtBlock savedArtBlock = preGenerativeArtBlock.clone();

            if (paramEditView != null) {
                binding.getRoot().removeView(paramEditView);
            }

            // The overlay is given the bottom panel's height and is added to fill the whole root
            // view.
            paramEditView = new ParamEditView(GenerativeEditActivity.this, binding.bottomPanel.getHeight());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            binding.getRoot().addView(paramEditView, params);
            paramEditView.setListener(new ParamEditView.ParamEditListener() {
                @Override
                public void onDelete(GenerativeArtBlock artBlock) {
                    // 在删除之前，先把要删除shader的参数保存一下

                    int position = project.artBlocks.indexOf(artBlock);
                    DeleteShaderOperate deleteShaderOperate = new DeleteShaderOperate(artBlock.clone(), position);
                    OperationManager.Holder.INSTANCE.apply(deleteShaderOperate);
                    project.artBlocks.remove(artBlock);

                    // When the last block is deleted, the screen falls back to list mode, since
                    // the grid would be empty.
                    if (project.artBlocks.isEmpty()) {
                        GenerativeEditActivity.this.showListMode();
                    }

                    updateUi(true);

                    GenerativeEditActivity.this.saveSilently(false, null);
                }

                @Override
                public void onEditFinished() {
                    // Compares a fresh clone of the live block with the snapshot; only a real
                    // difference records a ChangeShaderParamOperate with old and new versions plus
                    // the index and triggers a save, so opening and closing the editor without
                    // changes adds no undo step.
                    GenerativeArtBlock artBlock = preGenerativeArtBlock.clone();
                    if (artBlock != null && !artBlock.equals(savedArtBlock)) {
                        int position = project.artBlocks.indexOf(preGenerativeArtBlock);
                        ChangeShaderParamOperate changeShaderParamOperate = new ChangeShaderParamOperate(savedArtBlock, artBlock, position);
                        OperationManager.Holder.INSTANCE.apply(changeShaderParamOperate);
                        updateUi(false);

                        GenerativeEditActivity.this.saveSilently(false, null);
                    }
                }

                @Override
                public void onParamChanged() {
                    if (!paramAdjustLogged) {
                        paramAdjustLogged = true;
                        EventTracker.logEvent("Generative功能_编辑页_调节参数", "1.0", false);
                    }
                    // updateUi(false) re-renders the preview on each slider change but skips
                    // rebuilding the lists; the undo step and save happen only in onEditFinished.
                    updateUi(false);
                }
            });

            // The editor is given the live block from the project, not the snapshot, and only
            // after its listener is set.
            paramEditView.setArtBlock(preGenerativeArtBlock);
        }
    };

    private void checkVipAndProceed() {
        // Only hides the watermark directly for VIP users; a later VipStateEvent updates it
        // through refreshVipState.
        if (!BillingManager.isVip()) {
            VipActivity.launch(GenerativeEditActivity.this, 7);
        } else {
            binding.watermarkView.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        // 4 is the strictest level checked in onItemAdd: a cap of 3 blocks plus one Mix Color.
        limitLevel = PreferenceHelper.getInstance().getInt("SP_LIMIT_LEVEL", 4);

        // Posted so the preview area has been laid out and reports its real width and height; the
        // lifecycle check drops the work if the activity closed in the meantime.
        binding.getRoot().post(() -> {
            if (!isFinishing() && !isDestroyed()) {
                // A ratio of 1.0 makes the canvas square, fitted inside the preview area.
                ImageSize fit = GeometryUtils.fit(binding.previewArea.getWidth(), binding.previewArea.getHeight(), 1.0f);
                ViewGroup.LayoutParams l = binding.canvasContainer.getLayoutParams();
                l.width = fit.wInt();
                l.height = fit.hInt();
                binding.canvasContainer.setLayoutParams(l);
                // The render view is shown only after the canvas container has its final size.
                binding.renderView.setVisibility(View.VISIBLE);

                renderer = new ArtRenderer(binding.renderView);
                renderer.init();

                binding.transformView.setListener(transformListener);
                touchTracker.setListener(touchTrackerListener);

                // The ready callback's work is moved onto the UI thread and skipped if the
                // activity is closing; the render view size is passed for both pairs of viewport
                // arguments.
                renderer.setOnReadyListener(() -> runOnUiThread(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        touchTracker.setViewport(renderer.viewWidth, renderer.viewHeight, renderer.viewWidth, renderer.viewHeight);
                    }
                }));

                initLists();
                refreshState();

                updateWatermark();

                // Passes the fitted canvas's own ratio, so the watermark is fitted to the same
                // area as the canvas.
                adjustPreviewSize((float) fit.width / fit.height);

                // 首次进入时播放引导动画
                playFirstEnterAnimation();
            }
        });
    }

    private void adjustPreviewSize(float ratio) {
        // Only the watermark view is resized here; the canvas container was sized in initView.
        ImageSize fit = GeometryUtils.fit(binding.previewArea.getWidth(), binding.previewArea.getHeight(), ratio);
        ViewGroup.LayoutParams p = binding.watermarkView.getLayoutParams();
        p.width = (int) fit.width;
        p.height = (int) fit.height;
        binding.watermarkView.setLayoutParams(p);
    }

    private void initLists() {
        LinearLayoutManager positionLayoutManager = new LinearLayoutManager(this);
        positionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvPosition.setLayoutManager(positionLayoutManager);

        positionAdapter = new ShaderAdapter(0);
        positionAdapter.setListener(shaderItemListener);
        binding.rvPosition.setAdapter(positionAdapter);

        /** 初始化overColor列表 */
        LinearLayoutManager overColorLayoutManager = new LinearLayoutManager(this);
        overColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvOverColor.setLayoutManager(overColorLayoutManager);

        overColorAdapter = new ShaderAdapter(0);
        overColorAdapter.setListener(shaderItemListener);
        binding.rvOverColor.setAdapter(overColorAdapter);

        /** 初始化mixColor列表 */
        LinearLayoutManager mixColorLayoutManager = new LinearLayoutManager(this);
        mixColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMixColor.setLayoutManager(mixColorLayoutManager);
        mixColorAdapter = new ShaderAdapter(0);
        mixColorAdapter.setListener(shaderItemListener);
        binding.rvMixColor.setAdapter(mixColorAdapter);

        /** 初始化selected列表 */
        LinearLayoutManager selectedLayoutManager = new GridLayoutManager(this, 4);
        selectedLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvSelected.setLayoutManager(selectedLayoutManager);
        // The chosen-blocks grid has four columns and uses adapter mode 1, while the three
        // catalogue lists use mode 0.
        selectedAdapter = new ShaderAdapter(1);
        selectedAdapter.setListener(shaderItemListener);
        binding.rvSelected.setAdapter(selectedAdapter);

        // Drag-to-reorder on the selected grid only: drag in any direction, swipe disabled.
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            private List<GenerativeArtBlock> preGenerativeArtBlocks = new ArrayList<>();

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;

                // The snapshot is retaken on each flags query, which ItemTouchHelper makes before
                // a drag starts, giving clearView the pre-drag order to compare against.
                preGenerativeArtBlocks = new ArrayList<>();
                for (GenerativeArtBlock item : project.artBlocks) {
                    preGenerativeArtBlocks.add(item.clone());
                }

                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                // 获取目标槽位的索引
                int toPosition = target.getAdapterPosition();
                // 交换适配器中两个项的位置
                selectedAdapter.move(fromPosition, toPosition);

                // Keeps project.artBlocks in the same order as the adapter. Example: [A, B, C]
                // dragged from 0 to 2 removes A to get [B, C], then inserts it at 2, giving [B, C,
                // A].
                project.artBlocks.add(toPosition, project.artBlocks.remove(fromPosition));
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // 不需要处理滑动
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                List<GenerativeArtBlock> curGenerativeArtBlocks = new ArrayList<>();
                for (GenerativeArtBlock item : project.artBlocks) {
                    curGenerativeArtBlocks.add(item.clone());
                }

                // Check whether the order of the blocks changed during the drag
                boolean areListsIdentical = preGenerativeArtBlocks.size() == curGenerativeArtBlocks.size();
                if (areListsIdentical) {
                    for (int i = 0; i < preGenerativeArtBlocks.size(); i++) {
                        if (!preGenerativeArtBlocks.get(i).equals(curGenerativeArtBlocks.get(i))) {
                            areListsIdentical = false;
                            break;
                        }
                    }
                }

                // Only a changed order records a SwapShaderOperate holding both full lists, so
                // dropping an item back where it started adds no undo step and no save.
                if (!areListsIdentical) {
                    GenerativeOp swapShaderOperate = new SwapShaderOperate(preGenerativeArtBlocks, curGenerativeArtBlocks);
                    OperationManager.Holder.INSTANCE.apply(swapShaderOperate);
                    saveSilently(false, null);
                    updateUi(true);
                }
            }
        }).attachToRecyclerView(binding.rvSelected);

        // Shader groups are read off the UI thread; ProjectManager2 and the adapters are only
        // touched back on the UI thread, and only while the activity is still open.
        ThreadUtils.runOnBackground(() -> {
            List<ShaderGroup> groups = ShaderGroupRepository.getInstance().getGroups();
            List<List<ShaderItem>> shaderItemGroups = new ArrayList<>();

            for (ShaderGroup group : groups) {
                shaderItemGroups.add(group.getArtBlocks());
            }
            runOnUiThread(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    ProjectManager2.getInstance().setShaderGroups(shaderItemGroups);
                    // Groups and project are handed to ProjectManager2 before getSelectedItems is
                    // read for the count text.
                    ProjectManager2.getInstance().setProject(project);

                    List<ShaderItem> selectedItems = ProjectManager2.getInstance().getSelectedItems();
                    binding.tvSelectedCount.setText(String.format(Locale.getDefault(), getString(R.string.Selected_count), selectedItems.size()));

                    // Groups are routed by category name; a group with any other category shows in
                    // no list.
                    for (ShaderGroup group : groups) {
                        if ("Position".equals(group.getCategory())) {
                            positionAdapter.setItems(group.getArtBlocks());
                        } else if ("Over Color".equals(group.getCategory())) {
                            overColorAdapter.setItems(group.getArtBlocks());
                        } else if ("Mix Color".equals(group.getCategory())) {
                            mixColorAdapter.setItems(group.getArtBlocks());
                        }
                    }
                }
            });
        });
    }

    private void refreshState() {
        // Used once after setup to push the initial project to the renderer and fill the grid, tip
        // and buttons.
        updateUi(true);
    }

    /**
     * modifyProject true also refreshes the three catalogue lists with payload true, replaces the
     * selected grid items and updates the count; false only re-renders and refreshes the tip and
     * buttons.
     */
    private void updateUi(boolean modifyProject) {
        if (renderer != null) {
            // The renderer receives project.clone(); before initView creates the renderer this
            // step is skipped.
            renderer.updateProject(project.clone(), modifyProject, null);
        }

        ProjectManager2.getInstance().refresh();

        if (modifyProject) {
            if (positionAdapter != null) {
                positionAdapter.notifyItemRangeChanged(0, positionAdapter.getItemCount(), true);
            }
            if (overColorAdapter != null) {
                overColorAdapter.notifyItemRangeChanged(0, overColorAdapter.getItemCount(), true);
            }
            if (mixColorAdapter != null) {
                mixColorAdapter.notifyItemRangeChanged(0, mixColorAdapter.getItemCount(), true);
            }

            List<ShaderItem> selectedItems = ProjectManager2.getInstance().getSelectedItems();
            if (selectedAdapter != null) {
                selectedAdapter.setItems(selectedItems);
            }
            binding.tvSelectedCount.setText(String.format(Locale.getDefault(), getString(R.string.Selected_count), selectedItems.size()));
        }

        // While the first-entry guide is showing, the add-colour tip stays hidden; otherwise it
        // shows only when no block is Over Color or Mix Color, for example a project holding only
        // Position blocks.
        if (binding.firstEnterGuide.getVisibility() == View.VISIBLE) {
            binding.addColorTip.setVisibility(View.INVISIBLE);
        } else {
            boolean noItemsWithAdditionalCategories = true;
            for (GenerativeArtBlock artBlock : project.artBlocks) {
                if ("Over Color".equals(artBlock.category) || "Mix Color".equals(artBlock.category)) {
                    noItemsWithAdditionalCategories = false;
                    break;
                }
            }

            if (noItemsWithAdditionalCategories) {
                binding.addColorTip.setVisibility(View.VISIBLE);
            } else {
                binding.addColorTip.setVisibility(View.INVISIBLE);
            }
        }

        // The buttons are marked selected when OperationManager reports an available step; the
        // click handlers in onCreate check this flag.
        binding.btnRedo.setSelected(OperationManager.Holder.INSTANCE.isRedo());
        binding.btnUndo.setSelected(OperationManager.Holder.INSTANCE.isUndo());

        updateSaveButton();
        updateEditButton();
    }

    private void updateEditButton() {
        // In grid mode the code button is always hidden; in list mode it shows only when an Over
        // Color or Mix Color block exists.
        if (binding.rvSelected.getVisibility() == View.VISIBLE) {
            binding.btnEditCode.setVisibility(View.INVISIBLE);
            return;
        }
        boolean hasSpecialCategory = false;
        for (GenerativeArtBlock artBlock : project.artBlocks) {
            if ("Over Color".equals(artBlock.category) || "Mix Color".equals(artBlock.category)) {
                hasSpecialCategory = true;
                break;
            }
        }

        binding.btnEditCode.setVisibility(hasSpecialCategory ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateSaveButton() {
        // Same category test as updateEditButton, so an empty project or one with only Position
        // blocks shows no save button.
        boolean hasSpecialCategory = false;
        for (GenerativeArtBlock artBlock : project.artBlocks) {
            if ("Over Color".equals(artBlock.category) || "Mix Color".equals(artBlock.category)) {
                hasSpecialCategory = true;
                break;
            }
        }

        binding.btnSave.setVisibility(hasSpecialCategory ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

        // Both managers are process-wide instances reached through getInstance and
        // Holder.INSTANCE; they are released here when the editor is destroyed.
        ProjectManager2.getInstance().release();
        OperationManager.Holder.INSTANCE.release();

        if (renderer != null) {
            renderer.release();
        }

        // Animators are cancelled only if still running; finished ones are left as they are.
        if (scrollInAnimator != null && scrollInAnimator.isRunning()) {
            scrollInAnimator.cancel();
            scrollInAnimator = null;
        }
        if (scrollOutAnimator != null && scrollOutAnimator.isRunning()) {
            scrollOutAnimator.cancel();
            scrollOutAnimator = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipState(VipStateEvent event) {
        updateSaveButton();
        updateWatermark();
    }

    private void updateWatermark() {
        if (BillingManager.isVip()) {
            binding.watermarkView.setVisibility(View.INVISIBLE);
        } else {
            binding.watermarkView.setVisibility(View.VISIBLE);
        }
    }

    private void playFirstEnterAnimation() {
        // The guide plays only for a new project while this preference is still true, and the flag
        // is cleared right after the scroll starts.
        boolean isFirstTime = PreferenceHelper.getInstance().getBoolean("firstEnterFromCreateNew", true);
        if (isNewProject && isFirstTime) {
            // Distance to the bottom of the list; for example 1200 px of content in an 800 px
            // scroll view gives 400.
            int finalScrollY = binding.shaderListContent.getHeight() - binding.shaderListScroll.getHeight();
            binding.firstEnterGuide.setVisibility(View.VISIBLE);
            // The tip is hidden while the guide is up, and updateUi keeps it hidden as long as the
            // guide stays visible.
            binding.addColorTip.setVisibility(View.INVISIBLE);

            // Tapping the guide animates the scroll back from finalScrollY to 0 over 300 ms
            // through the two listener classes.
            binding.firstEnterGuide.setOnClickListener(v -> {
                scrollOutAnimator = ValueAnimator.ofInt(finalScrollY, 0);
                scrollOutAnimator.addUpdateListener(new ScrollOutUpdateListener(GenerativeEditActivity.this));
                scrollOutAnimator.addListener(new ScrollOutEndListener(GenerativeEditActivity.this));
                scrollOutAnimator.setDuration(300);
                scrollOutAnimator.start();
            });

            scrollInAnimator = ValueAnimator.ofInt(0, finalScrollY);
            scrollInAnimator.addUpdateListener(animation -> {
                int scrollY = (int) animation.getAnimatedValue();
                binding.shaderListScroll.setScrollY(scrollY);
            });
            scrollInAnimator.setDuration(300); // 动画时长
            scrollInAnimator.start();

            // 标记为不再是第一次
            PreferenceHelper.getInstance().putBoolean("firstEnterFromCreateNew", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100, the save screen, is handled: its RESULT_OK closes the editor, and any
        // other result leaves it open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100 -> {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press goes through the full save decision and shows the saved message;
        // ModeChangeEvent(0) is posted before finishing.
        saveProjectInternal(true, true, () -> {
            EventBus.getDefault().post(new ModeChangeEvent(0));
            finish();
        });
    }

    private void saveThen(boolean showToast, Runnable onSaveComplete) {
        // Saves without the back-press checks or saved message; onSaveComplete runs on the UI
        // thread once the save is done.
        saveProjectInternal(showToast, false, onSaveComplete);
    }

    private void saveSilently(boolean showToast, Runnable onSaveComplete) {
        // Background save used after edits and touch gestures; the callers here pass false and
        // null, so there is no dialog and no follow-up.
        saveProjectInternal(showToast, false, null);
    }

    private void saveProjectInternal(boolean showToast, boolean showToastOnSuccess, Runnable onSaveComplete) {
        // Back-press decision. Existing project with no undo step: deleted if empty, otherwise
        // exited without saving unless it came from AI create. Any project with an undo step:
        // deleted if empty, otherwise saved. New or template project with no undo step: deleted
        // without saving.
        if (showToastOnSuccess) {
            boolean canUndo = OperationManager.Holder.INSTANCE.isUndo();
            // 判断工程是否有改动，如果没有改动，直接退出，不弹窗
            if (!(isTemplate || isNewProject) || canUndo) {
                if (project.artBlocks.isEmpty()) {
                    // 直接删除项目
                    project.deleteProject();
                    if (onSaveComplete != null) onSaveComplete.run();
                    return;
                }
                if (!isFromAiCreate && !canUndo) {
                    if (onSaveComplete != null) onSaveComplete.run();
                    return;
                }
            } else {
                project.deleteProject();
                if (onSaveComplete != null) {
                    onSaveComplete.run();
                }
                return;
            }
        }

        // showToast only controls the loading dialog; the saved message depends on
        // showToastOnSuccess.
        if (showToast) {
            loadingDialog = new LoadingDialog(this, "", false);
            loadingDialog.show();
        }

        ThreadUtils.runOnBackground(() -> {
            // The canvas is captured first and that bitmap is passed to saveProject; dismissing
            // the dialog and running onSaveComplete happen on the UI thread and are skipped if the
            // activity is closing, so the follow-up then never runs.
            renderer.captureBitmap(bitmap -> {
                if (project != null) {
                    project.saveProject(bitmap);
                }
                runOnUiThread(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (showToastOnSuccess) {
                            ToastUtils.showMessage(getString(R.string.Project_Saved));
                        }
                        if (onSaveComplete != null) {
                            onSaveComplete.run();
                        }
                    }
                });
            });
        });
    }

    private void showListMode() {
        // List mode shows the category catalogue and hides the grid; updateEditButton then sets
        // the code button, because its rule depends on which mode is active.
        binding.btnListMode.setVisibility(View.INVISIBLE);
        // 默认列表模式
        binding.shaderListScroll.setVisibility(View.VISIBLE);
        binding.rvSelected.setVisibility(View.INVISIBLE);
        binding.btnSelectedHelp.setVisibility(View.INVISIBLE);

        updateEditButton();
    }

    private void showEditMode() {
        // Grid mode hides the code button outright, matching updateEditButton's rule for a visible
        // grid.
        binding.btnEditCode.setVisibility(View.INVISIBLE);
        binding.btnListMode.setVisibility(View.VISIBLE);
        binding.shaderListScroll.setVisibility(View.INVISIBLE);
        binding.rvSelected.setVisibility(View.VISIBLE);
        binding.btnSelectedHelp.setVisibility(View.VISIBLE);
    }

    // 统一处理 undo/redo
    private void applyOperation(GenerativeOp op, boolean isUndo) {
        // Undo reverses and redo replays the recorded op on project.artBlocks by position. A null
        // op or one of another type matches no branch, yet the UI is still refreshed and a save
        // still runs.
        if (project == null) return;

        if (op instanceof AddShaderOperate add) {
            GenerativeArtBlock block = add.generativeArtBlock;
            if (isUndo) {
                project.removeArtBlock(add.position);
            } else {
                project.addArtBlock(add.position, block);
            }

        } else if (op instanceof DeleteShaderOperate del) {
            if (isUndo) {
                project.addArtBlock(del.position, del.generativeArtBlock);
            } else {
                project.removeArtBlock(del.position);
            }

        } else if (op instanceof ChangeShaderParamOperate cp) {
            // A parameter change is undone or redone by replacing the block at the recorded index
            // with the stored old or new version.
            if (isUndo) {
                project.removeArtBlock(cp.position);
                project.addArtBlock(cp.position, cp.preGenerativeArtBlock);
            } else {
                project.removeArtBlock(cp.position);
                project.addArtBlock(cp.position, cp.curGenerativeArtBlock);
            }

        } else if (op instanceof SwapShaderOperate sw) {
            // Reorders restore a whole list; for example, undoing [B, C, A] clears the list and
            // refills it with the pre-drag snapshot [A, B, C].
            if (isUndo) {
                project.artBlocks.clear();
                project.artBlocks.addAll(sw.getPreGenerativeArtBlocks());
            } else {
                project.artBlocks.clear();
                project.artBlocks.addAll(sw.getCurGenerativeArtBlocks());
            }
        }

        // 刷新 UI
        updateUi(true);

        // 保存
        saveProjectInternal(false, false, null);
    }

    private void showHintDialog(String tips) {
        new HintDialog(this, null, tips).show();
    }

    /**
     * Touches on the transform view drive the canvas transform: onDown starts a gesture and shows
     * handles, any move hides them and feeds the tracker, and onUp ends the gesture and saves.
     */
    private final TransformViewHolder.TransformListener transformListener = new TransformViewHolder.TransformListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            // 触摸按下
            touchTracker.onTouchStart(event);
            binding.transformView.needsRedraw = true;
            binding.transformView.interacting = true;
            binding.transformView.showHandles = true;
            return true;
        }

        @Override
        public void onMultiMove(MotionEvent event) {
            // Handles are hidden as soon as movement begins.
            if (binding.transformView.showHandles) {
                binding.transformView.showHandles = false;
            }
            touchTracker.onTouchMove(event);
            renderer.setTransform(touchTracker.getTransform());
        }

        @Override
        public void onPointerUp(MotionEvent event) {
            // 多指抬起：更新跟踪器状态
            touchTracker.onPointerUp(event);
        }

        @Override
        public void onPointerDown(MotionEvent event) {
            // 双指按下后不再处理单指移动
            if (event.getPointerCount() == 2) {
                // Once a second finger lands, needsRedraw is cleared, so onSingleMove ignores the
                // remaining finger until the next onDown sets it again.
                binding.transformView.needsRedraw = false;
            }
        }

        @Override
        public void onUp(MotionEvent event) {
            // 触摸抬起：重置跟踪器并静默保存
            touchTracker.reset();
            // Transform gestures record no undo operation; their result is kept only through the
            // silent save below.
            binding.transformView.interacting = false;
            binding.transformView.showHandles = false;
            saveSilently(false, null);
        }

        @Override
        public void onSingleMove(MotionEvent event) {
            if (!binding.transformView.needsRedraw) {
                // 多指触摸后忽略移动更新
                return;
            }
            if (binding.transformView.showHandles) {
                binding.transformView.showHandles = false;
            }
            touchTracker.onTouchMove(event);
            renderer.setTransform(touchTracker.getTransform());
        }
    };

    /**
     * Only transform changes are acted on, pushing the tracker's current transform to the
     * renderer; gesture start and end do nothing.
     */
    private final TouchTracker.TouchTrackerListener touchTrackerListener = new TouchTracker.TouchTrackerListener() {
        @Override
        public void onGestureStart() {
        }

        @Override
        public void onTransformChanged() {
            renderer.setTransform(touchTracker.getTransform());
        }

        @Override
        public void onGestureEnd() {
        }
    };

}
