/*
 * Queries the device's image store for every picture, newest modification first, skips rows whose
 * file is gone, and groups the rest by parent folder into FileKind lists of image FileItems.
 * loadDemoMediaList instead wraps every entry of the app's own "demo" folder in a single FileKind.
 * Both return an empty list when there is nothing to read: a null cursor or a missing demo folder.
 */
package repository;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dranonix.art.generator.App;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.bean.media.FileKind;
import com.dranonix.art.generator.bean.media.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures for the media picker, newest first, one kind per folder.
 */
public class MediaRepository {

    public List<FileKind> loadMediaList() {
        // A LinkedHashMap keeps folders in first-seen order; since rows arrive newest first, the
        // folder holding the newest picture comes first, and each folder's items stay newest
        // first.
        Map<String, List<FileItem>> byFolder = new LinkedHashMap<>();
        ContentResolver resolver = App.appContext.getContentResolver();
        // The reads below use these columns by index: 0 DATA (path), 1 DISPLAY_NAME, 2
        // DATE_MODIFIED, 3 MIME_TYPE, so reordering this array changes what each getString or
        // getLong returns.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.MIME_TYPE};
        // Try-with-resources closes the cursor on every exit, including the early return for a
        // null cursor.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // A row with no path, or whose file no longer exists on disk, is dropped and adds
                // no folder.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // The image store's DATE_MODIFIED is in seconds, while loadDemoMediaList passes
                // File.lastModified, which is in milliseconds.
                long modified = cursor.getLong(2);
                FileItem item = new FileItem(path, cursor.getString(1), String.valueOf(modified), modified, cursor.getString(3));
                item.setType(MediaType.IMAGE);
                String folder = new File(path).getParent();
                List<FileItem> items = byFolder.get(folder);
                if (items == null) {
                    items = new ArrayList<>();
                    // The new list is put in the map once, so later pictures from the same folder
                    // are appended to it.
                    byFolder.put(folder, items);
                }
                items.add(item);
            }
        }
        List<FileKind> kinds = new ArrayList<>();
        for (Map.Entry<String, List<FileItem>> entry : byFolder.entrySet()) {
            kinds.add(new FileKind(entry.getKey(), entry.getValue()));
        }
        return kinds;
    }

    /** The pictures the app keeps in its own folder, for trying the picker without an album. */
    public List<FileKind> loadDemoMediaList() {
        List<FileKind> kinds = new ArrayList<>();
        File dir = new File(App.appContext.getFilesDir(), "demo");
        // listFiles returns null when the folder does not exist or is not a directory; that case
        // returns the empty list.
        File[] files = dir.listFiles();
        if (files == null) {
            return kinds;
        }
        List<FileItem> items = new ArrayList<>();
        // The entries are not filtered or sorted, so they keep whatever order listFiles gives.
        for (File file : files) {
            FileItem item = new FileItem(file.getPath(), file.getName(), String.valueOf(file.lastModified()), file.lastModified());
            item.setType(MediaType.IMAGE);
            items.add(item);
        }
        kinds.add(new FileKind(dir.getPath(), items));
        return kinds;
    }
}
