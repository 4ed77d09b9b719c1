/*
 * Shows a list of a user's projects of several kinds as half-screen-wide cards, plus one footer
 * row after the last project. setProjects picks a layout kind (viewType) from the first element.
 * For each card, bind sets its height from that kind and limits the aspect ratio. It then hands
 * the project to a bind helper chosen by its runtime class; the helper switches status overlays
 * and decides whether Glide loads the thumbnail. Holders watch the activity's
 * ProjectGroupViewModel: mode 0 is normal, and mode 1 lets failed projects be selected for
 * deletion. The no-argument constructor makes a picker that keeps only finished, legal dream
 * projects. setSelectedId rebinds with a payload, which only restarts the progress animation.
 */
package com.dranonix.art.generator.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.res.BuildFlavor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranonix.art.generator.activity.save.ReportStatusView2;
import com.dranonix.art.generator.activity.ViewModelBaseActivity;
import com.dranonix.art.generator.bean.aiabatract.AiAbstractDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.bean.aidream.MvProject;
import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.dranonix.art.generator.helper.ProjectHelper;
import com.dranonix.art.generator.helper.ProjectStateConstants;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.view.ImageCompareView;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.ProjectGroupViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.billing.BillingManager;
import app.ui.binding.ProjectItemBinding;

import com.bumptech.glide.signature.ObjectKey;

import com.dranonix.art.generator.utils.JsonUtils;

import java.util.List;

/**
 * Position i below getItemCount() - 1 shows projects.get(i); the last position is the footer and
 * is never looked up in projects.
 */
