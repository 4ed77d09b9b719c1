/*
 * Parcelable settings bundle for artwork, style, prompt, detail-enhancement and crop/enter values.
 * writeToParcel and createFromParcel must handle the fields in exactly the same order and with the
 * same encoding, or every later field is misread.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.os.Parcel
import android.os.Parcelable

data class SdxlDreamEditEnterParam(
    var useArtwork: Boolean = false,//是否打开艺术字
    var artworkTopicFunc: String? = null,//艺术字topicKey
    var defaultStyleId: String? = null,
    var defaultPrompt: String? = null,//默认提示词
    var isAdetaillerUse: Boolean? = null,//是否默认使用adetailer
    var detailEnhanceLevel: Int? = null,//adetailer强度
    var cropType: Int = 4,
    var enterType: Int = 1,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an Int, 1 for true and 0 for false.
        parcel.writeInt(if (useArtwork) 1 else 0)
        parcel.writeString(artworkTopicFunc)
        parcel.writeString(defaultStyleId)
        parcel.writeString(defaultPrompt)
        // A nullable value is written as a presence flag and then the value. null gives 0, true
        // gives 1,1, and false gives 1,0.
        isAdetaillerUse?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        // For example, null writes 0 and 7 writes 1,7.
        detailEnhanceLevel?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(cropType)
        parcel.writeInt(enterType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SdxlDreamEditEnterParam> = object : Parcelable.Creator<SdxlDreamEditEnterParam> {
            override fun createFromParcel(parcel: Parcel): SdxlDreamEditEnterParam {
                // Arguments are evaluated left to right, so each presence flag is read before its
                // value. The reader skips the value read when the flag is 0, matching the writer.
                return SdxlDreamEditEnterParam(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SdxlDreamEditEnterParam?> {
                return arrayOfNulls(size)
            }
        }
    }

}
