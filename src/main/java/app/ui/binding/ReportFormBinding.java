/*
 * Binds an existing report form view tree whose root is a FrameLayout. Five sections are
 * themselves included layouts with their own bindings. bind finds each section's root by id and
 * immediately wraps it with that section's bind. The main container and title are looked up
 * directly. The first missing id ends the process with a NullPointerException naming it. Otherwise
 * the nested bindings and direct views are stored together, so callers reach a section's inner
 * views through its binding field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class ReportFormBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The binding for the additional-info section, built from the view with id llReportAdditional
   * rather than holding that view directly.
   */
  @NonNull
  public final AdditionalInfoBinding llReportAdditional;

  @NonNull
  public final ContactInputBinding llReportContact;

  @NonNull
  public final ReportSelector1Binding llReportSelector1;

  @NonNull
  public final UploadImageBinding llReportUploadImage;

  @NonNull
  public final LinearLayout mainView;

  /**
   * The binding for the submit section, built from the rlSubmit view.
   */
  @NonNull
  public final ReportSubmitBinding rlSubmit;

  @NonNull
  public final TextView tvTitle;

  private ReportFormBinding(@NonNull FrameLayout rootView,
      @NonNull AdditionalInfoBinding llReportAdditional,
      @NonNull ContactInputBinding llReportContact,
      @NonNull ReportSelector1Binding llReportSelector1,
      @NonNull UploadImageBinding llReportUploadImage, @NonNull LinearLayout mainView,
      @NonNull ReportSubmitBinding rlSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llReportAdditional = llReportAdditional;
    this.llReportContact = llReportContact;
    this.llReportSelector1 = llReportSelector1;
    this.llReportUploadImage = llReportUploadImage;
    this.mainView = mainView;
    this.rlSubmit = rlSubmit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ReportFormBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.llReportAdditional;
      // The section is found as a plain View, because its binding's own bind does the typed
      // lookups inside it.
      View llReportAdditional = ViewBindings.findChildViewById(rootView, id);
      if (llReportAdditional == null) {
        break missingId;
      }
      // Any exception thrown by a nested bind leaves this method unchanged. It is not turned into
      // the missing-id message below.
      AdditionalInfoBinding binding_llReportAdditional = AdditionalInfoBinding.bind(llReportAdditional);

      id = R.id.llReportContact;
      View llReportContact = ViewBindings.findChildViewById(rootView, id);
      if (llReportContact == null) {
        break missingId;
      }
      ContactInputBinding binding_llReportContact = ContactInputBinding.bind(llReportContact);

      // Sections are bound in order as they are found, so a failure in a later lookup still leaves
      // the earlier nested bindings built but unused.
      id = R.id.llReportSelector1;
      View llReportSelector1 = ViewBindings.findChildViewById(rootView, id);
      if (llReportSelector1 == null) {
        break missingId;
      }
      ReportSelector1Binding binding_llReportSelector1 = ReportSelector1Binding.bind(llReportSelector1);

      id = R.id.llReportUploadImage;
      View llReportUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (llReportUploadImage == null) {
        break missingId;
      }
      UploadImageBinding binding_llReportUploadImage = UploadImageBinding.bind(llReportUploadImage);

      // mainView is a direct child lookup, so the view with this id must be a LinearLayout.
      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rlSubmit;
      View rlSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rlSubmit == null) {
        break missingId;
      }
      // The submit section is bound only after mainView is confirmed, and it still comes before
      // tvTitle.
      ReportSubmitBinding binding_rlSubmit = ReportSubmitBinding.bind(rlSubmit);

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five sections and both direct views were found, and the root must be a FrameLayout for
      // this cast.
      return new ReportFormBinding((FrameLayout) rootView, binding_llReportAdditional,
          binding_llReportContact, binding_llReportSelector1, binding_llReportUploadImage,
          mainView, binding_rlSubmit, tvTitle);
    }
    // Reached only via a break, with id set to the view that was not found. It is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
