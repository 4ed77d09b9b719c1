/*
 * Gives typed access to the children of the SDXL artwork search list item, including its start
 * buttons, prompt editor, pro icons and two nested style lists. inflate creates the row from its
 * layout, optionally adds it to parent, and then hands it to bind. bind resolves each child in a
 * fixed order. It either returns an instance with every field set or throws as soon as one id is
 * absent, so callers never see a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.ScrollableEditText;
import com.dranonix.art.generator.view.btn.StartDrawingBtnView2;
import com.dranonix.art.generator.view.framework.NestedRecyclerView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ArtworkSearchSdxlItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout sdxlCreateButton;

  @NonNull
  public final StartDrawingBtnView2 startAfterExpansionButton;

  @NonNull
  public final StartDrawingBtnView2 startDirectlyButton;

  @NonNull
  public final StartDrawingBtnView2 startSdxlButton;

  @NonNull
  public final ScrollableEditText promptEditText;

  @NonNull
  public final ImageView proIcon1;

  @NonNull
  public final ImageView proIcon2;

  @NonNull
  public final ImageView proIcon3;

  @NonNull
  public final LinearLayout createLayout;

  @NonNull
  public final LinearLayout secondaryStyleLayout;

  @NonNull
  public final RelativeLayout promptContainer;

  @NonNull
  public final NestedRecyclerView dreamStyleList;

  @NonNull
  public final NestedRecyclerView secondDreamStyleList;

  private ArtworkSearchSdxlItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout sdxlCreateButton,
      @NonNull StartDrawingBtnView2 startAfterExpansionButton,
      @NonNull StartDrawingBtnView2 startDirectlyButton,
      @NonNull StartDrawingBtnView2 startSdxlButton, @NonNull ScrollableEditText promptEditText,
      @NonNull ImageView proIcon1, @NonNull ImageView proIcon2, @NonNull ImageView proIcon3,
      @NonNull LinearLayout createLayout, @NonNull LinearLayout secondaryStyleLayout,
      @NonNull RelativeLayout promptContainer, @NonNull NestedRecyclerView dreamStyleList,
      @NonNull NestedRecyclerView secondDreamStyleList) {
    this.rootView = rootView;
    this.sdxlCreateButton = sdxlCreateButton;
    this.startAfterExpansionButton = startAfterExpansionButton;
    this.startDirectlyButton = startDirectlyButton;
    this.startSdxlButton = startSdxlButton;
    this.promptEditText = promptEditText;
    this.proIcon1 = proIcon1;
    this.proIcon2 = proIcon2;
    this.proIcon3 = proIcon3;
    this.createLayout = createLayout;
    this.secondaryStyleLayout = secondaryStyleLayout;
    this.promptContainer = promptContainer;
    this.dreamStyleList = dreamStyleList;
    this.secondDreamStyleList = secondDreamStyleList;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the top-level LinearLayout that all the public child fields sit under; a caller
    // attaching the row elsewhere should use this view.
    return rootView;
  }

  @NonNull
  public static ArtworkSearchSdxlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while still letting parent supply layout
    // params; attachment happens explicitly just below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_artwork_search_sdxl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtworkSearchSdxlItemBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so after a break this variable holds exactly the id
    // whose view was not found.
    int id;
    // Breaking out of this labeled block is the only failure path; the block ends in a return, so
    // control reaches the code after it only through a break.
    missingId: {
      id = R.id.btnSdxlCreate;
      // The lookup returns null when no view under rootView has this id; the target type comes
      // from the variable, so a view of another class with this id fails with ClassCastException
      // instead of the missing-id error.
      RelativeLayout sdxlCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (sdxlCreateButton == null) {
        break missingId;
      }

      id = R.id.btnStartAfterExpansion;
      StartDrawingBtnView2 startAfterExpansionButton = ViewBindings.findChildViewById(rootView, id);
      if (startAfterExpansionButton == null) {
        break missingId;
      }

      id = R.id.btnStartDirectly;
      StartDrawingBtnView2 startDirectlyButton = ViewBindings.findChildViewById(rootView, id);
      if (startDirectlyButton == null) {
        break missingId;
      }

      id = R.id.btnStartSdxl;
      StartDrawingBtnView2 startSdxlButton = ViewBindings.findChildViewById(rootView, id);
      if (startSdxlButton == null) {
        break missingId;
      }

      id = R.id.etPrompt;
      ScrollableEditText promptEditText = ViewBindings.findChildViewById(rootView, id);
      if (promptEditText == null) {
        break missingId;
      }

      id = R.id.ivPro1;
      ImageView proIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (proIcon1 == null) {
        break missingId;
      }

      id = R.id.ivPro2;
      ImageView proIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (proIcon2 == null) {
        break missingId;
      }

      id = R.id.ivPro3;
      ImageView proIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (proIcon3 == null) {
        break missingId;
      }

      id = R.id.llCreate2;
      LinearLayout createLayout = ViewBindings.findChildViewById(rootView, id);
      if (createLayout == null) {
        break missingId;
      }

      id = R.id.llSecondaryStyle;
      LinearLayout secondaryStyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryStyleLayout == null) {
        break missingId;
      }

      id = R.id.rlPromptContainer;
      RelativeLayout promptContainer = ViewBindings.findChildViewById(rootView, id);
      if (promptContainer == null) {
        break missingId;
      }

      id = R.id.rvDreamStyle;
      NestedRecyclerView dreamStyleList = ViewBindings.findChildViewById(rootView, id);
      if (dreamStyleList == null) {
        break missingId;
      }

      id = R.id.rvSecondDreamStyle;
      NestedRecyclerView secondDreamStyleList = ViewBindings.findChildViewById(rootView, id);
      if (secondDreamStyleList == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen child lookups succeed, so a root that is not a
      // LinearLayout shows up here as ClassCastException.
      return new ArtworkSearchSdxlItemBinding((LinearLayout) rootView, sdxlCreateButton,
          startAfterExpansionButton, startDirectlyButton, startSdxlButton, promptEditText, proIcon1,
          proIcon2, proIcon3, createLayout, secondaryStyleLayout, promptContainer, dreamStyleList,
          secondDreamStyleList);
    }
    // Example: if only rvSecondDreamStyle is absent, the first twelve lookups succeed and id stays
    // at R.id.rvSecondDreamStyle; getResourceName turns it into a full name in package:type/entry
    // form ending in id/rvSecondDreamStyle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract of bind and inflate, and the
    // message points straight at the layout id to add.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
