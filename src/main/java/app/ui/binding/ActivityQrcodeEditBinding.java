/*
 * Wraps the activity_qrcode_edit layout and exposes its 22 named child views as final fields, next
 * to the root RelativeLayout. inflate builds the hierarchy from the layout resource and passes its
 * root to bind. bind looks up every id in a fixed order and builds the object only when all of
 * them are found. If any view is absent, bind throws a NullPointerException naming that id's
 * resource, so a built binding never holds a null view. Every field is set once in the private
 * constructor and cannot change afterward.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.art.generator.view.RewardPointsView;
import com.dranonix.art.generator.view.arttemplate.ArtTemplatePromptEditContainer;
import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.art.generator.view.rangeSeekBar.RangeSeekBar;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * The lint ResourceType check is off for the whole class. Instances come only from bind, because
 * the constructor is private.
 */
@SuppressLint("ResourceType")
public final class ActivityQrcodeEditBinding {
  /**
   * Private, and exposed through getRoot typed as RelativeLayout, which is the type bind casts the
   * root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StartDrawingBtnView btnCreator;

  @NonNull
  public final ImageView btnDeleteUserInput;

  @NonNull
  public final ArtTemplatePromptEditContainer etPrompt;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RewardPointsView llCard;

  @NonNull
  public final LinearLayout llSimilarity;

  @NonNull
  public final LinearLayout llTemplate;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llUploadImage;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final LinearLayout rlText;

  @NonNull
  public final RelativeLayout rlUploadImage;

  @NonNull
  public final RelativeRoundLayout rlUploadImageContainer;

  @NonNull
  public final RangeSeekBar rsbSimilarity;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final TextView tvQRCodeInfo;

  @NonNull
  public final TextView tvSimilarity;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RealtimeBlurView vQrCodeBlur;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view. The NonNull
   * annotations on the fields rely on that.
   */
  private ActivityQrcodeEditBinding(@NonNull RelativeLayout rootView,
      @NonNull StartDrawingBtnView btnCreator, @NonNull ImageView btnDeleteUserInput,
      @NonNull ArtTemplatePromptEditContainer etPrompt, @NonNull ImageView ivBack,
      @NonNull ImageView ivImage, @NonNull RewardPointsView llCard,
      @NonNull LinearLayout llSimilarity, @NonNull LinearLayout llTemplate,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout llUploadImage,
      @NonNull RelativeLayout rlImage, @NonNull LinearLayout rlText,
      @NonNull RelativeLayout rlUploadImage, @NonNull RelativeRoundLayout rlUploadImageContainer,
      @NonNull RangeSeekBar rsbSimilarity, @NonNull RecyclerView rvTemplate,
      @NonNull TextView tvQRCodeInfo, @NonNull TextView tvSimilarity,
      @NonNull TextView tvTemplateTitle, @NonNull TextView tvText, @NonNull TextView tvTitle,
      @NonNull RealtimeBlurView vQrCodeBlur) {
    this.rootView = rootView;
    this.btnCreator = btnCreator;
    this.btnDeleteUserInput = btnDeleteUserInput;
    this.etPrompt = etPrompt;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.llCard = llCard;
    this.llSimilarity = llSimilarity;
    this.llTemplate = llTemplate;
    this.llTitle = llTitle;
    this.llUploadImage = llUploadImage;
    this.rlImage = rlImage;
    this.rlText = rlText;
    this.rlUploadImage = rlUploadImage;
    this.rlUploadImageContainer = rlUploadImageContainer;
    this.rsbSimilarity = rsbSimilarity;
    this.rvTemplate = rvTemplate;
    this.tvQRCodeInfo = tvQRCodeInfo;
    this.tvSimilarity = tvSimilarity;
    this.tvTemplateTitle = tvTemplateTitle;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
    this.vQrCodeBlur = vQrCodeBlur;
  }

  /**
   * Returns the same view that was passed to bind, or that inflate created.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivityQrcodeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static ActivityQrcodeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it. Attaching is
    // always false here and done separately by addView. With attachToRoot true, inflate would
    // return the parent instead of the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_qrcode_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: a RelativeLayout with every listed id below it. Otherwise
   * the method throws instead of returning.
   */
  @NonNull
  public static ActivityQrcodeEditBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block. That skips the return and falls through to
    // the error path with id still holding the missing view's id.
    missingId: {
      id = R.id.btnCreator;
      // A view found under this id but of another class fails here with a ClassCastException, not
      // the missing-view error.
      StartDrawingBtnView btnCreator = ViewBindings.findChildViewById(rootView, id);
      if (btnCreator == null) {
        break missingId;
      }

      // Example: btnCreator is found but this lookup returns null. id already equals
      // R.id.btnDeleteUserInput when the break runs, so the message names btnDeleteUserInput and
      // no later view is searched.
      id = R.id.btnDeleteUserInput;
      ImageView btnDeleteUserInput = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteUserInput == null) {
        break missingId;
      }

      id = R.id.etPrompt;
      ArtTemplatePromptEditContainer etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llCard;
      RewardPointsView llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.llSimilarity;
      LinearLayout llSimilarity = ViewBindings.findChildViewById(rootView, id);
      if (llSimilarity == null) {
        break missingId;
      }

      id = R.id.llTemplate;
      LinearLayout llTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llTemplate == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llUploadImage;
      LinearLayout llUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (llUploadImage == null) {
        break missingId;
      }

      id = R.id.rlImage;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.rlText;
      LinearLayout rlText = ViewBindings.findChildViewById(rootView, id);
      if (rlText == null) {
        break missingId;
      }

      id = R.id.rlUploadImage;
      RelativeLayout rlUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadImage == null) {
        break missingId;
      }

      id = R.id.rlUploadImageContainer;
      RelativeRoundLayout rlUploadImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadImageContainer == null) {
        break missingId;
      }

      id = R.id.rsbSimilarity;
      RangeSeekBar rsbSimilarity = ViewBindings.findChildViewById(rootView, id);
      if (rsbSimilarity == null) {
        break missingId;
      }

      id = R.id.rvTemplate;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      id = R.id.tvQRCodeInfo;
      TextView tvQRCodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQRCodeInfo == null) {
        break missingId;
      }

      id = R.id.tvSimilarity;
      TextView tvSimilarity = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarity == null) {
        break missingId;
      }

      id = R.id.tvTemplateTitle;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last of the lookups. The order only decides which id is reported when several are missing,
      // because the first missing one ends the search.
      id = R.id.vQrCodeBlur;
      RealtimeBlurView vQrCodeBlur = ViewBindings.findChildViewById(rootView, id);
      if (vQrCodeBlur == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityQrcodeEditBinding((RelativeLayout) rootView, btnCreator,
          btnDeleteUserInput, etPrompt, ivBack, ivImage, llCard, llSimilarity, llTemplate, llTitle,
          llUploadImage, rlImage, rlText, rlUploadImage, rlUploadImageContainer, rsbSimilarity,
          rvTemplate, tvQRCodeInfo, tvSimilarity, tvTemplateTitle, tvText, tvTitle, vQrCodeBlur);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, which matches the null that the lookup
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
