package com.dranonix.art.generator.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.enterActivityHelper.AiProfileEnterBuilder;
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileTwins;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.binding.AiProfileIntroduceBinding;
import app.ui.binding.AiProfileTwinsItemBinding;
import assets.AssetPaths;

/**
 * What AI profile does (an example video: one photo in, a set of portraits in many styles out),
 * shown before the edit page. "Create" goes on to the edit page with the builder the caller
 * prepared; a digital twin from an earlier project goes on with that project's photo and face.
 */
public class AIProfileIntroduceActivity extends BaseDialogActivity {
    private static final String VIDEO = "AiProfile/Introduce/ai_profile_introduce.mp4";

    private AiProfileIntroduceBinding binding;
    private AiProfileEnterBuilder builder;

    /** Where the example video is kept once downloaded. */
    public static String getLocalPath() {
        return StoragePaths.getInstance().getRootPath() + File.separator + VIDEO;
    }

    /** The example video's address online. */
    public static String getAssetName() {
        return AssetPaths.getUseFileUrl(VIDEO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AiProfileIntroduceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        builder = AppStateHolder.get().enterIntroduceBuilderLiveData.getValue();
        if (builder == null) {
            builder = new AiProfileEnterBuilder();
        }
        UserPrefs.incrementAiProfileIntroduceAcCount();

        binding.tvTitle.setText(R.string.screens_profile_title);
        binding.tvMessage.setText(R.string.screens_profile_intro_message);
        binding.tvCreateMessage.setText(R.string.screens_profile_intro_create);
        binding.ivIconBack.setOnClickListener(v -> finish());
        binding.btnCreate.setOnClickListener(v -> {
            builder.start(this);
            finish();
        });
        playExample();
        showTwins();
    }

    private void playExample() {
        File video = new File(getLocalPath());
        if (!video.exists()) {
            return;
        }
        VideoView view = new VideoView(this);
        binding.flDisplay.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVideoPath(video.getPath());
        view.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.setVolume(0f, 0f);
            view.start();
        });
        view.setOnErrorListener((mp, what, extra) -> true);
    }

    /** The faces of earlier projects, to make a new set from the same photo. */
    private void showTwins() {
        List<AiProfileTwins> twins = new ArrayList<>();
        for (AiProfileTwins twin : AiProfileProjectManager.getInstance().getTwinsList()) {
            if (twin != null && twin.twinsPath != null && new File(twin.twinsPath).exists()) {
                twins.add(twin);
            }
        }
        int visibility = twins.isEmpty() ? View.GONE : View.VISIBLE;
        binding.rlDigitalTwins.setVisibility(visibility);
        binding.recyclerViewDigitalTwins.setVisibility(visibility);
        binding.recyclerViewDigitalTwins.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.recyclerViewDigitalTwins.setAdapter(new RecyclerView.Adapter<TwinHolder>() {
            @NonNull
            @Override
            public TwinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TwinHolder(AiProfileTwinsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull TwinHolder holder, int position) {
                AiProfileTwins twin = twins.get(position);
                Glide.with(holder.item.ivImage).load(twin.twinsPath).into(holder.item.ivImage);
                holder.item.viewSelected.setVisibility(View.GONE);
                holder.item.getRoot().setOnClickListener(v -> useTwin(twin));
            }

            @Override
            public int getItemCount() {
                return twins.size();
            }
        });
    }

    private void useTwin(AiProfileTwins twin) {
        AiProfileDraft draft = AiProfileProjectManager.getInstance().findDraftById(twin.projectId);
        String upload = draft != null && draft.uploadImg != null ? draft.uploadImg : twin.twinsPath;
        builder.setImagePaths(upload, twin.twinsPath).start(this);
        finish();
    }

    private static class TwinHolder extends RecyclerView.ViewHolder {
        final AiProfileTwinsItemBinding item;

        TwinHolder(AiProfileTwinsItemBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
