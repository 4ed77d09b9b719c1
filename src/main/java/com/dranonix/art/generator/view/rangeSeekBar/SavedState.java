/*
 * Carries a range seek bar's values across a view state save and restore in a Parcel:
 * writeToParcel appends six fields after the parent state, and CREATOR rebuilds an instance by
 * reading them back in the same order.
 */
package com.dranonix.art.generator.view.rangeSeekBar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState extends View.BaseSavedState {
    public float minValue;
    public float maxValue;
    public float normalizedMinValue;
    public int activeThumb;
    public float normalizedMaxValue;
    public float thumbOffset;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent state is written first so that super(in) in the private constructor reads
        // back exactly its own bytes before these fields.
        super.writeToParcel(dest, flags);
        dest.writeFloat(minValue);
        dest.writeFloat(maxValue);
        dest.writeFloat(normalizedMinValue);
        dest.writeInt(activeThumb);
        dest.writeFloat(normalizedMaxValue);
        dest.writeFloat(thumbOffset);
    }

    /**
     * Reads must match writeToParcel exactly in order and type (float, float, float, int, float,
     * float), or values land in the wrong fields.
     */
    private SavedState(Parcel in) {
        super(in);
        minValue = in.readFloat();
        maxValue = in.readFloat();
        normalizedMinValue = in.readFloat();

        activeThumb = in.readInt();
        normalizedMaxValue = in.readFloat();
        thumbOffset = in.readFloat();
    }

    public final static Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
