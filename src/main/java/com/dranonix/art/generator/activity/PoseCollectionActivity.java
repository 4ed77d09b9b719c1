/*
 * Shows the saved favourite poses in a two-column grid, loaded from FavorPoseManager into the
 * poses list that the adapter reads directly. The grid has two modes over that list: normal mode,
 * where each card has use, edit and settings buttons, and selecting mode, where taps toggle ids in
 * picked for batch deletion. A settings panel opens for one pose at a time through settingPose.
 * Renames and deletes change poses in memory and then write the whole list back through save;
 * reload rebuilds poses from the manager on create and after the editor returns.
 */
package com.dranonix.art.generator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranonix.art.generator.activity.poseEditor.PoseEditActivity;
import com.dranonix.art.generator.bean.favorPose.FavorPoseCollection;
import com.dranonix.art.generator.bean.favorPose.FavorPoseProfile;
import com.dranonix.art.generator.dialog.CollectionNameDialog;
import com.dranonix.art.generator.dialog.DeleteConfirmDialog;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.ui.binding.FavorPoseItemBinding;
import app.ui.binding.PoseCollectionBinding;
import favorpose.FavorPoseManager;

/**
 * The user's favourite poses (saved from the pose editor). "Use" returns the pose to the page that
 * asked (poseId and aspectType, request 20002), "edit" opens it in the pose editor (whose saved
 * pose is returned the same way), the item's settings rename or delete it, and "select" deletes
 * several at once. Every change is saved at once.
 */
public class PoseCollectionActivity extends BaseDialogActivity {
    /**
     * Both starters use this code, so the calling page recognises the chosen pose by it whichever
     * entry opened the screen.
     */
    public static final int REQUEST_CODE = 20002;
    /**
     * onActivityResult uses this code to recognise a pose coming back from the editor.
     */
    private static final int REQUEST_EDIT = 20000;
    private static final String EXTRA_POSE_ID = "poseId";

    private PoseCollectionBinding binding;
    private final FavorPoseManager manager = new FavorPoseManager();
    /**
     * Display order, which is also the order save writes, so the pose in use, moved to the front
     * by reload, is stored first after any rename or delete.
     */
    private final List<FavorPoseProfile> poses = new ArrayList<>();
    /**
     * Holds pose ids, not positions, so a toggle cannot add one twice; its size is compared with
     * poses.size() to decide whether everything is selected.
     */
    private final Set<Integer> picked = new LinkedHashSet<>();
    private final Adapter adapter = new Adapter();
    private boolean selecting;
    /**
     * The pose whose settings panel is open, or null when the panel is closed; onBackPressed
     * checks it first.
     */
    private FavorPoseProfile settingPose;
    /**
     * -1 means no pose is highlighted or moved to the front.
     */
    private int highlightPoseId = -1;

    /** From the pose home page, for its collection. */
    public static void startPoseCollection(Activity activity, int collectionId) {
        // No pose extra is put here, so onCreate reads -1 and no card is highlighted.
        activity.startActivityForResult(new Intent(activity, PoseCollectionActivity.class), REQUEST_CODE);
    }

