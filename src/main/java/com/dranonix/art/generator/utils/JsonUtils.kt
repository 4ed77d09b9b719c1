package com.dranonix.art.generator.utils

import android.util.Log
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * JSON through one Jackson ObjectMapper (the beans carry Jackson annotations). Unknown properties
 * are ignored, so older or newer files still load. Parse errors are logged and give null;
 * toJson gives null when the object cannot be written.
 */
object JsonUtils {
    private const val TAG = "JsonUtils"

    @JvmField
    val mapper: ObjectMapper = ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @JvmStatic
    fun toJson(obj: Any?): String? = try {
        mapper.writeValueAsString(obj)
    } catch (e: Exception) {
        Log.w(TAG, "toJson", e)
        null
    }

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            mapper.readValue(json, clazz)
        } catch (e: Exception) {
            Log.w(TAG, "fromJson ${clazz.simpleName}", e)
            null
        }
    }

    @JvmStatic
    fun <T> fromJson(json: String?, type: TypeReference<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            mapper.readValue(json, type)
        } catch (e: Exception) {
            Log.w(TAG, "fromJson ${type.type}", e)
            null
        }
    }

    /** Like fromJson, but a parse failure is thrown to the caller. */
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun <T> readValue(json: String?, type: TypeReference<T>): T? =
        if (json.isNullOrEmpty()) null else mapper.readValue(json, type)

    /** A generic container of elements, e.g. fromJson(json, ArrayList.class, Item.class). */
    @JvmStatic
    fun <T> fromJson(json: String?, container: Class<*>, element: Class<*>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            mapper.readValue(json, mapper.typeFactory.constructParametricType(container, element))
        } catch (e: Exception) {
            Log.w(TAG, "fromJson ${container.simpleName}<${element.simpleName}>", e)
            null
        }
    }

    /** Copies a bean into another bean type with the same JSON properties. */
    inline fun <reified T> convert(from: Any): T = mapper.convertValue(from, T::class.java)
}
