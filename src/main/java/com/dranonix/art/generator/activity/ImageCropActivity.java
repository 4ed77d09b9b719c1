/*
 * Crops one or more images in a swipeable pager and returns the crop of the first page as a JSON
 * ImageCropBean. Intent extras are parsed on a background thread into cropBeans, either one bean
 * per file item or a single earlier bean. Page building is then posted to the pager so it runs on
 * the main thread with the pager's measured size. Each page is a CropImageView cached in pageViews
 * by position and restored to its earlier transform when the aspect type still matches. Saving
 * crops page 0 off the main thread, writes a temp JPEG when a crop rect exists, and finishes with
 * RESULT_OK.
 */
package com.dranonix.art.generator.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.ImageCropBinding;

import com.alibaba.fastjson.JSON;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dranonix.art.generator.view.crop.ImageCropBean;
import crop.CropImageView;
import com.dranonix.art.generator.utils.FileUtils;

/**
 * 图片裁剪页面
 * 1.有轮播预览展示
 * 2.每个轮播页面可以默认裁剪出上次传入的操作参数
 * 3.如果传入的裁剪区域参数和当前裁剪区域不同，以当前裁剪区域为准
 */
public class ImageCropActivity extends BaseDialogActivity {

    /**
     * Lets only the first page that reports its image ready hide the loading overlay.
     */
    private boolean loadingHidden;

    private ImageCropBinding binding;

