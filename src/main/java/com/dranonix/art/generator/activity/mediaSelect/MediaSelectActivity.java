package com.dranonix.art.generator.activity.mediaSelect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.dranonix.art.generator.activity.DoodleActivity;
import com.dranonix.art.generator.activity.SketchIntroductionActivity;
import com.dranonix.art.generator.activity.ViewModelBaseActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.ImageCropLauncher;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.bean.media.FileKind;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.helper.CreateAreaBinding;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.view.mediaselect.MediaSelectPage;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.MediaPagerViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ActivityMediaSelectBinding;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The media picker: the demos the feature offers and the device's pictures, one page per folder
 * ("All" first). A demo comes back at once (extra demoItem); a picture goes through the crop
 * screen at the feature's ratio and comes back as cropImageResultBean. The cost of the feature is
 * shown on top.
 */
public class MediaSelectActivity extends ViewModelBaseActivity {
    private static final int REQUEST_CROP = 4001;

    private final LazyValue<ViewModelProvider> provider = new LazyValue<>(() -> new ViewModelProvider(this));
    private ActivityMediaSelectBinding binding;
    private MediaPagerViewModel viewModel;
    private final List<MediaSelectPage> pages = new ArrayList<>();
    private int aspectType;
    private ArrayList<Integer> disabledRatios;
    /** Where the photo being taken is written. */
    private String cameraPath;

