/*
 * Glide listener for GIF loads that caps a ready animation at a fixed loop count and otherwise
 * keeps Glide's normal handling.
 */
package com.dranonix.art.generator.activity

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BellImageListener : RequestListener<GifDrawable> {
    override fun onLoadFailed(r: GlideException?, o: Any?,
                   i: Target<GifDrawable>, b: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?,
                   dataSource: DataSource, isFirstResource: Boolean): Boolean {
        resource.setLoopCount(4)
        // Returning false in both callbacks lets Glide still place the drawable into its target.
        return false
    }
}
