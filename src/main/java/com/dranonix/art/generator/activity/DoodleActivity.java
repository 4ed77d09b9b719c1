/*
 * Runs a drawing screen where the user sketches on a canvas sized to a chosen aspect ratio,
 * optionally starting from an image path passed in the launch intent, and returns the saved PNG
 * path to the caller. onCreate reads the extras and wires the controls, then queues a background
 * load of the image; back on the main thread that load sizes the canvas and hooks up the gesture
 * layer, whose touches are mapped into canvas coordinates. Picking another ratio resizes the
 * canvas directly when it is empty; when strokes exist, the canvas is captured and a crop view is
 * swapped in until the user confirms or backs out. Decoding, capturing, saving and crop output run
 * through ThreadUtils in the background, each posting its result back to the main thread while a
 * loading overlay is shown. The view model's cropMode flag is the mode switch read by the back and
 * done buttons and by the demo-tip visibility.
 */
package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.utils.GeometryUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranonix.art.generator.adapter.RatioAdapter;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.dialog.SketchImageTipDialog;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.view.cropview.cropview.CropHelper;
import com.dranonix.art.generator.view.cropview.cropview.CropView;
import com.dranonix.art.generator.view.sketch.DoodleView;
import com.dranonix.art.generator.view.sketch.TouchMatrixView;
import com.dranonix.art.generator.vm.DoodleViewModel;
import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.utils.FileUtils;
import common.Logger;

import java.util.List;
import java.util.Locale;

import app.ui.binding.DoodleActivityBinding;

public class DoodleActivity extends BaseDialogActivity
{
   private DoodleActivityBinding binding;
   private DoodleViewModel viewModel;
   /**
    * Ratio id currently committed to the canvas: it starts from the intent, is replaced only by
    * setAspectRatio, is returned to the caller on save, and crop mode compares requested ids
    * against it.
    */
   private int aspectType = 0;
   private RatioAdapter ratioAdapter;
   private CropHelper cropHelper;
   /**
    * Non-null only from addCropView until crop mode is left; startApplyCrop treats null as "not
    * ready yet" and does nothing.
    */
   private CropView cropView;
   /**
    * sketchBitmap holds the image decoded from the intent path and stays null without one;
    * sourceBitmap holds the canvas capture that the crop view works on.
    */
   private Bitmap sketchBitmap, sourceBitmap;
   private String sketchImagePath;
   /**
    * True between the crop helper's transform start and end callbacks; ratio taps are ignored
    * while it is set.
    */
   private boolean isCropping;

   /**
    * The provider is built on the first get(), which onCreate performs before anything reads
    * viewModel.
    */
   public final LazyValue<ViewModelProvider> viewModelFactory = new LazyValue<>(this::createViewModel);

   private void readIntentExtras()
   {
      // Missing extras fall back to ratio id 0 and a null path.
      aspectType = getIntent().getIntExtra("aspectType", 0);
      sketchImagePath = getIntent().getStringExtra("sketchImagePath");
      // Sketch type is kept in the view model; type 1 selects the line-art title and keeps the tip
      // title area hidden.
      viewModel.sketchType.setValue(getIntent().getIntExtra("sketchType", 0));
   }

