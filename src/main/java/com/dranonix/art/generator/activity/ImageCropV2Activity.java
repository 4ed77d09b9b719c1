/*
 * Reads the image path from the intent, either directly or from a CropImageResultBean's JSON, and
 * builds the list of allowed ratio indexes. It decodes the picture on a background thread, then
 * shows the preview. The current ratio index is shared by the ratio strip and cropped(). Both
 * showPreview and saveCrop call cropped(), so the saved file matches the last preview.
 */
package com.dranonix.art.generator.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ImageCropBinding2;

/**
 * Crops a picture to one of the generation ratios (0 1:1, 1 9:16, 2 16:9, 3 4:3, 4 3:4; the
 * caller's disabled ratios are not offered). The preview shows the centred crop; done writes it
 * and returns it as cropImageResultBean with its ratio (request 4001).
 */
public class ImageCropV2Activity extends BaseDialogActivity {
    /**
     * The ratios are width over height, in the same order as LABELS. Their index is what ratio
     * holds and what is returned.
     */
    private static final float[] RATIOS = {1f, 9f / 16f, 16f / 9f, 4f / 3f, 3f / 4f};
    private static final String[] LABELS = {"1:1", "9:16", "16:9", "4:3", "3:4"};
    /**
     * This is the longest side of the saved crop. Decoding asks for up to twice this, so the
     * picture keeps detail before cropping.
     */
    private static final int MAX_SIDE = 1024;

    private ImageCropBinding2 binding;
    private ImageView preview;
    private Bitmap source;
    private String imagePath;
    private int ratio;
    private final List<Integer> ratios = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageCropBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imageCropResultBean");
        String beanJson = intent.getStringExtra("cropImageResultBean");
        // The plain path extra wins. The bean's JSON is parsed only when that extra is empty.
        if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(beanJson)) {
            CropImageResultBean bean = JSON.parseObject(beanJson, CropImageResultBean.class);
            imagePath = bean == null ? null : bean.getImagePath();
        }
        ArrayList<Integer> disabled = intent.getIntegerArrayListExtra("disabledRatioList");
        for (int i = 0; i < RATIOS.length; i++) {
            // ratios keeps RATIOS indexes in order, minus the disabled ones: disabled [1, 2] gives
            // [0, 3, 4].
            if (disabled == null || !disabled.contains(i)) ratios.add(i);
        }
        int wanted = intent.getIntExtra("cropType", 0);
        // A wanted ratio that is disabled falls back to the first allowed one. With every ratio
        // disabled, the index is 0 and the strip is empty.
        ratio = ratios.contains(wanted) ? wanted : (ratios.isEmpty() ? 0 : ratios.get(0));

        preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        binding.container.addView(preview, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        binding.backIcon.setOnClickListener(v -> finish());
        binding.doneIcon.setOnClickListener(v -> saveCrop());
        binding.tipButton.setVisibility(View.GONE);
        binding.debugArea.setVisibility(View.GONE);
        binding.remainingImagesText.setVisibility(View.GONE);
        binding.seeFaceRatioText.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(new RatioAdapter());

        binding.loadingLayout.setVisibility(View.VISIBLE);
        ThreadUtils.runInBackground(() -> {
            Bitmap bitmap = TextUtils.isEmpty(imagePath) ? null : BitmapUtils.decodeSampledBitmap(imagePath, MAX_SIDE * 2, MAX_SIDE * 2);
            ThreadUtils.runOnUiThread(() -> onLoaded(bitmap));
        });
    }

    private void onLoaded(Bitmap bitmap) {
        // The page may have been closed while the picture was decoding.
        if (isActivityDead()) return;
        binding.loadingLayout.setVisibility(View.GONE);
        if (!BitmapUtils.isValid(bitmap)) {
            ToastUtils.showText(getString(R.string.screens_picture_unreadable));
            finish();
            return;
        }
        source = bitmap;
        showPreview();
    }

    private Bitmap cropped() {
        // The crop keeps the full width and derives the height, and falls back to the full height
        // when that is too tall. For a 1000×800 picture at 9:16, ch = round(1000 / 0.5625) = 1778
        // > 800, so ch = 800, cw = round(800 × 0.5625) = 450, and the crop starts at x 275, y 0.
        float target = RATIOS[ratio];
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = Math.round(w / target);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * target);
        }
        Bitmap crop = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        // The crop is only ever scaled down: a 2000×1125 crop gets scale 1024 / 2000 = 0.512 and
        // becomes 1024×576. Smaller crops are returned as they are.
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(cw, ch));
        return scale < 1f ? Bitmap.createScaledBitmap(crop, Math.round(cw * scale), Math.round(ch * scale), true) : crop;
    }

    private void showPreview() {
        if (source != null) {
            preview.setImageBitmap(cropped());
        }
    }

    private void saveCrop() {
        if (source == null) return;
        Bitmap crop = cropped();
        // The crop is written as a PNG in the cache directory, named with the current time.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        if (!FileUtils.saveBitmap(crop, out.getPath())) {
            ToastUtils.showText(getString(R.string.screens_failed_message));
            return;
        }
        CropImageResultBean bean = new CropImageResultBean();
        // The original path is returned next to the crop's path, with the crop's size and ratio.
        bean.setImagePath(imagePath);
        bean.setCropImagePath(out.getPath());
        bean.setCropImageWidth(crop.getWidth());
        bean.setCropImageHeight(crop.getHeight());
        bean.setCropRatio(ratio);
        Intent data = new Intent();
        data.putExtra("cropImageResultBean", JSON.toJSONString(bean));
        // aspectType repeats the ratio index as a plain int extra beside the JSON bean.
        data.putExtra("aspectType", ratio);
        setResult(RESULT_OK, data);
        finish();
    }

    private class RatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(32, 16, 32, 16);
            view.setTextColor(0xFFFFFFFF);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int index = ratios.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(LABELS[index]);
            // The chosen ratio is at full opacity and the others are half-faded.
            view.setAlpha(index == ratio ? 1f : 0.5f);
            view.setOnClickListener(v -> {
                ratio = index;
                // The whole strip is rebound so the previous choice is dimmed again, then the
                // preview is recropped.
                notifyDataSetChanged();
                showPreview();
            });
        }

        @Override
        public int getItemCount() {
            return ratios.size();
        }
    }
}
