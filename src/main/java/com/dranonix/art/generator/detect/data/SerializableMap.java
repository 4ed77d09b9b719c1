package com.dranonix.art.generator.detect.data;

import java.util.HashMap;

/**
 * A face detection result as plain values by name (PTFace, PTFaceArr), so it can be stored and handed
 * on as one Serializable.
 */
public class SerializableMap extends HashMap<String, Object> {

    public int getInt(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    public float[] getFloatArray(String key) {
        return (float[]) get(key);
    }

    public void putFloatArray(String key, float[] value) {
        put(key, value);
    }

    public SerializableMap[] getSerializableMapArray(String key) {
        return (SerializableMap[]) get(key);
    }

    public void putSerializableMapArray(String key, SerializableMap[] value) {
        put(key, value);
    }
}
