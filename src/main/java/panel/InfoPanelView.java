/*
 * Shows the current artwork's mode name and prompt as white text centred over a dimmed, full-size
 * overlay. The constructor looks up the page's shared ArtworkViewModel and observes its
 * artworkState, so the text follows every artwork change. Hiding only changes visibility, and the
 * observer stays attached.
 */
package panel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.vm.ArtworkViewModel;

/**
 * The artwork detail page's information overlay: the shown artwork's mode and prompt over a dimmed
 * background. It follows the page's ArtworkViewModel; a tap on it hides it.
 */
public class InfoPanelView extends FrameLayout {
    private final TextView infoText;

    public InfoPanelView(Context context) {
        super(context);
        // Treats the context as the page: it must be both a ViewModelStoreOwner and a
        // LifecycleOwner, or the casts throw. Padding is 24 dp in pixels, so a density of 2.0
        // gives 48.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(0xCC000000);
        infoText = new TextView(context);
        infoText.setTextColor(Color.WHITE);
        infoText.setTextSize(15f);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        infoText.setPadding(padding, padding, padding, padding);
        addView(infoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> setPanelVisible(false));
        // Using the context as the store owner gives the same ArtworkViewModel instance the page
        // itself uses.
        ArtworkViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(ArtworkViewModel.class);
        viewModel.artworkState.observe((LifecycleOwner) context, this::showArtwork);
    }

    private void showArtwork(Artwork artwork) {
        // A null artwork clears the text.
        if (artwork == null) {
            infoText.setText(null);
            return;
        }
        String prompt = artwork.getPositivePrompt();
        // With no prompt only the mode name shows; otherwise the mode name, a blank line, then the
        // prompt.
        infoText.setText(TextUtils.isEmpty(prompt) ? artwork.getModeName() : artwork.getModeName() + "\n\n" + prompt);
    }

    public void setPanelVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the overlay keeps its place in the layout.
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
