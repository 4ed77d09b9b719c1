package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Asset Delivery's AssetPackManager (asset-delivery 2.x is not served here, and
 * there is no Play Store to download from): every pack is installed in a local folder,
 * files/assetpacks/NAME, and reported COMPLETED with the size of the files it holds.
 */
public class AssetPackManager {
    private final File root;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager(Context context) {
        root = new File(context.getFilesDir(), "assetpacks");
    }

    private File packDir(String name) {
        File dir = new File(root, name);
        new File(dir, "assets").mkdirs();
        return dir;
    }

    private static long size(File f) {
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) total += size(c);
        return total;
    }

    private AssetPackState state(String name) {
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

    /** The packs are local already: each listener hears COMPLETED at once. */
    public Task<AssetPackStates> fetch(List<String> packNames) {
        AssetPackStates result = states(packNames);
        for (AssetPackState s : result.packStates().values()) {
            for (AssetPackStateUpdateListener l : new ArrayList<>(listeners)) l.onStateUpdate(s);
        }
        return Tasks.forResult(result);
    }

    public AssetPackStates cancel(List<String> packNames) {
        return states(packNames);
    }

    public AssetPackLocation getPackLocation(String packName) {
        return new AssetPackLocation(packDir(packName).getPath());
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    /** No download waits for mobile data here: the answer is RESULT_OK. */
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return Tasks.forResult(Activity.RESULT_OK);
    }
}
