package com.dranonix.art.generator.activity.enterActivityHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranonix.art.generator.bean.aidream.QrCodeEditMessageType;

/**
 * How the QR-code editor opens: the QR content and settings of a template or a drawing made again.
 */
public class QrCodeEnterParam implements Parcelable {
    public static final Creator<QrCodeEnterParam> CREATOR = ParcelJson.creator(QrCodeEnterParam.class, QrCodeEnterParam[]::new);

    private QrCodeEditMessageType messageType;

    public QrCodeEditMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(QrCodeEditMessageType messageType) {
        this.messageType = messageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelJson.write(dest, this);
    }
}
