/*
 * Shows the camera drafts from CameraProjectManager in a two-column grid and switches between
 * viewing and a selecting mode that picks drafts to delete. reload() is the one place that refills
 * the list from the manager. It runs on create, on every resume, on each ProjectChangedEvent and
 * after a delete or retry. The drafts list, the picked ids and the selecting flag are shared with
 * the inner Adapter, which reads them on every bind, so each change is followed by a full
 * notifyDataSetChanged(). The EventBus registration made in onCreate is released in onDestroy.
 */
package com.dranonix.art.generator.activity.dimencamera;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.activity.CameraTaskDisplayActivity;
import com.dranonix.art.generator.bean.aicamera.CameraDraft;
import com.dranonix.art.generator.dialog.ConfirmDialog;
import com.dranonix.art.generator.dialog.DeleteConfirmDialog;
import com.dranonix.art.generator.helper.CameraSubmitTaskHelper;
import com.dranonix.art.generator.manager.CameraProjectManager;
import com.dranonix.unidream.ai.drawing.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.ui.binding.DimenCameraProjectBinding;
import event.ProjectChangedEvent;

/**
 * All AI camera shots, newest first: the drawing (or its progress / failure), with a hold-to-see
 * button for the photo it came from. A finished shot opens the swipeable display page; a failed
 * one can be shot again from its photo. "Select" switches to picking shots to delete.
 */
