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
import com.dranonix.art.generator.activity.enterActivityHelper.EnhanceEnterHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.ImageCropLauncher;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.config.QRCodeDemoItem;
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup;
import com.dranonix.art.generator.bean.creativeTemplate.mv.MvTemplateData;
import com.dranonix.art.generator.bean.creativeTemplate.mv.MvTemplateImage;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.bean.media.FileKind;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.helper.CreateAreaBinding;
import com.dranonix.art.generator.manager.CreativeTemplateConfigManager;
import com.dranonix.art.generator.repository.qrcode.QRCodeScanRepository;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.view.mediaselect.MediaSelectPage;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.MediaPagerViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.binding.ActivityMediaSelectBinding;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The media picker: the demos the feature offers and the device's pictures, one page per folder
 * ("All" first). A demo comes back at once (extra demoItem); a picture goes through the crop
 * screen at the feature's ratio and comes back as cropImageResultBean (to the enhance page, enter type
 * 30, it goes on with the page's enhance mode). The template features that
 * take the picture as it is (AI profile, QR code, art photography, interior, AI hair) get its path
 * as imageCropResultBean, the profile also as its twin (twinsPath); a QR picture comes with the
 * code it holds (qrcodeInfo), a QR demo as qrcodeDemoStyleItem, typed QR content as qrcodeInfo.
 * The cost of the feature is shown on top.
 */
public class MediaSelectActivity extends ViewModelBaseActivity {
    private static final int REQUEST_CROP = 4001;
    private static final int ENTER_ENHANCE = 30;
    /** Enter types whose caller takes the picked picture as it is: profile, QR editor and template, art photography, interior, hair. */
    private static final List<Integer> PICTURE_AS_IT_IS = Arrays.asList(12, 13, 14, 16, 31, 32);

    private final LazyValue<ViewModelProvider> provider = new LazyValue<>(() -> new ViewModelProvider(this));
    private ActivityMediaSelectBinding binding;
    private MediaPagerViewModel viewModel;
    private final List<MediaSelectPage> pages = new ArrayList<>();
    /** An MV template's picture slots, when the picker fills them (mvTemplateId); else null. */
    private CreativeTemplateGroup.CreativeTemplate mvTemplate;
    private final List<String> mvPictures = new ArrayList<>();
    private int aspectType;
    private ArrayList<Integer> disabledRatios;
    private int enterType;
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
        enterType = intent.getIntExtra(MediaSelectLauncher.EXTRA_ENTER_ACTIVITY, 0);
        int tipType = intent.getIntExtra(MediaSelectLauncher.EXTRA_SHOW_TIP_TYPE, 0);
        String title = intent.getStringExtra(MediaSelectLauncher.EXTRA_TITLE);
        int points = intent.getIntExtra(MediaSelectLauncher.EXTRA_POINTS_DEMAND, 0);

