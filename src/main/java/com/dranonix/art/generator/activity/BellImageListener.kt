package com.dranonix.art.generator.activity

import c3.j_2

import com.bumptech.glide.load.a_2

import f3.r_2

import v3.g_2

import w3.i_2

/**
 * Both callbacks return false, so Glide still applies its default success and failure handling.
 */
class BellImageListener : g_2<j_2> {
    override fun g(r: r_2?, o: Any?,
                   i: i_2<j_2>?, b: Boolean): Boolean {
        return false
    }

    override fun d(resource: j_2?, model: Any?, target: i_2<j_2>?,
                   dataSource: a_2?, isFirstResource: Boolean): Boolean {
        resource?.c(4)
        return false
    }
}
