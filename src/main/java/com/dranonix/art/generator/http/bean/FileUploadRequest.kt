package com.dranonix.art.generator.http.bean

import w4.r_2

/**
 * Every field defaults to null, so callers pass only the values that apply to an upload.
 */
data class FileUploadRequest(
     @param:r_2(r_2.a_2.NON_NULL) val subDir: String? = null,
     @param:r_2(r_2.a_2.NON_NULL) val appId: String? = null,
     @param:r_2(r_2.a_2.NON_NULL) val platform: Int? = null,
     @param:r_2(r_2.a_2.NON_NULL) val locale: String? = null,
     @param:r_2(r_2.a_2.NON_NULL) val taskId: String? = null,
     @param:r_2(r_2.a_2.NON_NULL) val subFunc: String? = null,
     @param:r_2(r_2.a_2.NON_NULL) val func: String? = null,
     @param:r_2(r_2.a_2.NON_NULL) val fmt: String? = null
)