public class DimenCameraProjectActivity extends BaseDialogActivity {
    /**
     * Local copy of the manager's drafts in the manager's order; the adapter indexes it directly,
     * and it is only refilled inside reload().
     */
    private final List<CameraDraft> drafts = new ArrayList<>();
    /**
     * Ids of picked drafts. Being a set, it cannot count a draft twice, and being linked, it keeps
     * ids in the order they were picked.
     */
    private final Set<Long> picked = new LinkedHashSet<>();
    private final Adapter adapter = new Adapter();
    /**
     * True while picking drafts to delete; it changes what a tap does and which badges each cell
     * shows.
     */
    private boolean selecting;
    private TextView editButton;
    private TextView deleteButton;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimen_camera_project);
        editButton = findViewById(R.id.screensCamProjectEdit);
        deleteButton = findViewById(R.id.screensCamProjectDelete);
        emptyText = findViewById(R.id.screensCamProjectEmpty);
        RecyclerView list = findViewById(R.id.screensCamProjectList);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
        findViewById(R.id.screensCamProjectBack).setOnClickListener(v -> onBackPressed());
        editButton.setOnClickListener(v -> setSelecting(!selecting));
        deleteButton.setOnClickListener(v -> confirmDelete());
        EventBus.getDefault().register(this);
        reload();
    }

    void reload() {
        drafts.clear();
        drafts.addAll(CameraProjectManager.getInstance().getDrafts());
        // Drops picked ids whose drafts are gone, so the count on the delete button matches what
        // is still listed; picking ids 3 and 7 and then losing 7 leaves a count of 1.
        picked.retainAll(ids(drafts));
        emptyText.setVisibility(drafts.isEmpty() ? View.VISIBLE : View.GONE);
        editButton.setVisibility(drafts.isEmpty() ? View.GONE : View.VISIBLE);
        // An empty list hides the select button, so selecting mode is left too; otherwise only
        // Back could end it.
        if (drafts.isEmpty() && selecting) setSelecting(false);
        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }

    private static Set<Long> ids(List<CameraDraft> list) {
        Set<Long> ids = new LinkedHashSet<>();
        for (CameraDraft draft : list) ids.add(draft.id);
        return ids;
    }

    private void setSelecting(boolean selecting) {
        this.selecting = selecting;
        // Both entering and leaving clear the picks, so each selecting round starts with none.
        picked.clear();
        editButton.setText(selecting ? R.string.screens_cancel : R.string.screens_select);
        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }

    private void updateDeleteButton() {
        deleteButton.setVisibility(selecting ? View.VISIBLE : View.GONE);
        // With nothing picked the button is disabled and half transparent; with 3 picked it reads
        // the delete-count string filled with 3.
        deleteButton.setEnabled(!picked.isEmpty());
        deleteButton.setAlpha(picked.isEmpty() ? 0.5f : 1f);
        deleteButton.setText(picked.isEmpty() ? getString(R.string.screens_delete)
                : getString(R.string.screens_delete_count, picked.size()));
    }

    private void confirmDelete() {
        // A second guard besides the disabled button, so the dialog never opens for an empty pick.
        if (picked.isEmpty()) return;
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(this, getString(R.string.screens_camera_delete_message));
        dialog.setListener(new DeleteConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                // Loops over a copy of the picked ids, so the loop does not depend on picked
                // staying unchanged while drafts are deleted.
                for (Long id : new ArrayList<>(picked)) {
                    CameraProjectManager.getInstance().deleteProject(id);
                }
                // Leaves selecting mode before reload() so the refreshed grid is drawn without
                // selection badges.
                setSelecting(false);
                reload();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void onItemClick(CameraDraft draft) {
        if (selecting) {
            // Set.remove returns false when the id was absent, which turns this into a toggle: a
            // picked draft is unpicked and any other is picked.
            if (!picked.remove(draft.id)) picked.add(draft.id);
            updateDeleteButton();
            adapter.notifyDataSetChanged();
        } else if (draft.isFinished()) {
            CameraTaskDisplayActivity.launch(this, draft.id);
        } else if (draft.failed) {
            ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.screens_camera_retry_title),
                    getString(R.string.screens_camera_retry_message), getString(R.string.screens_cancel),
                    getString(R.string.screens_camera_retry));
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // The failed shot is replaced by a new one from the same photo and camera.
                    CameraProjectManager.getInstance().deleteProject(draft.id);
                    new CameraSubmitTaskHelper(DimenCameraProjectActivity.this)
                            .submitNewCameraProject(draft.updateImagePath, draft.cameraId, true);
                    // Refreshes at once so the deleted draft disappears without waiting for an
                    // event.
                    reload();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // In selecting mode Back only leaves that mode; a second Back closes the page.
        if (selecting) {
            setSelecting(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Delivered on the main thread because reload() touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChanged(ProjectChangedEvent event) {
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up drafts that changed while another page, such as the
        // display page, was in front.
        reload();
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription made in onCreate, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DimenCameraProjectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CameraDraft draft = drafts.get(position);
            DimenCameraProjectBinding item = holder.item;
            boolean finished = draft.isFinished();
            // Each cell has two images. sourceImage always holds the photo. resultImage holds the
            // finished drawing, or the same photo under the progress or error layer until the
            // drawing is finished.
            Glide.with(item.sourceImage).load(draft.updateImagePath).into(item.sourceImage);
            if (finished) {
                Glide.with(item.resultImage).load(draft.taskSaveSrcPath).into(item.resultImage);
            } else {
                Glide.with(item.resultImage).load(draft.updateImagePath).into(item.resultImage);
            }
            // The photo is hidden by default and shows only while the compare card is held.
            item.sourceImage.setVisibility(View.GONE);
            item.loadingLayout.setVisibility(draft.isRunning() ? View.VISIBLE : View.GONE);
            item.loadingIcon.setVisibility(draft.isRunning() ? View.VISIBLE : View.GONE);
            item.errorLayout.setVisibility(draft.failed ? View.VISIBLE : View.GONE);
            // The compare card appears only for finished drafts and is hidden while picking, so
            // holding it cannot clash with selection taps.
            item.compareCard.setVisibility(finished && !selecting ? View.VISIBLE : View.GONE);
            item.compareCard.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    item.sourceImage.setVisibility(View.VISIBLE);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    item.sourceImage.setVisibility(View.GONE);
                }
                // Consuming ACTION_DOWN makes the matching UP or CANCEL arrive here, which hides
                // the photo again when the finger lifts or the gesture is taken away.
                return true;
            });
            item.deleteSelector.setVisibility(selecting ? View.VISIBLE : View.GONE);
            item.deleteSelector.setSelected(picked.contains(draft.id));
            item.selectView.setVisibility(selecting && picked.contains(draft.id) ? View.VISIBLE : View.GONE);
            // Listeners are set on every bind because holders are reused for other drafts; the
            // mask and the root both lead to onItemClick.
            item.touchMask.setOnClickListener(v -> onItemClick(draft));
            item.getRoot().setOnClickListener(v -> onItemClick(draft));
        }

        @Override
        public int getItemCount() {
            return drafts.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final DimenCameraProjectBinding item;

            Holder(DimenCameraProjectBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
