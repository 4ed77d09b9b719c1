/*
 * Queries the MediaStore for JPEG and PNG images (optionally GIFs) or for MP4 videos, and turns
 * each row into a FileItem. It then groups the items into FileKind folders by parent path. Each
 * public call resets the shared items and folders lists and fills items through a load method.
 * groupByFolder then builds folders from those items, so loading must run before grouping. Load
 * errors show a toast instead of throwing.
 */
package com.dranonix.art.generator.manager;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.context.AppContext;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.bean.media.FileKind;
import com.dranonix.art.generator.bean.media.MediaType;
import com.dranonix.art.generator.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaFolderLoader {

    /**
     * Lazily created in getInstance with double-checked locking.
     */
    private static MediaFolderLoader instance;
    /**
     * Reassigned on every getImageFolders or getVideoFolders call. A later call replaces the field
     * rather than altering a list returned earlier.
     */
    private List<FileKind> folders;
    private List<FileItem> items;

    private MediaFolderLoader() {
    }

    /**
     * Groups items by parent path in a HashMap, skipping items without one. Folders whose path
     * contains DCIM/Camera are placed first; the rest follow HashMap iteration order, which is
     * unspecified. If several paths contain DCIM/Camera, the last one inserted ends up first.
     */
    private void groupByFolder() {
        Map<String, List<FileItem>> groups = new HashMap<>();
        for (FileItem item : items) {
            if (TextUtils.isEmpty(item.getParentPath())) {
                continue;
            }
            List<FileItem> groupItems = groups.get(item.getParentPath());
            if (groupItems == null) {
                groupItems = new ArrayList<>();
                groups.put(item.getParentPath(), groupItems);
            }
            groupItems.add(item);
        }

        for (String parentPath : groups.keySet()) {
            FileKind kind = new FileKind(parentPath, groups.get(parentPath));
            if (parentPath.contains("DCIM/Camera")) {
                folders.add(0, kind);
            } else {
                folders.add(kind);
            }
        }

        // The value only ever rises, so it ends at the largest item value when it starts no
        // higher. For example, items at 100, 300 and 200 give 300.
        for (FileKind kind : folders) {    //记录每个相册中最新的修改时间
            for (FileItem fileItem : kind.getFileItems()) {
                if (fileItem.getDateModified() > kind.dateModified) {
                    kind.dateModified = fileItem.getDateModified();
                }
            }
        }
    }

    public static MediaFolderLoader getInstance() {
        if (instance == null) {
            synchronized (MediaFolderLoader.class) {
                if (instance == null) {
                    instance = new MediaFolderLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Appends image rows to items, newest DATE_ADDED first. Returns false after a toast on a null
     * cursor, a missing permission or any other error, and true otherwise.
     */
    @SuppressLint("Range")
    private boolean loadImages(boolean includeGif) {
        try {
            ContentResolver resolver = AppContext.context.getContentResolver();
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.MIME_TYPE,
            };
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " desc");
            // With includeGif, the query is repeated with a third MIME type, and that second
            // cursor is the one read.
            if (includeGif) cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png", "image/gif"},
                    MediaStore.Images.Media.DATE_ADDED + " desc");
            if (cursor == null) {
                ToastUtils.show("Can't query MediaStore.", 1);
                return false;
            }
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    // The third FileItem argument is read from the DATE_ADDED column.
                    String size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    String time = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    String type = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                    if (TextUtils.isEmpty(path)) continue;
                    long timeLong = 0;
                    // A missing or non-numeric modified time stays 0. That is the lowest value
                    // when groupByFolder picks each folder's newest time.
                    if (time != null) {
                        try {
                            timeLong = Long.parseLong(time);
                        } catch (NumberFormatException e) {
                            // keep 0 when the value is not a number
                        }
                    }
                    FileItem item = new FileItem(path, name, size, timeLong, type);
                    item.setType(MediaType.IMAGE);
                    // The public callers set items before loading, and rows are only added when it
                    // is set.
                    if (items != null) items.add(item);
                }
            }
            cursor.close();
        } catch (SecurityException se) {   //没有媒体库访问权限时会抛出SecurityException
            ToastUtils.show("No permission to read and write file! If the app does not work properly, please tap the \"Settings\" into Management to enable the access for normal use.", 1);
            return false;
        } catch (Throwable t) {
            ToastUtils.show("Error:" + t.getMessage(), 1);
            return false;
        }

        return true;
    }

    /**
     * Same flow as loadImages, for MP4 videos tagged VIDEO.
     */
    @SuppressLint("Range")
    private boolean loadVideos() {
        try {
            ContentResolver resolver = AppContext.context.getContentResolver();
            String[] projection = new String[]{
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.MIME_TYPE,
            };
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Video.Media.MIME_TYPE + "=?",
                    new String[]{"video/mp4"},
                    MediaStore.Video.Media.DATE_ADDED + " desc");
            if (cursor == null) {
                ToastUtils.show("Can't query MediaStore.", 1);
                return false;
            }
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // The Images.Media column names are the shared MediaColumns names, so they
                    // match the video projection.
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    String size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    String time = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    String type = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                    if (TextUtils.isEmpty(path)) continue;
                    long timeLong = 0;
                    if (time != null) {
                        try {
                            timeLong = Long.parseLong(time);
                        } catch (NumberFormatException e) {
                            // keep 0 when the value is not a number
                        }
                    }
                    FileItem item = new FileItem(path, name, size, timeLong, type);
                    item.setType(MediaType.VIDEO);
                    if (items != null) items.add(item);
                }
            }
            cursor.close();
        } catch (SecurityException se) {   //没有媒体库访问权限时会抛出SecurityException
            ToastUtils.show("No permission to read and write file! If the app does not work properly, please tap the \"Settings\" into Management to enable the access for normal use.", 1);
            return false;
        } catch (Throwable t) {
            ToastUtils.show("Error:" + t.getMessage(), 1);
            return false;
        }

        return true;
    }

    /**
     * Ignores loadImages' success flag. On failure, any rows read before the error are still
     * grouped, and the list is empty if there were none. GIFs are excluded here.
     */
    public synchronized List<FileKind> getImageFolders() {
        items = new ArrayList<>();
        folders = new ArrayList<>();
        loadImages(false);
        groupByFolder();
        return folders;
    }

    /**
     * Same as getImageFolders, but for MP4 videos.
     */
    public synchronized List<FileKind> getVideoFolders() {
        items = new ArrayList<>();
        folders = new ArrayList<>();
        loadVideos();
        groupByFolder();
        return folders;
    }
}
