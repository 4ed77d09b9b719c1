/*
 * Models a saved AI profile project as a Serializable tree. The project holds StyleAlbum entries,
 * each album holds ImageBean entries, and recentSaveIds refers back to images by id. Project-level
 * getters filter and search this tree, albums report generation task progress through
 * ILoading4Bean, and images expose enhancement data through IEnhancePoll. Album and image paths
 * are built from AiProfileProjectManager's project directory plus a style id, so projectId and the
 * style fields must be set before any path getter is called. Getters marked JsonIgnore are derived
 * values that Jackson skips when mapping the object.
 */
package com.dranonix.art.generator.bean.aiprofile;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dranonix.art.generator.bean.IEnhancePoll;
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle;
import com.dranonix.art.generator.bean.aidream.ILoading4Bean;
import com.dranonix.art.generator.effectmovepic.activity.MovePicAIEffectEditActivity;
import com.dranonix.art.generator.effectmovepic.model.EffectMovePicParams;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiProfileProject implements Serializable {


    public long id;

    public List<StyleAlbum> styleAlbums;

    /**
     * Ids of saved images in save order; getRecentSaveImageBean resolves them to ImageBean
     * objects.
     */
    public List<Long> recentSaveIds = new ArrayList<>();

    /**
     * Delegates to the image bean, whose own projectId and styleId decide the path.
     */
    @JsonIgnore
    public static String getImagePath(AiProfileProject.StyleAlbum albumBean, ImageBean bean) {
        return bean.getDisplayImagePath();
    }

    /**
     * Returns a new list in stored order without null albums or albums flagged isDeleteAll; a
     * missing album list gives an empty list, not null.
     */
    @JsonIgnore
    public List<StyleAlbum> getDisplayStyleAlbums() {
        List<StyleAlbum> albums = new ArrayList<>();
        if (styleAlbums != null) {
            for (StyleAlbum album : styleAlbums) {
                if (album == null || album.isDeleteAll) {
                    continue;
                }
                albums.add(album);
            }
        }
        return albums;
    }

    /**
     * Walks recentSaveIds in order and, for each id, searches every album for an image with that
     * id. Ids with no match are dropped, and an id listed twice is added twice. For example, ids
     * [7, 3], with image 3 in the first album and image 7 in the second, yield [image 7, image 3].
     */
    @JsonIgnore
    public List<ImageBean> getRecentSaveImageBean() {
        List<ImageBean> list = new ArrayList<>();
        if (styleAlbums == null) {
            return list;
        }
        // Only the first image matching each saved id is added
        nextId:
        for (long id : recentSaveIds) {
            for (StyleAlbum album : styleAlbums) {
                if (album == null || album.imageBeans == null || album.imageBeans.size() == 0) {
                    continue;
                }
                for (ImageBean image : album.imageBeans) {
                    if (image.id == id) {
                        list.add(image);
                        continue nextId;
                    }
                }
            }
        }
        return list;
    }


    /**
     * Compares the id with each album's style id and returns the first album that matches; albums
     * without a style are skipped, and an empty id, a missing list or no match gives null.
     */
    @JsonIgnore
    public StyleAlbum getStyleAlbumById(String id) {
        if (styleAlbums == null || TextUtils.isEmpty(id)) {
            return null;
        }
        for (StyleAlbum album : styleAlbums) {
            if (album == null || album.aiProfileStyle == null) {
                continue;
            }
            if (id.equals(album.aiProfileStyle.getStyleId())) {
                return album;
            }
        }
        return null;
    }


    /**
     * One generation task for a single style within a project: taskState drives the ILoading4Bean
     * status checks, zipUrl or zipUrls give the result archive, and imageBeans holds the images
     * for that style.
     */
    public static class StyleAlbum implements Serializable, ILoading4Bean {


        public long projectId;

        public AiProfileStyle aiProfileStyle;

        public String taskId;

        public int taskState;

        /**
         * Defaults to the moment this instance is created; timeOut measures the wait from here.
         */
        public long submitTime = System.currentTimeMillis();

        public long taskCommitTime;

        public int downloadFailTime;

        public String zipUrl;
        public List<String> zipUrls;

        public String localZipPath;

        /**
         * When true, getDisplayStyleAlbums hides the whole album.
         */
        public boolean isDeleteAll;

        public List<ImageBean> imageBeans;

        /**
         * Takes over another album's values by reference, so the style object and the URL and
         * image lists become shared; submitTime and isDeleteAll keep their current values.
         */
        public void copy(StyleAlbum styleAlbum) {
            this.projectId = styleAlbum.projectId;
            this.aiProfileStyle = styleAlbum.aiProfileStyle;
            this.taskId = styleAlbum.taskId;
            this.taskState = styleAlbum.taskState;
            this.taskCommitTime = styleAlbum.taskCommitTime;
            this.downloadFailTime = styleAlbum.downloadFailTime;
            this.zipUrl = styleAlbum.zipUrl;
            this.zipUrls = styleAlbum.zipUrls;
            this.localZipPath = styleAlbum.localZipPath;
            this.imageBeans = styleAlbum.imageBeans;
        }

        /**
         * Joins the album directory with the display file name of the first non-deleted image, or
         * returns "" when there is none; aiProfileStyle must be non-null because getImageDirPath
         * reads its style id.
         */
        public String getAlbumFirstImage() {
            List<ImageBean> displayImageBeans = getDisplayImageBeans();
            if (displayImageBeans == null || displayImageBeans.size() == 0 || displayImageBeans.get(0) == null) {
                return "";
            }
            String dir = getImageDirPath();
            return dir + File.separator + displayImageBeans.get(0).getDisplayImage();
        }

        /**
         * Drops null images and those flagged hasDelete; reported images stay in, unlike in
         * getImageThumbBeans.
         */
        @JsonIgnore
        public List<ImageBean> getDisplayImageBeans() {
            List<ImageBean> list = new ArrayList<>();
            if (imageBeans != null) {
                for (ImageBean image : imageBeans) {
                    if (image == null || image.hasDelete) {
                        continue;
                    }
                    list.add(image);
                }
            }
            return list;
        }

        /**
         * Prefers the first entry of zipUrls, falls back to zipUrl, and gives "" when neither is
         * set.
         */
        @JsonIgnore
        public String getDownloadResUrl() {
            if (zipUrls != null && !zipUrls.isEmpty()) {
                return zipUrls.get(0);
            } else if (!TextUtils.isEmpty(zipUrl)) {
                return zipUrl;
            }
            return "";
        }

        /**
         * Uses the same precedence as getDownloadResUrl but returns a list: the stored zipUrls
         * list itself when it is non-empty, otherwise a new list holding zipUrl or nothing.
         */
        @JsonIgnore
        public List<String> getDownloadResUrlList() {
            if (zipUrls != null && !zipUrls.isEmpty()) {
                return zipUrls;
            } else {
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(zipUrl)) {
                    list.add(zipUrl);
                }
                return list;
            }
        }

        /**
         * Works like getDisplayImageBeans but also leaves out images whose reportState is 0, 2 or
         * 4, the values isReported accepts.
         */
        @JsonIgnore
        public List<ImageBean> getImageThumbBeans() {
            List<ImageBean> list = new ArrayList<>();
            if (imageBeans != null) {
                for (ImageBean image : imageBeans) {
                    if (image == null || image.hasDelete || image.isReported()) {
                        continue;
                    }
                    list.add(image);
                }
            }
            return list;
        }

        /**
         * Project directory plus style id: project directory P and style "s1" give P/s1 with a
         * slash separator.
         */
        public String getImageDirPath() {
            return AiProfileProjectManager.getInstance().getProjectDir(projectId) + File.separator + aiProfileStyle.getStyleId();
        }


        /**
         * The status checks read taskState: 0 counts as success, 2 as processing and 3 as failure,
         * and isIllegal also answers true for 3.
         */
        @Override
        @JsonIgnore
        public boolean isFail() {
            return taskState == 3;
        }

        @Override
        @JsonIgnore
        public boolean isSuccess() {
            return taskState == 0;
        }

        @Override
        @JsonIgnore
        public boolean isProcessing() {
            return taskState == 2;
        }

        /**
         * True once at least MAX_WAIT_TIME from ILoading4Bean, compared in milliseconds, has
         * passed since submitTime.
         */
        @Override
        @JsonIgnore
        public boolean timeOut() {
            return System.currentTimeMillis() - submitTime >= ILoading4Bean.Companion.getMAX_WAIT_TIME();
        }

        /**
         * Never returns null; a missing task id becomes "".
         */
        @Override
        @JsonIgnore
        public String getLoadingTaskId() {
            return taskId == null ? "" : taskId;
        }

        @Override
        @JsonIgnore
        public void abandonProject() {
            AiProfileProjectManager.getInstance().deleteAlbumImages(this);
        }

        @Override
        public long getProjectId() {
            return projectId;
        }

        @Override
        @JsonIgnore
        public int getLoadingProjectType() {
            return 1;
        }

        @Override
        @JsonIgnore
        public boolean isIllegal() {
            return taskState == 3;
        }

        @Override
        public boolean isComfyUITask() {
            return false;
        }

        /**
         * True when every displayed image is reported; an album with no displayed images also
         * returns true, since the loop finds nothing to reject.
         */
        @JsonIgnore
        public boolean isAllReport() {
            List<ImageBean> list = getDisplayImageBeans();
            for (ImageBean image : list) {
                if (!image.isReported()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * True if any displayed image has reportState exactly 0, one of the three reported values.
         */
        @JsonIgnore
        public boolean hasReporting() {
            List<ImageBean> list = getDisplayImageBeans();
            for (ImageBean image : list) {
                if (image.reportState == 0) {
                    return true;
                }
            }
            return false;
        }

        @JsonIgnore
        public Integer[] getSceneIdList() {
            return new Integer[0];
        }

        @JsonIgnore
        public int getSwitchChannelCardDemand() {
            return 1;
        }
    }

    /**
     * One generated image: srcImage and resultImage are file names inside the image directory,
     * hdUrl or hdUrls give the enhanced image source, and downloadHdState and downloadFailTime
     * back the IEnhancePoll getters.
     */
    public static class ImageBean implements Serializable, IEnhancePoll {


        public long id;

        public long projectId;

        public String styleId;

        public String srcImage;

        public String resultImage;

        @Deprecated
        public String hdUrl;

        public List<String> hdUrls;

        public String enhanceTaskId;

        public String hdImage;

        /**
         * Excluded from Jackson mapping, but it still backs getEnhanceFailTime.
         */
        @JsonIgnore
        public int downloadFailTime = 0;

        public int downloadHdState = 0;

        public boolean hasDelete;

        /**
         * Starts at -1, which is not one of the reported values 0, 2 and 4.
         */
        public int reportState = -1;

        public EffectMovePicParams effectMovePicParams;

        public long creativeTemplateDraftId = -1;

        public String reportId;

        /**
         * Takes over another bean's values by reference; hasDelete, reportId and downloadFailTime
         * keep their current values.
         */
        public void copy(ImageBean newBean) {
            this.id = newBean.id;
            this.projectId = newBean.projectId;
            this.styleId = newBean.styleId;
            this.srcImage = newBean.srcImage;
            this.resultImage = newBean.resultImage;
            this.enhanceTaskId = newBean.enhanceTaskId;
            this.hdUrl = newBean.hdUrl;
            this.hdUrls = newBean.hdUrls;
            this.hdImage = newBean.hdImage;
            this.downloadHdState = newBean.downloadHdState;
            this.reportState = newBean.reportState;
            this.effectMovePicParams = newBean.effectMovePicParams;
            this.creativeTemplateDraftId = newBean.creativeTemplateDraftId;
        }

        @JsonIgnore
        public boolean isReportSuccess() {
            return reportState == 0 || reportState == 2 || reportState == 4;
        }
        @JsonIgnore
        public boolean isReported() {
            return reportState == 0 || reportState == 2 || reportState == 4;
        }

        /**
         * Deletes the whole image directory, which every image with the same projectId and styleId
         * shares, not just this image's file.
         */
        @JsonIgnore
        public void delete() {
            FileUtils.delete(new File(getImageDirPath()));
        }

        /**
         * Falls back to srcImage whenever resultImage is null or empty.
         */
        @JsonIgnore
        public String getDisplayImage() {
            if (!TextUtils.isEmpty(resultImage)) {
                return resultImage;
            } else {
                return srcImage;
            }
        }

        @JsonIgnore
        public String getDisplayImagePath() {
            return getImageDirPath() + File.separator + getDisplayImage();
        }

        @JsonIgnore
        public String getResImagePath() {
            return getImageDirPath() + File.separator + srcImage;
        }

        @JsonIgnore
        public String getImageDirPath() {
            return AiProfileProjectManager.getInstance().getProjectDir(projectId) + File.separator + styleId;
        }

        @Override
        @JsonIgnore
        public int getEnhanceFailTime() {
            return downloadFailTime;
        }

        /**
         * Returns hdUrls when it is non-empty, otherwise a new list holding hdUrl if it is set.
         */
        @JsonIgnore
        @Override
        public List<String> getEnhanceImageUrls() {
            if (hdUrls != null && !hdUrls.isEmpty()) {
                return hdUrls;
            } else {
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(hdUrl)) {
                    list.add(hdUrl);
                }
                return list;
            }
        }

        @Override
        public String getEnhanceTaskId() {
            return enhanceTaskId;
        }

        @Override
        @JsonIgnore
        public int getEnhanceState() {
            return downloadHdState;
        }


        /**
         * "a.jpg" becomes "deal_a.png", because every ".jpg" in the name is removed before the
         * prefix and suffix are added; an empty srcImage gives the current time in milliseconds
         * plus ".png".
         */
        public String getResultImageFileName() {
            if (TextUtils.isEmpty(srcImage)) {
                return System.currentTimeMillis() + ".png";
            }
            return "deal_" + srcImage.replace(".jpg", "") + ".png";
        }


        /**
         * Id 42 gives "aiProfileMovePic_42.mp4".
         */
        @JsonIgnore
        public String getMovePicEffectExportName() {
            return "aiProfileMovePic_" + id  + ".mp4";
        }


        /**
         * True only when effect parameters are stored and the exported video exists; the export
         * directory is joined to the file name with no separator added.
         */
        @JsonIgnore
        public boolean hasEditEffectMovePic() {
            String path = MovePicAIEffectEditActivity.getMovePicExportDir() + getMovePicEffectExportName();
            File file = new File(path);
            return effectMovePicParams != null && file.exists();
        }
    }

}