    /** The legacy "create" chooser's entry: pick an image (aspect, enter type) for a result. */
    public static void startForResult(Activity activity, int aspectType, int enterType, int requestCode) {
        Intent intent = new Intent(activity, MediaSelectActivity.class);
        intent.putExtra(MediaSelectLauncher.EXTRA_ASPECT_TYPE, aspectType);
        intent.putExtra(MediaSelectLauncher.EXTRA_ENTER_ACTIVITY, enterType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openForResult(Activity activity, int aspectType, int enterType, int requestCode) {
        startForResult(activity, aspectType, enterType, requestCode);
    }

    @Override
    public LazyValue<ViewModelProvider> getViewModelProviderHolder() {
        return provider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMediaSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        aspectType = intent.getIntExtra(MediaSelectLauncher.EXTRA_ASPECT_TYPE, 0);
        disabledRatios = intent.getIntegerArrayListExtra(MediaSelectLauncher.EXTRA_DISABLED_RATIO_LIST);
        int tipType = intent.getIntExtra(MediaSelectLauncher.EXTRA_SHOW_TIP_TYPE, 0);
        String title = intent.getStringExtra(MediaSelectLauncher.EXTRA_TITLE);
        int points = intent.getIntExtra(MediaSelectLauncher.EXTRA_POINTS_DEMAND, 0);

        binding.tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.screens_select_picture) : title);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvPointsCost.setVisibility(points > 0 ? View.VISIBLE : View.GONE);
        binding.tvPointsCost.setText(getString(R.string.screens_points_cost, points));
        binding.viewRewardPoints.setVisibility(View.GONE);
        binding.clQrCodeFuncSelect.setVisibility(View.GONE);
        binding.rlContunieQrCode.setVisibility(View.GONE);
        binding.clArtPhotographyTip.setVisibility(View.GONE);
        binding.rlArtPhotographyTip.setVisibility(View.GONE);
        binding.rlDebug.setVisibility(View.GONE);
        binding.rlSelectorTab.setVisibility(View.GONE);
        binding.getMoreMediaTipView.setVisibility(View.GONE);
        binding.etPrompt.setVisibility(View.GONE);
        binding.ivArtTip.setVisibility(tipType != 0 ? View.VISIBLE : View.GONE);
        binding.ivArtTip.setOnClickListener(v -> viewModel.showSelectImageTip(this));
        // where the feature offers them: a drawing of one's own, and a photo taken now
        View doodle = findViewById(R.id.screensMediaDoodle);
        doodle.setVisibility(intent.getBooleanExtra(MediaSelectLauncher.EXTRA_DOODLE_FUNC, false) ? View.VISIBLE : View.GONE);
        doodle.setOnClickListener(v -> DoodleActivity.start(this, aspectType, 0));
        View camera = findViewById(R.id.screensMediaCamera);
        camera.setVisibility(intent.getBooleanExtra(MediaSelectLauncher.EXTRA_SHOW_CAMERA, false) ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(v -> cameraPath = CreateAreaBinding.createCameraImagePath(this));

        List<MediaDemo> demos = AppStateHolder.getInstance().mediaDemos.getValue();
        if (demos == null) {
            demos = new ArrayList<>();
        }
        String albumTip = intent.getStringExtra(MediaSelectLauncher.EXTRA_ALBUM_TIP);
        viewModel = provider.get().get(MediaPagerViewModel.class);
        viewModel.setMediaData(demos, 3, 0, !demos.isEmpty(), albumTip == null ? "" : albumTip, tipType);
        binding.mediaViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MediaSelectPage page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? getString(R.string.screens_all_pictures) : null;
            }
        });
        FlowKt.launchIn(FlowKt.onEach(viewModel.getFileKindsFlow(), (kinds, continuation) -> {
            showKinds(kinds);
            return kotlin.Unit.INSTANCE;
        }), androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this));
        FlowKt.launchIn(FlowKt.onEach(viewModel.getLoadingFlow(), (loading, continuation) -> {
            binding.rlLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            return kotlin.Unit.INSTANCE;
        }), androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this));
        viewModel.loadData();
        if (tipType != 0 && intent.getBooleanExtra(MediaSelectLauncher.EXTRA_SHOW_PRE_ALBUM_TIP, false)) {
            viewModel.showSelectImageTip(this);
        }
    }

    private void showKinds(List<FileKind> kinds) {
        pages.clear();
        int count = Math.max(1, kinds.size());
        for (int i = 0; i < count; i++) {
            MediaSelectPage page = new MediaSelectPage(this);
            page.setOnItemClickListener(this::onItemPicked);
            viewModel.showMediaPage(i, page);
            pages.add(page);
        }
        binding.mediaViewPager.getAdapter().notifyDataSetChanged();
    }

    private void onItemPicked(FileItem item) {
        MediaDemo demo = item.getMediaDemo();
        if (demo != null && demo.getDemoMediaItem() != null) {
            Intent data = new Intent();
            data.putExtra("demoItem", JSON.toJSONString(demo.getDemoMediaItem()));
            data.putExtra("aspectType", aspectType);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        crop(item.getFilePath());
    }

    private void crop(String path) {
        new ImageCropLauncher(this)
                .setCropResultJson(path)
                .setCropType(aspectType)
                .setDisabledRatios(disabledRatios)
                .start();
    }

    private static FileItem fileItemOf(String path) {
        FileItem item = new FileItem();
        item.setFilePath(path);
        return item;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            String bean = data.getStringExtra("cropImageResultBean");
            result.putExtra("cropImageResultBean", bean);
            // callers that take only the picture read its path under this name
            CropImageResultBean crop = TextUtils.isEmpty(bean) ? null : JSON.parseObject(bean, CropImageResultBean.class);
            if (crop != null) result.putExtra("imageCropResultBean", crop.getCropImagePath());
            // the purchase appeal reads the picture as a FileItem
            if (crop != null) result.putExtra("fileItem", JSON.toJSONString(fileItemOf(crop.getCropImagePath())));
            result.putExtra("aspectType", data.getIntExtra("aspectType", aspectType));
            setResult(RESULT_OK, result);
            finish();
        } else if (requestCode == SketchIntroductionActivity.REQUEST_SKETCH && resultCode == RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra("sketchImagePath"))) {
            // the drawing goes back as the doodle its callers read
            Intent result = new Intent();
            result.putExtra("doodlePath", data.getStringExtra("sketchImagePath"));
            result.putExtra("aspectType", data.getIntExtra("aspectType", aspectType));
            setResult(RESULT_OK, result);
            finish();
        } else if (requestCode == CreateAreaBinding.REQUEST_CAMERA && resultCode == RESULT_OK && !TextUtils.isEmpty(cameraPath)) {
            String path = cameraPath;
            CreateAreaBinding.processCameraImage(this, path, () -> crop(path));
        }
    }
}