   private void setupTouchListeners()
   {
      // Runs on the main thread after the background load; an absent or invalid bitmap leaves the
      // canvas blank.
      if (BitmapUtils.isValid(sketchBitmap))
      {
         binding.doodleView.setLastBufferBitmap(sketchBitmap);
      }
      // 更新容器的大小
      setAspectRatio(aspectType);

      // The gesture layer starts from an identity matrix over the container's current size, with
      // rotation and single-finger moving turned off and the scale capped at 10.
      Matrix matrix = new Matrix();
      binding.touchDoodleView.setUseRotate(false);
      binding.touchDoodleView.setUseSingleMove(false);
      binding.touchDoodleView.setMaxScale(10);
      binding.touchDoodleView.initMatrix(matrix, binding.rlContain.getWidth(), binding.rlContain.getHeight());
      binding.touchDoodleView.touchEventListener = new TouchMatrixView.TouchEventListener()
      {
         @Override
         public void onTouchDown(PointF pointF)
         {
            // The flag is cleared at each touch down and set back only in onTransformEnd below.
            binding.doodleView.setHasDoubleHandler(false);
            // handleTouch reads MotionEvent codes: 0 (ACTION_DOWN) down, 2 (ACTION_MOVE) move, 1 (ACTION_UP) up.
            binding.doodleView.handleTouch(toCanvasPoint(pointF, false), 0);
         }

         @Override
         public void onTouchMove(PointF pointF)
         {
            binding.doodleView.handleTouch(toCanvasPoint(pointF, false), 2);
         }

         @Override
         public void onTouchUp(PointF pointF)
         {
            binding.doodleView.handleTouch(toCanvasPoint(pointF, false), 1);
         }
      };
      binding.touchDoodleView.transformListener = new TouchMatrixView.TransformListener()
      {
         @Override
         public void onTransformStart()
         {

         }

         @Override
         public void onTransform(float dx, float dy, float mCurScale, float mCurDegree, PointF downPointF, PointF movePointF)
         {
            // The gesture's scale and offset are applied as view properties rather than to the
            // bitmap, so toCanvasPoint has to invert the view's matrix to map later touches back
            // onto the canvas.
            binding.doodleView.setScaleX(mCurScale);
            binding.doodleView.setScaleY(mCurScale);
            binding.doodleView.setTranslationX(dx);
            binding.doodleView.setTranslationY(dy);
         }

         @Override
         public void onTransformEnd()
         {
            binding.doodleView.setHasDoubleHandler(true);
         }
      };
   }