        binding.tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.screens_select_picture) : title);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvPointsCost.setVisibility(points > 0 ? View.VISIBLE : View.GONE);
        binding.tvPointsCost.setText(getString(R.string.screens_points_cost, points));
        binding.viewRewardPoints.setVisibility(View.GONE);
        binding.clQrCodeFuncSelect.setVisibility(isQrCode() ? View.VISIBLE : View.GONE);
        binding.rlContunieQrCode.setVisibility(View.GONE);
        binding.btnContunieQrCode.setVisibility(View.GONE);
        binding.tvQrCodeImage.setOnClickListener(v -> showQrCodeText(false));
        binding.tvQrCodeText.setOnClickListener(v -> showQrCodeText(true));
        binding.btnContunieQrCode.setOnClickListener(v -> returnQrCodeText(binding.etPrompt.getPrompt()));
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

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;   // showKinds builds every page anew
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
        setUpMvTemplate(intent.getStringExtra(MediaSelectLauncher.EXTRA_MV_TEMPLATE_ID));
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

    private boolean isQrCode() {
        return enterType == 13 || enterType == 14;
    }

    /** The QR picker's two ways: a picture of a code, or its content typed in. */
    private void showQrCodeText(boolean text) {
        binding.etPrompt.setVisibility(text ? View.VISIBLE : View.GONE);
        binding.rlContunieQrCode.setVisibility(text ? View.VISIBLE : View.GONE);
        binding.btnContunieQrCode.setVisibility(text ? View.VISIBLE : View.GONE);
        binding.viewQrCodeTextSelect.setSelected(text);
        binding.viewQrCodeImageSelect.setSelected(!text);
    }

    /** Typed content comes back with no picture (the path names no file), so the editor shows it as text. */
    private void returnQrCodeText(String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("imageCropResultBean", content.trim());
        data.putExtra("qrcodeInfo", content.trim());
        setResult(RESULT_OK, data);
        finish();
    }

    /** The picture as it was picked; a QR picture after reading its code (none found: no qrcodeInfo). */
    private void returnPicture(String path) {
        Intent data = new Intent();
        data.putExtra("imageCropResultBean", path);
        data.putExtra("aspectType", aspectType);
        if (enterType == 12) {
            data.putExtra("twinsPath", path);
        }
        if (!isQrCode()) {
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        QRCodeScanRepository.Companion.create().scanImagePath(path, this, result -> {
            data.putExtra("qrcodeInfo", result);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    private void onItemPicked(FileItem item) {
        if (mvTemplate != null) {
            pickMvPicture(item.getFilePath());
            return;
        }
        MediaDemo demo = item.getMediaDemo();
        if (demo != null && demo.getDemoMediaItem() != null && isQrCode()) {
            // a QR demo: its picture and the code it holds
            DemoMediaItem picked = demo.getDemoMediaItem();
            QRCodeScanRepository.Companion.create().scanImagePath(picked.getTaskImagePath(), this, result -> {
                QRCodeDemoItem qrDemo = new QRCodeDemoItem();
                qrDemo.content = result;
                qrDemo.imageName = picked.getImageReal();
                Intent data = new Intent();
                data.putExtra("qrcodeDemoStyleItem", JSON.toJSONString(qrDemo));
                setResult(RESULT_OK, data);
                finish();
            });
            return;
        }
        if (demo != null && demo.getDemoMediaItem() != null) {
            Intent data = new Intent();
            data.putExtra("demoItem", JSON.toJSONString(demo.getDemoMediaItem()));
            data.putExtra("aspectType", aspectType);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (enterType == 2) {
            // The motion effect's picker: the item itself, as its caller parses it ("FileItem").
            Intent data = new Intent();
            data.putExtra("FileItem", JSON.toJSONString(item));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (PICTURE_AS_IT_IS.contains(enterType) && !getIntent().getBooleanExtra(MediaSelectLauncher.EXTRA_NEED_ENTER_CROP, false)) {
            returnPicture(item.getFilePath());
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
            // the enhance page (enter type 30) takes the picture back in its own mode
            if (crop != null && getIntent().getIntExtra(MediaSelectLauncher.EXTRA_ENTER_ACTIVITY, 0) == ENTER_ENHANCE) {
                new EnhanceEnterHelper(this).withImagePath(crop.getCropImagePath())
                        .withEnhanceMode(getIntent().getIntExtra(MediaSelectLauncher.EXTRA_ENHANCE_MODE, 0)).launch();
                finish();
                return;
            }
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

    /** An MV template takes several photos, one for each slot the user fills: the count and continue show. */
    private void setUpMvTemplate(String mvTemplateId) {
        mvTemplate = TextUtils.isEmpty(mvTemplateId) ? null : CreativeTemplateConfigManager.getInstance().getTemplateById(mvTemplateId);
        boolean mv = mvTemplate != null && mvTemplate.getMvExtraData() != null && mvTemplate.getMvExtraData().getAlbumMapDatas() != null;
        if (!mv) {
            mvTemplate = null;
        }
        binding.tvSelectorCount.setVisibility(mv ? View.VISIBLE : View.GONE);
        binding.tvSelectorNext.setVisibility(mv ? View.VISIBLE : View.GONE);
        binding.tvSelectorNext.setText(R.string.screens_continue);
        binding.tvSelectorNext.setOnClickListener(v -> returnMvPictures());
        showMvCount();
    }

    private int mvSlotCount() {
        int count = 0;
        for (CreativeTemplateGroup.AlbumMapData slot : mvTemplate.getMvExtraData().getAlbumMapDatas()) {
            if (slot.userInput) {
                count++;
            }
        }
        return count;
    }

    private void pickMvPicture(String path) {
        if (mvPictures.size() < mvSlotCount()) {
            mvPictures.add(path);
        }
        showMvCount();
    }

    private void showMvCount() {
        if (mvTemplate != null) {
            binding.tvSelectorCount.setText(getString(R.string.mv_photos_picked, mvPictures.size(), mvSlotCount()));
            binding.tvSelectorNext.setEnabled(mvPictures.size() == mvSlotCount());
        }
    }

    /** The template's slots in order, the user's slots filled with the photos as picked: mvImagePaths. */
    private void returnMvPictures() {
        if (mvPictures.size() < mvSlotCount()) {
            return;
        }
        List<MvTemplateImage> images = new ArrayList<>();
        int next = 0;
        for (CreativeTemplateGroup.AlbumMapData slot : mvTemplate.getMvExtraData().getAlbumMapDatas()) {
            CropImageResultBean picture = null;
            if (slot.userInput) {
                picture = new CropImageResultBean();
                picture.setImagePath(mvPictures.get(next));
                picture.setCropImagePath(mvPictures.get(next++));
            }
            images.add(new MvTemplateImage(picture, slot.name, slot.index, "", slot.userInput));
        }
        Intent data = new Intent();
        data.putExtra("mvImagePaths", JsonUtils.toJson(new MvTemplateData(mvTemplate.getTemplateId(), images)));
        setResult(RESULT_OK, data);
        finish();
    }
}
