package com.dranonix.art.generator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.adapter.viewpager2.CameraTaskDisplayAdapter;
import com.dranonix.art.generator.bean.aicamera.CameraDraft;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.manager.CameraProjectManager;
import com.dranonix.unidream.ai.drawing.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import event.ProjectChangedEvent;

/**
 * The AI camera's drawings, one page each, newest first, opened at the shot just submitted
 * (CameraSubmitTaskHelper) or tapped in the list of shots. Below the page: whether that shot is
 * still being drawn, failed, or done. When the shown shot's drawing arrives its page is rebound
 * and plays the reveal animation once.
 */
public class CameraTaskDisplayActivity extends BaseDialogActivity {
    public static final String EXTRA_DRAFT_ID = "draftId";
    private static final long POLL_MS = 2000;

    private final List<CameraDraft> drafts = new ArrayList<>();
    /** The shots whose drawing a page has shown: the manager's shots change in place, so arrival is told by this. */
    private final Set<Long> shownDone = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager2 pager;
    private TextView indexText;
    private TextView stateText;
    private CameraTaskDisplayAdapter adapter;
    private long currentId;

    public static void launch(Activity activity, long draftId) {
        Intent intent = new Intent(activity, CameraTaskDisplayActivity.class);
        intent.putExtra(EXTRA_DRAFT_ID, draftId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_task_display);
        currentId = getIntent().getLongExtra(EXTRA_DRAFT_ID, -1);
        pager = findViewById(R.id.screensCamTaskPager);
        indexText = findViewById(R.id.screensCamTaskIndex);
        stateText = findViewById(R.id.screensCamTaskState);
        findViewById(R.id.screensCamTaskBack).setOnClickListener(v -> finish());
        drafts.addAll(CameraProjectManager.getInstance().getDrafts());
        if (drafts.isEmpty()) {
            finish();
            return;
        }
        for (CameraDraft draft : drafts) {
            if (draft.isFinished()) shownDone.add(draft.id);
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentId = drafts.get(position).id;
                showState();
            }
        });
        View box = findViewById(R.id.screensCamTaskPagerBox);
        // The pages are sized to the pager, so the adapter is made once the pager has its size.
        box.post(() -> {
            if (isFinishing()) return;
            adapter = new CameraTaskDisplayAdapter(this, drafts, Math.max(1, box.getWidth()), Math.max(1, box.getHeight()));
            pager.setAdapter(adapter);
            pager.setCurrentItem(Math.max(0, indexOf(currentId)), false);
            showState();
        });
        EventBus.getDefault().register(this);
        // quick result rounds while the drawings are watched
        PollingManager.configure(false);
        handler.postDelayed(this::poll, POLL_MS);
    }

    private int indexOf(long id) {
        for (int i = 0; i < drafts.size(); i++) {
            if (drafts.get(i).id == id) return i;
        }
        return -1;
    }

    private void showState() {
        int index = indexOf(currentId);
        if (index < 0) return;
        CameraDraft draft = drafts.get(index);
        indexText.setText(getString(R.string.screens_page_index, index + 1, drafts.size()));
        if (draft.isFinished()) {
            stateText.setText(R.string.screens_camera_done);
        } else if (draft.failed) {
            stateText.setText(R.string.screens_camera_failed);
        } else if (draft.waitSeconds > 0) {
            stateText.setText(getString(R.string.screens_camera_drawing_wait, draft.waitSeconds));
        } else {
            stateText.setText(R.string.screens_camera_drawing);
        }
    }

    /** Takes the shots' new states; a page whose drawing has just arrived is rebound and revealed. */
    void refresh() {
        List<CameraDraft> latest = CameraProjectManager.getInstance().getDrafts();
        if (adapter == null) return;
        boolean sameList = latest.size() == drafts.size();
        for (int i = 0; sameList && i < latest.size(); i++) {
            sameList = latest.get(i).id == drafts.get(i).id;
        }
        if (!sameList) {
            drafts.clear();
            drafts.addAll(latest);
            if (drafts.isEmpty()) {
                finish();
                return;
            }
            adapter.notifyDataSetChanged();
            int index = indexOf(currentId);
            pager.setCurrentItem(Math.max(0, index), false);
        } else {
            for (int i = 0; i < latest.size(); i++) {
                CameraDraft was = drafts.get(i);
                CameraDraft now = latest.get(i);
                boolean arrived = now.isFinished() && shownDone.add(now.id);
                boolean changed = arrived || was.failed != now.failed || was.waitSeconds != now.waitSeconds;
                drafts.set(i, now);
                if (changed) adapter.notifyItemChanged(i);
                if (arrived && i == pager.getCurrentItem()) reveal(i);
            }
        }
        showState();
    }

    private void reveal(int position) {
        pager.post(() -> {
            View child = pager.getChildAt(0);
            if (!(child instanceof RecyclerView)) return;
            RecyclerView.ViewHolder holder = ((RecyclerView) child).findViewHolderForAdapterPosition(position);
            if (holder instanceof CameraTaskDisplayAdapter.ViewHolder) {
                ((CameraTaskDisplayAdapter.ViewHolder) holder).showFinishAnim(position);
            }
        });
    }

    private void poll() {
        if (isFinishing()) return;
        int index = indexOf(currentId);
        if (index >= 0 && !drafts.get(index).failed && !shownDone.contains(currentId)) refresh();
        handler.postDelayed(this::poll, POLL_MS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChanged(ProjectChangedEvent event) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        PollingManager.release();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
