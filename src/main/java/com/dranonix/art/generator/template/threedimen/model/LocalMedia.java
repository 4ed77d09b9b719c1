/*
 * Parcelable media item record with path, size, timing, sort and selection fields. writeToParcel
 * and the Parcel constructor move the same fields in one fixed order. CREATOR routes Android's
 * unparceling into that constructor, so the two field sequences must be edited together.
 */
package com.dranonix.art.generator.template.threedimen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {

    /**
     * 媒体文件地址
     */
    public String path;
    /**
     * 裁剪地址
     */
    public String cutPath;
    /**
     * 真实地址
     */
    public String realPath;
    /**
     * 压缩地址
     */
    public String compressPath;
    /**
     * 视频时长
     */
    public long duration;
    /**
     * Width, height, index, layerIndex and groupIndex start at -1, unlike the other numeric
     * fields, which default to 0.
     */
    public int width = -1, height = -1;
    public int orientation;
    /**
     * 媒体文件状态
     */
    public int state;
    /**
     * 媒体文件类型
     */
    public String mimeType;
    /**
     * 媒体文件大小
     */
    public int fileSize;
    /**
     * 媒体文件排序方式
     */
    public int sortOrder;
    /**
     * 事情类型
     */
    public int type = 0;

    public long dateAdded;

    /**
     * 在Adapter中排序位置
     */
    public int position;
    public long modifiedTime;//修改时间

    /**
     * Android Q版本文件地址
     */
    public String androidQPath;
    /**
     * 文件名称
     */
    public String fileName;

    public int count;
    public boolean selected;

    /**
     * 在adapter中插入数据的 position
     */
    public int index = -1;

    public int layerIndex = -1;
    public int groupIndex = -1;

    public LocalMedia() {

    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is path and realPath, then the numbers, with compressPath and cutPath
        // written later. Reading in any other order shifts every following value; reading cutPath
        // before compressPath, for example, would swap the two.
        dest.writeString(this.path);
        dest.writeString(this.realPath);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.orientation);
        dest.writeInt(this.state);
        dest.writeString(this.mimeType);
        dest.writeInt(this.fileSize);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.type);
        // 保存时间
        dest.writeLong(this.dateAdded);
        dest.writeInt(this.position);
        dest.writeLong(this.modifiedTime);
        dest.writeString(this.compressPath);
        dest.writeString(this.cutPath);
        dest.writeString(this.androidQPath);
        dest.writeString(this.fileName);
        dest.writeInt(this.index);
        dest.writeInt(this.count);
        // selected goes out as 1 or 0, and the constructor treats only 1 as true.
        dest.writeInt(this.selected ? 1 : 0);
        dest.writeInt(this.layerIndex);
        dest.writeInt(this.groupIndex);
    }


    /**
     * Android uses this static CREATOR to rebuild instances, and newArray just allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    /**
     * Reads all 23 fields in the same order writeToParcel writes them, so every field survives a
     * round trip.
     */
    public LocalMedia(Parcel in) {
        this.path = in.readString();
        this.realPath = in.readString();
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.orientation = in.readInt();
        this.state = in.readInt();
        this.mimeType = in.readString();
        this.fileSize = in.readInt();
        this.sortOrder = in.readInt();
        this.type = in.readInt();
        this.dateAdded = in.readLong();
        this.position = in.readInt();
        this.modifiedTime = in.readLong();
        this.compressPath = in.readString();
        this.cutPath = in.readString();
        this.androidQPath = in.readString();
        this.fileName = in.readString();
        this.index = in.readInt();
        this.count = in.readInt();
        this.selected = in.readInt() == 1;
        this.layerIndex = in.readInt();
        this.groupIndex = in.readInt();
    }

}
