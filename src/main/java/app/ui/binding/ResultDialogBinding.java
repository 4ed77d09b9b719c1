/*
 * Binds the result dialog's layout, whose root must be a FrameLayout, to seven typed child views.
 * Only bind is offered here: the caller supplies an already inflated root, and bind resolves the
 * children in declaration order, casting each to its field type, before passing them all to the
 * private constructor. The first child that cannot be found ends the lookup chain and is reported
 * by resource name in a NullPointerException, so a returned instance always has every field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.dranonix.art.generator.view.BeforeAfterImageViewV2;
import com.dranonix.art.generator.view.RewardPointsView;
import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ResultDialogBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final BeforeAfterImageViewV2 beforeAfterDisplayView;

   @NonNull
   public final CardView cvDisplayContainer;

   @NonNull
   public final ImageView ivClose;

   @NonNull
   public final StartDrawingBtnView llBtnStart;

   @NonNull
   public final RewardPointsView llScore;

   @NonNull
   public final TextView tvDesc;

   @NonNull
   public final TextView tvTitle;

   /**
    * Private, so bind is the only way to build an instance; it stores the references without
    * checking them because bind has already rejected any null.
    */
   private ResultDialogBinding(@NonNull FrameLayout rootView, @NonNull BeforeAfterImageViewV2 beforeAfterDisplayView, @NonNull CardView cvDisplayContainer, @NonNull ImageView ivClose, @NonNull StartDrawingBtnView llBtnStart, @NonNull RewardPointsView llScore, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.beforeAfterDisplayView = beforeAfterDisplayView;
      this.cvDisplayContainer = cvDisplayContainer;
      this.ivClose = ivClose;
      this.llBtnStart = llBtnStart;
      this.llScore = llScore;
      this.tvDesc = tvDesc;
      this.tvTitle = tvTitle;
   }

   @NonNull
   public static ResultDialogBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run in this order and each result gates the next; a found view of the wrong class
      // fails its cast with ClassCastException rather than the missing-view exception.
      BeforeAfterImageViewV2 beforeAfterDisplayView = (BeforeAfterImageViewV2) ViewBindings.findChildViewById(rootView, R.id.beforeAfterDisplayView);
      if(beforeAfterDisplayView != null) {
         CardView cvDisplayContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvDisplayContainer);
         if(cvDisplayContainer != null) {
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivClose);
            if(ivClose != null) {
               StartDrawingBtnView llBtnStart = (StartDrawingBtnView) ViewBindings.findChildViewById(rootView, R.id.llBtnStart);
               if(llBtnStart != null) {
                  RewardPointsView llScore = (RewardPointsView) ViewBindings.findChildViewById(rootView, R.id.llScore);
                  if(llScore != null) {
                     TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDesc);
                     if(tvDesc != null) {
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                        if(tvTitle != null) {
                           return new ResultDialogBinding((FrameLayout)rootView, beforeAfterDisplayView, cvDisplayContainer, ivClose, llBtnStart, llScore, tvDesc, tvTitle);
                        }

                        // Reached when every view except tvTitle was found. Likewise, if only
                        // llBtnStart is missing, the first three lookups succeed, id becomes
                        // R.id.llBtnStart, and llScore, tvDesc and tvTitle are skipped.
                        id = R.id.tvTitle;
                     } else {
                        id = R.id.tvDesc;
                     }
                  } else {
                     id = R.id.llScore;
                  }
               } else {
                  id = R.id.llBtnStart;
               }
            } else {
               id = R.id.ivClose;
            }
         } else {
            id = R.id.cvDisplayContainer;
         }
      } else {
         id = R.id.beforeAfterDisplayView;
      }

      // Turns the numeric ID into its package:type/entry resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
