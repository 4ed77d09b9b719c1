/*
 * Demo screen that drives AiDreamLoadingDisplayView with fixed file paths on shared storage. After
 * the view is attached, it sets an image, adds items 1 and 2 one second later, and adds item 3 ten
 * seconds after that.
 */
package com.dranonix.art.generator.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.view.AiDreamLoadingDisplayView;

import app.ui.binding.AiDreamLoadingBinding;

public class TestActivity2 extends AppCompatActivity {

    private AiDreamLoadingBinding binding;

    private String videoPath = "/storage/emulated/0/DCIM/UniDream/AI_Generative_Art-1682586714805.png";
    private String imagePath = "/storage/emulated/0/DCIM/DFD57C07F414DDCF94A32026BC861024.png";
    private String wechatImagePath = "/storage/emulated/0/DCIM/微信图片_20230427142643.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AiDreamLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // post defers the first call until after onCreate returns and the view is attached.
        binding.loadingDisplay.post(() -> playDemoVideo());
    }

    private void playDemoVideo() {
        binding.loadingDisplay.setImage(videoPath, 3, false);
        ThreadUtils.runOnMainThreadDelayed(() -> showLoadingSteps(), 1000L);
    }

    private void showLoadingSteps() {
        // Items 1 and 2 show the same image, and both are added in the same main-thread callback.
        binding.loadingDisplay.addItem(new AiDreamLoadingDisplayView.Item(1, imagePath));
        binding.loadingDisplay.addItem(new AiDreamLoadingDisplayView.Item(2, imagePath));
        ThreadUtils.runOnMainThreadDelayed(() -> showFinalLoadingStep(), 10000L);
    }

    private void showFinalLoadingStep() {
        binding.loadingDisplay.addItem(new AiDreamLoadingDisplayView.Item(3, wechatImagePath));
    }
}
