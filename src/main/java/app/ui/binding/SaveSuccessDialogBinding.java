/*
 * Binds the save-success dialog layout to typed references for its image, two RelativeLayout
 * containers, title text and background view. An inflate overload inflates dialog_save_success,
 * optionally attaches it to a parent, and hands the root to bind; bind can also be called on an
 * existing root. Children are resolved one by one and the first missing one aborts with a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class SaveSuccessDialogBinding {
   /**
    * Exposed through getRoot; bind casts the root to RelativeLayout, so other root types throw
    * ClassCastException.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView ivSaveSuccess;

   @NonNull
   public final RelativeLayout rlContain;

   @NonNull
   public final RelativeLayout rlSaveSuccess;

   @NonNull
   public final CustomMediumTextView tvTitle2;

   @NonNull
   public final View viewBg;

   private SaveSuccessDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSaveSuccess, @NonNull RelativeLayout rlContain, @NonNull RelativeLayout rlSaveSuccess, @NonNull CustomMediumTextView tvTitle2, @NonNull View viewBg) {
      this.rootView = rootView;
      this.ivSaveSuccess = ivSaveSuccess;
      this.rlContain = rlContain;
      this.rlSaveSuccess = rlSaveSuccess;
      this.tvTitle2 = tvTitle2;
      this.viewBg = viewBg;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static SaveSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Passing no parent means the inflated root gets no parent-derived layout params and stays
      // unattached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SaveSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is given for layout params only; attaching happens below, which requires a non-null
      // parent when attachToParent is true.
      View root = inflater.inflate(R.layout.dialog_save_success, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static SaveSuccessDialogBinding bind(@NonNull View rootView) {
      int id;
      ImageView ivSaveSuccess = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSaveSuccess);
      if(ivSaveSuccess != null) {
         RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_contain);
         if(rlContain != null) {
            RelativeLayout rlSaveSuccess = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlSaveSuccess);
            if(rlSaveSuccess != null) {
               CustomMediumTextView tvTitle2 = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle2);
               if(tvTitle2 != null) {
                  View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
                  if(viewBg != null) {
                     return new SaveSuccessDialogBinding((RelativeLayout)rootView, ivSaveSuccess, rlContain, rlSaveSuccess, tvTitle2, viewBg);
                  }

                  // Each else branch stores the first ID not found; a missing rl_contain, for
                  // instance, sets id to R.id.rl_contain and leaves rlSaveSuccess, tvTitle2 and
                  // view_bg unsearched.
                  id = R.id.view_bg;
               } else {
                  id = R.id.tvTitle2;
               }
            } else {
               id = R.id.rlSaveSuccess;
            }
         } else {
            id = R.id.rl_contain;
         }
      } else {
         id = R.id.ivSaveSuccess;
      }

      // The package:type/entry name from getResourceName is appended to the message prefix.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
