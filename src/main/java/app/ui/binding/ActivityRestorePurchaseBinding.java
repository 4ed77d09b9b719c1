/*
 * Binds the twelve views of the activity_restore_purchase layout to typed final fields. The
 * inflate overloads build the tree from R.layout.activity_restore_purchase and pass its root to
 * bind. bind may also be given an already inflated root. It looks up each child by ID in a fixed
 * order and casts it to the field's type. Only when all are found does it call the private
 * constructor. The first absent view ends binding with a NullPointerException whose message names
 * that view's resource. A successful call therefore yields a binding whose fields are all
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ActivityRestorePurchaseBinding {
  /**
   * Private root, handed out by getRoot; the activity installs that view rather than any field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.etDescribeYourProblem, not from an ID that matches this field's name. Search
   * the layout for that ID when changing this view.
   */
  @NonNull
  public final EditText describeProblemInput;

  @NonNull
  public final FrameLayout flSelectedMedia;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivSelectImage;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlTopNav;

  @NonNull
  public final CustomRegularTextView tvDescribeYourProblemMax;

  @NonNull
  public final CustomRegularTextView tvGoogleAccount;

  @NonNull
  public final CustomMediumTextView tvRemainingImages;

  @NonNull
  public final CustomBoldTextView tvSubmitBtn;

  /**
   * Built only by bind once every lookup has returned non-null. It copies the references into the
   * fields and checks nothing itself.
   */
  private ActivityRestorePurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText describeProblemInput, @NonNull FrameLayout flSelectedMedia,
      @NonNull ImageView ivBack, @NonNull ImageView ivDeleteBtn, @NonNull ImageView ivLoading,
      @NonNull ImageView ivSelectImage, @NonNull RelativeLayout rlLoading,
      @NonNull RelativeLayout rlTopNav, @NonNull CustomRegularTextView tvDescribeYourProblemMax,
      @NonNull CustomRegularTextView tvGoogleAccount,
      @NonNull CustomMediumTextView tvRemainingImages, @NonNull CustomBoldTextView tvSubmitBtn) {
    this.rootView = rootView;
    this.describeProblemInput = describeProblemInput;
    this.flSelectedMedia = flSelectedMedia;
    this.ivBack = ivBack;
    this.ivDeleteBtn = ivDeleteBtn;
    this.ivLoading = ivLoading;
    this.ivSelectImage = ivSelectImage;
    this.rlLoading = rlLoading;
    this.rlTopNav = rlTopNav;
    this.tvDescribeYourProblemMax = tvDescribeYourProblemMax;
    this.tvGoogleAccount = tvGoogleAccount;
    this.tvRemainingImages = tvRemainingImages;
    this.tvSubmitBtn = tvSubmitBtn;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can produce matching layout params. Attaching
    // is always deferred to the step below, which keeps bind working on the same root in both
    // cases.
    View root = inflater.inflate(R.layout.activity_restore_purchase, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestorePurchaseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // set. A full match returns from inside the block instead.
    missingId: {
      id = R.id.etDescribeYourProblem;
      // A view with this ID but of another class makes the cast throw ClassCastException rather
      // than reach the missing-view path.
      EditText describeProblemInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (describeProblemInput == null) {
        break missingId;
      }

      id = R.id.flSelectedMedia;
      FrameLayout flSelectedMedia = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSelectedMedia == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDeleteBtn;
      ImageView ivDeleteBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBtn == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivSelectImage;
      ImageView ivSelectImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelectImage == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout rlLoading = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rlTopNav;
      RelativeLayout rlTopNav = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTopNav == null) {
        break missingId;
      }

      id = R.id.tvDescribeYourProblemMax;
      CustomRegularTextView tvDescribeYourProblemMax =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescribeYourProblemMax == null) {
        break missingId;
      }

      id = R.id.tvGoogleAccount;
      CustomRegularTextView tvGoogleAccount = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleAccount == null) {
        break missingId;
      }

      id = R.id.tvRemainingImages;
      CustomMediumTextView tvRemainingImages = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingImages == null) {
        break missingId;
      }

      id = R.id.tvSubmitBtn;
      CustomBoldTextView tvSubmitBtn = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of any other type throws
      // ClassCastException even after every child was found.
      return new ActivityRestorePurchaseBinding((RelativeLayout) rootView, describeProblemInput,
          flSelectedMedia, ivBack, ivDeleteBtn, ivLoading, ivSelectImage, rlLoading, rlTopNav,
          tvDescribeYourProblemMax, tvGoogleAccount, tvRemainingImages, tvSubmitBtn);
    }
    // Example: if ivBack and every view after it exist but flSelectedMedia does not, id is
    // R.id.flSelectedMedia at the break. The message then ends with package:id/flSelectedMedia,
    // and ivBack is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
