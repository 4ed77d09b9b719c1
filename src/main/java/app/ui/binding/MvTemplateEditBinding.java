/*
 * Binds the template editing panel. inflate creates view_mv_template_edit, optionally adds it to a
 * parent and calls bind. bind resolves seventeen children by id, among them crop, clip and music
 * controls, three RelativeLayout sections, the clip RecyclerView and the volume SeekBar. The
 * binding only holds references and sets no listeners, adapter or SeekBar range, so callers
 * configure those on the returned fields. Lookup stops at the first id not found and throws with
 * that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class MvTemplateEditBinding {
  private final RelativeLayout rootView;

  /**
   * Several controls here are typed as FrameLayout, LinearLayout or TextView rather than Button;
   * the lookup's implicit cast requires the layout nodes to match these types.
   */
  public final FrameLayout cropButton;

  public final LinearLayout editClipButton;

  public final LinearLayout editMusicButton;

  public final TextView finishButton;

  public final FrameLayout saveAlbumButton;

  public final ImageView switchMusicButton;

  public final ImageView incMusicIcon;

  public final ImageView subMusicIcon;

  public final RelativeLayout editLayout;

  public final RelativeLayout editMusicLayout;

  public final RelativeLayout normalLayout;

  public final RecyclerView clipList;

  public final SeekBar volumeSeekBar;

  public final TextView editCropText;

  public final TextView editMusicText;

  /**
   * Typed as plain View, so any view class under vEditClip satisfies the lookup and its cast
   * cannot fail.
   */
  public final View editClipView;

  public final View editMusicView;

  /**
   * Private, so instances come only from bind after every child was found; the argument order in
   * bind must match this list, since several adjacent parameters share a type.
   */
  private MvTemplateEditBinding(RelativeLayout rootView, FrameLayout cropButton,
      LinearLayout editClipButton, LinearLayout editMusicButton, TextView finishButton,
      FrameLayout saveAlbumButton, ImageView switchMusicButton, ImageView incMusicIcon,
      ImageView subMusicIcon, RelativeLayout editLayout, RelativeLayout editMusicLayout,
      RelativeLayout normalLayout, RecyclerView clipList, SeekBar volumeSeekBar,
      TextView editCropText, TextView editMusicText, View editClipView, View editMusicView) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.editClipButton = editClipButton;
    this.editMusicButton = editMusicButton;
    this.finishButton = finishButton;
    this.saveAlbumButton = saveAlbumButton;
    this.switchMusicButton = switchMusicButton;
    this.incMusicIcon = incMusicIcon;
    this.subMusicIcon = subMusicIcon;
    this.editLayout = editLayout;
    this.editMusicLayout = editMusicLayout;
    this.normalLayout = normalLayout;
    this.clipList = clipList;
    this.volumeSeekBar = volumeSeekBar;
    this.editCropText = editCropText;
    this.editMusicText = editMusicText;
    this.editClipView = editClipView;
    this.editMusicView = editMusicView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * If rootView is not a ViewGroup, ViewBindings finds no child, the first lookup for btnCrop
   * breaks out, and the exception names btnCrop.
   */
  public static MvTemplateEditBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id of the first view not found.
    missingId: {
      id = R.id.btnCrop;
      FrameLayout cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.btnEditClip;
      LinearLayout editClipButton = ViewBindings.findChildViewById(rootView, id);
      if (editClipButton == null) {
        break missingId;
      }

      id = R.id.btnEditMusic;
      LinearLayout editMusicButton = ViewBindings.findChildViewById(rootView, id);
      if (editMusicButton == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      TextView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.btnSaveAlbum;
      FrameLayout saveAlbumButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAlbumButton == null) {
        break missingId;
      }

      id = R.id.btnSwitchMusic;
      ImageView switchMusicButton = ViewBindings.findChildViewById(rootView, id);
      if (switchMusicButton == null) {
        break missingId;
      }

      id = R.id.ivIncMusic;
      ImageView incMusicIcon = ViewBindings.findChildViewById(rootView, id);
      if (incMusicIcon == null) {
        break missingId;
      }

      id = R.id.ivSubMusic;
      ImageView subMusicIcon = ViewBindings.findChildViewById(rootView, id);
      if (subMusicIcon == null) {
        break missingId;
      }

      id = R.id.rlEdit;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.rlEditMusic;
      RelativeLayout editMusicLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMusicLayout == null) {
        break missingId;
      }

      id = R.id.rlNormal;
      RelativeLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.rvClip;
      // The generic lookup casts to the androidx RecyclerView here, so a different view class
      // under rvClip throws ClassCastException rather than the missing-view exception.
      RecyclerView clipList = ViewBindings.findChildViewById(rootView, id);
      if (clipList == null) {
        break missingId;
      }

      id = R.id.sbVolume;
      // Only the SeekBar reference is taken; its max and progress stay as the layout defines them
      // until a caller changes them.
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.tvEditCrop;
      TextView editCropText = ViewBindings.findChildViewById(rootView, id);
      if (editCropText == null) {
        break missingId;
      }

      id = R.id.tvEditMusic;
      TextView editMusicText = ViewBindings.findChildViewById(rootView, id);
      if (editMusicText == null) {
        break missingId;
      }

      id = R.id.vEditClip;
      View editClipView = ViewBindings.findChildViewById(rootView, id);
      if (editClipView == null) {
        break missingId;
      }

      id = R.id.vEditMusic;
      View editMusicView = ViewBindings.findChildViewById(rootView, id);
      if (editMusicView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seventeen lookups succeed, so a root of
      // another type throws ClassCastException at this point.
      return new MvTemplateEditBinding((RelativeLayout) rootView, cropButton, editClipButton,
          editMusicButton, finishButton, saveAlbumButton, switchMusicButton, incMusicIcon,
          subMusicIcon, editLayout, editMusicLayout, normalLayout, clipList, volumeSeekBar,
          editCropText, editMusicText, editClipView, editMusicView);
    }
    // Reached only through a break; getResourceName expands the failed id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MvTemplateEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the panel's own root rather than parent;
    // parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.view_mv_template_edit, parent, false);
    // The view is attached before bind runs, so a bind failure leaves it in parent; with a null
    // parent and attachToParent true, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
