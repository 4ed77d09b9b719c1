package com.dranonix.art.generator.utils;

import java.lang.reflect.Array;
import java.util.function.Function;

/** Maps an array element by element into a new array of another type. */
public final class ArrayConverter {
    private ArrayConverter() {
    }

    /** A new array of type with convert applied to each element; null for a null source. */
    @SuppressWarnings("unchecked")
    public static <S, T> T[] convert(S[] source, Class<T> type, Function<S, T> convert) {
        if (source == null) {
            return null;
        }
        T[] result = (T[]) Array.newInstance(type, source.length);
        for (int i = 0; i < source.length; i++) {
            result[i] = convert.apply(source[i]);
        }
        return result;
    }
}
