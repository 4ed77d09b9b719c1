package com.dranonix.art.generator.activity.inpaint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.detect.SegHelper;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import inpaint.InPaintFunctions;
import inpaint.InpaintTaskCache;

/**
 * Selecting the part of a picture the retouch changes: painted by hand (brush, eraser, size) or
 * picked by the detection models (people, background, sky, skin). "Done" saves the mask, hands
 * picture, mask and the kinds of selection used to InpaintTaskCache and returns
 * close_in_paint_ac; the retouch page then draws with it. Back leaves without a result.
 */
public class InPaintActivity extends BaseDialogActivity {
    private static final String EXTRA_IMAGE = "imagePath";
    private static final String EXTRA_SHOW_FUNCTIONS = "showFunctions";
    private static final int MAX_SIDE = 1536;

    private MaskPaintView canvas;
    private TextView brushButton;
    private String imagePath;
    private final java.util.LinkedHashSet<Integer> usedTypes = new java.util.LinkedHashSet<>();
    private boolean busy;

    public static void start(Activity activity, String imagePath, boolean showFunctions, int requestCode) {
        Intent intent = new Intent(activity, InPaintActivity.class);
        intent.putExtra(EXTRA_IMAGE, imagePath);
        intent.putExtra(EXTRA_SHOW_FUNCTIONS, showFunctions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_paint);
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE);
        canvas = new MaskPaintView(this);
        ((FrameLayout) findViewById(R.id.screensInpaintCanvas)).addView(canvas, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        canvas.setOnChanged(this::refreshButtons);
        brushButton = findViewById(R.id.btn_brush_eraser);
        new InPaintActivity_ViewBinding(this, getWindow().getDecorView());
        ((SeekBar) findViewById(R.id.screensInpaintSize)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                canvas.setBrushSizeDp(8 + progress * 0.6f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        canvas.setBrushSizeDp(8 + 40 * 0.6f);
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_FUNCTIONS, true)) {
            for (int id : new int[]{R.id.btn_func_people, R.id.btn_func_background, R.id.btn_func_sky, R.id.btn_func_skin}) {
                findViewById(id).setVisibility(View.GONE);
            }
        }
        loadImage();
    }

    private void loadImage() {
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            ToastUtils.showText(getString(R.string.screens_picture_unreadable));
            finish();
            return;
        }
        ThreadUtils.runInBackground(() -> {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            runOnUiThread(() -> {
                if (isFinishing()) return;
                if (bitmap == null) {
                    ToastUtils.showText(getString(R.string.screens_picture_unreadable));
                    finish();
                    return;
                }
                canvas.setImage(bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false));
                refreshButtons();
            });
        });
    }

    /** The clicks of the toolbar and the function row (wired by InPaintActivity_ViewBinding). */
    public void onViewClicked(View view) {
        if (busy) return;
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_done) {
            done();
        } else if (id == R.id.btn_brush_eraser) {
            canvas.setEraser(!canvas.isEraser());
            brushButton.setText(canvas.isEraser() ? R.string.screens_inpaint_eraser : R.string.screens_inpaint_brush);
        } else if (id == R.id.btn_undo) {
            canvas.undo();
        } else if (id == R.id.btn_redo) {
            canvas.redo();
        } else if (id == R.id.btn_clear_mask) {
            canvas.clear();
            usedTypes.clear();
        } else if (id == R.id.btn_func_customized) {
            canvas.setEraser(false);
            brushButton.setText(R.string.screens_inpaint_brush);
        } else if (id == R.id.btn_func_people) {
            detect(InPaintFunctions.PEOPLE);
        } else if (id == R.id.btn_func_background) {
            detect(InPaintFunctions.BACKGROUND);
        } else if (id == R.id.btn_func_sky) {
            detect(InPaintFunctions.SKY);
        } else if (id == R.id.btn_func_skin) {
            detect(InPaintFunctions.SKIN);
        }
    }

    /** Runs the function's detection on the picture and adds what it finds to the selection. */
    private void detect(int type) {
        Bitmap image = canvas.getImage();
        if (image == null) return;
        busy = true;
        ThreadUtils.runInBackground(() -> {
            Bitmap result = Bitmap.createBitmap(SegHelper.RESULT_WIDTH, SegHelper.RESULT_HEIGHT, Bitmap.Config.ARGB_8888);
            Bitmap src = image.copy(Bitmap.Config.ARGB_8888, false);
            if (type == InPaintFunctions.SKY) {
                SegHelper.segmentSky(src, result);
            } else if (type == InPaintFunctions.SKIN) {
                SegHelper.skin(src, result);
            } else {
                SegHelper.segment(src, result);
            }
            src.recycle();
            boolean found = hasContent(result, type == InPaintFunctions.BACKGROUND);
            runOnUiThread(() -> {
                busy = false;
                if (isFinishing()) return;
                if (!found) {
                    ToastUtils.showText(getString(R.string.screens_inpaint_not_found));
                    return;
                }
                canvas.addSelection(result, type == InPaintFunctions.BACKGROUND);
                usedTypes.add(type);
            });
        });
    }

    private static boolean hasContent(Bitmap result, boolean invert) {
        for (int y = 0; y < result.getHeight(); y += 8) {
            for (int x = 0; x < result.getWidth(); x += 8) {
                int p = result.getPixel(x, y);
                int value = android.graphics.Color.alpha(p) < 255 ? android.graphics.Color.alpha(p) : android.graphics.Color.red(p);
                if ((value > 127) != invert) return true;
            }
        }
        return false;
    }

    private void refreshButtons() {
        findViewById(R.id.btn_undo).setAlpha(canvas.canUndo() ? 1f : 0.4f);
        findViewById(R.id.btn_redo).setAlpha(canvas.canRedo() ? 1f : 0.4f);
    }

    private void done() {
        if (!canvas.hasMask()) {
            ToastUtils.showText(getString(R.string.screens_inpaint_empty));
            return;
        }
        Bitmap mask = canvas.getMask();
        File dir = new File(getCacheDir(), "inpaint");
        dir.mkdirs();
        File file = new File(dir, "mask_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            mask.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.showText(getString(R.string.screens_failed_message));
            return;
        }
        if (usedTypes.isEmpty()) {
            usedTypes.add(InPaintFunctions.CUSTOMIZED);
        }
        InpaintTaskCache cache = InpaintTaskCache.getInstance();
        cache.setImagePath(imagePath);
        cache.setMaskBitmap(mask.copy(Bitmap.Config.ARGB_8888, false));
        cache.setMaskPath(file.getPath());
        cache.getMaskTypes().clear();
        cache.getMaskTypes().addAll(usedTypes);
        Intent data = new Intent();
        data.putExtra("close_in_paint_ac", true);
        setResult(RESULT_OK, data);
        finish();
    }
}
