package com.dranonix.art.generator.activity.enterActivityHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranonix.art.generator.utils.JsonUtils;

/**
 * Parcels an editor's enter parameters as their JSON, so that each parameter class needs no
 * field-by-field parcel code.
 */
final class ParcelJson {
    private ParcelJson() {
    }

    static void write(Parcel dest, Object value) {
        dest.writeString(JsonUtils.toJson(value));
    }

    static <T> Parcelable.Creator<T> creator(Class<T> type, java.util.function.IntFunction<T[]> arrays) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return JsonUtils.fromJson(source.readString(), type);
            }

            @Override
            public T[] newArray(int size) {
                return arrays.apply(size);
            }
        };
    }
}
