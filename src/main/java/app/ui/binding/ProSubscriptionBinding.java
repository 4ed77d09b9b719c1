/*
 * Wraps the subscription panel, a constraint layout with two barriers, month and year option
 * layouts, a continue button with a tip, a restore text, a divider and two included sub-layouts.
 * Only bind is offered, so the caller must already hold the inflated root. bind finds each child
 * by ID, and for the two included roots it hands the found view to that sub-layout's own bind. The
 * result exposes the direct children and the nested binding objects as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.pro.SubscriptionMonthBtnLayout;
import com.dranonix.art.generator.view.pro.SubscriptionYearBtnLayout;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ProSubscriptionBinding {
  private final ConstraintLayout rootView;

  public final Barrier barrier1;

  public final Barrier barrier2;

  public final SubscriptionMonthBtnLayout subscriptionMonthBtnLayout;

  public final SubscriptionYearBtnLayout subscriptionYearBtnLayout;

  public final CustomBoldTextView tvBtnContinue;

  public final TextView tvContinueTip;

  public final CustomRegularTextView tvRestore;

  public final View viewLine;

  /**
   * A nested binding built from the child with ID view_subscription_explain, not a view itself.
   */
  public final DesMessagePanel subscriptionExplain;

  /**
   * A nested binding built from the child with ID viewSubscriptionVipMessage, so its own views are
   * reached through this object.
   */
  public final SubscriptionVipMessageBinding subscriptionVipMessage;

  private ProSubscriptionBinding(ConstraintLayout rootView, Barrier barrier1, Barrier barrier2,
      SubscriptionMonthBtnLayout subscriptionMonthBtnLayout,
      SubscriptionYearBtnLayout subscriptionYearBtnLayout, CustomBoldTextView tvBtnContinue,
      TextView tvContinueTip, CustomRegularTextView tvRestore, View viewLine,
      DesMessagePanel subscriptionExplain, SubscriptionVipMessageBinding subscriptionVipMessage) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.subscriptionMonthBtnLayout = subscriptionMonthBtnLayout;
    this.subscriptionYearBtnLayout = subscriptionYearBtnLayout;
    this.tvBtnContinue = tvBtnContinue;
    this.tvContinueTip = tvContinueTip;
    this.tvRestore = tvRestore;
    this.viewLine = viewLine;
    this.subscriptionExplain = subscriptionExplain;
    this.subscriptionVipMessage = subscriptionVipMessage;
  }

  public static ProSubscriptionBinding bind(View rootView) {
    int id;
    // Field names and IDs differ here: barrier1 comes from barrier1ContinueTip, so a failure
    // message shows the ID name, not the field name.
    id = R.id.barrier1ContinueTip;
    Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier1ContinueTip);
    if (barrier1 != null) {
      id = R.id.barrier2ContinueTip;
      Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier2ContinueTip);
      if (barrier2 != null) {
        id = R.id.subscriptionMonthBtnLayout;
        SubscriptionMonthBtnLayout subscriptionMonthBtnLayout = (SubscriptionMonthBtnLayout) ViewBindings.findChildViewById(rootView, R.id.subscriptionMonthBtnLayout);
        if (subscriptionMonthBtnLayout != null) {
          id = R.id.subscriptionYearBtnLayout;
          SubscriptionYearBtnLayout subscriptionYearBtnLayout = (SubscriptionYearBtnLayout) ViewBindings.findChildViewById(rootView, R.id.subscriptionYearBtnLayout);
          if (subscriptionYearBtnLayout != null) {
            id = R.id.tvBtnContinue;
            CustomBoldTextView tvBtnContinue = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvBtnContinue);
            if (tvBtnContinue != null) {
              id = R.id.tvContinueTip;
              TextView tvContinueTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContinueTip);
              if (tvContinueTip != null) {
                id = R.id.tvRestore;
                CustomRegularTextView tvRestore = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvRestore);
                if (tvRestore != null) {
                  id = R.id.viewLine;
                  View viewLine = ViewBindings.findChildViewById(rootView, R.id.viewLine);
                  if (viewLine != null) {
                    id = R.id.view_subscription_explain;
                    View viewSubscriptionExplain = ViewBindings.findChildViewById(rootView, R.id.view_subscription_explain);
                    if (viewSubscriptionExplain != null) {
                      // The nested bind runs before the next lookup, so any exception it throws
                      // for its own missing views surfaces first, ahead of a missing
                      // viewSubscriptionVipMessage.
                      DesMessagePanel subscriptionExplain = DesMessagePanel.bind(viewSubscriptionExplain);
                      id = R.id.viewSubscriptionVipMessage;
                      View viewSubscriptionVipMessage = ViewBindings.findChildViewById(rootView, R.id.viewSubscriptionVipMessage);
                      if (viewSubscriptionVipMessage != null) {
                        SubscriptionVipMessageBinding subscriptionVipMessage = SubscriptionVipMessageBinding.bind(viewSubscriptionVipMessage);
                        // The root cast comes last; a root that is not a ConstraintLayout throws
                        // ClassCastException only once every child and both nested binds have
                        // succeeded.
                        return new ProSubscriptionBinding((ConstraintLayout) rootView, barrier1, barrier2, subscriptionMonthBtnLayout, subscriptionYearBtnLayout, tvBtnContinue, tvContinueTip, tvRestore, viewLine, subscriptionExplain, subscriptionVipMessage);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only through a failed null check, with id holding the ID of the first view that was
    // absent.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
