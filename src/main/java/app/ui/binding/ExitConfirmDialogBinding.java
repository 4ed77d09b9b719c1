/*
 * Binds the exit-confirmation dialog layout to typed view fields. Callers either inflate the
 * layout through an inflate overload, which hands the new root to bind, or pass an existing root
 * to bind directly. bind resolves five required children in a fixed order and throws on the first
 * one absent, so an instance exists only when every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ExitConfirmDialogBinding {
   /**
    * Returned by getRoot; bind casts the root to RelativeLayout, so a root of any other type fails
    * with ClassCastException.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final LinearLayout llContainer;

   @NonNull
   public final TextView tvMessage;

   @NonNull
   public final CustomMediumTextView tvQuit;

   @NonNull
   public final CustomMediumTextView tvSave;

   @NonNull
   public final View viewBg;

   private ExitConfirmDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llContainer, @NonNull TextView tvMessage, @NonNull CustomMediumTextView tvQuit, @NonNull CustomMediumTextView tvSave, @NonNull View viewBg) {
      this.rootView = rootView;
      this.llContainer = llContainer;
      this.tvMessage = tvMessage;
      this.tvQuit = tvQuit;
      this.tvSave = tvSave;
      this.viewBg = viewBg;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ExitConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ExitConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so parent only supplies layout params and inflate returns the
      // layout's own root rather than parent.
      View root = inflater.inflate(R.layout.dialog_move_pic_ask_before_exit, parent, false);
      // With attachToParent true, parent must be non-null, otherwise addView throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ExitConfirmDialogBinding bind(@NonNull View rootView) {
      int id;
      LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_container);
      if(llContainer != null) {
         TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
         if(tvMessage != null) {
            CustomMediumTextView tvQuit = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvQuit);
            if(tvQuit != null) {
               CustomMediumTextView tvSave = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvSave);
               if(tvSave != null) {
                  View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
                  if(viewBg != null) {
                     return new ExitConfirmDialogBinding((RelativeLayout)rootView, llContainer, tvMessage, tvQuit, tvSave, viewBg);
                  }

                  // Each branch records the first ID not found; for example a missing tvMessage
                  // sets id to R.id.tvMessage and tvQuit, tvSave and view_bg are never looked up.
                  id = R.id.view_bg;
               } else {
                  id = R.id.tvSave;
               }
            } else {
               id = R.id.tvQuit;
            }
         } else {
            id = R.id.tvMessage;
         }
      } else {
         id = R.id.ll_container;
      }

      // getResourceName gives the package:type/entry name appended to the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
