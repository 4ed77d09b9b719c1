/*
 * Loads the bitmap at imageMaskPath and stores it as the mask in the shared InpaintTaskCache
 * instance.
 */
package com.dranonix.art.generator.activity

import com.dranonix.art.generator.utils.BitmapUtils
import inpaint.InpaintTaskCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 初始化
 */
class InitDataCoroutine (private val imageMaskPath:String){

   suspend operator fun invoke(){
       val inpaintTaskCache = InpaintTaskCache.getInstance()

       // The file is decoded on the IO dispatcher, and the cache is set after execution resumes in
       // the caller's context.
       val bitmap = withContext(Dispatchers.IO) {
           val bitmap = BitmapUtils.loadBitmap(imageMaskPath)
           bitmap
       }
       inpaintTaskCache.setMaskBitmap(bitmap)
   }
}
