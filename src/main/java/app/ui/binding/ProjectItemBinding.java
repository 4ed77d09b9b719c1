/*
 * Wraps one project list item, a relative layout whose children include a cover image, profile and
 * other frames, delete and select icons, wait, error and no-profile areas each with an icon, two
 * seek bars, a placeholder, a prompt text and two debug texts. inflate builds the item and passes
 * its root to bind. bind looks up each child by ID in a fixed order, nesting every step under the
 * previous null check. The root itself is stored twice, as rootView and as rlProject. Any missing
 * child stops binding with a NullPointerException naming that ID, and getRoot returns the stored
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ProjectItemBinding {
  /**
   * Same object as rlProject; getRoot returns this one.
   */
  private final RelativeLayout rootView;

  public final CardView cardViewOtherContain;

  public final FrameLayout flAiProfile;

  public final FrameLayout flOther;

  public final ImageFilterView ivAiProfile;

  public final ImageView ivCover;

  public final ImageView ivDelete;

  public final ImageView ivDeleteSelect;

  public final ImageView ivEditedMovePic;

  public final ImageView ivErrorArea;

  public final ImageView ivFolderIcon;

  public final ImageView ivIllegalTag;

  public final ImageView ivNoProfileArea;

  public final ImageView ivWaitIcon;

  public final View placeholderView;

  public final SeekBar progressSeekbar;

  public final SeekBar progressSeekbarError;

  public final RelativeLayout rlErrorArea;

  public final RelativeLayout rlNoProfileArea;

  public final RelativeLayout rlWaitingArea;

  /**
   * Not found by ID but taken from the root passed to bind, so it can never be null once binding
   * succeeds.
   */
  public final RelativeLayout rlProject;

  public final CustomRegularTextView tvDebugBtnExport;

  public final CustomRegularTextView tvDebugProjectId;

  public final CustomRegularTextView tvPrompt;

  private ProjectItemBinding(RelativeLayout rootView, CardView cardViewOtherContain,
      FrameLayout flAiProfile, FrameLayout flOther, ImageFilterView ivAiProfile, ImageView ivCover,
      ImageView ivDelete, ImageView ivDeleteSelect, ImageView ivEditedMovePic, ImageView ivErrorArea,
      ImageView ivFolderIcon, ImageView ivIllegalTag, ImageView ivNoProfileArea, ImageView ivWaitIcon,
      View placeholderView, SeekBar progressSeekbar, SeekBar progressSeekbarError,
      RelativeLayout rlErrorArea, RelativeLayout rlNoProfileArea, RelativeLayout rlWaitingArea,
      RelativeLayout rlProject, CustomRegularTextView tvDebugBtnExport,
      CustomRegularTextView tvDebugProjectId, CustomRegularTextView tvPrompt) {
    this.rootView = rootView;
    this.cardViewOtherContain = cardViewOtherContain;
    this.flAiProfile = flAiProfile;
    this.flOther = flOther;
    this.ivAiProfile = ivAiProfile;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.ivDeleteSelect = ivDeleteSelect;
    this.ivEditedMovePic = ivEditedMovePic;
    this.ivErrorArea = ivErrorArea;
    this.ivFolderIcon = ivFolderIcon;
    this.ivIllegalTag = ivIllegalTag;
    this.ivNoProfileArea = ivNoProfileArea;
    this.ivWaitIcon = ivWaitIcon;
    this.placeholderView = placeholderView;
    this.progressSeekbar = progressSeekbar;
    this.progressSeekbarError = progressSeekbarError;
    this.rlErrorArea = rlErrorArea;
    this.rlNoProfileArea = rlNoProfileArea;
    this.rlWaitingArea = rlWaitingArea;
    this.rlProject = rlProject;
    this.tvDebugBtnExport = tvDebugBtnExport;
    this.tvDebugProjectId = tvDebugProjectId;
    this.tvPrompt = tvPrompt;
  }

  public static ProjectItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the view joins the parent solely
    // through the addView below, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.rv_item_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProjectItemBinding bind(View rootView) {
    // id is reassigned before each lookup so the exception after the nested checks names the first
    // view that was not found. For example, if every view up to ivWaitIcon exists but
    // placeholderView does not, id holds R.id.placeholderView when the message is built.
    int id;
    id = R.id.cardViewOtherContain;
    // findChildViewById searches the views below the root, not the root itself, which is why
    // rlProject is taken from the root directly further down.
    CardView cardViewOtherContain = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardViewOtherContain);
    if (cardViewOtherContain != null) {
      id = R.id.flAiProfile;
      FrameLayout flAiProfile = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flAiProfile);
      if (flAiProfile != null) {
        id = R.id.flOther;
        FrameLayout flOther = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flOther);
        if (flOther != null) {
          id = R.id.ivAiProfile;
          ImageFilterView ivAiProfile = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.ivAiProfile);
          if (ivAiProfile != null) {
            id = R.id.ivCover;
            ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCover);
            if (ivCover != null) {
              id = R.id.ivDelete;
              ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivDelete);
              if (ivDelete != null) {
                id = R.id.ivDeleteSelect;
                ImageView ivDeleteSelect = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivDeleteSelect);
                if (ivDeleteSelect != null) {
                  // The ID is written in snake case while the field is camel case; a failure here
                  // reports iv_edited_move_pic.
                  id = R.id.iv_edited_move_pic;
                  ImageView ivEditedMovePic = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_edited_move_pic);
                  if (ivEditedMovePic != null) {
                    id = R.id.ivErrorArea;
                    ImageView ivErrorArea = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivErrorArea);
                    if (ivErrorArea != null) {
                      id = R.id.ivFolderIcon;
                      ImageView ivFolderIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivFolderIcon);
                      if (ivFolderIcon != null) {
                        id = R.id.ivIllegalTag;
                        ImageView ivIllegalTag = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIllegalTag);
                        if (ivIllegalTag != null) {
                          id = R.id.ivNoProfileArea;
                          ImageView ivNoProfileArea = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivNoProfileArea);
                          if (ivNoProfileArea != null) {
                            id = R.id.ivWaitIcon;
                            ImageView ivWaitIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivWaitIcon);
                            if (ivWaitIcon != null) {
                              id = R.id.placeholderView;
                              // Kept as a plain View with no cast, so any view type with this ID
                              // is accepted.
                              View placeholderView = ViewBindings.findChildViewById(rootView, R.id.placeholderView);
                              if (placeholderView != null) {
                                id = R.id.progressSeekbar;
                                // Two separate seek bars are required; a missing
                                // progressSeekbarError fails binding even when progressSeekbar
                                // exists.
                                SeekBar progressSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.progressSeekbar);
                                if (progressSeekbar != null) {
                                  id = R.id.progressSeekbarError;
                                  SeekBar progressSeekbarError = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.progressSeekbarError);
                                  if (progressSeekbarError != null) {
                                    id = R.id.rlErrorArea;
                                    RelativeLayout rlErrorArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlErrorArea);
                                    if (rlErrorArea != null) {
                                      id = R.id.rlNoProfileArea;
                                      RelativeLayout rlNoProfileArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlNoProfileArea);
                                      if (rlNoProfileArea != null) {
                                        id = R.id.rlWaitingArea;
                                        RelativeLayout rlWaitingArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlWaitingArea);
                                        if (rlWaitingArea != null) {
                                          // The root view itself is the rlProject layout.
                                          RelativeLayout rlProject = (RelativeLayout) rootView;
                                          // The root cast above runs before the last three
                                          // lookups, so a root that is not a RelativeLayout throws
                                          // ClassCastException there even when a later text view
                                          // is also absent.
                                          id = R.id.tvDebugBtnExport;
                                          CustomRegularTextView tvDebugBtnExport = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvDebugBtnExport);
                                          if (tvDebugBtnExport != null) {
                                            id = R.id.tvDebugProjectId;
                                            CustomRegularTextView tvDebugProjectId = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvDebugProjectId);
                                            if (tvDebugProjectId != null) {
                                              id = R.id.tvPrompt;
                                              CustomRegularTextView tvPrompt = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvPrompt);
                                              if (tvPrompt != null) {
                                                // rootView and rlProject are passed the same root
                                                // object, so changes made through either field
                                                // affect one view.
                                                return new ProjectItemBinding((RelativeLayout) rootView, cardViewOtherContain, flAiProfile, flOther, ivAiProfile, ivCover, ivDelete, ivDeleteSelect, ivEditedMovePic, ivErrorArea, ivFolderIcon, ivIllegalTag, ivNoProfileArea, ivWaitIcon, placeholderView, progressSeekbar, progressSeekbarError, rlErrorArea, rlNoProfileArea, rlWaitingArea, rlProject, tvDebugBtnExport, tvDebugProjectId, tvPrompt);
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
      }
    }
    // Only reached when a null check fails; the message carries the full resource name of the ID
    // last stored in id.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Returns the root passed to bind, which is also the view that inflate may have added to its
   * parent.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }
}
