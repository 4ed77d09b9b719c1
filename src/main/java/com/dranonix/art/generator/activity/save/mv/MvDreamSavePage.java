/*
 * Plays the project's result pictures as a slideshow in an ImageView placed over the layout's
 * container. bind collects the picture paths and starts play. play and showFrame advance one frame
 * per timer step on a main-thread Handler. pause and detaching from the window clear every pending
 * step, and getCurrentFrame reads the index the loop has reached.
 */
package com.dranonix.art.generator.activity.save.mv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.MvProject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.binding.MvSavePageBinding;

/**
 * The preview page of the MV save screen (layout_mv_save_page): the project's finished pictures
 * play one after another in the template's order, with the style of the pictures below.
 */
public class MvDreamSavePage extends FrameLayout {
    /**
     * Each picture stays on screen for 1.5 seconds before the next one.
     */
    private static final long FRAME_MS = 1500L;

    private final MvSavePageBinding binding;
    private final ImageView frameView;
    /**
     * All frame steps run on the main thread, and removeCallbacksAndMessages(null) cancels every
     * pending step of this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> frames = new ArrayList<>();
    private int frame;

    public MvDreamSavePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = MvSavePageBinding.inflate(LayoutInflater.from(context), this, true);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        binding.container.addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The preview surface is hidden, and frames are drawn by the ImageView added above.
        binding.previewSurface.setVisibility(View.INVISIBLE);
    }

    /** The finished pictures of the project, in the order the template shows them. */
    public static List<String> resultPaths(MvProject project) {
        List<String> paths = new ArrayList<>();
        // A null project or null draft list gives an empty list, never null.
        if (project == null || project.aiDreamDrafts == null) {
            return paths;
        }
        for (AiDreamDraft draft : project.aiDreamDrafts) {
            // Null drafts and illegal results are left out of the list.
            if (draft == null || draft.isIllegalResult()) {
                continue;
            }
            String path = project.getTaskSaveSrcPath(draft.taskId, false);
            // Pictures whose file is not on disk are skipped, so with 5 drafts and 2 missing files
            // the list holds 3 paths.
            if (new File(path).exists()) {
                paths.add(path);
            }
        }
        return paths;
    }

    public void bind(MvProject project) {
        frames.clear();
        frames.addAll(resultPaths(project));
        // The style shown comes from the first draft, even when that draft's picture was skipped
        // above.
        AiDreamDraft first = project.aiDreamDrafts == null || project.aiDreamDrafts.isEmpty() ? null : project.aiDreamDrafts.get(0);
        if (first != null && first.getDreamStyle() != null) {
            binding.styleValue.setText(first.getDreamStyle().getPromptValue());
            binding.styleLayout.setVisibility(View.VISIBLE);
        } else {
            binding.styleLayout.setVisibility(View.GONE);
        }
        binding.controlModeLayout.setVisibility(View.GONE);
        binding.canvasRatioLayout.setVisibility(View.GONE);
        // The text shows how many pictures will play, which can be fewer than the number of
        // drafts.
        binding.informationText.setText(String.valueOf(frames.size()));
        frame = 0;
        play();
    }

    public int getFrameCount() {
        return frames.size();
    }

    public String getCurrentFrame() {
        // The modulo keeps the index inside the list if it shrank after a bind.
        return frames.isEmpty() ? null : frames.get(frame % frames.size());
    }

    public void play() {
        // Clearing pending steps first means calling play twice still leaves only one loop
        // running, at normal speed.
        handler.removeCallbacksAndMessages(null);
        showFrame();
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    private void showFrame() {
        if (frames.isEmpty()) {
            return;
        }
        Glide.with(frameView).load(frames.get(frame % frames.size())).into(frameView);
        // A single picture stays still; only two or more schedule the next step.
        if (frames.size() > 1) {
            handler.postDelayed(() -> {
                // With 3 pictures the index goes 0, 1, 2, 0 and so on.
                frame = (frame + 1) % frames.size();
                showFrame();
            }, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the handler from loading frames into a view that has left the
        // window.
        pause();
        super.onDetachedFromWindow();
    }
}
