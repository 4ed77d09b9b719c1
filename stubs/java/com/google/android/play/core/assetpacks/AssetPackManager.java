package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dranonix.art.generator.http.client.ServerSetting;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for Play Asset Delivery's AssetPackManager (asset-delivery 2.x is not served here, and
 * there is no Play Store to download from). A pack is installed once its files are in
 * files/assetpacks/NAME/assets; fetch downloads NAME.zip from the stand-in asset host's assetpacks/
 * folder (ServerSetting.assetUrl()) in the background and unpacks it there. As the library does,
 * the fetch task completes later on the main thread, and the listeners hear DOWNLOADING, then
 * COMPLETED or FAILED, on the main thread.
 */
public class AssetPackManager {
    private final File root;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    AssetPackManager(Context context) {
        root = new File(context.getFilesDir(), "assetpacks");
    }

    private File packDir(String name) {
        return new File(root, name);
    }

    private boolean isInstalled(String name) {
        String[] files = new File(packDir(name), "assets").list();
        return files != null && files.length > 0;
    }

    private static long size(File f) {
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) total += size(c);
        return total;
    }

    private AssetPackState state(String name) {
        if (!isInstalled(name)) {
            return new AssetPackState(name, AssetPackStatus.NOT_INSTALLED, 0, 0);
        }
        long bytes = size(packDir(name));
        return new AssetPackState(name, AssetPackStatus.COMPLETED, bytes, bytes);
    }

    private AssetPackStates states(List<String> names) {
        Map<String, AssetPackState> map = new HashMap<>();
        for (String n : names) map.put(n, state(n));
        return new AssetPackStates(map);
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        return Tasks.forResult(states(packNames));
    }

    /** Downloads and unpacks each pack that is not installed; the listeners hear how it went. */
    public Task<AssetPackStates> fetch(List<String> packNames) {
        TaskCompletionSource<AssetPackStates> request = new TaskCompletionSource<>();
        AssetPackStates requested = states(packNames);
        main.post(() -> request.setResult(requested));
        for (String name : packNames) {
            executor.execute(() -> {
                boolean ok = isInstalled(name) || download(name);
                AssetPackState done = ok ? state(name) : new AssetPackState(name, AssetPackStatus.FAILED, 0, 0);
                main.post(() -> notifyListeners(done));
            });
        }
        return request.getTask();
    }

    private boolean download(String name) {
        File dir = packDir(name);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.assetUrl() + "assetpacks/" + name + ".zip").openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
                long total = connection.getContentLengthLong();
                main.post(() -> notifyListeners(new AssetPackState(name, AssetPackStatus.DOWNLOADING, 0, total)));
                unzip(connection.getInputStream(), dir);
            } finally {
                connection.disconnect();
            }
            return isInstalled(name);
        } catch (IOException e) {
            return false;
        }
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        String rootPath = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) throw new IOException("entry outside the pack: " + entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream file = new FileOutputStream(out)) {
                    zip.transferTo(file);
                }
            }
        }
    }

    private void notifyListeners(AssetPackState state) {
        for (AssetPackStateUpdateListener l : new ArrayList<>(listeners)) l.onStateUpdate(state);
    }

    public AssetPackStates cancel(List<String> packNames) {
        return states(packNames);
    }

    /** null while the pack is not installed, as the library answers. */
    public AssetPackLocation getPackLocation(String packName) {
        return isInstalled(packName) ? new AssetPackLocation(packDir(packName).getPath()) : null;
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    /** No download waits for mobile data here: the answer is RESULT_OK. */
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return Tasks.forResult(Activity.RESULT_OK);
    }
}
