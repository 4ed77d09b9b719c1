/*
 * Looks up the eraser screen's views in a source view hierarchy, stores them in fields of a
 * CutoutEraserActivity, and routes every bound tap to that activity's single onClick(View)
 * handler. The constructor does all lookups and listener wiring at once, so the layout passed as
 * source must contain every id used here or construction fails. Views that get a listener are also
 * kept in fields of this class so that unbind() can detach them later. unbind() is the one
 * teardown step: it clears the activity's view fields and the listeners, and it can run only once
 * per binding.
 */
package com.dranonix.art.generator.activity.collageSticker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.art.generator.view.collage.CircleColorView;
import com.dranonix.art.generator.view.collage.CircleGradientColorView;
import com.dranonix.art.generator.view.collage.VideoTextureView;
import com.dranonix.art.generator.view.cropper.MyImageView;
import com.dranonix.art.generator.view.cropper.TouchPointView;
import com.dranonix.unidream.ai.drawing.R;

public class CutoutEraserActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets this to null, which marks the binding as spent.
   */
  public CutoutEraserActivity target;

  /**
   * Kept only so unbind() can remove the listener attached to this view; the same holds for the
   * other View fields below.
   */
  public View backBtnView;

  public View ivEditEyeView;

  public View doneBtnView;

  public View eraseBtnView;

  public View restoreBtnView;

  public View autoBtnView;

  public View ivSmartSwitchView;

  public View rlAutoHintView;

  public View ivRedoView;

  public View ivUndoView;

  public View eraseSettingBtnView;

  public View ivSettingDoneView;

  /**
   * Each findRequiredView call throws if the id is absent from source, and the quoted text names
   * the field or method in that error. A layout change that drops one of these ids therefore shows
   * up here rather than as a later null.
   */
  public CutoutEraserActivity_ViewBinding(final CutoutEraserActivity target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.tabContent = Utils.findRequiredViewAsType(source, R.id.tabContent, "field 'tabContent'", FrameLayout.class);
    View view;
    // Lookup and cast are separate steps for views that need both a field and a listener. The
    // untyped View receives the listener and is saved, while castView checks that it really is an
    // ImageView before storing it on the activity.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // All twelve listeners forward to the same target.onClick(v), so that method must tell the
    // buttons apart by v.getId(). DebouncingOnClickListener drops rapid repeat taps before they
    // reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    target.touchPointView2 = Utils.findRequiredViewAsType(source, R.id.touchPointView2, "field 'touchPointView2'", TouchPointView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", MyImageView.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", MyImageView.class);
    view = Utils.findRequiredView(source, R.id.ivEditEye, "field 'ivEditEye' and method 'onClick'");
    target.ivEditEye = Utils.castView(view, R.id.ivEditEye, "field 'ivEditEye'", ImageView.class);
    ivEditEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // surfaceView is typed as VideoTextureView; findRequiredViewAsType fails if the id resolves to
    // a view of a different class.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", VideoTextureView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.doneBtn, "field 'doneBtn' and method 'onClick'");
    target.doneBtn = Utils.castView(view, R.id.doneBtn, "field 'doneBtn'", ImageView.class);
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // radiusSeekBar, offsetSeekBar, opacitySeekBar and hardnessSeekBar get no listener from this
    // binding, only a field on the activity.
    target.radiusSeekBar = Utils.findRequiredViewAsType(source, R.id.radiusSeekBar, "field 'radiusSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.eraseBtn, "field 'eraseBtn' and method 'onClick'");
    target.eraseBtn = Utils.castView(view, R.id.eraseBtn, "field 'eraseBtn'", ImageView.class);
    eraseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.eraseTextView = Utils.findRequiredViewAsType(source, R.id.eraseTextView, "field 'eraseTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.restoreBtn, "field 'restoreBtn' and method 'onClick'");
    target.restoreBtn = Utils.castView(view, R.id.restoreBtn, "field 'restoreBtn'", ImageView.class);
    restoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autoBtn, "field 'autoBtn' and method 'onClick'");
    target.autoBtn = Utils.castView(view, R.id.autoBtn, "field 'autoBtn'", ImageView.class);
    autoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.restoreTextView = Utils.findRequiredViewAsType(source, R.id.restoreTextView, "field 'restoreTextView'", TextView.class);
    target.offsetSeekBar = Utils.findRequiredViewAsType(source, R.id.offsetSeekBar, "field 'offsetSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ivSmartSwitch, "field 'ivSmartSwitch' and method 'onClick'");
    target.ivSmartSwitch = Utils.castView(view, R.id.ivSmartSwitch, "field 'ivSmartSwitch'", ImageView.class);
    ivSmartSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlAutoHint is a RelativeLayout rather than an image, so a tap anywhere on that layout
    // reaches onClick with its id.
    view = Utils.findRequiredView(source, R.id.rlAutoHint, "field 'rlAutoHint' and method 'onClick'");
    target.rlAutoHint = Utils.castView(view, R.id.rlAutoHint, "field 'rlAutoHint'", RelativeLayout.class);
    rlAutoHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.settingContainer = Utils.findRequiredViewAsType(source, R.id.settingContainer, "field 'settingContainer'", RelativeLayout.class);
    target.opacitySeekBar = Utils.findRequiredViewAsType(source, R.id.opacitySeekBar, "field 'opacitySeekBar'", SeekBar.class);
    target.hardnessSeekBar = Utils.findRequiredViewAsType(source, R.id.hardnessSeekBar, "field 'hardnessSeekBar'", SeekBar.class);
    target.offsetBigView = Utils.findRequiredViewAsType(source, R.id.offsetBigView, "field 'offsetBigView'", CircleGradientColorView.class);
    target.offsetSmallView = Utils.findRequiredViewAsType(source, R.id.offsetSmallView, "field 'offsetSmallView'", CircleColorView.class);
    // From here on, the four views are bound only for clicks and have no field on the activity.
    // The View field stored here is the only reference this class keeps to each of them.
    view = Utils.findRequiredView(source, R.id.ivRedo, "method 'onClick'");
    ivRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUndo, "method 'onClick'");
    ivUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraseSettingBtn, "method 'onClick'");
    eraseSettingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettingDone, "method 'onClick'");
    ivSettingDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The local copy lets the method keep using the activity after this.target is cleared. Clearing
   * it first makes a second call fail with the exception below instead of dereferencing views that
   * are already null.
   */
  @Override
  public void unbind() {
    CutoutEraserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view tree be released even if the activity object
    // lives on. Activity code that runs after unbind() will see null here.
    target.mainContainer = null;
    target.container = null;
    target.tabContent = null;
    target.backBtn = null;
    target.topLayout = null;
    target.bottomLayout = null;
    target.touchPointView2 = null;
    target.imageView = null;
    target.backImageView = null;
    target.ivEditEye = null;
    target.surfaceView = null;
    target.ivCompare = null;
    target.doneBtn = null;
    target.radiusSeekBar = null;
    target.eraseBtn = null;
    target.eraseTextView = null;
    target.restoreBtn = null;
    target.autoBtn = null;
    target.restoreTextView = null;
    target.offsetSeekBar = null;
    target.ivSmartSwitch = null;
    target.rlAutoHint = null;
    target.settingContainer = null;
    target.opacitySeekBar = null;
    target.hardnessSeekBar = null;
    target.offsetBigView = null;
    target.offsetSmallView = null;

    // Detaching the listeners breaks the link from each view back to the activity through its
    // anonymous listener. The View fields are nulled afterwards, so this binding holds no views
    // either.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    ivEditEyeView.setOnClickListener(null);
    ivEditEyeView = null;
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    eraseBtnView.setOnClickListener(null);
    eraseBtnView = null;
    restoreBtnView.setOnClickListener(null);
    restoreBtnView = null;
    autoBtnView.setOnClickListener(null);
    autoBtnView = null;
    ivSmartSwitchView.setOnClickListener(null);
    ivSmartSwitchView = null;
    rlAutoHintView.setOnClickListener(null);
    rlAutoHintView = null;
    ivRedoView.setOnClickListener(null);
    ivRedoView = null;
    ivUndoView.setOnClickListener(null);
    ivUndoView = null;
    eraseSettingBtnView.setOnClickListener(null);
    eraseSettingBtnView = null;
    ivSettingDoneView.setOnClickListener(null);
    ivSettingDoneView = null;
  }
}
