package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

/** Stand-in for XPopup's image loader interface: puts the image of uri into the view. */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
