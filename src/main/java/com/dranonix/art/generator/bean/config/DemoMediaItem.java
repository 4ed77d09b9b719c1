/*
 * Describes one demo image and turns each of its file names into a local path under the app's
 * files directory or a remote URL through AssetPaths. An optional cropResultBean overrides the
 * task image. getTaskImagePath prefers a local file that exists on disk and otherwise falls back
 * to the remote URL of the real image.
 */
package com.dranonix.art.generator.bean.config;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import app.context.AppContext;
import com.dranonix.art.generator.bean.CropImageResultBean;

import java.io.File;
import java.io.Serializable;

import assets.AssetPaths;

public class DemoMediaItem implements Serializable {

    private int id;
    private String imageThumbnail;
    private String imageReal;
    /**
     * 参考图 文件名
     */
    private String imgReference;
    private String imgGenerate;
    public int referenceMode = -1;
    //截图结果 ,为空 代表没有截图
    public CropImageResultBean cropResultBean;


    public DemoMediaItem(int id, String imageThumbnail, String imageReal,
                         String imgReference, String imgGenerate) {
        this.id = id;
        this.imageThumbnail = imageThumbnail;
        this.imageReal = imageReal;
        this.imgReference = imgReference;
        this.imgGenerate = imgGenerate;
    }

    public DemoMediaItem() {

    }

    /**
     * Builds filesDir/<getDirName()>/<fileName>; a null or empty name yields "" rather than the
     * folder path itself.
     */
    private String getImageLocalPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return AppContext.context.getFilesDir()
                + File.separator
                + getDirName()
                + File.separator
                + fileName;
    }

    /**
     * Builds the URL from "thumbnail/<getDirName()>/<fileName>" and returns "" for a null or empty
     * name, so callers can test for emptiness.
     */
    private String getImageUrl(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return AssetPaths.getUrl("thumbnail/" + getDirName() + "/" + fileName);
    }

    /**
     * Folder for the generated and reference local images. It ignores getDirName and ends with a
     * separator, so callers append the bare file name.
     */
    private static String getLocalDir() {
        return AppContext.context.getFilesDir()
                + File.separator
                + "ScribbleDemo"
                + File.separator;
    }

    @JsonIgnore
    public int getCroppedAspectType() {
        if (isCroppedDemo()) {
            return cropResultBean.getCropRatio();
        } else {
            return 0;
        }
    }

    @JsonIgnore
    public String getCroppedImagePath() {
        if (isCroppedDemo()) {
            return cropResultBean.getCropImagePath();
        } else {
            return null;
        }
    }


    /**
     * Subfolder used by getImageLocalPath and by every URL built here, thumbnails included. The
     * generated and reference local paths do not use it.
     */
    public String getDirName() {
        return "sketch";
    }

    public int getId() {
        return id;
    }

    //-------------------------------- 生成结果图相关
    public String getImageGenerateLocalPath() {
        // Looked up in the ScribbleDemo folder, not in the getDirName subfolder that
        // getImageRealLocalPath uses.
        return getLocalDir() + imgGenerate;
    }

    public String getImageGenerateUrl() {
        return getImageUrl(imgGenerate);
    }

    public String getImageLocalPathForCropType() {
        return getUploadImageLocalPath();
    }

    public String getImageReal() {
        return imageReal;
    }

    //-------------------------------- 原图相关
    public String getImageRealLocalPath() {
        return getImageLocalPath(imageReal);
    }

    public String getImageRealUrl() {
        return getImageUrl(imageReal);
    }

    /////----------------------- 参考图像相关
    public String getImageReferenceLocalPath() {
        // Needed because getLocalDir has no emptiness guard; without it an empty name would return
        // the folder path.
        if (TextUtils.isEmpty(imgReference)) {
            return "";
        }
        return getLocalDir() + imgReference;
    }

    public String getImageReferenceUrl() {
        if (TextUtils.isEmpty(imgReference)) {
            return "";
        }
        return getImageUrl(imgReference);
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    ///-----------------缩略图相关
    public String getImageThumbnailUrl() {
        if (TextUtils.isEmpty(imageThumbnail)) {
            return "";
        }
        return AssetPaths.getUrl("thumbnail/" + getDirName() + "/" + imageThumbnail);
    }

    public String getImageUrlForCropType() {
        return getUploadImageUrl();
    }

    public String getImgGenerate() {
        return imgGenerate;
    }

    public String getImgReference() {
        return imgReference;
    }

    /**
     * The crop result takes priority. Without one, this is the real image's local path, which is
     * "" when imageReal is empty.
     */
    @JsonIgnore
    public String getTaskImageLocalPath() {
        if (cropResultBean != null) {
            return cropResultBean.getCropImagePath();
        }
        return getUploadImageLocalPath();
    }

    //-------------------返回有效的 本地 或者 url地址
    @JsonIgnore
    public String getTaskImagePath() {
        // Falls back to the real image's URL whenever the chosen local file is absent, even if a
        // crop path was chosen. For example, with imageReal empty and no crop, the path is "", new
        // File("").exists() is false, and the URL is also "".
        String path = getTaskImageLocalPath();

        if (new File(path).exists()) {
            return path;
        }
        return getUploadImageUrl();
    }

    //原图  本地路径
    @JsonIgnore
    public String getUploadImageLocalPath() {
        return getImageRealLocalPath();
    }

    //原图 url
    @JsonIgnore
    public String getUploadImageUrl() {
        return getImageRealUrl();
    }

    @JsonIgnore
    public boolean isCroppedDemo() {
        return cropResultBean != null;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageReal(String imageReal) {
        this.imageReal = imageReal;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public void setImgGenerate(String imgGenerate) {
        this.imgGenerate = imgGenerate;
    }

    public void setImgReference(String imgReference) {
        this.imgReference = imgReference;
    }

    /**
     * Writes imageReal, so the upload image and the real image are one field.
     */
    public void setUploadImage(String uploadImage) {
        setImageReal(uploadImage);
    }

}
