/*
 * Holds the nine views of a lexicon collection edit dialog under a FrameLayout root. They are
 * back, clear and modify buttons, an EditText for content, two RelativeLayout containers, a tip
 * and a word count label, and a background view. inflate builds the tree and hands it to bind.
 * bind finds each child in declaration order and throws as soon as one is missing. The layout and
 * most IDs are written with a fully qualified R name, which is the same class as the imported R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class LexiconCollectionEditBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnModify;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWordCount;

  @NonNull
  public final View viewBg;

  private LexiconCollectionEditBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnClear, @NonNull TextView btnModify, @NonNull EditText etContent,
      @NonNull RelativeLayout rlContain, @NonNull RelativeLayout rlContent, @NonNull TextView tvTip,
      @NonNull TextView tvWordCount, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnModify = btnModify;
    this.etContent = etContent;
    this.rlContain = rlContain;
    this.rlContent = rlContent;
    this.tvTip = tvTip;
    this.tvWordCount = tvWordCount;
    this.viewBg = viewBg;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LexiconCollectionEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root starts without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LexiconCollectionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself. With true it
    // would return parent instead, and bind would treat parent as the root.
    View root = inflater.inflate(
        com.dranonix.unidream.ai.drawing.R.layout.dialog_lexicon_collection_edit, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here; a null parent with attachToParent true throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LexiconCollectionEditBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups follow in a fixed order. The first null breaks out with id on the missing view,
    // for example et_content, and no lookup after it is tried.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.btn_modify;
      TextView btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.et_content;
      // etContent is typed as EditText, so the view with this ID must be an EditText or a
      // subclass, or the assignment throws ClassCastException.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_word_count;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the root must be a FrameLayout.
      return new LexiconCollectionEditBinding((FrameLayout) rootView, btnBack, btnClear, btnModify,
          etContent, rlContain, rlContent, tvTip, tvWordCount, viewBg);
    }
    // Resolves the numeric ID to its resource name so the message is readable, such as one ending
    // in id/tv_word_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
