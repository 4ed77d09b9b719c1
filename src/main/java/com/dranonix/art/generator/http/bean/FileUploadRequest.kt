/*
 * An upload request body in which every field is optional and carries Jackson's NON_NULL inclusion
 * rule, so null values are left out of the JSON.
 */
package com.dranonix.art.generator.http.bean

import com.fasterxml.jackson.annotation.JsonInclude

/**
 * All fields default to null, so callers set only what a given upload needs.
 */
data class FileUploadRequest(
     @param:JsonInclude(JsonInclude.Include.NON_NULL) val subDir: String? = null,
     @param:JsonInclude(JsonInclude.Include.NON_NULL) val appId: String? = null,
     @param:JsonInclude(JsonInclude.Include.NON_NULL) val platform: Int? = null,
     @param:JsonInclude(JsonInclude.Include.NON_NULL) val locale: String? = null,
     @param:JsonInclude(JsonInclude.Include.NON_NULL) val taskId: String? = null,
     @param:JsonInclude(JsonInclude.Include.NON_NULL) val subFunc: String? = null,
     @param:JsonInclude(JsonInclude.Include.NON_NULL) val func: String? = null,
     @param:JsonInclude(JsonInclude.Include.NON_NULL) val fmt: String? = null
)