   private void setupControls()
   {
      binding.ivBack.setOnClickListener(clickListener);
      binding.ivDone.setOnClickListener(clickListener);
      binding.ivBtnBrush.setOnClickListener(clickListener);
      binding.ivBtnEraser.setOnClickListener(clickListener);
      binding.llTitleArea.setOnClickListener(clickListener);
      binding.ivUseDemoTip.setOnClickListener(clickListener);
      binding.ivUndo.setOnClickListener(clickListener);
      binding.ivRedo.setOnClickListener(clickListener);

      // Line-art sketches hide the title area, so the tip dialog it opens cannot be reached.
      if (viewModel.sketchType.getValue() == 1)
      {
         binding.llTitleArea.setVisibility(View.INVISIBLE);
         binding.tvTitle.setText(R.string.activity_doodle_lineart_title);
      }

      // Called before the seek bar listener is attached, so the initial setProgress does not write
      // back into the pen size.
      selectDrawMode();
      // The ratio list fills in later, after the config read on a background thread.
      loadRatioOptionsAsync();
      refreshToggleStates();
      // The doodle view calls this back so the undo and redo buttons track its history.
      binding.doodleView.setmCallback(this::refreshToggleStates);
      binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
      {
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
         {
            // One bar drives two sizes: the active mode decides whether progress becomes the pen
            // or the eraser size, and the preview circle is given the resulting size.
            if (binding.doodleView.getMode() == DoodleView.DrawMode.DRAW)
            {
               binding.doodleView.setPenSizeProgress(progress);
               binding.radiusView.setSize(binding.doodleView.getPenSize());
            } else if (binding.doodleView.getMode() == DoodleView.DrawMode.ERASER)
            {
               binding.doodleView.setEraserSizeProgress(progress);
               binding.radiusView.setSize(binding.doodleView.getEraserSize());
            }
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar)
         {
            // The size preview is visible only while the thumb is being dragged.
            binding.radiusView.setVisibility(View.VISIBLE);
         }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar)
         {
            binding.radiusView.setVisibility(View.INVISIBLE);
         }
      });
   }

   View.OnClickListener clickListener = view -> onButtonClick(view);

   private ViewModelProvider createViewModel()
   {
      return new ViewModelProvider(this);
   }

   private void onButtonClick(View view)
   {
      // Taps arriving too quickly after the previous one are dropped.
      if (ClickUtils.isFastClick()) return;

      if (view == binding.ivBack)
      {
         // In crop mode, back cancels the crop: leaving removes the crop view, and the list
         // selection is reset to the committed ratio.
         if (viewModel.cropMode.getValue() == true)
         {
            setCropMode(false, 1);
            // 恢复初始的比例
            ratioAdapter.setSelectedByRatio(aspectType);
         } else
         {
            onBackPressed();
         }
      } else if (view == binding.ivBtnBrush)
      {
         selectDrawMode();
      } else if (view == binding.ivBtnEraser)
      {
         selectEraserMode();
      } else if (view == binding.ivDone)
      {
         // Done has two meanings: confirm the crop while cropping, otherwise save the drawing and
         // finish.
         if (viewModel.cropMode.getValue() == true)
         {
            startApplyCrop();
         } else
         {
            startSave();
         }
      } else if (view == binding.llTitleArea)
      {
         SketchImageTipDialog.show(this);
      } else if (view == binding.ivUndo)
      {
         binding.doodleView.undo();
      } else if (view == binding.ivRedo)
      {
         binding.doodleView.redo();
      }
   }

   private void observeViewModel()
   {
      // Both flags feed the same recomputation, so a change to either refreshes the tip button.
      viewModel.entryHidden.observe(this, hidden -> onEntryHiddenChanged(hidden));
      viewModel.cropMode.observe(this, cropMode -> onCropModeChanged(cropMode));
   }

   private void onEntryHiddenChanged(Boolean hidden)
   {
      updateButtonVisibility();
   }

   private void onCropModeChanged(Boolean cropMode)
   {
      updateButtonVisibility();
   }

   private void updateButtonVisibility()
   {
      // The tip shows only when not cropping, the entry is not hidden, and no image path was
      // passed, that is, after start rather than startWithImage.
      binding.ivUseDemoTip.setVisibility(View.VISIBLE);

      if (viewModel.cropMode.getValue())
      {
         binding.ivUseDemoTip.setVisibility(View.INVISIBLE);
      } else if (viewModel.entryHidden.getValue())
      {
         binding.ivUseDemoTip.setVisibility(View.INVISIBLE);
      } else if (!TextUtils.isEmpty(sketchImagePath))
      {
         binding.ivUseDemoTip.setVisibility(View.INVISIBLE);
      }
   }

   private void loadSketchAsync()
   {
      ThreadUtils.runInBackground(this::loadSketchImage);
   }

   private void loadSketchImage()
   {
      if (!TextUtils.isEmpty(sketchImagePath))
      {
         // Decoded subsampled with 1080 by 1080 as the target, then cut to the launch aspect
         // type's actual image ratio, which comes from AiDreamProject rather than the RatioHelper
         // used for the container.
         sketchBitmap = BitmapUtils.decodeSampledBitmap(sketchImagePath, 1080, 1080);
         if (BitmapUtils.isValid(sketchBitmap))
         {
            float ratio = AiDreamProject.getImageActualRatio(aspectType);
            sketchBitmap = BitmapUtils.cropToRatio(sketchBitmap, ratio, true);
         }
      }
      // Posted even when there is no path or decoding failed, so the canvas is always set up and
      // the loading overlay hidden.
      ThreadUtils.runOnMainThread(this::onSketchLoaded);
   }

   private void onSketchLoaded()
   {
      setupTouchListeners();
      hideLoading();
   }

   private void loadRatioOptionsAsync()
   {
      ThreadUtils.runInBackground(this::loadRatioOptions);
   }

   private void loadRatioOptions()
   {
      // The canvas ratio options are read off the main thread and handed back to showRatioList.
      List list = ConfigManager2.getInstance().getCanvasItems();
      ThreadUtils.runOnMainThread(() -> showRatioList(list));
   }

   private void showRatioList(List list)
   {
      // The activity may be gone by the time the list arrives; the views are then left alone.
      if (isFinishing() || isDestroyed()) return;

      binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
      {
         @Override
         public boolean canScrollHorizontally()
         {
            return true;
         }
      });
      ratioAdapter = new RatioAdapter();
      ratioAdapter.setOnRatioSelectListener(this::onRatioSelected);        // 单选按钮的回调
      binding.recyclerView.setAdapter(ratioAdapter);
      ratioAdapter.setItems(list);                                     // 准备好数据
      // Selection is set after the items so the committed ratio appears chosen initially.
      ratioAdapter.setSelectedByRatio(aspectType);                       // 单选按钮的初始状态
   }

   private void onRatioSelected(int aspectType)               // 当一个按钮选中后
   {
      // The listener's argument is ignored; the adapter's current selection is read instead.
      if (isCropping) return;
      confirmRatio(ratioAdapter.getSelectedRatio());
   }

   private void confirmRatio(int aspectType)
   {
      if (binding.doodleView.hasDrawing()) // 已经画上了笔画，进入裁剪
      {
         setCropMode(true, aspectType);
      } else             // 没有笔画，直接修改容器尺寸
      {
         setAspectRatio(aspectType);
      }
   }

   private void selectDrawMode()
   {
      binding.ivBtnBrush.setSelected(true);
      binding.ivBtnEraser.setSelected(false);
      binding.doodleView.setMode(DoodleView.DrawMode.DRAW);
      // Resyncs the seek bar to this tool's stored progress; since the mode was set first, the
      // change callback writes that same value back to the same tool.
      binding.seekBar.setProgress(binding.doodleView.getPenSizeProgress());
   }

   private void selectEraserMode()
   {
      binding.ivBtnBrush.setSelected(false);
      binding.ivBtnEraser.setSelected(true);
      binding.doodleView.setMode(DoodleView.DrawMode.ERASER);
      binding.seekBar.setProgress(binding.doodleView.getEraserSizeProgress());
   }

   /**
    * Stores the ratio as committed and places the doodle view in the rectangle GeometryUtils.fit
    * gives for that ratio inside the container.
    */
   private void setAspectRatio(int aspectType)                  // 设置比例
   {
      this.aspectType = aspectType;
      final float ratio = RatioHelper.valueOf(aspectType);

      GeometryUtils.ImageSize rect = GeometryUtils.fit(binding.rlContain.getWidth(), binding.rlContain.getHeight(), ratio);
      // Only the doodle view's margins and size change, not the container; toCanvasPoint subtracts
      // these same margins.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.doodleView.getLayoutParams();
      params.leftMargin = rect.xInt();
      params.topMargin = rect.yInt();
      params.width = rect.wInt();
      params.height = rect.hInt();
      binding.doodleView.setLayoutParams(params);
   }

   private void startSave()
   {
      showLoadingOverlay();
      ThreadUtils.runInBackground(this::saveDoodleBitmap);
   }

   private void saveDoodleBitmap()
   {
      // The capture is taken on the background thread; the millisecond timestamp gives saves made
      // at different times different file names.
      Bitmap bitmap = BitmapUtils.captureView(binding.doodleView);
      String name = "doodleimage_" + System.currentTimeMillis() + ".png";
      String result = DraftManager.getInstance().getTempImagePath(name);
      boolean success = false;
      if (BitmapUtils.isValid(bitmap))
      {
         success = FileUtils.saveBitmap(bitmap, result);
      }
      // Effectively final copy so the main-thread lambda can capture it.
      boolean finalSuccess = success;
      ThreadUtils.runOnMainThread(() -> finishWithResult(finalSuccess, result));
   }

   private void finishWithResult(boolean b, String s)
   {
      hideLoading();

      Intent intent = new Intent();
      intent.putExtra("aspectType", aspectType);
      // RESULT_OK is set in both cases, so a caller tells failure by the missing sketchImagePath
      // extra; aspectType carries the ratio as possibly changed by a crop.
      if (b)
         intent.putExtra("sketchImagePath", s);
      else ToastUtils.show("save error");
      setResult(RESULT_OK, intent);
      finish();
   }

   private PointF toCanvasPoint(PointF pointF, boolean normalize)
   {
      PointF point = new PointF();
      point.set(pointF);
      // Shifts the touch from container coordinates into the doodle view's own space using the
      // margins set by setAspectRatio.
      point.x -= ((RelativeLayout.LayoutParams) binding.doodleView.getLayoutParams()).leftMargin;
      point.y -= ((RelativeLayout.LayoutParams) binding.doodleView.getLayoutParams()).topMargin;
      // The view's matrix holds the scale and translation set by the transform listener, so its
      // inverse undoes them; for example, with scale 1 and translationX 50, a point at x 200 maps
      // to x 150 on the canvas.
      Matrix matrix = binding.doodleView.getMatrix();
      Matrix reverse = new Matrix();
      matrix.invert(reverse);
      float[] floats = new float[2];
      floats[0] = point.x;
      floats[1] = point.y;
      float[] forwardMapped = new float[2];
      float[] canvasPoint = new float[2];
      // forwardMapped only feeds the log line; canvasPoint is the point that is
      // returned.
      matrix.mapPoints(forwardMapped, floats);
      reverse.mapPoints(canvasPoint, floats);
      Logger.debug("DoodleActivity", "convert: " + String.format(Locale.ROOT,
            "%.2f, %.2f / %.2f, %.2f / %.2f, %.2f", floats[0], floats[1], forwardMapped[0], forwardMapped[1], canvasPoint[0], canvasPoint[1]));
      point.set(canvasPoint[0], canvasPoint[1]);
      // Normalizing divides by the view size, so points inside the view map to 0..1; every call
      // here passes false and gets pixels.
      if (normalize)
         point.set(canvasPoint[0] / binding.doodleView.getWidth(), canvasPoint[1] / binding.doodleView.getHeight());
      return point;
   }

   private void startApplyCrop()
   {
      // Done tapped while the crop view is still being prepared does nothing.
      if (cropView == null) return;
      showLoadingOverlay();
      ThreadUtils.runInBackground(this::applyCrop);
   }

   private void applyCrop()
   {
      // The crop result is produced on the background thread and handed to onCropDone on the main
      // thread.
      Bitmap bitmap = cropView.getResultBitmap();
      ThreadUtils.runOnMainThread(() -> onCropDone(bitmap));
   }

   private void onCropDone(Bitmap bitmap)
   {
      // The new ratio comes from the list selection, which is the ratio the crop view was set to;
      // on success the canvas is resized first and then its buffer replaced by the cropped bitmap.
      if (BitmapUtils.isValid(bitmap) && ratioAdapter != null)
      {
         setAspectRatio(ratioAdapter.getSelectedRatio());
         binding.doodleView.setLastBufferBitmap(bitmap);
         binding.doodleView.refresh();
      } else
      {
         ToastUtils.show("crop error");
      }

      // Crop mode is left on both paths, which removes the crop view and shows the canvas again.
      setCropMode(false, 1);
      hideLoading();
   }

   private void startCropPreparation(int aspectType)
   {
      showLoadingOverlay();
      ThreadUtils.runInBackground(() -> prepareCrop(aspectType));
   }

   private void prepareCrop(int aspectType)
   {
      // The current canvas, strokes included, becomes the image the crop view shows.
      sourceBitmap = BitmapUtils.captureView(binding.doodleView);
      ThreadUtils.runOnMainThread(() -> addCropView(aspectType));
   }

   private void addCropView(int aspectType)
   {
      // Skipped if the activity finished while the capture was taken.
      if (isFinishing() || isDestroyed()) return;
      cropView = new CropView(this);
      // -1 by -1 is MATCH_PARENT, so the crop view covers the whole container.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
      cropView.setVisibility(View.VISIBLE);
      binding.rlContain.addView(cropView, params);
      cropView.setCropPadding(0, 0, 0, 0);
      cropHelper = new CropHelper();
      cropHelper.setListener(cropHelperListener);
      cropView.setCropTransformHelper(cropHelper);
      // The helper is set up only for a valid capture; startCrop handles the invalid case.
      if (BitmapUtils.isValid(sourceBitmap))
         cropHelper.setup(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
               binding.rlContain.getWidth(), binding.rlContain.getHeight(), true);
      cropView.setOnCropListener(cropViewListener);
      // Queued behind the view's addition so the image and ratio are applied after it is attached.
      cropView.post(() -> startCrop(aspectType));
   }

   CropView.CropViewListener cropViewListener = new CropView.CropViewListener()
   {
      @Override
      public void onCropChanged(float[] vertices, float percentX, float percentY, float percentWidth, float percentHeight)
      {
         // The helper receives the new size before the vertices.
         cropHelper.updateSize(percentWidth, percentHeight);
         cropHelper.updateVertices(vertices, percentX, percentY);
      }

      @Override
      public void onTouchAction(int actionId, int pointerIndex)
      {
         cropHelper.onTouchAction(actionId, pointerIndex);
      }
   };

   CropHelper.CropHelperListener cropHelperListener = new CropHelper.CropHelperListener()
   {
      @Override
      public void onTransformEnd()
      {
         isCropping = false;
      }

      @Override
      public void onVerticesChanged(float[] vertices)
      {
         if (cropView != null)
            cropView.invalidate();
      }

      @Override
      public void onTransformStart()
      {
         isCropping = true;
      }
   };

   private void startCrop(int aspectType)
   {
      // A failed capture backs out of crop mode instead of showing an empty crop view.
      if (!BitmapUtils.isValid(sourceBitmap))
      {
         setCropMode(false, 1);
         return;
      }
      cropView.setImage(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), binding.rlContain.getWidth(), binding.rlContain.getHeight());
      cropView.applyAspectType(aspectType);
      // The canvas is hidden while the crop view shows its capture; leaving crop mode makes it
      // visible again.
      binding.doodleView.setVisibility(View.INVISIBLE);
      hideLoading();
   }

   // 切换裁剪模式
   private void setCropMode(boolean isCrop, int aspectType)
   {
      // Only a real state change updates the title and bars and adds or removes the crop view; the
      // ratio handling after it runs on every call.
      if (viewModel.cropMode.getValue() != isCrop)
      {
         viewModel.cropMode.setValue(isCrop);
         binding.tvTitle.setText(isCrop ? R.string.activity_doodle_title2
               : (viewModel.sketchType.getValue() == 1 ? R.string.activity_doodle_lineart_title : R.string.activity_doodle_title));
         binding.llTitleArea.setVisibility(isCrop || viewModel.sketchType.getValue() == 1 ? View.INVISIBLE : View.VISIBLE);
         binding.rlUndoRedo.setVisibility(isCrop ? View.INVISIBLE : View.VISIBLE);
         binding.rlBottom.setVisibility(isCrop ? View.INVISIBLE : View.VISIBLE);
         if (!isCrop) binding.doodleView.setVisibility(View.VISIBLE);

         // Entering creates the crop view asynchronously; until addCropView runs, cropView stays
         // null and the ratio is applied in startCrop rather than at the end of this method.
         if (isCrop && cropView == null)
         {
            startCropPreparation(aspectType);
         } else if (!isCrop)
         {
            if (cropView != null)
            {
               if (cropView.getParent() instanceof ViewGroup)
               {
                  ((ViewGroup) cropView.getParent()).removeView(cropView);
               }
               cropView = null;
            }
         }
         refreshToggleStates();
      }
      // When leaving, the aspectType argument is never read, so the 1 callers pass then has no
      // effect.
      if (!isCrop) return;
      // 选中的比例与当前比例相同时退出裁剪
      if (this.aspectType == aspectType)
      {
         setCropMode(false, 1);
         return;
      }
      // Picking a different ratio while the crop view is already up adjusts the existing crop in
      // place.
      if (cropView != null)
         cropView.applyAspectType(aspectType);
   }

   private void refreshToggleStates()
   {
      // Selected state marks whether undo or redo is currently available.
      binding.ivUndo.setSelected(binding.doodleView.canUndo());
      binding.ivRedo.setSelected(binding.doodleView.canRedo());
   }

   public void showLoadingOverlay()
   {
      binding.rlLoading.setVisibility(View.VISIBLE);

      Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading);
      LinearInterpolator lin = new LinearInterpolator();
      animation.setInterpolator(lin);
      binding.ivLoading.startAnimation(animation);
      // The listener makes the overlay consume taps so controls beneath it cannot be used while
      // loading.
      binding.rlLoading.setOnClickListener(DoodleActivity::ignoreClick);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      binding = DoodleActivityBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      // The view model must exist before readIntentExtras, which writes the sketch type into it.
      viewModel = viewModelFactory.get().get(DoodleViewModel.class);

      readIntentExtras();
      setupControls();
      // The overlay stays up until onSketchLoaded hides it.
      showLoadingOverlay();
      // Posted to the container so loading starts once the container has been laid out, since
      // setupTouchListeners and setAspectRatio read its width and height.
      binding.rlContain.post(this::loadSketchAsync);
      observeViewModel();
   }

   private static void ignoreClick(View v)
   {

   }

   public void hideLoading()
   {
      binding.rlLoading.setVisibility(View.GONE);
      // Clearing the animation stops the spinner, which would otherwise keep running on the hidden
      // view.
      binding.ivLoading.clearAnimation();
   }

   @Override
   protected void onDestroy()
   {
      super.onDestroy();
      // The doodle view's resources are released once the activity is torn down.
      binding.doodleView.release();
   }

   public static void start(Activity activity, int aspectType, int sketchType)
   {
      Intent intent = new Intent(activity, DoodleActivity.class);
      intent.putExtra("aspectType", aspectType);
      intent.putExtra("sketchType", sketchType);
      // The caller receives the result under the REQUEST_SKETCH request code.
      activity.startActivityForResult(intent, SketchIntroductionActivity.REQUEST_SKETCH);
   }

   public static void startWithImage(Activity activity, String imagePath, int aspectType, int sketchType)
   {
      Intent intent = new Intent(activity, DoodleActivity.class);
      // With a path, the image is loaded into the canvas and the demo tip stays hidden.
      intent.putExtra("sketchImagePath", imagePath);
      intent.putExtra("aspectType", aspectType);
      intent.putExtra("sketchType", sketchType);
      activity.startActivityForResult(intent, SketchIntroductionActivity.REQUEST_SKETCH);
   }
}
