package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.artwork.Artwork;

/**
 * State of the artwork detail page: the artwork it shows and whether the page is in the
 * foreground (set true in onResume, false in onStop).
 */
public class ArtworkViewModel extends ViewModel {
    public final MutableLiveData<Artwork> artworkState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loggedInState = new MutableLiveData<>(false);

    /** The shown artwork's prompt, or null when no artwork is set. */
    public String getPrompt() {
        Artwork artwork = artworkState.getValue();
        return artwork != null ? artwork.getPositivePrompt() : null;
    }

    /**
     * The picture the drawing editor starts from. The detail page picks none, so the editor opens
     * on a blank canvas.
     */
    public Object getSource() {
        return null;
    }
}
