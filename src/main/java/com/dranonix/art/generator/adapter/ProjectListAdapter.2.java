package com.dranonix.art.generator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ListUtils;
import com.dranonix.unidream.ai.drawing.R;

import app.billing.BillingManager;
import databinding.ProjectItemBinding;
import signature.CacheSignature;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of project cards followed by one trailing footer row that spans all columns.
 */
public class ProjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BaseProject> projects;
    private OnProjectClickListener listener;
    private Context context;
    private List<FileItem> selectedFiles;

    @Override
    public int getItemCount() {
        if(projects == null)
            return 0;

        // The extra slot is the footer. A null list gives no rows at all, not even the footer.
        return projects.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. When filtering left no projects, the footer is
        // the only row.
        if(position == getItemCount() - 1 ){
            // Layout ids double as view types, so onCreateViewHolder and onViewAttachedToWindow
            // compare against them directly.
            return R.layout.rv_item_empty_view;
        } else {
            return R.layout.rv_item_project;
        }
    }

    public interface OnProjectClickListener {
        void onProjectClick(BaseProject project);
    }

    public void setOnProjectClickListener(OnProjectClickListener listener) {
        this.listener = listener;
    }

    public void setProjects(List<BaseProject> projects) {
        // A null or empty argument leaves the previous list in place. Otherwise a fresh list
        // keeps, in order, only AiDreamProjectInfo entries whose illegalResult is false.
        if(ListUtils.isNotEmpty(projects)){
            this.projects = new ArrayList<>(projects.size());
            for(int i = 0;i<projects.size();i++){
                BaseProject baseProject = projects.get(i);
                //遍历找到typy为AiDreamProjectInfo的，且其中的illegalResult为false的，添加到projects中
                if( baseProject instanceof AiDreamProjectInfo && !((AiDreamProjectInfo) baseProject).isIllegalResult()) {
                    this.projects.add(baseProject);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if( holder instanceof ProjectViewHolder) {
            ProjectViewHolder viewHolder = (ProjectViewHolder) holder;
            viewHolder.bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The first parent's context is cached and later reused by bind for Glide.
        if (context == null) {
            context = parent.getContext();
        }

        if (viewType == R.layout.rv_item_empty_view) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item_empty_view, parent, false);

            return new EmptyViewHolder(itemView);

        } else {

            ProjectItemBinding binding = ProjectItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);

            return new ProjectViewHolder(binding);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder.getItemViewType() == R.layout.rv_item_empty_view){
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Full span only exists for StaggeredGridLayoutManager. Under other managers the
            // footer stays a normal cell.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutManagerParams = (StaggeredGridLayoutManager.LayoutParams)params;
                staggeredGridLayoutManagerParams.setFullSpan(true);
            }
        }
    }



    public class ProjectViewHolder extends RecyclerView.ViewHolder {

        ProjectItemBinding binding;
        private BaseProject project;

        public ProjectViewHolder(@NonNull ProjectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onItemClick(BaseProject project, View v) {
            if(listener == null) {
                return;
            }

            listener.onProjectClick(project);
        }

        public void bind(int position) {
            View itemView = binding.getRoot();
            // Two columns: half of the screen width after 14dp is taken off. For example, 1080px
            // at density 3 gives (1080 - 42) / 2 = 519px.
            int width = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(14)) / 2;

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            // Cards start square. The height is replaced by the image ratio when the project's
            // draft is found.
            layoutParams.height = width;

            project = projects.get(position);

            if(project instanceof AiDreamProjectInfo){
                AiDreamProject aiDreamProject = DraftManager.getInstance().getProject(((AiDreamProjectInfo) project).id);
                // realRatio is false for pix2pix drafts and ComfyUI tasks, and its negation is
                // what gets passed to getImageUploadRatio.
                boolean realRatio = ((AiDreamDraft)project).isPix2PixDraft() || ((AiDreamDraft)project).isComfyUITask()? false :true;
                if(aiDreamProject!=null){
                    // Height is width divided by the ratio. For example, 519px at ratio 0.75 gives
                    // 692px.
                    layoutParams.height = (int) (width / aiDreamProject.getImageUploadRatio(!realRatio));
                }
            }

            // Every card gets 20dp beyond its image height, whichever way that height was set.
            layoutParams.height = layoutParams.height + DisplayUtils.dpToPx(20);
            itemView.setLayoutParams(layoutParams);

            BaseProject project = projects.get(position);
            // Holders are recycled, so every optional view is reset here. The branches below only
            // switch views back on.
            binding.statusView.setVisibility(View.INVISIBLE);
            binding.thumbnail.setVisibility(View.INVISIBLE);
            binding.promptText.setVisibility(View.GONE);
            binding.progressView.setVisibility(View.INVISIBLE);
            binding.editEffectBadge.setVisibility(View.GONE);

            String thumbPath = "";
            Object signature = "";
            if(project instanceof AiDreamProjectInfo) {
                binding.promptText.setVisibility(View.VISIBLE);
                AiDreamProjectInfo projectInfo = (AiDreamProjectInfo) project;
                thumbPath = projectInfo.getUsedThumbPath();

                int vipFlag = BillingManager.isVip() ? 0 : 1;
                // The signature combines the update time with the VIP flag (1 when not VIP). A
                // change to either makes Glide skip its cached thumbnail.
                signature = projectInfo.getUpdateTime() + vipFlag;

                String prompt = projectInfo.showPrompt;
                if (prompt == null) {
                    binding.promptText.setVisibility(View.INVISIBLE);
                } else {
                    binding.promptText.setText(prompt);
                }

                // 设置状态
                if (projectInfo.stateCode == 0) {
                    binding.thumbnail.setVisibility(View.VISIBLE);
                }

                if(projectInfo.hasEditEffectMovePic) {
                    binding.editEffectBadge.setVisibility(View.VISIBLE);
                }
            }

            Glide.with(context)
                    .load(thumbPath)
                    .apply(
                            new RequestOptions().signature(new CacheSignature(signature))
                    )
                    .transition(GenericTransitionOptions.with(R.anim.slide_in))
                    .into(binding.thumbnail);

            binding.getRoot().setOnClickListener(v -> {
                // The lambda captures the project bound at this position, not the field.
                onItemClick(project, v);
            });

            updateSelectedBadge();

        }

        /**
         * Shows a 1-based selection order: the file at index 1 of selectedFiles shows "2". When
         * several entries match, the last one's number wins. A null list leaves the badge hidden.
         */
        public void updateSelectedBadge(){

            binding.selectedBadge.setVisibility(View.INVISIBLE);
            if(selectedFiles == null) {
                return;
            }

            for(int i = 0; i<selectedFiles.size(); i++){
                FileItem fileItem = selectedFiles.get(i);
                if(fileItem == null) {
                    continue;
                }
                if(this.project instanceof  AiDreamProjectInfo
                        && fileItem.getAiDreamDraftId() == ((AiDreamProjectInfo) this.project).id
                ) {
                    binding.selectedBadge.setVisibility(View.VISIBLE);
                    binding.selectedIndexText.setText(String.valueOf(i+1));
                }
            }
        }
    }
}
