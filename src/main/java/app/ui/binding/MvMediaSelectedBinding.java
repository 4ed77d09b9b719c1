/*
 * Gives typed access to the view_mv_media_selected layout under a RelativeLayout root. It holds an
 * image selector ConstraintLayout, a RecyclerView, two marquee texts, a continue button and two
 * plain marker views. Only the three-argument inflate exists, so each caller must pick a parent
 * and whether to attach. bind checks seven ids in order and stops at the first missing one with an
 * exception naming it; the root is cast only after all seven are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.MarqueeTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class MvMediaSelectedBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout imageSelectorLayout;

  @NonNull
  public final View descPoint;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final View taskConsumeDescPoint;

  @NonNull
  public final CustomBoldTextView continueButton;

  @NonNull
  public final MarqueeTextView description;

  @NonNull
  public final MarqueeTextView taskConsume;

  private MvMediaSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout imageSelectorLayout, @NonNull View descPoint,
      @NonNull RecyclerView imageList, @NonNull View taskConsumeDescPoint,
      @NonNull CustomBoldTextView continueButton, @NonNull MarqueeTextView description,
      @NonNull MarqueeTextView taskConsume) {
    this.rootView = rootView;
    this.imageSelectorLayout = imageSelectorLayout;
    this.descPoint = descPoint;
    this.imageList = imageList;
    this.taskConsumeDescPoint = taskConsumeDescPoint;
    this.continueButton = continueButton;
    this.description = description;
    this.taskConsume = taskConsume;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvMediaSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while still letting a non-null parent supply
    // layout params. The explicit addView below attaches the view at most once.
    View root = inflater.inflate(R.layout.view_mv_media_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvMediaSelectedBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.clMvTemplateImageSelector;
      ConstraintLayout imageSelectorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageSelectorLayout == null) {
        break missingId;
      }

      id = R.id.descPoint;
      // descPoint and taskConsumeDescPoint are kept as plain View, so their lookups accept any
      // widget class.
      View descPoint = ViewBindings.findChildViewById(rootView, id);
      if (descPoint == null) {
        break missingId;
      }

      id = R.id.rvImageList;
      // A view with this id that is not a RecyclerView throws ClassCastException here rather than
      // reaching the null check.
      RecyclerView imageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.taskConsumeDescPoint;
      View taskConsumeDescPoint = ViewBindings.findChildViewById(rootView, id);
      if (taskConsumeDescPoint == null) {
        break missingId;
      }

      id = R.id.tvBtnContinue;
      CustomBoldTextView continueButton = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      MarqueeTextView description = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvTaskConsume;
      MarqueeTextView taskConsume = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (taskConsume == null) {
        break missingId;
      }

      // descPoint and taskConsumeDescPoint share the View type, so swapping them in this argument
      // list would still compile.
      return new MvMediaSelectedBinding((RelativeLayout) rootView, imageSelectorLayout, descPoint,
          imageList, taskConsumeDescPoint, continueButton, description, taskConsume);
    }
    // For example, if rvImageList is absent, id still holds it and the message names it, even
    // though tvBtnContinue was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
