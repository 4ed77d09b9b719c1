/*
 * Describes one media file or draft entry for the gallery: path, name, date text, type, MIME type,
 * duration and, for drafts, the draft id and crop data. Equality and hashing use only the path and
 * name. Sorting parses the date text as a number, so items built without a numeric date cannot be
 * sorted. Fields marked JsonIgnore stay out of Jackson output, and the class also supports Java
 * serialization. Items can also wrap a demo entry, or be built from a saved draft whose project
 * supplies the path.
 */
package com.dranonix.art.generator.bean.media;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

import com.dranonix.art.generator.manager.DraftManager;

import com.dranonix.art.generator.view.crop.ImageCropBean;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FileItem implements Serializable, Comparable<FileItem> {

    /**
     * Id of the draft this item was built from; stays 0 unless set by the draft constructor or the
     * setter.
     */
    @JsonIgnore
    private long aiDreamDraftId;
    private String mFilePath; //路径
    private String mFileName; //名称
    private String mDate;       //日期
    private MediaType mType;    //类型
    private String mineType;    //类型
    private long mDuration;     //时长
    /**
     * Set only by the MediaDemo constructor, which leaves path, name and date null.
     */
    @JsonIgnore
    private MediaDemo mediaDemo;

    public MediaDemo getMediaDemo() {
        return mediaDemo;
    }

    private long dateModified;      //修改日期
    @JsonIgnore
    private boolean isImgToImg ; //是否是图生图草稿
    @JsonIgnore
    private ImageCropBean imageCropInfo ;//图生图草稿数据

    public FileItem() {
    }


    /**
     * Compares only path and name; date, type and draft fields are ignored, so two items wrapping
     * different demos, both with null path and name, count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileItem fileItem = (FileItem) o;
        return Objects.equals(mFilePath, fileItem.mFilePath) && Objects.equals(mFileName, fileItem.mFileName) ;
    }


    public long getAiDreamDraftId() {
        return aiDreamDraftId;
    }

    public void setAiDreamDraftId(long aiDreamDraftId) {
        this.aiDreamDraftId = aiDreamDraftId;
    }

    public String getDate() {
        return mDate;
    }

    public long getDateModified() {
        return dateModified;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public ImageCropBean getImageCropInfo() {
        return imageCropInfo;
    }

    public void setImageCropInfo(ImageCropBean imageCropInfo) {
        this.imageCropInfo = imageCropInfo;
    }

    public String getMineType() {
        return mineType;
    }

    /**
     * File.getParent gives the directory part, or null when the path has no separator; a null path
     * throws NullPointerException from the File constructor.
     */
    @JsonIgnore
    public String getParentPath() {
        return new File(mFilePath).getParent();
    }

    public MediaType getType() {
        return mType;
    }

    /**
     * Hashes the same two fields that equals compares, so hash-based sets and maps agree with
     * equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mFilePath, mFileName);
    }

    public boolean isImgToImg() {
        return isImgToImg;
    }

    /**
     * Glide loads the file path as a Drawable into the view and ties the request to the view's
     * lifecycle; center-crop is added only when centerCrop is true.
     */
    public void loadThumbnail(ImageView imageView, boolean needPlaceHolder, boolean centerCrop) {
        RequestBuilder<Drawable> requestBuilder =  Glide.with(imageView).asDrawable().load(getFilePath());
        (centerCrop ? requestBuilder.centerCrop() : requestBuilder).into(imageView);
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }


    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public void setImgToImg(boolean imgToImg) {
        isImgToImg = imgToImg;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public void setType(MediaType mType) {
        this.mType = mType;
    }

    /**
     * Any type other than AUDIO or IMAGE, including a null type, is reported as video.
     */
    @Override
    public String toString() {
        if (mType == MediaType.AUDIO) {
            return "{mediaType: audio, mediaPath: " + mFilePath + "}";
        }

        if (mType == MediaType.IMAGE) {
            return "{mediaType: image, mediaPath: " + mFilePath + "}";
        }
        return "{mediaType: video, mediaPath: " + mFilePath + "}";
    }

    public FileItem(String filePath, String fileName, String date) {
        this.mFilePath = filePath;
        this.mFileName = fileName;
        this.mDate = date;
    }


    public FileItem(String filePath, String fileName, String date, MediaType type) {
        this.mFilePath = filePath;
        this.mFileName = fileName;
        this.mDate = date;
        this.mType = type;
    }

    public FileItem(String filePath, String fileName, String date, long dateModified) {
        this.mFilePath = filePath;
        this.mFileName = fileName;
        this.mDate = date;
        this.dateModified = dateModified;
    }

    public FileItem(String filePath, String fileName, long duration, String date) {
        this.mFilePath = filePath;
        this.mFileName = fileName;
        this.mDuration = duration;
        this.mDate = date;
    }

    public FileItem(String filePath, String fileName, String date, long dateModified, String mineType) {
        this.mFilePath = filePath;
        this.mFileName = fileName;
        this.mDate = date;
        this.dateModified = dateModified;
        this.mineType = mineType;
    }




    /**
     * Orders by mDate parsed as a long, larger first: dates "200" and "100" give a negative result for the
     * "200" item, so it sorts ahead. A null or non-numeric date throws NumberFormatException.
     */
    @Override
    public int compareTo(FileItem item) {
        return Long.compare(Long.valueOf(item.getDate()), Long.valueOf(mDate));
    }

    public FileItem(MediaDemo mediaDemo){
        this.mediaDemo = mediaDemo;
    }

    /**
     * A null draft returns early and leaves every field at its default. Otherwise the DraftManager
     * project for the draft id supplies the source path, used as both path and name, and the
     * draft's update time becomes the date string that compareTo later parses.
     */
    public FileItem(AiDreamDraft aiDreamDraft){
        if ( aiDreamDraft == null){
            return;
        }
        AiDreamProject aiDreamProject = DraftManager.getInstance().getProject(aiDreamDraft.id);
        this.aiDreamDraftId = aiDreamDraft.id ;
        this.mFilePath = aiDreamProject.getSrcPath() ;
        this.mFileName = aiDreamProject.getSrcPath() ;
        this.mDate = String.valueOf(aiDreamDraft.getUpdateTime());
        this.dateModified = 0 ;
        // Every draft item is tagged as a JPEG image and gets dateModified 0.
        this.mineType = "image/jpeg" ;
        // Crop info marks the draft as image-to-image; without it isImgToImg stays false and the
        // crop field stays null.
        if (aiDreamDraft.imageCropInfo != null){
            this.imageCropInfo = aiDreamDraft.imageCropInfo ;
            this.isImgToImg = true ;
        }

    }
}