    /**
     * One bean per pager page in file item order, filled by readIntentExtras before the pager is
     * set up.
     */
    private List<ImageCropBean> cropBeans = new ArrayList<>();
    /**
     * Live page views keyed by pager position; added on instantiation, released and removed when
     * the pager destroys that page.
     */
    private Map<Integer, CropImageView> pageViews = new HashMap<>();
    // 是否从模板编辑页面进入
    private boolean fromTemplateEdit;
    // 裁剪区域参数
    private int aspectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageCropBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        showLoading();
        bindListeners();
        // Reading extras decodes image bounds from files, so it runs off the main thread while the
        // loading overlay shows.
        ThreadUtils.runInBackground(this::initAfterLayout);
    }


    private void initAfterLayout() {
        readIntentExtras();
        // Posting to the pager returns to the main thread after layout, so createPageView gets the
        // pager's real width and height.
        binding.viewPager.post(this::onImagesLoaded);
    }


    private void bindListeners() {
        binding.backIcon.setOnClickListener(this::onBackButtonClick);
        binding.doneIcon.setOnClickListener(this::onConfirmClick);
    }

    /** Crops a picture again from its earlier crop (request 2001, the bean back as "imageCropBean"). */
    public static void open(Activity activity, int aspectType, ImageCropBean bean) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("aspectType", aspectType);
        intent.putExtra("selectImageCropBean", JSON.toJSONString(bean));
        activity.startActivityForResult(intent, 2001);
    }

    private void readIntentExtras() {
        aspectType = getIntent().getIntExtra("aspectType", 0);
        String fileItems = getIntent().getStringExtra("fileItemList");
        fromTemplateEdit = getIntent().getBooleanExtra("enterFromTemplateEditPage", false);
        // 是否从其它页面进入裁剪过的，如果是直接传入图片浏览裁剪参数就行
        String cropBeanJson = getIntent().getStringExtra("selectImageCropBean");
        // A file item list takes priority, and selectImageCropBean is read only when it is absent
        // or empty; items without a path are skipped, and only bounds are decoded to fill width
        // and height.
        if (!android.text.TextUtils.isEmpty(fileItems)) {
            List<FileItem> items = JSON.parseArray(fileItems, FileItem.class);
            for (FileItem item : items) {
                if (item != null && !TextUtils.isEmpty(item.getFilePath())) {
                    ImageCropBean cropImageBean = new ImageCropBean();
                    BitmapFactory.Options options = BitmapUtils.decodeBounds(item.getFilePath());
                    cropImageBean.imagePath = item.getFilePath();
                    cropImageBean.imageW = options.outWidth;
                    cropImageBean.imageH = options.outHeight;
                    // Marked as a GIF only when the mime type is exactly image/gif.
                    cropImageBean.isGif = "image/gif".equals(item.getMineType());
                    cropBeans.add(cropImageBean);
                }
            }
        } else if (!android.text.TextUtils.isEmpty(cropBeanJson)) {
            ImageCropBean bean = JSON.parseObject(cropBeanJson, ImageCropBean.class);
            if (bean != null) cropBeans.add(bean);
        }
    }

    private void onImagesLoaded() {
        if (isDestroyed()) return;
        // No usable image came through the extras, so the page closes without setting a result.
        if (cropBeans.size() == 0) {
            // 图片加载失败了
            dismissLoading();
            finish();
            return;
        }
        setupPager();
    }


    private void setupPager() {
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return cropBeans.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                View view = createPageView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Releases only when the cached entry is the very object being destroyed, so a
                // view still in use is not released.
                if (pageViews.get(position) == object) {
                    ((CropImageView) pageViews.get(position)).release();
                    pageViews.remove(position);
                }
                container.removeView((View) object);
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected page's view stays active; every other cached page is set
                // inactive.
                for (Integer key : pageViews.keySet()) {
                    pageViews.get(key).setActive(key == position);
                }
            }
        });
    }

    private View createPageView(int position) {
        // Reuses the cached view when the pager instantiates a position it still holds.
        if (pageViews.get(position) != null)
            return (View) pageViews.get(position);

        final ImageCropBean bean = cropBeans.get(position);
        final CropImageView cropImageView = new CropImageView(this, bean.imagePath, bean.isGif, bean.getAspect(), binding.viewPager.getWidth(), binding.viewPager.getHeight(), aspectType, new CropImageView.OnImageReadyListener() {
            @Override
            public void onImageReady() {
                if (!loadingHidden) {
                    loadingHidden = true;
                    dismissLoading();
                }
            }
        });
        float[] matrix = bean.matrix;
        // A saved transform is applied only when it was made under the same aspect type; otherwise
        // the page starts from the view's default crop.
        if (matrix != null && aspectType == bean.aspectType) {
            cropImageView.setTransform(bean.scale, matrix);
            cropImageView.invalidate();
        }
        pageViews.put(position, cropImageView);

        // Page 0 is the page shown first, so it is activated here.
        if (position == 0) cropImageView.setActive(true);
        return cropImageView;
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private void onConfirmClick(View v) {
        onSaveClick();
    }

    private void onSaveClick() {
        // Only the first page is saved, even when several images were loaded; if page 0's view is
        // not currently held in pageViews the click does nothing.
        CropImageView cropImageView = pageViews.get(0);
        final ImageCropBean cropImageBean = cropBeans.get(0);
        if (cropImageView == null || cropImageBean == null) return;
        showLoading();

        ThreadUtils.runInBackground(() -> saveCropAndFinish(cropImageBean, cropImageView));
    }

    private void saveCropAndFinish(ImageCropBean cropImageBean, CropImageView cropImageView) {
        String cropImagePath = cropImageBean.imageCropPath;
        // Without a save rect the bean's existing imageCropPath is returned unchanged; with one, a
        // new timestamped JPEG is written under DraftManager's temp image path.
        if (cropImageView.getSaveRect() != null) {
            final String fileName = "iti_android_" + System.currentTimeMillis() + ".jpg";
            cropImagePath = DraftManager.getInstance().getTempImagePath(fileName);
            FileUtils.saveBitmap(BitmapUtils.cropBitmap(cropImageBean.imagePath, 640, cropImageView.getSaveRect()), cropImagePath);
        }
        final String finalCropImagePath = cropImagePath;
        // The result is delivered on the main thread, where finishWithResult checks that the page
        // is still alive.
        ThreadUtils.runOnMainThread(() -> finishWithResult(cropImageView, cropImageBean, finalCropImagePath));
    }

    private void finishWithResult(CropImageView cropImageView, ImageCropBean cropImageBean, String imagePath) {
        if (isDestroyed() || isFinishing()) return;

        dismissLoading();
        Intent intent = new Intent();
        // The matrix is copied into a new Matrix so the result holds its own transform; aspectType
        // is the current one, so a later open() restores this transform only under the same type.
        ImageCropBean bean = new ImageCropBean(cropImageBean.imagePath, cropImageBean.imageW, cropImageBean.imageH, cropImageBean.isGif, cropImageView.getSaveRect(), new Matrix(cropImageView.getImageMatrix()), cropImageView.getTotalScale(), aspectType, imagePath);
        bean.denoising = cropImageBean.denoising;
        intent.putExtra("imageCropBean", JSON.toJSONString(bean));
        // Entry from the template editor also publishes the bean through pendingCropBean, besides
        // the activity result.
        if (fromTemplateEdit) {
            AppStateHolder.getInstance().pendingCropBean.setValue(bean);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(interpolator);
        binding.loadingIcon.startAnimation(rotateAnim);

        // The no-op listener makes the overlay consume taps so controls behind it cannot be
        // pressed while loading.
        binding.loadingLayout.setOnClickListener(ImageCropActivity::ignoreClick);
    }

    private static void ignoreClick(View v) {
    }

    @Override
    public void dismissLoading() {
        if (isDestroyed() || isFinishing()) return;
        // showLoading never restores this background, so overlays shown after the first dismissal
        // stay transparent.
        binding.loadingLayout.setBackgroundColor(Color.TRANSPARENT);
        binding.loadingLayout.setVisibility(View.GONE);
    }
}
