/*
 * Parcelable carrier for a single funcType Int. writeToParcel writes it as one Int and CREATOR
 * reads it back in the same position, so any added field must be written and read in matching
 * order.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.os.Parcel
import android.os.Parcelable

data class AILabEnterParam(
    var funcType: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(funcType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AILabEnterParam> = object : Parcelable.Creator<AILabEnterParam> {
            override fun createFromParcel(parcel: Parcel): AILabEnterParam {
                return AILabEnterParam(parcel.readInt())
            }

            override fun newArray(size: Int): Array<AILabEnterParam?> {
                return arrayOfNulls(size)
            }
        }
    }

}