public class ProjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host callbacks: onDelete comes from a card's delete button, onItemClick from normal-mode
     * taps and from the report overlays, and onEditModeChanged from the before/after compare view
     * in normal mode.
     */
    public interface ReferenceImage {
        void onDelete(BaseProject item);
        void onItemClick(BaseProject item);
        void onEditModeChanged(boolean isEditMode);
    }

    /**
     * May be null, which gives zero rows and no footer; in pick mode it holds a filtered copy
     * instead of the caller's list.
     */
    private List<BaseProject> projects;
    private ReferenceImage listener;
    private Context context;
    private int itemSize; // 动态计算的item宽高
    /**
     * One animator for the whole adapter, not one per holder, so starting or cancelling it affects
     * whichever card is animating.
     */
    private ValueAnimator progressAnimator;
    private int viewType = 0; // 0 默认是项目列表item 1 梦库或mv列表 2 ai形象列表 3 AiExpand列表
    /**
     * Compared only in updateProgress against AiDreamProjectInfo.id to pick the card whose
     * progress bar animates.
     */
    private long selectedId;

    /**
     * Context may be null here (the no-argument constructor passes null); onCreateViewHolder then
     * fills it in from the parent view.
     */
    public ProjectListAdapter(Context context) {
        this.context = context;
        // Only a first value; onCreateViewHolder replaces it each time it creates a project
        // holder.
        this.itemSize = (int) (DisplayUtils.getScreenWidth() / 2f);
        init();
    }

    /**
     * The picker of the media select screen: only finished, legal dream projects, and a tap hands
     * the project to the OnProjectClickListener.
     */
    public ProjectListAdapter() {
        this(null);
        pickMode = true;
    }

    public interface OnProjectClickListener {
        void onProjectClick(BaseProject project);
    }

    /**
     * Set only by the no-argument constructor; it changes what setProjects keeps, not how a tap is
     * routed.
     */
    private boolean pickMode;
    /**
     * When set, it receives every root and compare-view tap before the view model is checked, so
     * delete-mode selection never runs.
     */
    private OnProjectClickListener projectClickListener;

    public void setOnProjectClickListener(OnProjectClickListener listener) {
        this.projectClickListener = listener;
    }

    private void init() {
        ProjectGroupViewModel viewModel = getViewModel();
    }

    /**
     * Forwarded only in normal mode, or when there is no view model, so dragging the compare view
     * in delete mode doesn't reach the host.
     */
    private void dispatchEditMode(boolean isEditMode) {
        ProjectGroupViewModel viewModel = getViewModel();
        // mode 0 为普通模式
        if (viewModel == null || viewModel.getMode().getValue() == 0) {
            if (listener != null) {
                listener.onEditModeChanged(isEditMode);
            }
        }
    }

    /**
     * Order matters: the pick listener wins first. Then any mode other than 1 opens the item. In
     * mode 1 only failed projects toggle selection; any other project shows one of two toasts,
     * picked by whether the view model's project state equals the processing code.
     */
    private void handleItemClick(BaseProject item) {
        if (item == null)
            return;
        if (projectClickListener != null) {
            projectClickListener.onProjectClick(item);
            return;
        }
        ProjectGroupViewModel viewModel = getViewModel();
        // mode 1 为删除模式
        if (viewModel == null || viewModel.getMode().getValue() != 1) {
            if (listener != null) {
                listener.onItemClick(item);
            }
            return;
        }
        // 删除模式处理
        if (ProjectHelper.isFailed(item)) { // 实际的失败项目
            viewModel.toggleSelection(item);
        } else if (viewModel.getProjectState().getValue() == ProjectStateConstants.processing.getCode()) {
            ToastUtils.show(context.getString(R.string.delete_process_project_tip));
        } else {
            ToastUtils.show(context.getString(R.string.operate_process_project_tip));
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, so an empty list still yields one row while a null list yields
        // none.
        return projects == null ? 0 : projects.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout resource ids double as view types, and onCreateViewHolder compares against the
        // same ids.
        if (position == getItemCount() - 1) {
            return R.layout.rv_item_empty_view;
        }
        return R.layout.rv_item_project;
    }

    /**
     * Returns null unless the context is a ViewModelBaseActivity; every caller treats null as
     * normal mode.
     */
    public ProjectGroupViewModel getViewModel() {
        if (context instanceof ViewModelBaseActivity) {
            ViewModelBaseActivity fragmentActivity = (ViewModelBaseActivity) context;
            // Looked up on every call; the adapter keeps no reference to the view model.
            return fragmentActivity.getViewModelProviderHolder().get().get(ProjectGroupViewModel.class);
        }
        return null;
    }

    /**
     * Holds the binding and the project bound last; all click handlers read that project field.
     * The compare view is created in code and added to fill cardViewOtherContain.
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder {
        ProjectItemBinding binding;
        private BaseProject project;
        private ImageCompareView compareView;
        public ProjectViewHolder(ProjectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.compareView = new ImageCompareView(binding.getRoot().getContext());
            this.binding.cardViewOtherContain.addView(compareView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));

            // Subscribes once per holder, with the activity as lifecycle owner, so observers live
            // as long as the activity rather than the row. This needs context to be set, which
            // onCreateViewHolder guarantees.
            observeViewModel();

        }

        /**
         * The refresh signal's value is ignored; any emission just redraws the selection icon from
         * the view model.
         */
        private void onCheckedChanged(Boolean checked) {
            updateSelectIcon();
        }

        private void onProgressUpdate(ValueAnimator valueAnimator) {
            int progress = (int) valueAnimator.getAnimatedValue();
            binding.progressSeekbar.setProgress(progress);
        }
        private void onErrorProgressUpdate(ValueAnimator valueAnimator) {
            int progress = (int) valueAnimator.getAnimatedValue();
            binding.progressSeekbarError.setProgress(progress);
        }

        /**
         * Limits for width divided by height: 16/9 is the widest card allowed and 9/16 the
         * tallest.
         */
        private final float maxRatio = 16f / 9f;
        private final float minRatio = 9f / 16f;

        /**
         * Changes only sizes[1] and keeps the width. For example {500, 1000} has ratio 0.5, is
         * raised to 0.5625, and the height becomes 500 / 0.5625 = 888. {500, 200} has ratio 2.5,
         * is lowered to 1.777…, and the height becomes 281. A null, short or non-positive array is
         * left unchanged.
         */
        private void clampRatio(int[] sizes) {
            if (sizes == null || sizes.length < 2 || sizes[0] <= 0 || sizes[1] <= 0)
                return;
            float ratio = sizes[0] * 1f / sizes[1];
            ratio=Math.max(minRatio, Math.min(maxRatio, ratio));
            if (ratio == 0)
                return;
            int height = (int)(sizes[0] / ratio);
            sizes[1] = height;
        }

        /**
         * With no view model (for example a picker built without an activity context) nothing is
         * observed, and every mode check treats the holder as normal mode.
         */
        private void observeViewModel() {

            ProjectGroupViewModel viewModel = getViewModel();

            if (viewModel == null)
                return;

            // A mode change redraws all three mode-dependent parts: selection icon, delete button
            // and compare-view dragging.
            viewModel.getMode().observe(getLifecycleOwner(), this::onModeChanged);
            viewModel.getRefreshSignal().observe(getLifecycleOwner(), this::onCheckedChanged);
        }

        /**
         * This decides the delete button's final state, since bind calls it after the bind
         * helpers: visible only for a failed project in normal mode (or with no view model), and
         * invisible in any other mode.
         */
        private void updateDeleteVisibility() {
            boolean isFailure = project == null ? false : ProjectHelper.isFailed(project);
            // 模式判定
            ProjectGroupViewModel viewModel = getViewModel();
            boolean isDeleteMode = viewModel == null ? isFailure : (viewModel.getMode().getValue() == 0 ? isFailure : false);
            binding.ivDelete.setVisibility(isDeleteMode ? View.VISIBLE : View.INVISIBLE);
        }

        private void updateSelectIcon() {
            // 模式判定
            ProjectGroupViewModel viewModel = getViewModel();
            // The selection icon appears only outside mode 0 and only for failed projects,
            // matching the items handleItemClick lets the user toggle.
            if (viewModel == null || viewModel.getMode().getValue() == 0 || project == null || !ProjectHelper.isFailed(project)) {
                binding.ivDeleteSelect.setVisibility(View.INVISIBLE);
                return;
            }
            binding.ivDeleteSelect.setVisibility(View.VISIBLE);
            boolean isSelected = viewModel.isSelected(project);
            if (isSelected) {
                binding.ivDeleteSelect.setImageResource(R.drawable.icon_batch_remove_choosed);
            } else {
                binding.ivDeleteSelect.setImageResource(R.drawable.icon_batch_remove_def);
            }
        }
        private void updateMoveState() {
            if (compareView != null) {
                ProjectGroupViewModel viewModel = getViewModel();
                // The before/after slider can be dragged only in normal mode, so in delete mode a
                // touch goes to the card instead.
                if (viewModel == null || viewModel.getMode().getValue() == 0) {
                    compareView.setCanMove(true);
                } else {
                    compareView.setCanMove(false);
                }
            }
        }

        private void onModeChanged(Integer adapterMode) {
            updateSelectIcon();
            updateDeleteVisibility();
            updateMoveState();
        }


        /**
         * Holders are reused, so every bind first hides the overlays any project type may have
         * shown; each bind helper then turns on only what its state needs.
         */
        private void resetViews() {
            binding.ivCover.setVisibility(View.INVISIBLE);
            binding.tvPrompt.setVisibility(View.GONE);
            binding.rlWaitingArea.setVisibility(View.INVISIBLE);
            binding.rlErrorArea.setVisibility(View.INVISIBLE);
            binding.ivEditedMovePic.setVisibility(View.GONE);
            binding.ivFolderIcon.setVisibility(View.INVISIBLE);
            binding.flAiProfile.setVisibility(View.GONE);
            binding.rlNoProfileArea.setVisibility(View.GONE);
            if(compareView!=null)
                compareView.setVisibility(View.GONE);
            if(compareView!=null)
                compareView.reset();
            binding.tvDebugProjectId.setVisibility(View.INVISIBLE);
            binding.tvDebugBtnExport.setVisibility(View.GONE);
            binding.ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        private void onExportClick(AiDreamProjectInfo item, View v) {
            // The draft lookup and file write run off the main thread.
            ThreadUtils.runAsync(() -> exportInfo(item));
        }

        private void exportInfo(AiDreamProjectInfo item) {
            DraftManager dm = DraftManager.getInstance();
            // Reads the full draft by the project id and writes it as JSON into the export
            // directory, in a file named after its taskId with a .txt suffix; the toast reports
            // the path whether or not the write worked.
            AiDreamDraft draft = dm.getDraft(item.id);
            String filePath = StoragePaths.getInstance().getExportDir() + draft.taskId + ".txt";
            if (FileUtils.writeText(JsonUtils.toJson(draft), filePath)) {
                ToastUtils.show("导出成功：" + filePath);
            } else {
                ToastUtils.show("导出失败：" + filePath);
            }
        }

        private void bindTitle(String id) {
        }


        /**
         * Returns whether bind should load the thumbnail. Submit states 0 and 2 both fall through
         * to the final return true, so the cover request still runs behind the upload or damaged
         * overlay. Otherwise state code 0 shows the cover, state code 3 shows the error area, and
         * any other code shows the waiting area; those last two return false.
         */
        private boolean bindExpandDraft(AiExpandDraft profileDraft) {
            binding.flOther.setVisibility(View.GONE);
            binding.tvPrompt.setVisibility(View.GONE);
            binding.progressSeekbarError.setVisibility(View.GONE);
            //  任务提交时主体内容
            if (profileDraft.getSubmitState() == 0) {
                binding.rlErrorArea.setVisibility(View.VISIBLE);
                // load gif
                Glide.with(binding.ivErrorArea).load(R.drawable.pop_inset_upload).into(binding.ivErrorArea);
                binding.ivDelete.setVisibility(View.INVISIBLE);
                startUploadAnimation();
            } else if (profileDraft.getSubmitState() == 2) {
                binding.rlErrorArea.setVisibility(View.VISIBLE);
                Glide.with(binding.ivErrorArea).load(R.drawable.history_img_damaged).into(binding.ivErrorArea);
                binding.ivDelete.setVisibility(View.VISIBLE);
            } else {
                int taskState = profileDraft.getStateCode();
                if(taskState == 0) {
                    binding.rlWaitingArea.setVisibility(View.INVISIBLE);
                    binding.rlErrorArea.setVisibility(View.INVISIBLE);
                    binding.ivCover.setVisibility(View.VISIBLE);
                    return true;
                } else if (taskState == 3) {
                    binding.rlErrorArea.setVisibility(View.VISIBLE);
                    binding.ivCover.setVisibility(View.INVISIBLE);
                    return false;
                } else {
                    binding.rlWaitingArea.setVisibility(View.VISIBLE);
                    binding.ivCover.setVisibility(View.INVISIBLE);
                    return false;
                }
            }

            return true;
        }

        /**
         * Returns true only on one path: submit state other than 0 or 2, state code 0, and neither
         * an illegal censor result nor an accepted report. Every other path ends at the return
         * false at the bottom, so bind skips the thumbnail.
         */
        private boolean bindDreamInfo(int[] coverSize, AiDreamProjectInfo info) {
            binding.tvPrompt.setVisibility(View.VISIBLE);
            if (info.showPrompt == null) {
                binding.tvPrompt.setVisibility(View.INVISIBLE);
            } else {
                binding.tvPrompt.setText(info.showPrompt);
            }

            // The report overlay is added on each bind, so the container is cleared first; without
            // it a reused holder would stack overlays.
            binding.flOther.removeAllViews();
            binding.progressSeekbarError.setVisibility(View.GONE);
            //  任务提交时主体内容
            if (info.submitState == 0) {
                binding.rlErrorArea.setVisibility(View.VISIBLE);
                // load gif
                Glide.with(binding.ivErrorArea).load(R.drawable.pop_inset_upload).into(binding.ivErrorArea);
                binding.ivDelete.setVisibility(View.INVISIBLE);
                startUploadAnimation();
            } else if (info.submitState == 2) {
                binding.rlErrorArea.setVisibility(View.VISIBLE);
                Glide.with(binding.ivErrorArea).load(R.drawable.history_img_damaged).into(binding.ivErrorArea);
                binding.ivDelete.setVisibility(View.VISIBLE);
            } else {
                boolean isReport = false;
                if (info.stateCode == 0) {
                    binding.ivDelete.setVisibility(View.VISIBLE);
                    binding.ivIllegalTag.setVisibility(View.GONE);
                    // 看是否被举报
                    if (info.isReportSuccess()) {
                        // The report overlay's tap goes straight to listener.onItemClick, skipping
                        // the pick listener and delete-mode handling.
                        View otherView = new ReportStatusView2(context, info.reportState);
                        otherView.setOnClickListener((View.OnClickListener) this::onReportClick);
                        binding.flOther.addView(otherView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // 被举报，按非法结果处理
                        isReport = true;
                    }
                    int result = info.imgCensorConclusion;
                    // A stored conclusion of 1 means the value is looked up in AppStateHolder by
                    // project id; any other value is used as stored.
                    int conclusion = result == 1 ? AppStateHolder.getInstance().getCensorConclusion(info.id) : result;
                    boolean isIllegal = AiDreamProjectInfo.isIllegalResult(conclusion);

                    if (!(isIllegal || isReport)) {
                        binding.ivCover.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivCover.setVisibility(View.GONE);
                        binding.ivIllegalTag.setVisibility(View.VISIBLE);
                        binding.tvPrompt.setVisibility(View.GONE);
                    }
                    if (!(isIllegal || isReport)) {
                        if (info.showBeforeAfter) {
                            // The compare view gets the before image, the thumbnail, the cover
                            // size and half the screen width. Its finished callback goes through
                            // handleItemClick, so pick and delete-mode rules still apply to a tap
                            // there.
                            compareView.setImages(info.beforePath, info.getUsedThumbPath(), coverSize, DisplayUtils.getScreenWidth() / 2, new ImageCompareView.ImageCompareListener() {

                                @Override
                                public void onFinished() {
                                    handleItemClick(project);
                                }

                                @Override
                                public void onEditModeChanged(boolean isEditMode) {
                                    ProjectListAdapter.this.dispatchEditMode(isEditMode);
                                }

                            });
                            // itemSize is the width onCreateViewHolder computed last, not the
                            // width bind just gave this card.
                            compareView.setViewW(itemSize);
                            compareView.setVisibility(View.VISIBLE);
                        }
                    }

                    if (!(isIllegal || isReport)) {
                        return true;
                    }

                } else if (info.stateCode == 2
                        || info.stateCode == 1) {
                    // Both state codes 1 and 2 show the waiting area and hide the cover.
                    binding.rlWaitingArea.setVisibility(View.VISIBLE);
                    binding.ivIllegalTag.setVisibility(View.GONE);
                    binding.ivCover.setVisibility(View.GONE);
                } else if (info.isLoadingDraft()) {
                    // Leaves the cover as resetViews left it (invisible) and shows the waiting
                    // area.
                    binding.rlWaitingArea.setVisibility(View.VISIBLE);
                    binding.ivIllegalTag.setVisibility(View.GONE);
                } else if (info.stateCode == 3) { // 处理失败
                    binding.rlErrorArea.setVisibility(View.VISIBLE);
                    Glide.with(binding.ivErrorArea).load(R.drawable.history_img_damaged).into(binding.ivErrorArea);
                    binding.ivDelete.setVisibility(View.VISIBLE);
                }
            }

            // Debug builds only: an export button writes this project's draft as JSON through
            // exportInfo.
            if (BuildFlavor.CURRENT == BuildFlavor.DEBUG) {
                binding.tvDebugBtnExport.setVisibility(View.VISIBLE);
                binding.tvDebugBtnExport.setOnClickListener((v) -> onExportClick(info, v));
            }

            if (info.hasEditEffectMovePic) {
                binding.ivEditedMovePic.setVisibility(View.VISIBLE);
            }

            return false;
        }

        /**
         * Each call makes its own animator from 10 to 90 over ten seconds; only this method holds
         * it, unlike progressAnimator.
         */
        private void startUploadAnimation() {
            binding.progressSeekbarError.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(10, 90);
            valueAnimator.setDuration(10000L);
            valueAnimator.addUpdateListener(this::onErrorProgressUpdate);
            valueAnimator.start();
        }

        /**
         * Any running shared animator is cancelled first, so only one card's bar animates at a
         * time, going from 10 to 95 over fifteen seconds.
         */
        private void startProgressAnimation() {
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
            progressAnimator = ValueAnimator.ofInt(10, 95); // 10%到95%
            progressAnimator.setDuration(15000L);
            progressAnimator.addUpdateListener(this::onProgressUpdate);
            progressAnimator.start();
        }

        /**
         * Profile drafts never turn off the thumbnail in bind, so the cover is always requested.
         * Task state 2 shows the error area. Otherwise an empty thumbnail that isn't fully
         * reported shows the waiting area. A fully deleted profile shows the no-profile area
         * instead of the cover, and a fully reported, undeleted one shows a report overlay whose
         * tap opens the item.
         */
        private void bindProfileDraft(AiProfileDraft profileDraft) {
            binding.flOther.removeAllViews();
            //  任务提交时主体内容
            String thumbnail = profileDraft.thumbnail;
            if (profileDraft.taskState == 2)
                binding.rlErrorArea.setVisibility(View.VISIBLE);
            else if (TextUtils.isEmpty(thumbnail) && !profileDraft.isAllReport)
                binding.rlWaitingArea.setVisibility(View.VISIBLE);


            //  当前全部删除，显示删除样式
            if (profileDraft.isAllDelete) {
                binding.ivCover.setVisibility(View.INVISIBLE);
                binding.flOther.removeAllViews();
                binding.rlNoProfileArea.setVisibility(View.VISIBLE);
            } else {
                binding.ivCover.setVisibility(View.VISIBLE);
                binding.ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }


            if (!profileDraft.isAllDelete && profileDraft.isAllReport) {
                View otherView = new ReportStatusView2(context, 0);
                otherView.setOnClickListener((View.OnClickListener) this::onDetailClick);
                binding.flOther.addView(otherView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                binding.ivCover.setVisibility(View.INVISIBLE);
            }

            binding.flAiProfile.setVisibility(View.VISIBLE);
            // The profile image frame is shown for every profile draft, whatever its state.
            Glide.with(binding.ivAiProfile).load(profileDraft.getDisplayTwinsPath()).into(binding.ivAiProfile);
        }

        /**
         * An empty project name falls back to a string resource. The submit-state branches match
         * the other drafts, and then task states 1, 2 and 3 show waiting, error and illegal views.
         * Any other state shows the cover cropped, and bind loads the thumbnail only for task
         * state 0.
         */
        private void bindMvDraft(MvDraft draft) {

            binding.flOther.setVisibility(View.GONE);
            binding.ivIllegalTag.setVisibility(View.GONE);
            binding.tvPrompt.setVisibility(View.VISIBLE);
            binding.progressSeekbarError.setVisibility(View.GONE);
            if(TextUtils.isEmpty(draft.projectName)){
                binding.tvPrompt.setText(R.string.history_page_item_mv_draft_name);
            }else{
                binding.tvPrompt.setText(draft.projectName);
            }
            //  任务提交时主体内容
            if (draft.submitState == 0) {
                binding.rlErrorArea.setVisibility(View.VISIBLE);
                // load gif
                Glide.with(binding.ivErrorArea).load(R.drawable.pop_inset_upload).into(binding.ivErrorArea);
                binding.ivDelete.setVisibility(View.INVISIBLE);
                startUploadAnimation();
            } else if (draft.submitState == 2) {
                binding.rlErrorArea.setVisibility(View.VISIBLE);
                Glide.with(binding.ivErrorArea).load(R.drawable.history_img_damaged).into(binding.ivErrorArea);
                binding.ivDelete.setVisibility(View.VISIBLE);
            } else {
                if (draft.taskState == 1) {
                    binding.rlWaitingArea.setVisibility(View.VISIBLE);
                } else if (draft.taskState == 2) {
                    binding.rlErrorArea.setVisibility(View.VISIBLE);
                } else if (draft.taskState == 3) {
                    binding.ivCover.setVisibility(View.GONE);
                    binding.ivIllegalTag.setVisibility(View.VISIBLE);
                } else {
                    binding.ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    binding.ivCover.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Sends the bound project whatever the mode; only the button's visibility limits when it
         * can be pressed.
         */
        private void onDeleteClick(View v) {
            if (listener != null) {
                listener.onDelete(project);
            }
        }

        private void onRootClick(View v) {
            handleItemClick(project);
        }

        private void onReportClick(View v) {
            if (listener != null) {
                listener.onItemClick(project);
            }
        }

        private void onDetailClick(View v) {
            if (listener != null) {
                listener.onItemClick(project);
            }
        }

        /**
         * The payload path: only an AiDreamProjectInfo whose id equals selectedId restarts the
         * shared progress animation, and no other view changes.
         */
        public void updateProgress(int position) {
            BaseProject item = projects.get(position);
            if (item instanceof AiDreamProjectInfo) {
                AiDreamProjectInfo info = (AiDreamProjectInfo) item;
                if (info.id == selectedId) {
                    startProgressAnimation();
                }
            }
        }


        /**
         * Sizes the card, resets it, then binds by runtime class. The width is (screen − 14dp) /
         * 2; on a 1080px screen at density 3 that is (1080 − 42) / 2 = 519, square unless viewType
         * changes the height.
         */
        public void bind(int position) {

            View itemView = binding.getRoot();
            int w = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(7 * 2)) / 2;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.width = w;
            lp.height = w;

            int[] coverSize = new int[]{w, w};
            //获取item的大小信息
            switch (viewType) {
                case 1: // 梦库和mv项目列表按项目比例
                {
                    // Uses the holder's adapter position to look up the item that sets the height;
                    // the position argument is used for the project bound below.
                    BaseProject item = projects.get(getAbsoluteAdapterPosition());
                    if (item instanceof AiDreamProjectInfo) {
                        float adapterRatio = ((AiDreamProjectInfo) item).getProjectAdapterRatioValue();
                        // Height is width divided by the project's ratio; for example a ratio of
                        // 0.75 gives 519 / 0.75 = 692.
                        lp.height = (int) (lp.width / adapterRatio);
                    } else if(item instanceof MvDraft) {
                        MvDraft draft = (MvDraft) item;
                        MvProjectManager dm = MvProjectManager.getInstance();
                        // An MV card takes its ratio from the first dream draft of its project,
                        // turned into a ratio by DraftManager.getUploadRatio; with no drafts it
                        // uses 3:4.
                        MvProject mvProject = dm.findProjectOfDraft(draft);
                        List<AiDreamDraft> drafts = mvProject.aiDreamDrafts;
                        if(drafts != null && !drafts.isEmpty()) {
                            AiDreamDraft data = drafts.get(0);
                            Log.e("ProjectAdapter", "resetViewSize: " + data.getResultRatio());
                            lp.height = (int) (lp.width / DraftManager.getUploadRatio(data.getResultRatio()));
                        } else {
                            lp.height = (int) (lp.width / (3f / 4f));
                        }
                    }

                    coverSize[1] = lp.height;
                }
                break;
                case 2: // ai 形象列表是3:4的图片
                {
                    // 3:4 portrait: 519 / 0.75 = 692.
                    lp.height = (int) (lp.width / (3f / 4f));
                    coverSize[1] = lp.height;
                }
                break;
                case 3:
                {
                    BaseProject item = projects.get(getAbsoluteAdapterPosition());
                    if (item instanceof AiExpandDraft) {
                        // Expand drafts use the ratio from AiExpandDraftManager; a ratio of 0
                        // skips the division and keeps the card square.
                        float aspectRatio = AiExpandDraftManager.getInstance().getAspectRatio((AiExpandDraft) item);
                        // 比例为 0 时保持正方形
                        if(aspectRatio!=0)
                            lp.height = (int) (lp.width / aspectRatio);
                    }
                    coverSize[1] = lp.height;
                }
                break;
            }

            clampRatio(coverSize);
            // coverSize[0] equals lp.width, so this applies the clamped height. Multiplying first
            // keeps integer precision.
            lp.height = lp.width * coverSize[1] / coverSize[0];

            // Added after clamping, so the extra 20dp for the text row is not part of coverSize.
            if(viewType == 1) // mv、梦库又多了一个文字说明，高度增加意思一下
                lp.height += DisplayUtils.dpToPx(20);

            // In the 519 × 692 example the ratio 0.75 lies inside the limits, so the height stays
            // 692, and viewType 1 then adds 20dp (60px) for a final 752.
            itemView.setLayoutParams(lp);

            // Set before resetViews and the bind helpers, since they and every click handler read
            // this field.
            project = projects.get(position);
            resetViews();

            // 设置删除按钮点击事件
            binding.ivDelete.setOnClickListener(this::onDeleteClick);

            // Defaults used by the cover request: FIT_XY scale, an empty signature key and loading
            // enabled, which the type branches below may change.
            ImageView.ScaleType coverType = ImageView.ScaleType.FIT_XY;
            String thumbPath;
            String id;
            Object updateTime = "";
            boolean showPhoto = true;
            if (project instanceof GenerativeProject) {
                binding.ivCover.setVisibility(View.VISIBLE);
                binding.ivDelete.setVisibility(View.VISIBLE);
                GenerativeProject generativeProject = (GenerativeProject) project;
                // The path is built from the project id, and the cache key is the last-modified
                // date, so an edited project gets a fresh image.
                thumbPath = GenerativeProject.getThumbnailPath(generativeProject.projectID);
                updateTime = ((GenerativeProject) project).lastModifiedDate;
                id = String.valueOf(((GenerativeProject) project).projectID);
            } else if (project instanceof AiProfileDraft) {
                AiProfileDraft profile = (AiProfileDraft) project;
                thumbPath = profile.thumbnail;
                id = String.valueOf(profile.id);
                bindProfileDraft(profile);
            } else if (project instanceof MvDraft) {
                MvDraft draft = (MvDraft) project;
                thumbPath = draft.getUsedThumbPath();
                showPhoto = draft.taskState == 0;
                id = String.valueOf(draft.id);
                // Adding 0 or 1 by VIP status makes the cache key differ between the two states,
                // so Glide reloads the thumbnail when membership changes.
                updateTime = draft.getUpdateTime() + (BillingManager.isVip() ? 0 : 1);
                bindMvDraft(draft);
            } else if (project instanceof AiDreamProjectInfo) {
                AiDreamProjectInfo info = (AiDreamProjectInfo) project;
                thumbPath = info.getUsedThumbPath();
                id = String.valueOf(info.id);
                coverType = ImageView.ScaleType.CENTER_CROP;
                updateTime = info.getUpdateTime() + (BillingManager.isVip() ? 0 : 1);
                int result = info.imgCensorConclusion;
                result = result == 1 ? AppStateHolder.getInstance().getCensorConclusion(info.id) : result;
                boolean isIll = AiDreamProjectInfo.isIllegalResult(result);
                // Both conditions must hold; bindDreamInfo runs either way, so its overlays are
                // set even when the cover isn't loaded.
                showPhoto = bindDreamInfo(coverSize, info) && !isIll;
            } else if (project instanceof AiAbstractDraft) {
                // Aiabstract 的项目展示同项目
                binding.ivCover.setVisibility(View.VISIBLE);
                binding.ivDelete.setVisibility(View.VISIBLE);
                AiAbstractDraft draft = (AiAbstractDraft) project;
                thumbPath = draft.getUsedThumbPath();
                id = String.valueOf(draft.id);
                updateTime = draft.getUpdateTime();
            } else if (project instanceof AiExpandDraft) {
                // 二创 的项目展示同项目
                binding.ivCover.setVisibility(View.VISIBLE);
                binding.ivDelete.setVisibility(View.VISIBLE);
                AiExpandDraft draft = (AiExpandDraft) project;
                thumbPath = draft.getExpandImgPath();
                // The id comes from the draft's base project id, not a numeric draft id.
                id = draft.getBaseProjectId();
                updateTime = draft.getUpdateTime();
                coverType = ImageView.ScaleType.CENTER_CROP;
                showPhoto = bindExpandDraft(draft);
            } else {
                thumbPath = "";
                id = "";
            }
            if (showPhoto) {
                // The ObjectKey signature ties the cached bitmap to updateTime, so a new value
                // forces a reload. The override decodes at the card's clamped cover size.
                Glide.with(context).load(thumbPath)
                        .centerCrop()
                        .apply(new RequestOptions()
                                .signature(new ObjectKey(updateTime)))
                        .override(coverSize[0], coverSize[1])
                        .into(binding.ivCover);
            }

            // Applied after the request, so the scale type picked by the type branch wins over any
            // set by a bind helper.
            binding.ivCover.setScaleType(coverType);
            // These three run last, so mode-dependent visibility wins over whatever the bind
            // helpers set on the same views.
            updateSelectIcon();
            updateDeleteVisibility();
            updateMoveState();
            bindTitle(id);

            // 为 root_container 设置点击事件
            binding.getRoot().setOnClickListener(this::onRootClick);
        }
    }

    /**
     * Footer row with no data; onBindViewHolder leaves it untouched.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 将空布局设置为占满一行
        if (holder.getItemViewType() == R.layout.rv_item_empty_view) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams sglp =
                        (StaggeredGridLayoutManager.LayoutParams) lp;
                sglp.setFullSpan(true);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Cancels the shared animator whenever any holder detaches, not only the one that started
        // it.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Covers the no-argument constructor: after the first holder is created, the mode checks
        // and the lifecycle owner can use the parent's context.
        if (context == null) {
            context = parent.getContext();
        }
        // 动态调整item宽高为正方形
        if (viewType == R.layout.rv_item_empty_view) {
            // 创建空布局
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_empty_view, parent, false);
            return new EmptyViewHolder(emptyView);
        }

        // 原项目项布局
        ProjectItemBinding binding = ProjectItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View itemView = binding.getRoot();

        // Every new project holder rewrites itemSize as (screen − 46dp) / 2, for example (1080 −
        // 138) / 2 = 471. bind sets width and height again on every bind, so the margins set here
        // are what remains from this method.
        itemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(23 * 2)) / 2;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        lp.width = itemSize;
        lp.height = itemSize; // 设置为正方形
        lp.setMarginStart(DisplayUtils.dpToPx(8));//左边间距
        lp.setMarginEnd(DisplayUtils.dpToPx(8));//右边间距
        lp.bottomMargin = DisplayUtils.dpToPx(15f);
        // The field this.viewType is meant here, not the parameter of the same name, which holds a
        // layout id.
        if (this.viewType == 1) { // mv、梦库又多了一个文字说明，高度增加意思一下
            lp.height += DisplayUtils.dpToPx(5);
        }
        itemView.setLayoutParams(lp);
        return new ProjectViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof ProjectViewHolder) {
            // notifyItemRangeChanged with a payload (from setSelectedId) lands in the else branch,
            // so only the progress bar changes and the card isn't rebuilt.
            if (payloads.isEmpty()) {
                // 如果 payload 为空，则正常更新
                onBindViewHolder(holder, position);
            } else {
                // 如果 payload 不为空，则仅更新进度动画
                ((ProjectViewHolder) holder).updateProgress(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProjectViewHolder) {
            ((ProjectViewHolder) holder).bind(position);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        // A context that isn't a LifecycleOwner makes this cast throw ClassCastException.
        return (LifecycleOwner) context;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        // The range includes the footer, which the payload bind ignores; every project holder runs
        // updateProgress instead of a full bind.
        this.notifyItemRangeChanged(0, getItemCount(), true);
    }

    private static boolean isFinishedDream(AiDreamProjectInfo info) {
        // Finished means submit state neither 0 nor 2 and state code 0, the same case in which
        // bindDreamInfo can show the cover.
        return info.submitState != 0 && info.submitState != 2 && info.stateCode == 0;
    }

    public void setListener(ReferenceImage listener) {
        this.listener = listener;
    }

    public void setProjects(List<BaseProject> projects) {
        if (pickMode) {
            // A null or empty list keeps the previous one; otherwise only finished dream projects
            // whose result is not illegal are offered.
            if (projects == null || projects.isEmpty()) {
                notifyDataSetChanged();
                return;
            }
            List<BaseProject> pickable = new java.util.ArrayList<>(projects.size());
            for (BaseProject project : projects) {
                if (project instanceof AiDreamProjectInfo && !((AiDreamProjectInfo) project).isIllegalResult()
                        && isFinishedDream((AiDreamProjectInfo) project)) {
                    pickable.add(project);
                }
            }
            // The filtered copy replaces the argument, so the caller's list is never stored or
            // changed in pick mode.
            projects = pickable;
        }
        this.projects = projects;
        // viewType changes only when the first element is one of the four checked classes;
        // otherwise it keeps its previous value, including on an empty list.
        if(projects != null && projects.size() != 0) {
            if (projects.get(0) instanceof AiDreamProjectInfo) this.viewType = 1;
        }

        if(projects != null && projects.size() != 0) {
            if (projects.get(0) instanceof MvDraft) this.viewType = 1;
        }

        if(projects != null && projects.size() != 0) {
            if (projects.get(0) instanceof AiProfileDraft) this.viewType = 2;
        }

        if(projects != null && projects.size() != 0) {
            if (projects.get(0) instanceof AiExpandDraft) this.viewType = 3;
        }
        // A full refresh is used because a changed viewType changes every card's height.
        notifyDataSetChanged();
    }


}