    /** From the editor, with the pose it uses now shown first. */
    public static void start(Activity activity, int poseId) {
        Intent intent = new Intent(activity, PoseCollectionActivity.class);
        intent.putExtra(EXTRA_POSE_ID, poseId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PoseCollectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        highlightPoseId = getIntent().getIntExtra(EXTRA_POSE_ID, -1);
        binding.rvFavorList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvFavorList.setAdapter(adapter);
        binding.btnBack.setOnClickListener(v -> onBackPressed());
        binding.btnBatchDelete.setOnClickListener(v -> setSelecting(true));
        binding.btnSelectAllOrNone.setOnClickListener(v -> toggleAll());
        binding.tvSelectAllOrNone.setOnClickListener(v -> toggleAll());
        // The list passed is a snapshot of picked, so the ids to delete stay fixed while the
        // dialog is open.
        binding.btnDeleteBatch.setOnClickListener(v -> confirmDelete(new ArrayList<>(picked)));
        binding.btnClosePanel.setOnClickListener(v -> showSetting(null));
        binding.coverForSetting.setOnClickListener(v -> showSetting(null));
        binding.btnRename.setOnClickListener(v -> renameSetting());
        binding.btnDeleteCur.setOnClickListener(v -> {
            // Read before showSetting(null), which sets settingPose back to null.
            FavorPoseProfile pose = settingPose;
            showSetting(null);
            if (pose != null) {
                List<Integer> ids = new ArrayList<>();
                ids.add(pose.getPoseId());
                confirmDelete(ids);
            }
        });
        // Starts with the panel closed and selection off; setSelecting also sets the title and the
        // batch buttons before the first load.
        showSetting(null);
        setSelecting(false);
        reload();
    }

    private void reload() {
        manager.refresh();
        poses.clear();
        poses.addAll(manager.getCollection().favorPoseProfileList);
        // The pose in use comes first.
        for (int i = 0; i < poses.size(); i++) {
            if (poses.get(i).getPoseId() == highlightPoseId) {
                // Example: with the pose in use at index 3, it moves to index 0 and the items at 0
                // to 2 shift down by one; the order of the rest is kept.
                poses.add(0, poses.remove(i));
                break;
            }
        }
        binding.llNoFavor.setVisibility(poses.isEmpty() ? View.VISIBLE : View.GONE);
        binding.btnBatchDelete.setVisibility(poses.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void save() {
        FavorPoseCollection collection = new FavorPoseCollection();
        // A new collection is filled with a copy of each profile, so the list written holds
        // exactly the current poses in their current order.
        for (FavorPoseProfile pose : poses) {
            collection.favorPoseProfileList.add(new FavorPoseProfile(pose));
        }
        manager.save(collection, null);
    }

    private void setSelecting(boolean selecting) {
        this.selecting = selecting;
        // Entering or leaving selection always clears picked, so a new selection never starts with
        // ids from an earlier one.
        picked.clear();
        binding.batchDeletePanel.setVisibility(selecting ? View.VISIBLE : View.GONE);
        binding.bgBottomPanel.setVisibility(selecting ? View.VISIBLE : View.GONE);
        binding.tvTopPanelTitle.setText(selecting ? getString(R.string.screens_selected_count, 0) : getString(R.string.screens_pose_collection));
        refreshPicked();
    }

    private void toggleAll() {
        // With every pose picked this clears the selection, otherwise it picks all; on an empty
        // list 0 equals 0 and it clears, which changes nothing.
        if (picked.size() == poses.size()) {
            picked.clear();
        } else {
            for (FavorPoseProfile pose : poses) picked.add(pose.getPoseId());
        }
        refreshPicked();
    }

    private void refreshPicked() {
        // An empty list never counts as all picked, so the control reads select-all when nothing
        // is shown.
        boolean all = !poses.isEmpty() && picked.size() == poses.size();
        binding.btnSelectAllOrNone.setSelected(all);
        binding.tvSelectAllOrNone.setText(all ? R.string.screens_select_none : R.string.screens_select_all);
        binding.btnDeleteBatch.setEnabled(!picked.isEmpty());
        binding.btnDeleteBatch.setAlpha(picked.isEmpty() ? 0.5f : 1f);
        if (selecting) {
            binding.tvTopPanelTitle.setText(getString(R.string.screens_selected_count, picked.size()));
        }
        // The whole grid is rebound so each card's check mark and cover follow picked.
        adapter.notifyDataSetChanged();
    }

    private void showSetting(FavorPoseProfile pose) {
        settingPose = pose;
        int visibility = pose == null ? View.GONE : View.VISIBLE;
        binding.settingPanel.setVisibility(visibility);
        binding.coverForSetting.setVisibility(visibility);
    }

    private void renameSetting() {
        FavorPoseProfile pose = settingPose;
        showSetting(null);
        // The panel closes before the check, so a tap while nothing is set only closes it.
        if (pose == null) return;
        CollectionNameDialog dialog = new CollectionNameDialog(this, pose.getPoseName());
        dialog.setOnNameChangedListener(name -> {
            // Changes the profile held in poses itself, so the following save writes the new name.
            pose.setPoseName(name);
            save();
            adapter.notifyDataSetChanged();
        });
        dialog.show();
    }

    private void confirmDelete(List<Integer> ids) {
        if (ids.isEmpty()) return;
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(this, getString(R.string.screens_pose_delete_message));
        dialog.setListener(new DeleteConfirmDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Only the in-memory list is changed and then saved; reload is not called, so the
                // order on screen is kept.
                poses.removeIf(p -> ids.contains(p.getPoseId()));
                save();
                // Leaving selection clears picked and, through refreshPicked, rebinds the grid to
                // the shorter list.
                setSelecting(false);
                binding.llNoFavor.setVisibility(poses.isEmpty() ? View.VISIBLE : View.GONE);
                binding.btnBatchDelete.setVisibility(poses.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        dialog.show();
    }

    private void use(FavorPoseProfile pose) {
        Intent data = new Intent();
        // The same keys the editor's result carries, so the calling page reads both paths alike.
        data.putExtra("poseId", pose.getPoseId());
        data.putExtra("aspectType", pose.getAspectType());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pose saved in the editor goes back to the page that asked, as from the pose home page.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null
                && data.getIntExtra("poseId", -1) != -1) {
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // Any other return, a cancelled edit included, reloads from the manager, so poses saved or
        // changed elsewhere show up.
        reload();
    }

    @Override
    public void onBackPressed() {
        // Back closes the settings panel first, then leaves selection, and only then leaves the
        // page.
        if (settingPose != null) {
            showSetting(null);
        } else if (selecting) {
            setSelecting(false);
        } else {
            super.onBackPressed();
        }
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(FavorPoseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            FavorPoseProfile pose = poses.get(position);
            FavorPoseItemBinding item = holder.item;
            // Disk and memory caches are skipped, so a thumbnail rewritten at the same path shows
            // its new content.
            Glide.with(item.poseThumbnail).load(pose.getPoseThumbnailPath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(item.poseThumbnail);
            item.poseNameText.setText(pose.getPoseName());
            boolean isPicked = picked.contains(pose.getPoseId());
            item.selectButton.setVisibility(selecting ? View.VISIBLE : View.GONE);
            item.selectButton.setSelected(isPicked);
            item.coverView.setVisibility(selecting && isPicked ? View.VISIBLE : View.GONE);
            item.settingButton.setVisibility(selecting ? View.GONE : View.VISIBLE);
            item.editPoseButton.setVisibility(selecting ? View.GONE : View.VISIBLE);
            item.useButton.setVisibility(selecting ? View.GONE : View.VISIBLE);
            boolean inUse = pose.getPoseId() == highlightPoseId;
            item.shadowView.setVisibility(inUse ? View.VISIBLE : View.GONE);
            item.shadowUseText.setVisibility(inUse ? View.VISIBLE : View.GONE);
            // Listeners are set again on each bind because holders are recycled and must act on
            // the pose now at this position.
            item.useButton.setOnClickListener(v -> use(pose));
            item.editPoseButton.setOnClickListener(v ->
                    PoseEditActivity.startWithRatioAndPoseId(PoseCollectionActivity.this, pose.getAspectType(), pose.getPoseId()));
            item.settingButton.setOnClickListener(v -> showSetting(pose));
            item.poseContainer.setOnClickListener(v -> {
                if (selecting) {
                    // remove returns false when the id was not picked, and then it is added, so
                    // each tap toggles that one pose.
                    if (!picked.remove(pose.getPoseId())) picked.add(pose.getPoseId());
                    refreshPicked();
                } else {
                    use(pose);
                }
            });
        }

        @Override
        public int getItemCount() {
            return poses.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final FavorPoseItemBinding item;

            Holder(FavorPoseItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
